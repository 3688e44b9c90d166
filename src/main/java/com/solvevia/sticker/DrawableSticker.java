/*
 * Wraps a Drawable as a Sticker sized by its intrinsic width and height and draws it in the
 * sticker's own coordinates. When the drawable holds a bitmap, it narrows Sticker's box test so
 * that only non-transparent pixels pick the sticker.
 */
package com.solvevia.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing an image; a touch picks it only where the image is not transparent.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // The bounds must match getWidth and getHeight so the drawing fills exactly the box that
        // hit and getMappedBounds assume.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected boolean hit(float x, float y) {
        if (!super.hit(x, y)) {
            return false;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return true;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Scales the point from sticker units to bitmap pixels, clamped because hit accepts x
        // equal to getWidth. For example, width 200, bitmap 100 and x 200 give 100, which is
        // clamped to 99.
        int px = Math.min((int) (x * bitmap.getWidth() / getWidth()), bitmap.getWidth() - 1);
        int py = Math.min((int) (y * bitmap.getHeight() / getHeight()), bitmap.getHeight() - 1);
        // The top byte of the pixel is alpha, so fully transparent pixels do not pick the sticker.
        return (bitmap.getPixel(px, py) >>> 24) != 0;
    }
}

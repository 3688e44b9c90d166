package com.solvevia.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker showing text in a box as wide as the screen and a quarter as high; resizeText() lays
 * the text out at the largest size that fits the box.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE = 8;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        width = context.getResources().getDisplayMetrics().widthPixels;
        // The box is the screen width by a quarter of it, e.g. 1080 px gives 1080 x 270.
        height = width / 4;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Shrinks the text from the box height until its layout fits the box.
     */
    public void resizeText() {
        // Starts at the box height and steps down by 1 px, rebuilding the layout each time, until
        // the text fits.
        float size = height;
        do {
            paint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
            // The smallest size tried is 8. Text still too tall at 8 keeps that layout and
            // overflows the box.
            size--;
        } while (layout.getHeight() > height && size >= MIN_TEXT_SIZE);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The layout is built on first draw only. Text, colour, font or alignment set later show
        // only after resizeText() is called again.
        if (layout == null) {
            resizeText();
        }
        // Centres the text vertically. A layout taller than the box gives a negative offset.
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}

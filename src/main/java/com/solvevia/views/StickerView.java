package com.solvevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvevia.sticker.Sticker;

import java.util.ArrayList;

/**
 * Draws the stickers in order, each fitted and centred in the view when added. The picked sticker
 * (the newest, or the one last touched) shows a border and follows a drag.
 */
public class StickerView extends View {
    /**
     * Shared by every StickerView, so it outlives the editor until it is cleared.
     */
    public static final ArrayList<Sticker> mStickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.BLUE);
    }

    /**
     * Adds the sticker as the given type and picks it. A sticker of that type already here is
     * replaced, keeping its place in the drawing order.
     */
    public void addSticker(Sticker sticker, String type) {
        sticker.setTag(type);
        // The smaller ratio wins, so the whole sticker fits. E.g. a 1000x800 view and a 500x100
        // sticker give scale 2 (not 8), drawn at 1000x200.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight());
        sticker.getMatrix().setScale(scale, scale);
        // This centres the sticker: (800 - 200) / 2 = 100 above it. The view must be laid out
        // first; at width 0 the scale is 0 and the sticker vanishes.
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        int index = 0;
        // A linear search by tag. type must not be null, since equals is called on it.
        while (index < mStickers.size() && !type.equals(mStickers.get(index).getTag())) {
            index++;
        }
        if (index < mStickers.size()) {
            // Replacing in place keeps the layer's draw order, e.g. a new frame stays under the
            // sticker.
            mStickers.set(index, sticker);
        } else {
            mStickers.add(sticker);
        }
        current = sticker;
        invalidate();
    }

    public void removeBorder() {
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : mStickers) {
            sticker.draw(canvas);
        }
        // The border is drawn after every sticker, so no layer covers it.
        if (current != null) {
            canvas.drawRect(current.getMappedBounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = null;
            // Searches topmost first (last drawn), so the sticker seen on top takes the touch. A
            // touch on nothing picks none.
            for (int i = mStickers.size() - 1; i >= 0 && current == null; i--) {
                if (mStickers.get(i).contains(x, y)) {
                    current = mStickers.get(i);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && current != null) {
            // The delta is in view pixels and is applied after the fit scale, so the sticker moves
            // exactly with the finger.
            current.getMatrix().postTranslate(x - lastX, y - lastY);
        }
        // Updated on every event, so the first MOVE measures from the DOWN point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so MOVE and UP keep arriving.
        return true;
    }
}

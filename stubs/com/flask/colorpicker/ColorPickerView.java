package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the flask colour picker (not served by any registry here): a field of colours, hue
 * from left to right, white at the top through the full colour in the middle to black at the
 * bottom. A touch picks the colour under the finger; a ring marks it.
 */
public class ColorPickerView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0, 0, 1};

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4);
    }

    public void setInitialColor(int color, boolean updateViewsOnly) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, 0x00FFFFFF, Color.TRANSPARENT, Color.BLACK},
                new float[]{0, 0.5f, 0.5f, 1}, Shader.TileMode.CLAMP));
    }

    /**
     * This stub draws a flat hue-by-shade field where the library draws a colour wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        // Top half: saturation grows from 0 to 1; bottom half: value falls from 1 to 0.
        float t = hsv[2] < 1 ? 1 - hsv[2] / 2 : hsv[1] / 2;
        markerPaint.setColor(t < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(hsv[0] / 360 * getWidth(), t * getHeight(), 16, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(1, event.getX() / getWidth()));
        float t = Math.max(0, Math.min(1, event.getY() / getHeight()));
        hsv[0] = x * 359.99f;
        hsv[1] = t < 0.5f ? 2 * t : 1;
        hsv[2] = t < 0.5f ? 1 : 2 - 2 * t;
        invalidate();
        return true;
    }
}

package com.solvevia.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One layer of the StickerView: content of getWidth() x getHeight() drawn through its matrix,
 * which places it in the view. The tag names its type (a view holds one sticker per type).
 */
public abstract class Sticker {
    /**
     * This is the live placement matrix. getMatrix() hands it out, and callers move the sticker by
     * changing it.
     */
    private final Matrix matrix = new Matrix();
    private String tag;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in its own coordinates, from (0, 0) to (getWidth(), getHeight()).
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * Whether the content shows at this point of its own coordinates; the whole box by default.
     */
    protected boolean hit(float x, float y) {
        // Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
        return x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight();
    }

    public void draw(Canvas canvas) {
        // save/restore keeps this sticker's matrix from carrying over to the next sticker drawn on
        // the same canvas.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Whether the sticker shows at this point of the view.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // When the matrix cannot be inverted (e.g. a zero scale), inverse stays the identity it
        // was created as.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return hit(point[0], point[1]);
    }

    public RectF getMappedBounds() {
        // This is the axis-aligned box around the mapped content, so it grows around any rotation
        // in the matrix.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Holds a drawable, a matrix and two flip flags. draw maps the sticker's own box of intrinsic size
 * through the matrix and then mirrors it. getCorners maps that box forward through the same
 * matrix, and contains maps through its inverse, so hit tests match the drawn area.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One sticker: its drawable, placed, scaled and turned by its matrix, and mirrored when flipped.
 */
public class StickerDrawable {
    public Drawable drawable;
    public Matrix matrix = new Matrix();
    public boolean flippedHorizontally, flippedVertically;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Mirrors about the box's centre, so a flipped sticker stays in the same place and the hit
        // area does not change.
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        // Bounds are set to the intrinsic size on every draw; the matrix does all placing and
        // scaling.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The corners through the matrix as x, y pairs: left-top, right-top, left-bottom, right-bottom.
     */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the screen point back into the sticker's own box. For a 200x100 sticker scaled by
        // 2.5 and moved to (250, 275), the point (500, 400) maps to (100, 50), which is inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}

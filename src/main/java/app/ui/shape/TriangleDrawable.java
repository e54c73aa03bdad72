/*
 * Drawable that fills a triangle in one color, with its apex at the center of the bounds and its
 * base along the edge opposite the gravity. draw asks computePath for a new path from the current
 * bounds each time, so the triangle follows size changes.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TriangleDrawable extends Drawable {

    /**
     * computePath handles only TOP, LEFT, RIGHT and BOTTOM; any other value, combined flags
     * included, yields an empty path and nothing is drawn.
     */
    public final int mGravity;
    public final int mColor;

    public TriangleDrawable(int gravity, int color) {
        mGravity = gravity;
        mColor = color;
    }

    // 顶点在中心，底边位于 gravity 相反的一侧
    public final Path computePath() {
        Rect bound = getBounds();
        Path path = new Path();
        switch (mGravity) {
            case Gravity.TOP:
                // Example: bounds 20 by 10 give the apex (10, 5) and a base from (0, 10) to (20,
                // 10), so the triangle points up.
                path.moveTo(bound.right / 2, bound.bottom / 2);
                path.lineTo(0, bound.bottom);
                path.lineTo(bound.right, bound.bottom);
                break;

            case Gravity.LEFT:
                path.moveTo(bound.right / 2, bound.bottom / 2);
                path.lineTo(bound.right, 0);
                path.lineTo(bound.right, bound.bottom);
                break;

            case Gravity.RIGHT:
                path.moveTo(bound.right / 2, bound.bottom / 2);
                path.lineTo(0, 0);
                path.lineTo(0, bound.bottom);
                break;

            case Gravity.BOTTOM:
                path.moveTo(bound.right / 2, bound.bottom / 2);
                path.lineTo(0, 0);
                path.lineTo(bound.right, 0);
                break;
        }
        // close adds the third edge from the last base point back to the apex.
        path.close();
        return path;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A new anti-aliased fill paint is made on every draw, using the color fixed in the
        // constructor.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(computePath(), paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN makes no claim about opacity whatever the color's alpha.
        return PixelFormat.UNKNOWN;
    }
}

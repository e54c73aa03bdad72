/*
 * ShapeDrawable filled with one color inside a rounded rectangle from CornerShapes; the
 * two-argument constructor uses one radius for all four corners.
 */
package app.ui.shape;

import android.graphics.drawable.ShapeDrawable;

public class RoundRectColorDrawable extends ShapeDrawable {

    public RoundRectColorDrawable(int color, int cornerRadius) {
        this(color, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    public RoundRectColorDrawable(int color, int lefttop, int righttop, int rightbottom, int leftbottom) {
        super();
        getPaint().setColor(color);
        setShape(CornerShapes.createRoundRect(lefttop, righttop, rightbottom, leftbottom));
    }

}

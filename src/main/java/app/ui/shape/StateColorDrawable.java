/*
 * Color selector that shows one of two rounded rectangles of the same shape, chosen by whether the
 * view is pressed.
 */
package app.ui.shape;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 状态集合颜色
 */
public class StateColorDrawable extends StateListDrawable {

    public StateColorDrawable(int normalColor, int pressedColor) {
        // Zero radii give square corners.
        this(normalColor, pressedColor, 0, 0, 0, 0);
    }

    public StateColorDrawable(int normalColor,
                              int pressedColor,
                              int lefttop, int righttop, int rightbottom, int leftbottom) {
        super();
        ShapeDrawable pressed = new ShapeDrawable(CornerShapes.createRoundRect(lefttop, righttop, rightbottom, leftbottom));
        pressed.getPaint().setColor(pressedColor);

        ShapeDrawable normal = new ShapeDrawable(CornerShapes.createRoundRect(lefttop, righttop, rightbottom, leftbottom));
        normal.getPaint().setColor(normalColor);

        // The pressed entry is added first because StateListDrawable uses the first matching
        // entry; the negated state_pressed entry matches whenever the view is not pressed.
        addState(new int[]{android.R.attr.state_pressed}, pressed);
        addState(new int[]{-android.R.attr.state_pressed}, normal);
    }
}

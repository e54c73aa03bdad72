/*
 * Builds a RoundRectShape from four corner radii given clockwise from the top left corner.
 */
package app.ui.shape;

import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 形状 {@link android.graphics.drawable.Drawable}
 */
public class CornerShapes {

    public static RoundRectShape createRoundRect(int lefttop, int righttop, int rightbottom, int leftbottom) {
        // RoundRectShape reads an x and a y radius per corner, eight values in all; both get the
        // same number, and zero or negative input leaves that corner square at 0.
        float[] cornerRadii = new float[8];
        if (lefttop > 0) {
            cornerRadii[0] = cornerRadii[1] = lefttop;
        }

        if (righttop > 0) {
            cornerRadii[2] = cornerRadii[3] = righttop;
        }

        if (rightbottom > 0) {
            cornerRadii[4] = cornerRadii[5] = rightbottom;
        }

        if (leftbottom > 0) {
            cornerRadii[6] = cornerRadii[7] = leftbottom;
        }

        return new RoundRectShape(cornerRadii, null, null);
    }

}

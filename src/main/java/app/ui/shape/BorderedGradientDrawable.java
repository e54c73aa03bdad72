package app.ui.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * 带边框的渐变
 */
public class BorderedGradientDrawable extends GradientDrawable {

    /**
     * @param borderWidth  边框的宽度
     * @param borderColor  边框的颜色
     * @param solidColor   填充的颜色
     */
    public BorderedGradientDrawable(int borderWidth, int borderColor, int solidColor) {
        super();
        setColor(solidColor);
        // The width is in pixels, and the stroke is drawn over the solid fill.
        setStroke(borderWidth, borderColor);
    }

}

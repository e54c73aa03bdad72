package shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rounded-background delegate of RoundTextView and RoundLinearLayout: it paints the view's
 * background as a GradientDrawable with its solid colour, corner radius and stroke, and carries the
 * shape flags that the views read while measuring, laying out and drawing.
 */
public class RoundViewDelegate {

    private final View view;
    private int solidColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;
    private boolean showDiagonal;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        updateBackground();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public boolean isShowDiagonal() {
        return showDiagonal;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void updateBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}

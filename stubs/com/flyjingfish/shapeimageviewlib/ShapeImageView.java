// Stand-in for ShapeImageView (com.flyjingfish.shapeimageviewlib, not served here): an ImageView
// whose picture is clipped to a rounded rectangle or an oval in onDraw. Only the members the app
// calls are given; the library's XML attributes are not read.
package com.flyjingfish.shapeimageviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    public enum ShapeType {
        RECTANGLE,
        OVAL
    }

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private ShapeType shapeType = ShapeType.RECTANGLE;
    private float radius;

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in pixels, used when the shape is RECTANGLE. */
    public void setRadius(float radius) {
        this.radius = Math.max(0f, radius);
        updateClipPath();
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType == null ? ShapeType.RECTANGLE : shapeType;
        updateClipPath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    private void updateClipPath() {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (bounds.isEmpty()) {
            return;
        }
        if (shapeType == ShapeType.OVAL) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else if (radius > 0f) {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path means a plain rectangle: nothing to clip.
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

/*
 * Draws a twelve-spoke loading spinner that turns in 30-degree jumps. The animator's update
 * callback turns its value into rotationAngle and requests a redraw, and draw paints the spokes at
 * rising opacity from that angle. start attaches the drawable to the animator as its update
 * listener, and stop detaches it.
 */
package app.drawables;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends ColoredDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private static final int DELTA_ANGLE = 30;

    public Path spinnerPath;
    public int rotationAngle = 0;
    public ValueAnimator animator;
    public int cachedWidth = 0, cachedHeight = 0;

    public SpinnerDrawable() {
        spinnerPath = new Path();
        // Counts from 30 to 3600, which is ten full turns, over ten seconds, so the spinner makes
        // one turn per second. The null interpolator gives linear timing.
        animator = ValueAnimator.ofInt(DELTA_ANGLE, 10 * 12 * DELTA_ANGLE);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int boundsWidth = bounds.width();
        final int boundsHeight = bounds.height();
        // Spoke thickness is a 22nd of the width, with a minimum of 1. A bound 44 pixels wide
        // gives 2, so each spoke is a capsule at mid-height spanning x=32 to x=44.
        final float width = Math.max(1, (float) boundsWidth / 22f);

        // Only recreate the path when needed
        if (cachedWidth != boundsWidth || cachedHeight != boundsHeight) {
            spinnerPath.reset();
            spinnerPath.addCircle(boundsWidth - width, boundsHeight / 2f, width,
                Path.Direction.CW);
            spinnerPath.addRect(boundsWidth - 5f * width, boundsHeight / 2f - width,
                boundsWidth - width, boundsHeight / 2f + width, Path.Direction.CW);
            spinnerPath.addCircle(boundsWidth - 5f * width, boundsHeight / 2f, width,
                Path.Direction.CW);
            cachedWidth = boundsWidth;
            cachedHeight = boundsHeight;
        }

        canvas.save();

        // Rotate to the current animation step
        canvas.rotate(rotationAngle, boundsWidth / 2f, boundsHeight / 2f);

        for (int i = 0; i < 12; i++) {
            // Opacity rises with i, from 85 for the first spoke up to a cap of 255. The cap is
            // reached at i=10, and i=11 would otherwise give 272.
            paint.setAlpha(Math.min(255, (int) (17f * (float) (i + 5))));
            canvas.rotate(DELTA_ANGLE, boundsWidth / 2f, boundsHeight / 2f);
            canvas.drawPath(spinnerPath, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30, so 47 becomes 30 and the
        // spinner moves in whole spoke steps.
        rotationAngle = (((int) animation.getAnimatedValue()) / DELTA_ANGLE) * DELTA_ANGLE;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}

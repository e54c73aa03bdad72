/*
 * Animates a product image into the cart. A square copy of the source's drawable is added over the
 * activity's content root and moved along a quadratic Bézier curve while it shrinks and fades.
 * Once the flight ends it is removed, the badge pulses and onEnd runs.
 */
package com.renvodex.mi.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * "Add to cart" animation: a copy of the goods picture flies on a curve from the picture to the
 * cart icon, shrinking on the way, then the badge gives a short pulse. onEnd runs once the flight
 * is over, or at once when there is nothing to animate.
 */
public final class CartFlyAnimator {

    public static final long DURATION_MS = 600L;

    private CartFlyAnimator() {
    }

    public static void flyToCart(Activity activity, @Nullable ImageView source, @Nullable View cart,
                                 @Nullable View badge, @Nullable Runnable onEnd) {
        // Views not yet laid out (width 0) or a finishing activity skip the flight but still pulse
        // and run onEnd, so the caller's follow-up work runs in both branches.
        if (activity == null || activity.isFinishing() || source == null || cart == null
                || source.getWidth() == 0 || cart.getWidth() == 0) {
            pulse(badge);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        ViewGroup overlay = activity.findViewById(android.R.id.content);
        int[] overlayPos = new int[2];
        int[] sourcePos = new int[2];
        int[] cartPos = new int[2];
        overlay.getLocationInWindow(overlayPos);
        source.getLocationInWindow(sourcePos);
        cart.getLocationInWindow(cartPos);

        // The flyer is square and sized by the shorter side: a 120 by 80 image gives an 80 by 80
        // copy.
        int size = Math.min(source.getWidth(), source.getHeight());
        ImageView flyer = new ImageView(activity);
        flyer.setImageDrawable(source.getDrawable());
        flyer.setScaleType(ImageView.ScaleType.CENTER_CROP);
        overlay.addView(flyer, new FrameLayout.LayoutParams(size, size));

        // Window coordinates minus the overlay's own position give coordinates inside the overlay,
        // and the offsets center the square on each view; a source at x 100 with width 120 and
        // size 80 starts at x 120.
        final PointF start = new PointF(sourcePos[0] - overlayPos[0] + (source.getWidth() - size) / 2f,
                sourcePos[1] - overlayPos[1] + (source.getHeight() - size) / 2f);
        final PointF end = new PointF(cartPos[0] - overlayPos[0] + (cart.getWidth() - size) / 2f,
                cartPos[1] - overlayPos[1] + (cart.getHeight() - size) / 2f);
        // The control point lies above the higher of the two ends, so the path arcs upwards.
        final PointF control = new PointF((start.x + end.x) / 2f, Math.min(start.y, end.y) - size);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float u = 1f - t;
            // Quadratic Bézier: at t 0.5 the point is a quarter of start plus half of control plus
            // a quarter of end.
            flyer.setX(u * u * start.x + 2 * u * t * control.x + t * t * end.x);
            flyer.setY(u * u * start.y + 2 * u * t * control.y + t * t * end.y);
            // Scale falls from 1 to 0.2 and alpha from 1 to 0.5; at t 0.5 they are 0.6 and 0.75.
            float scale = 1f - 0.8f * t;
            flyer.setScaleX(scale);
            flyer.setScaleY(scale);
            flyer.setAlpha(1f - 0.5f * t);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.removeView(flyer);
                pulse(badge);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    private static void pulse(@Nullable View badge) {
        if (badge == null) {
            return;
        }
        // Cancelling a running pulse lets rapid repeats restart from 1.3 instead of stacking
        // animations.
        badge.animate().cancel();
        badge.setScaleX(1.3f);
        badge.setScaleY(1.3f);
        badge.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
    }
}

/*
 * onBoundsChange caches the bounds, builds a left-to-right gradient shader across them and a fully
 * rounded clip path. draw fills that rounded rect, then paints translucent parallelogram stripes
 * clipped to the same path. run advances offset by STEP and reschedules itself each FRAME_DELAY
 * while running is set. start queues the first frame, and stop clears the flag and unschedules any
 * pending frame. Nothing is painted until bounds have been set.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background of the filled part of the bargain progress bar: a rounded orange-to-red gradient
 * with light diagonal stripes that slide to the right while the drawable runs (start/stop).
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {
    public static final int START_COLOR = 0xFFFF8A3D;
    public static final int END_COLOR = 0xFFFF295E;
    public static final int STRIPE_COLOR = 0x33FFFFFF;
    /**
     * Milliseconds between frames, added to uptimeMillis when a frame is scheduled.
     */
    public static final long FRAME_DELAY = 16L;
    /** Stripe offset gained per frame, as a fraction of the bar height. */
    public static final float STEP = 0.08f;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final Path clip = new Path();
    public final Path stripe = new Path();
    public boolean running;
    /**
     * Grows by STEP every frame; draw uses it only modulo the stripe period, so the pattern
     * repeats seamlessly.
     */
    public float offset;

    public ProgressDrawable() {
        stripePaint.setColor(STRIPE_COLOR);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        fillPaint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0,
                START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        // Half the height makes both ends full semicircles.
        float radius = bounds.height() / 2f;
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Bounds are empty until onBoundsChange runs, so there is nothing to draw yet.
        if (rect.isEmpty()) {
            return;
        }
        float height = rect.height();
        float radius = height / 2f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        int save = canvas.save();
        canvas.clipPath(clip);
        // Stripes are as wide as the bar is high and one stripe width apart, leaning right.
        float period = height * 2f;
        // With height 20 the period is 40; offset 3.0 gives 60 % 40 = 20 px of shift, and each
        // frame moves the stripes 0.08 × 20 = 1.6 px.
        float shift = (offset * height) % period;
        // Starting one period left of the bar lets the stripe sliding in from the left edge show
        // before its origin reaches rect.left.
        for (float x = rect.left - period + shift; x < rect.right; x += period) {
            stripe.reset();
            stripe.moveTo(x, rect.bottom);
            // Bottom edge runs from x to x + height and the top edge from x + height to x + 2 ×
            // height, giving a stripe one height wide that leans right.
            stripe.lineTo(x + height, rect.top);
            stripe.lineTo(x + height * 2f, rect.top);
            stripe.lineTo(x + height, rect.bottom);
            stripe.close();
            canvas.drawPath(stripe, stripePaint);
        }
        // Restores the canvas from before clipPath, so later drawing is not clipped to the bar.
        canvas.restoreToCount(save);
    }

    @Override
    public void run() {
        offset += STEP;
        invalidateSelf();
        // After stop, a frame already running still invalidates once but queues no further frame.
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void start() {
        // Returning here keeps a second start from queuing another frame chain beside the running
        // one.
        if (running) {
            return;
        }
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill paint takes the alpha; the stripes keep the alpha in STRIPE_COLOR.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        stripePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners and the translucent stripes leave pixels that are not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}

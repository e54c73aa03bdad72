/*
 * Draws a row of rounded bars whose heights come from normalized amplitudes, coloring each bar by
 * whether its center lies before a playback fraction. Amplitudes can be set as a whole array,
 * appended one at a time, or generated reproducibly from a string key. Every setter calls
 * invalidate so that onDraw repaints. onDraw splits the width into barCount equal slots, and
 * amplitudeAt wraps the bar index when there are fewer amplitudes than bars. Bar sizes are given
 * in dp and converted to pixels once, at construction.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

/**
 * 声点数据绘制的波纹图：以圆角条形展示各声点的高度，可按播放进度区分颜色。<br>
 * 高度由 {@code float[]} 声点数据映射至条形区域；声点可按需追加。
 */
public class WaveFormView extends View {

    /** 默认柱条数量 */
    public static final int DEFAULT_BAR_COUNT = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    /** 声点振幅归一化值，0~1 */
    private float[] amplitudes = new float[0];
    /**
     * barCount, not the amplitude array length, sets how many bars onDraw paints.
     */
    private int barCount = DEFAULT_BAR_COUNT;

    /** 已播放占比：&lt;0 表示不使用播放进度，整条使用未播放色 */
    private float playProgress = 0f;
    private int playedColor = 0xFFFFFFFF;
    private int unplayedColor = 0x99FFFFFF;

    private float barWidth = 3f;
    private float barGap = 2f;
    private float cornerRadius = 1.5f;

    public WaveFormView(@NonNull Context context) {
        super(context);
        init();
    }

    public WaveFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts the bar width, gap and corner radius from dp to pixels in place, once per instance,
     * e.g. 3dp at density 2 becomes 6.
     */
    private void init() {
        paint.setStyle(Paint.Style.FILL);
        float density = getResources().getDisplayMetrics().density;
        barWidth *= density;
        barGap *= density;
        cornerRadius *= density;
    }

    /** 覆盖当前声点数组（长度不足 barCount 时循环取值） */
    public void setAmplitudes(float[] data) {
        // Null becomes an empty array, which draws every bar at the 0.4 default. The array is
        // stored as given, not copied, so later writes by the caller show up on the next draw.
        this.amplitudes = data != null ? data : new float[0];
        invalidate();
    }

    /** 追加一个声点，取值限制在 0.08~1 */
    public void appendAmplitude(float value) {
        // The value is clamped, e.g. 0.02 becomes 0.08 and 1.5 becomes 1. Each append copies the
        // whole array into one that is one element longer.
        float normalized = Math.min(1f, Math.max(0.08f, value));
        float[] next = new float[amplitudes.length + 1];
        System.arraycopy(amplitudes, 0, next, 0, amplitudes.length);
        next[amplitudes.length] = normalized;
        amplitudes = next;
        invalidate();
    }

    public void setBarCount(int barCount) {
        // Values below 1 become 1, so onDraw never divides the width by zero.
        this.barCount = Math.max(1, barCount);
        invalidate();
    }

    /**
     * A negative value paints every bar in the unplayed color; otherwise 0 paints no bar as played
     * and 1 paints all of them.
     */
    public void setPlayProgress(float progress) {
        this.playProgress = progress;
        invalidate();
    }

    public void setColors(int playedColor, int unplayedColor) {
        this.playedColor = playedColor;
        this.unplayedColor = unplayedColor;
        invalidate();
    }

    /** 根据 key 生成稳定的伪随机声点数组，取值 0.25~1 */
    public static float[] generateAmplitudes(String seedKey, int barCount) {
        // Seeding with the key's hashCode gives the same heights for the same key, and a null key
        // uses seed 0.
        Random random = new Random(seedKey != null ? seedKey.hashCode() : 0);
        float[] data = new float[barCount];
        for (int i = 0; i < barCount; i++) {
            // nextFloat lies in [0, 1), so each value lies in [0.25, 1).
            float base = 0.25f + 0.75f * random.nextFloat();
            data[i] = base;
        }
        return data;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (barCount <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float slotWidth = w / barCount;
        // The bar width is capped so a gap remains in each slot. If the slot is narrower than the
        // gap, barW is 0 or less and falls back to half the slot, e.g. a 3px slot with a 4px gap
        // gives a 1.5px bar.
        float barW = Math.min(barWidth, slotWidth - barGap);
        if (barW <= 0) {
            barW = slotWidth * 0.5f;
        }
        float radius = Math.min(cornerRadius, barW / 2);

        for (int i = 0; i < barCount; i++) {
            float amp = amplitudeAt(i);
            // The height is at least the bar width, so a near-zero amplitude still draws a small
            // rounded block; top centers the bar vertically.
            float barH = Math.max(barW, amp * h);
            float left = i * slotWidth + (slotWidth - barW) / 2;
            float top = (h - barH) / 2;
            barRect.set(left, top, left + barW, top + barH);

            if (playProgress < 0f) {
                paint.setColor(unplayedColor);
            } else {
                // Compares the bar's center fraction, e.g. with 24 bars and progress 0.5, bar 11
                // (center 11.5/24 ≈ 0.479) is played and bar 12 (center ≈ 0.521) is not.
                float center = (i + 0.5f) / barCount;
                paint.setColor(center <= playProgress ? playedColor : unplayedColor);
            }
            canvas.drawRoundRect(barRect, radius, radius, paint);
        }
    }

    /**
     * Indexes past the data wrap around, e.g. with 10 amplitudes, bar 13 uses amplitudes[3]; with
     * no data every bar uses 0.4.
     */
    private float amplitudeAt(int index) {
        if (amplitudes == null || amplitudes.length == 0) {
            return 0.4f;
        }
        if (index < amplitudes.length) {
            return amplitudes[index];
        }
        return amplitudes[index % amplitudes.length];
    }
}

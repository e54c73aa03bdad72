/*
 * Shows a remaining duration as three hh, mm and ss boxes separated by colons, and can count it
 * down once a second. The constructor builds the row of child views once and keeps the three digit
 * views in final fields. startTimer drives them through a CountDownTimer whose callbacks call
 * showTime, while setTime writes one value without starting anything. At most one timer is held:
 * starting a new one cancels the previous one, and detaching from the window cancels it, so no
 * callbacks keep writing to a view that has left the screen.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

public class CountDownTimerView extends LinearLayout {

    /**
     * The only running countdown, or null when none has been started or it has been cancelled;
     * cancelTimer relies on this null check.
     */
    public CountDownTimer timer;

    public final TextView hourView;

    public final TextView minuteView;

    public final TextView secondView;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // END keeps the digit boxes right-aligned when the layout is wider than its children.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hourView = createDigitView(context);
        addView(hourView);
        addView(createSeparator(context));
        minuteView = createDigitView(context);
        addView(minuteView);
        addView(createSeparator(context));
        secondView = createDigitView(context);
        addView(secondView);
    }

    public final TextView createSeparator(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(dpToPx(2));
        params.setMarginEnd(dpToPx(2));
        TextView colon = new TextView(context);
        colon.setLayoutParams(params);
        colon.setText(":");
        colon.setTextColor(ContextCompat.getColor(context, R.color.color_807C7B));
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        return colon;
    }

    public final TextView createDigitView(Context context) {
        TextView digitView = new TextView(context);
        digitView.setMinWidth(dpToPx(15));
        digitView.setMinHeight(dpToPx(12));
        digitView.setPadding(dpToPx(2), dpToPx(1), dpToPx(2), dpToPx(1));
        digitView.setBackgroundResource(R.drawable.bg_flash_sale_countdown);
        digitView.setGravity(Gravity.CENTER);
        digitView.setIncludeFontPadding(false);
        digitView.setTextColor(0xFFFFFFFF);
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        digitView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        return digitView;
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 2 dp at density 1.75
        // gives 3.5 + 0.5 = 4 px.
        return (int) (dp * density + 0.5f);
    }

    public void startTimer(long remainMs) {
        cancelTimer();
        // Ticks every 1000 ms until remainMs has passed; onFinish forces 00:00:00 because the last
        // tick can leave a non-zero second on screen.
        timer = new CountDownTimer(remainMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0L);
            }
        };
        timer.start();
    }

    /**
     * Only updates the text once; if a timer is running, its next tick overwrites this value.
     */
    public void setTime(long remainMs) {
        showTime(remainMs);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public final void showTime(long remainMs) {
        // Integer division drops partial seconds, and hours are not wrapped at 24. For example,
        // 3,725,999 ms gives 3725 s, shown as 01:02:05, and 100 hours shows "100".
        long totalSeconds = remainMs / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        hourView.setText(String.format("%02d", hours));
        minuteView.setText(String.format("%02d", minutes));
        secondView.setText(String.format("%02d", seconds));
    }
}

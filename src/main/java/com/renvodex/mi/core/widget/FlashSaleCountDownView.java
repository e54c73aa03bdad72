/*
 * Shows the same countdown as a row of three square digit boxes with colon separators, in a larger
 * black style and without a separate static setTime call. startTimer replaces any earlier
 * CountDownTimer. Each one-second tick and the final finish callback reformat the remaining
 * milliseconds through showTime. Leaving the window cancels the timer, so it stops updating a
 * detached view.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.Nullable;

public class FlashSaleCountDownView extends LinearLayout {

    /**
     * Null whenever no countdown is active; startTimer and onDetachedFromWindow both go through
     * cancelTimer, which clears it.
     */
    public CountDownTimer timer;

    public final TextView hourView;

    public final TextView minuteView;

    public final TextView secondView;

    public FlashSaleCountDownView(Context context) {
        this(context, null);
    }

    public FlashSaleCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashSaleCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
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
        TextView separator = new TextView(context);
        // A fixed 13 dp width with centred text keeps the gap between neighbouring boxes the same
        // on both sides of each colon.
        LayoutParams params = new LayoutParams(dpToPx(13), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        separator.setLayoutParams(params);
        separator.setText(":");
        separator.setTextColor(0xFF000000);
        separator.setTextSize(13f);
        separator.setGravity(Gravity.CENTER);
        return separator;
    }

    public final TextView createDigitView(Context context) {
        TextView digitView = new TextView(context);
        // setWidth and setHeight pin each box to exactly 26 dp, so a three-digit hour value such
        // as 100 still gets the same square.
        digitView.setWidth(dpToPx(26));
        digitView.setHeight(dpToPx(26));
        digitView.setBackgroundResource(R.drawable.bg_flash_sale_countdown_black);
        digitView.setGravity(Gravity.CENTER);
        digitView.setTextColor(0xFFFFFFFF);
        digitView.setTextSize(15f);
        return digitView;
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void startTimer(long remainMs) {
        cancelTimer();
        timer = new CountDownTimer(remainMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Forces 00:00:00 at the end, since the last tick can leave a non-zero second
                // shown.
                showTime(0L);
            }
        };
        timer.start();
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
        // Division truncates, so 59,999 ms gives 59 s and shows 00:00:59. Minutes come from the
        // remainder within the hour, e.g. 3,660 s gives 01:01:00.
        long totalSeconds = remainMs / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        hourView.setText(String.format("%02d", hours));
        minuteView.setText(String.format("%02d", minutes));
        secondView.setText(String.format("%02d", seconds));
    }
}

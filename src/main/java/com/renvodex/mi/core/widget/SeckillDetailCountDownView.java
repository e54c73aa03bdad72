/*
 * Builds a horizontal countdown row of seven TextViews: day box, day unit label, hour box, colon,
 * minute box, colon and second box. Each one comes from a factory method that sizes it in dp
 * through dpToPx. The four number boxes are kept in public fields, and the colons are added
 * without references. updateCountDown splits a remaining-seconds count across the four boxes and
 * clearTexts empties them; neither changes the unit label or the colons.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvodex.mi.R;

/**
 * 秒杀商品详情页倒计时视图
 * 布局：[天格] [天] [时格] [:] [分格] [:] [秒格]（数字格为白色背景红色文字）
 */
public class SeckillDetailCountDownView extends LinearLayout {

    public final TextView dayValue;
    public final TextView dayUnit;
    public final TextView hourValue;
    public final TextView minuteValue;
    public final TextView secondValue;

    public SeckillDetailCountDownView(Context context) {
        this(context, null);
    }

    public SeckillDetailCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeckillDetailCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The day box drops its 3dp end margin because the unit label that follows adds its own
        // 3dp start margin, which keeps the gap at 3dp rather than 6dp.
        dayValue = createBoxView(context);
        ((LinearLayout.LayoutParams) dayValue.getLayoutParams()).setMarginEnd(0);
        addView(dayValue);

        dayUnit = createUnitView(context, "天");
        addView(dayUnit);

        hourValue = createBoxView(context);
        addView(hourValue);

        addView(createColonView(context));

        minuteValue = createBoxView(context);
        addView(minuteValue);

        addView(createColonView(context));

        secondValue = createBoxView(context);
        addView(secondValue);
    }

    /**
     * 创建倒计时数字格子（白色背景、红色文字）
     */
    public final TextView createBoxView(Context context) {
        TextView textView = new TextView(context);
        // Number boxes are fixed 16dp squares with a 3dp gap after each; the unit label and colons
        // share the 16dp height so the row lines up.
        LayoutParams params = new LayoutParams(dpToPx(16), dpToPx(16));
        params.setMarginEnd(dpToPx(3));
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.bg_flash_sale_countdown_white);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffff1717"));
        textView.setTextSize(10);
        return textView;
    }

    /**
     * 创建单位文字（如"天"）
     */
    public final TextView createUnitView(Context context, String text) {
        TextView textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(16));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMarginStart(dpToPx(3));
        params.setMarginEnd(dpToPx(3));
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * 创建冒号
     */
    public final TextView createColonView(Context context) {
        TextView colon = new TextView(context);
        LayoutParams params = new LayoutParams(dpToPx(6), dpToPx(16));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMarginEnd(dpToPx(3));
        colon.setLayoutParams(params);
        colon.setText(":");
        colon.setTextColor(Color.WHITE);
        colon.setTextSize(10);
        colon.setGravity(Gravity.CENTER);
        return colon;
    }

    /**
     * Converts dp to whole pixels using the screen density, adding 0.5 before the int cast to
     * round to nearest: at density 2.75, 16dp is 44.5 and becomes 44, and 3dp is 8.75 and becomes
     * 8.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empties only the four number boxes; the day unit label and the colons keep their text.
     */
    public void clearTexts() {
        dayValue.setText("");
        hourValue.setText("");
        minuteValue.setText("");
        secondValue.setText("");
    }

    public void updateCountDown(long totalSeconds) {
        // Zero or negative remaining time shows "00" in all four boxes, including the day box,
        // which is not padded for positive input.
        if (totalSeconds <= 0) {
            dayValue.setText("00");
            hourValue.setText("00");
            minuteValue.setText("00");
            secondValue.setText("00");
            return;
        }
        // Days take whole 86400-second blocks, hours come from what is left of the day, and
        // minutes and seconds from what is left of the hour and minute. Example: 90061 seconds
        // gives 1 day, then 3661 seconds left gives 1 hour, 1 minute and 1 second, shown as 1, 01,
        // 01, 01.
        int days = (int) (totalSeconds / (24L * 3600));
        int hours = (int) (totalSeconds % (24L * 3600) / 3600);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int seconds = (int) (totalSeconds % 60);

        // 天不补零，时分秒补零
        dayValue.setText(String.format("%d", days));
        hourValue.setText(String.format("%02d", hours));
        minuteValue.setText(String.format("%02d", minutes));
        secondValue.setText(String.format("%02d", seconds));
    }
}

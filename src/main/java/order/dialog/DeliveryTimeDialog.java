/*
 * Lets the user pick a delivery day and then one time slot of that day, in a bottom-aligned dialog
 * whose views are all built in code. onCreate restores an earlier choice through initSelection,
 * lays out two horizontally scrolling rows and a confirm button, then draws them with renderDays,
 * which in turn calls renderSlots. The shared state is daySelectedIndex and selectedSlot: tapping
 * a day clears the slot, tapping a slot redraws only the slot row, and confirm passes both to the
 * listener only when both are set.
 */
package order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发货时间选择对话框，展示日期和时段。
 */
public class DeliveryTimeDialog extends Dialog {
    /**
     * Copy of the caller's list, empty when null, so later changes to the caller's list do not
     * alter the rows.
     */
    public final List<OrderPreviewEntity.DeliveryTimeRes> days;
    public final Long initialDateId;
    public final Long initialSlotId;

    public final OnDeliveryTimeSelectListener listener;
    /**
     * Index into days, or -1 when no day is chosen.
     */
    public int daySelectedIndex;
    /**
     * Slot object from the chosen day's list; null until one is tapped or restored.
     */
    public OrderPreviewEntity.DeliveryTimeSlotRes selectedSlot;
    /**
     * Both containers are created in onCreate and must exist before renderDays or renderSlots run.
     */
    public LinearLayout dayContainer;
    public LinearLayout slotContainer;

    public DeliveryTimeDialog(@NonNull Context context, List<OrderPreviewEntity.DeliveryTimeRes> days,
                              Long initialDateId, Long initialSlotId,
                              OnDeliveryTimeSelectListener listener) {
        super(context);
        this.days = days == null ? Collections.emptyList() : new ArrayList<>(days);
        this.initialDateId = initialDateId;
        this.initialSlotId = initialSlotId;
        this.listener = listener;
    }

    /**
     * 拼接展示日期文案 例如：2026-04-20 日期 需要转为 4月20日
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // find() rather than matches() lets extra text surround the date, and parseInt drops
        // leading zeros, so a month group of "04" becomes 4; input with no match is returned
        // unchanged.
        Matcher matcher = Pattern.compile("\\d{4}-(\\d{1,2})-(\\d{1,2})")
                .matcher(date);
        if (!matcher.find()) {
            return date;
        }
        return Integer.parseInt(matcher.group(1)) + "月" + Integer.parseInt(matcher.group(2)) + "日";
    }

    /**
     * 拼接展示时间段文案 例如：开始时间07:00 结束时间07:30 展示为：07:00-07:30
     */
    public static String formatTimeSlot(OrderPreviewEntity.DeliveryTimeSlotRes slot) {
        String start = slot == null ? "" : slot.getStartTime();
        String end = slot == null ? "" : slot.getEndTime();
        if (start == null) start = "";
        if (end == null) end = "";
        // A missing end time shows only the start, for example start "07:00" with a null end gives
        // "07:00"; a null slot gives "".
        return end.isEmpty() ? start : start + "-" + end;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before renderDays so the restored day and slot are highlighted on the first
        // draw.
        initSelection();

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(24), dp(20), dp(18));
        root.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);

        // 标题
        TextView title = createTextView("发货时间", 18, Color.rgb(35, 35, 35));
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 日期 默认水平滚动
        HorizontalScrollView dayScroll = new HorizontalScrollView(getContext());
        dayScroll.setHorizontalScrollBarEnabled(false);
        dayContainer = new LinearLayout(getContext());
        dayContainer.setOrientation(LinearLayout.HORIZONTAL);
        dayScroll.addView(dayContainer);
        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56));
        dayParams.topMargin = dp(24);
        root.addView(dayScroll, dayParams);

        // 时间段 默认水平滚动
        HorizontalScrollView slotScroll = new HorizontalScrollView(getContext());
        slotScroll.setHorizontalScrollBarEnabled(false);
        slotContainer = new LinearLayout(getContext());
        slotContainer.setOrientation(LinearLayout.HORIZONTAL);
        slotScroll.addView(slotContainer);
        LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(42));
        slotParams.topMargin = dp(20);
        root.addView(slotScroll, slotParams);

        TextView btnConfirm = createConfirmButton("确认");

        btnConfirm.setOnClickListener(this::onConfirmClick);

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        confirmParams.topMargin = dp(44);
        root.addView(btnConfirm, confirmParams);

        setContentView(root);
        // Called once both containers exist; draws the day row and, through it, the slot row.
        renderDays();

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // Transparent window background lets the root's own drawable give the visible shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims the activity behind the dialog by 45%; FLAG_DIM_BEHIND below turns the dim on.
            layoutParams.dimAmount = 0.45f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * 初始化日期 传入日期数据回显 否则不选中
     */
    public final void initSelection() {
        daySelectedIndex = -1;
        selectedSlot = null;
        // Without a date id nothing is preselected, even when a slot id is given.
        if (initialDateId == null) {
            return;
        }
        // The first day whose id matches wins; days with null ids never match because of idEquals.
        for (int i = 0; i < this.days.size(); i++) {
            if (idEquals(this.days.get(i).getDateId(), initialDateId)) {
                daySelectedIndex = i;
                break;
            }
        }
        // A slot is restored only when its day was found, and only from that day's slots, so a
        // slot id from another day leaves selectedSlot null.
        if (daySelectedIndex < 0 || initialSlotId == null) {
            return;
        }
        List<OrderPreviewEntity.DeliveryTimeSlotRes> slots = currentSlots();
        // getTimeSlots() can hand back null here, unlike currentSlots' own out-of-range branch,
        // which returns an empty list.
        if (slots == null) {
            return;
        }
        for (OrderPreviewEntity.DeliveryTimeSlotRes slot : slots) {
            if (idEquals(slot.getId(), initialSlotId)) {
                selectedSlot = slot;
                return;
            }
        }
    }

    public final void renderDays() {
        dayContainer.removeAllViews();
        for (int i = 0; i < this.days.size(); i++) {
            OrderPreviewEntity.DeliveryTimeRes day = this.days.get(i);
            boolean selected = i == daySelectedIndex;
            // The selected day gets the main color, bold text and the selected background; the
            // others get dark grey on the normal background.
            TextView view = createTextView(dayLabel(day), 13, selected ? mainColor() : Color.rgb(51, 51, 51));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setBackgroundResource(selected ? R.drawable.bg_delivery_time_option_selected : R.drawable.bg_delivery_time_option_normal);
            // Copy of i for the lambda, since the loop variable is not effectively final.
            final int dayIndex = i;
            view.setOnClickListener(v -> onDayClick(dayIndex, v));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(96), ViewGroup.LayoutParams.MATCH_PARENT);
            if (i > 0) {
                params.leftMargin = dp(10);
            }
            dayContainer.addView(view, params);
        }
        // Each day-row redraw also rebuilds the slot row, so the slot options always belong to the
        // current day.
        renderSlots();
    }

    public final void onDayClick(int dayIndex, View v) {
        daySelectedIndex = dayIndex;
        // Clears the slot because it came from the previously chosen day's list.
        selectedSlot = null;
        renderDays();
        renderSlots();
    }

    /**
     * 渲染时间段
     */
    public final void renderSlots() {
        slotContainer.removeAllViews();
        List<OrderPreviewEntity.DeliveryTimeSlotRes> slots = currentSlots();
        // A null or empty slot list, including when no day is chosen, shows a grey placeholder
        // instead of options.
        if (slots == null || slots.isEmpty()) {
            TextView empty = createTextView("当前日期暂无可选时段", 13, Color.rgb(153, 153, 153));
            empty.setGravity(Gravity.CENTER_VERTICAL);
            slotContainer.addView(empty);
            return;
        }
        for (OrderPreviewEntity.DeliveryTimeSlotRes slot : slots) {
            // Matched by id rather than by reference, so a restored slot still highlights; slots
            // with null ids never show as selected.
            boolean selected = selectedSlot != null && idEquals(slot.getId(), selectedSlot.getId());
            TextView view = createTextView(formatTimeSlot(slot), 14, selected ? mainColor() : Color.rgb(51, 51, 51));
            view.setGravity(Gravity.CENTER);
            view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setBackgroundResource(selected ? R.drawable.bg_delivery_time_option_selected : R.drawable.bg_delivery_time_option_normal);

            view.setOnClickListener(v -> onSlotClick(slot, v));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(112), ViewGroup.LayoutParams.MATCH_PARENT);
            // Child count rather than a loop index decides the gap, so the first option has no
            // left margin.
            if (slotContainer.getChildCount() > 0) {
                params.leftMargin = dp(12);
            }
            slotContainer.addView(view, params);
        }
    }

    public final void onSlotClick(OrderPreviewEntity.DeliveryTimeSlotRes slot, View v) {
        // Only the slot row is redrawn, since the day selection is unchanged.
        this.selectedSlot = slot;
        renderSlots();
    }

    public final void onConfirmClick(View v) {
        // Bounds are checked again before reading days; the dialog is dismissed whether or not the
        // listener is called.
        if (selectedSlot != null && listener != null && daySelectedIndex >= 0 && daySelectedIndex < days.size()) {
            listener.onTimeSelected(days.get(daySelectedIndex), selectedSlot);
        }
        dismiss();
    }

    public final boolean idEquals(Long left, Long right) {
        // A null left id always yields false, so two null ids are not treated as equal.
        return left != null && left.equals(right);
    }

    public final List<OrderPreviewEntity.DeliveryTimeSlotRes> currentSlots() {
        // Index -1 (no day chosen) or any index past the end yields an empty list.
        if (daySelectedIndex < 0 || daySelectedIndex >= days.size()) {
            return Collections.emptyList();
        }
        return days.get(daySelectedIndex).getTimeSlots();
    }

    public final TextView createTextView(String text, int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text == null ? "" : text);
        // setTextSize with a plain number treats it as sp.
        textView.setTextSize(sp);
        textView.setTextColor(color);
        return textView;
    }

    public final TextView createConfirmButton(String text) {
        TextView button = createTextView(text, 17, Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setBackgroundResource(R.drawable.bg_delivery_time_confirm);
        return button;
    }

    /**
     * Radius is given in dp and converted to pixels with dp().
     */
    public final GradientDrawable createRoundedBackground(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    // 日期文案
    public final String dayLabel(OrderPreviewEntity.DeliveryTimeRes day) {
        // A null day is passed on as null, so formatDate returns "".
        return formatDate(day == null ? null : day.getDate());
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel: with density 2.75, dp(20) is 55 + 0.5 = 55.5, truncated to
        // 55, and dp(18) is 49.5 + 0.5 = 50.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int mainColor() {
        // Reads the main color resource through Resources.getColor(int), without a theme.
        return getContext().getResources().getColor(R.color.main_color);
    }

    public interface OnDeliveryTimeSelectListener {
        /**
         * Receives the chosen day entry and one slot taken from that day's time slots.
         */
        void onTimeSelected(OrderPreviewEntity.DeliveryTimeRes day, OrderPreviewEntity.DeliveryTimeSlotRes slot);
    }
}

/*
 * Builds the dialog content in code from a top bar and a three-wheel layout, applies the builder's
 * title, text size, row spacing and outside-tap setting, and keeps the three lists that feed the
 * wheels. setPicker loads data and resets every wheel to row 0; setSelectOptions then places them
 * top-down, since each lower wheel's rows depend on the one above. WheelView.setCurrentItem never
 * calls the selection listener, so code that moves a wheel refills the lower wheels itself.
 */
package com.renvodex.mi.core.widget.pickerUntil;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with three linked wheels (province, city, district): turning a wheel refills
 * the wheels to its right from the nested lists and puts them back on their first row. Confirm
 * reports the three indices to the builder's listener and closes the dialog; cancel only closes
 * it.
 */
public class AreaPicker<T> {

    public final AreaPickerBuilder builder;
    public final Dialog dialog;
    public final WheelView options1;
    public final WheelView options2;
    public final WheelView options3;
    /**
     * Empty until setPicker; items2.get(i) holds the rows for first-wheel row i, and
     * items3.get(i).get(j) those for second-wheel row j under it.
     */
    public List<T> items1 = Collections.emptyList();
    public List<List<T>> items2 = Collections.emptyList();
    public List<List<List<T>>> items3 = Collections.emptyList();

    public AreaPicker(AreaPickerBuilder builder) {
        this.builder = builder;
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        View topBar = inflater.inflate(R.layout.include_pickerview_topbar, content, false);
        View wheels = inflater.inflate(R.layout.pickerview_options, content, false);
        content.addView(topBar);
        content.addView(wheels);

        TextView title = topBar.findViewById(R.id.tvTitle);
        title.setText(builder.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        options1 = wheels.findViewById(R.id.options1);
        options2 = wheels.findViewById(R.id.options2);
        options3 = wheels.findViewById(R.id.options3);
        for (WheelView wheel : new WheelView[]{options1, options2, options3}) {
            // Replaces WheelView's default row height before the dialog is measured; with a 32 px
            // text size and the default 2.4, rows are 76.8 px tall.
            wheel.itemHeight = wheel.textPaint.getTextSize() * builder.lineSpacingMultiplier;
        }
        options1.setOnItemSelectedListener(index -> {
            fillSecond(index);
            // The second wheel was just reset to row 0, so the third is filled for that row.
            fillThird(index, 0);
        });
        // Uses the first wheel's current row so the third list comes from the right branch.
        options2.setOnItemSelectedListener(index -> fillThird(options1.getCurrentItem(), index));

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        topBar.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        topBar.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            if (builder.listener != null) {
                // Indices, not items, are reported; an empty wheel still reports 0, because
                // setCurrentItem clamps to 0 when it has no rows.
                builder.listener.onOptionsSelect(options1.getCurrentItem(), options2.getCurrentItem(),
                        options3.getCurrentItem(), v);
            }
            dialog.dismiss();
        });
    }

    public void setPicker(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
        // Nulls become empty lists so the size checks in fillSecond and fillThird need no null
        // tests.
        items1 = first == null ? Collections.emptyList() : first;
        items2 = second == null ? Collections.emptyList() : second;
        items3 = third == null ? Collections.emptyList() : third;
        options1.setItems(items1);
        options1.setCurrentItem(0);
        fillSecond(0);
        fillThird(0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options1.setCurrentItem(option1);
        // Reads back the clamped index, so an out-of-range option1 still fills the second wheel
        // from a valid row.
        fillSecond(options1.getCurrentItem());
        options2.setCurrentItem(option2);
        fillThird(options1.getCurrentItem(), options2.getCurrentItem());
        options3.setCurrentItem(option3);
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond(int index1) {
        // An index past items2's end passes null, which leaves the wheel with no rows.
        options2.setItems(index1 < items2.size() ? items2.get(index1) : null);
        // setItems keeps the old index when it still fits; this forces row 0 either way.
        options2.setCurrentItem(0);
    }

    private void fillThird(int index1, int index2) {
        List<List<T>> level = index1 < items3.size() ? items3.get(index1) : null;
        // Both levels are range-checked, so a short or missing branch gives an empty third wheel
        // instead of an exception.
        options3.setItems(level != null && index2 < level.size() ? level.get(index2) : null);
        options3.setCurrentItem(0);
    }
}

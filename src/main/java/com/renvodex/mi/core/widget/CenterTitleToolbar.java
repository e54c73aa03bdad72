package com.renvodex.mi.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that shows its title centred over the whole bar instead of after the navigation icon.
 * setTitle writes to the centred TextView; the toolbar's own title stays empty.
 */
public class CenterTitleToolbar extends Toolbar {

    public TextView titleView;

    public CenterTitleToolbar(Context context) {
        this(context, null);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureTitleView();
    }

    private void ensureTitleView() {
        if (titleView != null) {
            return;
        }
        titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        // Toolbar lays out a child with CENTER_HORIZONTAL gravity in the middle of the bar.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The superclass constructor may apply a title from attributes before titleView exists.
        ensureTitleView();
        titleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return titleView != null ? titleView.getText() : null;
    }
}

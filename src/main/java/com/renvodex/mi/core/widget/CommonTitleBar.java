/*
 * Builds a frame layout holding one image back button at its start, vertically centred, and
 * forwards that button's clicks to a listener as ACTION_LEFT_BUTTON with a null extra.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvodex.mi.R;

/**
 * Title bar with a back button at its start. Clicks are reported to the listener with an action
 * code: ACTION_LEFT_TEXT and ACTION_LEFT_BUTTON are the two back actions.
 */
public class CommonTitleBar extends FrameLayout {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;

    public ImageView leftButton;
    public OnTitleBarClickListener listener;

    public interface OnTitleBarClickListener {
        void onClick(android.view.View v, int action, String extra);
    }

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = new ImageView(context);
        leftButton.setImageResource(R.drawable.btn_left_return_black);
        // 44 dp in pixels, rounded to nearest: density 1.5 gives 66 + 0.5, truncated to 66.
        int size = (int) (44 * getResources().getDisplayMetrics().density + 0.5f);
        addView(leftButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        // The listener field is read at click time, so setListener works before or after
        // construction, and a null listener drops the click.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, ACTION_LEFT_BUTTON, null);
            }
        });
    }

    public void setListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }
}

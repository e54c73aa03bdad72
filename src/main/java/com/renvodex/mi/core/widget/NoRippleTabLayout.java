/*
 * A TabLayout subclass that removes the tap ripple from its tabs when it is constructed. Each
 * constructor calls disableRipple after the superclass has set up. That method clears the ripple
 * colour, then reaches the private tab strip field by reflection and replaces the click and touch
 * listeners on whatever tab views it holds at that moment.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * 去除水波纹效果的TabLayout
 */
public class NoRippleTabLayout extends TabLayout {

    public NoRippleTabLayout(Context context) {
        super(context);
        disableRipple();
    }

    public NoRippleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableRipple();
    }

    public NoRippleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableRipple();
    }

    public final void disableRipple() {
        // A null ripple colour gives every tab, present or added later, a background without a
        // ripple, while taps still select tabs.
        setTabRippleColor(null);
        try {
            // Reads the private field by name; if it is missing or inaccessible, the exception is
            // printed and only the ripple colour change remains.
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            ViewGroup slidingTabIndicator = (LinearLayout) field.get(this);
            // Only children that exist at this point are changed; the loop runs once per
            // constructor call.
            for (int i = 0; i < slidingTabIndicator.getChildCount(); i++) {
                View child = slidingTabIndicator.getChildAt(i);
                // 替换为空的点击监听
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 空实现
                    }
                });
                // 替换触摸监听
                child.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true on ACTION_DOWN consumes the gesture's first event so the
                        // rest of it is delivered to this view; every other action returns false.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // 通知父view不拦截事件，维持touch事件的分发
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                        return false;
                    }
                });
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps a clear icon in the end compound-drawable slot, shows it only while the field is focused
 * and holds text, and empties the field when a touch is released over it. The constructor picks
 * the icon, hides it and installs a text watcher. The watcher and onFocusChanged both recompute
 * visibility, and onTouchEvent reads whatever end drawable is currently set, so the tap area
 * exists only while the icon is shown.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.renvodex.mi.R;

/**
 * EditText with a clear button at its end. The button shows only while the field has focus and
 * holds text; a tap on it empties the field. Callers keep their own focus listeners, since the
 * button follows onFocusChanged instead.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * The end drawable from the layout if one was given, otherwise R.drawable.ic_close. It is
     * swapped in and out of the end slot, never recreated.
     */
    public Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Relative order is start, top, end, bottom, so index 2 is the end slot.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close);
        }
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so without this
            // the icon would have zero size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for typed and programmatic changes alike; an unfocused field never shows
                // the icon.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    /**
     * A touch released inside the button's width at the end of the field clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // Example, left to right: width 300, end padding 10 and icon width 24 make any x from
            // 266 upward count as the button.
            boolean onButton = rtl
                    ? x <= getPaddingStart() + end.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onButton) {
                // Fires the watcher with empty text, which hides the icon again.
                setText("");
                // Returning here keeps super.onTouchEvent from seeing this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the other three drawables are passed back as they are.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}

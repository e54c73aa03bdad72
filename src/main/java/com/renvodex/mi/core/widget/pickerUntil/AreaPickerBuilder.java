package com.renvodex.mi.core.widget.pickerUntil;

import android.content.Context;

import listener.OnOptionsSelectListener;

/**
 * Builds an {@link AreaPicker}: title, title size, row spacing and whether a tap outside closes
 * it. The listener gets the confirmed indices.
 */
public class AreaPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText = "";
    public int titleSize = 18;
    public float lineSpacingMultiplier = 2.4f;
    public boolean cancelable = true;

    public AreaPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public AreaPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /** In sp. */
    public AreaPickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /** Row height as a multiple of the text size. */
    public AreaPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public AreaPickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public <T> AreaPicker<T> build() {
        return new AreaPicker<>(this);
    }
}

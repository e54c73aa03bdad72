/*
 * Sets a MutableLiveData only when the new value differs by equals from the current one. It
 * ignores a null target and null-to-null updates, so equal values are not re-dispatched.
 */
package com.callanex.uikit.livekit.common;

import androidx.lifecycle.MutableLiveData;

public class MutableLiveDataUtils {

    public static <T> void setValue(MutableLiveData<T> liveData, T value) {
        if (liveData == null) {
            return;
        }
        T originValue = liveData.getValue();
        if (originValue == null) {
            if (value != null) {
                liveData.setValue(value);
            }
        } else if (!originValue.equals(value)) {
            liveData.setValue(value);
        }
    }
}

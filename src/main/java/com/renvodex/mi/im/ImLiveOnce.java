/*
 * A static helper with no instances: observe places a self-removing wrapper between the LiveData
 * and a downstream observer, tied to the owner's lifecycle.
 */
package com.renvodex.mi.im;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Delivers the next LiveData value to the observer once, then removes the wrapping observer. */
public final class ImLiveOnce {

    private ImLiveOnce() {
    }

    public static <T> void observe(
            LifecycleOwner owner,
            LiveData<T> source,
            Observer<T> downstream) {
        // A null argument makes the call a no-op, and no observer is registered.
        if (owner == null || source == null || downstream == null) {
            return;
        }
        LiveData<T> src = source;
        Observer<T> down = downstream;
        source.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // The wrapper is removed before the value is passed on, so later values never
                // reach it.
                src.removeObserver(this);
                down.onChanged(value);
            }
        });
    }
}

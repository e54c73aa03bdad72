package com.callanex.uikit.livekit.component.pictureinpicture;

import android.app.Activity;

/**
 * Lets the app restore its screen adaptation around the live floating window. The live screens call
 * prepare before they enter or leave picture-in-picture; the app installs the listener once.
 */
public final class PipAutoSizeHook {
    private static volatile PipAutoSizeListener listener;

    private PipAutoSizeHook() {
    }

    /** A null listener removes the current one. */
    public static void setListener(PipAutoSizeListener pipAutoSizeListener) {
        listener = pipAutoSizeListener;
    }

    /** Does nothing without a listener or an activity. */
    public static void prepare(Activity activity) {
        PipAutoSizeListener current = listener;
        if (current != null && activity != null) {
            current.onPrepare(activity);
        }
    }
}

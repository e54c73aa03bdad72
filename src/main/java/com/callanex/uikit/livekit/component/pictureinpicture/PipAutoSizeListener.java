/*
 * Declares one callback method that receives an Activity; implementers decide what preparation
 * happens.
 */
package com.callanex.uikit.livekit.component.pictureinpicture;

import android.app.Activity;

public interface PipAutoSizeListener {
    void onPrepare(Activity activity);
}

// Stand-in for the TUIRoomEngine / TUICallEngine engine (not served here): the video render view. No
// video is decoded here, so it is a plain FrameLayout the engines only remember, filled dark where the
// video would be so that the white labels laid over it stay readable.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {

    private static final int VIDEO_FILL = 0xFF1C1C24;

    public TUIVideoView(Context context) {
        super(context);
        setBackgroundColor(VIDEO_FILL);
    }

    public TUIVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(VIDEO_FILL);
    }

    public TUIVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(VIDEO_FILL);
    }
}

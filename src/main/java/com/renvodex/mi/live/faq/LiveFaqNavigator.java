/*
 * Listens process-wide for the live kit's open-FAQ notification through TUICore and answers it by
 * starting CommonQuestionActivity. init creates the single instance, whose constructor registers
 * it for the event pair. release unregisters it and clears the instance, so a later init registers
 * a fresh listener.
 */
package com.renvodex.mi.live.faq;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvodex.mi.profile.view.CommonQuestionActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.Map;

/**
 * Opens the FAQ page (常见问题) when the live kit requests it through TUICore with
 * EVENT_KEY_LIVE_KIT / EVENT_SUB_KEY_OPEN_LIVE_FAQ.
 */
public final class LiveFaqNavigator implements ITUINotification {
    public static final String EVENT_KEY = "EVENT_KEY_LIVE_KIT";
    public static final String EVENT_SUB_KEY = "EVENT_SUB_KEY_OPEN_LIVE_FAQ";

    /**
     * volatile lets the unlocked first check in init see a fully built instance.
     */
    private static volatile LiveFaqNavigator sInstance;

    private final Context appContext;

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (LiveFaqNavigator.class) {
                if (sInstance == null) sInstance = new LiveFaqNavigator(context);
            }
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    private LiveFaqNavigator(Context context) {
        // The application context keeps the long-lived instance from holding on to an activity.
        appContext = context.getApplicationContext();
        TUICore.registerEvent(EVENT_KEY, EVENT_SUB_KEY, this);
    }

    private void destroy() {
        TUICore.unRegisterEvent(EVENT_KEY, EVENT_SUB_KEY, this);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals(EVENT_KEY, key) || !TextUtils.equals(EVENT_SUB_KEY, subKey)) return;
        Intent intent = new Intent(appContext, CommonQuestionActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}

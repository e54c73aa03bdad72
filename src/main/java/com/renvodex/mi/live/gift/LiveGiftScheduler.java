/*
 * Shows LiveGiftPanelDialog over whichever activity is currently resumed when the open-gift-panel
 * TUICore event arrives. The resumed activity is tracked through the application's lifecycle
 * callbacks in a weak reference, set on resume and cleared on pause of that same activity. init
 * must run with the Application before any event is handled, and release undoes both
 * registrations.
 */
package com.renvodex.mi.live.gift;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 拼豆礼物面板调度器：监听 TUICore 事件，在当前可见的 {@link FragmentActivity} 上弹礼物面板。
 */
public final class LiveGiftScheduler implements ITUINotification, Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked init publish a fully built instance to other threads.
     */
    private static volatile LiveGiftScheduler instance;

    /**
     * Weak so the scheduler does not keep an activity alive.
     */
    private WeakReference<Activity> resumed;

    private final Application application;

    /**
     * Both registrations happen here, so the single construction inside init is what subscribes
     * the scheduler.
     */
    private LiveGiftScheduler(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        TUICore.registerEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_GIFT_PANEL",
                this);
    }

    public static void init(Application application) {
        if (instance == null) {
            synchronized (LiveGiftScheduler.class) {
                if (instance == null) {
                    instance = new LiveGiftScheduler(application);
                }
            }
        }
    }

    /**
     * Unregisters the TUICore event and the lifecycle callbacks and clears the instance, so a later
     * init() builds a new one.
     */
    public static void release() {
        LiveGiftScheduler scheduler = instance;
        if (scheduler == null) {
            return;
        }
        TUICore.unRegisterEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_GIFT_PANEL",
                scheduler);
        scheduler.application.unregisterActivityLifecycleCallbacks(scheduler);
        instance = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Activity top = resumed == null ? null : resumed.get();
        // Cleared only when the pausing activity is the tracked one, so a pause of another
        // activity leaves the reference in place.
        if (top == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!"EVENT_SUB_KEY_OPEN_GIFT_PANEL".equals(subKey) || param == null) {
            return;
        }
        Activity activity = resumed == null ? null : resumed.get();
        // No panel is shown when nothing is resumed, the activity is not a FragmentActivity, or it
        // is finishing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // String.valueOf turns a missing value into the text "null", which is why the checks below
        // compare with it: a missing room id drops the event and a missing group id becomes empty.
        String trtcRoomId = String.valueOf(param.get("EVENT_PARAM_GIFT_TRTC_ROOM_ID"));
        String groupId = String.valueOf(param.get("EVENT_PARAM_GIFT_GROUP_ID"));
        if (TextUtils.isEmpty(trtcRoomId) || "null".equals(trtcRoomId)) {
            return;
        }
        if ("null".equals(groupId)) {
            groupId = "";
        }
        LiveGiftPanelDialog.show((FragmentActivity) activity, trtcRoomId, groupId);
    }
}

/*
 * Opens CommunityUserProfileActivity when the live kit posts the open-community-profile event over
 * TUICore. The event's user id, nickname and avatar are copied into intent extras; an event
 * without a user id opens nothing. init creates a single instance, whose constructor registers it
 * for the event, and release unregisters it and clears the reference so a later init can register
 * again.
 */
package com.renvodex.mi.live.audience;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.Map;

/**
 * Opens the community user profile when the live kit requests it through TUICore.
 */
public final class LiveCommunityProfileNavigator implements ITUINotification {
    private static volatile LiveCommunityProfileNavigator sInstance;

    /**
     * The application context is kept instead of the caller's context, so no Activity is held by
     * this long-lived listener.
     */
    private final Context appContext;

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (LiveCommunityProfileNavigator.class) {
                if (sInstance == null) sInstance = new LiveCommunityProfileNavigator(context);
            }
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    private LiveCommunityProfileNavigator(Context context) {
        appContext = context.getApplicationContext();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_COMMUNITY_USER_PROFILE", this);
    }

    private void destroy() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_COMMUNITY_USER_PROFILE", this);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_OPEN_COMMUNITY_USER_PROFILE", subKey)
                || param == null) return;
        String userId = stringValue(param.get("EVENT_PARAM_COMMUNITY_PROFILE_USER_ID"));
        // Nickname and avatar may be empty; only the user id is required.
        if (TextUtils.isEmpty(userId)) return;
        Intent intent = new Intent(appContext, CommunityUserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", stringValue(param.get("EVENT_PARAM_COMMUNITY_PROFILE_NICK_NAME")));
        intent.putExtra("profilePhoto", stringValue(param.get("EVENT_PARAM_COMMUNITY_PROFILE_AVATAR")));
        // Needed because startActivity is called from the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Null becomes an empty string, so a missing nickname or avatar is passed as "" rather than
     * omitted.
     */
    private static String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}

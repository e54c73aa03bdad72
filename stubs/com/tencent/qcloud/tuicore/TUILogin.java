// Stand-in for the TUICore SDK (not served here): login state of the chat SDK. login / logout go through
// the stand-in V2TIMManager; the nickname and avatar are read from its profile after login.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.Collections;
import java.util.List;

/**
 * Login state lives in static fields that are set only after the chat SDK reports success. The
 * login event goes out before the caller's callback, and the context argument is not used. The own
 * profile is fetched afterwards, so nickname and avatar stay null until it returns. A reply for a
 * user who is no longer logged in is dropped.
 */
public class TUILogin {
    /** TUICore events sent after a login and after a logout, as the SDK sends them. */
    public static final String EVENT_LOGIN_STATE_CHANGED = "eventLoginStateChanged";
    public static final String EVENT_SUB_KEY_USER_LOGIN_SUCCESS = "eventSubKeyUserLoginSuccess";
    public static final String EVENT_SUB_KEY_USER_LOGOUT_SUCCESS = "eventSubKeyUserLogoutSuccess";

    private static volatile boolean logined;
    private static volatile int sdkAppId;
    private static volatile String userId;
    private static volatile String userSig;
    private static volatile String nickName;
    private static volatile String faceUrl;

    private TUILogin() {
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, then(() -> {
            TUILogin.sdkAppId = sdkAppId;
            TUILogin.userId = userId;
            TUILogin.userSig = userSig;
            TUILogin.nickName = null;
            TUILogin.faceUrl = null;
            logined = true;
            loadSelfProfile(userId);
            TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGIN_SUCCESS, null);
        }, callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(then(() -> {
            logined = false;
            userId = null;
            userSig = null;
            nickName = null;
            faceUrl = null;
            TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGOUT_SUCCESS, null);
        }, callback));
    }

    /** An SDK callback that runs {@code done} and then the caller's callback, or passes an error on. */
    private static V2TIMCallback then(Runnable done, TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done.run();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }

    private static void loadSelfProfile(String id) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                if (list != null && !list.isEmpty() && id.equals(userId)) {
                    nickName = list.get(0).getNickName();
                    faceUrl = list.get(0).getFaceUrl();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public static boolean isUserLogined() {
        return logined;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    public static String getNickName() {
        return nickName;
    }

    public static String getFaceUrl() {
        return faceUrl;
    }
}

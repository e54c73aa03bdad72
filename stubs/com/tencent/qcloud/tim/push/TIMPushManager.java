// Stand-in for the TIMPush SDK (not served here): push registration. There are no vendor push channels
// here, so registering only checks its arguments and that the chat SDK is logged in; callbacks
// run on the main thread.
package com.tencent.qcloud.tim.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single instance posts every callback to the main Looper, so none runs before the caller
 * returns. unRegisterPush reports success whatever the state. Listeners are only kept, since
 * nothing here calls them.
 */
public class TIMPushManager {
    private static final TIMPushManager INSTANCE = new TIMPushManager();
    private static final int ERR_INVALID_PARAMETERS = 6017;
    private static final int ERR_NOT_LOGGED_IN = 6014;

    private final List<TIMPushListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TIMPushManager() {
    }

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    public void addPushListener(TIMPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback<Object> callback) {
        int code;
        String message;
        if (context == null || sdkAppId == 0) {
            code = ERR_INVALID_PARAMETERS;
            message = "invalid context or sdkAppId";
        } else if (V2TIMManager.getInstance().getLoginUser() == null) {
            code = ERR_NOT_LOGGED_IN;
            message = "chat SDK not logged in";
        } else {
            if (callback != null) {
                mainHandler.post(() -> callback.onSuccess(null));
            }
            return;
        }
        if (callback != null) {
            mainHandler.post(() -> callback.onError(code, message, null));
        }
    }

    public void unRegisterPush(TIMPushCallback<Object> callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(null));
        }
    }
}

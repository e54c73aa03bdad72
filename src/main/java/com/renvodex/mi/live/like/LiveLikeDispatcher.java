/*
 * Forwards audience like events from the live kit to the backend like endpoint. A single instance
 * registers for the like sub-event, reads the live id from the event map and starts one
 * postLiveLike request per event. Each request's subscription is kept in a shared
 * CompositeDisposable so that release() can cancel the ones still running. Every request removes
 * itself from that set when it ends, so the set holds only pending requests.
 */
package com.renvodex.mi.live.like;

import android.text.TextUtils;
import android.util.Log;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.renvodex.mi.common.entity.DataEntity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 观众点赞事件转发到后端点赞接口。
 */
public final class LiveLikeDispatcher implements ITUINotification {

    private static final String TAG = "LiveLikeDispatcher";

    private static volatile LiveLikeDispatcher sInstance;

    /**
     * Fetched from the session holder once, when the instance is built.
     */
    private final ApiRepository userRepository;
    /**
     * Holds only the subscriptions of requests still in flight; clear() disposes them all on
     * release.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void init() {
        if (sInstance == null) {
            synchronized (LiveLikeDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new LiveLikeDispatcher();
                }
            }
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    private LiveLikeDispatcher() {
        userRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_AUDIENCE_SEND_LIKE", this);
    }

    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_AUDIENCE_SEND_LIKE", this);
        // Cancels pending like requests, so their results are neither handled nor logged.
        disposables.clear();
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)) {
            return;
        }
        if (!TextUtils.equals("EVENT_SUB_KEY_AUDIENCE_SEND_LIKE", subKey)) {
            return;
        }
        if (param == null) {
            return;
        }
        // Unlike the kick and mute dispatchers, this value is not trimmed, so surrounding
        // whitespace is sent to the backend unchanged.
        String liveId = stringValue(param.get("EVENT_PARAM_LIVE_ID"));
        if (TextUtils.isEmpty(liveId)) {
            Log.w(TAG, "skip like request, liveId empty");
            return;
        }
        sendAddLike(liveId);
    }

    private void sendAddLike(String liveId) {
        // One-element array lets the doFinally lambda reach the Disposable that subscribe()
        // returns only after the lambda has been built.
        final Disposable[] holder = new Disposable[1];
        Disposable disposable =
                userRepository.postLiveLike(liveId)
                        .doFinally(() -> {
                            // holder[0] is still null if the request ends inside subscribe(),
                            // before it is assigned below; that case is handled after add().
                            if (holder[0] != null) {
                                disposables.delete(holder[0]);
                            }
                        })
                        .subscribe(
                                this::handleSuccess,
                                error -> Log.e(TAG, "postLiveAddLike error", error));
        holder[0] = disposable;
        disposables.add(disposable);
        // A request that already finished during subscribe() ran doFinally with a null holder.
        // Removing it here keeps the set limited to running requests.
        if (disposable.isDisposed()) {
            disposables.delete(disposable);
        }
    }

    private void handleSuccess(DataEntity entity) {
        // Logs the code and message only; a non-success code is not treated as an error here.
        if (entity == null) {
            Log.w(TAG, "postLiveAddLike success but entity null");
            return;
        }
        Log.i(TAG, "postLiveAddLike success, code=" + entity.getCode() + ", msg=" + entity.getMsg());
    }

    /**
     * Null maps to ""; other values use String.valueOf without trimming.
     */
    private String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}

/*
 * A singleton TUICore listener that, on each start-live-room event, calls the start-live API and
 * broadcasts the outcome as a sync event. init registers the listener, and release unregisters it
 * and disposes of requests still in flight. onNotifyEvent reads the requested room id and
 * subscribes; success and failure both go through notifyResult, which builds the result map. When
 * the server assigns a TRTC room id that differs from the requested id, the room context stored
 * under the requested id is copied to the new id.
 */
package com.renvodex.mi.live.start;

import android.text.TextUtils;
import android.util.Log;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.renvodex.mi.live.entity.LiveRoomStartEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class LiveRoomStartScheduler implements ITUINotification {
    private static final String TAG = "LiveRoomStart";

    /**
     * Volatile so that the double-checked locking in init sees a fully constructed instance.
     */
    private static volatile LiveRoomStartScheduler instance;

    private final ApiRepository     userRepository = SessionHolder.getInstance().getStore();
    /**
     * Tracks in-flight start requests so that release can dispose of them; each request removes
     * itself once it finishes.
     */
    private final CompositeDisposable disposables    = new CompositeDisposable();

    private LiveRoomStartScheduler() {
        TUICore.registerEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_START_LIVE_ROOM",
                this
        );
    }

    /**
     * Repeated calls have no effect once an instance exists; after release a new call registers a
     * fresh instance.
     */
    public static void init() {
        if (instance == null) {
            synchronized (LiveRoomStartScheduler.class) {
                if (instance == null) {
                    instance = new LiveRoomStartScheduler();
                }
            }
        }
    }

    public static void release() {
        // Reads the field once into a local so the unregister and clear act on one instance.
        final LiveRoomStartScheduler current = instance;
        if (current != null) {
            TUICore.unRegisterEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_START_LIVE_ROOM",
                    current
            );
            // clear() disposes pending requests, so their callbacks will not fire after release.
            current.disposables.clear();
            instance = null;
        }
    }

    @Override
    public void onNotifyEvent(final String key, final String subKey, final Map<String, Object> param) {
        if (!"EVENT_KEY_LIVE_KIT".equals(key)
                || !"EVENT_SUB_KEY_START_LIVE_ROOM".equals(subKey)) {
            return;
        }

        final Object requestRoomIdValue = param == null ? null
                : param.get("EVENT_PARAM_LIVE_START_ROOM_ID");
        // A missing map or key gives "", and other values are stringified, for example the Long
        // 123 becomes "123".
        final String requestRoomId = requestRoomIdValue == null ? "" : String.valueOf(requestRoomIdValue);

        // The lambdas cannot refer to the disposable before subscribe returns, so they read it
        // from this one-element array when they finish.
        final Disposable[] holder = new Disposable[1];
        final Disposable disposable = userRepository.getLiveRoomStartLive().subscribe(
                entity -> {
                    forget(holder[0]);
                    notifyResult(requestRoomId, entity);
                },
                throwable -> {
                    forget(holder[0]);
                    Log.w(TAG, "start live failed, roomId=" + requestRoomId, throwable);
                    notifyResult(requestRoomId, null);
                }
        );
        holder[0] = disposable;
        disposables.add(disposable);
        // If the request finished during subscribe, holder[0] was still null when the callback ran
        // and forget did nothing; the finished, already disposed subscription is removed here
        // instead.
        if (disposable.isDisposed()) {
            disposables.delete(disposable);
        }
    }

    /**
     * delete only removes the disposable from the composite without disposing of it.
     */
    private void forget(final Disposable disposable) {
        if (disposable != null) {
            disposables.delete(disposable);
        }
    }

    private void notifyResult(final String requestRoomId, final LiveRoomStartEntity entity) {
        final Map<String, Object> result   = new HashMap<>();
        final LiveRoomStartEntity.Data data     = entity == null ? null : entity.getData();
        // Success needs every part: a success flag, a non-empty TRTC room id, a positive SDK app
        // id and a non-empty user signature.
        final boolean     success  = entity != null
                && entity.isSuccess()
                && data != null
                && !TextUtils.isEmpty(data.getTrtcRoomId())
                && data.getSdkAppId() > 0L
                && !TextUtils.isEmpty(data.getUserSig());
        // Marks a response that has a room id but lacks usable credentials, for example room "t1"
        // with sdkAppId 0; its fixed message takes priority over the server message.
        final boolean     incompleteAuth = data != null
                && !TextUtils.isEmpty(data.getTrtcRoomId())
                && (data.getSdkAppId() <= 0L || TextUtils.isEmpty(data.getUserSig()));

        result.put("EVENT_PARAM_LIVE_START_ROOM_ID", requestRoomId);
        result.put("EVENT_PARAM_LIVE_START_SUCCESS", success);
        result.put(
                "EVENT_PARAM_LIVE_START_MESSAGE",
                incompleteAuth
                        ? "开播授权信息不完整，请稍后重试"
                        : entity == null || TextUtils.isEmpty(entity.getMsg()) ? "开播失败，请稍后重试" : entity.getMsg()
        );
        // Credentials are published whenever data exists, even when success is false.
        if (data != null) {
            result.put("EVENT_PARAM_LIVE_START_TRTC_ROOM_ID", data.getTrtcRoomId());
            result.put("EVENT_PARAM_LIVE_START_GROUP_ID", data.getGroupId());
            result.put("EVENT_PARAM_LIVE_START_SDK_APP_ID", data.getSdkAppId());
            result.put("EVENT_PARAM_LIVE_START_USER_SIG", data.getUserSig());

            if (success) {
                final String trtcRoomId = data.getTrtcRoomId();
                // For example, a request for "r1" answered with room "t9" copies the initial
                // settings and the play, company and anchor ids from "r1" to "t9", so later
                // lookups by the TRTC id find them.
                if (!TextUtils.equals(requestRoomId, trtcRoomId)) {
                    final String initialSettingsJson = LiveRoomContextStore.getInitialSettingsJson(requestRoomId);
                    if (!TextUtils.isEmpty(initialSettingsJson)) {
                        LiveRoomContextStore.setInitialSettingsJson(trtcRoomId, initialSettingsJson);
                    }
                    LiveRoomContextStore.updateSession(
                            trtcRoomId,
                            LiveRoomContextStore.getLiveRoomPlayId(requestRoomId),
                            LiveRoomContextStore.getCompanyId(requestRoomId),
                            LiveRoomContextStore.getAnchorId(requestRoomId)
                    );
                }
            }
        }
        // The result goes out on a separate sync subkey, which this listener ignores because it
        // filters on the start subkey.
        TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_START_LIVE_ROOM",
                result
        );
    }
}

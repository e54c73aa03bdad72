// Stand-in for the TUICallEngine engine (not served here): one-to-one and group calls without a media
// server. A call is kept in memory: it starts, the callees (who are not in this process) ring and
// answer after ANSWER_DELAY_MS, and it ends when the local user hangs up; the observers hear each step
// on the main thread, callbacks before the events they cause. A call from another user would arrive
// over the network, which has no stand-in: receiveCall delivers one (for tests), to accept or reject.
package com.tencent.cloud.tuikit.engine.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngine {

    /** How long a callee takes to answer. */
    public static final long ANSWER_DELAY_MS = 1000L;

    private static final int ERROR_FAILED = -1;

    private static TUICallEngine instance;
    private static Handler mainHandler;

    private final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();
    private final List<TUICallDefine.CallRecords> records = new ArrayList<>();
    private final Map<String, TUIVideoView> remoteViews = new HashMap<>();
    private String selfId = "";
    private String nickname = "";
    private String avatarUrl = "";
    private Call active;
    private int counter;
    private boolean cameraOpen;
    private boolean microphoneOpen;
    private TUICommonDefine.Camera camera = TUICommonDefine.Camera.Front;
    private TUICommonDefine.AudioPlaybackDevice playbackDevice = TUICommonDefine.AudioPlaybackDevice.Speakerphone;
    private TUIVideoView localView;

    private static final class Call {
        final String callId;
        final TUICallDefine.MediaType mediaType;
        final String inviter;
        final String groupId;
        final Set<String> invitees = new LinkedHashSet<>();
        final Set<String> joined = new LinkedHashSet<>();
        final Map<String, Runnable> ringing = new LinkedHashMap<>();
        final TUICallDefine.CallObserverExtraInfo extraInfo = new TUICallDefine.CallObserverExtraInfo();
        final long createdMs = System.currentTimeMillis();
        boolean connected;
        boolean incoming;
        long beginMs;

        Call(String callId, TUICallDefine.MediaType mediaType, String inviter, String groupId) {
            this.callId = callId;
            this.mediaType = mediaType == null ? TUICallDefine.MediaType.Unknown : mediaType;
            this.inviter = inviter;
            this.groupId = groupId == null ? "" : groupId;
            this.extraInfo.chatGroupId = this.groupId;
        }
    }

    private TUICallEngine() {
    }

    public static synchronized TUICallEngine createInstance(Context context) {
        ContextProvider.setApplicationContext(context);
        if (instance == null) {
            instance = new TUICallEngine();
        }
        return instance;
    }

    /** Drops the instance; a call still going is dropped without events. */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            synchronized (instance) {
                if (instance.active != null) {
                    for (Runnable answer : instance.active.ringing.values()) {
                        handler().removeCallbacks(answer);
                    }
                    instance.active = null;
                }
                instance.observers.clear();
            }
            instance = null;
        }
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void post(Runnable runnable) {
        handler().post(runnable);
    }

    private static void succeed(TUICommonDefine.Callback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private static void fail(TUICommonDefine.Callback callback, int code, String message) {
        if (callback != null) {
            post(() -> callback.onError(code, message));
        }
    }

    private interface CallEvent {
        void call(TUICallObserver observer);
    }

    private void notifyObservers(CallEvent event) {
        post(() -> {
            for (TUICallObserver observer : observers) {
                event.call(observer);
            }
        });
    }

    private String self() {
        return selfId.isEmpty() ? TUIRoomEngine.getSelfInfo().userId : selfId;
    }

    /**
     * sdkAppId and userSig are not checked here, so any non-empty userId succeeds; the real engine
     * logs in with them and reports an error when they are invalid.
     */
    public synchronized void init(int sdkAppId, String userId, String userSig, TUICommonDefine.Callback callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, TUICallDefine.ERROR_PARAM_INVALID, "userId is empty");
            return;
        }
        selfId = userId;
        succeed(callback);
    }

    public synchronized void setSelfInfo(String nickname, String avatar, TUICommonDefine.Callback callback) {
        this.nickname = nickname == null ? "" : nickname;
        this.avatarUrl = avatar == null ? "" : avatar;
        succeed(callback);
    }

    public void addObserver(TUICallObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUICallObserver observer) {
        observers.remove(observer);
    }

    /** Calls waiting for this user elsewhere never reach this process: there is nothing to fetch. */
    public void queryOfflineCall() {
    }

    public void call(String userId, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params,
                     TUICommonDefine.Callback callback) {
        start(userId == null ? new ArrayList<String>() : Collections.singletonList(userId), mediaType, params, false,
                callback);
    }

    public void calls(List<String> userIdList, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params,
                      TUICommonDefine.Callback callback) {
        start(userIdList == null ? new ArrayList<String>() : userIdList, mediaType, params, true, callback);
    }

    private synchronized void start(List<String> userIds, TUICallDefine.MediaType mediaType,
                                    TUICallDefine.CallParams params, boolean group, TUICommonDefine.Callback callback) {
        List<String> callees = new ArrayList<>();
        for (String userId : userIds) {
            if (userId != null && !userId.isEmpty() && !userId.equals(self()) && !callees.contains(userId)) {
                callees.add(userId);
            }
        }
        if (callees.isEmpty() || mediaType == null || mediaType == TUICallDefine.MediaType.Unknown) {
            fail(callback, TUICallDefine.ERROR_PARAM_INVALID, "no callee or no media type");
            return;
        }
        if (active != null) {
            fail(callback, ERROR_FAILED, "already in a call");
            return;
        }
        counter++;
        Call call = new Call("call_" + counter + "_" + System.currentTimeMillis(), mediaType, self(),
                group && params != null ? params.chatGroupId : "");
        if (params != null && params.roomId != null) {
            call.extraInfo.roomId = params.roomId;
        }
        active = call;
        succeed(callback);
        ring(call, callees);
    }

    /** The callees ring, then each answers after ANSWER_DELAY_MS. */
    private void ring(Call call, List<String> callees) {
        // No callee ever rejects, stays silent or is busy here, so onUserReject, onUserNoResponse
        // and onUserLineBusy never fire; in the real engine each callee is a remote user whose
        // choice decides which of these arrives.
        for (String userId : callees) {
            call.invitees.add(userId);
            notifyObservers(o -> o.onUserInviting(userId));
            Runnable answer = () -> answered(call, userId);
            call.ringing.put(userId, answer);
            handler().postDelayed(answer, ANSWER_DELAY_MS);
        }
    }

    private void answered(Call call, String userId) {
        final boolean begins;
        synchronized (this) {
            if (active != call || call.ringing.remove(userId) == null) {
                return;
            }
            call.joined.add(userId);
            begins = !call.connected;
            if (begins) {
                call.connected = true;
                call.beginMs = System.currentTimeMillis();
            }
        }
        final boolean video = call.mediaType == TUICallDefine.MediaType.Video;
        for (TUICallObserver observer : observers) {
            observer.onUserJoin(userId);
        }
        if (begins) {
            for (TUICallObserver observer : observers) {
                observer.onCallBegin(call.callId, call.mediaType, call.extraInfo);
            }
        }
        for (TUICallObserver observer : observers) {
            observer.onUserAudioAvailable(userId, true);
            observer.onUserVideoAvailable(userId, video);
        }
    }

    public synchronized void inviteUser(List<String> userIdList, TUICallDefine.CallParams params,
                                        TUICommonDefine.ValueCallback<List<String>> callback) {
        final Call call = active;
        if (call == null) {
            if (callback != null) {
                post(() -> callback.onError(ERROR_FAILED, "not in a call"));
            }
            return;
        }
        final List<String> invited = new ArrayList<>();
        for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
            if (userId != null && !userId.isEmpty() && !userId.equals(self())
                    && !call.invitees.contains(userId) && !invited.contains(userId)) {
                invited.add(userId);
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(new ArrayList<>(invited)));
        }
        ring(call, invited);
    }

    /** Joins a group call by its id; the call counts as begun at once. */
    public synchronized void join(String callId, TUICommonDefine.Callback callback) {
        if (callId == null || callId.isEmpty()) {
            fail(callback, TUICallDefine.ERROR_PARAM_INVALID, "callId is empty");
            return;
        }
        if (active != null) {
            fail(callback, ERROR_FAILED, "already in a call");
            return;
        }
        final Call call = new Call(callId, TUICallDefine.MediaType.Unknown, "", "");
        call.connected = true;
        call.beginMs = System.currentTimeMillis();
        active = call;
        succeed(callback);
        notifyObservers(o -> o.onCallBegin(call.callId, call.mediaType, call.extraInfo));
    }

    /**
     * A call from callerId to this user (and calleeIds) arrives: it rings here (onCallReceived) until
     * accept or reject. Returns its call id, or null when this user is busy in another call.
     */
    public synchronized String receiveCall(String callerId, List<String> calleeIds, String groupId,
                                           TUICallDefine.MediaType mediaType) {
        if (active != null) {
            return null;
        }
        counter++;
        final Call call = new Call("call_" + counter + "_" + System.currentTimeMillis(), mediaType, callerId, groupId);
        call.incoming = true;
        call.invitees.addAll(calleeIds);
        call.joined.add(callerId);
        active = call;
        final List<String> callees = new ArrayList<>(calleeIds);
        notifyObservers(o -> o.onCallReceived(call.callId, callerId, callees, call.mediaType, call.extraInfo));
        return call.callId;
    }

    /** Answers the ringing incoming call: it begins with the caller in it. */
    public synchronized void accept(TUICommonDefine.Callback callback) {
        final Call call = active;
        if (call == null || !call.incoming || call.connected) {
            fail(callback, ERROR_FAILED, "no incoming call");
            return;
        }
        call.connected = true;
        call.beginMs = System.currentTimeMillis();
        call.joined.add(self());
        succeed(callback);
        final boolean video = call.mediaType == TUICallDefine.MediaType.Video;
        notifyObservers(o -> {
            o.onCallBegin(call.callId, call.mediaType, call.extraInfo);
            o.onUserAudioAvailable(call.inviter, true);
            o.onUserVideoAvailable(call.inviter, video);
        });
    }

    /** Declines the ringing incoming call. */
    public synchronized void reject(TUICommonDefine.Callback callback) {
        final Call call = active;
        if (call == null || !call.incoming || call.connected) {
            fail(callback, ERROR_FAILED, "no incoming call");
            return;
        }
        active = null;
        succeed(callback);
        final String userId = self();
        notifyObservers(o -> o.onCallNotConnected(call.callId, call.mediaType, TUICallDefine.CallEndReason.REJECT,
                userId, call.extraInfo));
    }

    /** Ends the current call: onCallEnd when it was answered, onCallNotConnected (CANCELED) before. */
    public synchronized void hangup(TUICommonDefine.Callback callback) {
        final Call call = active;
        active = null;
        succeed(callback);
        if (call == null) {
            return;
        }
        for (Runnable answer : call.ringing.values()) {
            handler().removeCallbacks(answer);
        }
        call.ringing.clear();
        final String userId = self();
        final long totalTime = call.connected ? (System.currentTimeMillis() - call.beginMs) / 1000L : 0L;
        TUICallDefine.CallRecords record = new TUICallDefine.CallRecords();
        record.callId = call.callId;
        record.inviter = call.inviter;
        record.inviteList = new ArrayList<>(call.invitees);
        record.groupId = call.groupId;
        record.mediaType = call.mediaType;
        record.beginTime = call.connected ? call.beginMs : call.createdMs;
        record.totalTime = totalTime;
        records.add(0, record);
        if (call.connected) {
            notifyObservers(o -> o.onCallEnd(call.callId, call.mediaType, TUICallDefine.CallEndReason.HANGUP, userId,
                    totalTime, call.extraInfo));
        } else {
            notifyObservers(o -> o.onCallNotConnected(call.callId, call.mediaType,
                    TUICallDefine.CallEndReason.CANCELED, userId, call.extraInfo));
        }
    }

    public synchronized void openCamera(TUICommonDefine.Camera camera, TUIVideoView videoView,
                                        TUICommonDefine.Callback callback) {
        if (camera != null) {
            this.camera = camera;
        }
        localView = videoView;
        // Only the camera choice, the view and a flag are stored: no camera is opened and nothing
        // is drawn into videoView, whereas the real engine captures from the camera and shows the
        // local preview in that view.
        cameraOpen = true;
        succeed(callback);
    }

    public synchronized void closeCamera() {
        cameraOpen = false;
    }

    public synchronized void switchCamera(TUICommonDefine.Camera camera) {
        if (camera != null) {
            this.camera = camera;
        }
    }

    public synchronized void openMicrophone(TUICommonDefine.Callback callback) {
        // Only a flag is set; nothing is captured, whereas the real engine starts recording from
        // the microphone and sends the audio to the others in the call.
        microphoneOpen = true;
        succeed(callback);
    }

    public synchronized void closeMicrophone() {
        microphoneOpen = false;
    }

    public synchronized void selectAudioPlaybackDevice(TUICommonDefine.AudioPlaybackDevice device) {
        // The device is only stored and the audio route does not change, unlike the real engine,
        // which moves playback between speakerphone and earpiece.
        if (device != null) {
            playbackDevice = device;
        }
    }

    /** No stream is decoded here: playing starts at once. */
    public synchronized void startRemoteView(String userId, TUIVideoView videoView, TUICommonDefine.PlayCallback callback) {
        remoteViews.put(userId, videoView);
        if (callback != null) {
            post(() -> {
                callback.onLoading(userId);
                callback.onPlaying(userId);
            });
        }
    }

    public synchronized void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void setVideoRenderParams(String userId, TUICommonDefine.VideoRenderParams params,
                                     TUICommonDefine.Callback callback) {
        // params are ignored and success is reported; the real engine applies them to how that
        // user's video is drawn.
        succeed(callback);
    }

    /** Experimental JSON calls are accepted and ignored. */
    public void callExperimentalAPI(String jsonStr) {
    }

    /** Calls made here, newest first; the answer is a List of TUICallDefine.CallRecords. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void queryRecentCalls(TUICallDefine.RecentCallsFilter filter,
                                              TUICommonDefine.ValueCallback callback) {
        final List<TUICallDefine.CallRecords> result = new ArrayList<>(records);
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    /** The answer is the List of the call ids that were removed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void deleteRecordCalls(List<String> callIdList, TUICommonDefine.ValueCallback callback) {
        final List<String> removed = new ArrayList<>();
        for (TUICallDefine.CallRecords record : new ArrayList<>(records)) {
            if (callIdList != null && callIdList.contains(record.callId)) {
                records.remove(record);
                removed.add(record.callId);
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(removed));
        }
    }
}

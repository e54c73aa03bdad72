/*
 * Singleton that drives TUICallEngine calls for the TUILogin user. It initialises the engine,
 * queues actions until init completes, places, joins, accepts, rejects and hangs up calls, and
 * turns observer events into CallUi callbacks. Observer events are posted to the main thread
 * first. Calls are reported to the backend through SessionHolder's store using a server callNo,
 * and each ends with a call-record bubble, sent as a custom IM message or a package-local
 * broadcast. Group calls are tracked through the inner_attr_kit_info group attribute, a per-group
 * slot with wait and retry timers, and a force-ended marker. callSessionEpoch lets late
 * asynchronous results detect that a newer session has started.
 */
package com.renvodex.mi.im.call;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvodex.mi.im.entity.ImCallEndRequest;
import com.renvodex.mi.im.entity.ImCallResultRequest;
import com.renvodex.mi.im.entity.ImCallStartRequest;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.call.TUICallObserver;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.network.SessionHolder;

/**
 * 腾讯 TUICallEngine 管理：初始化、拨打/接听/挂断、上报 account、插入通话记录气泡。
 */
public final class IMCallManager {

    /**
     * Broadcast action sent by notifyCallBubbleSent whenever a call-record bubble is shown, sent
     * or inserted locally. The broadcast is limited to this app's package, and the EXTRA_ keys
     * below name its extras.
     */
    public static final String ACTION_CALL_BUBBLE_SENT = "com.renvodex.mi.im.ACTION_CALL_BUBBLE_SENT";
    public static final String EXTRA_CALL_PEER_ID = "peerId";
    public static final String EXTRA_CALL_GROUP_ID = "groupId";
    public static final String EXTRA_CALL_TYPE = "callType";
    public static final String EXTRA_CALL_ACTION = "callAction";
    /**
     * Holds the value of reportCallNo at broadcast time, or an empty string when no backend call
     * number is known.
     */
    public static final String EXTRA_CALL_NO = "callNo";
    public static final String EXTRA_CALL_TEXT = "callText";
    public static final String EXTRA_CALL_DURATION = "callDuration";
    /**
     * True on the caller side, whose bubble is a sent message; callee-side broadcasts pass false.
     */
    public static final String EXTRA_CALL_AS_SENT = "callAsSent";
    /**
     * Added only when the message passed to notifyCallBubbleSent has a non-empty message ID.
     */
    public static final String EXTRA_CALL_MSG_ID = "msgId";

    /** 振铃超时（秒） */
    private static final int RING_TIMEOUT_SEC = 30;
    /** 单次拨打最大被叫数 */
    private static final int MAX_CALLEES = 9;

    private static final String TAG = "account_im_call";
    /**
     * How long an action queued by runWhenReady may wait for engine init before its callback
     * receives error -1.
     */
    private static final int ENGINE_READY_TIMEOUT_MS = 8_000;
    private static final boolean DISABLE_ENGINE_OFFLINE_PUSH_FOR_TEST = false;
    /** TUILogin 未提供 SDKAppID 时使用的默认值 */
    private static final int DEFAULT_SDK_APP_ID = 0;

    /**
     * Result codes passed as hangupType through reportByRole, reportResult or reportEnd;
     * RESULT_REJECT is also used directly by a local hangup or reject while ringing.
     */
    private static final int RESULT_REJECT = 4;
    private static final int RESULT_BUSY = 5;
    private static final int RESULT_NO_ANSWER = 6;
    private static final int RESULT_ERROR = 7;

    /**
     * Listener the call screen registers through attachUi; only one is held at a time, in callUi.
     * Most events reach it from observer handlers posted to mainHandler, and the place and join
     * paths also call onEngineCallBegin and onGroupCallPlacePreparing.
     */
    public interface CallUi {
        void onEngineCallBegin();
        void onEngineCallEnded(String reason);
        void onRemoteUserJoined(String userId);
        void onUserLeave(String userId);
        void onUserVideoAvailable(String userId, boolean available);

        /** 群通话发起准备状态变化。 */
        void onGroupCallPlacePreparing(boolean preparing);
    }

    /**
     * Called by setOngoingGroupCall only when a group's entry really changes (call ID, participant
     * count or video flag), with null when the entry is removed.
     */
    public interface OngoingGroupCallListener {
        void onOngoingGroupCallChanged(@NonNull String groupId, @Nullable IMGroupCallKitInfo info);
    }

    /**
     * Pairs an action deferred until engine init with the callback that hears about failure.
     * drainPending runs the action on success or calls callback.onError on failure, and the
     * runWhenReady timeout removes the entry by identity.
     */
    public static final class PendingAction {
        final Runnable action;
        final TUICommonDefine.Callback callback;

        public PendingAction(Runnable action, TUICommonDefine.Callback callback) {
            this.action = action;
            this.callback = callback;
        }
    }

    /**
     * Created lazily in the synchronized getInstance. The other fields carry no locking of their
     * own; ongoingGroupCalls is the only map read and written under a lock.
     */
    private static IMCallManager instance;

    /**
     * Init results, observer events and all delayed timers of this class are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Actions waiting for engine init. runWhenReady fills it, drainPending empties it, and each
     * entry is pruned on its own after ENGINE_READY_TIMEOUT_MS.
     */
    private final List<PendingAction> pendingReady = new ArrayList<>();

    private Context appContext;
    /**
     * User the engine was last initialised for. It is empty after resetEngine, kick-off or
     * signature expiry, which makes the next prepare initialise again.
     */
    private String initedUserId = "";
    /**
     * Together with initedUserId it lets prepare skip init when the engine is already ready for
     * the same user; preparing stops a second init from starting while one is in flight.
     */
    private boolean engineReady;
    private boolean preparing;

    /**
     * Last resumed activity, cleared only when that same activity pauses or is destroyed. It is
     * used to detect an IMCallActivity on screen and as the launch context for incoming calls.
     */
    private Activity currentActivity;
    private CallUi callUi;
    /**
     * A single observer instance, so prepare can remove and re-add the same object on every init
     * without registering it twice.
     */
    private final TUICallObserver observer = createObserver();

    /**
     * Engine call ID of the current session, or null after clearActive. It is compared with engine
     * end events and kit_info to tell the live call from an old one.
     */
    private String activeCallId;
    /**
     * Backend call number, assigned only from the reportStart response. Report methods that need
     * it return early, or hold the end request, while it is empty.
     */
    private String reportCallNo;
    /** An end report issued before the start reply arrived, and the epoch it belongs to. */
    private ImCallEndRequest pendingEndRequest;
    private int pendingEndEpoch;
    /**
     * True while this device is the callee. It selects result reports over end reports in
     * reportByRole and the callee wording of the record bubble.
     */
    private boolean reportIncoming;
    /**
     * Set by markReportConnected when media begins, or for a group caller when the first remote
     * user joins. It makes hasActiveCall true and makes a hangup report as hangup with a duration.
     */
    private boolean reportConnected;
    private boolean incomingAccepted; // 被叫是否已点接听
    /**
     * Wall-clock time of the first connect in the session. It feeds the fallback duration and the
     * floating entry timer.
     */
    private long connectedAtMs;
    /**
     * Total time reported by the engine's onCallEnd. resolveDurationSec prefers it to the
     * wall-clock estimate when it is positive.
     */
    private long lastTotalTimeSec;
    /**
     * Short-lived flag, cleared 2 s after a launch or by attachUi. It stops an incoming call from
     * opening another screen while one is still opening.
     */
    private boolean launchingUi;
    /**
     * Set as soon as a hangup, reject or engine end begins. It makes hasActiveCall false, and late
     * engine events are ignored or hung up again while it is set.
     */
    private boolean ending;
    private boolean hangupRequested; // 已请求挂断
    /**
     * Wall-clock time of the last group hangup, slot wait or conflict; needsWaitForGroupSlot
     * measures its one-second buffer from here.
     */
    private long hangupRequestedAtMs;
    /**
     * Incremented at each outgoing, join or incoming session. Asynchronous callbacks capture it
     * and drop their result once it has moved on.
     */
    private int callSessionEpoch;

    /**
     * The observer writes 2 for video and 1 for audio, and bindSession turns any non-positive type
     * into 1.
     */
    private int activeCallType = 1;
    private String activePeerId = "";
    private String activeGroupId = "";
    private String activePeerName = "";
    private String activePeerAvatar = "";
    private boolean sessionMutedAudio;
    private boolean sessionMutedVideo;
    /**
     * Media state saved from the call screen; bindSession resets it and turns the speaker on only
     * for type 2 calls.
     */
    private boolean sessionSpeakerOn = true;
    /**
     * Limits each session to one bubble in sendCallRecordBubble. It is reset only by bindSession,
     * or when building the message fails.
     */
    private boolean recordBubbleSent;
    /** 用户已最小化到悬浮窗（页面 finish 后仍显示悬浮入口） */
    private boolean uiMinimizedToFloat;
    /** 本轮被邀请者 userId */
    private final ArrayList<String> activeInviteeIds = new ArrayList<>();
    /** 已加入的远端 userId */
    private final Set<String> joinedRemoteIds = new LinkedHashSet<>();
    /**
     * Last video-available flag per remote user from onUserVideoAvailable; a missing entry reads
     * as false.
     */
    private final Map<String, Boolean> remoteVideoStates = new HashMap<>();
    /**
     * elapsedRealtime of each user's invitation; removeExpiredInvitation compares it with the ring
     * timeout.
     */
    private final Map<String, Long> invitationTimes = new HashMap<>();
    /**
     * Group and call this device last ended as the final participant. With forceEndedAtMs they let
     * shouldIgnoreStaleKitInfo drop kit_info that still names that call.
     */
    private String forceEndedGroupId = "";
    private String forceEndedCallId = "";
    /** 各群进行中的群通话 */
    private final Map<String, IMGroupCallKitInfo> ongoingGroupCalls = new HashMap<>();
    /**
     * Copy-on-write, so setOngoingGroupCall can iterate while listeners add or remove themselves.
     */
    private final List<OngoingGroupCallListener> ongoingGroupCallListeners = new CopyOnWriteArrayList<>();
    /** 发起前正在清理残留通话 */
    private boolean clearingResidualForPlace;
    /** 群通话槽位是否空闲 */
    private boolean groupSlotFree = true;
    /**
     * Group whose slot is being waited on; needsWaitForGroupSlot only delays a place into this
     * same group.
     */
    private String lastHangupGroupId = "";
    /**
     * Zero means no force-ended marker is active.
     */
    private long forceEndedAtMs;
    /**
     * The pending hard timeout that frees the slot. It is replaced on each enqueue and removed
     * when the slot frees earlier.
     */
    private Runnable groupSlotTimeoutRunnable;
    /**
     * Deferred place actions. markGroupSlotFree runs them after a delay, and
     * releaseGroupCallImmediately runs them at once.
     */
    private final List<Runnable> groupSlotWaiters = new ArrayList<>();

    /**
     * Registered once on the Application in init. It counts started activities for foreground
     * detection and tracks the resumed activity.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // startedActivities is declared further down; a value above zero counts as
                    // foreground in launchIncomingUi.
                    startedActivities++;
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    // Cleared only when the paused activity is the tracked one, so a late pause of
                    // an older activity does not wipe a newer resume.
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Clamped at zero, so a stop whose start was not counted, for example one that
                    // began before registration, cannot make the count negative.
                    if (startedActivities > 0) {
                        startedActivities--;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            };

    /**
     * Number of started but not yet stopped activities, maintained by lifecycleCallbacks above.
     */
    private int startedActivities;

    private IMCallManager() {
    }

    /**
     * Lazy creation is synchronized, so concurrent first calls get the same instance.
     */
    public static synchronized IMCallManager getInstance() {
        if (instance == null) {
            instance = new IMCallManager();
        }
        return instance;
    }

    // ───────── 初始化 ─────────

    public void init(@NonNull Context context) {
        if (context == null) {
            return;
        }
        // Only the application context is kept, so the singleton does not hold on to the calling
        // activity.
        appContext = context.getApplicationContext();
        // lifecycleRegistered stops repeated init calls from registering the callbacks twice.
        if (appContext instanceof Application && !lifecycleRegistered) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleRegistered = true;
        }
        prepare();
    }

    private boolean lifecycleRegistered;

    /**
     * Initialises TUICallEngine for the current TUILogin user on the main thread. It returns early
     * when not logged in, when the user ID or signature is empty, when the engine is already ready
     * for this user, or while an init is pending. Switching users tears the old engine down first.
     * Success marks the engine ready, pushes the profile, runs queued actions and queries offline
     * calls; failure fails queued callbacks.
     */
    public void prepare() {
        if (appContext == null) {
            return;
        }
        // Re-posts itself so preparing, engineReady and pendingReady are handled on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::prepare);
            return;
        }
        if (!TUILogin.isUserLogined()) {
            return;
        }
        String userId = TUILogin.getUserId();
        String userSig = TUILogin.getUserSig();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            return;
        }
        // Example: ready for user A and prepare runs again for A, so nothing happens; for user B
        // it falls through to resetEngine and a new init.
        if (engineReady && TextUtils.equals(initedUserId, userId)) {
            return;
        }
        // A call while init is pending returns here; its queued actions are drained when the
        // pending init completes.
        if (preparing) {
            return;
        }
        // 账号切换时重置
        if (!TextUtils.isEmpty(initedUserId) && !TextUtils.equals(initedUserId, userId)) {
            resetEngine();
        }
        // Cleared in both init callbacks below.
        preparing = true;
        TUICallEngine engine = TUICallEngine.createInstance(appContext);
        try {
            // Remove-then-add keeps one registration of observer on the engine across repeated
            // prepares; a failure on removal is ignored.
            engine.removeObserver(observer);
        } catch (Exception ignored) {
        }
        engine.addObserver(observer);
        engine.init(TUILogin.getSdkAppId() != 0 ? TUILogin.getSdkAppId() : DEFAULT_SDK_APP_ID, userId, userSig,
                new TUICommonDefine.Callback() {
                    @Override
                    public void onSuccess() {
                        // The result is applied on the main thread, where prepare, runWhenReady
                        // and its timeouts also work on the same fields.
                        mainHandler.post(() -> {
                            preparing = false;
                            engineReady = true;
                            initedUserId = userId;
                            Log.d(TAG, "TUICallEngine init ok user=" + userId);
                            try {
                                engine.setSelfInfo(TUILogin.getNickName(), TUILogin.getFaceUrl(), new TUICommonDefine.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg) {
                                        Log.w(TAG, "setSelfInfo " + errCode + " " + errMsg);
                                    }
                                });
                            } catch (Exception ignored) {
                            }
                            // Queued actions run only after engineReady is true, so a runWhenReady
                            // call inside one of them executes at once instead of queuing again.
                            drainPending(true, 0, null);
                            try {
                                engine.queryOfflineCall();
                            } catch (Exception ignored) {
                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        mainHandler.post(() -> {
                            preparing = false;
                            engineReady = false;
                            Log.e(TAG, "TUICallEngine init fail " + errCode + " " + errMsg);
                            // Each queued callback receives the engine error code, with a fallback
                            // message when the engine gives none; the queued actions themselves
                            // are discarded.
                            drainPending(false, errCode, TextUtils.isEmpty(errMsg)
                                    ? "通话引擎初始化失败" : errMsg);
                        });
                    }
                });
    }

    /**
     * Detaches the observer, destroys the engine instance and clears the ready flags, so the next
     * prepare starts from scratch. createInstance is called here only to reach the instance whose
     * observer must be removed.
     */
    private void resetEngine() {
        try {
            if (appContext != null) {
                TUICallEngine.createInstance(appContext).removeObserver(observer);
            }
            TUICallEngine.destroyInstance();
        } catch (Exception e) {
            Log.w(TAG, "destroy engine", e);
        }
        engineReady = false;
        preparing = false;
        initedUserId = "";
    }

    private void drainPending(boolean success, int errCode, @Nullable String errMsg) {
        // Copied and cleared before iterating, so an action that queues again through runWhenReady
        // adds to the fresh list, not the one being iterated.
        List<PendingAction> copy = new ArrayList<>(pendingReady);
        pendingReady.clear();
        for (PendingAction item : copy) {
            if (success) {
                // The callback is not called on success; each action reports through it itself, as
                // the placeCall and joinCall actions do.
                item.action.run();
            } else if (item.callback != null) {
                item.callback.onError(errCode, errMsg);
            }
        }
    }

    /**
     * Runs the action now on the main thread when the engine is ready. Otherwise it queues the
     * action, calls prepare and schedules an 8 s timeout that fails only this entry. remove
     * returns false once drainPending has taken the entry, so a drained action is never also timed
     * out.
     */
    private void runWhenReady(@NonNull Runnable action, @Nullable TUICommonDefine.Callback callback) {
        if (engineReady) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                mainHandler.post(action);
            }
            return;
        }
        PendingAction pending = new PendingAction(action, callback);
        pendingReady.add(pending);
        prepare();
        mainHandler.postDelayed(() -> {
            if (pendingReady.remove(pending)) {
                if (pending.callback != null) {
                    pending.callback.onError(-1, "通话引擎未就绪");
                }
            }
        }, ENGINE_READY_TIMEOUT_MS);
    }

    /**
     * Returns the engine instance once init has stored a context. It does not check engineReady;
     * callers that need an initialised engine go through runWhenReady.
     */
    @Nullable
    public TUICallEngine engine() {
        if (appContext == null) {
            return null;
        }
        return TUICallEngine.createInstance(appContext);
    }

    /**
     * Full teardown on logout. It hides the notification and floating entry, fails every queued
     * action with a logout message, destroys the engine and clears the session state and UI
     * listener.
     */
    public void reset() {
        IMCallIncomingNotifier.cancel(appContext);
        IMCallFloatEntry.hide(appContext);
        uiMinimizedToFloat = false;
        launchingUi = false;
        drainPending(false, -1, "已退出登录");
        resetEngine();
        clearActive();
        callUi = null;
        ending = false;
        hangupRequested = false;
    }

    // ───────── 拨打 / 接听 / 挂断 ─────────

    public void startOutgoing(@Nullable Context context, int callType, @Nullable String peerId,
                              @Nullable String peerName, @Nullable String peerAvatar,
                              @Nullable String groupId, @Nullable ArrayList<String> inviteeIds) {
        // Entry point for an outgoing call: it seeds session state and opens IMCallActivity in
        // outgoing mode; the engine call itself is placed by placeCall. A repeat for the group
        // already in a call resumes that screen, any other active call or screen shows a toast,
        // and a group with a valid ongoing call is joined instead.
        if (context == null) {
            return;
        }
        if (hasActiveCall() && !TextUtils.isEmpty(groupId) && TextUtils.equals(groupId, activeGroupId)) {
            IMCallActivity.resumeCall(context);
            return;
        }
        if (isCallUiShowing() || hasActiveCall()) {
            toast("正在通话中");
            return;
        }
        if (!TextUtils.isEmpty(groupId)) {
            IMGroupCallKitInfo ongoing = getOngoingGroupCall(groupId);
            if (ongoing != null && ongoing.isValid()) {
                startJoinGroupCall(context, ongoing, peerName, peerAvatar);
                return;
            }
        }
        prepare();
        reportIncoming = false;
        reportConnected = false;
        // The new epoch makes results from any earlier place, join or profile lookup drop
        // themselves.
        callSessionEpoch++;
        ending = false;
        hangupRequested = false;
        // Clears the force-ended marker, so kit_info for a new call in the same group is not
        // filtered as stale.
        clearForceEndedGroupCall();
        // Blocks an incoming call from opening a second screen during the 2 s window scheduled
        // below.
        launchingUi = true;
        rememberPeerProfile(peerName, peerAvatar);
        // bindSession clears the per-call maps, so the invitees are remembered after it.
        bindSession(callType, peerId, groupId);
        rememberInviteeIds(inviteeIds);
        try {
            IMCallActivity.startOutgoing(context, callType, peerId, peerName, peerAvatar, groupId, inviteeIds);
        } catch (Exception e) {
            launchingUi = false;
            Log.e(TAG, "startOutgoing", e);
            toast("无法打开通话页面");
            return;
        }
        // Cleared after 2 s even if the screen never attaches; attachUi clears it sooner.
        mainHandler.postDelayed(() -> launchingUi = false, 2_000L);
    }

    public void startJoinGroupCall(@Nullable Context context, @Nullable IMGroupCallKitInfo info,
                                   @Nullable String peerName, @Nullable String peerAvatar) {
        // A missing or invalid entry only shows a toast that the call has ended.
        if (context == null || info == null || !info.isValid()) {
            toast("通话已结束");
            return;
        }
        String groupId = info.groupId;
        if (hasActiveCall() && TextUtils.equals(groupId, activeGroupId)) {
            IMCallActivity.resumeCall(context);
            return;
        }
        if (isCallUiShowing() || hasActiveCall()) {
            toast("正在通话中");
            return;
        }
        prepare();
        reportIncoming = false;
        reportConnected = false;
        callSessionEpoch++;
        ending = false;
        hangupRequested = false;
        clearForceEndedGroupCall();
        launchingUi = true;
        // Media type comes from the kit_info video flag. The group ID is passed as both peer and
        // group, as group sessions use the group as their peer.
        int callType = info.video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE;
        ArrayList<String> members = new ArrayList<>(info.userIds);
        rememberPeerProfile(peerName, peerAvatar);
        bindSession(callType, groupId, groupId);
        rememberInviteeIds(members);
        try {
            IMCallActivity.startJoin(context, callType, groupId, peerName, peerAvatar, info.callId, members);
        } catch (Exception e) {
            launchingUi = false;
            Log.e(TAG, "startJoinGroupCall", e);
            toast("无法打开通话页面");
            return;
        }
        mainHandler.postDelayed(() -> launchingUi = false, 2_000L);
    }

    /**
     * Sanitizes callees, then, once the engine is ready, refuses a group that already has a valid
     * ongoing call with error 101012. It waits for the slot when the same group was just hung up,
     * and otherwise places directly. Both routes allow one conflict retry.
     */
    public void placeCall(@NonNull List<String> calleeIds, boolean video,
                          @Nullable String groupId, @Nullable String peerIdHint,
                          @Nullable TUICommonDefine.Callback callback) {
        // Example: [me, A, A, empty, B] becomes [A, B]; an empty result fails at once.
        List<String> callees = sanitizeCallees(calleeIds);
        if (callees.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "无法发起通话");
            }
            return;
        }
        // Only checks that a context is stored; readiness itself is awaited in runWhenReady below.
        if (engine() == null) {
            if (callback != null) {
                callback.onError(-1, "通话引擎未就绪");
            }
            return;
        }
        final boolean groupCall = !TextUtils.isEmpty(groupId);
        runWhenReady(() -> {
            if (groupCall) {
                IMGroupCallKitInfo ongoing = getOngoingGroupCall(groupId);
                if (ongoing != null && ongoing.isValid()) {
                    Log.w(TAG, "placeCall blocked, ongoing callId=" + ongoing.callId);
                    if (callback != null) {
                        // Uses the code isActiveCallConflict treats as a conflict, so callers can
                        // handle both cases alike.
                        callback.onError(101012, "群内已有通话，请加入");
                    }
                    return;
                }
            }
            // Checked after the ongoing-call test, so a group that still shows a live call is
            // never hung up here.
            if (groupCall && needsWaitForGroupSlot(groupId)) {
                Log.i(TAG, "placeCall wait group slot free groupId=" + groupId
                        + " slotFree=" + groupSlotFree + " lastHangupGroup=" + lastHangupGroupId
                        + " hangupAgeMs=" + (System.currentTimeMillis() - hangupRequestedAtMs));
                waitGroupSlotThenPlace(groupId, callees, video, peerIdHint, callback, true);
                return;
            }
            doPlaceCall(callees, video, groupId, peerIdHint, callback, true);
        }, callback);
    }

    /**
     * 加入进行中的群通话。
     */
    public void joinCall(@NonNull String callId, @Nullable String groupId, boolean video,
                         @Nullable List<String> userIds,
                         @Nullable TUICommonDefine.Callback callback) {
        // Joins an existing engine call by ID once the engine is ready. Hangup and ending are
        // checked before the join and again on success, since the user may hang up while it is in
        // flight; a late success is hung up at once. On success it reports the start, rebinds the
        // session, marks it connected right away and tells the UI.
        if (TextUtils.isEmpty(callId)) {
            if (callback != null) {
                callback.onError(-1, "通话已结束");
            }
            return;
        }
        runWhenReady(() -> {
            TUICallEngine engine = engine();
            if (engine == null) {
                if (callback != null) {
                    callback.onError(-1, "通话引擎未就绪");
                }
                return;
            }
            if (hangupRequested || ending) {
                if (callback != null) {
                    callback.onError(-1, "已取消");
                }
                return;
            }
            // Captured so a result arriving after a newer session began is dropped.
            final int epoch = callSessionEpoch;
            Log.i(TAG, "joinCall callId=" + callId + " groupId=" + groupId);
            engine.join(callId, new TUICommonDefine.Callback() {
                @Override
                public void onSuccess() {
                    if (epoch != callSessionEpoch) {
                        return;
                    }
                    if (hangupRequested || ending) {
                        forceEngineHangup(null);
                        if (callback != null) {
                            callback.onError(-1, "已取消");
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(groupId)) {
                        // The group slot stays taken until an engine end, hangup or release frees
                        // it.
                        groupSlotFree = false;
                    }
                    List<String> invitees = userIds == null
                            ? new ArrayList<>() : new ArrayList<>(userIds);
                    // Peer is the group for group calls, else the first listed user, or empty when
                    // no users were given.
                    String peer = !TextUtils.isEmpty(groupId)
                            ? groupId : (invitees.isEmpty() ? "" : invitees.get(0));
                    reportStart(video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE, peer, groupId, invitees);
                    bindSession(video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE, peer, groupId);
                    // bindSession has just cleared the per-call maps, so the invitees are stored
                    // after it.
                    rememberInviteeIds(invitees);
                    activeCallId = callId;
                    markReportConnected();
                    if (callUi != null) {
                        // Wrapped so an exception from a closing screen cannot skip the caller's
                        // callback below.
                        try {
                            callUi.onEngineCallBegin();
                        } catch (Throwable t) {
                            Log.w(TAG, "join onEngineCallBegin", t);
                        }
                    }
                    Log.i(TAG, "joinCall success callId=" + callId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Log.e(TAG, "joinCall error " + errCode + " " + errMsg);
                    if (epoch != callSessionEpoch) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(errCode, errMsg);
                    }
                }
            });
        }, callback);
    }

    /**
     * Invites more users into the running call. Candidates are sanitized, then anyone already
     * joined, already invited or repeated is dropped. On success each new user gets an invitation
     * time and joins activeInviteeIds; chatGroupId is set only for group sessions.
     */
    public void inviteUsers(@Nullable List<String> userIds, @Nullable TUICommonDefine.Callback callback) {
        List<String> callees = sanitizeCallees(userIds);
        if (callees.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "请选择要邀请的成员");
            }
            return;
        }
        // Example: candidates [B, C, C] with B joined give fresh = [C]; an empty result fails
        // without calling the engine.
        ArrayList<String> fresh = new ArrayList<>();
        for (String id : callees) {
            if (TextUtils.isEmpty(id) || joinedRemoteIds.contains(id)
                    || activeInviteeIds.contains(id) || fresh.contains(id)) {
                continue;
            }
            fresh.add(id);
        }
        if (fresh.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "所选成员已在通话中或邀请中");
            }
            return;
        }
        TUICallEngine engine = engine();
        if (engine == null) {
            if (callback != null) {
                callback.onError(-1, "通话引擎未就绪");
            }
            return;
        }
        TUICallDefine.CallParams params = new TUICallDefine.CallParams();
        params.timeout = RING_TIMEOUT_SEC;
        if (!TextUtils.isEmpty(activeGroupId)) {
            params.chatGroupId = activeGroupId;
        }
        engine.inviteUser(fresh, params, new TUICommonDefine.ValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> invited) {
                // Iterates the requested users, not the engine's returned list, so each requested
                // user is recorded as invited.
                for (String id : fresh) {
                    if (!TextUtils.isEmpty(id) && !joinedRemoteIds.contains(id)) {
                        invitationTimes.put(id, SystemClock.elapsedRealtime());
                    }
                    if (!TextUtils.isEmpty(id) && !activeInviteeIds.contains(id)) {
                        activeInviteeIds.add(id);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Places the engine call: engine.calls with chatGroupId for groups, or engine.call to the
     * first callee, with a 30 s ring timeout and offline push text. A result from an older epoch
     * is dropped. A success that arrives after a hangup is hung up and reported as cancelled. A
     * group conflict on a first attempt goes to tryJoinAfterConflict; any other error goes to the
     * callback.
     */
    private void doPlaceCall(@NonNull List<String> callees, boolean video,
                             @Nullable String groupId, @Nullable String peerIdHint,
                             @Nullable TUICommonDefine.Callback callback,
                             boolean allowConflictRetry) {
        TUICallEngine engine = engine();
        if (engine == null) {
            if (callback != null) {
                callback.onError(-1, "通话引擎未就绪");
            }
            return;
        }
        // Checked before placing, so a hangup during a slot wait or retry delay does not start a
        // new call.
        if (hangupRequested || ending) {
            Log.w(TAG, "doPlaceCall aborted ending=" + ending + " hangupRequested=" + hangupRequested);
            if (callback != null) {
                callback.onError(-1, "已取消");
            }
            return;
        }
        TUICallDefine.CallParams params = new TUICallDefine.CallParams();
        params.timeout = RING_TIMEOUT_SEC;
        params.offlinePushInfo = buildOfflinePush(video);
        TUICallDefine.MediaType mediaType = video
                ? TUICallDefine.MediaType.Video : TUICallDefine.MediaType.Audio;
        final boolean groupCall = !TextUtils.isEmpty(groupId);
        final int epoch = callSessionEpoch;
        TUICommonDefine.Callback placeCallback = new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                if (epoch != callSessionEpoch) {
                    Log.w(TAG, "placeCall success ignored, session superseded");
                    return;
                }
                if (hangupRequested || ending) {
                    Log.w(TAG, "placeCall success but user hung up, force end");
                    forceEngineHangup(null);
                    if (callback != null) {
                        callback.onError(-1, "已取消");
                    }
                    return;
                }
                if (groupCall) {
                    // The slot stays taken until an engine end, hangup or release marks it free.
                    groupSlotFree = false;
                    Log.i(TAG, "placeCall occupy group slot groupId=" + groupId);
                }
                notifyPlacePreparing(false, "place_ok");
                // Falls back to the first callee when no hint is given.
                String peer = !TextUtils.isEmpty(peerIdHint) ? peerIdHint : callees.get(0);
                reportStart(video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE, peer, groupId, callees);
                bindSession(video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE, peer, groupId);
                rememberInviteeIds(callees);
                Log.i(TAG, "placeCall success group=" + groupCall + " callees=" + callees.size());
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e(TAG, "placeCall error " + errCode + " " + errMsg);
                if (epoch != callSessionEpoch) {
                    return;
                }
                // allowConflictRetry is false on the retry from scheduleConflictRetry, so a second
                // conflict fails instead of looping.
                if (allowConflictRetry && groupCall && isActiveCallConflict(errCode, errMsg)) {
                    Log.w(TAG, "group call conflict 101012, refresh kit_info then join/retry");
                    notifyPlacePreparing(true, "conflict_retry");
                    // Marks this group's slot busy, so a placeCall arriving meanwhile waits
                    // instead of conflicting again.
                    groupSlotFree = false;
                    lastHangupGroupId = groupId == null ? "" : groupId;
                    hangupRequestedAtMs = System.currentTimeMillis();
                    tryJoinAfterConflict(groupId, video, peerIdHint, callees, callback);
                    return;
                }
                notifyPlacePreparing(false, "place_error");
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        };
        if (groupCall) {
            params.chatGroupId = groupId;
            Log.i(TAG, "place group calls, groupId=" + groupId + " callees=" + callees.size());
            engine.calls(callees, mediaType, params, placeCallback);
        } else {
            // A one-to-one call dials only the first sanitized callee.
            String only = callees.get(0);
            Log.i(TAG, "place c2c call, userId=" + only);
            engine.call(only, mediaType, params, placeCallback);
        }
    }

    /**
     * The numeric code 101012, or any of these English or Chinese messages, counts as a conflict.
     * English text is compared after lowercasing with Locale.US; Chinese text is matched as given.
     */
    private static boolean isActiveCallConflict(int errCode, @Nullable String errMsg) {
        if (errCode == 101012) {
            return true;
        }
        if (TextUtils.isEmpty(errMsg)) {
            return false;
        }
        String msg = errMsg.toLowerCase(Locale.US);
        return msg.contains("one active call")
                || msg.contains("only have one")
                || errMsg.contains("同时只能有一路")
                || errMsg.contains("只能有一个");
    }

    /**
     * Forwards the flag to callUi.onGroupCallPlacePreparing; reason is only logged. Exceptions
     * from the UI are caught so the place flow continues.
     */
    private void notifyPlacePreparing(boolean preparing, @NonNull String reason) {
        Log.i(TAG, "placePreparing=" + preparing + " reason=" + reason);
        if (callUi != null) {
            try {
                callUi.onGroupCallPlacePreparing(preparing);
            } catch (Throwable t) {
                Log.w(TAG, "onGroupCallPlacePreparing", t);
            }
        }
    }

    /**
     * 发起冲突后查询群属性：仍有进行中通话则加入，否则挂断残留后延迟重试发起。
     */
    private void tryJoinAfterConflict(@Nullable String groupId, boolean video,
                                      @Nullable String peerIdHint,
                                      @NonNull List<String> callees,
                                      @Nullable TUICommonDefine.Callback callback) {
        // Without a group there is no kit_info to read, so it goes straight to the delayed retry.
        if (TextUtils.isEmpty(groupId)) {
            scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
            return;
        }
        try {
            V2TIMManager.getGroupManager().getGroupAttributes(groupId,
                    Collections.singletonList("inner_attr_kit_info"),
                    new V2TIMValueCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> attrs) {
                            // applyGroupCallAttributes also updates the ongoing-call cache and
                            // listeners, and discards kit_info that matches a call this device
                            // recently force-ended.
                            IMGroupCallKitInfo ongoing = applyGroupCallAttributes(groupId, attrs);
                            if (ongoing != null && ongoing.isValid()) {
                                Log.i(TAG, "conflict → join callId=" + ongoing.callId);
                                notifyPlacePreparing(false, "conflict_join");
                                joinCall(ongoing.callId, groupId, ongoing.video, ongoing.userIds,
                                        new TUICommonDefine.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                if (callback != null) {
                                                    callback.onSuccess();
                                                }
                                            }

                                            @Override
                                            public void onError(int errCode, String errMsg) {
                                                Log.w(TAG, "conflict join failed " + errCode + " " + errMsg);
                                                if (callback != null) {
                                                    callback.onError(errCode, TextUtils.isEmpty(errMsg)
                                                            ? "加入通话失败" : errMsg);
                                                }
                                            }
                                        });
                                return;
                            }
                            // Makes finishByEngine treat the engine end from this hangup as slot
                            // confirmation rather than as an end the user sees.
                            clearingResidualForPlace = true;
                            // Success and failure of the residual hangup both lead to the same
                            // delayed retry.
                            forceEngineHangup(new TUICommonDefine.Callback() {
                                @Override
                                public void onSuccess() {
                                    scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
                                }

                                @Override
                                public void onError(int errCode, String errMsg) {
                                    scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // A failed attribute read is handled like having no ongoing call:
                            // clear the residue, then retry.
                            Log.w(TAG, "conflict refresh attrs " + code + " " + desc);
                            clearingResidualForPlace = true;
                            forceEngineHangup(new TUICommonDefine.Callback() {
                                @Override
                                public void onSuccess() {
                                    scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
                                }

                                @Override
                                public void onError(int errCode, String errMsg) {
                                    scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
                                }
                            });
                        }
                    });
        } catch (Throwable t) {
            Log.w(TAG, "tryJoinAfterConflict", t);
            scheduleConflictRetry(callees, video, groupId, peerIdHint, callback);
        }
    }

    /**
     * Runs 2 s later. It resets the slot and the hangup flags, then joins if the cache now shows a
     * valid call for the group, or places once more with conflict retry disabled. Example:
     * conflict at t=0, residual hangup returns at 300 ms, so the retry runs at about 2300 ms.
     */
    private void scheduleConflictRetry(@NonNull List<String> callees, boolean video,
                                       @Nullable String groupId, @Nullable String peerIdHint,
                                       @Nullable TUICommonDefine.Callback callback) {
        Log.i(TAG, "conflict hangup done, delay "
                + GROUP_CONFLICT_RETRY_DELAY_MS + "ms then retry place");
        mainHandler.postDelayed(() -> {
            clearingResidualForPlace = false;
            groupSlotFree = true;
            hangupRequested = false;
            ending = false;
            notifyPlacePreparing(false, "conflict_retry_done");
            IMGroupCallKitInfo ongoing = getOngoingGroupCall(groupId);
            if (ongoing != null && ongoing.isValid()) {
                joinCall(ongoing.callId, groupId, ongoing.video, ongoing.userIds, callback);
                return;
            }
            doPlaceCall(callees, video, groupId, peerIdHint, callback, false);
        }, GROUP_CONFLICT_RETRY_DELAY_MS);
    }

    private static final int GROUP_SLOT_WAIT_TIMEOUT_MS = 3000;

    private static final int GROUP_SLOT_SERVER_BUFFER_MS = 1000;

    /** 同群刚挂断、槽位未释放或仍在缓冲期内时需等待 */
    private boolean needsWaitForGroupSlot(@Nullable String groupId) {
        // Example: a hangup in group G 600 ms ago with the slot already free waits, since 600 <
        // 1000; at 1200 ms it does not. A busy slot for G waits whatever its age, and other groups
        // never wait.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        if (!groupSlotFree && TextUtils.equals(groupId, lastHangupGroupId)) {
            return true;
        }
        if (TextUtils.equals(groupId, lastHangupGroupId) && hangupRequestedAtMs > 0) {
            long age = System.currentTimeMillis() - hangupRequestedAtMs;
            if (age < GROUP_SLOT_SERVER_BUFFER_MS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the hard timeout, frees the slot and clears the hangup flags, then runs the captured
     * waiters 1 s later.
     */
    private void markGroupSlotFree(@NonNull String reason) {
        Log.i(TAG, "markGroupSlotFree reason=" + reason + " waiters=" + groupSlotWaiters.size());
        if (groupSlotTimeoutRunnable != null) {
            mainHandler.removeCallbacks(groupSlotTimeoutRunnable);
            groupSlotTimeoutRunnable = null;
        }
        clearingResidualForPlace = false;
        groupSlotFree = true;
        hangupRequested = false;
        ending = false;
        // Copied and cleared first, so a second free before the delay finds no waiters and none
        // runs twice.
        List<Runnable> waiters = new ArrayList<>(groupSlotWaiters);
        groupSlotWaiters.clear();
        mainHandler.postDelayed(() -> {
            for (Runnable waiter : waiters) {
                try {
                    waiter.run();
                } catch (Throwable t) {
                    Log.e(TAG, "groupSlot waiter", t);
                }
            }
        }, GROUP_SLOT_SERVER_BUFFER_MS);
    }

    /**
     * 先强制挂断残留通话，等槽位释放（引擎结束回调、软缓冲或超时）后再发起。
     */
    private void waitGroupSlotThenPlace(@NonNull String groupId,
                                        @NonNull List<String> callees, boolean video,
                                        @Nullable String peerIdHint,
                                        @Nullable TUICommonDefine.Callback callback,
                                        boolean allowConflictRetry) {
        // Marks this group's slot busy and force-hangs the local engine. The place runnable is
        // queued whichever way the hangup returns, and then runs through markGroupSlotFree (engine
        // end, soft buffer or timeout) or through releaseGroupCallImmediately.
        notifyPlacePreparing(true, "wait_slot");
        Runnable place = () -> {
            Log.i(TAG, "placeCall after slot wait groupId=" + groupId);
            notifyPlacePreparing(false, "wait_slot_done");
            doPlaceCall(callees, video, groupId, peerIdHint, callback, allowConflictRetry);
        };
        clearingResidualForPlace = true;
        groupSlotFree = false;
        lastHangupGroupId = groupId == null ? "" : groupId;
        hangupRequestedAtMs = System.currentTimeMillis();
        forceEngineHangup(new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "waitGroupSlot hangup ok, waiting end/timeout");
                enqueueGroupSlotWaiter(place);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.w(TAG, "waitGroupSlot hangup err " + errCode + " " + errMsg + ", still waiting end/timeout");
                enqueueGroupSlotWaiter(place);
            }
        });
    }

    /**
     * Queues the place action and restarts a 3 s hard timeout, plus a soft check at 1.4 s.
     * Example: enqueued at t=0 with no engine end, the soft check frees the slot at 1400 ms, the
     * waiters run at 2400 ms, and that free cancels the hard timeout.
     */
    private void enqueueGroupSlotWaiter(@Nullable Runnable place) {
        if (place == null) {
            return;
        }
        groupSlotWaiters.add(place);
        // Only one hard timeout exists at a time; a second enqueue moves the deadline to 3 s from
        // now.
        if (groupSlotTimeoutRunnable != null) {
            mainHandler.removeCallbacks(groupSlotTimeoutRunnable);
        }
        groupSlotTimeoutRunnable = () -> {
            Log.w(TAG, "group slot wait timeout, proceed place anyway");
            markGroupSlotFree("timeout");
        };
        mainHandler.postDelayed(groupSlotTimeoutRunnable, GROUP_SLOT_WAIT_TIMEOUT_MS);
        // 软缓冲到期后若仍在等待，提前放行
        mainHandler.postDelayed(() -> {
            if (!groupSlotWaiters.isEmpty() && clearingResidualForPlace) {
                Log.i(TAG, "group slot soft buffer elapsed, mark free");
                markGroupSlotFree("soft_buffer");
            }
        }, GROUP_SLOT_SERVER_BUFFER_MS + 400L);
    }

    /** 冲突后延迟重试发起的毫秒数 */
    private static final int GROUP_CONFLICT_RETRY_DELAY_MS = 2000;

    /**
     * Accepts the ringing incoming call. Setting incomingAccepted stops onUserLeave and
     * onCallCancelled from treating a caller event as ending the ringing screen. The backend
     * answer report is sent only when a callNo is known, and its outcome is only logged.
     */
    public void accept(@Nullable TUICommonDefine.Callback callback) {
        TUICallEngine engine = engine();
        if (engine == null) {
            if (callback != null) {
                callback.onError(-1, "通话引擎未就绪");
            }
            return;
        }
        incomingAccepted = true;
        engine.accept(callback);
        if (!TextUtils.isEmpty(reportCallNo)) {
            try {
                SessionHolder.getInstance().getStore().answerCall(reportCallNo)
                        .subscribe(r -> {
                        }, e -> Log.w(TAG, "report answer", e));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses the session's own peer, group and type.
     */
    public void hangup(@Nullable TUICommonDefine.Callback callback) {
        hangup(callback, null, null, 0);
    }

    /**
     * 挂断。{@code peerId}/{@code groupId}/{@code callType} 为调用方（如 IMCallActivity）
     * 持有的会话上下文，非空时先写入当前会话。
     */
    public void hangup(@Nullable TUICommonDefine.Callback callback,
                       @Nullable String peerId,
                       @Nullable String groupId,
                       int callType) {
        // Ends the call from this side. If the session has a group and no remote member has
        // joined, this device counts as the last active one: it marks the call force-ended, frees
        // the slot, deletes kit_info and, after the engine hangup, checks that the group call is
        // gone. It then reports, sends the record bubble and clears the session.
        rememberSession(peerId, groupId, callType);
        // Both flags are set first, so observer events and place or join results arriving during
        // the hangup are ignored or hung up.
        hangupRequested = true;
        ending = true;
        launchingUi = false;
        uiMinimizedToFloat = false;
        // Example: groupId " g1 " becomes "g1"; a null or empty argument falls back to
        // activeGroupId.
        String endGroupId = !TextUtils.isEmpty(groupId) ? groupId.trim() : (activeGroupId == null ? "" : activeGroupId);
        String endCallId = activeCallId == null ? "" : activeCallId;
        // Example: group g1 with no joined remote users counts as last active; with {B} joined
        // this device only leaves, and the slot stays busy until the engine end frees it.
        boolean lastActive = !TextUtils.isEmpty(endGroupId) && joinedRemoteIds.isEmpty();
        if (!TextUtils.isEmpty(endGroupId)) {
            lastHangupGroupId = endGroupId;
            hangupRequestedAtMs = System.currentTimeMillis();
            // 最后活跃者：立即释放本地群通话状态并删除 kit_info
            if (lastActive) {
                Log.i(TAG, "hangup last active → end immediately groupId="
                        + endGroupId + " activeCallId=" + endCallId);
                markForceEndedGroupCall(endGroupId, endCallId);
                releaseGroupCallImmediately(endGroupId, "last_active_hangup");
                deleteGroupCallKitInfoAttr(endGroupId);
            } else {
                groupSlotFree = false;
                Log.i(TAG, "hangup leave, others still active remainJoined=" + joinedRemoteIds.size()
                        + " groupId=" + endGroupId + " activeCallId=" + endCallId);
            }
        }
        TUICallEngine engine = engine();
        if (engine != null) {
            boolean lastActiveParticipant = lastActive;
            String groupIdForReset = endGroupId;
            engine.hangup(new TUICommonDefine.Callback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "hangup ok lastActive=" + lastActiveParticipant);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // 最后活跃者：再次强制挂断并校验群通话已结束
                    if (lastActiveParticipant && !TextUtils.isEmpty(groupIdForReset)) {
                        forceEngineHangup(null);
                        ensureGroupCallEndedAfterLastActive(groupIdForReset);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Log.w(TAG, "hangup error " + errCode + " " + errMsg);
                    // On error it still force-hangs up and, for the last member, repeats the
                    // release, kit_info deletion and end checks.
                    forceEngineHangup(null);
                    if (callback != null) {
                        callback.onError(errCode, errMsg);
                    }
                    if (lastActiveParticipant && !TextUtils.isEmpty(groupIdForReset)) {
                        releaseGroupCallImmediately(groupIdForReset, "last_active_hangup_err");
                        deleteGroupCallKitInfoAttr(groupIdForReset);
                        ensureGroupCallEndedAfterLastActive(groupIdForReset);
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess();
            // 无引擎时仍校验群通话已结束
            if (lastActive && !TextUtils.isEmpty(endGroupId)) {
                ensureGroupCallEndedAfterLastActive(endGroupId);
            }
        }
        // Connected sessions report through reportHangup with the measured duration; a ringing
        // callee reports a reject result; anything else is a caller cancel through reportEnd.
        String action;
        long duration = 0;
        if (reportConnected) {
            reportHangup();
            duration = resolveDurationSec();
            action = "hangup";
        } else if (reportIncoming) {
            reportResult(RESULT_REJECT, "用户拒绝");
            action = "reject";
        } else {
            reportEnd(3, "主叫取消");
            action = "cancel";
        }
        // The report and bubble run before clearActive, because both read reportCallNo,
        // reportIncoming and the active peer that it clears.
        IMCallIncomingNotifier.cancel(appContext);
        IMCallFloatEntry.hide(appContext);
        sendCallRecordBubble(action, duration);
        clearActive();
    }

    public void reject(@Nullable TUICommonDefine.Callback callback) {
        reject(callback, null, null, 0);
    }

    public void reject(@Nullable TUICommonDefine.Callback callback,
                       @Nullable String peerId,
                       @Nullable String groupId,
                       int callType) {
        // Refuses the call: engine reject, reject result to the backend when a callNo is known,
        // reject bubble, then clear. Unlike hangup it does not touch the group slot or kit_info.
        rememberSession(peerId, groupId, callType);
        hangupRequested = true;
        ending = true;
        TUICallEngine engine = engine();
        if (engine != null) {
            engine.reject(callback);
        } else if (callback != null) {
            callback.onSuccess();
        }
        reportResult(RESULT_REJECT, "用户拒绝");
        launchingUi = false;
        uiMinimizedToFloat = false;
        IMCallIncomingNotifier.cancel(appContext);
        IMCallFloatEntry.hide(appContext);
        sendCallRecordBubble("reject", 0);
        clearActive();
    }

    // ───────── 状态 ─────────

    public boolean hasActiveCall() {
        // ending hides the call from the moment of hangup, even while the engine still reports it;
        // otherwise a call ID or a connected report counts as active.
        if (ending) {
            return false;
        }
        return !TextUtils.isEmpty(activeCallId) || reportConnected;
    }

    public String getActivePeerId() {
        return activePeerId;
    }

    public String getActiveGroupId() {
        return activeGroupId;
    }

    public int getActiveCallType() {
        return activeCallType;
    }

    public String getActivePeerName() {
        return activePeerName;
    }

    public String getActivePeerAvatar() {
        return activePeerAvatar;
    }

    public boolean isSessionMutedAudio() {
        return sessionMutedAudio;
    }

    public boolean isSessionMutedVideo() {
        return sessionMutedVideo;
    }

    public boolean isSessionSpeakerOn() {
        return sessionSpeakerOn;
    }

    public boolean isUiMinimizedToFloat() {
        return uiMinimizedToFloat;
    }

    public long getConnectedAtMs() {
        return connectedAtMs;
    }

    /**
     * Both getters return new lists, so callers cannot change the tracked state.
     */
    public ArrayList<String> getActiveInviteeIds() {
        return new ArrayList<>(activeInviteeIds);
    }

    public ArrayList<String> getJoinedRemoteIds() {
        return new ArrayList<>(joinedRemoteIds);
    }

    /**
     * 邀请成员时需排除的 userId：自己、已加入成员、本轮被邀请者、当前对端。
     */
    public ArrayList<String> getCallInviteExcludeIds() {
        // Order of the result is self, joined users, pending invitees, then the active peer,
        // without duplicates. Example: self A, joined {B}, invitees [B, C], peer G gives [A, B, C,
        // G].
        ArrayList<String> out = new ArrayList<>();
        String self = TUILogin.getUserId();
        if (!TextUtils.isEmpty(self)) {
            out.add(self);
        }
        for (String id : joinedRemoteIds) {
            if (!TextUtils.isEmpty(id) && !out.contains(id)) {
                out.add(id);
            }
        }
        for (String id : activeInviteeIds) {
            if (!TextUtils.isEmpty(id) && !out.contains(id) && !joinedRemoteIds.contains(id)) {
                out.add(id);
            }
        }
        if (!TextUtils.isEmpty(activePeerId) && !out.contains(activePeerId)) {
            out.add(activePeerId);
        }
        return out;
    }

    public boolean isRemoteVideoAvailable(@Nullable String userId) {
        // A missing or null entry reads as false.
        return Boolean.TRUE.equals(remoteVideoStates.get(userId));
    }

    public long getInvitationTime(@Nullable String userId) {
        // Zero means the user has no invitation time in this session.
        Long time = invitationTimes.get(userId);
        return time == null ? 0L : time;
    }

    // ───────── UI ─────────

    public boolean isCallUiShowing() {
        // Any attached CallUi, a resumed IMCallActivity, the minimized flag or a visible floating
        // entry counts. New outgoing calls are refused and incoming ones are not surfaced while
        // this is true.
        return callUi != null
                || (currentActivity instanceof IMCallActivity)
                || uiMinimizedToFloat
                || IMCallFloatEntry.isShowing();
    }

    public boolean isReportIncoming() {
        return reportIncoming;
    }

    public boolean isReportConnected() {
        return reportConnected;
    }

    /**
     * Called when the call screen is ready; it clears the launch and minimized state and hides the
     * notification and floating entry.
     */
    public void attachUi(@Nullable CallUi ui) {
        callUi = ui;
        launchingUi = false;
        uiMinimizedToFloat = false;
        IMCallIncomingNotifier.cancel(appContext);
        IMCallFloatEntry.hide(appContext);
    }

    public void detachUi(@Nullable CallUi ui) {
        // Only the same instance is cleared, so an old screen finishing after a new one attached
        // keeps the new listener.
        if (callUi == ui) {
            callUi = null;
        }
    }

    public void enterMinimizedFloat(@Nullable String peerName, @Nullable String peerAvatar,
                                    boolean muteAudio, boolean muteVideo, boolean speakerOn) {
        // Profile and media state are saved for restoring the screen, and the flag is set even
        // without a context, so isCallUiShowing stays true.
        rememberPeerProfile(peerName, peerAvatar);
        rememberMediaState(muteAudio, muteVideo, speakerOn);
        uiMinimizedToFloat = true;
        if (appContext == null) {
            return;
        }
        IMCallFloatEntry.show(appContext, activePeerAvatar, connectedAtMs);
    }

    public void clearMinimizedFloat() {
        uiMinimizedToFloat = false;
        if (appContext != null) {
            IMCallFloatEntry.hide(appContext);
        }
    }

    /**
     * Example: invited at elapsedRealtime 10000 ms; at 35000 the 25 s is under 30 s and the user
     * is kept; at 41000 the user is removed from invitees, invitation times and video states, and
     * true is returned. Joined users and users without a time are never removed.
     */
    public boolean removeExpiredInvitation(@Nullable String userId) {
        Long time = invitationTimes.get(userId);
        if (joinedRemoteIds.contains(userId) || time == null) {
            return false;
        }
        if (SystemClock.elapsedRealtime() - time < RING_TIMEOUT_SEC * 1000L) {
            return false;
        }
        activeInviteeIds.remove(userId);
        invitationTimes.remove(userId);
        remoteVideoStates.remove(userId);
        return true;
    }

    /** 记录本轮被邀请成员，并为新成员记下邀请时间。 */
    public void rememberInviteeIds(@Nullable List<String> userIds) {
        // Replaces the invitee list but keeps existing invitation times, so remembering the same
        // user again does not restart the ring timer.
        activeInviteeIds.clear();
        if (userIds == null) {
            return;
        }
        for (String id : userIds) {
            if (!TextUtils.isEmpty(id) && !activeInviteeIds.contains(id)) {
                activeInviteeIds.add(id);
                if (!invitationTimes.containsKey(id)) {
                    invitationTimes.put(id, SystemClock.elapsedRealtime());
                }
            }
        }
    }

    /**
     * Empty values leave the stored name or avatar unchanged, and clearActive does not reset them.
     */
    public void rememberPeerProfile(@Nullable String peerName, @Nullable String peerAvatar) {
        if (!TextUtils.isEmpty(peerName)) {
            activePeerName = peerName.trim();
        }
        if (!TextUtils.isEmpty(peerAvatar)) {
            activePeerAvatar = peerAvatar.trim();
        }
    }

    public void rememberMediaState(boolean mutedAudio, boolean mutedVideo, boolean speakerOn) {
        sessionMutedAudio = mutedAudio;
        sessionMutedVideo = mutedVideo;
        sessionSpeakerOn = speakerOn;
    }

    public void addOngoingGroupCallListener(@Nullable OngoingGroupCallListener listener) {
        if (listener != null && !ongoingGroupCallListeners.contains(listener)) {
            ongoingGroupCallListeners.add(listener);
        }
    }

    public void removeOngoingGroupCallListener(@Nullable OngoingGroupCallListener listener) {
        if (listener == null) {
            return;
        }
        ongoingGroupCallListeners.remove(listener);
    }

    /**
     * Reads and writes of ongoingGroupCalls are synchronized on the map itself.
     */
    @Nullable
    public IMGroupCallKitInfo getOngoingGroupCall(@Nullable String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        synchronized (ongoingGroupCalls) {
            return ongoingGroupCalls.get(groupId);
        }
    }

    /**
     * 从群属性解析进行中的群通话；无效或为已强制结束的残留时清除「正在通话」。
     */
    @Nullable
    public IMGroupCallKitInfo applyGroupCallAttributes(@Nullable String groupId,
                                                       @Nullable Map<String, String> attrs) {
        // Parses kit_info, fills in the group ID when the attribute lacks one, and stores the
        // result. A valid entry matching this device's force-end within the last 8 s is hung up
        // again, deleted and cleared. The return value is read back from the cache, so null means
        // no valid ongoing call.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        IMGroupCallKitInfo info = IMGroupCallKitInfo.fromAttrs(attrs);
        if (info != null && TextUtils.isEmpty(info.groupId)) {
            // Rebuilt with the queried group, since the attribute may not carry one.
            info = new IMGroupCallKitInfo(info.callId, groupId, info.video, info.userIds);
        }
        if (info != null && info.isValid() && shouldIgnoreStaleKitInfo(groupId, info.callId)) {
            Log.w(TAG, "ignore stale kit_info after force end groupId=" + groupId
                    + " callId=" + info.callId + " users=" + info.participantCount);
            forceEngineHangup(null);
            deleteGroupCallKitInfoAttr(groupId);
            setOngoingGroupCall(groupId, null);
            return null;
        }
        setOngoingGroupCall(groupId, info != null && info.isValid() ? info : null);
        return getOngoingGroupCall(groupId);
    }

    /** 刷新某群「正在通话」状态。 */
    public void refreshOngoingGroupCall(@Nullable String groupId) {
        // Only a successful read updates the cache; an error leaves the previous entry in place.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            V2TIMManager.getGroupManager().getGroupAttributes(groupId,
                    Collections.singletonList("inner_attr_kit_info"),
                    new V2TIMValueCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> attrs) {
                            applyGroupCallAttributes(groupId, attrs);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.w(TAG, "refreshOngoingGroupCall " + code + " " + desc);
                        }
                    });
        } catch (Throwable t) {
            Log.w(TAG, "refreshOngoingGroupCall", t);
        }
    }

    /** 引擎回调统一切到主线程处理。 */
    private TUICallObserver createObserver() {
        // Each handler re-checks session flags after the post, since engine events can arrive
        // after a local hangup or for an older call.
        return new TUICallObserver() {
            @Override
            public void onCallReceived(String callId, String callerId, List<String> calleeIdList,
                                       TUICallDefine.MediaType mediaType,
                                       TUICallDefine.CallObserverExtraInfo extraInfo) {
                mainHandler.post(() -> {
                    // An incoming call while a call screen exists or is launching is not surfaced.
                    if (isCallUiShowing() || launchingUi) {
                        return;
                    }
                    launchingUi = true;
                    // Starts a fresh callee session: new epoch, cleared end flags, bubble and
                    // timing reset, then bindSession records the caller as peer.
                    activeCallId = callId;
                    reportIncoming = true;
                    reportConnected = false;
                    incomingAccepted = false;
                    callSessionEpoch++;
                    ending = false;
                    hangupRequested = false;
                    clearForceEndedGroupCall();
                    recordBubbleSent = false;
                    connectedAtMs = 0;
                    lastTotalTimeSec = 0;
                    int callType = mediaType == TUICallDefine.MediaType.Video ? ImCallStartRequest.CALL_TYPE_VIDEO : ImCallStartRequest.CALL_TYPE_VOICE;
                    String groupId = extraInfo != null ? extraInfo.chatGroupId : "";
                    bindSession(callType, callerId, groupId);
                    // Invitees are the callees minus self and duplicates, with the caller inserted
                    // first. Example: caller A and callees [me, B, B] give [A, B].
                    ArrayList<String> invitees = new ArrayList<>();
                    if (calleeIdList != null) {
                        String self = TUILogin.getUserId();
                        for (String id : calleeIdList) {
                            if (TextUtils.isEmpty(id)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(self) && self.equals(id)) {
                                continue;
                            }
                            if (!invitees.contains(id)) {
                                invitees.add(id);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(callerId) && !invitees.contains(callerId)) {
                        invitees.add(0, callerId);
                    }
                    rememberInviteeIds(invitees);
                    resolveIncomingProfileThenLaunch(callType, callerId, groupId, invitees);
                });
            }

            @Override
            public void onCallNotConnected(String callId, TUICallDefine.MediaType mediaType,
                                           TUICallDefine.CallEndReason reason, String userId,
                                           TUICallDefine.CallObserverExtraInfo extraInfo) {
                mainHandler.post(() -> {
                    // Dropped when shouldIgnoreEngineEnd finds it belongs to a different or
                    // already cleared call.
                    if (shouldIgnoreEngineEnd(callId)) {
                        Log.w(TAG, "ignore stale onCallNotConnected callId=" + callId
                                + " active=" + activeCallId);
                        return;
                    }
                    lastTotalTimeSec = 0;
                    // Media type and group are refreshed from the event, so the bubble and report
                    // describe the call that ended.
                    if (mediaType == TUICallDefine.MediaType.Video) {
                        activeCallType = 2;
                    } else if (mediaType == TUICallDefine.MediaType.Audio) {
                        activeCallType = 1;
                    }
                    if (extraInfo != null && !TextUtils.isEmpty(extraInfo.chatGroupId)) {
                        activeGroupId = extraInfo.chatGroupId;
                    }
                    finishByEngine(reason, false);
                });
            }

            @Override
            public void onCallBegin(String callId, TUICallDefine.MediaType mediaType,
                                    TUICallDefine.CallObserverExtraInfo extraInfo) {
                mainHandler.post(() -> {
                    // Set before the hangup check, so a later end event for this call matches in
                    // shouldIgnoreEngineEnd.
                    activeCallId = callId;
                    // 挂断后仍收到 onCallBegin：强制结束残留通话
                    if (hangupRequested || ending) {
                        Log.w(TAG, "onCallBegin after hangup, force end residual callId=" + callId);
                        hangupRequested = true;
                        ending = true;
                        forceEngineHangup(null);
                        return;
                    }
                    ending = false;
                    // 群通话主叫：等远端加入后才标记接通
                    if (!TextUtils.isEmpty(activeGroupId)
                            && !reportIncoming) {
                        Log.i(TAG, "group caller onCallBegin, wait remote join before connect");
                        return;
                    }
                    // One-to-one calls and every callee become connected at engine begin.
                    markReportConnected();
                    if (callUi != null) {
                        callUi.onEngineCallBegin();
                    }
                });
            }

            @Override
            public void onCallEnd(String callId, TUICallDefine.MediaType mediaType,
                                  TUICallDefine.CallEndReason reason, String userId,
                                  long totalTime, TUICallDefine.CallObserverExtraInfo extraInfo) {
                mainHandler.post(() -> {
                    if (shouldIgnoreEngineEnd(callId)) {
                        Log.w(TAG, "ignore stale onCallEnd callId=" + callId
                                + " active=" + activeCallId);
                        return;
                    }
                    // A negative total is clamped to zero; resolveDurationSec uses it only when
                    // positive.
                    lastTotalTimeSec = Math.max(0, totalTime);
                    if (mediaType == TUICallDefine.MediaType.Video) {
                        activeCallType = 2;
                    } else if (mediaType == TUICallDefine.MediaType.Audio) {
                        activeCallType = 1;
                    }
                    if (extraInfo != null && !TextUtils.isEmpty(extraInfo.chatGroupId)) {
                        activeGroupId = extraInfo.chatGroupId;
                    }
                    finishByEngine(reason, true);
                });
            }

            @Override
            public void onUserJoin(String userId) {
                // Empty IDs, events after a hangup and this user's own join are skipped.
                mainHandler.post(() -> {
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    if (hangupRequested || ending) {
                        return; // 已挂断，忽略
                    }
                    String self = TUILogin.getUserId();
                    if (!TextUtils.isEmpty(self) && self.equals(userId)) {
                        return; // 忽略自己
                    }
                    // 记录已加入的远端成员
                    joinedRemoteIds.add(userId);
                    // 群通话主叫：首个远端加入时标记接通
                    if (!TextUtils.isEmpty(activeGroupId)
                            && !reportIncoming
                            && !reportConnected) {
                        Log.i(TAG, "group remote joined, mark connected: " + userId);
                        markReportConnected();
                        if (callUi != null) {
                            callUi.onEngineCallBegin();
                        }
                    }
                    // Every remote join is forwarded, including the first one that also triggered
                    // onEngineCallBegin.
                    if (callUi != null) {
                        callUi.onRemoteUserJoined(userId);
                    }
                });
            }

            @Override
            public void onUserLeave(String userId) {
                // A leaving user is removed from every per-user collection, so a hangup afterwards
                // sees whether any remote member remains.
                mainHandler.post(() -> {
                    if (!TextUtils.isEmpty(userId)) {
                        joinedRemoteIds.remove(userId);
                        remoteVideoStates.remove(userId);
                        activeInviteeIds.remove(userId);
                        invitationTimes.remove(userId);
                        Log.i(TAG, "onUserLeave userId=" + userId
                                + " remainJoined=" + joinedRemoteIds.size()
                                + " groupId=" + activeGroupId);
                    }
                    // 被叫未接听时主叫离开：关闭来电界面
                    if (reportIncoming && !incomingAccepted && !ending
                            && TextUtils.equals(userId, activePeerId)) {
                        Log.i(TAG, "incoming waiting got caller leave, dismiss invitee UI userId=" + userId);
                        finishByEngine(TUICallDefine.CallEndReason.CANCELED, false);
                        return;
                    }
                    if (callUi != null) {
                        callUi.onUserLeave(userId);
                    }
                });
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
                mainHandler.post(() -> {
                    if (TextUtils.isEmpty(userId)
                            || hangupRequested || ending) {
                        return;
                    }
                    // Stored before forwarding, so isRemoteVideoAvailable answers for screens that
                    // attach later.
                    remoteVideoStates.put(userId, isVideoAvailable);
                    if (callUi != null) {
                        callUi.onUserVideoAvailable(userId, isVideoAvailable);
                    }
                });
            }

            @Override
            public void onKickedOffline() {
                mainHandler.post(() -> {
                    // Leaves the engine marked unusable; the next prepare initialises again if
                    // TUILogin still reports a login.
                    engineReady = false;
                    initedUserId = "";
                });
            }

            @Override
            public void onUserSigExpired() {
                mainHandler.post(() -> {
                    // prepare re-reads the current TUILogin user and signature before initialising
                    // again.
                    engineReady = false;
                    initedUserId = "";
                    prepare();
                });
            }

            @Override
            public void onCallCancelled(String userId) {
                mainHandler.post(() -> {
                    // Handled in order: a ringing callee that has not accepted is dismissed; a
                    // caller still ringing with a call ID or screen is ended; a session already
                    // ending is finished, and finishByEngine skips its reports when ending is set.
                    // Any other case is logged and ignored.
                    if (reportIncoming && !ending && !incomingAccepted) {
                        Log.i(TAG, "onCallCancelled while incoming waiting, dismiss invitee UI userId=" + userId
                                + " callId=" + activeCallId + " launchingUi=" + launchingUi);
                        finishByEngine(TUICallDefine.CallEndReason.CANCELED, false);
                        return;
                    }
                    // 主叫振铃中收到取消：结束通话
                    if (!reportIncoming && !reportConnected
                            && (!TextUtils.isEmpty(activeCallId) || isCallUiShowing())
                            && !ending) {
                        Log.i(TAG, "onCallCancelled while outgoing ringing, end call userId=" + userId
                                + " callId=" + activeCallId);
                        finishByEngine(TUICallDefine.CallEndReason.CANCELED, false);
                        return;
                    }
                    if (hangupRequested || ending) {
                        finishByEngine(TUICallDefine.CallEndReason.CANCELED, false);
                        return;
                    }
                    Log.w(TAG, "ignore stale onCallCancelled userId=" + userId
                            + " callId=" + activeCallId + " connected=" + reportConnected
                            + " accepted=" + incomingAccepted);
                });
            }

            @Override
            public void onUserReject(String userId) {
                // Reject, no response and line busy share handleRemoteDecline with the matching
                // end reason.
                mainHandler.post(() -> handleRemoteDecline(userId, TUICallDefine.CallEndReason.REJECT));
            }

            @Override
            public void onUserNoResponse(String userId) {
                mainHandler.post(() -> handleRemoteDecline(userId, TUICallDefine.CallEndReason.NO_RESPONSE));
            }

            @Override
            public void onUserLineBusy(String userId) {
                mainHandler.post(() -> handleRemoteDecline(userId, TUICallDefine.CallEndReason.LINE_BUSY));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e(TAG, "engine error " + errCode + " " + errMsg);
                // Falls back to a message carrying the error code when the engine gives no text.
                mainHandler.post(() -> toast(TextUtils.isEmpty(errMsg) ? "通话错误 " + errCode : errMsg));
            }
        };
    }

    /**
     * 远端拒绝/忙线/无应答：群通话仍有其他成员时保留通话，否则结束整通通话。
     */
    private void handleRemoteDecline(String userId, TUICallDefine.CallEndReason reason) {
        // Example: group call with invitees [B, C]; B rejects, C is still pending, so the call is
        // kept and the UI is told B left. If C then gives no response and nobody joined, the call
        // ends with NO_RESPONSE.
        if (hangupRequested || ending) {
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            activeInviteeIds.remove(userId);
            joinedRemoteIds.remove(userId);
            invitationTimes.remove(userId);
        }
        boolean groupCall = !TextUtils.isEmpty(activeGroupId);
        boolean hasOtherParticipants = !joinedRemoteIds.isEmpty()
                || !activeInviteeIds.isEmpty();
        if (groupCall && hasOtherParticipants) {
            Log.i(TAG, "remote decline keep group call userId=" + userId + " reason=" + reason);
            if (callUi != null) {
                callUi.onUserLeave(userId);
            }
            return;
        }
        Log.i(TAG, "remote decline end call userId=" + userId + " reason=" + reason);
        finishByEngine(reason, false);
    }

    /**
     * Central handler for engine-driven endings. During a slot wait or residual clear the end is
     * only a confirmation: the session is cleared and the slot freed, with no reports or UI.
     * Otherwise it frees the group slot, releases the group when no remote member remains, reports
     * by reason, sends the bubble and closes the UI or shows a toast.
     */
    private void finishByEngine(TUICallDefine.CallEndReason reason, boolean connected) {
        launchingUi = false;
        uiMinimizedToFloat = false;
        IMCallIncomingNotifier.cancel(appContext);
        IMCallFloatEntry.hide(appContext);
        // True while waitGroupSlotThenPlace or tryJoinAfterConflict is clearing a residual call
        // before placing.
        boolean waitingSlot = clearingResidualForPlace || !groupSlotWaiters.isEmpty();
        boolean groupSlotWasBusy = !groupSlotFree;
        String endGroupId = activeGroupId == null ? "" : activeGroupId.trim();
        String endCallId = activeCallId == null ? "" : activeCallId;
        if (waitingSlot) {
            Log.i(TAG, "finishByEngine slot waiter confirm reason=" + reason);
            clearActive();
            markGroupSlotFree("engine_end");
            return;
        }
        // Example: a group call in g1 ends, so lastHangupGroupId becomes g1 with the time set to
        // now and the slot freed; a new place into g1 then waits out the 1 s buffer.
        if (groupSlotWasBusy || !TextUtils.isEmpty(endGroupId)) {
            if (!TextUtils.isEmpty(endGroupId)) {
                lastHangupGroupId = endGroupId;
            }
            hangupRequestedAtMs = System.currentTimeMillis();
            groupSlotFree = true;
            Log.i(TAG, "finishByEngine mark slot free after hangup reason=" + reason
                    + " groupId=" + lastHangupGroupId);
        }
        // Set so late observer events for this call are ignored.
        hangupRequested = true;
        String toast = toastForReason(reason, connected);
        boolean uiShowing = callUi != null;
        // True when a local hangup or reject already ran; this pass then skips reports and UI, and
        // the bubble is skipped by its own flag.
        boolean alreadyEnding = ending;
        ending = true;
        // 群内已无远端成员：立即释放群通话并校验已结束
        if (!alreadyEnding && !TextUtils.isEmpty(endGroupId) && joinedRemoteIds.isEmpty()) {
            markForceEndedGroupCall(endGroupId, endCallId);
            releaseGroupCallImmediately(endGroupId, "finishByEngine_last_active");
            deleteGroupCallKitInfoAttr(endGroupId);
            ensureGroupCallEndedAfterLastActive(endGroupId);
        }
        String reportAction;
        // REJECT, LINE_BUSY and NO_RESPONSE or OFFLINE go through reportByRole; CANCELED sends a
        // callee result or a caller end; any other reason is a hangup if connected, else an error
        // carrying the toast text.
        if (reason == TUICallDefine.CallEndReason.REJECT) {
            if (!alreadyEnding) {
                reportByRole(RESULT_REJECT, "拒绝");
            }
            reportAction = "reject";
        } else if (reason == TUICallDefine.CallEndReason.LINE_BUSY) {
            if (!alreadyEnding) {
                reportByRole(RESULT_BUSY, "忙线");
            }
            reportAction = "busy";
        } else if (reason == TUICallDefine.CallEndReason.NO_RESPONSE
                || reason == TUICallDefine.CallEndReason.OFFLINE) {
            if (!alreadyEnding) {
                reportByRole(RESULT_NO_ANSWER, "未接");
            }
            reportAction = "no_answer";
        } else if (reason == TUICallDefine.CallEndReason.CANCELED) {
            if (!alreadyEnding) {
                if (reportIncoming) {
                    reportResult(6, "对方已取消");
                } else {
                    reportEnd(3, "主叫取消");
                }
            }
            reportAction = "cancel";
        } else if (connected || reportConnected) {
            if (!alreadyEnding) {
                reportHangup();
            }
            reportAction = "hangup";
        } else {
            if (!alreadyEnding) {
                reportByRole(RESULT_ERROR, TextUtils.isEmpty(toast) ? "异常结束" : toast);
            }
            reportAction = "cancel";
        }
        // Duration counts only for connected sessions, using resolveDurationSec.
        long duration = (connected || reportConnected) ? resolveDurationSec() : 0;
        sendCallRecordBubble(reportAction, duration);
        clearActive();
        if (alreadyEnding) {
            return;
        }
        // With an attached UI, the screen handles the end and its toast itself.
        if (uiShowing) {
            callUi.onEngineCallEnded(toast);
            return;
        }
        // 来电页未 attachUi 时，直接结束当前 IMCallActivity
        IMCallIncomingNotifier.cancel(appContext);
        if (currentActivity instanceof IMCallActivity && !currentActivity.isFinishing()) {
            try {
                ((IMCallActivity) currentActivity).onEngineCallEnded(toast);
            } catch (Throwable t) {
                Log.w(TAG, "finish incoming activity after cancel", t);
                // If the screen's own end handler throws, the activity is finished directly.
                currentActivity.finish();
            }
        } else if (!TextUtils.isEmpty(toast) && appContext != null) {
            toast(toast);
        }
    }

    /**
     * Starts per-session bookkeeping: trims the IDs, resets the bubble flag, timing and media
     * defaults, and clears joined users, video states and invitation times. It does not touch
     * activeCallId, reportCallNo or the epoch.
     */
    private void bindSession(int callType, @Nullable String peerId, @Nullable String groupId) {
        activeCallType = callType <= 0 ? 1 : callType;
        activePeerId = peerId == null ? "" : peerId.trim();
        activeGroupId = groupId == null ? "" : groupId.trim();
        recordBubbleSent = false;
        connectedAtMs = 0;
        lastTotalTimeSec = 0;
        sessionMutedAudio = false;
        sessionMutedVideo = false;
        sessionSpeakerOn = activeCallType == 2;
        uiMinimizedToFloat = false;
        joinedRemoteIds.clear();
        remoteVideoStates.clear();
        invitationTimes.clear();
    }

    /**
     * Clears the live state of a session; peer, group, type and profile stay readable for the
     * bubble, float entry and getters.
     */
    private void clearActive() {
        activeCallId = null;
        reportCallNo = null;
        reportIncoming = false;
        reportConnected = false;
        incomingAccepted = false;
        connectedAtMs = 0;
        lastTotalTimeSec = 0;
        activeInviteeIds.clear();
        joinedRemoteIds.clear();
        remoteVideoStates.clear();
        invitationTimes.clear();
        // recordBubbleSent 防同一会话重复；下次 bindSession 时会重置
    }

    /**
     * Only non-empty IDs and positive types overwrite, so a caller without context keeps the
     * current session values.
     */
    private void rememberSession(@Nullable String peerId, @Nullable String groupId, int callType) {
        if (!TextUtils.isEmpty(peerId)) {
            activePeerId = peerId.trim();
        }
        if (!TextUtils.isEmpty(groupId)) {
            activeGroupId = groupId.trim();
        }
        if (callType > 0) {
            activeCallType = callType;
        }
    }

    /**
     * Title is the caller's nickname or a fixed fallback, and the description depends on the media
     * type.
     */
    @NonNull
    private TUICallDefine.OfflinePushInfo buildOfflinePush(boolean video) {
        TUICallDefine.OfflinePushInfo info = new TUICallDefine.OfflinePushInfo();
        String callerName = TUILogin.getNickName();
        info.title = TextUtils.isEmpty(callerName) ? "示例商城" : callerName;
        info.desc = video ? "邀请你视频通话" : "邀请你语音通话";
        info.enableIOSBackgroundNotification = true;
        Log.i(TAG, "call offline push prepared, type=" + (video ? "video" : "audio"));
        return info;
    }

    // ───────── 通话记录气泡 ─────────

    /** 标记已接通并记录接通时间 */
    private void markReportConnected() {
        // The start time is set only once, so a repeated connect keeps the original start.
        reportConnected = true;
        if (connectedAtMs <= 0) {
            connectedAtMs = System.currentTimeMillis();
        }
    }

    /**
     * Example: engine total 0 and connected 2500 ms ago gives max(1, 2) = 2 s; connected 300 ms
     * ago gives 1 s, so a connected call shows at least a second. A call that never connected
     * gives 0.
     */
    private long resolveDurationSec() {
        if (lastTotalTimeSec > 0) {
            return lastTotalTimeSec;
        }
        if (connectedAtMs > 0) {
            return Math.max(1L, (System.currentTimeMillis() - connectedAtMs) / 1000);
        }
        return 0;
    }

    /**
     * 上报通话发起，并记录服务端返回的 callNo。
     */
    private void reportStart(int callType, String calleeId, @Nullable String groupId,
                             @Nullable List<String> inviteeIds) {
        // Sent only from the place and join paths. The callNo arrives asynchronously. An end
        // report issued before it arrives is held and sent with the late callNo; other reports
        // issued earlier are skipped because they need it.
        try {
            // Group calls send the group and the invitee list; one-to-one calls send the callee
            // and, without a list, the callee as the only invitee.
            ImCallStartRequest req = new ImCallStartRequest();
            req.setCallType(callType);
            if (!TextUtils.isEmpty(groupId)) {
                req.setSceneType(ImCallStartRequest.SCENE_GROUP);
                req.setGroupId(groupId);
                req.setInviteeIds(ImCallStartRequest.parseUserIds(inviteeIds));
            } else {
                req.setSceneType(ImCallStartRequest.SCENE_C2C);
                req.setCalleeId(ImCallStartRequest.parseUserId(calleeId));
                req.setInviteeIds(ImCallStartRequest.parseUserIds(
                        inviteeIds != null ? inviteeIds : Collections.singletonList(calleeId)));
            }
            // Example: the reply arrives after the user hung up, so ending is set and the callNo
            // is not stored; a request held by reportEnd for this epoch is then sent with it.
            final int epoch = callSessionEpoch;
            SessionHolder.getInstance().getStore().startCall(req)
                    .subscribe(r -> {
                        if (r != null && r.getData() != null) {
                            String callNo = r.getData().getCallNo();
                            if (epoch == callSessionEpoch && !ending) {
                                reportCallNo = callNo;
                            } else if (pendingEndRequest != null && pendingEndEpoch == epoch
                                    && !TextUtils.isEmpty(callNo)) {
                                ImCallEndRequest endReq = pendingEndRequest;
                                pendingEndRequest = null;
                                sendEnd(callNo, endReq);
                            }
                        }
                    }, e -> Log.w(TAG, "report start", e));
        } catch (Exception e) {
            Log.w(TAG, "report start", e);
        }
    }

    /**
     * Holds the request while the callNo is unknown. Only the latest held request is kept, and one
     * from an older epoch is never sent.
     */
    private void reportEnd(int hangupType, String text) {
        ImCallEndRequest req = new ImCallEndRequest(hangupType, text == null ? "" : text);
        if (TextUtils.isEmpty(reportCallNo)) {
            pendingEndRequest = req;
            pendingEndEpoch = callSessionEpoch;
            return;
        }
        sendEnd(reportCallNo, req);
    }

    /**
     * Fire-and-forget; failures are logged or ignored.
     */
    private static void sendEnd(String callNo, ImCallEndRequest req) {
        try {
            SessionHolder.getInstance().getStore().endCall(callNo, req)
                    .subscribe(r -> {
                    }, e -> Log.w(TAG, "report end", e));
        } catch (Exception ignored) {
        }
    }

    /**
     * Callee sends a result report, caller an end report; only the end report can be held for a
     * late callNo.
     */
    private void reportByRole(int hangupType, String text) {
        if (reportIncoming) {
            reportResult(hangupType, text);
        } else {
            reportEnd(hangupType, text);
        }
    }

    /**
     * Skipped without a callNo.
     */
    private void reportResult(int hangupType, String text) {
        if (TextUtils.isEmpty(reportCallNo)) {
            return;
        }
        try {
            ImCallResultRequest req = new ImCallResultRequest(hangupType, text == null ? "" : text);
            SessionHolder.getInstance().getStore().submitCallResult(reportCallNo, req)
                    .subscribe(r -> {
                    }, e -> Log.w(TAG, "report result", e));
        } catch (Exception ignored) {
        }
    }

    /**
     * Callee leaves the backend call and caller ends it; nothing is sent without a callNo.
     */
    private void reportHangup() {
        if (TextUtils.isEmpty(reportCallNo)) {
            return;
        }
        try {
            if (reportIncoming) {
                SessionHolder.getInstance().getStore().leaveCall(reportCallNo)
                        .subscribe(r -> {
                        }, e -> Log.w(TAG, "report leave", e));
            } else {
                reportEnd(2, "通话结束");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the 8 s window checked by shouldIgnoreStaleKitInfo.
     */
    private void markForceEndedGroupCall(@Nullable String groupId, @Nullable String callId) {
        forceEndedGroupId = groupId == null ? "" : groupId.trim();
        forceEndedCallId = callId == null ? "" : callId.trim();
        forceEndedAtMs = System.currentTimeMillis();
        Log.i(TAG, "markForceEnded groupId=" + forceEndedGroupId + " callId=" + forceEndedCallId);
    }

    /**
     * Called at each new session, so a fresh call in the same group is not filtered out.
     */
    private void clearForceEndedGroupCall() {
        forceEndedGroupId = "";
        forceEndedCallId = "";
        forceEndedAtMs = 0L;
    }

    /**
     * 立即释放本地群通话状态并执行等待中的发起任务。
     */
    private void releaseGroupCallImmediately(@NonNull String groupId, @NonNull String reason) {
        // Drops the group's cache entry before running waiters, so they do not find a call to
        // join. Unlike markGroupSlotFree it runs them at once and leaves hangupRequested and
        // ending as they are.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Log.i(TAG, "releaseGroupCallImmediately reason=" + reason + " groupId=" + groupId);
        setOngoingGroupCall(groupId, null);
        if (groupSlotTimeoutRunnable != null) {
            mainHandler.removeCallbacks(groupSlotTimeoutRunnable);
            groupSlotTimeoutRunnable = null;
        }
        clearingResidualForPlace = false;
        groupSlotFree = true;
        List<Runnable> waiters = new ArrayList<>(groupSlotWaiters);
        groupSlotWaiters.clear();
        for (Runnable waiter : waiters) {
            try {
                waiter.run();
            } catch (Throwable t) {
                Log.e(TAG, "groupSlot waiter", t);
            }
        }
    }

    /**
     * Removes the inner_attr_kit_info group attribute; on success the local entry is cleared as
     * well.
     */
    private void deleteGroupCallKitInfoAttr(@Nullable String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            V2TIMManager.getGroupManager().deleteGroupAttributes(groupId,
                    Collections.singletonList("inner_attr_kit_info"),
                    new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "delete kit_info ok groupId=" + groupId);
                            setOngoingGroupCall(groupId, null);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.w(TAG, "delete kit_info " + code + " " + desc + " groupId=" + groupId);
                        }
                    });
        } catch (Throwable t) {
            Log.w(TAG, "delete kit_info", t);
        }
    }

    /**
     * 最后活跃者离开后，按这些延迟多次校验群通话已结束。
     */
    private static final long[] ENSURE_ENDED_RETRY_DELAYS_MS = {0L, 350L, 1000L, 2200L};

    private void ensureGroupCallEndedAfterLastActive(@NonNull String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Runs up to four checks, at 0, 350, 1000 and 2200 ms after the last active participant
        // leaves; checks are skipped once a new session starts. Each re-reads kit_info and tears
        // down an attribute that still names an ended call.
        final int epoch = callSessionEpoch;
        for (long delay : ENSURE_ENDED_RETRY_DELAYS_MS) {
            mainHandler.postDelayed(() -> {
                if (epoch == callSessionEpoch) {
                    checkAndForceEndResidualGroupCall(groupId);
                }
            }, delay);
        }
    }

    /**
     * One verification pass. A valid kit_info is torn down when it names the force-ended call, or
     * when no other call is active locally; it is left when a different call is active. No valid
     * kit_info, or a failed read, only clears the cache. Example: kit_info Y while local call Z is
     * active is left; kit_info Y with no local call is torn down.
     */
    private void checkAndForceEndResidualGroupCall(@NonNull String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        final int epoch = callSessionEpoch;
        try {
            V2TIMManager.getGroupManager().getGroupAttributes(groupId,
                    Collections.singletonList("inner_attr_kit_info"),
                    new V2TIMValueCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> attrs) {
                            IMGroupCallKitInfo info = IMGroupCallKitInfo.fromAttrs(attrs);
                            if (info != null && info.isValid()) {
                                if (epoch != callSessionEpoch) {
                                    Log.i(TAG, "skip residual end, new session started callId=" + info.callId);
                                    return;
                                }
                                if (shouldIgnoreStaleKitInfo(groupId, info.callId)
                                        || (!TextUtils.isEmpty(activeCallId)
                                        && !TextUtils.equals(activeCallId, info.callId))) {
                                    if (shouldIgnoreStaleKitInfo(groupId, info.callId)) {
                                        Log.w(TAG, "kit_info still after last-active hangup, force hangup callId="
                                                + info.callId + " users=" + info.participantCount);
                                        markForceEndedGroupCall(groupId, info.callId);
                                        forceEngineHangup(null);
                                        deleteGroupCallKitInfoAttr(groupId);
                                        releaseGroupCallImmediately(groupId, "kit_info_residual");
                                        return;
                                    }
                                    Log.i(TAG, "skip residual end, new call active=" + activeCallId
                                            + " residual=" + info.callId);
                                    return;
                                }
                                Log.w(TAG, "kit_info still after last-active hangup, force hangup callId="
                                        + info.callId + " users=" + info.participantCount);
                                markForceEndedGroupCall(groupId, info.callId);
                                forceEngineHangup(null);
                                deleteGroupCallKitInfoAttr(groupId);
                                releaseGroupCallImmediately(groupId, "kit_info_residual");
                            } else {
                                setOngoingGroupCall(groupId, null);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.w(TAG, "ensureGroupCallEnded attrs " + code + " " + desc);
                            setOngoingGroupCall(groupId, null);
                        }
                    });
        } catch (Throwable t) {
            Log.w(TAG, "ensureGroupCallEnded", t);
            setOngoingGroupCall(groupId, null);
        }
    }

    /**
     * 直接调用引擎挂断，不做上报。
     */
    private void forceEngineHangup(@Nullable TUICommonDefine.Callback callback) {
        // A missing engine counts as success, so waiters and retries chained on the callback still
        // run; a thrown exception is passed on as error -1.
        TUICallEngine engine = engine();
        if (engine == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        try {
            engine.hangup(new TUICommonDefine.Callback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "forceEngineHangup ok");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Log.w(TAG, "forceEngineHangup " + errCode + " " + errMsg);
                    if (callback != null) {
                        callback.onError(errCode, errMsg);
                    }
                }
            });
        } catch (Throwable t) {
            Log.w(TAG, "forceEngineHangup exception", t);
            if (callback != null) {
                callback.onError(-1, t.getMessage());
            }
        }
    }

    /**
     * Stores or removes the entry under the map lock, then notifies listeners outside the lock
     * when something changed. An invalid info counts as removal.
     */
    private void setOngoingGroupCall(@NonNull String groupId, @Nullable IMGroupCallKitInfo info) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        IMGroupCallKitInfo previous;
        synchronized (ongoingGroupCalls) {
            previous = ongoingGroupCalls.get(groupId);
            if (info != null && info.isValid()) {
                ongoingGroupCalls.put(groupId, info);
            } else {
                ongoingGroupCalls.remove(groupId);
                info = null;
            }
        }
        // Example: previous X with 2 users and new X with 3 users is a change; null before and
        // after is not.
        boolean changed = previous == null || info == null
                ? previous != info
                : !TextUtils.equals(previous.callId, info.callId)
                || previous.participantCount != info.participantCount
                || previous.video != info.video;
        if (!changed) {
            return;
        }
        Log.i(TAG, "ongoingGroupCall groupId=" + groupId
                + " callId=" + (info == null ? "" : info.callId)
                + " users=" + (info == null ? 0 : info.participantCount)
                + " video=" + (info != null && info.video));
        for (OngoingGroupCallListener listener : ongoingGroupCallListeners) {
            try {
                listener.onOngoingGroupCallChanged(groupId, info);
            } catch (Throwable t) {
                Log.w(TAG, "ongoing listener", t);
            }
        }
    }

    /**
     * While a slot is being cleared or a hangup is requested, every end event is accepted.
     * Otherwise an end for a different call ID is ignored, and so is an end that arrives with no
     * call, screen or launch at all. Example: active X with an end for W is ignored; an end for X
     * is handled.
     */
    private boolean shouldIgnoreEngineEnd(@Nullable String callId) {
        if (groupSlotFree
                && !hangupRequested
                && !clearingResidualForPlace
                && groupSlotWaiters.isEmpty()) {
            if (!TextUtils.isEmpty(activeCallId)
                    && !TextUtils.isEmpty(callId)
                    && !TextUtils.equals(activeCallId, callId)) {
                return true;
            }
            if (TextUtils.isEmpty(activeCallId)
                    && !hangupRequested
                    && !ending
                    && groupSlotFree
                    && !isCallUiShowing()
                    && !launchingUi) {
                return true;
            }
            return false;
        }
        Log.i(TAG, "engine end accepted for slot confirm callId=" + callId
                + " slotFree=" + groupSlotFree + " hangupRequested=" + hangupRequested
                + " clearing=" + clearingResidualForPlace + " waiters=" + groupSlotWaiters.size());
        return false;
    }

    /**
     * True only for the force-ended group within 8 s of the force-end, when the call IDs match or
     * either is unknown. Example: g1/X force-ended at t=0; kit_info g1/X at 5 s is ignored, at 9 s
     * it is accepted, and g1/Y at 5 s is accepted.
     */
    private boolean shouldIgnoreStaleKitInfo(@Nullable String groupId, @Nullable String callId) {
        if (TextUtils.isEmpty(groupId) || forceEndedAtMs <= 0) {
            return false;
        }
        if (!TextUtils.equals(groupId, forceEndedGroupId)) {
            return false;
        }
        if (System.currentTimeMillis() - forceEndedAtMs > FORCE_ENDED_IGNORE_KIT_INFO_MS) {
            return false;
        }
        if (TextUtils.isEmpty(forceEndedCallId) || TextUtils.isEmpty(callId)) {
            return true;
        }
        return TextUtils.equals(callId, forceEndedCallId);
    }

    /** 强挂残留后在此时长内忽略旧 callId 的 kit_info。 */
    private static final long FORCE_ENDED_IGNORE_KIT_INFO_MS = 8_000L;

    /**
     * Text shown per end reason; any reason not listed falls back to whether the call connected.
     */
    @NonNull
    private static String toastForReason(TUICallDefine.CallEndReason reason, boolean connected) {
        if (reason == TUICallDefine.CallEndReason.REJECT) {
            return "对方已拒绝";
        }
        if (reason == TUICallDefine.CallEndReason.LINE_BUSY) {
            return "对方忙线";
        }
        if (reason == TUICallDefine.CallEndReason.NO_RESPONSE) {
            return "对方无应答";
        }
        if (reason == TUICallDefine.CallEndReason.CANCELED) {
            return "对方已取消";
        }
        if (reason == TUICallDefine.CallEndReason.OFFLINE) {
            return "对方不在线";
        }
        if (reason == TUICallDefine.CallEndReason.OTHER_DEVICE_ACCEPTED) {
            return "已在其他设备接听";
        }
        if (reason == TUICallDefine.CallEndReason.OTHER_DEVICE_REJECT) {
            return "已在其他设备拒绝";
        }
        return connected ? "通话已结束" : "通话未接通";
    }

    /**
     * Drops empty IDs, self and duplicates, keeping first-seen order and at most 9 IDs. Example:
     * 12 distinct IDs keep the first 9.
     */
    @NonNull
    private static List<String> sanitizeCallees(@Nullable List<String> calleeIds) {
        ArrayList<String> out = new ArrayList<>();
        if (calleeIds == null) {
            return out;
        }
        String self = TUILogin.getUserId();
        for (String id : calleeIds) {
            if (TextUtils.isEmpty(id) || TextUtils.equals(id, self) || out.contains(id)) {
                continue;
            }
            out.add(id);
            if (out.size() >= MAX_CALLEES) {
                break;
            }
        }
        return out;
    }

    /**
     * Based on the started-activity count kept by lifecycleCallbacks.
     */
    private boolean isAppForeground() {
        return startedActivities > 0;
    }

    // ───────── 来电界面 ─────────

    private void resolveIncomingProfileThenLaunch(final int callType,
                                                  final String callerId,
                                                  final String groupId,
                                                  final ArrayList<String> invitees) {
        // Looks up the caller's nickname and avatar but launches without them after 800 ms. The
        // first of timeout, success or error to set done[0] launches, and the others return.
        final int epoch = callSessionEpoch;
        if (TextUtils.isEmpty(callerId)) {
            launchIncomingUi(epoch, callType, callerId, "", "", groupId, invitees);
            return;
        }
        // A one-element array, so the lambda and the callback can share a mutable flag.
        final boolean[] done = {false};
        Runnable timeout = () -> {
            if (done[0]) {
                return;
            }
            done[0] = true;
            launchIncomingUi(epoch, callType, callerId, "", "", groupId, invitees);
        };
        mainHandler.postDelayed(timeout, 800L);
        try {
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(callerId),
                    new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> users) {
                            mainHandler.removeCallbacks(timeout);
                            if (done[0]) {
                                return;
                            }
                            done[0] = true;
                            String nick = "";
                            String face = "";
                            if (users != null && !users.isEmpty() && users.get(0) != null) {
                                nick = users.get(0).getNickName();
                                face = users.get(0).getFaceUrl();
                            }
                            launchIncomingUi(epoch, callType, callerId, nick, face, groupId, invitees);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            mainHandler.removeCallbacks(timeout);
                            if (done[0]) {
                                return;
                            }
                            done[0] = true;
                            launchIncomingUi(epoch, callType, callerId, "", "", groupId, invitees);
                        }
                    });
        } catch (Exception e) {
            Log.w(TAG, "resolve incoming profile", e);
            mainHandler.removeCallbacks(timeout);
            timeout.run();
        }
    }

    /**
     * Stops when the session changed or ended during the profile lookup, and clears launchingUi
     * and the notification.
     */
    private void launchIncomingUi(int epoch,
                                  int callType,
                                  String callerId,
                                  String displayName,
                                  String callerAvatar,
                                  String groupId,
                                  ArrayList<String> invitees) {
        if (epoch != callSessionEpoch || ending || hangupRequested
                || !reportIncoming || TextUtils.isEmpty(activeCallId)) {
            launchingUi = false;
            IMCallIncomingNotifier.cancel(appContext);
            Log.i(TAG, "skip launchIncomingUi, call already ended epochMatch=" + (epoch == callSessionEpoch)
                    + " ending=" + ending + " hangup=" + hangupRequested + " callId=" + activeCallId);
            return;
        }
        Context ctx = appContext;
        // In the foreground the launch uses the resumed activity; in the background it uses the
        // application context and also shows a notification.
        if (isAppForeground() && currentActivity != null && !currentActivity.isFinishing()) {
            ctx = currentActivity;
        }
        if (ctx == null) {
            launchingUi = false;
            return;
        }
        if (!isAppForeground()) {
            IMCallIncomingNotifier.show(ctx, callType, callerId, displayName, callerAvatar, groupId);
        }
        try {
            IMCallActivity.startIncoming(ctx, callType, callerId, displayName, callerAvatar, groupId, invitees);
        } catch (Exception e) {
            Log.w(TAG, "startIncoming", e);
            IMCallIncomingNotifier.show(ctx, callType, callerId, displayName, callerAvatar, groupId);
        }
        mainHandler.postDelayed(() -> launchingUi = false, 2_000L);
    }

    /**
     * Skipped without a context or text.
     */
    private void toast(String msg) {
        if (appContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    // ───────── 通话结束气泡 ─────────

    /**
     * 发送通话记录气泡：主叫发送自定义消息，被叫仅通过本地广播通知界面。
     */
    private void sendCallRecordBubble(@NonNull String action, long durationSec) {
        // Caller side builds a JSON custom message kept out of the unread count and last-message
        // preview, broadcasts it to the UI and then sends it to the peer or group. A failed send
        // inserts a local copy instead. Callee side only broadcasts. recordBubbleSent is reset if
        // building the message fails.
        if (recordBubbleSent) {
            return;
        }
        final String peerId = activePeerId;
        final String groupId = activeGroupId;
        // With neither peer nor group there is no target, and recordBubbleSent stays false.
        if (TextUtils.isEmpty(groupId) && TextUtils.isEmpty(peerId)) {
            Log.w(TAG, "skip call bubble: empty peer/group action=" + action);
            return;
        }
        recordBubbleSent = true;
        final int callType = activeCallType;
        final String callNo = reportCallNo == null ? "" : reportCallNo;
        final String safeAction = TextUtils.isEmpty(action) ? "hangup" : action;
        final long safeDuration = Math.max(0, durationSec);
        boolean iAmCaller = !reportIncoming;
        // Uses the call element type, so actionLabel's type check passes.
        final String text = actionLabel(
                V2TIM_CUSTOM_ELEM_TYPE_CALL, safeAction, callType, safeDuration, iAmCaller);
        if (!iAmCaller) {
            // 被叫：不发送消息，仅广播通知
            Log.i(TAG, "callee ui call bubble action=" + safeAction);
            notifyCallBubbleSent(null, peerId, groupId, callType, safeAction, text, safeDuration, false);
            return;
        }
        try {
            JSONObject json = buildCallJson(safeAction, callType, safeDuration, callNo, text);
            byte[] data = json.toString().getBytes("UTF-8");
            final V2TIMMessage message = V2TIMManager.getMessageManager()
                    .createCustomMessage(data, "call", null);
            if (message == null) {
                Log.w(TAG, "create call bubble message failed");
                recordBubbleSent = false;
                return;
            }
            message.setExcludedFromUnreadCount(true);
            message.setExcludedFromLastMessage(true);
            final boolean group = !TextUtils.isEmpty(groupId);
            // 先通知界面展示，再发送消息
            notifyCallBubbleSent(null, peerId, groupId, callType, safeAction, text, safeDuration, true);
            // Exactly one of user ID and group ID is passed, chosen by whether the session has a
            // group.
            V2TIMManager.getMessageManager().sendMessage(message,
                    group ? null : peerId, group ? groupId : null,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage msg) {
                            Log.i(TAG, "call bubble sent action=" + safeAction
                                    + " duration=" + safeDuration
                                    + " peer=" + peerId + " group=" + groupId);
                            // A second broadcast, now carrying the sent message's ID, follows the
                            // one made before sending.
                            notifyCallBubbleSent(msg, peerId, groupId, callType, safeAction, text,
                                    safeDuration, true);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "call bubble send failed: " + code + " " + desc
                                    + " peer=" + peerId + " group=" + groupId);
                            // 发送失败时插入本地记录
                            insertLocalCallBubble(peerId, groupId, callType, safeAction, safeDuration,
                                    callNo, text, true);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
        } catch (Exception e) {
            recordBubbleSent = false;
            Log.e(TAG, "sendCallRecordBubble", e);
        }
    }

    /**
     * Restricted to this package through setPackage; null strings are sent as empty strings.
     */
    private void notifyCallBubbleSent(@Nullable V2TIMMessage message, @Nullable String peerId,
                                      @Nullable String groupId, int callType, @Nullable String action,
                                      @Nullable String text, long duration, boolean callAsSent) {
        if (appContext == null) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_CALL_BUBBLE_SENT);
            intent.setPackage(appContext.getPackageName());
            intent.putExtra(EXTRA_CALL_PEER_ID, peerId == null ? "" : peerId);
            intent.putExtra(EXTRA_CALL_GROUP_ID, groupId == null ? "" : groupId);
            intent.putExtra(EXTRA_CALL_TYPE, callType);
            intent.putExtra(EXTRA_CALL_ACTION, action == null ? "" : action);
            intent.putExtra(EXTRA_CALL_NO, reportCallNo == null ? "" : reportCallNo);
            intent.putExtra(EXTRA_CALL_TEXT, text == null ? "" : text);
            intent.putExtra(EXTRA_CALL_DURATION, duration);
            intent.putExtra(EXTRA_CALL_AS_SENT, callAsSent);
            if (message != null && !TextUtils.isEmpty(message.getMsgID())) {
                intent.putExtra(EXTRA_CALL_MSG_ID, message.getMsgID());
            }
            appContext.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w(TAG, "notifyCallBubbleSent", e);
        }
    }

    /**
     * type, dataType and biz all carry "call"; a null callNo or text becomes an empty string, and
     * a null action leaves its key out, as JSONObject.put with null removes the key.
     */
    @NonNull
    private static JSONObject buildCallJson(@Nullable String action, int callType,
                                            long duration, @Nullable String callNo,
                                            @Nullable String text) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", "call");
        json.put("dataType", "call");
        json.put("biz", "call");
        json.put("action", action);
        json.put("callType", callType);
        json.put("duration", duration);
        json.put("callNo", callNo == null ? "" : callNo);
        json.put("text", text == null ? "" : text);
        return json;
    }

    /** 主叫发送失败时插入本地通话记录并通知界面 */
    private void insertLocalCallBubble(@NonNull String peerId, @NonNull String groupId,
                                       int callType, @NonNull String action, long duration,
                                       @NonNull String callNo, @NonNull String text, boolean callAsSent) {
        // Fallback after a failed send: stores the same payload in local history, then broadcasts.
        // Each failure path still broadcasts, with the inserted message, the uninserted one, or
        // none.
        try {
            JSONObject json = buildCallJson(action, callType, duration, callNo, text);
            byte[] data = json.toString().getBytes("UTF-8");
            final V2TIMMessage message = V2TIMManager.getMessageManager()
                    .createCustomMessage(data, "call", null);
            if (message == null) {
                notifyCallBubbleSent(null, peerId, groupId, callType, action, text, duration, callAsSent);
                return;
            }
            final boolean group = !TextUtils.isEmpty(groupId);
            final String self = V2TIMManager.getInstance().getLoginUser();
            // Sender is this user for the caller side, else the peer, falling back to this user
            // when the peer is empty.
            String sender = callAsSent ? self : peerId;
            if (TextUtils.isEmpty(sender)) {
                sender = self;
            }
            if (!group) {
                V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, peerId, sender,
                        new V2TIMValueCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage inserted) {
                                notifyCallBubbleSent(inserted, peerId, groupId, callType, action,
                                        text, duration, callAsSent);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "insert c2c call bubble failed: " + code + " " + desc);
                                notifyCallBubbleSent(message, peerId, groupId, callType, action,
                                        text, duration, callAsSent);
                            }
                        });
                return;
            }
            V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(message, groupId, sender,
                    new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage inserted) {
                            notifyCallBubbleSent(inserted, peerId, groupId, callType, action,
                                    text, duration, callAsSent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "insert group call bubble failed: " + code + " " + desc);
                            notifyCallBubbleSent(message, peerId, groupId, callType, action,
                                    text, duration, callAsSent);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "insertLocalCallBubble", e);
            notifyCallBubbleSent(null, peerId, groupId, callType, action, text, duration, callAsSent);
        }
    }

    /**
     * The only type actionLabel accepts; any other type gives an empty label.
     */
    private static final int V2TIM_CUSTOM_ELEM_TYPE_CALL = 15;

    /** 会话内通话记录的展示文案 */
    @NonNull
    public static String actionLabel(int type, @Nullable String action, int callType) {
        // Both short overloads use the caller's wording.
        return actionLabel(type, action, callType, 0, true);
    }

    @NonNull
    public static String actionLabel(int type, @Nullable String action, int callType, long duration) {
        return actionLabel(type, action, callType, duration, true);
    }

    /**
     * Example: type 15, action "hangup" and duration 75 give "通话时长 01:15"; duration 0 gives the
     * media name plus "已结束". Reject, busy, cancel and no-answer read differently for caller and
     * callee, and unknown actions show the media name alone.
     */
    @NonNull
    public static String actionLabel(int type, @Nullable String action, int callType, long duration,
                                     boolean asCaller) {
        if (type != V2TIM_CUSTOM_ELEM_TYPE_CALL) {
            return "";
        }
        String media = callType == ImCallStartRequest.CALL_TYPE_VIDEO ? "视频通话" : "语音通话";
        if ("invite".equals(action) || "start".equals(action)) {
            return media;
        }
        if ("end".equals(action) || "hangup".equals(action)) {
            if (duration > 0) {
                return "通话时长 " + formatDuration(duration);
            }
            return media + "已结束";
        }
        if ("reject".equals(action)) {
            return asCaller ? "对方已拒绝" : "已拒绝";
        }
        if ("busy".equals(action)) {
            return asCaller ? "对方忙线中" : "忙线未接听";
        }
        if ("cancel".equals(action)) {
            return asCaller ? "已取消" : "对方已取消";
        }
        if ("no_answer".equals(action) || "timeout".equals(action)) {
            return asCaller ? "对方无应答" : "未接听";
        }
        return media;
    }

    /**
     * Minutes are not split into hours: 3725 s gives "62:05", and negative input gives "00:00".
     */
    @NonNull
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        long m = s / 60;
        long sec = s % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", m, sec);
    }

    /**
     * Decodes the custom element as UTF-8, empty when absent or undecodable, and leaves the
     * decision to IMCallSignaling.isEnginePayload together with the element's description.
     */
    public static boolean isEngineSignaling(@Nullable V2TIMMessage message) {
        if (message == null || message.getCustomElem() == null) {
            return false;
        }
        byte[] data = message.getCustomElem().getData();
        String payload = "";
        if (data != null && data.length > 0) {
            try {
                payload = new String(data, "UTF-8");
            } catch (Exception ignored) {
            }
        }
        return IMCallSignaling.isEnginePayload(payload, message.getCustomElem().getDescription());
    }

}

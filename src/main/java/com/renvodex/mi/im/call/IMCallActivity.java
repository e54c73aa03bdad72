/*
 * Runs the full-screen screen for one-to-one and group voice or video calls, built on the call
 * engine that IMCallManager holds. Static starters pack the call mode and peer data into Intent
 * extras. onCreate reads them through applyIntent, registers this activity as the manager's
 * CallUi, and then either rings for an incoming call or checks permissions before placing or
 * joining a call. Manager callbacks such as onEngineCallBegin, onUserVideoAvailable and
 * onEngineCallEnded update shared flags like connected, finishingCall, mutedVideo and the
 * localCamera fields. refreshVideoPlaceholders and refreshGroupGrid turn those flags into view
 * visibility. When the screen closes it either hangs up or rejects, or, if it was minimized
 * through picture-in-picture or the float, leaves the live call with the manager.
 */
package com.renvodex.mi.im.call;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PermissionDialogs;
import com.renvodex.mi.core.widget.RoundLinearLayout;
import com.renvodex.mi.im.view.ChatForwardActivity;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import dialog.PlacePreparingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 腾讯 TUICallKit 引擎的通话界面（单聊与群聊）。
 * 显示逻辑：接听前（来电界面 接听/拒绝）→ 接通后（去掉来电 保留挂断、显示时长）→ 结束（finish）。
 */
public class IMCallActivity extends AppCompatActivity implements IMCallManager.CallUi {

    /** 来电铃声 */
    private Ringtone incomingRingtone;
    /**
     * Kept so stopIncomingRing can cancel the repeating pattern that startIncomingRing began. It
     * is null whenever no vibration is running.
     */
    private Vibrator vibrator;

    /**
     * Boolean extra. When it is true, onCreate shows the accept and reject panel, but only if the
     * manager still has an active call; otherwise the screen closes at once with a "cancelled"
     * toast.
     */
    public static final String EXTRA_INCOMING = "incoming";
    public static final String EXTRA_PEER_ID = "peerId";
    public static final String EXTRA_PEER_NAME = "peerName";
    public static final String EXTRA_PEER_AVATAR = "peerAvatar";
    public static final String EXTRA_CALL_TYPE = "callType";
    public static final String EXTRA_GROUP_ID = "groupId";
    /**
     * String ArrayList extra. applyIntent replaces inviteeIds only when this extra is present, so
     * an intent without it keeps the list from an earlier intent.
     */
    public static final String EXTRA_INVITEE_IDS = "inviteeIds";
    /** 继续显示当前通话界面 */
    public static final String EXTRA_RESUME = "resume";
    /** 加入群内已有通话 */
    public static final String EXTRA_JOIN = "join";
    /**
     * Engine call id of the group call to join. A missing or empty value makes joinExistingCall
     * end the screen with a "call ended" toast.
     */
    public static final String EXTRA_JOIN_CALL_ID = "joinCallId";
    private static final String TAG = "IMCallActivity";

    /**
     * SINGLE_TOP sends a relaunch to an existing top instance through onNewIntent instead of
     * stacking a second call screen. A context that is not an Activity also needs NEW_TASK to
     * start an activity, and REORDER_TO_FRONT brings an existing instance forward.
     */
    private static void addLaunchFlags(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    /** 构造来电界面的 Intent。 */
    public static Intent incomingIntent(
            Context context,
            int callType,
            String peerId,
            String peerName,
            String peerAvatar,
            String groupId
    ) {
        // Adds no launch flags and no invitee ids; startIncoming adds both when it starts the
        // screen itself.
        Intent intent = new Intent(context, IMCallActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_INCOMING, true);
        intent.putExtra(EXTRA_PEER_ID, peerId);
        intent.putExtra(EXTRA_PEER_NAME, peerName);
        intent.putExtra(EXTRA_PEER_AVATAR, peerAvatar);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    public static void startIncoming(Context context, int callType, String peerId, String peerName,
                                     String peerAvatar, String groupId) {
        // Passing null means EXTRA_INVITEE_IDS is left out, so the grid for an incoming group call
        // starts only from the caller and the manager's joined ids.
        startIncoming(context, callType, peerId, peerName, peerAvatar, groupId, null);
    }

    public static void startIncoming(Context context, int callType, String peerId, String peerName,
                                     String peerAvatar, String groupId, ArrayList<String> inviteeIds) {
        Intent intent = incomingIntent(context, callType, peerId, peerName, peerAvatar, groupId);
        if (inviteeIds != null) {
            intent.putStringArrayListExtra(EXTRA_INVITEE_IDS, inviteeIds);
        }
        addLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    public static void startOutgoing(Context context, int callType, String peerId, String peerName,
                                     String peerAvatar, String groupId, ArrayList<String> inviteeIds) {
        // EXTRA_INCOMING false sends onCreate down the outgoing branch: permission check, then
        // placeOutgoing.
        Intent intent = new Intent(context, IMCallActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_INCOMING, false);
        intent.putExtra(EXTRA_PEER_ID, peerId);
        intent.putExtra(EXTRA_PEER_NAME, peerName);
        intent.putExtra(EXTRA_PEER_AVATAR, peerAvatar);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        if (inviteeIds != null) {
            intent.putStringArrayListExtra(EXTRA_INVITEE_IDS, inviteeIds);
        }
        addLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    /** 加入群内已有通话；第一个 ID 同时作为对端与群 ID 传入。 */
    public static void startJoin(Context context, int callType, String groupId, String peerName,
                                 String peerAvatar, String joinCallId, ArrayList<String> inviteeIds) {
        // The group id fills both EXTRA_PEER_ID and EXTRA_GROUP_ID. Because isGroup comes from a
        // non-empty group id, a joined call always opens in grid mode unless that id is empty.
        Intent intent = new Intent(context, IMCallActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_INCOMING, false);
        intent.putExtra(EXTRA_JOIN, true);
        intent.putExtra(EXTRA_JOIN_CALL_ID, joinCallId);
        intent.putExtra(EXTRA_PEER_ID, groupId);
        intent.putExtra(EXTRA_PEER_NAME, peerName);
        intent.putExtra(EXTRA_PEER_AVATAR, peerAvatar);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        if (inviteeIds != null) {
            intent.putStringArrayListExtra(EXTRA_INVITEE_IDS, inviteeIds);
        }
        addLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    /** 根据 IMCallManager 当前通话构造恢复界面的 Intent。 */
    public static Intent resumeIntent(Context context) {
        // Rebuilds every extra from the manager's active session, so a reopened screen gets the
        // call type, direction, peer and invitees even when the first Intent is gone. Invitee ids
        // are added only when the list is non-empty, so an empty list keeps whatever applyIntent
        // already holds.
        IMCallManager mgr = IMCallManager.getInstance();
        Intent intent = new Intent(context, IMCallActivity.class);
        intent.putExtra(EXTRA_RESUME, true);
        intent.putExtra(EXTRA_CALL_TYPE, mgr.getActiveCallType());
        intent.putExtra(EXTRA_INCOMING, mgr.isReportIncoming());
        intent.putExtra(EXTRA_PEER_ID, mgr.getActivePeerId());
        intent.putExtra(EXTRA_PEER_NAME, mgr.getActivePeerName());
        intent.putExtra(EXTRA_PEER_AVATAR, mgr.getActivePeerAvatar());
        intent.putExtra(EXTRA_GROUP_ID, mgr.getActiveGroupId());
        ArrayList<String> activeInviteeIds = mgr.getActiveInviteeIds();
        if (activeInviteeIds != null && !activeInviteeIds.isEmpty()) {
            intent.putStringArrayListExtra(EXTRA_INVITEE_IDS, activeInviteeIds);
        }
        return intent;
    }

    /**
     * A null context is ignored. For a context that is not an Activity, CLEAR_TOP is added on top
     * of the usual flags, so activities stacked above an existing call screen in its task are
     * removed when it is brought back.
     */
    public static void resumeCall(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = resumeIntent(context);
        addLaunchFlags(context, intent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(intent);
    }

    /**
     * Request codes that route onRequestPermissionsResult and onActivityResult; results with any
     * other code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 7101;
    private static final int REQUEST_CALL_INVITE = 7102;

    private static final String LABEL_MUTED = "麦克风已关";

    // 状态
    private boolean incoming;
    /**
     * Set only by markConnected and restoreResumedCall. It chooses hangup over reject, gates the
     * duration timer, and makes onNewIntent stop replacing peer data.
     */
    private boolean connected;
    private boolean mutedAudio;
    private boolean frontCamera = true;
    private boolean inPictureInPicture;
    /**
     * Used only for one-to-one video. It is set from onUserVideoAvailable and
     * rebindRemoteVideoForPip, and it decides between the remote video view and the peer avatar.
     */
    private boolean remoteVideoAvailable;
    /**
     * True from the openCamera request until its posted callback runs. While true, further opens
     * are skipped and the camera toggle is disabled.
     */
    private boolean openingLocalCamera;
    private boolean localCameraOpened;
    /** 当前本地相机渲染目标（1v1 或群宫格某格）。 */
    @Nullable private TUIVideoView localCameraTarget;
    /** 本地相机是否在群宫格内。 */
    private boolean localCameraBoundToGrid;
    /** 本地相机 open 回调代际，用于丢弃被取消后的延迟回调。 */
    private int localCameraGeneration;
    /**
     * Latches once the screen starts to end; every assignment in this class sets it to true. Most
     * engine callbacks, the timers and refreshGroupGrid check it and return, so late callbacks
     * cannot revive the UI or send a second hangup.
     */
    private boolean finishingCall;
    /**
     * Remote user whose video is drawn in remoteVideoView. rebindRemoteVideoForPip uses it to
     * restart rendering and falls back to peerId when it is null.
     */
    private String remotePlayingUserId;
    /** 已收起为小窗保活，销毁界面时不挂断 */
    private boolean keepAliveMinimized;

    /**
     * Handler on the main looper. Besides the timer it carries waitingAvatarTick and the posted
     * camera callbacks, and onDestroy removes the first two from it.
     */
    private final Handler durationHandler = new Handler(Looper.getMainLooper());
    /**
     * Formats the time since connectedAt as minutes:seconds and re-posts itself every 1000 ms. For
     * example, 125 s shows "02:05" and 3725 s shows "62:05", because minutes are not wrapped into
     * hours. The tick stops by itself once connected is false, the call is finishing or tvStatus
     * is null.
     */
    private final Runnable durationTick = new Runnable() {
        @Override
        public void run() {
            if (!connected || finishingCall || tvStatus == null) return;
            long now = System.currentTimeMillis();
            long sec = Math.max(0, (now - connectedAt) / 1000);
            long m = sec / 60;
            long s = sec % 60;
            String kind = isVideo() ? "视频通话中" : "语音通话中";
            tvStatus.setText(String.format(Locale.getDefault(), "%s  %02d:%02d", kind, m, s));
            durationHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Wall-clock start of the connected period. On resume it comes from the manager, so the timer
     * continues where the earlier screen left off.
     */
    private long connectedAt;

    /**
     * Shared callback for engine operations whose result the UI does not wait on. Errors are only
     * logged.
     */
    private final TUICommonDefine.Callback ignoreCb = new TUICommonDefine.Callback() {
        @Override public void onSuccess() {}
        @Override public void onError(int errorCode, String errorMessage) {
            Log.w(TAG, "engine op " + errorCode + " " + errorMessage);
        }
    };

    // Views
    private View callRoot;
    private TUIVideoView remoteVideoView;
    private TUIVideoView localVideoView;
    private ImCallMemberGridView groupMemberGrid;
    private ImageView ivAvatar;
    private ImageView ivLocalAvatar;
    private TextView tvPeerName;
    private TextView tvStatus;
    private View llPeerInfo;
    private View llIncoming;
    private View llInCall;
    private ImageView tvMute;
    private TextView tvMuteLabel;
    private ImageView tvMuteVideo;
    private TextView tvMuteVideoLabel;
    private View layoutMuteVideo;
    private ImageView tvSpeaker;
    private TextView tvSpeakerLabel;
    /** 进入画中画。 */
    private ImageView ivMinimize;
    /** 画中画覆盖层（头像与挂断）。 */
    private View layoutPip;
    private ImageView ivPipAvatar;
    /**
     * The overlay's layout params from before the first video collapse, copied once into
     * FrameLayout params. expandPipOverlayForAudio restores from this copy.
     */
    private ViewGroup.LayoutParams layoutPipParamsBackup;
    /**
     * Parent of ivPipAvatar. It is hidden as a whole in video picture-in-picture, so only the
     * hangup strip stays over the remote video.
     */
    private View layoutPipAvatarSlot;

    /** 等待上一通结束时的准备中提示框。 */
    private PlacePreparingDialog placePreparingDialog;
    /** 是否正在等待上一通结束。 */
    private boolean placePreparing;
    /** 群宫格邀请超时后刷新。 */
    private final Runnable waitingAvatarTick = this::refreshGroupGrid;

    /**
     * Set from EXTRA_RESUME. onCreate restores from the manager's session only when this is true
     * and a call is still active.
     */
    private boolean resumeExisting;
    private boolean joiningExisting;
    private String joinCallId = "";
    /** 1 语音，2 视频 */
    private int callType = 1;
    private String peerId;
    private String peerName;
    private String peerAvatar;
    private String groupId;
    /**
     * Recomputed in applyIntent as "group id not empty". It selects grid versus one-to-one layout
     * almost everywhere.
     */
    private boolean isGroup;
    /**
     * Set before the engine request in both placeOutgoing and joinExistingCall, so a repeated
     * permission result cannot dial or join twice, and a failed attempt is not retried.
     */
    private boolean placedOutgoing;

    /**
     * Users invited by this screen, or passed in by the starter. Members whose invite expires or
     * who leave are removed from it as well.
     */
    private final ArrayList<String> inviteeIds = new ArrayList<>();
    /**
     * Insertion-ordered map from user id to grid tile. Tiles appear in the order members were
     * added, with the local user first when setupGroupParticipants builds the map.
     */
    private final LinkedHashMap<String, ImCallMemberGridView.Member> groupMembers = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window can show over the lock screen and wake the
        // display for an incoming call.
        turnScreenOnLocked();
        applyImmersiveFullscreen();
        setContentView(R.layout.activity_im_call);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The isResume flag is true here, so applyIntent skips bindPeer and loadPeerProfile; the
        // views are not bound yet, and both are called further down.
        applyIntent(getIntent(), true);
        // An incoming Intent whose call is already gone means the caller hung up before the screen
        // opened. finishingCall is set first so onDestroy does not send a reject for a call that
        // no longer exists.
        if (incoming && !resumeExisting && !IMCallManager.getInstance().hasActiveCall()) {
            finishingCall = true;
            Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Attached before any engine action so begin, end and video callbacks reach this screen.
        // Every exit path calls detachUi again.
        IMCallManager.getInstance().attachUi(this);
        IMCallIncomingNotifier.cancel(this);
        bindViews();
        bindPeer();
        loadPeerProfile();
        // Builds the group members before applyCallLayoutMode, because that method draws the grid
        // through refreshVideoPlaceholders.
        setupGroupParticipants();
        applyCallLayoutMode();
        if (resumeExisting && IMCallManager.getInstance().hasActiveCall()) {
            restoreResumedCall();
        } else if (incoming) {
            llIncoming.setVisibility(View.VISIBLE);
            llInCall.setVisibility(View.GONE);
            tvStatus.setText(isVideo() ? "邀请你视频通话" : "邀请你语音通话");
            // Only rings here. Accepting goes through acceptIncoming, which runs the permission
            // check before doAccept.
            startIncomingRing();
        } else if (joiningExisting) {
            llIncoming.setVisibility(View.GONE);
            llInCall.setVisibility(View.VISIBLE);
            tvStatus.setText("正在加入通话…");
            ensurePermissionsThenStart();
        } else {
            llIncoming.setVisibility(View.GONE);
            llInCall.setVisibility(View.VISIBLE);
            tvStatus.setText(isGroup ? "正在呼叫…" : "正在等待对方接听…");
            ensurePermissionsThenStart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A resume Intent while a call is active re-reads the extras. It then either restores the
        // connected state the manager reports, or refreshes the views and re-applies media for an
        // ongoing video call.
        if (intent != null && intent.getBooleanExtra(EXTRA_RESUME, false)
                && IMCallManager.getInstance().hasActiveCall()) {
            applyIntent(intent, false);
            // The manager reports a connection that this instance has not recorded, so
            // restoreResumedCall starts the timer and media here.
            if (!connected && IMCallManager.getInstance().isReportConnected()) {
                restoreResumedCall();
            } else {
                refreshVideoPlaceholders();
                if (isVideo() && connected) {
                    applyMediaOnConnect();
                }
            }
            return;
        }
        // Other Intents may change the peer data only before the call connects; once connected or
        // finishing, they are ignored.
        if (!connected && !finishingCall) {
            applyIntent(intent, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is finishing without a hangup or reject, while the call is still live.
        // Handing the call to the manager's minimized float keeps it running, and
        // keepAliveMinimized makes onDestroy skip hanging up.
        if (!finishingCall && !keepAliveMinimized && isFinishing()
                && IMCallManager.getInstance().hasActiveCall()) {
            keepAliveMinimized = true;
            IMCallManager.getInstance().enterMinimizedFloat(peerName, peerAvatar, mutedAudio, mutedVideo, speakerOn);
        }
    }

    @Override
    public void onDestroy() {
        dismissPlacePreparing();
        stopIncomingRing();
        IMCallIncomingNotifier.cancel(this);
        durationHandler.removeCallbacks(durationTick);
        durationHandler.removeCallbacks(waitingAvatarTick);
        IMCallManager.getInstance().detachUi(this);
        // When the call was not minimized, destroying the screen ends it: an unanswered incoming
        // call is rejected and anything else is hung up. finishingCall keeps this from repeating
        // an end that reject, hangup or finishCall already sent.
        if (!keepAliveMinimized && !IMCallManager.getInstance().isUiMinimizedToFloat()) {
            if (!finishingCall) {
                finishingCall = true;
                if (incoming && !connected) {
                    IMCallManager.getInstance().reject(ignoreCb, peerId, groupId, callType);
                } else {
                    IMCallManager.getInstance().hangup(ignoreCb, peerId, groupId, callType);
                }
            }
            super.onDestroy();
            return;
        }
        // The call was minimized, so the float is shown if it is not already, and the call keeps
        // running after this screen is gone.
        if (!IMCallFloatEntry.isShowing() && IMCallManager.getInstance().hasActiveCall()) {
            IMCallManager.getInstance().enterMinimizedFloat(peerName, peerAvatar, mutedAudio, mutedVideo, speakerOn);
        }
        super.onDestroy();
    }

    /**
     * Back does not just leave the screen. It ends the call through hangup, which rejects an
     * incoming call that was not answered.
     */
    @Override
    public void onBackPressed() {
        hangup();
    }

    private void turnScreenOnLocked() {
        // On API 27 and later, lock-screen display and screen wake-up are activity methods; older
        // versions use the matching window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * Finds and wires all views. Views that are null-checked are optional in the layout, while
     * tvReject, tvAccept, tvHangup and tvMute are used unchecked and must exist.
     */
    private void bindViews() {
        remoteVideoView = findViewById(R.id.remoteVideoView);
        localVideoView = findViewById(R.id.localVideoView);
        groupMemberGrid = findViewById(R.id.groupMemberGrid);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivLocalAvatar = findViewById(R.id.ivLocalAvatar);
        tvPeerName = findViewById(R.id.tvPeerName);
        tvStatus = findViewById(R.id.tvStatus);
        llPeerInfo = findViewById(R.id.llPeerInfo);
        llIncoming = findViewById(R.id.llIncoming);
        llInCall = findViewById(R.id.llInCall);
        tvMute = findViewById(R.id.tvMute);
        tvMuteLabel = findViewById(R.id.tvMuteLabel);
        tvMuteVideo = findViewById(R.id.tvMuteVideo);
        tvMuteVideoLabel = findViewById(R.id.tvMuteVideoLabel);
        layoutMuteVideo = findViewById(R.id.layoutMuteVideo);
        tvSpeaker = findViewById(R.id.tvSpeaker);
        tvSpeakerLabel = findViewById(R.id.tvSpeakerLabel);
        ivMinimize = findViewById(R.id.ivMinimize);
        layoutPip = findViewById(R.id.layoutPip);
        ivPipAvatar = findViewById(R.id.ivPipAvatar);
        // The parent of the PiP avatar is kept so collapsePipOverlayForVideo can hide the avatar
        // together with its slot.
        if (ivPipAvatar != null && ivPipAvatar.getParent() instanceof View) {
            layoutPipAvatarSlot = (View) ivPipAvatar.getParent();
        }
        callRoot = findViewById(R.id.callRoot);

        findViewById(R.id.tvReject).setOnClickListener(v -> rejectIncoming());
        findViewById(R.id.tvAccept).setOnClickListener(v -> acceptIncoming());
        findViewById(R.id.tvHangup).setOnClickListener(v -> hangup());
        View ivPipHangup = findViewById(R.id.ivPipHangup);
        if (ivPipHangup != null) {
            ivPipHangup.setOnClickListener(v -> hangup());
        }

        tvMute.setOnClickListener(v -> toggleMute());
        if (tvSpeaker != null) tvSpeaker.setOnClickListener(v -> toggleSpeaker());
        if (tvMuteVideo != null) tvMuteVideo.setOnClickListener(v -> toggleMuteVideo());
        if (ivMinimize != null) ivMinimize.setOnClickListener(v -> enterCallPip());

        View ivCallContacts = findViewById(R.id.ivCallContacts);
        if (ivCallContacts != null) {
            // Inviting more members is offered only in group calls; openCallInvite also rejects it
            // with a toast otherwise.
            ivCallContacts.setVisibility(isGroup ? View.VISIBLE : View.GONE);
            ivCallContacts.setOnClickListener(v -> openCallInvite());
        }
        View ivSwitchCamera = findViewById(R.id.ivSwitchCamera);
        if (ivSwitchCamera != null) {
            ivSwitchCamera.setVisibility(isVideo() ? View.VISIBLE : View.GONE);
            ivSwitchCamera.setOnClickListener(v -> switchCamera());
        }
        if (layoutMuteVideo != null) {
            layoutMuteVideo.setVisibility(isVideo() ? View.VISIBLE : View.GONE);
        } else if (tvMuteVideo != null) {
            tvMuteVideo.setVisibility(isVideo() ? View.VISIBLE : View.GONE);
        }
        // The preview stays hidden until refreshVideoPlaceholders sees an open camera. A tap on it
        // switches between the front and back camera.
        if (localVideoView != null) {
            localVideoView.setVisibility(View.GONE);
            applyLocalPreviewRound(localVideoView);
            localVideoView.setOnClickListener(v -> switchCamera());
        }
        if (groupMemberGrid != null) {
            // The grid asks this binder for video as tiles appear. The local tile opens the camera
            // into its view, remote tiles start engine rendering, and removed tiles stop it.
            // closeLocalMedia clears the binder.
            groupMemberGrid.setMediaBinder(new ImCallMemberGridView.MediaBinder() {
                @Override
                public void bindLocalVideo(@NonNull TUIVideoView videoView) {
                    openLocalCameraInto(videoView);
                }

                @Override
                public void bindRemoteVideo(@NonNull String userId, @NonNull TUIVideoView videoView) {
                    startRemoteInto(userId, videoView);
                }

                @Override
                public void unbindRemoteVideo(@NonNull String userId) {
                    TUICallEngine engine = IMCallManager.getInstance().engine();
                    if (engine != null && !TextUtils.isEmpty(userId)) {
                        engine.stopRemoteView(userId);
                    }
                }
            });
        }

        // Video calls start on the speaker and voice calls on the earpiece. restoreResumedCall
        // overrides this with the session's stored choice.
        speakerOn = isVideo();
        applySpeakerLabel();
        // Runs after the views are bound, because it records their original margins and paddings
        // as the base for the insets.
        setupSystemInsets();
    }

    private void applyCallLayoutMode() {
        // Grid mode means a group call outside picture-in-picture; in PiP, a group call shows only
        // the overlay.
        boolean gridMode = useGroupGrid();
        if (groupMemberGrid != null) {
            groupMemberGrid.setVisibility(gridMode ? View.VISIBLE : View.GONE);
            groupMemberGrid.setVideoMode(isVideo());
        }
        if (llPeerInfo != null) {
            llPeerInfo.setVisibility(gridMode ? View.GONE : View.VISIBLE);
        }
        if (tvPeerName != null) {
            if (isGroup) {
                tvPeerName.setVisibility(View.GONE);
            }
        }
        if (gridMode) {
            if (remoteVideoView != null) {
                remoteVideoView.setVisibility(View.GONE);
            }
            if (localVideoView != null) {
                localVideoView.setVisibility(View.GONE);
            }
            if (ivLocalAvatar != null) {
                ivLocalAvatar.setVisibility(View.GONE);
            }
            // The grid covers the peer-info block that normally holds tvStatus, so the status line
            // is moved to the top of the root.
            ensureStatusOverlayForGroup();
        }
        refreshVideoPlaceholders();
    }

    /** 群通话：把状态文字挪到根布局顶部，与收起按钮垂直居中对齐。 */
    private void ensureStatusOverlayForGroup() {
        if (!isGroup || tvStatus == null || callRoot == null) {
            return;
        }
        if (!(tvStatus.getParent() instanceof ViewGroup)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Falls back to 16dp when the layout margin of the minimize button was not captured or is
        // zero.
        int minimizeOffset = minimizeMarginTop > 0 ? minimizeMarginTop : Math.round(16f * density);
        int minimizeSize = Math.round(19f * density);
        if (ivMinimize != null && ivMinimize.getHeight() > 0) {
            minimizeSize = ivMinimize.getHeight();
        }
        int statusMarginTop = systemBarTop + minimizeOffset;
        int estimatedStatusHeight = Math.round(18f * density);
        // Measured with an unconstrained spec because this can run before layout; a zero result
        // falls back to an estimated 18dp height.
        tvStatus.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int statusHeight = tvStatus.getMeasuredHeight() > 0 ? tvStatus.getMeasuredHeight() : estimatedStatusHeight;
        // Centers the status line on the minimize button. For example, systemBarTop 72,
        // minimizeOffset 48, button 57px and status 45px give 72 + 48 + (57 − 45) / 2 = 126. A
        // status taller than the button could push the value above the bar, so it is clamped to
        // systemBarTop.
        statusMarginTop += (minimizeSize - statusHeight) / 2;
        if (statusMarginTop < systemBarTop) {
            statusMarginTop = systemBarTop;
        }
        // On later calls the view is already a direct child of callRoot, so only its margin
        // changes. The first call moves it out of its old parent into callRoot.
        if (tvStatus.getParent() == callRoot) {
            // Only FrameLayout params carry gravity and margins in the form used here; any other
            // type leaves the position unchanged.
            if (!(tvStatus.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                return;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvStatus.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.topMargin = statusMarginTop;
            tvStatus.setLayoutParams(params);
        } else {
            ((ViewGroup) tvStatus.getParent()).removeView(tvStatus);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.topMargin = statusMarginTop;
            ((ViewGroup) callRoot).addView(tvStatus, params);
        }
        tvStatus.setIncludeFontPadding(false);
        // The status line and minimize button are raised so the grid, which sits in the same root,
        // does not draw over them.
        tvStatus.bringToFront();
        if (ivMinimize != null) {
            ivMinimize.bringToFront();
        }
    }

    /**
     * bringToFront moves a child to the end of its parent's drawing order, so the call order sets
     * the stacking: the grid ends at the bottom and the control panels at the top. Only visible
     * views are moved.
     */
    private void bringCallChromeToFront() {
        if (groupMemberGrid != null && groupMemberGrid.getVisibility() == View.VISIBLE) {
            groupMemberGrid.bringToFront();
        }
        if (localVideoView != null && localVideoView.getVisibility() == View.VISIBLE) {
            localVideoView.bringToFront();
        }
        if (ivLocalAvatar != null && ivLocalAvatar.getVisibility() == View.VISIBLE) {
            ivLocalAvatar.bringToFront();
        }
        if (llPeerInfo != null && llPeerInfo.getVisibility() == View.VISIBLE) {
            llPeerInfo.bringToFront();
        }
        if (ivMinimize != null && ivMinimize.getVisibility() == View.VISIBLE) {
            ivMinimize.bringToFront();
        }
        if (llIncoming != null && llIncoming.getVisibility() == View.VISIBLE) {
            llIncoming.bringToFront();
        }
        if (llInCall != null && llInCall.getVisibility() == View.VISIBLE) {
            llInCall.bringToFront();
        }
        if (callRoot != null) {
            callRoot.invalidate();
        }
    }

    /**
     * The mode flags and call type are reset from every Intent, with defaults false and 1.
     * incoming keeps its earlier value when the extra is missing. Peer id, name and avatar change
     * only when non-empty, so a partial Intent cannot erase known data. The group id changes
     * whenever the extra is present, even when it is empty.
     */
    private void applyIntent(Intent intent, boolean isResume) {
        if (intent == null) return;
        resumeExisting = intent.getBooleanExtra(EXTRA_RESUME, false);
        joiningExisting = intent.getBooleanExtra(EXTRA_JOIN, false);
        String jci = intent.getStringExtra(EXTRA_JOIN_CALL_ID);
        joinCallId = jci != null ? jci : "";
        callType = intent.getIntExtra(EXTRA_CALL_TYPE, 1);
        incoming = intent.getBooleanExtra(EXTRA_INCOMING, incoming);
        String pid = intent.getStringExtra(EXTRA_PEER_ID);
        if (!TextUtils.isEmpty(pid)) peerId = pid;
        String pn = intent.getStringExtra(EXTRA_PEER_NAME);
        if (!TextUtils.isEmpty(pn)) peerName = pn;
        String pa = intent.getStringExtra(EXTRA_PEER_AVATAR);
        if (!TextUtils.isEmpty(pa)) peerAvatar = pa;
        String gid = intent.getStringExtra(EXTRA_GROUP_ID);
        // An empty but present group id clears group mode on the next line, because isGroup
        // requires a non-empty id.
        if (gid != null) groupId = gid;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_INVITEE_IDS);
        if (ids != null) {
            inviteeIds.clear();
            inviteeIds.addAll(ids);
        }
        isGroup = !TextUtils.isEmpty(groupId);
        // Only later Intents rebind the peer views; from onCreate the views are not bound yet.
        if (!isResume) {
            bindPeer();
            loadPeerProfile();
        }
    }

    private boolean useGroupGrid() {
        // Group calls fall back to the PiP overlay while in picture-in-picture, so anything that
        // tests grid mode must also check inPictureInPicture.
        return isGroup && !inPictureInPicture;
    }

    private void restoreResumedCall() {
        IMCallManager mgr = IMCallManager.getInstance();
        // Mute, camera and speaker state come from the manager's session, so a reopened screen
        // matches what the float or the earlier screen was using.
        mutedAudio = mgr.isSessionMutedAudio();
        mutedVideo = mgr.isSessionMutedVideo();
        speakerOn = mgr.isSessionSpeakerOn();
        applySpeakerLabel();
        if (tvMute != null) {
            tvMute.setImageResource(mutedAudio
                    ? R.drawable.icon_liaotian_tonghua_maikefeng_guan
                    : R.drawable.icon_liaotian_tonghua_maikefeng);
        }
        if (tvMuteLabel != null) {
            tvMuteLabel.setText(mutedAudio ? LABEL_MUTED : "麦克风已开");
        }
        if (tvMuteVideo != null) {
            tvMuteVideo.setImageResource(mutedVideo
                    ? R.drawable.icon_liaotian_tonghua_shexiangtou_guan
                    : R.drawable.icon_liaotian_tonghua_shexiangtou);
        }
        if (tvMuteVideoLabel != null) {
            tvMuteVideoLabel.setText(mutedVideo ? LABEL_VIDEO_MUTED : "摄像头已开");
        }
        if (mgr.isReportConnected()) {
            connected = true;
            // Uses the manager's connect time so the timer continues from the same start. When the
            // manager has no time, the stored value is 0 and the timer counts from now.
            connectedAt = mgr.getConnectedAtMs() > 0L ? mgr.getConnectedAtMs() : System.currentTimeMillis();
            llIncoming.setVisibility(View.GONE);
            llInCall.setVisibility(View.VISIBLE);
            // Any tick already queued is removed before posting, so two timers never run at once.
            durationHandler.removeCallbacks(durationTick);
            durationHandler.post(durationTick);
            refreshVideoPlaceholders();
            applyMediaOnConnect();
        } else if (incoming) {
            llIncoming.setVisibility(View.VISIBLE);
            llInCall.setVisibility(View.GONE);
            tvStatus.setText(isVideo() ? "邀请你视频通话" : "邀请你语音通话");
            startIncomingRing();
        } else {
            llIncoming.setVisibility(View.GONE);
            llInCall.setVisibility(View.VISIBLE);
            tvStatus.setText("正在等待对方接听…");
        }
    }

    private void openCallInvite() {
        if (isGroup && !TextUtils.isEmpty(groupId)) {
            // The manager's list of ids already in the call or already invited. The picker uses it
            // to exclude them, and onActivityResult filters against it again.
            ArrayList<String> excludeIds = IMCallManager.getInstance().getCallInviteExcludeIds();
            ChatForwardActivity.startForCallInvite(this, REQUEST_CALL_INVITE, groupId, excludeIds);
            return;
        }
        Toast.makeText(this, "仅群通话可邀请成员", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CALL_INVITE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker returns the chosen users under "user_ids". A missing or empty list does
        // nothing.
        ArrayList<String> ids = data.getStringArrayListExtra("user_ids");
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ArrayList<String> excludeIds = IMCallManager.getInstance().getCallInviteExcludeIds();
        // Drops empty ids, excluded ids and duplicates. For example, [a, b, a, c] with b excluded
        // gives [a, c].
        ArrayList<String> fresh = new ArrayList<>();
        for (String id : ids) {
            if (!TextUtils.isEmpty(id) && !excludeIds.contains(id) && !fresh.contains(id)) {
                fresh.add(id);
            }
        }
        if (fresh.isEmpty()) {
            Toast.makeText(this, "所选成员已在通话中或邀请中", Toast.LENGTH_SHORT).show();
            return;
        }
        IMCallManager.getInstance().inviteUsers(fresh, new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                Toast.makeText(IMCallActivity.this, "已发出邀请", Toast.LENGTH_SHORT).show();
                if (isGroup) {
                    for (String userId : fresh) {
                        // New invitees are added as waiting tiles (joined false).
                        // upsertGroupMember starts their 30-second countdown, and profiles fill in
                        // names and avatars later.
                        upsertGroupMember(userId, null, null, false, false);
                    }
                    loadGroupMemberProfiles(fresh);
                    refreshGroupGrid();
                }
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(IMCallActivity.this,
                        TextUtils.isEmpty(message) ? "邀请失败" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void applyLocalPreviewRound(View view) {
        if (view == null) {
            return;
        }
        // 6dp corner radius. The outline is computed from the view's current size when it is
        // drawn, so the rounding follows resizes.
        float radius = 6f * getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    private void joinExistingCall() {
        if (placedOutgoing || finishingCall) {
            return;
        }
        // Marked before the empty-id check, so a join that ends the screen can never be retried by
        // another permission result.
        placedOutgoing = true;
        if (TextUtils.isEmpty(joinCallId)) {
            Toast.makeText(this, "通话已结束", Toast.LENGTH_SHORT).show();
            finishCall(null);
            return;
        }
        IMCallManager.getInstance().joinCall(
                joinCallId, groupId, isVideo(), inviteeIds,
                new TUICommonDefine.Callback() {
                    @Override
                    public void onSuccess() {
                        // A successful join counts as connected without waiting for
                        // onEngineCallBegin; markConnected ignores the second call when that
                        // callback arrives.
                        if (finishingCall) return;
                        if (!connected) {
                            markConnected();
                        }
                        if (isVideo()) refreshGroupGrid();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(IMCallActivity.this,
                                TextUtils.isEmpty(message) ? "加入通话失败" : message, Toast.LENGTH_SHORT).show();
                        finishCall(null);
                    }
                });
    }

    private void placeOutgoing() {
        if (placedOutgoing || finishingCall) {
            return;
        }
        placedOutgoing = true;
        // Invitees take priority; with none, the single peer is called. If both are empty, the
        // list passed to the engine is empty.
        ArrayList<String> targets = new ArrayList<>();
        if (!inviteeIds.isEmpty()) {
            targets.addAll(inviteeIds);
        } else if (!TextUtils.isEmpty(peerId)) {
            targets.add(peerId);
        }
        // One-to-one video opens the preview before dialing. openLocalCameraInto skips a camera
        // that is already opening or open into the same view, so the second call in onSuccess is
        // harmless.
        if (isVideo() && !isGroup) {
            openLocalCamera();
        }
        // One-to-one calls pass an empty group id. peerId is passed in both kinds of call.
        IMCallManager.getInstance().placeCall(targets, isVideo(), isGroup ? groupId : "", peerId,
                new TUICommonDefine.Callback() {
                    @Override
                    public void onSuccess() {
                        if (finishingCall) return;
                        if (isVideo()) {
                            if (isGroup) {
                                refreshGroupGrid();
                            } else {
                                openLocalCamera();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(IMCallActivity.this,
                                TextUtils.isEmpty(message) ? "发起通话失败" : message, Toast.LENGTH_SHORT).show();
                        finishCall(null);
                    }
                });
    }

    private boolean isVideo() {
        // Only 2 means video; 1 and any other value behave as a voice call.
        return callType == 2;
    }

    /**
     * Fetches the profile only when the name or avatar is missing, and fills only the missing
     * fields. Errors are ignored, so bindPeer keeps showing the id in place of an unknown name.
     */
    private void loadPeerProfile() {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        if (!TextUtils.isEmpty(peerName) && !TextUtils.isEmpty(peerAvatar)) {
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(peerId),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        // The screen may have closed while the request was in flight, and the
                        // result can be empty or hold a null entry; all of these cases are
                        // skipped.
                        if (isFinishing() || infos == null || infos.isEmpty() || infos.get(0) == null) {
                            return;
                        }
                        V2TIMUserFullInfo info = infos.get(0);
                        if (TextUtils.isEmpty(peerName)) {
                            peerName = info.getNickName();
                        }
                        if (TextUtils.isEmpty(peerAvatar)) {
                            peerAvatar = info.getFaceUrl();
                        }
                        bindPeer();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    /**
     * De-duplicates the ids and updates only members still in groupMembers, so a tile removed
     * while the request was pending is not brought back. Empty nicknames or face URLs keep the old
     * values, and the grid is refreshed once per batch.
     */
    private void loadGroupMemberProfiles(List<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        ArrayList<String> unique = new ArrayList<>();
        for (String id : userIds) {
            if (!TextUtils.isEmpty(id) && !unique.contains(id)) {
                unique.add(id);
            }
        }
        if (unique.isEmpty()) {
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(unique, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (isFinishing() || infos == null) {
                    return;
                }
                for (V2TIMUserFullInfo info : infos) {
                    if (info == null || TextUtils.isEmpty(info.getUserID())) {
                        continue;
                    }
                    ImCallMemberGridView.Member member = groupMembers.get(info.getUserID());
                    if (member == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(info.getNickName())) {
                        member.name = info.getNickName();
                    }
                    if (!TextUtils.isEmpty(info.getFaceUrl())) {
                        member.avatar = info.getFaceUrl();
                    }
                }
                refreshGroupGrid();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * The name falls back to the peer id and then to an empty string. An empty avatar loads the
     * default drawable, which also serves as placeholder and error image, inside a black
     * circle-cropped frame.
     */
    private void bindPeer() {
        if (tvPeerName != null) {
            if (isGroup) {
                tvPeerName.setVisibility(View.GONE);
            } else {
                tvPeerName.setVisibility(View.VISIBLE);
                tvPeerName.setText(
                        TextUtils.isEmpty(peerName) ? (peerId != null ? peerId : "") : peerName);
            }
        }
        Object avatar = TextUtils.isEmpty(peerAvatar) ? R.drawable.live_question_head : peerAvatar;
        if (ivAvatar != null) {
            ivAvatar.setBackgroundColor(0xFF000000);
            Glide.with(this).load(avatar).placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head).circleCrop().into(ivAvatar);
        }
        if (ivPipAvatar != null) {
            ivPipAvatar.setBackgroundColor(0xFF000000);
            Glide.with(this).load(avatar).placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head).circleCrop().into(ivPipAvatar);
        }
        // The manager keeps the name and avatar so the float and a resumed screen show the same
        // peer without fetching again.
        IMCallManager.getInstance().rememberPeerProfile(peerName, peerAvatar);
        bindSelfAvatar();
    }

    /** 本人头像（网络或默认）。 */
    private void bindSelfAvatar() {
        if (ivLocalAvatar == null) {
            return;
        }
        // An exception from the login module leaves faceUrl empty, so the default drawable is
        // used.
        String faceUrl = "";
        try {
            faceUrl = TUILogin.getFaceUrl();
        } catch (Exception ignore) {
        }
        Object avatar = TextUtils.isEmpty(faceUrl) ? R.drawable.live_question_head : faceUrl;
        ivLocalAvatar.setBackgroundColor(0xFF000000);
        Glide.with(this).load(avatar).placeholder(R.drawable.live_question_head)
                .error(R.drawable.live_question_head).circleCrop().into(ivLocalAvatar);
    }

    // -------- 群成员宫格 --------
    private void setupGroupParticipants() {
        if (!isGroup) {
            groupMembers.clear();
            return;
        }
        groupMembers.clear();
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(loginUser)) {
            ImCallMemberGridView.Member self = new ImCallMemberGridView.Member(loginUser);
            self.self = true;
            self.joined = true;
            self.videoAvailable = isVideo() && !mutedVideo;
            try {
                self.name = TUILogin.getNickName();
                self.avatar = TUILogin.getFaceUrl();
            } catch (Exception ignore) {
            }
            if (TextUtils.isEmpty(self.name)) {
                self.name = "我";
            }
            groupMembers.put(loginUser, self);
        }
        IMCallManager mgr = IMCallManager.getInstance();
        ArrayList<String> ids;
        if (resumeExisting) {
            ids = mgr.getActiveInviteeIds();
        } else {
            ids = new ArrayList<>(inviteeIds);
        }
        for (String id : mgr.getJoinedRemoteIds()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (incoming && !TextUtils.isEmpty(peerId) && !ids.contains(peerId)) {
            ids.add(0, peerId);
        }
        for (String id : ids) {
            // The local user already has the self tile and empty ids cannot form a tile, so both
            // are skipped.
            if (TextUtils.isEmpty(id) || (!TextUtils.isEmpty(loginUser) && loginUser.equals(id))) {
                continue;
            }
            ImCallMemberGridView.Member member = new ImCallMemberGridView.Member(id);
            member.joined = mgr.getJoinedRemoteIds().contains(id);
            member.videoAvailable = mgr.isRemoteVideoAvailable(id) && isVideo();
            member.invitedAtMs = mgr.getInvitationTime(id);
            // When the manager has no invitation time, the countdown starts from now, so a tile
            // that was never timed still expires 30 seconds later.
            if (member.invitedAtMs <= 0L) {
                member.invitedAtMs = SystemClock.elapsedRealtime();
            }
            if (id.equals(peerId)) {
                member.name = peerName;
                member.avatar = peerAvatar;
                // The caller of an incoming call is shown as joined once this side is connected,
                // even if the manager has not listed them.
                member.joined = member.joined || connected;
            }
            groupMembers.put(id, member);
        }
        loadGroupMemberProfiles(new ArrayList<>(groupMembers.keySet()));
        refreshGroupGrid();
    }

    /**
     * Adds a tile or updates one. joined and videoAvailable only move from false to true here;
     * clearing them happens in onUserVideoAvailable and refreshGroupGrid.
     */
    private void upsertGroupMember(String userId, String name, String avatar, boolean joined, boolean videoAvailable) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ImCallMemberGridView.Member member = groupMembers.get(userId);
        if (member == null) {
            member = new ImCallMemberGridView.Member(userId);
            member.invitedAtMs = SystemClock.elapsedRealtime();
            groupMembers.put(userId, member);
        }
        if (!TextUtils.isEmpty(name)) {
            member.name = name;
        }
        // A null avatar keeps the old one, while any non-null value, even an empty one, replaces
        // it. Names are replaced only when non-empty.
        if (avatar != null) {
            member.avatar = avatar;
        }
        member.joined = joined || member.joined;
        // A member who is still waiting takes the manager's invitation time, so the grid and the
        // manager count down from the same moment.
        if (!joined && !member.joined) {
            member.invitedAtMs = IMCallManager.getInstance().getInvitationTime(userId);
            if (member.invitedAtMs <= 0L) {
                member.invitedAtMs = SystemClock.elapsedRealtime();
            }
        }
        if (videoAvailable) {
            member.videoAvailable = true;
        }
        // Looks up the missing name or avatar in the background; the results are applied later by
        // loadGroupMemberProfiles.
        if (TextUtils.isEmpty(member.name) || TextUtils.isEmpty(member.avatar)) {
            loadGroupMemberProfiles(Collections.singletonList(userId));
        }
    }

    private void refreshGroupGrid() {
        if (groupMemberGrid == null || !isGroup || finishingCall || isFinishing()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Iterates over a copy because expired members are removed from groupMembers inside the
        // loop.
        for (ImCallMemberGridView.Member member : new ArrayList<>(groupMembers.values())) {
            long invitationTime = IMCallManager.getInstance().getInvitationTime(member.userId);
            boolean joined = member.joined;
            if (!joined && invitationTime > 0L) {
                member.invitedAtMs = invitationTime;
            }
            if (member.self || joined) {
                continue;
            }
            long invitedAtMs = member.invitedAtMs;
            // 邀请 30 秒未接听则移除该成员
            if (invitedAtMs <= 0L || now - invitedAtMs < 30000L) {
                continue;
            }
            IMCallManager mgr = IMCallManager.getInstance();
            // A member the manager already counts as joined is kept and marked joined, even though
            // their tile still looked like it was waiting.
            if (mgr.getJoinedRemoteIds().contains(member.userId)) {
                member.joined = true;
                member.videoAvailable = isVideo() && mgr.isRemoteVideoAvailable(member.userId);
                continue;
            }
            groupMembers.remove(member.userId);
            inviteeIds.remove(member.userId);
            // The manager also drops the invitation, so the member can be invited again later
            // without being excluded.
            mgr.removeExpiredInvitation(member.userId);
            Log.i(TAG, "group invitation expired, remove tile userId=" + member.userId);
        }
        groupMemberGrid.setVideoMode(isVideo());
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        // The self tile is updated from the current flags on every refresh, so camera mute and
        // open state show without a separate update.
        ImCallMemberGridView.Member self = TextUtils.isEmpty(loginUser) ? null : groupMembers.get(loginUser);
        if (self != null) {
            self.joined = true;
            self.videoAvailable = isVideo() && !mutedVideo;
            self.localVideoReady = localCameraOpened;
        }
        groupMemberGrid.setMembers(new ArrayList<>(groupMembers.values()));
        if (useGroupGrid()) {
            groupMemberGrid.setVisibility(View.VISIBLE);
        }
        // Each refresh schedules the next expiry check, so waiting tiles disappear on time even
        // when no other event arrives.
        scheduleWaitingAvatarRefresh();
    }

    /** 在最早一个邀请到期时再刷新宫格。 */
    private void scheduleWaitingAvatarRefresh() {
        // Any earlier check is removed first, so only one waitingAvatarTick is pending at a time.
        durationHandler.removeCallbacks(waitingAvatarTick);
        if (groupMemberGrid == null || !isGroup || finishingCall || isFinishing()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long nextExpiry = Long.MAX_VALUE;
        for (ImCallMemberGridView.Member member : groupMembers.values()) {
            if (member == null || member.joined || member.self) {
                continue;
            }
            long invitedAtMs = member.invitedAtMs;
            if (invitedAtMs <= 0L) {
                continue;
            }
            long expiry = invitedAtMs + 30000L;
            // Already-expired members are skipped here, since refreshGroupGrid removes them as it
            // runs. For example, waiting members invited at 5,000 and 12,000 ms, seen at 20,000
            // ms, expire at 35,000 and 42,000 ms, so the next refresh is posted 15,000 ms later.
            if (expiry <= now) {
                continue;
            }
            nextExpiry = Math.min(nextExpiry, expiry);
        }
        if (nextExpiry < Long.MAX_VALUE) {
            durationHandler.postDelayed(waitingAvatarTick, nextExpiry - now);
        }
    }

    private void markSelfJoinedInGroup() {
        if (!isGroup) {
            return;
        }
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        ImCallMemberGridView.Member self = groupMembers.get(loginUser);
        if (self != null) {
            self.joined = true;
            self.videoAvailable = isVideo() && !mutedVideo;
        }
        // The caller of an incoming group call is marked joined, with video as the manager reports
        // it for them.
        if (incoming && !TextUtils.isEmpty(peerId)) {
            ImCallMemberGridView.Member inviter = groupMembers.get(peerId);
            if (inviter != null) {
                inviter.joined = true;
                inviter.videoAvailable = isVideo() && IMCallManager.getInstance().isRemoteVideoAvailable(peerId);
            }
        }
        refreshGroupGrid();
    }

    // -------- 权限 → 呼出 / 接听 --------
    private void ensurePermissionsThenStart() {
        ArrayList<String> need = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            need.add(Manifest.permission.RECORD_AUDIO);
        }
        if (isVideo() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            need.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            need.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (!need.isEmpty()) {
            requestCallPermissions(need);
            return;
        }
        onPermissionsReady();
    }

    private void onPermissionsReady() {
        // Runs once every needed permission is in place: answer, join or dial, chosen by the
        // intent flags.
        if (incoming) {
            doAccept();
            return;
        }
        if (joiningExisting) {
            joinExistingCall();
            return;
        }
        placeOutgoing();
    }

    // -------- 来电：接听 / 拒绝 --------
    private void acceptIncoming() {
        // Accepting still needs the microphone, and for video the camera, so the permission check
        // runs before doAccept.
        if (finishingCall) return;
        ensurePermissionsThenStart();
    }

    private void doAccept() {
        stopIncomingRing();
        // The answer controls show at once. Connected state and the timer wait for
        // onEngineCallBegin through markConnected.
        llIncoming.setVisibility(View.GONE);
        llInCall.setVisibility(View.VISIBLE);
        if (tvStatus != null) {
            tvStatus.setText("正在接通...");
        }
        IMCallManager.getInstance().accept(new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                // The microphone, audio route and camera start as soon as the answer succeeds;
                // onEngineCallBegin applies them again, and both the camera guards and
                // markConnected make that repeat harmless.
                applyMediaOnConnect();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(IMCallActivity.this,
                        TextUtils.isEmpty(message) ? "接听失败" : message, Toast.LENGTH_SHORT).show();
                finishCall(null);
            }
        });
    }

    private void rejectIncoming() {
        if (finishingCall) return;
        // finishingCall is set first so onDestroy sends no second reject. detachUi runs before the
        // reject, so the screen stops receiving manager callbacks before the reject is sent.
        finishingCall = true;
        stopIncomingRing();
        IMCallIncomingNotifier.cancel(this);
        IMCallManager.getInstance().detachUi(this);
        IMCallManager.getInstance().reject(ignoreCb, peerId, groupId, callType);
        finish();
    }

    private void hangup() {
        if (finishingCall) return;
        // An incoming call that was never answered is rejected rather than hung up.
        if (incoming && !connected) {
            rejectIncoming();
            return;
        }
        finishingCall = true;
        stopIncomingRing();
        IMCallIncomingNotifier.cancel(this);
        IMCallManager.getInstance().detachUi(this);
        // The camera is closed and the grid's binder removed before the hangup, so no tile opens
        // video while the screen ends.
        closeLocalMedia();
        IMCallManager.getInstance().hangup(ignoreCb, peerId, groupId, callType);
        finish();
    }

    /**
     * Ends the screen after the call has ended or failed; it never sends a hangup itself. A second
     * call only makes sure finish runs. keepAliveMinimized is cleared so onDestroy does not keep
     * the call alive, and a null or empty message shows no toast.
     */
    private void finishCall(String message) {
        if (finishingCall) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        finishingCall = true;
        keepAliveMinimized = false;
        dismissPlacePreparing();
        stopIncomingRing();
        IMCallIncomingNotifier.cancel(this);
        IMCallManager.getInstance().clearMinimizedFloat();
        durationHandler.removeCallbacks(durationTick);
        IMCallManager.getInstance().detachUi(this);
        closeLocalMedia();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void markConnected() {
        // Runs once per call; a join callback and onEngineCallBegin can both call it.
        if (connected || finishingCall) {
            return;
        }
        connected = true;
        stopIncomingRing();
        connectedAt = System.currentTimeMillis();
        llIncoming.setVisibility(View.GONE);
        llInCall.setVisibility(View.VISIBLE);
        durationHandler.removeCallbacks(durationTick);
        durationHandler.post(durationTick);
        // Re-applies the layout and marks the self tile joined now that the call is live;
        // markSelfJoinedInGroup refreshes the grid.
        applyCallLayoutMode();
        refreshVideoPlaceholders();
        markSelfJoinedInGroup();
    }

    private void applyMediaOnConnect() {
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine == null) return;
        // The microphone opens only if the user did not mute it. A muted user stays muted after
        // connecting.
        if (!mutedAudio) {
            engine.openMicrophone(ignoreCb);
        }
        applyAudioRoute();
        if (isVideo() && !mutedVideo) {
            // Group calls open the camera through the grid's binder when the self tile binds.
            // One-to-one calls show and fill the small preview.
            if (isGroup) {
                refreshGroupGrid();
            } else {
                if (localVideoView != null) {
                    localVideoView.setVisibility(View.VISIBLE);
                }
                openLocalCamera();
            }
        }
        // One-to-one video assumes the peer's video is available and starts rendering it; a later
        // "unavailable" callback hides it again.
        if (isVideo() && !isGroup && !TextUtils.isEmpty(peerId)) {
            onUserVideoAvailable(peerId, true);
        }
    }

    private void closeLocalMedia() {
        // Raising the generation makes any camera callback still pending be dropped when it runs.
        localCameraGeneration++;
        openingLocalCamera = false;
        localCameraTarget = null;
        localCameraBoundToGrid = false;
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine == null) {
            localCameraOpened = false;
            return;
        }
        try {
            if (isVideo()) {
                engine.closeCamera();
            }
        } catch (Exception ignore) {
        }
        localCameraOpened = false;
        try {
            if (groupMemberGrid != null) {
                // Removing the binder and members stops the grid from asking for video after the
                // camera is closed.
                groupMemberGrid.setMediaBinder(null);
                groupMemberGrid.setMembers(null);
            }
        } catch (Exception ignore) {
        }
    }

    // -------- 本地 / 远端视频 --------
    private void openLocalCamera() {
        openLocalCameraInto(localVideoView);
    }

    private void openLocalCameraInto(TUIVideoView target) {
        TUICallEngine engine = IMCallManager.getInstance().engine();
        // Does nothing while muted, finishing or without an engine. Otherwise the target is made
        // visible even when the camera is already opening.
        if (engine == null || target == null || mutedVideo || finishingCall) {
            return;
        }
        target.setVisibility(View.VISIBLE);
        if (openingLocalCamera) {
            return;
        }
        // The camera is already drawing into this view. A different view, such as a new grid tile,
        // opens the camera again into it.
        if (localCameraOpened && localCameraTarget == target) {
            return;
        }
        openingLocalCamera = true;
        // Each open takes a new generation. The posted callbacks compare it with the current value
        // and drop results from opens that mute, close or a newer open replaced.
        final int generation = ++localCameraGeneration;
        localCameraTarget = target;
        engine.openCamera(frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back,
                target, new TUICommonDefine.Callback() {
                    @Override
                    public void onSuccess() {
                        durationHandler.post(() -> {
                            // The callback can arrive on another thread, so it is posted to the
                            // main thread, and it is also dropped if the user muted the camera
                            // meanwhile.
                            if (generation != localCameraGeneration || finishingCall || mutedVideo) {
                                return;
                            }
                            openingLocalCamera = false;
                            localCameraOpened = true;
                            localCameraBoundToGrid = isGroup;
                            updateCameraControl();
                            refreshVideoPlaceholders();
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.w(TAG, "openCamera " + code + " " + message);
                        durationHandler.post(() -> {
                            if (generation != localCameraGeneration || finishingCall) {
                                return;
                            }
                            openingLocalCamera = false;
                            localCameraOpened = false;
                            localCameraBoundToGrid = false;
                            localCameraTarget = null;
                            // A failed open is treated as camera off. The state is stored with the
                            // manager so the float and resume show the camera as off, and the user
                            // sees a toast.
                            mutedVideo = true;
                            updateCameraControl();
                            IMCallManager.getInstance().rememberMediaState(mutedAudio, mutedVideo, speakerOn);
                            refreshVideoPlaceholders();
                            Toast.makeText(IMCallActivity.this, R.string.im_call_camera_open_failed,
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
        // Disables the camera toggle while the open is in flight.
        updateCameraControl();
    }

    /**
     * Play errors and thrown exceptions are only logged, so a remote stream that fails shows as an
     * empty view rather than ending the call.
     */
    private void startRemoteInto(String userId, TUIVideoView videoView) {
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine == null || videoView == null || TextUtils.isEmpty(userId) || finishingCall) {
            return;
        }
        try {
            engine.startRemoteView(userId, videoView, new TUICommonDefine.PlayCallback() {
                @Override
                public void onPlaying(String id) {
                }

                @Override
                public void onLoading(String id) {
                }

                @Override
                public void onError(String id, int code, String message) {
                    Log.w(TAG, "startRemoteView " + id + " " + code + " " + message);
                }
            });
        } catch (Throwable e) {
            Log.w(TAG, "startRemoteView failed", e);
        }
    }

    /**
     * Three layouts. A group call hides every one-to-one view and shows the grid. A voice call
     * shows only the peer avatar. A one-to-one video call shows either the remote view or the
     * avatar, plus a local preview or local avatar.
     */
    private void refreshVideoPlaceholders() {
        if (isGroup) {
            if (remoteVideoView != null) {
                remoteVideoView.setVisibility(View.GONE);
            }
            if (localVideoView != null) {
                localVideoView.setVisibility(View.GONE);
            }
            if (ivLocalAvatar != null) {
                ivLocalAvatar.setVisibility(View.GONE);
            }
            if (ivAvatar != null) {
                ivAvatar.setVisibility(View.GONE);
            }
            if (tvPeerName != null) {
                tvPeerName.setVisibility(View.GONE);
            }
            refreshGroupGrid();
            return;
        }
        if (!isVideo()) {
            if (remoteVideoView != null) {
                remoteVideoView.setVisibility(View.GONE);
            }
            if (localVideoView != null) {
                localVideoView.setVisibility(View.GONE);
            }
            if (ivLocalAvatar != null) {
                ivLocalAvatar.setVisibility(View.GONE);
            }
            if (ivAvatar != null) {
                ivAvatar.setVisibility(View.VISIBLE);
            }
            return;
        }
        boolean showRemote = remoteVideoAvailable && !finishingCall;
        if (remoteVideoView != null) {
            remoteVideoView.setVisibility(showRemote ? View.VISIBLE : View.GONE);
        }
        if (ivAvatar != null) {
            ivAvatar.setVisibility(showRemote ? View.GONE : View.VISIBLE);
        }
        // The preview shows only while the camera is open and not muted, outside PiP, and either
        // connected or on an outgoing call. An incoming call that is ringing does not show it.
        boolean showLocal = !mutedVideo && localCameraOpened && !inPictureInPicture && (connected || !incoming);
        if (localVideoView != null) {
            localVideoView.setVisibility(showLocal ? View.VISIBLE : View.GONE);
        }
        // The local avatar takes the preview's place only after connecting with the camera off.
        boolean showLocalAvatar = connected && mutedVideo && !inPictureInPicture;
        if (ivLocalAvatar != null) {
            ivLocalAvatar.setVisibility(showLocalAvatar ? View.VISIBLE : View.GONE);
        }
        if (inPictureInPicture && ivPipAvatar != null) {
            ivPipAvatar.setVisibility(showRemote ? View.GONE : View.VISIBLE);
        }
    }

    // -------- 控制（接通后）--------
    private boolean speakerOn;
    private boolean mutedVideo;
    private static final String LABEL_VIDEO_MUTED = "摄像头已关";
    private static final String LABEL_PLAYING_ON = "扬声器已开";
    private static final String LABEL_PLAYING_OFF = "扬声器已关";

    private void toggleMuteVideo() {
        // Ignored for voice calls and while an open is in flight; the button is disabled then as
        // well.
        if (!isVideo() || openingLocalCamera) return;
        mutedVideo = !mutedVideo;
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine != null) {
            if (mutedVideo) {
                // Raising the generation first makes a callback still in flight from an earlier
                // open be dropped.
                localCameraGeneration++;
                engine.closeCamera();
                localCameraOpened = false;
                localCameraBoundToGrid = false;
                localCameraTarget = null;
                openingLocalCamera = false;
            } else if (isGroup) {
                // The flags are cleared so the grid's self tile binds again and asks the binder
                // for a fresh open.
                localCameraOpened = false;
                localCameraBoundToGrid = false;
                localCameraTarget = null;
                refreshGroupGrid();
            } else {
                openLocalCamera();
            }
        }
        updateCameraControl();
        IMCallManager.getInstance().rememberMediaState(mutedAudio, mutedVideo, speakerOn);
        // One-to-one unmute refreshes from the camera's success callback instead, after the
        // preview is actually drawing.
        if (mutedVideo || isGroup) {
            refreshVideoPlaceholders();
        }
    }

    private void updateCameraControl() {
        if (tvMuteVideo != null) {
            tvMuteVideo.setEnabled(!openingLocalCamera);
            tvMuteVideo.setImageResource(mutedVideo
                    ? R.drawable.icon_liaotian_tonghua_shexiangtou_guan
                    : R.drawable.icon_liaotian_tonghua_shexiangtou);
        }
        if (tvMuteVideoLabel != null) {
            tvMuteVideoLabel.setText(mutedVideo ? R.string.im_call_camera_closed : R.string.im_call_camera_opened);
        }
    }

    /**
     * With no engine, only the flag, icon and stored state change; the microphone is untouched.
     */
    private void toggleMute() {
        mutedAudio = !mutedAudio;
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine != null) {
            if (mutedAudio) {
                engine.closeMicrophone();
            } else {
                engine.openMicrophone(ignoreCb);
            }
        }
        if (tvMute != null) {
            tvMute.setImageResource(mutedAudio
                    ? R.drawable.icon_liaotian_tonghua_maikefeng_guan
                    : R.drawable.icon_liaotian_tonghua_maikefeng);
        }
        if (tvMuteLabel != null) {
            tvMuteLabel.setText(mutedAudio ? LABEL_MUTED : "麦克风已开");
        }
        IMCallManager.getInstance().rememberMediaState(mutedAudio, mutedVideo, speakerOn);
    }

    private void switchCamera() {
        // Ignored for voice calls or with the camera off. The new direction is also used by the
        // next openCamera.
        if (!isVideo() || mutedVideo) return;
        frontCamera = !frontCamera;
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine != null) {
            engine.switchCamera(frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back);
        }
    }

    private void toggleSpeaker() {
        speakerOn = !speakerOn;
        applyAudioRoute();
        applySpeakerLabel();
        IMCallManager.getInstance().rememberMediaState(mutedAudio, mutedVideo, speakerOn);
    }

    private void applyAudioRoute() {
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine == null) return;
        // speakerOn picks between speakerphone and earpiece only; no other output device is chosen
        // here.
        engine.selectAudioPlaybackDevice(speakerOn
                ? TUICommonDefine.AudioPlaybackDevice.Speakerphone
                : TUICommonDefine.AudioPlaybackDevice.Earpiece);
    }

    /** 状态栏顶部 inset。 */
    private int systemBarTop;
    /** 布局中原始的内边距/外边距，叠加系统栏 inset 使用。 */
    private int minimizeMarginTop;
    /**
     * These are read once in setupSystemInsets, before any inset is applied. Each inset pass adds
     * the bar size to the original value, so repeated passes do not pile up; for example, a
     * padding of 24 with an 80px bar stays 104.
     */
    private int peerInfoPadTop;
    private int localVideoMarginTop;
    private int groupGridMarginTop;
    private int incomingPadBottom;
    private int inCallPadBottom;

    private void setupSystemInsets() {
        View root = findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        if (llPeerInfo != null) {
            peerInfoPadTop = llPeerInfo.getPaddingTop();
        }
        if (llInCall != null) {
            inCallPadBottom = llInCall.getPaddingBottom();
        }
        if (llIncoming != null) {
            incomingPadBottom = llIncoming.getPaddingBottom();
        }
        if (ivMinimize != null && ivMinimize.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            minimizeMarginTop = ((ViewGroup.MarginLayoutParams) ivMinimize.getLayoutParams()).topMargin;
        }
        if (groupMemberGrid != null && groupMemberGrid.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            groupGridMarginTop = ((ViewGroup.MarginLayoutParams) groupMemberGrid.getLayoutParams()).topMargin;
        }
        if (localVideoView != null && localVideoView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            localVideoMarginTop = ((ViewGroup.MarginLayoutParams) localVideoView.getLayoutParams()).topMargin;
        }
        // The listener returns the insets unchanged, and requestApplyInsets triggers the first
        // pass at once.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            applyInsetLayout(bars);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    private void applyInsetLayout(Insets bars) {
        systemBarTop = bars.top;
        if (llPeerInfo != null) {
            // The bar height goes on top of the original values: top padding or margin for the
            // header views, bottom padding for the two control panels.
            llPeerInfo.setPadding(
                    llPeerInfo.getPaddingLeft(),
                    peerInfoPadTop + bars.top,
                    llPeerInfo.getPaddingRight(),
                    llPeerInfo.getPaddingBottom());
        }
        if (llInCall != null) {
            llInCall.setPadding(
                    llInCall.getPaddingLeft(),
                    llInCall.getPaddingTop(),
                    llInCall.getPaddingRight(),
                    inCallPadBottom + bars.bottom);
        }
        if (llIncoming != null) {
            llIncoming.setPadding(
                    llIncoming.getPaddingLeft(),
                    llIncoming.getPaddingTop(),
                    llIncoming.getPaddingRight(),
                    incomingPadBottom + bars.bottom);
        }
        if (ivMinimize != null && ivMinimize.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivMinimize.getLayoutParams();
            lp.topMargin = minimizeMarginTop + bars.top;
            ivMinimize.setLayoutParams(lp);
        }
        if (groupMemberGrid != null && groupMemberGrid.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) groupMemberGrid.getLayoutParams();
            lp.topMargin = groupGridMarginTop + bars.top;
            groupMemberGrid.setLayoutParams(lp);
        }
        if (localVideoView != null && localVideoView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) localVideoView.getLayoutParams();
            lp.topMargin = localVideoMarginTop + bars.top;
            localVideoView.setLayoutParams(lp);
        }
        if (ivLocalAvatar != null && ivLocalAvatar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivLocalAvatar.getLayoutParams();
            // The local avatar uses the preview's base margin so both appear at the same spot.
            lp.topMargin = localVideoMarginTop + bars.top;
            ivLocalAvatar.setLayoutParams(lp);
        }
        if (useGroupGrid()) {
            // systemBarTop may have changed, so the moved group status line is placed again.
            ensureStatusOverlayForGroup();
        }
    }

    private void applySpeakerLabel() {
        if (tvSpeaker != null) {
            tvSpeaker.setImageResource(speakerOn
                    ? R.drawable.icon_liaotian_tonghua_yanshengqi
                    : R.drawable.icon_liaotian_tonghua_yanshengqi_guan);
            tvSpeaker.setBackgroundResource(R.drawable.bg_im_call_control_white);
        }
        if (tvSpeakerLabel != null) {
            tvSpeakerLabel.setText(speakerOn ? LABEL_PLAYING_ON : LABEL_PLAYING_OFF);
            // Label text is white at roughly 80% opacity (alpha 0xCC).
            tvSpeakerLabel.setTextColor(0xCCFFFFFF);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; for example, dp(8) at density 2.75
     * gives 22.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void applyImmersiveFullscreen() {
        // 透明状态栏/导航栏，内容延伸到系统栏下；图标为白色（黑底通话界面）
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    // -------- 准备中提示 --------
    private void showPlacePreparing() {
        if (isFinishing()) {
            return;
        }
        // The dialog is created once, cannot be dismissed by the user, and is shown only if not
        // already visible. Failures are logged and do not stop the call.
        try {
            if (placePreparingDialog == null) {
                placePreparingDialog = new PlacePreparingDialog(this);
                placePreparingDialog.setCancelable(false);
                placePreparingDialog.setCanceledOnTouchOutside(false);
            }
            if (!placePreparingDialog.isShowing()) {
                placePreparingDialog.show();
            }
        } catch (Throwable e) {
            Log.w(TAG, "showPlacePreparing", e);
        }
    }

    private void dismissPlacePreparing() {
        // The field is cleared before dismissing, so the next show creates a new dialog.
        // placePreparing is reset with it.
        placePreparing = false;
        Dialog dialog = placePreparingDialog;
        placePreparingDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignore) {
        }
    }

    // -------- IMCallManager.CallUi --------
    @Override
    public void onEngineCallBegin() {
        // Marks the call connected, then starts microphone, route and camera. For an answered call
        // media may already be on, and the guards make the repeat harmless.
        markConnected();
        applyMediaOnConnect();
    }

    @Override
    public void onEngineCallEnded(String reason) {
        dismissPlacePreparing();
        // The reason becomes the toast text; a null or empty reason closes the screen silently.
        finishCall(reason);
    }

    @Override
    public void onGroupCallPlacePreparing(boolean preparing) {
        placePreparing = preparing;
        Log.i(TAG, "onGroupCallPlacePreparing=" + preparing);
        // A screen that is ending only removes the dialog.
        if (isFinishing() || finishingCall) {
            dismissPlacePreparing();
            return;
        }
        if (preparing) {
            if (tvStatus != null && !connected) {
                tvStatus.setText("正在结束上一通…");
            }
            showPlacePreparing();
        } else {
            // Once the earlier call has ended, the normal dialing status comes back if nothing has
            // connected yet.
            dismissPlacePreparing();
            if (tvStatus != null && !connected && !finishingCall) {
                tvStatus.setText(isGroup ? "正在呼叫…" : "正在等待对方接听…");
            }
        }
    }

    @Override
    public void onRemoteUserJoined(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // A joined group member becomes a joined tile with the manager's current video state.
        if (isGroup) {
            upsertGroupMember(userId, null, null, true, IMCallManager.getInstance().isRemoteVideoAvailable(userId));
            refreshGroupGrid();
            return;
        }
        // In a one-to-one video call, a join also starts remote rendering, as if the peer's video
        // had become available.
        if (isVideo()) {
            onUserVideoAvailable(userId, true);
        }
    }

    @Override
    public void onUserLeave(String userId) {
        // A group member who leaves loses their tile and invitee entry. In a one-to-one call there
        // is only a toast; the screen closes when the end callback arrives.
        if (isGroup) {
            if (!TextUtils.isEmpty(userId)) {
                groupMembers.remove(userId);
                inviteeIds.remove(userId);
                refreshGroupGrid();
            }
            return;
        }
        if (!finishingCall) {
            Toast.makeText(this, "对方已离开", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        // The local user's own video events are ignored, since the self tile and preview follow
        // the local flags.
        if (!TextUtils.isEmpty(loginUser) && loginUser.equals(userId)) {
            return;
        }
        if (isGroup) {
            ImCallMemberGridView.Member member = groupMembers.get(userId);
            if (member == null) {
                // Video from an unknown member adds them as joined; a "no video" event for an
                // unknown member is dropped.
                if (!available) {
                    return;
                }
                upsertGroupMember(userId, null, null, true, true);
                member = groupMembers.get(userId);
            }
            if (available) {
                member.joined = true;
            }
            // Video is never marked available on a voice call, even when the engine reports it.
            member.videoAvailable = available && isVideo();
            refreshGroupGrid();
            return;
        }
        TUICallEngine engine = IMCallManager.getInstance().engine();
        if (engine == null || remoteVideoView == null) {
            return;
        }
        if (available) {
            remotePlayingUserId = userId;
            remoteVideoAvailable = true;
            startRemoteInto(userId, remoteVideoView);
            if (inPictureInPicture) {
                // Re-applies the PiP layout so the overlay switches between video strip and avatar
                // with the stream.
                applyPipChrome(true);
            }
        } else {
            if (userId.equals(remotePlayingUserId)) {
                remotePlayingUserId = null;
            }
            remoteVideoAvailable = false;
            engine.stopRemoteView(userId);
            if (inPictureInPicture) {
                applyPipChrome(true);
            }
        }
        refreshVideoPlaceholders();
    }

    // -------- 画中画 --------
    /** 进入系统画中画。 */
    private void enterCallPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Toast.makeText(this, R.string.im_call_pip_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            Toast.makeText(this, R.string.im_call_pip_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            float corner = 6f * getResources().getDisplayMetrics().density;
            PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder()
                    .setAspectRatio(isVideo() ? new Rational(9, 16) : new Rational(3, 4));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and later, automatic entry is off, so PiP starts only from the button
                // or onUserLeaveHint. The corner-radius setter is looked up by reflection and
                // skipped if missing.
                pipBuilder.setAutoEnterEnabled(false);
                pipBuilder.setSeamlessResizeEnabled(true);
                try {
                    java.lang.reflect.Method m = PictureInPictureParams.Builder.class
                            .getMethod("setCornerRadius", float.class);
                    m.invoke(pipBuilder, corner);
                } catch (Throwable ignore) {
                }
            }
            Rect sourceRect = new Rect();
            // The source rectangle lets the system animate from where the content is on screen:
            // the remote video when it is visible, otherwise the overlay, the avatar or the
            // content root.
            View sourceView = (isVideo() && remoteVideoAvailable && remoteVideoView != null)
                    ? remoteVideoView
                    : layoutPip;
            if (sourceView == null) {
                sourceView = ivAvatar != null ? ivAvatar : findViewById(android.R.id.content);
            }
            if (sourceView != null) {
                sourceView.getGlobalVisibleRect(sourceRect);
                if (!sourceRect.isEmpty()) {
                    pipBuilder.setSourceRectHint(sourceRect);
                }
            }
            if (!enterPictureInPictureMode(pipBuilder.build())) {
                Toast.makeText(this, R.string.im_call_pip_unsupported, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.w(TAG, "enterCallPip failed", e);
            Toast.makeText(this, R.string.im_call_pip_unsupported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Pressing home during a connected call moves the screen into PiP instead of leaving it in
        // the background.
        if (!finishingCall && connected && !inPictureInPicture && !keepAliveMinimized) {
            enterCallPip();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // 关闭画中画窗口时界面正在销毁：转为悬浮小窗保活通话
        if (!isInPictureInPictureMode && isFinishing() && !finishingCall
                && IMCallManager.getInstance().hasActiveCall()) {
            keepAliveMinimized = true;
            IMCallManager.getInstance().enterMinimizedFloat(peerName, peerAvatar, mutedAudio, mutedVideo, speakerOn);
        }
        // The flag is updated before applyCallLayoutMode, because useGroupGrid reads it.
        inPictureInPicture = isInPictureInPictureMode;
        applyCallLayoutMode();
        applyPipChrome(isInPictureInPictureMode);
    }

    /**
     * PiP resizes the remote view, so rendering is restarted into it. The stored playing user is
     * used, falling back to peerId, and layoutPip is raised again above the video.
     */
    private void rebindRemoteVideoForPip() {
        if (!isVideo() || finishingCall || !inPictureInPicture || remoteVideoView == null || isGroup) {
            return;
        }
        String userId = remotePlayingUserId;
        if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(peerId)) {
            userId = peerId;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            remoteVideoView.setVisibility(View.VISIBLE);
            remoteVideoView.requestLayout();
            remoteVideoView.invalidate();
            startRemoteInto(userId, remoteVideoView);
            remoteVideoAvailable = true;
            if (layoutPip != null) {
                layoutPip.bringToFront();
            }
        } catch (Exception e) {
            Log.w(TAG, "rebindRemoteVideoForPip failed", e);
        }
    }

    /** 视频模式透明底，语音模式深色底。 */
    private void applyPipOverlayStyle(boolean videoMode) {
        if (!(layoutPip instanceof RoundLinearLayout)) {
            return;
        }
        RoundLinearLayout overlay = (RoundLinearLayout) layoutPip;
        if (overlay.getDelegate() == null) {
            return;
        }
        if (videoMode) {
            // A solid color of 0 is fully transparent, so the video shows through the overlay.
            overlay.getDelegate().setSolidColor(0);
        } else {
            overlay.getDelegate().setSolidColor(Color.parseColor("#FF1A1A1A"));
        }
    }

    private void collapsePipOverlayForVideo() {
        if (layoutPip == null) {
            return;
        }
        // The original params are saved only once, on the first collapse, so later collapses
        // cannot overwrite them with the collapsed ones.
        if (layoutPipParamsBackup == null && layoutPip.getLayoutParams() != null) {
            ViewGroup.LayoutParams src = layoutPip.getLayoutParams();
            FrameLayout.LayoutParams backup =
                    new FrameLayout.LayoutParams(src.width, src.height);
            layoutPipParamsBackup = backup;
            if (src instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams srcF = (FrameLayout.LayoutParams) src;
                backup.gravity = srcF.gravity;
                backup.setMargins(srcF.leftMargin, srcF.topMargin, srcF.rightMargin, srcF.bottomMargin);
            }
        }
        if (layoutPipAvatarSlot != null) {
            layoutPipAvatarSlot.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The overlay becomes a full-width strip along the bottom with 8dp top padding, and it
        // stops taking clicks and focus.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutPip.setLayoutParams(params);
        layoutPip.setPadding(
                layoutPip.getPaddingLeft(),
                dp(8),
                layoutPip.getPaddingRight(),
                layoutPip.getPaddingBottom());
        layoutPip.setClickable(false);
        layoutPip.setFocusable(false);
    }

    private void expandPipOverlayForAudio() {
        if (layoutPip == null) {
            return;
        }
        if (layoutPipAvatarSlot != null) {
            layoutPipAvatarSlot.setVisibility(View.VISIBLE);
        }
        // Restores the saved params, or fills the window when nothing was saved, and puts back the
        // audio paddings and clickability.
        if (layoutPipParamsBackup != null) {
            layoutPip.setLayoutParams(layoutPipParamsBackup);
        } else {
            FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutPip.setLayoutParams(fill);
        }
        layoutPip.setPadding(dp(12), dp(16), dp(12), dp(12));
        layoutPip.setClickable(true);
        layoutPip.setFocusable(true);
    }

    /**
     * On entering PiP it hides every normal control and shows the overlay in video or avatar form.
     * On leaving it undoes that and restores the panels for the current call phase.
     */
    private void applyPipChrome(boolean pip) {
        inPictureInPicture = pip;
        applyPipWindowCorner(pip);
        if (pip) {
            if (llPeerInfo != null) {
                llPeerInfo.setVisibility(View.GONE);
            }
            if (llInCall != null) {
                llInCall.setVisibility(View.GONE);
            }
            if (llIncoming != null) {
                llIncoming.setVisibility(View.GONE);
            }
            if (ivMinimize != null) {
                ivMinimize.setVisibility(View.GONE);
            }
            if (localVideoView != null) {
                localVideoView.setVisibility(View.GONE);
            }
            if (ivLocalAvatar != null) {
                ivLocalAvatar.setVisibility(View.GONE);
            }
            if (groupMemberGrid != null) {
                groupMemberGrid.setVisibility(View.GONE);
            }
            if (tvStatus != null) {
                tvStatus.setVisibility(View.GONE);
            }
            // Video PiP is used only for a one-to-one video call whose remote stream is available;
            // everything else gets the avatar overlay.
            boolean showPipVideo = !isGroup
                    && isVideo()
                    && remoteVideoAvailable;
            if (remoteVideoView != null) {
                remoteVideoView.setVisibility(showPipVideo ? View.VISIBLE : View.GONE);
            }
            if (layoutPip != null) {
                layoutPip.setVisibility(View.VISIBLE);
                applyPipOverlayStyle(showPipVideo);
                if (ivPipAvatar != null) {
                    ivPipAvatar.setVisibility(showPipVideo ? View.GONE : View.VISIBLE);
                }
                if (showPipVideo) {
                    collapsePipOverlayForVideo();
                } else {
                    expandPipOverlayForAudio();
                }
                // Rounding runs after layout, since the outline needs the final size.
                layoutPip.post(() -> ensurePipContentRounded());
            }
            if (showPipVideo && remoteVideoView != null) {
                remoteVideoView.bringToFront();
                if (layoutPip != null) {
                    layoutPip.bringToFront();
                }
                // Rendering is re-bound three times (at once, after 180 ms and after 600 ms), so
                // it catches the view at its final PiP size while the window is still resizing.
                remoteVideoView.post(() -> rebindRemoteVideoForPip());
                remoteVideoView.postDelayed(() -> rebindRemoteVideoForPip(), 180);
                remoteVideoView.postDelayed(() -> rebindRemoteVideoForPip(), 600);
            }
            return;
        }
        if (layoutPip != null) {
            // The overlay is set back to its audio form before hiding, so the next PiP entry
            // starts from the saved params.
            expandPipOverlayForAudio();
            layoutPip.setVisibility(View.GONE);
            applyPipOverlayStyle(false);
        }
        if (ivMinimize != null) {
            ivMinimize.setVisibility(View.VISIBLE);
        }
        if (tvStatus != null) {
            tvStatus.setVisibility(View.VISIBLE);
        }
        if (llPeerInfo != null) {
            llPeerInfo.setVisibility(useGroupGrid() ? View.GONE : View.VISIBLE);
        }
        if (tvPeerName != null && isGroup) {
            tvPeerName.setVisibility(View.GONE);
        }
        // An unanswered incoming call gets the answer panel back; any other state gets the in-call
        // controls.
        if (incoming && !connected) {
            if (llIncoming != null) {
                llIncoming.setVisibility(View.VISIBLE);
            }
            if (llInCall != null) {
                llInCall.setVisibility(View.GONE);
            }
        } else {
            if (llIncoming != null) {
                llIncoming.setVisibility(View.GONE);
            }
            if (llInCall != null) {
                llInCall.setVisibility(View.VISIBLE);
            }
        }
        refreshVideoPlaceholders();
        bringCallChromeToFront();
        if (callRoot != null) {
            // Raised again after the next layout pass, since the visibility changes above can
            // reorder drawing.
            callRoot.post(() -> bringCallChromeToFront());
        }
    }

    /** 画中画时窗口与根布局透明，退出时恢复深色底并取消裁剪。 */
    private void applyPipWindowCorner(boolean pip) {
        // Both the window and the root become transparent in PiP, so the rounded outline shows the
        // clipped corners. Leaving PiP sets a dark background again and removes clipping from all
        // three views.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(
                    pip ? Color.TRANSPARENT : Color.parseColor("#FF111111")));
        }
        if (callRoot != null) {
            callRoot.setBackgroundColor(pip ? Color.TRANSPARENT : Color.parseColor("#FF111111"));
        }
        if (!pip) {
            if (layoutPip != null) {
                layoutPip.setClipToOutline(false);
            }
            if (remoteVideoView != null) {
                remoteVideoView.setClipToOutline(false);
            }
            if (callRoot != null) {
                callRoot.setClipToOutline(false);
            }
        }
    }

    /** 画中画内容圆角：视频模式裁剪根布局，语音模式裁剪覆盖层。 */
    private void ensurePipContentRounded() {
        // Video PiP clips the whole root (or the remote view if there is no root), and audio PiP
        // clips only the overlay. The unused view loses its clipping so the two never stack.
        if (!inPictureInPicture) {
            return;
        }
        float corner = 16f * getResources().getDisplayMetrics().density;
        ViewOutlineProvider provider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                } else {
                    outline.setEmpty();
                }
            }
        };
        View target;
        if (!isGroup && isVideo() && remoteVideoAvailable) {
            target = callRoot != null ? callRoot : remoteVideoView;
        } else {
            target = layoutPip;
        }
        if (target == null) {
            return;
        }
        if (remoteVideoView != null) {
            remoteVideoView.setClipToOutline(false);
        }
        target.setOutlineProvider(provider);
        target.setClipToOutline(true);
        if (layoutPip != null && target != layoutPip) {
            layoutPip.setClipToOutline(false);
        }
        // Before layout the target has no size, so the call repeats on later frames; once PiP
        // ends, the first check stops it.
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            target.post(() -> ensurePipContentRounded());
        }
    }

    // -------- 来电铃声 --------
    private void startIncomingRing() {
        // Any ring already playing is stopped first, so a repeated start never layers two
        // ringtones or two vibrations.
        stopIncomingRing();
        try {
            incomingRingtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (incomingRingtone != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Looping is available from API 28. Earlier versions play the ringtone only
                    // once, but the vibration still repeats.
                    incomingRingtone.setLooping(true);
                }
                incomingRingtone.play();
            }
        } catch (Exception e) {
            Log.w(TAG, "ringtone", e);
        }
        try {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The pattern {0, 800, 800} with repeat index 0 waits 0 ms, vibrates 800 ms,
                    // pauses 800 ms, and then loops from the start until stopIncomingRing cancels
                    // it.
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 800, 800}, 0));
                } else {
                    //noinspection deprecation
                    vibrator.vibrate(new long[]{0, 800, 800}, 0);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "vibrate", e);
        }
    }

    private void stopIncomingRing() {
        // Both parts are stopped separately and their fields cleared, so an error in one does not
        // keep the other running, and a second call does nothing.
        try {
            if (incomingRingtone != null) {
                incomingRingtone.stop();
                incomingRingtone = null;
            }
        } catch (Exception ignore) { }
        try {
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        } catch (Exception ignore) { }
    }

    private void requestCallPermissions(ArrayList<String> permissions) {
        String kind = isVideo() ? "视频通话" : "语音通话";
        String title = isVideo() ? "相机和麦克风权限" : "麦克风权限";
        // The rationale mentions the camera only for video. The system request starts only after
        // the user continues past the dialog.
        String message = "用于" + kind + "时采集通话声音"
                + (isVideo() ? "和视频画面" : "")
                + "，仅在您主动发起或接听通话时使用。";
        PermissionDialogs.showRationale(this, title, message,
                () -> ActivityCompat.requestPermissions(
                        this,
                        permissions.toArray(new String[0]),
                        REQUEST_PERMISSIONS));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, [RECORD_AUDIO, BLUETOOTH_CONNECT] with results [GRANTED, DENIED] passes
        // both checks and goes on to the call.
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // A denied BLUETOOTH_CONNECT is ignored. A missing grant entry counts as a denial, and an
        // empty result, as from a cancelled request, ends the call. Any other denial ends the call.
        for (int index = 0; index < Math.max(permissions.length, 1); index++) {
            // 蓝牙权限被拒不影响通话
            if (index < permissions.length
                    && (Manifest.permission.BLUETOOTH_CONNECT.equals(permissions[index])
                    || (index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED))) {
                continue;
            }
            Toast.makeText(this, "需要麦克风/摄像头权限才能通话", Toast.LENGTH_SHORT).show();
            if (incoming && !connected) {
                rejectIncoming();
            } else {
                finishCall("权限不足");
            }
            return;
        }
        // Reached only when every entry is granted or is Bluetooth; any other denial has already
        // ended the call.
        onPermissionsReady();
    }

}

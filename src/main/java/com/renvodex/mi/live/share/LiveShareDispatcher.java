/*
 * Runs the app-wide side effects of sharing a live room. It listens for live-kit share events on
 * the TUICore bus and turns each one into one of these: a clipboard copy plus a chat-app text
 * share, an in-app chat forward, a direct IM invite message, a system share sheet, or a QR lookup
 * answered with a sync event. A single instance created by init registers activity lifecycle
 * callbacks. These keep the resumed activity in a weak reference, which the main-thread steps use
 * as the host for toasts, popups and intents. When a HomeActivity resumes, a debounced check reads
 * the clipboard for a room passcode and offers to join. Requests to ApiRepository share one
 * CompositeDisposable, and release undoes every registration.
 */
package com.renvodex.mi.live.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.generateQRCode;
import com.renvodex.mi.im.view.ChatForwardActivity;
import com.renvodex.mi.live.entity.LiveRoomShareQrEntity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.lxj.xpopup.XPopup;

import app.wechat.WeChatShareHelper;

/**
 * Live share / forward side-effect host.
 */
public final class LiveShareDispatcher implements ITUINotification {

    private static final String TAG = "LiveShareDispatcher";
    /**
     * Used to build a fallback passcode when the server returns no QR content: liveId "42" becomes
     * this prefix followed by "42".
     */
    private static final String LIVE_PASSCODE_PREFIX = "pglive://room/share/";

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance; release
     * clears it without taking the lock.
     */
    private static volatile LiveShareDispatcher sInstance;
    private final Context appContext;
    /**
     * UI work started from Rx callbacks, IM callbacks and TUICore events is posted here rather
     * than run inline, and the delayed clipboard offer is queued on it too.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ApiRepository userRepository = SessionHolder.getInstance().getStore();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Replaced on every resume and cleared only when that same activity is destroyed. It is weak
     * so the singleton does not keep a dead activity alive. It can still point at a paused or
     * stopped activity, which is why users check isFinishing and isDestroyed.
     */
    private WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    /**
     * Target of the next delayed clipboard offer, read only when the runnable fires, so a later
     * schedule silently replaces an earlier target.
     */
    private WeakReference<Activity> pendingOfferActivityRef = new WeakReference<>(null);
    /**
     * Keeps at most one clipboard popup open. It is set before showing, and cleared by the popup's
     * dismiss callback or when showing throws.
     */
    private boolean clipDialogShowing;

    /**
     * Delay between a resume and the clipboard read. Schedules inside this window collapse into
     * one run.
     */
    private static final long CLIP_OFFER_DELAY_MS = 450L;

    /**
     * Kept as one instance so removeCallbacks can find and cancel it, both when rescheduling and
     * in clear.
     */
    private final Runnable offerClipboardRunnable = () -> offerClipboardLiveJoin(pendingOfferActivityRef.get());

    /**
     * Only the first call creates the instance; later calls are ignored even with a different
     * context. The application context is stored, so the singleton never holds an activity.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (LiveShareDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new LiveShareDispatcher(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Does nothing before init or after release.
     */
    public static void maybeOfferClipboardLiveJoin(Activity activity) {
        if (sInstance != null) {
            sInstance.scheduleOfferClipboardLiveJoin(activity);
        }
    }

    /**
     * Returns true when the scanned text parses to a non-empty room id and a context exists. It
     * does so even if joinRoom then stops at the login check.
     */
    public static boolean handleScanContent(@Nullable Context context, @Nullable String raw) {
        String roomId = LivePasscodeHelper.parseRoomId(raw);
        if (TextUtils.isEmpty(roomId) || context == null) {
            return false;
        }
        joinRoom(context, roomId);
        return true;
    }

    /**
     * Stops early when the login check returns false. It routes through HomeActivity.joinLiveRoom
     * when the context unwraps to one, otherwise through VideoLiveKit with the trimmed id; the
     * HomeActivity path receives the id untrimmed.
     */
    public static void joinRoom(@Nullable Context context, @Nullable String roomId) {
        if (context == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(context)) {
            return;
        }
        // Walking the wrapper chain means a themed wrapper around HomeActivity is still recognised
        // as HomeActivity.
        Activity host = unwrapActivity(context);
        if (host instanceof HomeActivity) {
            ((HomeActivity) host).joinLiveRoom(roomId);
            return;
        }
        VideoLiveKit.Companion.createInstance(context.getApplicationContext()).joinLiveFromExternal(roomId.trim());
    }

    /**
     * Not synchronized with init; after it runs, a new init builds a fresh instance with fresh
     * registrations.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    /**
     * Lifecycle callbacks are registered only when the stored context is an Application, and clear
     * unregisters them under the same test.
     */
    private LiveShareDispatcher(Context context) {
        appContext = context;
        lifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Every resumed activity becomes the host, not just HomeActivity.
                currentActivityRef = new WeakReference<>(activity);
                if (activity instanceof HomeActivity) {
                    scheduleOfferClipboardLiveJoin(activity);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The reference is cleared only if the destroyed activity is the tracked one, so
                // destroying a background activity after another has resumed keeps the newer
                // reference.
                if (currentActivityRef.get() == activity) {
                    currentActivityRef = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable android.os.Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull android.os.Bundle outState) {
            }
        };
        if (appContext instanceof android.app.Application) {
            ((android.app.Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Six subscriptions, each matched by an unRegisterEvent in clear; a subKey added here must
        // be handled in onNotifyEvent and removed there as well.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_AUDIENCE_ADD_SHARE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_WECHAT_PASSCODE", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_DM", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_MOMENTS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SEND_CO_GUEST_INVITE_DM", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_SHARE_QR", this);
    }

    /**
     * The pending offer is cancelled first so it cannot fire after teardown. Disposing last
     * cancels in-flight requests whose callbacks would otherwise post UI work.
     */
    private void clear() {
        mainHandler.removeCallbacks(offerClipboardRunnable);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_AUDIENCE_ADD_SHARE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_WECHAT_PASSCODE", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_DM", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_MOMENTS", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SEND_CO_GUEST_INVITE_DM", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_SHARE_QR", this);
        if (appContext instanceof android.app.Application) {
            ((android.app.Application) appContext).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        disposables.dispose();
    }

    /**
     * Debounced: the pending run is removed before a new one is posted. Resumes at 0 ms and 100 ms
     * therefore give a single clipboard read at 550 ms.
     */
    private void scheduleOfferClipboardLiveJoin(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !(activity instanceof HomeActivity)) {
            return;
        }
        pendingOfferActivityRef = new WeakReference<>(activity);
        mainHandler.removeCallbacks(offerClipboardRunnable);
        mainHandler.postDelayed(offerClipboardRunnable, CLIP_OFFER_DELAY_MS);
    }

    /**
     * Runs after the delay, so the activity checks are repeated: the activity may have finished in
     * the meantime.
     */
    private void offerClipboardLiveJoin(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !(activity instanceof HomeActivity)) {
            return;
        }
        if (clipDialogShowing) {
            return;
        }

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return;
        }

        // Only the first clip item is examined.
        ClipData.Item item = clip.getItemAt(0);
        if (item == null) {
            return;
        }
        // coerceToText also turns non-text items, such as URIs, into text, so they are parsed as
        // well.
        CharSequence text = item.coerceToText(activity);
        String raw = text == null ? "" : text.toString().trim();
        if (TextUtils.isEmpty(raw)) {
            return;
        }

        // An empty result means the clipboard holds no live passcode, and nothing is shown.
        String roomId = LivePasscodeHelper.parseRoomId(raw);
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        // The clipboard is cleared before the popup is shown. The same passcode is therefore not
        // offered again on the next resume, even if the user dismisses the popup.
        try {
            clipDialogShowing = true;
            clearClipboard(cm);
            new XPopup.Builder(activity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .asCustom(new LiveShareClipPopup(
                            activity,
                            () -> {
                                // Checks the activity again when the user confirms, since the
                                // popup's confirm can come long after it was shown.
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    ((HomeActivity) activity).joinLiveRoom(roomId);
                                }
                            },
                            () -> clipDialogShowing = false))
                    .show();
            Log.i(TAG, "clipboard live passcode popup shown, roomId=" + roomId);
        } catch (Throwable t) {
            // Resets the flag so a failed show does not block all later offers.
            clipDialogShowing = false;
            Log.e(TAG, "show clipboard live passcode popup failed", t);
        }
    }

    /**
     * clearPrimaryClip exists only from API 28 (P); older versions overwrite the clip with empty
     * plain text instead. Failures are logged and not rethrown.
     */
    private void clearClipboard(ClipboardManager cm) {
        if (cm == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cm.clearPrimaryClip();
            } else {
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Throwable t) {
            Log.w(TAG, "clear clipboard failed", t);
        }
    }

    /**
     * Ignores other keys and a null params map. Each subKey is handled by exactly one branch, and
     * unknown subKeys fall through with no effect.
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> params) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) || params == null) {
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_SHARE_LIVE_WECHAT_PASSCODE", subKey)) {
            String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID"));
            String hostName = stringValue(params.get("EVENT_PARAM_LIVE_SHARE_HOST_NAME"));
            if (TextUtils.isEmpty(liveId)) {
                Log.w(TAG, "skip wechat passcode share, liveId empty");
                // The toast is posted through the main handler, so this branch works from any
                // calling thread.
                toast(R.string.live_share_passcode_room_missing);
                return;
            }
            shareWeChatPasscode(liveId, hostName);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_AUDIENCE_ADD_SHARE", subKey)) {
            String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID"));
            if (TextUtils.isEmpty(liveId)) {
                Log.w(TAG, "skip share request, liveId empty");
                return;
            }
            // This event carries no host name. Passing "" makes resolveHostDisplayName fall back
            // to the current live's owner, its live name, or the string resource.
            shareWeChatPasscode(liveId, resolveHostDisplayName(liveId, ""));
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_SHARE_LIVE_DM", subKey)) {
            shareToIm(params);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_SEND_CO_GUEST_INVITE_DM", subKey)) {
            sendCoGuestInviteDm(params);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_SHARE_LIVE_MOMENTS", subKey)) {
            shareToSystemSheet(params);
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_FETCH_LIVE_SHARE_QR", subKey)) {
            fetchShareQr(params);
        }
    }

    /**
     * Fetches the QR content. On success or error it builds share text; the error path uses empty
     * content, which falls back to the passcode prefix. Then, on the main thread, it copies the
     * text to the clipboard and hands it to WeChatShareHelper. The share is reported to the server
     * only when the helper returns true, while the clipboard copy happens either way.
     */
    private void shareWeChatPasscode(String liveId, String hostName) {
        Disposable disposable = userRepository.getLiveRoomShareQr(liveId)
                .subscribe(
                        entity -> {
                            // A null entity, a non-success flag or missing data all reduce to
                            // empty content, which triggers the prefix fallback.
                            String qrContent = entity != null && entity.isSuccess() && entity.getData() != null ? entity.getData().getQrContent() : "";
                            String shareText = buildPasscodeShareText(hostName, qrContent, liveId);
                            mainHandler.post(() -> {
                                Activity activity = currentActivityRef.get();
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    copyPasscode(activity, shareText);
                                    if (WeChatShareHelper.shareText(activity, shareText)) {
                                        Toast.makeText(activity, R.string.live_share_passcode_invoked, Toast.LENGTH_SHORT).show();
                                        sendAddShare(liveId);
                                    }
                                } else {
                                    Log.w(TAG, "skip wechat passcode share, no active activity");
                                    toast(R.string.live_share_passcode_failed);
                                }
                            });
                        },
                        error -> {
                            Log.e(TAG, "getLiveRoomShareQr for passcode failed", error);
                            String shareText = buildPasscodeShareText(hostName, "", liveId);
                            mainHandler.post(() -> {
                                Activity activity = currentActivityRef.get();
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    copyPasscode(activity, shareText);
                                    if (WeChatShareHelper.shareText(activity, shareText)) {
                                        Toast.makeText(activity, R.string.live_share_passcode_invoked, Toast.LENGTH_SHORT).show();
                                        sendAddShare(liveId);
                                    }
                                } else {
                                    toast(R.string.live_share_passcode_failed);
                                }
                            });
                        });
        disposables.add(disposable);
    }

    /**
     * Content containing a newline or either of the two fixed words is taken as already formatted
     * and returned as is. Otherwise it is wrapped in the body template with a host name. Example:
     * empty qrContent with liveId "42" gives prefix+"42"; that has no newline, so it is wrapped.
     */
    private String buildPasscodeShareText(String hostName, String qrContent, String liveId) {
        String content = qrContent == null ? "" : qrContent.trim();
        if (TextUtils.isEmpty(content)) {
            content = LIVE_PASSCODE_PREFIX + liveId;
        }
        if (content.contains("\n") || content.contains("口令") || content.contains("直播")) {
            return content;
        }
        String displayName = resolveHostDisplayName(liveId, hostName);
        return appContext.getString(R.string.live_share_passcode_body, displayName, content);
    }

    /**
     * Order of choice: the event name with the fixed suffix stripped; then the current live's
     * owner username; then its live name; then the fallback string resource. The event name is
     * skipped when empty or equal to the generic phrase. Example: a name ending in the suffix
     * returns just the part before it, trimmed.
     */
    private String resolveHostDisplayName(String liveId, String hostNameFromEvent) {
        String name = hostNameFromEvent == null ? "" : hostNameFromEvent.trim();
        if (name.endsWith("正在直播")) {
            name = name.substring(0, name.length() - 4).trim();
        }
        // Compares the raw trimmed name, not the stripped one, because stripping the suffix from
        // the generic phrase leaves a non-empty remainder that would otherwise be accepted.
        if (!TextUtils.isEmpty(name) && !"主播正在直播".equals(hostNameFromEvent == null ? "" : hostNameFromEvent.trim())) {
            return name;
        }
        try {
            // Store lookups are wrapped so any throwable here falls back to the string resource
            // instead of breaking the share.
            LiveInfo liveInfo = getCurrentLive(liveId);
            if (liveInfo != null) {
                LiveUserInfo liveOwner = liveInfo.getLiveOwner();
                String ownerName = liveOwner == null ? null : liveOwner.getUserName();
                if (!TextUtils.isEmpty(ownerName) && !TextUtils.isEmpty(ownerName.trim())) {
                    return ownerName.trim();
                }
                String liveName = liveInfo.getLiveName();
                if (!TextUtils.isEmpty(liveName) && !TextUtils.isEmpty(liveName.trim())) {
                    return liveName.trim();
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "resolve host display name failed", t);
        }
        return appContext.getString(R.string.live_share_passcode_host_fallback);
    }

    @Nullable
    private LiveInfo getCurrentLive(String liveId) {
        // Reads only the single live currently held by LiveListStore; any other liveId yields
        // null, so names come only from the room the user is in.
        LiveInfo liveInfo = LiveListStore.shared().getLiveState().getCurrentLive().getValue();
        if (liveInfo == null || !TextUtils.equals(liveId, liveInfo.getLiveID())) {
            return null;
        }
        return liveInfo;
    }

    /**
     * Replaces whatever the user had on the clipboard with the share text.
     */
    private void copyPasscode(Activity activity, String content) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("live_passcode", content));
    }

    /**
     * Records the share on the server; the result is only logged, and a failure does not undo the
     * share the user already made.
     */
    private void sendAddShare(String liveId) {
        Disposable disposable = userRepository.shareLiveRoom(liveId)
                .subscribe(this::handleSuccess, error -> Log.e(TAG, "postLiveRoomShare error", error));
        disposables.add(disposable);
    }

    /**
     * Checks liveId before the main-thread hop, then builds the payload there and opens the
     * forward screen. Paired keys (roomId/liveId, cover/coverURL, title/liveName,
     * hostName/nickName) carry the same values, and the title falls back to the host name when
     * empty.
     */
    private void shareToIm(Map<String, Object> params) {
        String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID")).trim();
        if (TextUtils.isEmpty(liveId)) {
            toast(R.string.live_share_passcode_room_missing);
            return;
        }
        mainHandler.post(() -> {
            Activity activity = currentActivityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Log.w(TAG, "skip live IM share, no active activity");
                toast(R.string.live_share_passcode_failed);
                return;
            }
            String hostName = stringValue(params.get("EVENT_PARAM_LIVE_SHARE_HOST_NAME"));
            String cover = stringValue(params.get("live_cover"));
            String title = stringValue(params.get("live_title"));
            JSONObject payload = new JSONObject();
            try {
                payload.put("type", "live");
                payload.put("dataType", "live");
                payload.put("biz", "live");
                payload.put("roomId", liveId);
                payload.put("liveId", liveId);
                payload.put("cover", cover);
                payload.put("coverURL", cover);
                payload.put("title", TextUtils.isEmpty(title) ? hostName : title);
                payload.put("liveName", TextUtils.isEmpty(title) ? hostName : title);
                payload.put("hostName", hostName);
                payload.put("nickName", hostName);
            } catch (Exception e) {
                Log.e(TAG, "build live IM share payload failed", e);
                toast(R.string.live_share_passcode_failed);
                return;
            }
            ChatForwardActivity.startForCustomShare(activity, "live", payload.toString());
        });
    }

    /**
     * Builds the same payload as shareToIm plus inviteCoGuest and openCamera. It sends this
     * straight to userId as a custom IM message instead of through the forward screen, so it needs
     * no activity and runs on the calling thread.
     */
    private void sendCoGuestInviteDm(Map<String, Object> params) {
        String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID")).trim();
        String userId = stringValue(params.get("EVENT_PARAM_CO_GUEST_INVITE_USER_ID")).trim();
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(userId)) {
            Log.w(TAG, "skip co-guest invite dm, liveId/userId empty");
            return;
        }
        // Accepts a Boolean, or any value whose string form equals "true" ignoring case. For
        // example "TRUE" gives true, while 1 and a missing value give false.
        Object openCameraValue = params.get("EVENT_PARAM_CO_GUEST_INVITE_OPEN_CAMERA");
        boolean openCamera = false;
        if (openCameraValue instanceof Boolean) {
            openCamera = (Boolean) openCameraValue;
        } else if (openCameraValue != null) {
            openCamera = "true".equalsIgnoreCase(String.valueOf(openCameraValue));
        }
        String hostName = stringValue(params.get("EVENT_PARAM_LIVE_SHARE_HOST_NAME"));
        String cover = stringValue(params.get("live_cover"));
        String title = stringValue(params.get("live_title"));
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", "live");
            payload.put("dataType", "live");
            payload.put("biz", "live");
            payload.put("roomId", liveId);
            payload.put("liveId", liveId);
            payload.put("cover", cover);
            payload.put("coverURL", cover);
            payload.put("title", TextUtils.isEmpty(title) ? hostName : title);
            payload.put("liveName", TextUtils.isEmpty(title) ? hostName : title);
            payload.put("hostName", hostName);
            payload.put("nickName", hostName);
            payload.put("inviteCoGuest", true);
            payload.put("openCamera", openCamera);
        } catch (Exception e) {
            Log.e(TAG, "build co-guest invite payload failed", e);
            return;
        }
        String desc = payload.toString();
        byte[] data = desc.getBytes(StandardCharsets.UTF_8);
        // The JSON goes in as UTF-8 bytes, with "live" passed as the second argument, matching the
        // payload's type field.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data, "live", null);
        if (message == null) {
            Log.e(TAG, "create co-guest invite message failed");
            return;
        }
        // A null group id with userId as receiver sends this as a one-to-one message. Success is
        // only logged.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, 0,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage data) {
                        Log.i(TAG, "co-guest invite dm sent to " + userId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "co-guest invite dm failed code=" + code + " desc=" + desc);
                        // The error toast uses the application context and is posted to the main
                        // handler, since the callback's thread is not assumed.
                        mainHandler.post(() -> Toast.makeText(appContext, R.string.im_live_notice_share_failed,
                                Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * Uses the same fetch and fallback flow as shareWeChatPasscode, but reads the host name from
     * params inside each callback, skips the clipboard copy and opens the system share sheet.
     */
    private void shareToSystemSheet(Map<String, Object> params) {
        String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID")).trim();
        if (TextUtils.isEmpty(liveId)) {
            toast(R.string.live_share_passcode_room_missing);
            return;
        }
        Disposable disposable = userRepository.getLiveRoomShareQr(liveId)
                .subscribe(
                        entity -> {
                            String qrContent = entity != null && entity.isSuccess() && entity.getData() != null ? entity.getData().getQrContent() : "";
                            String shareText = buildPasscodeShareText(stringValue(params.get("EVENT_PARAM_LIVE_SHARE_HOST_NAME")), qrContent, liveId);
                            mainHandler.post(() -> startSystemShare(activityForCurrent(), liveId, shareText));
                        },
                        error -> {
                            Log.e(TAG, "getLiveRoomShareQr for moments failed", error);
                            String shareText = buildPasscodeShareText(stringValue(params.get("EVENT_PARAM_LIVE_SHARE_HOST_NAME")), "", liveId);
                            mainHandler.post(() -> startSystemShare(activityForCurrent(), liveId, shareText));
                        });
        disposables.add(disposable);
    }

    /**
     * With no live activity, only a failure toast is shown. The share is reported right after the
     * chooser launches, before the user picks a target, so it is counted even if the chooser is
     * cancelled.
     */
    private void startSystemShare(@Nullable Activity activity, String liveId, String shareText) {
        if (activity == null) {
            toast(R.string.live_share_passcode_failed);
            return;
        }
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            activity.startActivity(android.content.Intent.createChooser(intent, "分享到朋友圈"));
            sendAddShare(liveId);
        } catch (Exception e) {
            Log.e(TAG, "start moments share failed", e);
            Toast.makeText(activity, R.string.live_share_passcode_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each outcome, including a missing liveId, is answered through notifyShareQr carrying the
     * caller's requestId, so the requester can match the reply; an empty requestId is passed
     * through unchanged.
     */
    private void fetchShareQr(Map<String, Object> params) {
        String liveId = stringValue(params.get("EVENT_PARAM_LIVE_ID"));
        String requestId = stringValue(params.get("EVENT_PARAM_LIVE_SHARE_QR_REQUEST_ID"));
        if (TextUtils.isEmpty(liveId)) {
            notifyShareQr(requestId, "", "", "房间信息缺失");
            return;
        }
        Disposable disposable = userRepository.getLiveRoomShareQr(liveId)
                .subscribe(
                        entity -> handleQrSuccess(requestId, entity),
                        error -> {
                            Log.e(TAG, "getLiveRoomShareQr error", error);
                            notifyShareQr(requestId, "", "", "二维码获取失败");
                        });
        disposables.add(disposable);
    }

    @Nullable
    private Activity activityForCurrent() {
        Activity activity = currentActivityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /**
     * On failure, the message is the server msg if non-empty, otherwise a fixed string. If the
     * server gives content but no image, a local PNG is rendered. If both are empty, the reply has
     * empty code, content and message.
     */
    private void handleQrSuccess(String requestId, LiveRoomShareQrEntity entity) {
        if (entity == null || !entity.isSuccess() || entity.getData() == null) {
            String msg = entity == null ? "二维码获取失败" : entity.getMsg();
            notifyShareQr(requestId, "", "", TextUtils.isEmpty(msg) ? "二维码获取失败" : msg);
            return;
        }
        LiveRoomShareQrEntity.Data data = entity.getData();
        String qr = data.getQrCode();
        String content = data.getQrContent();
        if (TextUtils.isEmpty(qr) && !TextUtils.isEmpty(content)) {
            qr = localQrPath(content);
        }
        notifyShareQr(requestId, qr, content, "");
    }

    private String localQrPath(String content) {
        try {
            Bitmap bitmap = generateQRCode.getQRCode(content, 512, 512);
            java.io.File file = new java.io.File(appContext.getCacheDir(),
                    "live_share_qr_" + System.currentTimeMillis() + ".png");
            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            return "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "local qr generate failed", e);
            return "";
        }
    }

    /**
     * Nulls become "", so each of the four keys always holds a string when the sync event is sent.
     */
    private void notifyShareQr(String requestId, String qrCode, String qrContent, String message) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("EVENT_PARAM_LIVE_SHARE_QR_REQUEST_ID", requestId);
        data.put("EVENT_PARAM_LIVE_SHARE_QR_CODE", qrCode == null ? "" : qrCode);
        data.put("EVENT_PARAM_LIVE_SHARE_QR_CONTENT", qrContent == null ? "" : qrContent);
        data.put("EVENT_PARAM_LIVE_SHARE_QR_MESSAGE", message == null ? "" : message);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_SHARE_QR", data);
    }

    /**
     * Only logs; a null entity on success gets a warning instead of an exception.
     */
    private void handleSuccess(DataEntity entity) {
        if (entity == null) {
            Log.w(TAG, "postLiveRoomShare success but entity null");
            return;
        }
        Log.i(TAG, "postLiveRoomShare success, code=" + entity.getCode() + ", msg=" + entity.getMsg());
    }

    /**
     * Turns null into "" and anything else into its string form, so numeric params arrive as text
     * and callers can call trim safely.
     */
    private String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Returns the first Activity found while unwrapping base contexts. It returns null for an
     * application context or when the chain ends in a non-wrapper.
     */
    @Nullable
    private static Activity unwrapActivity(@Nullable Context context) {
        Context current = context;
        while (current instanceof android.content.ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((android.content.ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Uses the application context and posts to the main handler, so it can be called from any
     * thread and with no activity present.
     */
    private void toast(int resId) {
        mainHandler.post(() -> Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show());
    }
}

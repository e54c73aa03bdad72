/*
 * Registers this app for TIM offline push once an IM session is logged in, and turns taps on push
 * notifications into screen launches. init installs a push listener and an activity lifecycle
 * observer after privacy consent. registerPush then registers once per session generation and
 * user, coordinating in-flight and finished states through static fields written under lock, and
 * retries with a delay on failure. The observer forces a fresh registration when the app returns
 * from a long background stay. A tapped payload is kept in preferences until
 * launchPendingNotification turns it into a chat or route intent, and each notification-driven
 * launch rechecks the session generation first.
 */
package app.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.push.TIMPushCallback;
import com.tencent.qcloud.tim.push.TIMPushListener;
import com.tencent.qcloud.tim.push.TIMPushManager;
import com.tencent.qcloud.tim.push.config.TIMPushConfig;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.push.OfflinePushExtBusinessInfo;
import com.tencent.qcloud.tuicore.push.OfflinePushExtInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

import app.account.SessionControllerHolder;

/**
 * Registers TIM offline push after IM login and routes notification clicks.
 */
public final class TimPushManager {
    public static final String TAG = "TIMPush";
    /**
     * Preferences file that outlives the process; it holds the pending tap payload and the
     * permission-requested flag.
     */
    public static final String PREFS_NAME = "tim_push_state";
    /**
     * A null ext is stored as "", so contains() still reports a pending tap and the entry is still
     * consumed and removed.
     */
    public static final String PENDING_EXT_KEY = "pending_notification_ext";
    /**
     * Needed because shouldShowRequestPermissionRationale is false both before the first prompt
     * and after a permanent denial; this flag tells the two apart.
     */
    public static final String PERMISSION_REQUESTED_KEY = "notification_permission_requested";
    /**
     * Request code passed to requestPermissions; the result reaches the activity's
     * onRequestPermissionsResult under this code.
     */
    public static final int NOTIFICATION_REQUEST_CODE = 9107;
    /**
     * A resume after at least 30 s with no started activity forces re-registration.
     */
    public static final long REPAIR_THRESHOLD_MS = 30_000L;
    /**
     * Retries wait 5 s each, and at most 3 are scheduled until a success or unregisterPush resets
     * retryCount.
     */
    public static final long RETRY_DELAY_MS = 5_000L;
    public static final int MAX_RETRIES = 3;
    /**
     * Application context captured by init; it stays null until init passes the privacy gate.
     */
    public static Context appContext;
    public static boolean initialized = false;
    /**
     * True from the SDK call until that call's callback, for the generation held in
     * pendingGeneration.
     */
    public static boolean registering = false;
    /**
     * Whether the SDK holds an active registration; unregisterPush only calls the SDK when this is
     * true.
     */
    public static boolean registered = false;
    /**
     * User id of the last successful registration; with registeredGeneration it makes repeat calls
     * no-ops.
     */
    public static String registeredUserId;
    /**
     * Retries used since the last success or unregister, capped by MAX_RETRIES.
     */
    public static int retryCount = 0;
    /**
     * Guards the registration flags, generations and retry counter, which SDK callbacks and
     * main-thread code both touch.
     */
    public static final Object lock = new Object();
    /**
     * Retries run on the main looper, so registerPush is re-entered from the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time the last started activity stopped; 0 means no background period is pending a check.
     */
    public static long backgroundSinceMs = 0L;
    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    public static int activityCount = 0;
    public static boolean lifecycleRegistered = false;
    // 与会话世代绑定：只有当前世代的注册结果才会生效。
    public static long registeredGeneration = -1L;
    /**
     * Generation of the registration in flight, or -1 when none is running; callbacks compare
     * against it to ignore stale results.
     */
    public static long pendingGeneration = -1L;
    /**
     * A single shared instance, so removeCallbacks can cancel a retry that is still queued.
     */
    public static final Runnable retryRegisterRunnable = TimPushManager::registerFromAppContext;
    /**
     * Counts started activities to measure background time and repairs push registration on a late
     * resume.
     */
    public static final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            // Keeps the count at zero for a stop whose start was not counted, such as an activity
            // started before these callbacks were registered.
            if (activityCount > 0) {
                activityCount--;
            }
            // Only the stop that empties the count starts the background timer.
            if (activityCount == 0) {
                backgroundSinceMs = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume with no counted start cannot follow a measured background period.
            if (activityCount <= 0) {
                return;
            }
            long now = System.currentTimeMillis();
            // Example: the last stop at 100000 ms and a resume at 145000 ms give 45000, which is
            // at least 30000, so the repair runs; a timestamp of 0 yields 0 and returns.
            long background = backgroundSinceMs <= 0L ? 0L : (now - backgroundSinceMs);
            if (background < REPAIR_THRESHOLD_MS) {
                return;
            }
            // Cleared first so later resumes without a new background period do not repair again.
            backgroundSinceMs = 0L;
            // Forgetting the registered generation and user defeats the duplicate check in
            // registerPush, so the call below really re-registers instead of returning early.
            synchronized (lock) {
                registeredGeneration = -1L;
                registeredUserId = null;
            }
            Log.i(TAG, "foreground push repair, backgroundMs=" + background);
            // registerPush still applies its own login, generation and config checks, so a
            // logged-out app does nothing here.
            registerPush(activity.getApplicationContext());
        }
    };
    /**
     * Called by the push SDK when the user taps a notification.
     */
    public static final TIMPushListener pushListener = new TIMPushListener() {
        @Override
        public void onNotificationClicked(String ext) {
            Context context = appContext;
            if (context == null) {
                Log.w(TAG, "Ignoring notification click because application context is null");
                return;
            }
            // Generation captured at tap time; both branches below refuse to launch if the session
            // has changed since.
            long generation = SessionControllerHolder.getInstance().getGeneration();
            // Saved before routing so that, when not logged in, the payload waits until a later
            // successful registerPush consumes it in onSuccess.
            getStatePrefs(context)
                .edit()
                .putString(PENDING_EXT_KEY, ext == null ? "" : ext)
                .apply();
            Log.i(TAG, "notification clicked, extBytes=" + (ext == null ? 0 : ext.getBytes(StandardCharsets.UTF_8).length) + ", loggedIn=" + TUILogin.isUserLogined() + ", generation=" + generation);
            // Logged in: open the tap target now. Otherwise show the home tab and leave the
            // payload stored for later.
            if (TUILogin.isUserLogined() && SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
                launchPendingNotification(context, generation);
            } else {
                openHomeTab(context, generation);
            }
        }
    };

    /**
     * Idempotent setup that returns quietly until the privacy flag is set, so a later call can
     * still complete it.
     */
    public static void init(Context context) {
        // 未同意隐私协议前不得初始化推送监听器。
        if (context == null || !CacheUtils.getBoolean("privacy_agreed")) {
            return;
        }
        // The lock and the initialized check make sure the listener and lifecycle callbacks are
        // installed once even if init runs concurrently.
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // The application context is kept so the static field never holds an activity.
            appContext = context.getApplicationContext();
            // Do not initialize vendor SDKs at app startup. Vendor controls and third-party SDK
            // registration must start only after successful TIM/IM login.
            TIMPushConfig.getInstance().setAutoRegisterPush(false);
            // TIM 默认会在权限未授予时主动请求通知权限；这里显式关闭，改由 requestNotificationPermission 负责请求。
            TIMPushConfig.getInstance().enableRequestPostNotificationPermission(false);
            TIMPushManager.getInstance().addPushListener(pushListener);
            // Lifecycle callbacks need an Application; with any other context the background
            // repair never runs.
            if (!lifecycleRegistered && appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                lifecycleRegistered = true;
            }
            logPushEnvironment(appContext);
            // Set last, so registerPush treats a context that failed the checks above as not
            // initialized.
            initialized = true;
        }
    }

    /**
     * Calls init itself, so it works without an earlier init once privacy is agreed; it returns
     * silently whenever any precondition fails.
     */
    public static void registerPush(Context context) {
        init(context);
        long generation = SessionControllerHolder.getInstance().getGeneration();
        // initialized stays false when init returned early, such as before privacy consent.
        if (!initialized || !SessionControllerHolder.getInstance().isCurrentGeneration(generation) || !TUILogin.isUserLogined()) {
            return;
        }
        // Registration requires the timpush-configs.json asset; without it nothing is sent to the
        // SDK.
        if (!hasConfigAsset(appContext)) {
            Log.e(TAG, "Missing app/src/main/assets/timpush-configs.json; skip push registration");
            return;
        }
        String userId = TUILogin.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG, "IM is logged in but userId is empty; skip push registration");
            return;
        }
        synchronized (lock) {
            // Example: generation 7 already registered for user u1 makes a repeat call return; the
            // same generation with user u2 proceeds and registers again.
            if ((registering && pendingGeneration == generation)
                || (registeredGeneration == generation && TextUtils.equals(registeredUserId, userId))) {
                return;
            }
            // The flags are set before the SDK call so a second registerPush that runs before the
            // callback is dropped by the check above.
            registering = true;
            pendingGeneration = generation;
        }
        // A fresh attempt is starting, so any queued retry is cancelled and cannot run a second
        // parallel registration.
        mainHandler.removeCallbacks(retryRegisterRunnable);
        Log.i(TAG, "registerPush begin, userId=" + userId
            + ", manufacturer=" + Build.MANUFACTURER
            + ", runtimeVendor=" + detectVendor()
            + ", model=" + Build.MODEL
            + ", sdk=" + Build.VERSION.SDK_INT
            + ", notificationEnabled=" + areNotificationsEnabled(appContext));
        TIMPushManager.getInstance().registerPush(appContext, 1600131351, null, new TIMPushCallback<Object>() {
            @Override
            public void onSuccess(Object resultType) {
                synchronized (lock) {
                    // 仅当前世代才允许落入“成功”语义；旧世代回调只收敛调度状态，避免把新会话状态置为已注册。
                    if (pendingGeneration != generation) {
                        return;
                    }
                    registering = false;
                    pendingGeneration = -1L;
                    // A result that matches pendingGeneration but whose session is no longer
                    // current ends the in-flight state without marking anything registered.
                    if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
                        return;
                    }
                    registeredUserId = userId;
                    registeredGeneration = generation;
                    registered = true;
                    retryCount = 0;
                }
                // Runs outside the lock because it may start an activity; it delivers a tap stored
                // while registration was pending.
                launchPendingNotification(appContext, generation);
                Log.i(TAG, "registerPush success, userId=" + userId
                    + ", runtimeVendor=" + detectVendor()
                    + ", resultType=" + (resultType == null ? "null" : resultType.getClass().getName()));
            }

            @Override
            public void onError(int errorCode, String errorMsg, Object data) {
                // Handles a failed registration for the generation captured when the call began.
                synchronized (lock) {
                    // 旧世代失败只允许结束自己的调度，不能覆盖当前世代已经拿到的 registered/retry 状态。
                    if (pendingGeneration == generation) {
                        registering = false;
                        pendingGeneration = -1L;
                        // A failed current attempt also clears registered, so unregisterPush will
                        // not call the SDK for it.
                        registered = false;
                    }
                }
                // Only failures of the current generation schedule a retry; the retry calls
                // registerPush, which reads the generation again.
                if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
                    return;
                }
                Log.e(TAG, "registerPush failed, userId=" + userId
                    + ", code=" + errorCode
                    + ", message=" + errorMsg);
                // Schedules at most one delayed retry, subject to the retry cap.
                retryRegisterPush();
            }
        });
    }

    /**
     * Only API 33 and later need the runtime notification permission, so older versions return at
     * once.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 33 || activity.isFinishing()) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        SharedPreferences preferences = getStatePrefs(activity);
        boolean requestedBefore = preferences.getBoolean(PERMISSION_REQUESTED_KEY, false);
        // Example: asked before and the rationale is now false means the user blocked the prompt,
        // so app settings open instead; on the first call requestedBefore is false and the prompt
        // is shown.
        if (requestedBefore && !activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Log.i(TAG, "Notification permission is blocked; opening app notification settings");
            openNotificationSettings(activity);
            return;
        }
        // Recorded before the request so the next call can detect a permanent denial.
        preferences.edit().putBoolean(PERMISSION_REQUESTED_KEY, true).apply();
        Log.i(TAG, "Requesting POST_NOTIFICATIONS permission");
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
    }

    /**
     * Clears all registration state under lock first, then talks to the SDK outside it.
     */
    public static void unregisterPush() {
        final boolean shouldUnregister;
        final Context context;
        synchronized (lock) {
            registering = false;
            pendingGeneration = -1L;
            registeredUserId = null;
            registeredGeneration = -1L;
            retryCount = 0;
            context = appContext;
            // Snapshot taken under lock; the SDK is only called if a registration had completed.
            shouldUnregister = initialized && registered;
            registered = false;
        }
        // Stops a queued retry from registering again after logout.
        mainHandler.removeCallbacks(retryRegisterRunnable);
        if (context != null) {
            // Dropping the stored tap keeps the next account from opening the previous session's
            // target.
            getStatePrefs(context).edit().remove(PENDING_EXT_KEY).apply();
        }
        if (!shouldUnregister) {
            Log.i(TAG, "unRegisterPush skipped, no active registration");
            return;
        }
        // The SDK result is only logged; local state was already cleared whether or not it
        // succeeds.
        TIMPushManager.getInstance().unRegisterPush(new TIMPushCallback<Object>() {
            @Override
            public void onSuccess(Object resultType) {
                Log.i(TAG, "unRegisterPush success");
            }

            @Override
            public void onError(int errorCode, String errorMsg, Object data) {
                Log.w(TAG, "unRegisterPush failed, code=" + errorCode + ", message=" + errorMsg);
            }
        });
    }

    /**
     * Example: after three scheduled retries, a fourth failure only logs that retries are
     * exhausted until a success or unregisterPush resets the count.
     */
    public static void retryRegisterPush() {
        synchronized (lock) {
            if (retryCount >= MAX_RETRIES) {
                Log.e(TAG, "registerPush retry exhausted, retries=" + retryCount);
                return;
            }
            retryCount++;
            Log.w(TAG, "registerPush retry scheduled, attempt=" + retryCount + ", delayMs=" + RETRY_DELAY_MS);
        }
        // Removing first keeps at most one retry queued.
        mainHandler.removeCallbacks(retryRegisterRunnable);
        mainHandler.postDelayed(retryRegisterRunnable, RETRY_DELAY_MS);
    }

    /**
     * Retry target; it uses the stored appContext, which is null only if init never passed its
     * checks.
     */
    public static void registerFromAppContext() {
        registerPush(appContext);
    }

    /**
     * Consumes the stored tap payload for the given generation, if the session is still current
     * and logged in.
     */
    public static void launchPendingNotification(Context context, long generation) {
        if (context == null) {
            return;
        }
        // 生命周期仲裁：退出中或已切换到其它世代时，不再消费上一会话遗留的待处理 ext。
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation) || !TUILogin.isUserLogined()) {
            return;
        }
        SharedPreferences preferences = getStatePrefs(context);
        // No entry means no tap is waiting; an entry holding "" is still consumed.
        if (!preferences.contains(PENDING_EXT_KEY)) {
            return;
        }
        String pendingExt = preferences.getString(PENDING_EXT_KEY, "");
        Intent launchIntent = buildNotificationIntent(context, pendingExt);
        // Removed before launching so each stored payload is used at most once.
        preferences.edit().remove(PENDING_EXT_KEY).apply();
        // 投递前再仲裁一次：避免读取与启动之间发生会话切换，把新账号带去上一会话的页面。
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            return;
        }
        // A payload that yields no intent is dropped without a launch.
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    /**
     * Opens HomeActivity on the home tab, but only for the current session generation.
     */
    public static void openHomeTab(Context context, long generation) {
        // 生命周期仲裁：登出回首页前校验世代，只认当前会话。
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_target_tab", "home");
        // NEW_TASK is needed because the context is usually the application context; CLEAR_TOP
        // brings an existing HomeActivity to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as openHomeTab but selects the message tab.
     */
    public static void openMessageTab(Context context, long generation) {
        // 只认当前会话世代。
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_target_tab", "message");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens this app's notification settings page; a failure to start it is only logged.
     */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "Unable to open notification settings", e);
        }
    }

    /**
     * Diagnostic only: it checks whether key names appear anywhere in the raw config text, not
     * whether their values are valid.
     */
    public static void logPushEnvironment(Context context) {
        if (context == null) {
            return;
        }
        String config = readPushConfig(context);
        boolean vivo = config.contains("vivoPushBussinessId")
            && config.contains("VIVO_APPID")
            && config.contains("VIVO_APPKEY");
        boolean xiaomi = config.contains("xiaomiPushBussinessId")
            && config.contains("xiaomiPushAppId")
            && config.contains("xiaomiPushAppKey");
        boolean oppo = config.contains("oppoPushBussinessId")
            && config.contains("oppoPushAppKey")
            && config.contains("oppoPushAppSecret");
        boolean huawei = config.contains("huaweiPushBussinessId");
        boolean honor = config.contains("honorPushBussinessId") && config.contains("HONOR_APPID");
        boolean meizu = config.contains("meizuPushBussinessId");
        Log.i(TAG, "push environment manufacturer=" + Build.MANUFACTURER
            + ", package=" + context.getPackageName()
            + ", notificationEnabled=" + areNotificationsEnabled(context)
            + ", configPresent=" + !TextUtils.isEmpty(config)
            + ", configuredVendors={vivo=" + vivo
            + ",xiaomi=" + xiaomi
            + ",oppo=" + oppo
            + ",huawei=" + huawei
            + ",honor=" + honor
            + ",meizu=" + meizu + "}");
    }

    /**
     * Maps Build.MANUFACTURER to a push channel family for logging. Example: "Redmi" gives xiaomi,
     * "OnePlus" gives oppo, "Samsung" gives samsung, and null or blank gives unknown.
     */
    public static String detectVendor() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toLowerCase(Locale.ROOT);
        if (manufacturer.contains("vivo")) {
            return "vivo";
        }
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi") || manufacturer.contains("blackshark")) {
            return "xiaomi";
        }
        if (manufacturer.contains("huawei")) {
            return "huawei";
        }
        if (manufacturer.contains("honor")) {
            return "honor";
        }
        if (manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")) {
            return "oppo";
        }
        if (manufacturer.contains("meizu")) {
            return "meizu";
        }
        return TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer;
    }

    /**
     * Opens the asset only to test that it exists; the stream is closed at once by
     * try-with-resources.
     */
    public static boolean hasConfigAsset(Context context) {
        if (context == null) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open("timpush-configs.json")) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns "" on any read failure, which logPushEnvironment reports as configPresent=false.
     */
    public static String readPushConfig(Context context) {
        try (InputStream inputStream = context.getAssets().open("timpush-configs.json")) {
            byte[] buffer = new byte[inputStream.available()];
            int length = inputStream.read(buffer);
            return length <= 0 ? "" : new String(buffer, 0, length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w(TAG, "read push config failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * True below API 33, where no runtime permission exists; otherwise it reflects
     * POST_NOTIFICATIONS.
     */
    public static boolean hasNotificationPermission(Context context) {
        return context != null && (Build.VERSION.SDK_INT < 33
            || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks only the runtime permission, not whether the user turned notifications off in
     * settings.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Payloads that parse as JSON with a live-start type or any conversation key go straight to
     * LivePushRouter and return whatever it gives, even null. Otherwise parseNotificationIntent is
     * tried, and LivePushRouter is the last fallback.
     */
    public static Intent buildNotificationIntent(Context context, String ext) {
        try {
            JSONObject payload = new JSONObject(ext == null ? "" : ext);
            if (isLiveStart(payload) || hasChatTarget(payload)) {
                return LivePushRouter.parseRouteIntent(context, ext);
            }
        } catch (Exception ignored) {
        }
        Intent intent = parseNotificationIntent(context, ext);
        if (intent != null) {
            // Flags are added only to intents built here; router intents are returned unchanged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
        return LivePushRouter.parseRouteIntent(context, ext);
    }

    /**
     * Takes the first non-empty of type, businessType and pushType. Example: type "" with pushType
     * "LIVESTART" matches, since the comparison ignores case.
     */
    public static boolean isLiveStart(JSONObject data) {
        String type = firstNonEmpty(
            data.optString("type"),
            data.optString("businessType"),
            data.optString("pushType")
        );
        return "liveStart".equalsIgnoreCase(type);
    }

    /**
     * True when any of the six conversation, group or user id keys has a value.
     */
    public static boolean hasChatTarget(JSONObject data) {
        String conversationId = firstNonEmpty(
            data.optString("conversationID"),
            data.optString("conversationId"),
            data.optString("groupID"),
            data.optString("groupId"),
            data.optString("userID"),
            data.optString("userId")
        );
        return !TextUtils.isEmpty(conversationId);
    }

    /**
     * Tries a flat JSON payload first, then the SDK's OfflinePushExtInfo format, and returns null
     * if neither gives a chat target.
     */
    public static Intent parseNotificationIntent(Context context, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(ext);
            String conversationId = firstNonEmpty(
                object.optString("conversationID"),
                object.optString("conversationId"),
                object.optString("groupID"),
                object.optString("groupId"),
                object.optString("userID"),
                object.optString("userId")
            );
            // Falls back from conversationType to chatType, then to 0.
            int conversationType = object.optInt("conversationType", object.optInt("chatType", 0));
            if (!TextUtils.isEmpty(conversationId)) {
                // Any one signal marks a group: the group type constant, a group_ prefix, or a
                // groupID/groupId key.
                boolean isGroup = conversationType == V2TIMConversation.V2TIM_GROUP
                    || conversationId.startsWith("group_")
                    || !TextUtils.isEmpty(object.optString("groupID"))
                    || !TextUtils.isEmpty(object.optString("groupId"));
                // The id is stripped of its prefix because buildChatIntent adds the right one
                // back.
                return buildChatIntent(
                    context,
                    stripConversationPrefix(conversationId),
                    isGroup,
                    firstNonEmpty(object.optString("chatName"), object.optString("nickname")),
                    firstNonEmpty(object.optString("chatAvatar"), object.optString("faceUrl"))
                );
            }
        } catch (Exception ignored) {
        }

        // Second format: only a one-to-one chat (chatType 1) with a sender id produces an intent.
        try {
            Gson gson = new Gson();
            OfflinePushExtInfo extInfo = gson.fromJson(ext, OfflinePushExtInfo.class);
            OfflinePushExtBusinessInfo businessInfo = extInfo == null ? null : extInfo.getBusinessInfo();
            if (businessInfo != null && businessInfo.getChatType() == 1 && !TextUtils.isEmpty(businessInfo.getSenderId())) {
                return buildChatIntent(
                    context,
                    businessInfo.getSenderId(),
                    false,
                    businessInfo.getSenderNickName(),
                    businessInfo.getFaceUrl()
                );
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to parse notification ext", e);
        }
        return null;
    }

    /**
     * Rebuilds the prefixed conversation id for the chat screen. Example: peer abc as a group
     * gives group_abc, otherwise c2c_abc; an empty peer gives null.
     */
    public static Intent buildChatIntent(Context context, String peerId, boolean isGroup, String chatName, String chatAvatar) {
        if (TextUtils.isEmpty(peerId)) {
            return null;
        }
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("conversationId", (isGroup ? "group_" : "c2c_") + peerId);
        intent.putExtra("peerId", peerId);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        return intent;
    }

    /**
     * Removes at most one prefix. Example: c2c_42 gives 42, group_g1 gives g1, and 42 stays
     * unchanged.
     */
    public static String stripConversationPrefix(String conversationId) {
        if (conversationId.startsWith("c2c_")) {
            return conversationId.substring(4);
        }
        if (conversationId.startsWith("group_")) {
            return conversationId.substring(6);
        }
        return conversationId;
    }

    /**
     * Returns "" when every value is null or empty; optString already yields "" for missing keys.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Private preferences file shared by the permission and pending-tap logic.
     */
    public static SharedPreferences getStatePrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

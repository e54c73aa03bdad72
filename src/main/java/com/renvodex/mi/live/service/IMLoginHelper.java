/*
 * Keeps the IM SDK logged in as the current app session's user and tears that state down on
 * logout. ensureLoggedIn fetches a user id and signature from the server and merges concurrent
 * requests for one session generation into a single fetch, whose result goes to every queued
 * callback; login takes credentials directly. Both go through loginForGeneration, which reuses a
 * matching SDK login, logs out a different user first, or else starts a fresh SDK login; on
 * success, listeners, push, nickname sync, call and conversation managers are brought up. The
 * fetch, SDK login and post-login stages each re-check that the captured session generation is
 * still current. The pending callbacks, refresh flags and listener flags are only touched under
 * LOGIN_LOCK.
 */
package com.renvodex.mi.live.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.callanex.uikit.livekit.common.LiveProfileDiag;

import java.util.ArrayList;
import java.util.List;

import app.network.SessionHolder;
import app.network.AuthErrorHandler;

import app.push.ImNotifier;
import app.push.TimPushManager;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;

import io.reactivex.schedulers.Schedulers;

public final class IMLoginHelper {

    private static final String TAG = "account_im";
    /**
     * Written by ensureLoggedIn and loginForGeneration, then read by both listeners and
     * startSdkLogin, so it must be set before any of them runs.
     */
    private static Context applicationContext;
    private static final Object LOGIN_LOCK = new Object();
    /**
     * Callbacks waiting on the in-flight fetch. finishPendingLogin drains them once;
     * discardPendingLogin and clearLocalImState clear them without calling any.
     */
    private static final List<IMLoginCallback> PENDING_LOGIN_CALLBACKS = new ArrayList<>();
    /**
     * Together with refreshingGeneration, records which session generation owns the in-flight
     * fetch; -1 means none.
     */
    private static boolean isRefreshingLogin = false;
    private static long refreshingGeneration = -1;
    /**
     * These flags make listener registration idempotent and let removal happen only for listeners
     * actually attached.
     */
    private static boolean sdkListenerRegistered = false;
    private static boolean messageListenerRegistered = false;

    private IMLoginHelper() {
    }

    /**
     * Unregisters push, then under the lock detaches whichever listeners are attached and empties
     * the pending-login slot; queued callbacks are dropped uncalled.
     */
    private static void clearLocalImState() {
        TimPushManager.unregisterPush();
        boolean removedSdkListener;
        boolean removedMessageListener;
        synchronized (LOGIN_LOCK) {
            // The flags are copied before being reset only so the log line after the lock can
            // report what was removed.
            removedSdkListener = sdkListenerRegistered;
            removedMessageListener = messageListenerRegistered;
            if (sdkListenerRegistered) {
                V2TIMManager.getInstance().removeIMSDKListener(SDK_LISTENER);
                sdkListenerRegistered = false;
            }
            if (messageListenerRegistered) {
                V2TIMManager.getInstance().getMessageManager().removeAdvancedMsgListener(ONLINE_MESSAGE_LISTENER);
                messageListenerRegistered = false;
            }
            isRefreshingLogin = false;
            refreshingGeneration = -1L;
            PENDING_LOGIN_CALLBACKS.clear();
        }
        Log.i(TAG, "local IM state cleared, removedSdkListener=" + removedSdkListener + ", removedMessageListener=" + removedMessageListener);
    }

    /**
     * Releases the slot only if this generation still owns it, so a newer ensureLoggedIn fetch is
     * left alone; queued callbacks are dropped uncalled.
     */
    private static void discardPendingLogin(long generation) {
        synchronized (LOGIN_LOCK) {
            if (refreshingGeneration == generation) {
                isRefreshingLogin = false;
                refreshingGeneration = -1L;
                PENDING_LOGIN_CALLBACKS.clear();
            }
        }
    }

    /**
     * Attached after a successful login. Being kicked offline ends the app session through
     * AuthErrorHandler. An expired signature starts a new ensureLoggedIn with no callback, but
     * only while the app session is still logged in.
     */
    private static final V2TIMSDKListener SDK_LISTENER = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            Log.w(TAG, "IM account was kicked offline");
            LiveProfileDiag.warn("IM onKickedOffline");
            LiveProfileDiag.snapshot("im_kicked_offline");
            AuthErrorHandler.handleSessionLogout(SessionLogoutReason.KICKED_OUT);
        }

        @Override
        public void onUserSigExpired() {
            LiveProfileDiag.warn("IM onUserSigExpired -> will re-login and re-push self profile");
            LiveProfileDiag.snapshot("im_user_sig_expired");
            if (SessionControllerHolder.getInstance().getSession().isLoggedIn()) {
                Log.w(TAG, "IM UserSig expired; refreshing the current session only");
                ensureLoggedIn(applicationContext, null);
            }
        }
    };

    /**
     * Logs each incoming message and hands it, null included, to ImNotifier with the stored
     * application context.
     */
    private static final V2TIMAdvancedMsgListener ONLINE_MESSAGE_LISTENER = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg != null) {
                Log.i(TAG, "ONLINE_MESSAGE_RECEIVED msgId=" + msg.getMsgID()
                        + ", sender=" + msg.getSender()
                        + ", userId=" + msg.getUserID()
                        + ", groupId=" + msg.getGroupID()
                        + ", elemType=" + msg.getElemType()
                        + ", self=" + msg.isSelf());
            } else {
                Log.w(TAG, "ONLINE_MESSAGE_RECEIVED msg=null");
            }
            Log.i(TAG, "ONLINE_MESSAGE_DISPATCH msgId=" + (msg == null ? "null" : msg.getMsgID()));
            ImNotifier.handleIncomingMessage(applicationContext, msg);
        }
    };

    /**
     * Callers arriving while a fetch for the same generation runs only enqueue their callback. A
     * caller with a different generation takes over the slot and starts a new fetch, and callbacks
     * queued earlier are then notified with that newer fetch's result. A null callback still
     * triggers the refresh.
     */
    public static void ensureLoggedIn(Context context, @Nullable IMLoginCallback callback) {
        if (context == null) {
            notifyError(callback, -1, "IM 登录环境无效");
            return;
        }
        final long generation = SessionControllerHolder.getInstance().getGeneration();
        // Fails fast when the generation is already stale; the callback is not added to the
        // pending list.
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            notifyError(callback, -1, "登录会话已失效");
            return;
        }
        synchronized (LOGIN_LOCK) {
            applicationContext = context.getApplicationContext();
            if (callback != null) {
                PENDING_LOGIN_CALLBACKS.add(callback);
            }
            // Example: two calls with generation 5 before the fetch returns. The second only adds
            // its callback and returns here, and both callbacks fire once from
            // finishPendingLogin(5, ...).
            if (isRefreshingLogin && refreshingGeneration == generation) {
                return;
            }
            isRefreshingLogin = true;
            refreshingGeneration = generation;
        }

        try {
            SessionHolder.getInstance()
                    .getStore()
                    .getImUserInfo()
                    .subscribe(imUserResultBean -> {
                        // The session changed while the fetch ran, so the slot is released instead
                        // of logging in for the old account.
                        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
                            discardPendingLogin(generation);
                            return;
                        }
                        ImUserInfoEntity.Data data = imUserResultBean == null ? null : imUserResultBean.getData();
                        // A null body, a non-success code or missing data all fail the queued
                        // callbacks. The server's message is used when it is non-empty; otherwise
                        // a fixed fallback is used.
                        if (imUserResultBean == null
                                || !StatusCodeUtils.isSuccess(imUserResultBean.getCode())
                                || data == null) {
                            String message = imUserResultBean == null || TextUtils.isEmpty(imUserResultBean.getMsg())
                                    ? "获取 IM 登录信息失败"
                                    : imUserResultBean.getMsg();
                            finishPendingLogin(generation, false, -1, message);
                            return;
                        }
                        // The inner callback routes the SDK outcome back through
                        // finishPendingLogin, so every queued caller sees the same result.
                        loginForGeneration(applicationContext, data.getUserId(), data.getUserSig(),
                                generation, new IMLoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        finishPendingLogin(generation, true, 0, null);
                                    }

                                    @Override
                                    public void onError(int errorCode, String message) {
                                        finishPendingLogin(generation, false, errorCode, message);
                                    }
                                });
                    }, throwable -> {
                        Log.e(TAG, "refresh IM login failed", throwable);
                        // On a fetch error, a still-current generation reports failure to the
                        // queued callbacks; a stale one only releases the slot.
                        if (SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
                            finishPendingLogin(generation, false, -1, "获取 IM 登录信息失败");
                        } else {
                            discardPendingLogin(generation);
                        }
                    });
        } catch (Throwable t) {
            Log.e(TAG, "refresh IM login error", t);
            finishPendingLogin(generation, false, -1, "获取 IM 登录信息失败");
        }
    }

    /**
     * Does nothing unless this generation still owns the slot. The callbacks are copied and the
     * list cleared inside the lock, then invoked outside it, so a callback may call ensureLoggedIn
     * again without altering the list being iterated.
     */
    private static void finishPendingLogin(long generation, boolean success, int errorCode,
                                           @Nullable String errorMessage) {
        List<IMLoginCallback> callbacks;
        synchronized (LOGIN_LOCK) {
            if (refreshingGeneration != generation) {
                return;
            }
            isRefreshingLogin = false;
            refreshingGeneration = -1L;
            callbacks = new ArrayList<>(PENDING_LOGIN_CALLBACKS);
            PENDING_LOGIN_CALLBACKS.clear();
        }
        for (IMLoginCallback callback : callbacks) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onError(errorCode, errorMessage);
            }
        }
    }

    /**
     * Reports only the SDK's own login state, not whether it matches the app session.
     */
    public static boolean isLogged() {
        return TUILogin.isUserLogined();
    }

    /**
     * Uses credentials the caller already holds, bound to the current generation; it neither joins
     * nor resolves the pending-callback slot of ensureLoggedIn.
     */
    public static void login(Context context, String userId, String userSig, @Nullable IMLoginCallback callback) {
        final long generation = SessionControllerHolder.getInstance().getGeneration();
        Log.i(TAG, "login requested, expectedUserId=" + userId
                + ", generation=" + generation
                + ", sdkLoggedIn=" + TUILogin.isUserLogined()
                + ", sdkUserId=" + (TUILogin.isUserLogined() ? TUILogin.getUserId() : "<none>"));
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            notifyError(callback, -1, "登录会话已失效");
            return;
        }
        loginForGeneration(context, userId, userSig, generation, callback);
    }

    /**
     * If the SDK is already logged in as userId, it skips the SDK call and goes straight to
     * post-login setup. If it is logged in as another user, it logs out first and only then starts
     * the new login. A failed SDK logout is passed to the callback, and no login is attempted.
     */
    private static void loginForGeneration(Context context, String userId, String userSig, long generation,
                                           @Nullable IMLoginCallback callback) {
        if (context == null || !SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            notifyError(callback, -1, "IM 登录环境或会话无效");
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            notifyError(callback, -1, "IM 登录凭证为空");
            return;
        }
        // Updates the shared context before startSdkLogin, which reads it for TUILogin.login.
        applicationContext = context.getApplicationContext();
        if (TUILogin.isUserLogined()) {
            if (TextUtils.equals(userId, TUILogin.getUserId())) {
                onLoginSuccess(generation, userId, callback);
                return;
            }
            TUILogin.logout(new TUICallback() {
                @Override
                public void onSuccess() {
                    startSdkLogin(userId, userSig, generation, callback);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    notifyError(callback, errorCode, errorMessage);
                }
            });
            return;
        }
        startSdkLogin(userId, userSig, generation, callback);
    }

    /**
     * Resets calls and local IM state before contacting the SDK, so listeners and push are gone
     * even if the SDK logout fails. The callback gets onSuccess in every outcome, including when
     * the SDK was not logged in.
     */
    public static void logout(@Nullable IMLoginCallback callback) {
        Log.i(TAG, "logout begin, sdkLoggedIn=" + TUILogin.isUserLogined()
                + ", sdkUserId=" + (TUILogin.isUserLogined() ? TUILogin.getUserId() : "<none>"));
        IMCallManager.getInstance().reset();
        Log.i(TAG, "call manager reset");
        clearLocalImState();
        if (!TUILogin.isUserLogined()) {
            notifySuccess(callback);
            return;
        }
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "TUILogin.logout success");
                notifySuccess(callback);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 本地登出已生效，远端登出失败不阻塞当前登出流程
                Log.w(TAG, "TUILogin.logout failed, code=" + errorCode + ", message=" + errorMessage);
                notifySuccess(callback);
            }
        });
    }

    /**
     * Null callbacks are accepted throughout; these helpers turn a missing one into a no-op.
     */
    private static void notifyError(@Nullable IMLoginCallback callback, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    private static void notifySuccess(@Nullable IMLoginCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Post-login setup, reached after an SDK login or when the SDK already holds the right user.
     */
    private static void onLoginSuccess(long generation, String expectedUserId, @Nullable IMLoginCallback callback) {
        Log.i(TAG, "IM login callback, expectedUserId=" + expectedUserId
                + ", generation=" + generation
                + ", appSessionCurrent=" + SessionControllerHolder.getInstance().isCurrentGeneration(generation)
                + ", sdkUserId=" + (TUILogin.isUserLogined() ? TUILogin.getUserId() : "<none>"));
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            notifyError(callback, -1, "登录会话已失效");
            // The generation went stale meanwhile, so the SDK session is undone. This happens only
            // if the SDK user is still the one just logged in, so a newer session's login is left
            // intact.
            if (TextUtils.equals(expectedUserId, TUILogin.getUserId())) {
                logout(null);
            }
            return;
        }
        // The callback fires only after every setup call below has been issued; the nickname sync
        // itself finishes asynchronously.
        registerSdkListener();
        registerOnlineMessageListener();
        Log.i(TAG, "IM listeners registered, userId=" + expectedUserId + ", generation=" + generation);
        TimPushManager.registerPush(applicationContext);
        LiveProfileDiag.log("IM login success, userId=" + LiveProfileDiag.desc(expectedUserId) + " -> syncNicknameFromServer");
        syncNicknameFromServer(generation);
        IMCallManager.getInstance().prepare();
        IMConversationManager.getInstance().onImReady();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Repeated logins attach the listener only once; clearLocalImState resets the flag so the next
     * login attaches it again.
     */
    private static void registerOnlineMessageListener() {
        synchronized (LOGIN_LOCK) {
            if (messageListenerRegistered) {
                return;
            }
            V2TIMManager.getInstance().getMessageManager().addAdvancedMsgListener(ONLINE_MESSAGE_LISTENER);
            messageListenerRegistered = true;
        }
    }

    private static void registerSdkListener() {
        synchronized (LOGIN_LOCK) {
            if (sdkListenerRegistered) {
                return;
            }
            V2TIMManager.getInstance().addIMSDKListener(SDK_LISTENER);
            sdkListenerRegistered = true;
        }
    }

    /**
     * Last generation check before the SDK call. An SDK error is logged and forwarded to the
     * callback without a further generation check.
     */
    private static void startSdkLogin(String userId, String userSig, long generation, @Nullable IMLoginCallback callback) {
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            notifyError(callback, -1, "登录会话已失效");
            return;
        }
        TUILogin.login(applicationContext, 1600131351, userId, userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                onLoginSuccess(generation, userId, callback);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e(TAG, "TUILogin.login failed, code=" + errorCode + ", message=" + errorMessage);
                notifyError(callback, errorCode, errorMessage);
            }
        });
    }

    /**
     * Refresh with no callback; it does nothing without a context or when the app session is not
     * logged in.
     */
    public static void warmup(Context context) {
        if (context == null) {
            return;
        }
        if (!SessionControllerHolder.getInstance().getSession().isLoggedIn()) {
            return;
        }
        ensureLoggedIn(context.getApplicationContext(), null);
    }

    /**
     * Binds the sync to whichever generation is current at call time.
     */
    public static void syncNicknameFromServer() {
        syncNicknameFromServer(SessionControllerHolder.getInstance().getGeneration());
    }

    /**
     * Fetches the profile on the io scheduler. The result is dropped if the generation changed or
     * the body or its data is null. Otherwise the account info is refreshed, and the IM self
     * profile is updated with nickname and head URL only when the nickname is non-empty. Errors
     * are only logged.
     */
    private static void syncNicknameFromServer(long generation) {
        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation)) {
            return;
        }
        try {
            SessionHolder.getInstance()
                    .getStore()
                    .queryUserQuery()
                    .subscribeOn(Schedulers.io())
                    .subscribe(userInfoEntity -> {
                        if (!SessionControllerHolder.getInstance().isCurrentGeneration(generation) || userInfoEntity == null || userInfoEntity.getData() == null) {
                            return;
                        }
                        AccountSwitchManager.refreshUserInfoIfCurrent(userInfoEntity, generation);
                        String nickName = userInfoEntity.getData().getNickName();
                        String headUrl = userInfoEntity.getData().getHeadUrl();
                        LiveProfileDiag.log("syncNicknameFromServer response, nickName=" + LiveProfileDiag.desc(nickName)
                                + ", headUrl=" + LiveProfileDiag.desc(headUrl));
                        if (!TextUtils.isEmpty(nickName)) {
                            IMManager.setSelfInfo(headUrl, nickName, null);
                        }
                    }, throwable -> {
                        Log.e(TAG, "sync nickname failed", throwable);
                        LiveProfileDiag.warn("syncNicknameFromServer failed: " + throwable.getMessage());
                    });
        } catch (Throwable t) {
            Log.e(TAG, "syncNicknameFromServer error", t);
        }
    }

    /**
     * Error codes are either the SDK's own or -1 for failures raised in this class.
     */
    public interface IMLoginCallback {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
    }
}

/*
 * Tears down everything tied to the signed-in account, in a fixed order. First the session held by
 * SessionControllerHolder is changed, then tagged API calls are cancelled, websockets closed, IM
 * conversation and history state reset, and the friend display, app and post caches cleared.
 * logout does all of this synchronously and fires the IM logout without waiting for it. The two
 * switch paths add an asynchronous tail: cleanupLiveRoom leaves the live room, bounded by
 * CLEANUP_TIMEOUT_MS, then an IM logout runs, and only its callback hands control to the caller's
 * Runnable. prepareSwitchAndCleanup suspends the session first, while cleanupAfterSwitch leaves
 * the session as it is so that AccountSwitcher can replace it.
 */
package app.account;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.IMHistoryCutoff;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.renvodex.mi.live.store.AppStore;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import app.community.presenter.PostStateCache;
import app.network.ApiServiceFactory;
import app.network.WebSocketManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AccountCleanup {

    public static final String TAG = "account_boundary";

    /**
     * Upper bound in milliseconds on waiting to leave the live room; after 3000 ms the switch
     * continues as if leaving had finished.
     */
    public static final long CLEANUP_TIMEOUT_MS = 3000L;

    /**
     * Returns whether the controller actually invalidated a session; the cleanup steps below run
     * whatever that result is.
     */
    public static boolean logout(SessionLogoutReason reason) {
        SessionSnapshot before = SessionControllerHolder.getController().getSession();
        Log.i(TAG, "logout begin, reason=" + reason
                + ", appUserId=" + displayOrEmpty(before.getUserId())
                + ", generation=" + before.getGeneration()
                + ", state=" + before.getState());
        // Invalidating before cancelling calls moves the session to a new generation, so a
        // response that arrives afterwards no longer matches the generation it was issued under.
        boolean changed = SessionControllerHolder.getController().invalidate(reason);
        SessionSnapshot afterInvalidate = SessionControllerHolder.getController().getSession();
        Log.i(TAG, "session invalidated, changed=" + changed
                + ", newGeneration=" + afterInvalidate.getGeneration()
                + ", newState=" + afterInvalidate.getState());
        ApiServiceFactory.cancelTaggedCalls();
        Log.i(TAG, "account requests cancelled");
        WebSocketManager.closeAll();
        Log.i(TAG, "account websockets disconnected");
        IMConversationManager.getInstance().reset();
        IMHistoryCutoff.reset();
        Log.i(TAG, "IM conversation and history state reset");
        // A null callback means nothing waits for the IM logout; the method goes on to clear the
        // stores straight away.
        IMLoginHelper.logout(null);
        Log.i(TAG, "IM logout requested");
        ImFriendDisplayStore.clear();
        Log.i(TAG, "IM friend display cache cleared");
        AppStore.clearAccountState();
        PostStateCache.clear();
        Log.i(TAG, "account stores cleared, logout end");
        return changed;
    }

    public static boolean prepareSwitch() {
        return prepareSwitchAndCleanup(null);
    }

    /**
     * Suspends the session and clears account state synchronously, then returns before the live
     * room and IM logout finish; onSwitchCleanupDone, which may be null, runs only after IM logout
     * reports success or error.
     */
    public static boolean prepareSwitchAndCleanup(Runnable onSwitchCleanupDone) {
        SessionSnapshot before = SessionControllerHolder.getController().getSession();
        Log.i(TAG, "prepare account switch begin, userId="
                + displayOrEmpty(before.getUserId()) + ", generation=" + before.getGeneration());
        boolean changed = SessionControllerHolder.getController().suspendForSwitch();
        Log.i(TAG, "session suspended, changed=" + changed
                + ", generation=" + SessionControllerHolder.getController().getGeneration());
        ApiServiceFactory.cancelTaggedCalls();
        Log.d(TAG, "switch cleanup: account requests cancelled");
        WebSocketManager.closeAll();
        Log.d(TAG, "switch cleanup: websockets disconnected");
        IMConversationManager.getInstance().reset();
        IMHistoryCutoff.reset();
        Log.d(TAG, "switch cleanup: IM conversation state reset");
        ImFriendDisplayStore.clear();
        AppStore.clearAccountState();
        PostStateCache.clear();
        // The chain is live room first, IM logout second; the IM logout starts even if leaving the
        // room failed or timed out.
        cleanupLiveRoom(() -> logoutImAfterLiveRoom(onSwitchCleanupDone));
        Log.i(TAG, "prepare account switch end, live cleanup requested");
        return changed;
    }

    /**
     * Clears the same account state as prepareSwitchAndCleanup but leaves the session alone, since
     * AccountSwitcher still compares its generation before establishing the new one; onComplete
     * runs after the live room and IM logout steps.
     */
    public static void cleanupAfterSwitch(Runnable onComplete) {
        Log.i(TAG, "post-switch cleanup begin, generation="
                + SessionControllerHolder.getController().getGeneration());
        ApiServiceFactory.cancelTaggedCalls();
        WebSocketManager.closeAll();
        IMConversationManager.getInstance().reset();
        IMHistoryCutoff.reset();
        ImFriendDisplayStore.clear();
        AppStore.clearAccountState();
        PostStateCache.clear();
        cleanupLiveRoom(() -> logoutIm(onComplete));
    }

    public static void logoutIm(Runnable onComplete) {
        IMLoginHelper.logout(new PostSwitchLogoutCallback(onComplete));
    }

    public static void logoutImAfterLiveRoom(Runnable onSwitchCleanupDone) {
        Log.i(TAG, "switch cleanup: live room cleanup completed, IM logout begin");
        IMLoginHelper.logout(new ImLogoutCallback(onSwitchCleanupDone));
    }

    /**
     * Runs onComplete at most once: whichever comes first of the success callback, the error
     * callback, a thrown exception or the timeout sets completed and runs it, and the others find
     * the flag already set. The timeout is never removed from the handler, so it always fires
     * after 3000 ms but does nothing once leaving has finished. onComplete may therefore run on
     * the main thread (timeout) or on whatever thread delivers the live-room callback.
     */
    public static void cleanupLiveRoom(Runnable onComplete) {
        Log.i(TAG, "switch cleanup: live room cleanup begin");
        AtomicBoolean completed = new AtomicBoolean(false);
        Runnable done = () -> runOnce(completed, onComplete);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (completed.compareAndSet(false, true)) {
                Log.w(TAG, "switch cleanup: live room cleanup timeout, continue account switch");
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, CLEANUP_TIMEOUT_MS);
        // Throwable is caught so that a failure while creating the live kit instance still moves
        // the switch on instead of leaving it waiting for the timeout.
        try {
            Application application = RenvodexApplication.getApplication();
            VideoLiveKit.Companion.createInstance(application)
                    .leaveForAccountSwitch(new TUIRoomDefine.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "switch cleanup: live room cleanup success");
                            done.run();
                        }

                        @Override
                        public void onError(TUICommonDefine.Error error, String message) {
                            Log.w(TAG, "switch cleanup: live room cleanup error, error="
                                    + error + ", message=" + message);
                            done.run();
                        }
                    });
        } catch (Throwable e) {
            Log.w(TAG, "switch cleanup: live room cleanup exception, message=" + e.getMessage());
            done.run();
        }
    }

    /**
     * Example: with completed already true, a second call neither runs onComplete nor throws; a
     * null onComplete still sets the flag.
     */
    public static void runOnce(AtomicBoolean completed, Runnable onComplete) {
        if (completed.compareAndSet(false, true) && onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Used only for log output, so that null and "" both print as "<empty>".
     */
    public static String displayOrEmpty(String value) {
        return value == null || value.isEmpty() ? "<empty>" : value;
    }
}

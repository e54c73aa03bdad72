package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends the local session: the stored login, the account's requests, sockets and caches.
 */
public final class SessionTerminator {

    public static final String TAG = "SessionTerminator";

    /**
     * Logout with no stated reason, as after a password change: the user signs in again.
     */
    public static void logout(Context context) {
        logout(context, SessionLogoutReason.USER_LOGOUT);
    }

    /**
     * The session is cleared whatever the server said, the saved account is flagged as logged out,
     * and the app returns to the home screen, which opens the login page.
     */
    public static void logout(Context context, SessionLogoutReason reason) {
        AccountSwitchManager.logoutCurrent();
        AccountCleanup.logout(reason);
        EventBus.getDefault().post(new EventEntity(153, 0L));
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(HomeActivity.EXTRA_OPEN_LOGIN_AFTER_SESSION_END, true);
        context.startActivity(intent);
    }

    /**
     * Clears what is left of a session the server rejected; the caller has already flagged the
     * account and tells the user. A session that already ended is not torn down twice. userId
     * names the account that ended, for the log.
     */
    public static void clear(Context context, String userId) {
        Log.i(TAG, "session cleared after auth failure, userId=" + userId);
        if (SessionControllerHolder.getController().getSession().isLoggedIn()) {
            AccountCleanup.logout(SessionLogoutReason.AUTH_INVALIDATED);
        }
    }
}

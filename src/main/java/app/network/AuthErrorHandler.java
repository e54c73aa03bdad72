/*
 * Turns error codes from the API into user-facing outcomes. showCodeError sends 401 and 402 to the
 * logout path and shows other messages as toasts. handleSessionLogout runs the logout once,
 * guarded by the shared loggingOut flag. It signs the account out, runs AccountCleanup, then posts
 * showLogoutToast to the main thread. That toast step clears the session data, posts an event and
 * shows the message. The flag stays set until resetLogoutGuard is called, so further failures in
 * the meantime are ignored.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.account.AccountCleanup;
import app.account.AccountSwitchManager;
import app.account.SessionTerminator;
import app.account.SwitchAccount;
import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.profile.entity.EventEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class AuthErrorHandler {
    /** HTTP 401 未授权 */
    public static final int CODE_UNAUTHORIZED = 401;
    /**
     * Treated by isAuthCode exactly like 401, so it also ends the session.
     */
    public static final int CODE_SESSION_CONFLICT = 402;
    /** HTTP 200 成功 */
    public static final int CODE_OK = 200;
    /** HTTP 302 网址被暂时修改 */
    public static final int CODE_FOUND = 302;
    /** HTTP 301 网址被永久修改 */
    public static final int CODE_MOVED_PERMANENTLY = 301;
    /** HTTP 303 参见其他地址 */
    public static final int CODE_SEE_OTHER = 303;

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    public static final int STATUS_3 = 3;

    public static final int STATUS_4 = 4;

    public static final int STATUS_5 = 5;

    public static final AtomicBoolean loggingOut = new AtomicBoolean(false);

    public static void showCodeError(int code, String msg) {
        Log.e("ViewModelHelper", "codeError code=" + code + " msg=" + msg);
        if (isAuthCode(code)) {
            handleAuthFailure();
            return;
        }
        // For the three redirect codes the message is shown even when it is empty; any other
        // non-auth code shows a toast only when msg has text.
        if (code == CODE_FOUND || code == CODE_SEE_OTHER || code == CODE_MOVED_PERMANENTLY) {
            Toast.makeText(RenvodexApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(RenvodexApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void handleAuthFailure() {
        handleSessionLogout(SessionLogoutReason.AUTH_INVALIDATED);
    }

    /**
     * compareAndSet lets only the first of several concurrent failures through; every later call
     * returns at once until resetLogoutGuard clears the flag, even when AccountCleanup.logout
     * returns false and no toast is shown.
     */
    public static void handleSessionLogout(SessionLogoutReason reason) {
        if (!loggingOut.compareAndSet(false, true)) {
            return;
        }
        Log.w("ViewModelHelper", "检测到登录会话失效，reason=" + reason);
        // Looked up before logoutCurrent runs, so the toast step gets the account that was current
        // when the failure was detected.
        SwitchAccount logoutAccount = AccountSwitchManager.findAccount(AccountSwitchManager.getCurrentAccountKey());
        if (reason == SessionLogoutReason.AUTH_INVALIDATED) {
            AccountSwitchManager.logoutCurrent();
        }
        if (!AccountCleanup.logout(reason)) {
            return;
        }

        // Posted to the main looper because this may run on a network thread, while the toast and
        // the event subscribers need the main thread.
        new Handler(Looper.getMainLooper()).post(() -> showLogoutToast(logoutAccount, reason));
    }

    public static boolean isAuthCode(int code) {
        return code == CODE_UNAUTHORIZED || code == CODE_SESSION_CONFLICT;
    }

    public static void showLogoutToast(SwitchAccount logoutAccount, SessionLogoutReason reason) {
        // A null account clears with an empty user id.
        SessionTerminator.clear(RenvodexApplication.getApplication(), logoutAccount == null ? "" : logoutAccount.getUserId());
        EventBus.getDefault().post(new EventEntity(153, 0L));
        // Only KICKED_OUT gets the "signed in on another device" text; every other reason,
        // AUTH_INVALIDATED included, gets the "session expired" text.
        String message = reason == SessionLogoutReason.KICKED_OUT
                ? "账号已在其他设备登录，请重新登录"
                : "登录状态已失效，请重新登录";
        Toast.makeText(RenvodexApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public static void resetLogoutGuard() {
        loggingOut.set(false);
    }

}

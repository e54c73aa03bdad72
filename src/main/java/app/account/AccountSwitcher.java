/*
 * Performs a server-side switch to a saved account and reports the outcome once to a
 * SwitchCallback on the main thread. switchAccount checks the target and the current session,
 * records the origin generation and user, and sends one request at a time; each request gets an
 * operation number stored in activeOperation under lock. The response is checked against that
 * number, its status code and the session that existed when the switch began. On success,
 * AccountCleanup.cleanupAfterSwitch clears the old account state and applySession then establishes
 * the new session on the main thread. claimOperation clears the active operation, so at most one
 * of success, error or cancel is delivered per operation.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.SwitchAccountRequest;
import com.renvodex.mi.core.utils.DeviceIdProvider;
import com.renvodex.mi.core.utils.StatusCodeUtils;

import app.network.ApiRepository;
import app.network.SessionHolder;

import io.reactivex.disposables.Disposable;

public final class AccountSwitcher {

    public static final String TAG = "account_switch";

    public static final AccountSwitcher INSTANCE = new AccountSwitcher();

    /**
     * Guards pendingRequest, activeOperation and operationCounter, which are touched from the
     * caller, the response callbacks and the main thread.
     */
    public final Object lock = new Object();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ApiRepository accountApi = SessionHolder.getInstance().getStore();

    /**
     * The in-flight switch call; while it is set and not disposed, any new switchAccount call is
     * refused.
     */
    public Disposable pendingRequest;

    /**
     * Operation currently allowed to report; 0 means none, since operationCounter is
     * pre-incremented and the first operation is 1.
     */
    public long activeOperation;

    public long operationCounter;

    public static AccountSwitcher getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when a request was actually sent. A missing target, login id or switch
     * token, or a session that is not logged in, is reported through onError with code 0 via
     * postError and returns false. A refusal because another request is pending returns false
     * without calling the callback at all.
     */
    public boolean switchAccount(SwitchAccount target, SwitchCallback callback) {
        long startedAt = System.currentTimeMillis();
        if (target == null || TextUtils.isEmpty(target.getLoginId()) || TextUtils.isEmpty(target.getSwitchToken())) {
            Log.w(TAG, "switch rejected: target or switch token missing");
            postError(callback, 0, "该账号暂不能切换，请重新登录");
            return false;
        }
        SessionSnapshot before = SessionControllerHolder.getController().getSession();
        if (!before.isLoggedIn()) {
            Log.w(TAG, "switch rejected: current session is not logged in");
            postError(callback, 0, "\u5f53\u524d\u767b\u5f55\u72b6\u6001\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            return false;
        }
        // Generation and origin user are captured here and compared again both when the response
        // arrives and just before the new session is applied, so a logout or another login in
        // between stops the switch. The origin is the account key from AccountSwitchManager, or
        // the session's user id when that key is empty.
        long generation = before.getGeneration();
        String originUserId = TextUtils.isEmpty(AccountSwitchManager.getCurrentAccountKey())
                ? before.getUserId() : AccountSwitchManager.getCurrentAccountKey();
        long operation;
        synchronized (lock) {
            if (pendingRequest != null && !pendingRequest.isDisposed()) {
                Log.w(TAG, "switch rejected: another request is active, target="
                        + maskId(target.getLoginId()));
                return false;
            }
            // Example: with operationCounter at 4, this request becomes operation 5 and
            // activeOperation becomes 5; a late response for operation 4 is then ignored by
            // handleResponse.
            operation = ++operationCounter;
            activeOperation = operation;
            pendingRequest = accountApi
                    .switchAccount(new SwitchAccountRequest(
                            DeviceIdProvider.getDeviceId(),
                            target.getLoginId(),
                            target.getSwitchToken()))
                    .subscribe(response -> dispatchResponse(
                                    this, operation, target, generation, originUserId, callback, response),
                            throwable -> handleNetworkError(operation, callback, throwable));
        }
        Log.i(TAG, "switch request accepted, operation=" + operation
                + ", target=" + maskId(target.getLoginId())
                + ", generation=" + generation
                + ", elapsedMs=" + (System.currentTimeMillis() - startedAt));
        return true;
    }

    /**
     * Sets activeOperation to 0 before disposing, so a response already being delivered fails
     * isCurrentOperation or claimOperation and no callback method is invoked.
     */
    public void cancelSwitch() {
        synchronized (lock) {
            activeOperation = 0L;
            if (pendingRequest != null && !pendingRequest.isDisposed()) {
                pendingRequest.dispose();
            }
            pendingRequest = null;
        }
        Log.i(TAG, "switch request cancelled");
    }

    /**
     * Static relay used by the subscribe lambda; it forwards to acceptResponse, which forwards to
     * handleResponse with the response moved to second position.
     */
    public static void dispatchResponse(AccountSwitcher switcher,
                                        long operation,
                                        SwitchAccount target,
                                        long generation,
                                        String originUserId,
                                        SwitchCallback callback,
                                        StatusCode response) throws Exception {
        switcher.acceptResponse(operation, target, generation, originUserId, callback, response);
    }

    public void acceptResponse(long operation,
                               SwitchAccount target,
                               long generation,
                               String originUserId,
                               SwitchCallback callback,
                               StatusCode response) throws Exception {
        handleResponse(operation, response, target, generation, originUserId, callback);
    }

    /**
     * Steps run in order. A stale operation is dropped silently. Code 731 logs out the target
     * account in AccountSwitchManager and reports onCancel. Code 702 removes the target account
     * and then falls through to the ordinary success check. A null or non-success code reports
     * onError with the server code (500 for a null response) and the server message, or a fixed
     * text when that is empty. Only a successful code with usable credentials, while the origin
     * session is still current, reaches cleanup and session setup.
     */
    public void handleResponse(long operation,
                               StatusCode response,
                               SwitchAccount target,
                               long generation,
                               String originUserId,
                               SwitchCallback callback) {
        if (!isCurrentOperation(operation)) {
            Log.d(TAG, "switch response ignored: stale operation=" + operation);
            return;
        }
        Log.i(TAG, "switch response received, operation=" + operation
                + ", target=" + maskId(target.getLoginId())
                + ", code=" + (response == null ? "null" : response.getCode())
                + ", msg=" + (response == null ? "" : response.getMsg()));
        if (response != null && response.getCode() == 731) {
            Log.w(TAG, "switch credential expired, target=" + maskId(target.getLoginId()));
            AccountSwitchManager.logout(target.getUserId());
            notifyCancelIfCurrent(operation, callback);
            return;
        }
        if (response != null && response.getCode() == 702) {
            Log.w(TAG, "switch target removed by server, target=" + maskId(target.getLoginId()));
            AccountSwitchManager.removeAccount(target.getUserId());
        }
        if (response == null || !StatusCodeUtils.isSuccess(response.getCode())) {
            Log.e(TAG, "switch failed, target=" + maskId(target.getLoginId())
                    + ", code=" + (response == null ? "null" : response.getCode()));
            notifyErrorIfCurrent(operation, callback,
                    response == null ? 500 : response.getCode(),
                    response == null || TextUtils.isEmpty(response.getMsg())
                            ? "\u5207\u6362\u8d26\u53f7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                            : response.getMsg());
            return;
        }
        // Passing this check is not enough on its own: cleanup can take up to the live-room
        // timeout plus the IM logout, so applySession checks the session again.
        if (!hasValidCredentials(response) || !isSameSession(generation, originUserId)) {
            Log.e(TAG, "switch rejected after response: unusable login or session changed, target="
                    + maskId(target.getLoginId())
                    + ", generation=" + generation
                    + ", currentGeneration=" + SessionControllerHolder.getController().getGeneration());
            notifyErrorIfCurrent(operation, callback, 0,
                    "\u767b\u5f55\u72b6\u6001\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5");
            return;
        }
        AccountCleanup.cleanupAfterSwitch(() -> applySessionOnMain(
                operation, generation, originUserId, callback, response, target));
    }

    public boolean isCurrentOperation(long operation) {
        synchronized (lock) {
            return activeOperation == operation;
        }
    }

    /**
     * Checks and clears the active operation in one locked step. The first notifier to claim it
     * wins, and any later success, error or cancel for the same operation gets false and is
     * dropped. pendingRequest is also cleared so that a new switch can start.
     */
    public boolean claimOperation(long operation) {
        synchronized (lock) {
            if (activeOperation != operation) {
                return false;
            }
            activeOperation = 0L;
            pendingRequest = null;
            return true;
        }
    }

    /**
     * Posts to the main handler because cleanupAfterSwitch may call its completion from the
     * live-room or IM callback thread; session setup then runs on the main thread.
     */
    public void applySessionOnMain(long operation,
                                   long generation,
                                   String originUserId,
                                   SwitchCallback callback,
                                   StatusCode response,
                                   SwitchAccount target) {
        mainHandler.post(() ->
                applySession(operation, generation, originUserId, callback, response, target));
    }

    public void applySession(long operation,
                             long generation,
                             String originUserId,
                             SwitchCallback callback,
                             StatusCode response,
                             SwitchAccount target) {
        // Checked again because the session or the operation may have changed while cleanup was
        // running; a mismatch reports onError with code 0.
        if (!isCurrentOperation(operation) || !isSameSession(generation, originUserId)) {
            notifyErrorIfCurrent(operation, callback, 0,
                    "\u767b\u5f55\u72b6\u6001\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5");
            return;
        }
        // establishSessionForAccount moves the session to a new generation, so from here on
        // isSameSession with the captured generation is false; notifySuccessIfCurrent therefore
        // relies only on the operation number.
        SessionControllerHolder.getController().establishSessionForAccount(response, target.getUserId());
        Log.i(TAG, "switch session established, target=" + maskId(target.getLoginId())
                + ", newGeneration=" + SessionControllerHolder.getController().getGeneration());
        notifySuccessIfCurrent(operation, callback);
    }

    /**
     * True only if the session is logged in, still has the generation captured in switchAccount,
     * and belongs to the origin user, either by the current account key or, when no key is set, by
     * the session's user id. Example: origin "u1", empty key, session user "u1", current
     * generation 7 equal to the captured 7 gives true; any generation change gives false.
     */
    public boolean isSameSession(long generation, String originUserId) {
        SessionSnapshot current = SessionControllerHolder.getController().getSession();
        String currentUserId = AccountSwitchManager.getCurrentAccountKey();
        boolean sameUser = TextUtils.equals(originUserId, currentUserId)
                || (TextUtils.isEmpty(currentUserId) && TextUtils.equals(originUserId, current.getUserId()));
        return current.isLoggedIn() && current.getGeneration() == generation && sameUser;
    }

    /**
     * Uses the same fallback order as SessionManager.hasCredentials, so a response accepted here
     * is also accepted by establishSessionForAccount. The token comes from the response, then the
     * data token value, then the data token; the login id from the data login id, then the data
     * open id, then the response open id. Both must be non-empty.
     */
    public static boolean hasValidCredentials(StatusCode response) {
        if (response == null || response.getData() == null) {
            return false;
        }
        StatusCode.data data = response.getData();
        String token = !TextUtils.isEmpty(response.getToken()) ? response.getToken()
                : !TextUtils.isEmpty(data.getTokenValue()) ? data.getTokenValue()
                : data.getToken();
        String loginId = !TextUtils.isEmpty(data.getLoginId()) ? data.getLoginId()
                : !TextUtils.isEmpty(data.getOpenId()) ? data.getOpenId()
                : response.getOpenId();
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginId);
    }

    /**
     * Any transport failure is reported as code 500 with a fixed message; the throwable itself is
     * neither logged nor passed on.
     */
    public void handleNetworkError(long operation, SwitchCallback callback, Throwable throwable) throws Exception {
        notifyErrorIfCurrent(operation, callback, 500, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

    public void notifySuccessIfCurrent(long operation, SwitchCallback callback) {
        if (!claimOperation(operation)) {
            return;
        }
        mainHandler.post(() -> notifySuccess(callback));
    }

    public static void notifySuccess(SwitchCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void notifyErrorIfCurrent(long operation,
                                     SwitchCallback callback,
                                     int code,
                                     String message) {
        if (!claimOperation(operation)) {
            return;
        }
        mainHandler.post(() -> notifyError(callback, code, message));
    }

    public void notifyCancelIfCurrent(long operation, SwitchCallback callback) {
        if (!claimOperation(operation)) {
            return;
        }
        mainHandler.post(() -> notifyCancel(callback));
    }

    public static void notifyError(SwitchCallback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    public static void notifyCancel(SwitchCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Early rejections have no operation yet, so this posts the error without claiming one.
     */
    public void postError(SwitchCallback callback, int code, String message) {
        mainHandler.post(() -> notifyError(callback, code, message));
    }

    /**
     * Example: "abcdef" becomes "ab***ef"; ids of four characters or fewer become "****", so none
     * of their characters are shown.
     */
    public static String maskId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "<empty>";
        }
        if (id.length() <= 4) {
            return "****";
        }
        return id.substring(0, 2) + "***" + id.substring(id.length() - 2);
    }

    /**
     * Every call is posted to the main thread. An accepted operation gets at most one of these
     * methods, and gets none if cancelSwitch runs first or a newer operation has replaced it.
     */
    public interface SwitchCallback {
        void onSuccess();

        void onError(int code, String message);

        void onCancel();
    }
}

/*
 * Passes an IM logout result on to a plain Runnable in the pre-switch cleanup chain. Success and
 * error differ only in what they log; in both cases the wrapped Runnable, if not null, runs so the
 * switch goes on.
 */
package app.account;

import android.util.Log;

import com.renvodex.mi.live.service.IMLoginHelper;

public class ImLogoutCallback implements IMLoginHelper.IMLoginCallback {
    public final Runnable runnable;

    public ImLogoutCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        Log.i("account_boundary", "switch cleanup: IM logout completed");
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(int code, String desc) {
        Log.w("account_boundary", "switch cleanup: IM logout error, code=" + code + ", message=" + desc);
        if (runnable != null) {
            runnable.run();
        }
    }
}

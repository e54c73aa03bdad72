/*
 * Lets the post-switch cleanup continue whatever the IM logout outcome. Success and error each log
 * under the account_boundary tag and then run the wrapped Runnable, which in AccountSwitcher's
 * flow applies the new session.
 */
package app.account;

import android.util.Log;

import com.renvodex.mi.live.service.IMLoginHelper;

public class PostSwitchLogoutCallback implements IMLoginHelper.IMLoginCallback {
    public final Runnable runnable;
    public PostSwitchLogoutCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        Log.i("account_boundary", "post-switch IM logout success");
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(int code, String desc) {
        Log.w("account_boundary", "post-switch IM logout finished with error, code=" + code + ", message=" + desc);
        if (runnable != null) {
            runnable.run();
        }
    }
}

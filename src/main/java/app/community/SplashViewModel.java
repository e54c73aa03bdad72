/*
 * Splash-screen ViewModel built on CallbackViewModel with the Application; its refresh override is
 * empty, so refreshing does nothing.
 */
package app.community;

import android.app.Application;

import androidx.annotation.NonNull;

public class SplashViewModel extends com.renvodex.mi.base.CallbackViewModel {
    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void refresh() {
    }
}

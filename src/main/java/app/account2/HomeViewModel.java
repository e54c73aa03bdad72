/*
 * Adds no state or behavior to CallbackViewModel; it only passes the Application to the base
 * constructor.
 */
package app.account2;

import android.app.Application;

import androidx.annotation.NonNull;

import com.renvodex.mi.base.CallbackViewModel;

public class HomeViewModel extends CallbackViewModel {
    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
}

/*
 * Holds one data-bound password string on top of CallbackViewModel; nothing here validates or
 * reads it, so bound views and callers own its contents.
 */
package app.account2;

import android.app.Application;

import androidx.databinding.ObservableField;

import androidx.annotation.NonNull;

import com.renvodex.mi.base.CallbackViewModel;

public class PasswordViewModel extends CallbackViewModel {
    public ObservableField<String> password = new ObservableField<>();

    public PasswordViewModel(@NonNull Application application) {
        super(application);
    }
}

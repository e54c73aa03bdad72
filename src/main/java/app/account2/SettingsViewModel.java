/*
 * Exposes a title and subtitle as observable strings for data binding over CallbackViewModel; both
 * hold null until a caller sets them.
 */
package app.account2;

import android.app.Application;

import androidx.databinding.ObservableField;

import androidx.annotation.NonNull;

import com.renvodex.mi.base.CallbackViewModel;

public class SettingsViewModel extends CallbackViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();

    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

}

/*
 * Backs a data-bound screen with four observable text fields and an agreed flag, and builds a
 * version label from a string resource and the app's version name. Refreshing goes through
 * prepareData.
 */
package app.account2;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.renvodex.mi.R;
import com.renvodex.mi.base.CallbackViewModel;
import com.renvodex.mi.core.utils.AppInfoUtils;

import androidx.annotation.NonNull;

public class AboutViewModel extends CallbackViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public boolean agreed = false;

    public AboutViewModel(@NonNull Application application) {
        super(application);
    }

    public final void prepareData() {
    }

    /**
     * The result is the version_tip resource text followed directly by the version name, with no
     * separator added between them.
     */
    public String getVersionText() {
        return getApplication().getResources().getString(R.string.version_tip) + AppInfoUtils.getVersionName();
    }

    public void onRefresh() {
        prepareData();
    }

    public void onDismiss() {
    }
}

/*
 * Holds six data-bound strings for a form with phone, code, password, confirmation and nickname
 * fields. Only codeText starts with a value, a fixed Chinese label set in the constructor; the
 * rest stay null until set, and nothing here compares password with confirmPassword.
 */
package app.account2;

import android.app.Application;

import androidx.databinding.ObservableField;

import androidx.annotation.NonNull;

import com.renvodex.mi.base.CallbackViewModel;

public class VerifyCodeViewModel extends CallbackViewModel {
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    public ObservableField<String> codeText = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    public ObservableField<String> confirmPassword = new ObservableField<>();
    public ObservableField<String> nickname = new ObservableField<>();

    public VerifyCodeViewModel(@NonNull Application application) {
        super(application);
        codeText.set("获取验证码");
    }
}

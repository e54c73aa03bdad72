/*
 * Lets a user set a new password by typing it twice. initView wires the back arrow and gets the
 * UserViewModel, and initData routes the next button to submitChange. submitChange validates
 * locally and only then sends a change request. It observes the returned LiveData for a single
 * result: on success it shows a toast and closes the screen, and on failure it only shows a
 * message.
 */
package com.renvodex.mi.auth.view;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PasswordUtils;

import app.ui.binding.ChangePasswordBinding;

@Route(path = "/extra/changePassword")
public class ChangePasswordActivity extends ActivityBase<ChangePasswordBinding> {

    public UserViewModel viewModel;

    @Override
    public int getStatusBarColorRes() { return R.color.white; }
    @Override
    public boolean useImmersiveMode() { return false; }

    @Override
    public void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initData() {
        ((ChangePasswordBinding)getBinding()).tvNext.setOnClickListener(v -> submitChange());
    }

    @Override
    public ChangePasswordBinding initBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    public final void submitChange() {
        String password = ((ChangePasswordBinding)getBinding()).ctvPassword.getText().toString();
        String verify = ((ChangePasswordBinding)getBinding()).ctVerifyPassword.getText().toString();
        // Checks run in this order, and each failure stops with its own toast: empty field,
        // mismatch, then length and character rules.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(verify)) {
            Toast.makeText(this, "请输入新密码和确认密码", Toast.LENGTH_SHORT).show(); return;
        }
        if (!password.equals(verify)) {
            Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show(); return;
        }
        // The 16-character cap is enforced here; the remaining rules come from
        // PasswordUtils.isValidPassword. For example, "Abc!12345678901234" (18 characters) is
        // rejected by the length test before the helper runs.
        if (password.length() > 16 || !PasswordUtils.isValidPassword(password)) {
            Toast.makeText(this, "需包含大小写字母、数字、特殊字符，且长度在8-16", Toast.LENGTH_SHORT).show(); return;
        }
        // Both fields are sent, although they are already known to be equal at this point.
        LiveData<StatusCode> liveData = viewModel.changePassword(new LoginRequest.ChangePasswordRequest(password, verify));
        liveData.observe(this, status -> {
            // Removing the observers on the first emission keeps a later value from the same
            // LiveData from showing a second toast or calling finish again.
            liveData.removeObservers(this);
            // Codes 0 and 200 both count as success; any other code, or a null status, goes to the
            // error branch.
            if (status != null && (status.getCode() == 0 || status.getCode() == 200)) {
                Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The server message is used only when it is non-null and non-empty; otherwise a
                // generic failure text is shown.
                String msg = status != null && !TextUtils.isEmpty(status.getMsg()) ? status.getMsg() : "密码修改失败，请稍后重试";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

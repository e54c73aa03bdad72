/*
 * Sets a new password for the phone number passed in the "phone" extra, using the code from the
 * "verifyCode" extra. initView injects ARouter, reads the phone and wires the next button, which
 * checks that the two fields match and that the password passes PasswordUtils before calling
 * resetPassword. resetPassword encrypts the password and phone with AesUtils.encryptForUserStatus
 * and sends the reset request. It observes one result: on success it logs out through
 * SessionTerminator, and otherwise it shows a message.
 */
package com.renvodex.mi.auth.view;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AesUtils;
import com.renvodex.mi.core.utils.PasswordUtils;

import app.account.SessionTerminator;
import app.ui.binding.ResetPasswordBinding;

@Route(path = "/extra/resetpassword")
public class ResetPasswordActivity extends SimpleTitleActivity<ResetPasswordBinding>{

    public UserViewModel viewModel;
    public String phone;
    @Override
    public int getContentLayoutID() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);
        // Read once here; resetPassword encrypts this value, so it must be set before the next
        // button can be pressed.
        phone = getIntent().getStringExtra("phone");
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        getBinding().next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validity is tested on the confirmation field, but it only counts after the match
                // check below, when both fields hold the same text. There is no separate empty or
                // length check here, so those cases rest on PasswordUtils.isValidPassword.
                boolean isPasswordValid = PasswordUtils.isValidPassword(getBinding().verifyPassword.getText().toString());
                if(getBinding().password.getText().toString().equals(getBinding().verifyPassword.getText().toString())){
                    if(isPasswordValid){
                        resetPassword();
                    }else{
                        Toast.makeText(ResetPasswordActivity.this, "需包含大小写字母、数字、特殊字符，且长度在8-16", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ResetPasswordActivity.this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void resetPassword() {
        String password = null;
        String phoneEncrypted = null;
        // If encryption throws, the stack trace is printed and no request is sent.
        try {
            // The confirmation field is used; the next button has already ensured it equals the
            // password field.
            password = AesUtils.encryptForUserStatus(getBinding().verifyPassword.getText().toString());
            phoneEncrypted = AesUtils.encryptForUserStatus(phone);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ResetPasswordActivity.this, "密码修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing "verifyCode" extra becomes an empty string, so the request always carries a
        // non-null code.
        String code = getIntent().getStringExtra("verifyCode");
        if(code == null){
            code = "";
        }
        // The phone goes out encrypted here, unlike ForgotPasswordActivity, which sends the
        // trimmed plain number.
        LiveData<StatusCode> liveData = viewModel.resetPassword(new LoginRequest.ForgetPasswordRequest(phoneEncrypted, password, code));
        liveData.observe(this, status -> {
            // Removing the observers on the first emission keeps a later value from logging out
            // twice or repeating the toast.
            liveData.removeObservers(ResetPasswordActivity.this);
            // Codes 0 and 200 both count as success; a null status or any other code shows the
            // server message, or a generic text when that message is null.
            if(status != null && (status.getCode() == 0 || status.getCode() == 200)){
                Toast.makeText(ResetPasswordActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                SessionTerminator.logout(ResetPasswordActivity.this);
            }else{
                String message = (status != null && status.getMsg() != null) ? status.getMsg() : "密码修改失败，请稍后重试";
                Toast.makeText(ResetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return "重置密码";
    }
}

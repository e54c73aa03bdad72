/*
 * Shows the signed-in account's login id and wires the account and security actions. initView
 * creates the view model, reads the cached "LoginSms" status and writes its login id into the
 * phone text. initData then attaches the click handlers. The cancel link opens an
 * AccountCancelDialog whose listener only shows a toast. The copy icon copies whatever the phone
 * text currently holds. Real-name verification shows a toast, and the two password entries open
 * ChangePasswordActivity and ForgotPasswordActivity.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.ClipboardUtils;

import app.ui.binding.AccountSecurityBinding;

import dialog.AccountCancelDialog;

@Route(path = "/extra/accountandsecurity")
public class AccountAndSecurityActivity extends SimpleTitleActivity<AccountSecurityBinding> {
    public UserViewModel viewModel;
    public StatusCode loginSmsStatus;
    public int retryCount;

    @Override public String getTitleText() { return "账号与安全"; }
    @Override public int getContentLayoutID() { return R.layout.activity_account_and_security; }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The cache may hold no entry under "LoginSms"; a null result is tolerated by showLoginId
        // and by showAccountCancelUnavailable.
        loginSmsStatus = CacheUtils.get("LoginSms", StatusCode.class);
        showLoginId();
    }

    @Override
    public void initData() {
        ((AccountSecurityBinding)getBinding()).deleteText.setOnClickListener(v -> {
            AccountCancelDialog dialog = new AccountCancelDialog(this);
            dialog.setListener(this::showAccountCancelUnavailable);
            dialog.show();
        });

        ((AccountSecurityBinding)getBinding()).copyIcon.setOnClickListener(v ->
                ClipboardUtils.copyToClipboard(getApplicationContext(), ((AccountSecurityBinding)getBinding()).phoneText.getText().toString()));

        ((AccountSecurityBinding)getBinding()).authenticationLayout.setOnClickListener(v ->
                Toast.makeText(this, "实名认证功能暂不可用", Toast.LENGTH_SHORT).show());
        ((AccountSecurityBinding)getBinding()).changePasswordText.setOnClickListener(v ->
                startActivity(new Intent(this, ChangePasswordActivity.class)));
        ((AccountSecurityBinding)getBinding()).forgetLayout.setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    public final void showLoginId() {
        // Both the status and its data may be null, for example when no SMS login was cached; the
        // phone text then keeps its layout value, and the copy icon copies that instead.
        if (loginSmsStatus != null && loginSmsStatus.getData() != null) {
            ((AccountSecurityBinding)getBinding()).phoneText.setText(loginSmsStatus.getData().getLoginId());
        }
    }

    /**
     * Runs as the cancel dialog's listener; its visible effect is the "unavailable" toast.
     */
    public void showAccountCancelUnavailable() {
        String loginId = "";
        if (loginSmsStatus != null && loginSmsStatus.getData() != null) loginId = loginSmsStatus.getData().getLoginId();
        Toast.makeText(this, "账号注销功能暂不可用", Toast.LENGTH_SHORT).show();
    }
}

/*
 * An "about us" screen with three tappable rows. Two rows open a URL and a title in
 * WebviewActivity. The third asks for confirmation, then sends an account-cancellation request
 * through UserViewModel and reacts to the result. A success code shows a message and ends the
 * session with the ACCOUNT_CANCELLED reason; any other result only shows a message. The cancel
 * flow relies on viewModel, which is assigned in initView.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.session.SessionLogoutReason;

import app.account.SessionTerminator;
import app.ui.binding.AboutUsBinding;
import app.dialog.ConfirmDialogUtils;
import app.network.ApiUrls;

public class AboutUsActivity extends SimpleTitleActivity<AboutUsBinding> {
    public UserViewModel viewModel;

    public final void observeCancelAccount() {
        // Each confirmation creates a new observation of the LiveData returned by cancelAccount,
        // bound to this activity's lifecycle, with a fixed reason string.
        viewModel.cancelAccount("用户主动注销").observe(this, new Observer<DataEntity>() {
            @Override
            public void onChanged(DataEntity dataEntity) {
                handleCancelResult(dataEntity);
            }
        });
    }

    public final void handleCancelResult(DataEntity entity) {
        // A null result is handled as a failure, with the default failure toast.
        if (entity == null) {
            Toast.makeText(this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        int code = entity.getCode();
        // Both 0 and 200 count as success; for example, code 500 falls to the else branch and
        // shows the server message, or the default failure text if that message is empty.
        if (code == 0 || code == 200) {
            String msg = TextUtils.isEmpty(entity.getMsg()) ? "账号已注销" : entity.getMsg();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // The toast is shown first, then the session is ended.
            SessionTerminator.logout(this, SessionLogoutReason.ACCOUNT_CANCELLED);
        } else {
            String msg = TextUtils.isEmpty(entity.getMsg()) ? "注销失败，请稍后重试" : entity.getMsg();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public final void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // These extra keys are how the URL and title reach WebviewActivity, so they must match the
        // keys it reads.
        intent.putExtra("extra_rule_url", url);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

    public final void showCancelDialog() {
        // The lambda runs only when the user confirms; the negative button starts no request.
        ConfirmDialogUtils.showConfirmDialog(getSupportFragmentManager(),
                "注销账户",
                "注销后账号将无法继续使用，相关数据可能无法恢复，确认注销吗？",
                "确认注销",
                "取消",
                () -> observeCancelAccount());
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.content_about_us;
    }

    @Override
    public String getTitleText() {
        return "关于我们";
    }

    @Override
    public void initView() {
        // The ViewModel is created before the click listeners, so the cancel flow can use it
        // later.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        LinearLayout llPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        LinearLayout llUserAgreement = findViewById(R.id.ll_user_agreement);
        LinearLayout llCancelAccount = findViewById(R.id.ll_cancel_account);

        llPrivacyPolicy.setOnClickListener(v -> openWebPage(ApiUrls.activityRule6, getString(R.string.privacy_policy_title)));
        llUserAgreement.setOnClickListener(v -> openWebPage(ApiUrls.activityRule5, getString(R.string.service_agreement_title)));
        llCancelAccount.setOnClickListener(v -> showCancelDialog());
    }

    @Override
    public void initData() {
        // 暂无数据需要加载
    }
}

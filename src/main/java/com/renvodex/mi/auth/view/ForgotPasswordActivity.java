/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. initView wires
 * every control. Focus listeners mark the focused field's container as selected, and the agreement
 * links open WebviewActivity. The code button requests an SMS code and starts a countdown, and the
 * next button validates the form and sends the reset request. On success, SessionTerminator.logout
 * ends the session. The countdown state is shared by the code button, startCountdown, the
 * countdown task and onDestroy.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PhoneUtils;

import app.account.SessionTerminator;
import app.network.ApiUrls;
import app.ui.binding.ForgotPasswordBinding;

@Route(path = "/extra/forgotpassword")
public class ForgotPasswordActivity extends ActivityBase<ForgotPasswordBinding> {
    public UserViewModel viewModel;
    /**
     * Created lazily by startCountdown with the no-argument constructor, so it posts to the looper
     * of the thread that starts the first countdown (the UI thread, via the click).
     */
    public Handler handler;
    /**
     * Built once and reused by every later countdown.
     */
    public Runnable countdownTask;
    /**
     * Seconds left on the code button; 60 means idle. The code button treats any value below 60 as
     * a countdown in progress.
     */
    public int countdownSeconds = 60;
    /**
     * Covers the 300 ms before the first tick, while countdownSeconds is still 60.
     */
    private boolean countdownRunning;
    /**
     * Filled in only when the next button sends a request.
     */
    public String phone,password;

    @Override public int getStatusBarColorRes() { return R.color.white; }
    @Override public boolean useImmersiveMode() { return false; }
    @Override public ForgotPasswordBinding initBinding() { return ForgotPasswordBinding.inflate(getLayoutInflater()); }
    @Override public void initData() {}
    @Override public void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((ForgotPasswordBinding)getBinding()).phoneEdit.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        ((ForgotPasswordBinding)getBinding()).codeEdit.setOnFocusChangeListener((view, hasFocus) -> onCodeFocusChanged(view, hasFocus));
        ((ForgotPasswordBinding)getBinding()).passwordEdit.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
        ((ForgotPasswordBinding)getBinding()).serviceAgreementUrl.setOnClickListener(v -> openWebPage(ApiUrls.activityRule5, getString(R.string.service_agreement_title)));
        ((ForgotPasswordBinding)getBinding()).privacyPolicyUrl.setOnClickListener(v -> openWebPage(ApiUrls.activityRule6, getString(R.string.privacy_policy_title)));
        ((ForgotPasswordBinding)getBinding()).agreementHint.setOnClickListener(v -> ((ForgotPasswordBinding)getBinding()).agreementCheckBox
                .setChecked(!((ForgotPasswordBinding)getBinding()).agreementCheckBox.isChecked()));
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        ((ForgotPasswordBinding)getBinding()).nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, in the order agreement, phone, code, password;
                // the phone format is checked only when a code is requested.
                if (!((ForgotPasswordBinding)getBinding()).agreementCheckBox.isChecked()) {
                    Toast.makeText(ForgotPasswordActivity.this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(((ForgotPasswordBinding)getBinding()).phoneEdit.getText().toString())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = ((ForgotPasswordBinding)getBinding()).codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPassword = ((ForgotPasswordBinding)getBinding()).passwordEdit.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone is trimmed but the password is sent exactly as typed; the code is read
                // again from its field for the request.
                phone = ((ForgotPasswordBinding)getBinding()).phoneEdit.getText().toString().trim();
                password = ((ForgotPasswordBinding)getBinding()).passwordEdit.getText().toString();
                LiveData<StatusCode> liveData = viewModel.resetPassword(new LoginRequest.ForgetPasswordRequest(phone, password, ((ForgotPasswordBinding)getBinding()).codeEdit.getText().toString()));
                liveData.observe(ForgotPasswordActivity.this, status -> {
                    // Removing the observers on the first emission keeps a later emission from
                    // logging out twice or showing a second toast.
                    liveData.removeObservers(ForgotPasswordActivity.this);
                    // Codes 0 and 200 both count as success; a null status or any other code shows
                    // the message below.
                    if(status != null && (status.getCode() == 0 || status.getCode() == 200)){
                        Toast.makeText(ForgotPasswordActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                        // A successful reset ends the session instead of returning to a previous
                        // screen.
                        SessionTerminator.logout(ForgotPasswordActivity.this);
                    }else{
                        // Only a null message is replaced; a non-null server message is shown as
                        // received.
                        String message = (status != null && status.getMsg() != null) ? status.getMsg() : "密码修改失败，请稍后重试";
                        Toast.makeText(ForgotPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        ((ForgotPasswordBinding)getBinding()).verificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second request while a countdown is pending or running:
                // countdownRunning covers the initial delay, and countdownSeconds < 60 covers the
                // ticks after it.
                if (countdownSeconds < 60 || countdownRunning) {
                    Toast.makeText(ForgotPasswordActivity.this, "请注意查收", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(((ForgotPasswordBinding)getBinding()).phoneEdit.getText().toString())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtils.isValidPhone(((ForgotPasswordBinding)getBinding()).phoneEdit.getText().toString())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    ((ForgotPasswordBinding)getBinding()).codeEdit.requestFocus();
                    // The countdown starts before the SMS request is sent and does not depend on
                    // its result.
                    startCountdown();
                    viewModel.sendSmsCode(viewModel.smsTypeForgotPassword,((ForgotPasswordBinding)getBinding()).phoneEdit.getText().toString())
                            .observe(ForgotPasswordActivity.this,(statusCode) ->{
                              onSendCodeResult(statusCode);
                            });
                }
            }

            // Receives each status emitted by the SMS request; its body is empty, so the countdown
            // keeps running whatever the outcome.
            static void onSendCodeResult(StatusCode statusCode) {

            }
        });
    }

    /**
     * Each focus handler mirrors focus into the selected state of the matching container layout.
     */
    public final void onPhoneFocusChanged(View v, boolean hasFocus) {
        ((ForgotPasswordBinding)getBinding()).phoneLayout.setSelected(hasFocus);
    }
    public final void onCodeFocusChanged(View v, boolean hasFocus) {
        ((ForgotPasswordBinding)getBinding()).codeLayout.setSelected(hasFocus);
    }
    public final void onPasswordFocusChanged(View v, boolean hasFocus) {
        ((ForgotPasswordBinding)getBinding()).passwordLayout.setSelected(hasFocus);
    }
    /**
     * WebviewActivity has to read the same two extra keys used here, "extra_rule_url" and
     * "extra_title".
     */
    public final void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", url);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }
    /**
     * Schedules the first tick after 300 ms and each later tick 1000 ms after the previous one.
     * Starting from 60, tick 1 shows "(59s)" at 0.3 s and tick 60 shows "(0s)" at 59.3 s. Tick 61,
     * at 60.3 s, restores the button text and resets the state.
     */
    private void startCountdown() {
        if (handler == null) handler = new Handler();
        // Checking for an existing task keeps later countdowns from creating a second Runnable;
        // the same instance is what onDestroy removes.
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        ((ForgotPasswordBinding)getBinding()).verificationCode.setText("(" + countdownSeconds + "s)");
                        handler.postDelayed(this, 1000);
                    } else {
                        // Drops any pending copy of the task; since it is not posted again, the
                        // loop ends here.
                        handler.removeCallbacks(this);
                        ((ForgotPasswordBinding)getBinding()).verificationCode.setText("获取验证码");
                        // Resetting to 60 and clearing the running flag re-enables the code
                        // button.
                        countdownSeconds = 60;
                        countdownRunning = false;
                    }
                }
            };
        }
        // The flag is set before posting so the button is blocked during the initial delay.
        countdownRunning = true;
        handler.postDelayed(countdownTask, 300);
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks stops the task from touching the binding after the activity is
        // destroyed.
        if (handler != null && countdownTask != null) handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}

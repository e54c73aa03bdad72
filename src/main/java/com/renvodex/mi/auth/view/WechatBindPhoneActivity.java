/*
 * Binds a phone number to the open id and platform passed in through intent extras. Requesting an
 * SMS code starts a 60-second countdown on a Handler, which blocks further requests until it
 * resets. Submitting validates the phone and a 6-digit code, then sends a BindPhoneRequest. A
 * reply with code 200 or 0 and a token completes login through LoginResultHandler. Without a
 * token, the screen finishes with RESULT_OK and asks the user to authorize again.
 */
package com.renvodex.mi.auth.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PhoneUtils;

import app.ui.binding.WechatBindPhoneBinding;

public class WechatBindPhoneActivity extends ActivityBase<WechatBindPhoneBinding> {

    public static final String EXTRA_OPEN_ID = "extra_open_id";
    public static final String EXTRA_PLATFORM = "extra_platform";

    public UserViewModel bindViewModel;
    public Handler handler;
    public Runnable countdownTask;
    /**
     * 60 means idle. Each tick decrements it, and resetCountdown restores 60.
     */
    public int countdownSeconds = 60;
    private boolean countdownRunning;
    public String openId;
    /**
     * Replaced only by a non-empty EXTRA_PLATFORM value.
     */
    public String platform = "app";

    @Override
    public WechatBindPhoneBinding initBinding() {
        return WechatBindPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        bindViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Stays null when the extra is missing and goes into the bind request as is.
        openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        String intentPlatform = getIntent().getStringExtra(EXTRA_PLATFORM);
        if (!TextUtils.isEmpty(intentPlatform)) {
            platform = intentPlatform;
        }

        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().ctvPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        getBinding().ctvCode.setOnFocusChangeListener(this::onCodeFocusChanged);
        getBinding().tvVerificationCode.setOnClickListener(v -> requestVerificationCode());
        getBinding().tvSubmit.setOnClickListener(v -> submitBindPhone());
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        getBinding().llPhone.setSelected(hasFocus);
    }

    private void onCodeFocusChanged(View view, boolean hasFocus) {
        getBinding().layoutCode.setSelected(hasFocus);
    }

    private void requestVerificationCode() {
        // A countdown below 60 means a code was sent and the timer is still running
        if (countdownRunning || countdownSeconds < 60) {
            Toast.makeText(this, "验证码已发送，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = getBinding().ctvPhone.getText().toString().trim();
        if (!validatePhoneNumber(phone)) {
            return;
        }

        getBinding().ctvCode.requestFocus();

        // The countdown starts before the SMS request returns and keeps running when the reply
        // reports a failure. showErrorMessage only shows whatever message comes back.
        startCountdown();
        bindViewModel.sendSmsCode(bindViewModel.smsTypeBindPhone, phone)
                .observe(this, this::showErrorMessage);
    }

    /**
     * The handler and runnable are created on first use and then reused. The no-argument Handler
     * binds to the looper of the calling click thread. Trace: the label shows "(60s)", one second
     * later "(59s)", and so on down to "(0s)". The next tick calls resetCountdown with the resend
     * label, so a full cycle takes about 61 seconds.
     */
    private void startCountdown() {
        if (handler == null) {
            handler = new Handler();
        }

        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        getBinding().tvVerificationCode.setText("(" + countdownSeconds + "s)");
                        handler.postDelayed(this, 1000);
                    } else {
                        resetCountdown("重新发送");
                    }
                }
            };
        }

        countdownRunning = true;
        getBinding().tvVerificationCode.setText("(" + countdownSeconds + "s)");
        handler.postDelayed(countdownTask, 1000);
    }

    private void resetCountdown(String text) {
        // Removes any pending tick so no stale run fires after the reset.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }

        countdownSeconds = 60;
        countdownRunning = false;
        getBinding().tvVerificationCode.setText(text);
    }

    public final boolean validatePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public final void showErrorMessage(StatusCode status) {
        if (status != null && !TextUtils.isEmpty(status.getMsg())) {
            Toast.makeText(this, status.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void submitBindPhone() {
        String phone = getBinding().ctvPhone.getText().toString().trim();
        String code = getBinding().ctvCode.getText().toString().trim();

        if (!validatePhoneNumber(phone)) {
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked; the characters are not required to be digits.
        if (code.length() != 6) {
            Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginRequest.BindPhoneRequest request = new LoginRequest.BindPhoneRequest(phone, code, openId, platform);
        bindViewModel.bindPhone(request).observe(this, this::handleBindResult);
    }

    public final void handleBindResult(StatusCode status) {
        if (status == null) {
            return;
        }

        if (!TextUtils.isEmpty(status.getMsg())) {
            Toast.makeText(this, status.getMsg(), Toast.LENGTH_SHORT).show();
        }

        // Any code other than 200 or 0 stops here after the message, and the screen stays open for
        // another try.
        if (status.getCode() != 200 && status.getCode() != 0) {
            return;
        }

        // completeLogin checks hasToken again, so both branches depend on the same token lookup.
        if (LoginResultHandler.hasToken(status)) {
            LoginResultHandler.completeLogin(this, bindViewModel, status);
        } else {
            Toast.makeText(this, "绑定成功，请重新授权登录", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the countdown cannot update the binding after the activity
        // is destroyed.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }
}

/*
 * Collects a participant's name, ID number, gender and phone for one activity and submits them as
 * a signup request. initView reads activityId, isFree and payAmount from the Intent and wires up
 * the gender picker and the submit button. initData gets the view model, which is used only on
 * submit. submit validates the fields, locks the button and observes the result, and
 * onSignupResult then either closes the screen or shows an error.
 */
package com.renvodex.mi.mall.promotion.activity.view;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ActivitySignupBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;

/**
 * 活动报名信息填写页。收集姓名、身份证、性别、联系方式，
 * 点击"提交审核"调用 {@link UserViewModel#submitActivitySignup}。
 *
 * 传入参数：activityId、isFree、payAmount（由 {@link ActivityDetailActivity} 透传）。
 */
public class ActivitySignupActivity extends ActivityBase<ActivitySignupBinding> {

    /**
     * Index 0 is a prompt, not a choice. GENDER_VALUES runs parallel to it, so which=2 maps to the
     * label 女 and the value 2.
     */
    public static final String[] GENDER_LABELS = {"请选择性别", "男", "女"};
    public static final int[] GENDER_VALUES = {0, 1, 2};

    public UserViewModel viewModel;

    public long activityId;
    public boolean isFree;
    public double payAmount;

    public EditText realNameInput;
    public EditText idCardInput;
    public TextView genderView;
    public EditText phoneInput;
    public TextView submitButton;

    /**
     * 0 means no gender has been chosen yet, and submit will not proceed while it stays 0.
     */
    public int gender = 0;

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public ActivitySignupBinding initBinding() {
        return ActivitySignupBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        realNameInput = findViewById(R.id.et_real_name);
        idCardInput = findViewById(R.id.et_id_card);
        genderView = findViewById(R.id.tv_gender);
        phoneInput = findViewById(R.id.et_phone);
        submitButton = findViewById(R.id.tv_submit);

        activityId = getIntent().getLongExtra("activityId", 0);
        isFree = getIntent().getBooleanExtra("isFree", true);
        payAmount = getIntent().getDoubleExtra("payAmount", 0);

        findViewById(R.id.iv_backs).setOnClickListener(v -> finish());

        genderView.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("选择性别")
                    .setItems(GENDER_LABELS, (dialog, which) -> {
                        // Picking the prompt row keeps the previous choice. Only rows 1 and 2
                        // change gender and darken the label.
                        if (which > 0) {
                            gender = GENDER_VALUES[which];
                            genderView.setText(GENDER_LABELS[which]);
                            genderView.setTextColor(0xFF333333);
                        }
                    })
                    .show();
        });

        submitButton.setOnClickListener(v -> submit());
    }

    /** 提交报名：用户填写姓名/身份证/性别/电话，活动 ID、支付方式由页面参数带入。 */
    private void submit() {
        // Inputs are trimmed first, so entries of only whitespace count as empty.
        String name = realNameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        // Checks run in field order and stop at the first failure with a toast. The button is not
        // disabled on these early returns.
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (idCard.isEmpty()) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gender == 0) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays locked until onSignupResult restores it, which prevents duplicate submissions
        // while the request is pending.
        submitButton.setEnabled(false);
        submitButton.setText("提交中...");

        ActivitySignupEntity.Request request = new ActivitySignupEntity.Request();
        request.setActivityId(activityId);
        request.setRealName(name);
        request.setIdCard(idCard);
        request.setGender(gender);
        request.setPhone(phone);
        // Free activities send no_pay and others send wx_app. Because isFree defaults to true, a
        // launch without that extra submits as free.
        request.setPayType(isFree ? "no_pay" : "wx_app");

        viewModel.submitActivitySignup(request).observe(this, this::onSignupResult);
    }

    public final void onSignupResult(ActivitySignupEntity entity) {
        submitButton.setEnabled(true);
        submitButton.setText("提交审核");
        // Codes 0 and 200 both mean success, which closes this screen. Otherwise the server
        // message is shown, or 报名失败 when the entity or its message is null.
        if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
            Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String msg = entity != null && entity.getMsg() != null ? entity.getMsg() : "报名失败";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

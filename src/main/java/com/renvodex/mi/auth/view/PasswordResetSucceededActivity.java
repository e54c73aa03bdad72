/*
 * Confirmation screen shown after a password reset. Its single button starts the phone login flow
 * through PhoneLoginNavigator.start and then finishes this screen, so pressing back does not
 * return to it. initData does nothing.
 */
package com.renvodex.mi.auth.view;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;

import binding.PasswordResetSucceededBinding;

@Route(path = "/extra/passwordresetsucceeded")
public class PasswordResetSucceededActivity extends SimpleTitleActivity<PasswordResetSucceededBinding> {
    @Override
    public int getContentLayoutID() {
        return R.layout.activity_password_reset_succeeded;
    }

    @Override
    public void initView() {
        getBinding().confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is started before finish so the new screen is launched from a live
                // activity.
                PhoneLoginNavigator.start(PasswordResetSucceededActivity.this);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return "密码重置成功";
    }
}

/*
 * Forwards straight to the phone login screen in register mode. It builds an intent from this
 * activity and its incoming intent, sets extra_initial_login_mode to "register", starts it and
 * finishes itself.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.annotation.Nullable;

@Route(path = "/extra/signin")
public class SignInActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = PhoneLoginNavigator.createIntentWithExtras(this, getIntent());
        intent.putExtra("extra_initial_login_mode", "register");
        startActivity(intent);
        finish();
    }
}

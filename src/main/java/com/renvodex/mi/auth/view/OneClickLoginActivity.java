/*
 * Forwards to the phone login screen. onCreate builds an intent with
 * PhoneLoginNavigator.createIntentWithExtras from this activity's incoming intent, starts it and
 * finishes at once, so this screen only acts as a route target.
 */
package com.renvodex.mi.auth.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.annotation.Nullable;

@Route(path = "/extra/phonelogin")
public class OneClickLoginActivity extends AppCompatActivity {

    public static final String returnTargetTabKey = "extra_return_target_tab";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        startActivity(PhoneLoginNavigator.createIntentWithExtras(this, getIntent()));
        finish();
    }
}

/*
 * Builds and starts PhoneLoginActivity intents that carry the login context of an earlier screen.
 * Every create and start variant goes through createIntentWithExtras, which copies extras from an
 * optional source intent. A null source gives a bare intent. Only non-empty strings and true
 * booleans are copied, so the target never receives empty or false values, and a reader's defaults
 * cover the missing keys.
 */
package com.renvodex.mi.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 手机号登录页启动入口。
 *
 * <p>负责创建 PhoneLoginActivity 的 Intent 并透传登录上下文参数，或直接启动该页面。
 *
 * @see PhoneLoginActivity
 */
public final class PhoneLoginNavigator {
    /** 将登录相关的 extra 从 source 复制到 target。 */
    public static void copyLoginExtras(Intent source, Intent target) {
        // A null source is how createIntent and start produce an intent without context extras.
        if (source == null || target == null) {
            return;
        }
        String returnTargetTab = source.getStringExtra("extra_return_target_tab");
        if (!TextUtils.isEmpty(returnTargetTab)) {
            target.putExtra("extra_return_target_tab", returnTargetTab);
        }
        String reloginAccountKey = source.getStringExtra("extra_relogin_account_key");
        if (!TextUtils.isEmpty(reloginAccountKey)) {
            target.putExtra("extra_relogin_account_key", reloginAccountKey);
        }
        // A false flag is not written at all; getBooleanExtra with a false default reads the
        // missing key the same way.
        if (source.getBooleanExtra("extra_account_switch_login", false)) {
            target.putExtra("extra_account_switch_login", true);
        }
        String previousKey = source.getStringExtra("extra_previous_account_key");
        if (!TextUtils.isEmpty(previousKey)) {
            target.putExtra("extra_previous_account_key", previousKey);
        }
        String initLoginMode = source.getStringExtra("extra_initial_login_mode");
        if (!TextUtils.isEmpty(initLoginMode)) {
            target.putExtra("extra_initial_login_mode", initLoginMode);
        }
        if (source.getBooleanExtra("extra_start_wechat", false)) {
            target.putExtra("extra_start_wechat", true);
        }
    }

    /** 创建手机号登录页入口意图。 */
    public static Intent createIntent(Context context) {
        return createIntentWithExtras(context, null);
    }

    /** 创建携带登录上下文的手机号登录页入口意图。 */
    public static Intent createIntentWithExtras(Context context, Intent source) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        copyLoginExtras(source, intent);
        return intent;
    }

    /** 启动手机号登录页。 */
    public static void start(Context context) {
        startWithExtras(context, null);
    }

    /** 启动携带登录上下文的手机号登录页。 */
    public static void startWithExtras(Context context, Intent source) {
        // A null context is ignored silently and nothing is started.
        if (context == null) {
            return;
        }

        Intent intent = createIntentWithExtras(context, source);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

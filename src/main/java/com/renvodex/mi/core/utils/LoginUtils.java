/*
 * Reads the cached LoginSms status record and treats the user as logged in only if its data says
 * so and some token is present; checkLoginOrRedirect uses that check and, when it fails, shows a
 * toast and opens the phone-login screen.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.common.entity.StatusCode;

/**
 * 登录状态校验工具
 */
public class LoginUtils {

    /**
     * 判断本地是否已登录。
     * 登录信息保存在 LoginSms: 需 StatusCode.data.isLogin() 为真，且 token 非空
     * （依次取 data.tokenValue、data.token、外层 token）。
     */
    public static boolean isLoggedIn() {
        StatusCode auth = CacheUtils.getObject("LoginSms", StatusCode.class);
        StatusCode.data d = auth != null ? auth.getData() : null;
        if (d == null || !d.isLogin()) {
            return false;
        }

        String token = d.getTokenValue();
        if (TextUtils.isEmpty(token)) {
            token = d.getToken();
        }

        // auth cannot be null here, because d came from it; the outer token is the last fallback.
        if (TextUtils.isEmpty(token) && auth.getToken() != null) {
            token = auth.getToken();
        }
        return !TextUtils.isEmpty(token);
    }

    /**
     * 判断登录状态，未登录时跳转到登录页。
     *
     * @return true 表示已登录可执行业务；false 表示未登录（已启动登录页）。
     */
    public static boolean checkLoginOrRedirect(Context context) {
        if (isLoggedIn()) {
            return true;
        }

        if (context != null) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();

            Intent intent = PhoneLoginNavigator.createIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Starting an activity from a non-Activity context requires NEW_TASK. SINGLE_TOP
            // avoids opening a second login screen when one is already on top.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
        return false;
    }
}

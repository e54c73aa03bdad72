/*
 * Picks the message shown for an IM SDK error: revoke-time and not-ready cases map to string
 * resources, otherwise a Chinese description is preferred over the raw SDK text.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.text.TextUtils;

import com.renvodex.mi.R;

import java.util.Locale;

/** SDK 原始错误（多为英文）→ 用户可读中文。 */
public final class ImSdkErrorText {

    private ImSdkErrorText() {}

    /**
     * True when no character lies in the CJK ideograph range 一–鿿; an empty string counts as raw.
     */
    private static boolean isRawSdkText(String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch >= '一' && ch <= '鿿') {
                return false;
            }
        }
        return true;
    }

    /** IM SDK 未初始化 / 未登录常见错误说明。 */
    public static boolean isSdkNotReady(int code, String desc) {
        // These codes count as not ready whatever desc says; otherwise the lowercased desc is
        // matched by substring, where "not init" already covers the longer English forms.
        if (code == 6013 || code == 6014 || code == 6017 || code == 6205) {
            return true;
        }
        if (TextUtils.isEmpty(desc)) {
            return false;
        }
        String d = desc.toLowerCase(Locale.US);
        return d.contains("sdk not init")
                || d.contains("not init")
                || d.contains("not initialized")
                || d.contains("sdk未初始化")
                || d.contains("not login")
                || d.contains("not logged")
                || d.contains("未登录");
    }

    /**
     * Checks use userDesc only, in this order: code 20016 gives the revoke text, a userDesc like
     * "network error" falls back to sdkDesc, and a null sdkDesc gives "". Resource lookups are
     * skipped when ctx is null.
     */
    public static String forUser(Context ctx, String sdkDesc, int code, String userDesc) {
        if (ctx != null && isRevokeTimeLimit(code, userDesc)) {
            return ctx.getString(R.string.chat_revoke_time_limit);
        }
        if (ctx != null && isSdkNotReady(code, userDesc)) {
            return ctx.getString(R.string.im_sdk_not_ready);
        }
        if (!TextUtils.isEmpty(userDesc) && !isRawSdkText(userDesc)) {
            return userDesc;
        }
        return sdkDesc == null ? "" : sdkDesc;
    }

    public static boolean isRevokeTimeLimit(int code, String desc) {
        if (code == 20016) {
            return true;
        }
        if (TextUtils.isEmpty(desc)) {
            return false;
        }
        String d = desc.toLowerCase(Locale.US);
        // English phrases are matched on the lowercased text, Chinese phrases on the original.
        return d.contains("time limit")
                || d.contains("too old")
                || desc.contains("超过了时间限制")
                || desc.contains("撤回时间");
    }
}

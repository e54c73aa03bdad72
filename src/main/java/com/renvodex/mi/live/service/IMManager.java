package com.renvodex.mi.live.service;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * IM profile helper for the logged-in user.
 */
public final class IMManager {

    private static final String TAG = "IMManager";

    private IMManager() {
    }

    /**
     * Pushes avatar and nickname to the IM profile. An empty value is left out, so it keeps what
     * the profile already has. The callback may be null.
     */
    public static void setSelfInfo(String faceUrl, String nickName, ICallBack callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(faceUrl)) {
            info.setFaceUrl(faceUrl);
        }
        if (!TextUtils.isEmpty(nickName)) {
            info.setNickname(nickName);
        }
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "setSelfInfo failed: " + code + " " + desc);
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }
}

/*
 * Receives the result of an IM login made with backend-issued credentials and only writes log
 * lines. Success logs the helper's current login state. Failure logs the code, the detail, a
 * reason chosen by the code, and the masked userId from the held data. It changes no state and
 * never calls back into the activity it holds.
 */
package com.renvodex.mi.auth.view;

import com.renvodex.mi.core.utils.Logger;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.renvodex.mi.live.service.IMLoginHelper;

public class ImLoginCallback implements IMLoginHelper.IMLoginCallback {
    public final PhoneLoginActivity activity;
    /**
     * Credentials the login was tried with; onError reads its userId, so a null data here would
     * throw when a failure is reported.
     */
    public final ImUserInfoEntity.Data data;

    public ImLoginCallback(final PhoneLoginActivity activity, final ImUserInfoEntity.Data data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess() {
        Logger.info("account_im", "============ IM登录成功 ============");
        Logger.info("account_im", "TUILogin.isUserLogined()=" + IMLoginHelper.isLogged());
    }

    @Override
    public void onError(int code, String detail) {
        Logger.error("account_im", "============ IM登录失败 ============");
        Logger.error("account_im", "错误码: " + code);
        Logger.error("account_im", "错误信息: " + detail);
        // Only the logged reason differs between cases, and any code not listed falls to the
        // default branch as unknown.
        switch (code) {
            case 70001:
                Logger.error("account_im", "错误原因: UserSig过期或无效，请检查服务端生成逻辑");
                break;
            case 6026:
                Logger.error("account_im", "错误原因: userId格式错误");
                break;
            case 6001:
                Logger.error("account_im", "错误原因: 网络连接失败");
                break;
            case 6015:
                Logger.error("account_im", "错误原因: SDKAppID错误或UserSig不匹配，请检查服务端配置");
                break;
            case 6003:
                Logger.error("account_im", "错误原因: IM SDK未初始化");
                break;
            default:
                Logger.error("account_im", "错误原因: 未知错误");
                break;
        }
        Logger.info("account_im", "当前IM登录状态: isUserLogined=" + IMLoginHelper.isLogged());
        Logger.info("account_im", "当前SDKAPPID: YOUR_SDK_APP_ID");
        // The userId goes through Logger.mask before logging, the same way handleImUserInfo logs
        // it.
        Logger.info("account_im", "传入userId: " + Logger.mask(data.getUserId()));
    }
}

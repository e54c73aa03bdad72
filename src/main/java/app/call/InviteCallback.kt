package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Logs which users were invited and passes the result on; a null callback only logs.
 */
class InviteCallback(
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.ValueCallback<List<String>> {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "invite fail, errCode: $errCode errMsg: $errMsg")
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess(invitedUserIds: List<String>?) {
        Logger.log(0, "invite success, invited: $invitedUserIds")
        callback?.onSuccess()
    }
}

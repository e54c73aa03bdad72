package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Logs the reject result and passes it on; a null callback only logs.
 */
class RejectCallback(
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.Callback {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "reject fail, errCode: $errCode errMsg: $errMsg")
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess() {
        Logger.log(0, "reject success")
        callback?.onSuccess()
    }
}

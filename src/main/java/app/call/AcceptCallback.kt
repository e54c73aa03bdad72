package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Logs the accept result and passes it on; a null callback only logs.
 */
class AcceptCallback(
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.Callback {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "accept fail, errCode: $errCode errMsg: $errMsg")
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess() {
        Logger.log(0, "accept success")
        callback?.onSuccess()
    }
}

package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Logs the hangup result and passes it on; a null callback only logs.
 */
class HangupCallback(
    private val callback: TUICommonDefine.Callback?
) : TUICommonDefine.Callback {
    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "hangup fail, errCode: $errCode errMsg: $errMsg")
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess() {
        Logger.log(0, "hangup success")
        callback?.onSuccess()
    }
}

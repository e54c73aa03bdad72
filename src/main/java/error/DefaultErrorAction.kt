package error

import android.util.Log
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

/**
 * Error action for callers that leave the failure to the completion handler: it is only logged.
 */
object DefaultErrorAction : (TUICommonDefine.Error, String) -> Unit {
    override fun invoke(code: TUICommonDefine.Error, msg: String) {
        Log.w("ActionCallbackAdapter", "action failed: $code, $msg")
    }
}

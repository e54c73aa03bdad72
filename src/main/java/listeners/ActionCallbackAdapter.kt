/*
 * Bridges a room-engine action callback to two optional consumers: the success or error lambda
 * runs first, then the completion handler, if one was given, is told the same outcome.
 */
package listeners

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import error.DefaultErrorAction
import error.NoOpAction
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class ActionCallbackAdapter(
    private val completionHandler: CompletionHandler? = null,
    private val success:()->Unit = NoOpAction,
    private val error:(code: TUICommonDefine.Error, msg: String) -> Unit = DefaultErrorAction

) : TUIRoomDefine.ActionCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        this.error.invoke(error, message)
        // The completion handler receives the error's numeric value rather than the enum,
        // alongside the unchanged message.
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        success.invoke()
        completionHandler?.onSuccess()
    }
}

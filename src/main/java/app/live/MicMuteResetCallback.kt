/*
 * On success, this handler clears the microphone-muted flag in the view's core state, then
 * notifies the optional room callback. On failure, it forwards the numeric code, converted to a
 * room-engine error, together with the description.
 */
package app.live

import androidx.lifecycle.MutableLiveData

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated

class MicMuteResetCallback(
    private val view: LiveCoreViewDeprecated,
    private val callback: TUIRoomDefine.ActionCallback?
) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }

    override fun onSuccess() {
        (view.coreStateProvider.coreState.mediaState.isMicrophoneMuted as MutableLiveData<Boolean>).value = false
        callback?.onSuccess()
    }
}

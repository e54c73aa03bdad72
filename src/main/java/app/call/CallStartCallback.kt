/*
 * Completes an outgoing call request. On success it writes a fresh CallInfo built from the
 * invitees, media type and call parameters; on failure it resets the store. In both cases the
 * caller's callback runs after the store has changed.
 */
package app.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine.CallParams
import com.tencent.cloud.tuikit.engine.call.TUICallDefine.MediaType
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl

class CallStartCallback(
    private val store: CallStore,
    private val callback: TUICommonDefine.Callback?,
    private val inviteeIds: List<String>,
    private val mediaType: MediaType,
    private val params: CallParams?
) : TUICommonDefine.Callback {
    override fun onError(errCode: Int, errMsg: String?) {
        store.reset()
        callback?.onError(errCode, errMsg)
    }

    override fun onSuccess() {
        // The value read here becomes the inviter only when it is non-empty; otherwise inviterId
        // keeps its CallInfo default.
        val selfId = (LoginStore.shared as LoginStoreImpl).e
        store.callInfoFlow.value = CallInfo().apply {
            inviteeIds = this@CallStartCallback.inviteeIds.toCollection(LinkedHashSet())
            mediaType = this@CallStartCallback.mediaType
            if (selfId.isNotEmpty()) {
                this.inviterId = selfId
            }
            params?.roomId?.let {
                this.roomId = it
            }
            // The non-null assertion holds because isNullOrEmpty returned false, so params and its
            // chatGroupId are both non-null.
            if (!params?.chatGroupId.isNullOrEmpty()) {
                this.chatGroupId = params!!.chatGroupId
            }
        }
        callback?.onSuccess()
    }

}

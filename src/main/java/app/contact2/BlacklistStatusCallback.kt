package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class BlacklistStatusCallback(
    private val store: C2CSettingStoreImpl,
    private val callback: CompletionHandler?
) : V2TIMValueCallback<List<V2TIMFriendInfo>> {
    override fun onError(code: Int, desc: String?) {
        // A null description is passed on as an empty string.
        callback?.onFailure(code, desc ?: "")
    }

    override fun onSuccess(result: List<V2TIMFriendInfo>?) {
        // A null result, or one without store.userID, gives false.
        val isInBlacklist = result?.any { it.userID == store.userID } ?: false
        // Set before the handler runs, so the handler sees the new value.
        store.isInBlacklist.value = isInBlacklist
        callback?.onSuccess()
    }
}

/*
 * Handles the result of refusing a friend application. A failure goes to the completion, with a
 * fallback text when the SDK gives none. A success drops the application from the store's list
 * before the completion runs.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo

/**
 * Same as AcceptFriendApplicationCallback: on success the refused application leaves the list.
 */
class RefuseFriendApplicationCallback(
    private val store: ContactStoreImpl,
    private val completion: CompletionHandler?,
    private val info: FriendApplicationInfo
) : V2TIMValueCallback<V2TIMFriendOperationResult> {
    override fun onError(code: Int, desc: String?) {
        completion?.onFailure(code, desc ?: "Refuse friend application failed")
    }

    override fun onSuccess(data: V2TIMFriendOperationResult?) {
        // The operation result is not read, and matching is by applicationID only.
        store.friendApplicationList.value = store.friendApplicationList.value.filter {
            it.applicationID != info.applicationID
        }
        completion?.onSuccess()
    }
}

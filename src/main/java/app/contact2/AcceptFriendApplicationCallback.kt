/*
 * Completes an accept-friend-application request: success removes that application from the
 * store's list before notifying the caller, and an error is passed on with a fallback message.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo

class AcceptFriendApplicationCallback(
    private val store: ContactStoreImpl,
    private val completion: CompletionHandler?,
    private val info: FriendApplicationInfo
) : V2TIMValueCallback<V2TIMFriendOperationResult> {

    override fun onError(code: Int, desc: String?) {
        completion?.onFailure(code, desc ?: "Accept friend application failed")
    }

    override fun onSuccess(data: V2TIMFriendOperationResult?) {
        // Rebuilds the list without any entry whose applicationID matches, so every entry for that
        // applicant goes, not just one.
        store.friendApplicationList.value = store.friendApplicationList.value.filter {
            it.applicationID != info.applicationID
        }
        completion?.onSuccess()
    }
}

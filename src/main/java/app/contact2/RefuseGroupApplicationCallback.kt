/*
 * Handles the result of refusing a group application. A failure goes to the completion, with a
 * fallback text for a null description. A success updates the store's application list before
 * onSuccess.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationInfo
import kotlinx.coroutines.flow.update

/**
 * Same as AcceptGroupApplicationCallback, but the still-unhandled entry is marked refused.
 */
class RefuseGroupApplicationCallback(
    private val store: ContactStoreImpl,
    private val completion: CompletionHandler?,
    private val info: GroupApplicationInfo
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        completion?.onFailure(code, desc ?: "Refuse group application failed")
    }

    override fun onSuccess() {
        // update applies the change atomically to the flow's current list. An entry that is
        // already handled keeps its status even if its applicationID matches, and the list keeps
        // its size and order.
        store.groupApplicationList.update { list ->
            list.map { item ->
                if (item.applicationID == info.applicationID && item.handledStatus == GroupApplicationHandledStatus.UNHANDLED) {
                    item.copy(
                        handledStatus = GroupApplicationHandledStatus.BY_MYSELF,
                        handledResult = GroupApplicationHandledResult.REFUSED
                    )
                } else {
                    item
                }
            }
        }
        completion?.onSuccess()
    }
}

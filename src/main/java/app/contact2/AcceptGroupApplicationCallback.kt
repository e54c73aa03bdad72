/*
 * Completes an accept-group-application request by marking the matching pending entry as agreed by
 * this user, keeping it in the list, then notifying the caller; errors are passed on with a
 * fallback message.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMCallback

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationInfo

import kotlinx.coroutines.flow.update

class AcceptGroupApplicationCallback(
    private val store: ContactStoreImpl,
    private val completion: CompletionHandler?,
    private val info: GroupApplicationInfo
) : V2TIMCallback {

    override fun onError(code: Int, desc: String?) {
        completion?.onFailure(code, desc ?: "Accept group application failed")
    }

    override fun onSuccess() {
        store.groupApplicationList.update { list ->
            list.map { item ->
                if (item.applicationID == info.applicationID && item.handledStatus == GroupApplicationHandledStatus.UNHANDLED) {
                    item.copy(
                        handledStatus = GroupApplicationHandledStatus.BY_MYSELF,
                        handledResult = GroupApplicationHandledResult.AGREED
                    )
                } else {
                    item
                }
            }
        }
        completion?.onSuccess()
    }
}

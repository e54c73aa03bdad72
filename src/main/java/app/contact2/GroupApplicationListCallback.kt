/*
 * Handles the result of a group application list request by writing it into the contact store's
 * observable unread count and application list, then calling the completion handler. Each SDK
 * entry becomes a GroupApplicationInfo with a composite ID, parsed enum values and the raw SDK
 * object attached. On error code 6015 the same request is issued again with a new callback that
 * shares this store and handler. Any other error goes to the handler.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupApplicationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationInfo
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationType

class GroupApplicationListCallback(
    val viewModel: ContactStoreImpl,
    val handler: CompletionHandler?
) : V2TIMValueCallback<V2TIMGroupApplicationResult> {

    override fun onSuccess(result: V2TIMGroupApplicationResult?) {
        // A null result sets the unread count to 0.
        viewModel.groupApplicationUnreadCount.value = result?.unreadCount ?: 0
        // If the list is null, the previous list is kept, but the handler still receives
        // onSuccess.
        result?.groupApplicationList?.let { appList ->
            viewModel.groupApplicationList.value = appList.map { app ->
                GroupApplicationInfo(
                    "${app.groupID}_${app.applicationType}_" +
                        "${app.addTime}_${app.fromUser ?: ""}_${app.toUser ?: ""}",
                    app.groupID,
                    app.fromUser,
                    app.fromUserNickName,
                    app.fromUserFaceUrl,
                    app.toUser,
                    app.addTime,
                    app.requestMsg,
                    app.handledMsg,
                    GroupApplicationHandledStatus.parse(app.handleStatus),
                    GroupApplicationHandledResult.parse(app.handleResult),
                    GroupApplicationType.parse(app.applicationType),
                    app
                )
            }
        }
        handler?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        // On error code 6015 the request is sent again
        if (code == 6015) {
            // The handler passes to the new callback, so it is called only when the repeated
            // request finishes.
            V2TIMManager.getGroupManager()
                .getGroupApplicationList(GroupApplicationListCallback(viewModel, handler))
        } else {
            handler?.onFailure(code, desc ?: "Get friend application list failed")
        }
    }
}

/*
 * Handles the engine's user-list reply by merging newly seen, non-owner users into the audience
 * store's list, then reports success or failure to the optional completion handler.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class FetchAudienceListCallback(
    private val store: LiveAudienceStoreImpl,
    private val completion: CompletionHandler?,
) : TUIRoomDefine.GetUserListCallback {
    override fun onSuccess(result: TUIRoomDefine.UserListResult?) {
        store.logger.log(0, "Response: fetchAudienceList success")
        // Builds on a copy of the current list, skipping users whose ID is already present and any
        // room owner. Example: the list holds A and the reply has A, B and owner O, so the result
        // is A, B.
        val currentList = store.audienceListFlow.value.toMutableList()
        result?.userInfoList?.let { userInfoList ->
            val filteredAudienceList = userInfoList
                .filter { userInfo -> currentList.none { it.userID == userInfo.userId } }
                .filterNot { it.userRole == TUIRoomDefine.Role.ROOM_OWNER }
                .map { UserInfoConverter.roomUserToLiveUserInfo(it) }
            currentList.addAll(filteredAudienceList)
        }
        // Written even when the reply or its list is null, which leaves the contents unchanged.
        store.audienceListFlow.value = currentList
        completion?.onSuccess()
    }

    override fun onError(errorCode: TUICommonDefine.Error?, errorMessage: String?) {
        store.logger.log(2, "Response: fetchAudienceList failed code=${errorCode?.value}, message=$errorMessage")
        // A null code becomes -1 and a null message an empty string.
        completion?.onFailure(errorCode?.value ?: -1, errorMessage ?: "")
    }
}

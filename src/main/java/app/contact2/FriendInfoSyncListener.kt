package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import io.trtc.tuikit.atomicxcore.api.contact.GroupMember
import kotlinx.coroutines.flow.update

internal class FriendInfoSyncListener(private val store: GroupStoreImpl) : V2TIMFriendshipListener() {
    override fun onFriendInfoChanged(infoList: List<V2TIMFriendInfo?>?) {
        infoList ?: return
        // update may rerun this lambda if the flow changes meanwhile, so the mapping must stay
        // free of side effects.
        store.memberListFlow.update { currentList ->
            currentList.map { member ->
                val updatedFriend = infoList.associateBy { it?.userID }[member.userID]
                if (updatedFriend != null) {
                    member.copy(
                        nickname = updatedFriend.userProfile.nickName,
                        avatarURL = updatedFriend.userProfile.faceUrl
                    )
                } else {
                    member
                }
            }
        }
    }
}

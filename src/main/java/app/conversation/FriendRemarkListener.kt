package app.conversation

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import kotlinx.coroutines.flow.update

internal class FriendRemarkListener(private val store: ConversationListStoreImpl) :
    V2TIMFriendshipListener() {

    override fun onFriendInfoChanged(infoList: MutableList<V2TIMFriendInfo?>?) {
        infoList?.forEach { info ->
            info ?: return@forEach
            val conversationId = "c2c_${info.userID}"
            // The title falls back from remark to nickname to userID, skipping null or empty
            // values.
            val newTitle = when {
                !info.friendRemark.isNullOrEmpty() -> info.friendRemark
                !info.userProfile.nickName.isNullOrEmpty() -> info.userProfile.nickName
                else -> info.userID
            }
            store.conversations.update { currentList ->
                currentList.map {
                    // Entries that already have this title are returned as they are.
                    if (conversationId == it.conversationID && it.title != newTitle) {
                        it.copy(title = newTitle)
                    } else {
                        it
                    }
                }
            }
        }
    }
}

/*
 * Refreshes the C2C settings store for one user. It awaits the user's profile and starts requests
 * for the receive-message option and the conversation, handing the store to their callbacks. It
 * then awaits the friendship info to set isContact and remark. Both awaited calls sit in one try,
 * so an ErrorInfo from either skips everything after it and goes to the catch.
 */
package app.contact

import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import app.contact2.C2CSettingStoreImpl
import app.contact2.FriendInfoResultCallback
import app.contact2.PinnedConversationCallback
import app.contact2.ReceiveMessageOptCallback
import app.contact2.UserFullInfoCallback

class LoadContactInfoAction(
    private val store: C2CSettingStoreImpl,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            val userId = store.userID
            // A null userInfo leaves nickname, avatarUrl and signature untouched.
            val userInfo = suspendCancellableCoroutine<V2TIMUserFullInfo?> { cont ->
                val list = listOf(userId)
                V2TIMManager.getInstance().getUsersInfo(list, UserFullInfoCallback(cont))
            }
            // These two requests are not awaited, so run can reach onSuccess before their
            // callbacks have run, and failures they report never reach the catch below.
            V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(listOf(userId), ReceiveMessageOptCallback(store))
            V2TIMManager.getConversationManager().getConversation("c2c_$userId", PinnedConversationCallback(store))
            userInfo?.let {
                // Null profile fields are stored as empty strings, so a missing nickname, avatar
                // or signature clears any earlier value.
                store.nickname.value = it.nickName ?: ""
                store.avatarUrl.value = it.faceUrl ?: ""
                store.signature.value = it.selfSignature ?: ""
            }
            val friendInfoResult = suspendCancellableCoroutine<V2TIMFriendInfoResult?> { cont ->
                val list = listOf(userId)
                V2TIMManager.getFriendshipManager().getFriendsInfo(list, FriendInfoResultCallback(cont))
            }
            // A missing result, a nonzero resultCode, or any relation other than 0x3 leaves isContact
            // false and remark empty.
            if (friendInfoResult == null || friendInfoResult.resultCode != 0) {
                store.isContact.value = false
                store.remark.value = ""
            } else {
                val friendInfo = friendInfoResult.friendInfo
                val type = friendInfoResult.relation
                // A successful result whose friendInfo is null is treated the same as a
                // non-friend.
                if (friendInfo != null && type == 0x3) {
                    store.isContact.value = true
                    store.remark.value = friendInfo.friendRemark ?: ""
                } else {
                    store.isContact.value = false
                    store.remark.value = ""
                }
            }
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            // Failure clears isContact and remark so values from an earlier load do not remain.
            store.isContact.value = false
            store.remark.value = ""
            handler?.onFailure(e.code, e.message)
        }
    }
}

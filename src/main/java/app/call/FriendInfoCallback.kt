/*
 * Adapts the IM SDK friend-info result to FriendInfoFetchCallback. Errors pass straight through.
 * Each result's friend info becomes a CallParticipantInfo with id, remark, nickname and avatar
 * URL, and any null becomes an empty string. An empty result list calls neither onSuccess nor
 * onError, so the pending participant is not appended.
 */
package app.call

import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo

class FriendInfoCallback(
    val callback: FriendInfoFetchCallback
) : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    override fun onError(code: Int, desc: String?) = callback.onError(code, desc)

    override fun onSuccess(list: List<V2TIMFriendInfoResult>) {
        list.takeIf { it.isNotEmpty() }?.let {
            val participants = ArrayList<CallParticipantInfo>()
            for (i in it.indices) {
                val friendInfo = it[i].friendInfo
                val participant = CallParticipantInfo()
                participant.id = friendInfo?.userID ?: ""
                participant.remark = friendInfo?.friendRemark ?: ""
                participant.name = friendInfo?.userProfile?.nickName ?: ""
                participant.avatarUrl = friendInfo?.userProfile?.faceUrl ?: ""
                participants.add(participant)
            }
            callback.onSuccess(participants)
        }
    }
}

/*
 * Completes a pending participant from addOrUpdateParticipant. On success it copies a display name
 * and avatar from the first looked-up profile and appends the participant to the set. On error it
 * appends the participant unchanged.
 */
package app.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo

import kotlinx.coroutines.flow.updateAndGet

class FriendInfoFetchCallback(
    val participant: CallParticipantInfo,
    val store: CallParticipantManager
) : TUICommonDefine.ValueCallback<Any?> {
    override fun onSuccess(result: Any?) {
        val participant = (result as List<CallParticipantInfo>)[0]
        // The display name falls back from remark to nickname to id. For example, an empty remark
        // with nickname "N" gives "N".
        val name = if (participant.remark.isNotEmpty()) {
            participant.remark
        } else if (participant.name.isNotEmpty()) {
            participant.name
        } else {
            participant.id
        }
        this.participant.name = name
        this.participant.avatarUrl = participant.avatarUrl
        store.participantsFlow.updateAndGet { it.plus(this.participant).toCollection(LinkedHashSet()) }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        Logger.log(2, "getFriendsInfo fail, errCode: $errCode errMsg: $errMsg")
        // Appending even on failure keeps the user in the participant set, only without profile
        // data.
        store.participantsFlow.updateAndGet { it.plus(participant).toCollection(LinkedHashSet()) }
    }
}

/*
 * Turns call-engine callbacks into updates of the state flows held by a CallParticipantManager:
 * the self entry, the ordered participant set, per-user voice volume and per-user network quality.
 * Incoming calls, outgoing invites and call begin set roles and statuses. Peer events add, update
 * or drop one participant. Call end, failed connection, being kicked offline and an expired user
 * signature all clear the store through reset. New participants go through addOrUpdateParticipant,
 * which inserts them only after an asynchronous profile lookup. Each change to the participant set
 * builds a new LinkedHashSet, which keeps insertion order.
 */
package app.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallObserver
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

import kotlinx.coroutines.flow.updateAndGet

/**
 * Call Manager: Event Listener
 */
class CallEventListener(
    val store: CallParticipantManager
) : TUICallObserver() {
    /**
     * Once the call connects, the local user's entry in the participant set and the separate self
     * entry are both marked Accept, and every other participant keeps its status.
     */
    override fun onCallBegin(
        callId: String,
        mediaType: TUICallDefine.MediaType,
        info: TUICallDefine.CallObserverExtraInfo
    ) {
        Logger.log(
            0,
            "onCallBegin, callId: $callId mediaType: $mediaType info: $info"
        )
        // The self id is read inside the lambda, so if updateAndGet reruns it after a concurrent
        // change, it compares against the current id.
        store.participantsFlow.updateAndGet {
            it.map { participant ->
                if (participant.id == store.selfInfoFlow.value.id) {
                    participant.copy(status = TUICallDefine.Status.Accept)
                } else {
                    participant
                }
            }.toCollection(LinkedHashSet())
        }
        store.selfInfoFlow.updateAndGet { it.copy(status = TUICallDefine.Status.Accept) }
    }

    /**
     * Ending a connected call and failing to connect (below) both clear role, status, device
     * flags, participants, volumes and network quality, and keep the self id, name and avatar.
     */
    override fun onCallEnd(
        callId: String,
        mediaType: TUICallDefine.MediaType,
        reason: TUICallDefine.CallEndReason,
        userId: String?,
        totalTime: Long,
        info: TUICallDefine.CallObserverExtraInfo
    ) {
        Logger.log(
            0,
            "onCallEnd, callId: $callId mediaType: $mediaType reason: $reason userId: $userId totalTime: $totalTime info: $info"
        )
        CallParticipantManager.reset(store)
    }

    override fun onCallNotConnected(
        callId: String,
        mediaType: TUICallDefine.MediaType,
        reason: TUICallDefine.CallEndReason,
        userId: String?,
        info: TUICallDefine.CallObserverExtraInfo
    ) {
        Logger.log(
            0,
            "onCallNotConnected, callId: $callId mediaType: $mediaType reason: $reason userId: $userId, info: $info"
        )
        CallParticipantManager.reset(store)
    }

    /**
     * On an incoming call, the caller is recorded as Caller and each callee as Called, all
     * Waiting, and the local user becomes Called and Waiting.
     */
    override fun onCallReceived(
        callId: String?,
        callerId: String?,
        calleeIdList: List<String>?,
        mediaType: TUICallDefine.MediaType,
        info: TUICallDefine.CallObserverExtraInfo
    ) {
        Logger.log(
            0,
            "onCallReceived, callId: $callId callerId: $callerId calleeIdList: $calleeIdList mediaType: $mediaType info: $info"
        )
        // An unknown media type or a missing or empty callee list leaves the store untouched.
        if (mediaType == TUICallDefine.MediaType.Unknown || calleeIdList.isNullOrEmpty()) {
            Logger.log(2, "mediaType is unknown or calleeIdList is empty")
            return
        }
        // A list of 8 callees passes this check, while a list of 9 returns early without touching
        // the store.
        if (calleeIdList.size >= 9) {
            Logger.log(2, "The user is limited to 9. For larger conference calls, try using TUIRoomKit")
            return
        }
        // A null or empty caller id is skipped, so no participant is created for it.
        callerId?.takeIf { it.isNotEmpty() }?.let {
            CallParticipantManager.addOrUpdateParticipant(store, it, TUICallDefine.Role.Caller, TUICallDefine.Status.Waiting)
        }
        // Callees already in the set are updated at once, while new ones appear only when the
        // profile lookup in addOrUpdateParticipant reports back.
        calleeIdList.forEach {
            CallParticipantManager.addOrUpdateParticipant(store, it, TUICallDefine.Role.Called, TUICallDefine.Status.Waiting)
        }
        store.selfInfoFlow.updateAndGet { it.copy(role = TUICallDefine.Role.Called, status = TUICallDefine.Status.Waiting) }
    }

    override fun onKickedOffline() {
        Logger.log(0, "onKickedOffline")
        CallParticipantManager.reset(store)
    }

    /**
     * The participant entry and the self entry are separate state, so a change for the local
     * user's id has to be written to both.
     */
    override fun onUserAudioAvailable(userId: String, isAudioAvailable: Boolean) {
        Logger.log(
            0,
            "onUserAudioAvailable, userId: $userId, isAudioAvailable: $isAudioAvailable"
        )
        store.participantsFlow.updateAndGet {
            it.map { participant ->
                when {
                    // Only the matching entry whose flag actually differs is copied, and all
                    // others keep their references. When nothing changes, the new set equals the
                    // old one and the StateFlow emits nothing.
                    participant.id == userId && participant.isMicrophoneOpened != isAudioAvailable ->
                        participant.copy(isMicrophoneOpened = isAudioAvailable)
                    else -> participant
                }
            }.toCollection(LinkedHashSet())
        }
        if (userId == store.selfInfoFlow.value.id && store.selfInfoFlow.value.isMicrophoneOpened != isAudioAvailable) {
            store.selfInfoFlow.updateAndGet { it.copy(isMicrophoneOpened = isAudioAvailable) }
        }
    }

    /**
     * An outgoing invite with an empty participant set means the local user is starting the call.
     * The local user becomes Caller and Waiting and is added to the set before the invitee.
     */
    override fun onUserInviting(userId: String?) {
        Logger.log(0, "onUserInviting, userId: $userId")
        if (userId.isNullOrEmpty()) return
        if (store.participantsFlow.value.isEmpty()) {
            store.selfInfoFlow.updateAndGet { 
                it.copy(role = TUICallDefine.Role.Caller, status = TUICallDefine.Status.Waiting) 
            }
            CallParticipantManager.addOrUpdateParticipant(
                store,
                store.selfInfoFlow.value.id,
                TUICallDefine.Role.Caller,
                TUICallDefine.Status.Waiting
            )
        }
        // The invitee is added or updated as Called and Waiting, whether or not this was the first
        // invite.
        CallParticipantManager.addOrUpdateParticipant(
            store, userId, TUICallDefine.Role.Called, TUICallDefine.Status.Waiting
        )
    }

    /**
     * Joining users are recorded as Called and Accept, and a null or empty id is ignored.
     */
    override fun onUserJoin(userId: String?) {
        Logger.log(0, "onUserJoin, userId: $userId")
        if (userId.isNullOrEmpty()) return
        CallParticipantManager.addOrUpdateParticipant(
            store, userId, TUICallDefine.Role.Called, TUICallDefine.Status.Accept
        )
    }

    /**
     * Leave, busy line, no response and reject all drop that user from the participant set, and
     * removeParticipant ignores a null or empty id.
     */
    override fun onUserLeave(userId: String?) {
        Logger.log(0, "onUserLeave, userId: $userId")
        CallParticipantManager.removeParticipant(store, userId)
    }

    override fun onUserLineBusy(userId: String?) {
        Logger.log(0, "onUserLineBusy, userId: $userId")
        CallParticipantManager.removeParticipant(store, userId)
    }

    /**
     * A null or empty list leaves the quality map unchanged.
     */
    override fun onUserNetworkQualityChanged(networkQualityList: List<TUICommonDefine.NetworkQualityInfo>?) {
        val list = networkQualityList ?: return
        if (list.isEmpty()) return
        // Entries are merged into a copy, so users missing from this report keep their last
        // quality. For example, {a: q1} updated with [b: q2] becomes {a: q1, b: q2}.
        store.networkQualityFlow.updateAndGet { currentMap ->
            val newMap = currentMap.toMutableMap()
            list.forEach { networkQualityInfo ->
                newMap[networkQualityInfo.userId] = networkQualityInfo.quality
            }
            newMap
        }
    }

    override fun onUserNoResponse(userId: String?) {
        Logger.log(0, "onUserNoResponse, userId: $userId")
        CallParticipantManager.removeParticipant(store, userId)
    }

    override fun onUserReject(userId: String?) {
        Logger.log(0, "onUserReject, userId: $userId")
        CallParticipantManager.removeParticipant(store, userId)
    }

    override fun onUserSigExpired() {
        Logger.log(0, "onUserSigExpired")
        CallParticipantManager.reset(store)
    }

    override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
        Logger.log(
            0,
            "onUserVideoAvailable, userId: $userId, isVideoAvailable: $isVideoAvailable"
        )
        store.participantsFlow.updateAndGet {
            it.map { participant ->
                when {
                    participant.id == userId && participant.isCameraOpened != isVideoAvailable ->
                        participant.copy(isCameraOpened = isVideoAvailable)
                    else -> participant
                }
            }.toCollection(LinkedHashSet())
        }
        if (userId == store.selfInfoFlow.value.id && store.selfInfoFlow.value.isCameraOpened != isVideoAvailable) {
            store.selfInfoFlow.updateAndGet { it.copy(isCameraOpened = isVideoAvailable) }
        }
    }

    override fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>?) {
        // Unlike network quality, the volume map is replaced whole, so users absent from the
        // latest report lose their entry.
        volumeMap?.let { store.voiceVolumeFlow.value = it }
    }
}

package com.callanex.uikit.livekit.features.anchorboardcast.manager

import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveRoomSettingBridge
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The anchor's live as the anchor screen manages it: the room state, what the anchor does to
 * viewers (mute, kick, block) and the battle requests waiting for an answer.
 */
class AnchorManager(liveInfo: LiveInfo) {
    private val logger = LiveKitLogger.getFeaturesLogger("AnchorManager")

    private val roomStateFlow = MutableStateFlow(liveInfo)

    /** The live as last confirmed by the room service. */
    val roomState: StateFlow<LiveInfo> = roomStateFlow

    val userManager = UserManager()
    val battleManager = BattleManager()

    fun updateRoomState(liveInfo: LiveInfo) {
        roomStateFlow.value = liveInfo
    }

    inner class UserManager {
        private val liveId: String
            get() = roomStateFlow.value.liveID

        /** Kicks the viewer out and puts them on the room's block list. */
        fun blockRemoteUser(userId: String) {
            kickRemoteUserOutOfRoom(userId)
            LiveRoomSettingBridge.muteManageUser(userId, BLOCK_LIST_TYPE) { ok ->
                if (!ok) logger.error("block user failed userId=$userId")
            }
        }

        fun kickRemoteUserOutOfRoom(userId: String) {
            LiveAudienceStore.create(liveId).kickUserOutOfRoom(userId, report("kickUserOutOfRoom"))
        }

        fun disableSendingMessageByAdmin(userId: String, disable: Boolean) {
            LiveAudienceStore.create(liveId).disableSendMessage(userId, disable, report("disableSendMessage"))
        }

        private fun report(action: String) = logger.reportErrors(action)
    }

    /** A battle invitation from another anchor, waiting for this anchor's answer. */
    data class BattleRequest(
        val battleId: String,
        val inviter: LiveUserInfo,
    )

    class BattleState {
        internal val receivedRequest = MutableStateFlow<BattleRequest?>(null)

        val receivedBattleRequest: StateFlow<BattleRequest?> = receivedRequest
    }

    inner class BattleManager {
        val state = BattleState()

        fun onBattleRequestReceived(battleId: String, inviter: LiveUserInfo) {
            state.receivedRequest.value = BattleRequest(battleId, inviter)
        }

        /** The anchor answered (or the request went away): nothing is waiting any more. */
        fun onResponseBattle() {
            state.receivedRequest.value = null
        }
    }

    private companion object {
        /** The host app's management list type of blocked viewers. */
        const val BLOCK_LIST_TYPE = 3
    }
}

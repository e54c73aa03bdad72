/*
 * Nests one state holder per concern under CoreState. Every field starts from a concrete value (an
 * empty string, zero, false, an empty collection, a default UserInfo or null), so an observer
 * attached before any update still gets a value. Writers must cast a field back to
 * MutableLiveData, since the public type is read-only. The observers and the battle callback use
 * the engine's TUIRoomDefine, TUILiveConnectionManager and TUILiveBattleManager types directly.
 */
package io.trtc.tuikit.atomicxcore.api.live.deprecated

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

/**
 * Types of the deprecated live view API: the LiveData state it publishes and the observers and
 * callbacks it calls. Every LiveData is a MutableLiveData that the view writes.
 */
class LiveCoreViewDefine {

    /**
     * The six holders are created together when CoreState is built and are vals, so an observer
     * can bind to one LiveData and keep it for this CoreState's lifetime.
     */
    class CoreState {
        val roomState = RoomState()
        val userState = UserState()
        val mediaState = MediaState()
        val coGuestState = CoGuestState()
        val coHostState = CoHostState()
        val battleState = BattleState()
    }

    class RoomState {
        val roomId: LiveData<String> = MutableLiveData("")
        /**
         * Starts as a default-constructed engine UserInfo rather than null, so readers need no
         * null check.
         */
        val ownerInfo: LiveData<TUIRoomDefine.UserInfo> = MutableLiveData(TUIRoomDefine.UserInfo())
        val maxCoGuestCount: LiveData<Int> = MutableLiveData(0)
    }

    class UserState {
        /**
         * Sets of strings, so a value added twice is kept once; both start empty.
         */
        val hasAudioStreamUserList: LiveData<Set<String>> = MutableLiveData(emptySet())
        val hasVideoStreamUserList: LiveData<Set<String>> = MutableLiveData(emptySet())
    }

    /**
     * Every flag starts false except isFrontCamera, which starts true.
     */
    class MediaState {
        val isCameraOpened: LiveData<Boolean> = MutableLiveData(false)
        val isMicrophoneOpened: LiveData<Boolean> = MutableLiveData(false)
        val isMicrophoneMuted: LiveData<Boolean> = MutableLiveData(false)
        val isFrontCamera: LiveData<Boolean> = MutableLiveData(true)
        val isMirrorEnabled: LiveData<Boolean> = MutableLiveData(false)
    }

    class CoGuestState {
        /**
         * seatList and connectedUserList are ordered lists, while applicantList and inviteeList
         * are sets that drop entries equal under UserInfo's equals.
         */
        val seatList: LiveData<List<TUIRoomDefine.SeatInfo>> = MutableLiveData(emptyList())
        val applicantList: LiveData<Set<TUIRoomDefine.UserInfo>> = MutableLiveData(emptySet())
        val inviteeList: LiveData<Set<TUIRoomDefine.UserInfo>> = MutableLiveData(emptySet())
        val connectedUserList: LiveData<List<TUIRoomDefine.UserInfo>> = MutableLiveData(emptyList())
    }

    class CoHostState {
        val sentConnectionRequestList: LiveData<List<TUILiveConnectionManager.ConnectionUser>> =
            MutableLiveData(emptyList())
        /**
         * Holds at most one incoming request, null when none is held, whereas sent requests form a
         * list.
         */
        val receivedConnectionRequest: LiveData<TUILiveConnectionManager.ConnectionUser?> = MutableLiveData(null)
        val connectedUserList: LiveData<List<TUILiveConnectionManager.ConnectionUser>> = MutableLiveData(emptyList())
    }

    class BattleState {
        /**
         * Starts as an empty string, and battlingUserList starts empty too.
         */
        val battleId: LiveData<String> = MutableLiveData("")
        val battlingUserList: LiveData<List<TUILiveBattleManager.BattleUser>> = MutableLiveData(emptyList())
    }

    /**
     * Co-guest and co-host connection events. Callbacks have empty bodies, so subclasses override
     * only the events they handle.
     */
    abstract class ConnectionObserver {
        /**
         * All three lists are nullable, so overrides must handle null for each.
         */
        open fun onConnectedUsersUpdated(
            userList: List<TUIRoomDefine.UserInfo>?,
            joinList: List<TUIRoomDefine.UserInfo>?,
            leaveList: List<TUIRoomDefine.UserInfo>?,
        ) {}

        /**
         * inviterUser is the user who asked to connect and may be null.
         */
        open fun onUserConnectionRequest(inviterUser: TUIRoomDefine.UserInfo?) {}

        open fun onUserConnectionCancelled(inviterUser: TUIRoomDefine.UserInfo?) {}

        open fun onUserConnectionAccepted(userInfo: TUIRoomDefine.UserInfo?) {}

        open fun onUserConnectionRejected(userInfo: TUIRoomDefine.UserInfo?) {}

        open fun onUserConnectionTimeout(userInfo: TUIRoomDefine.UserInfo?) {}

        /**
         * The only user-connection callback with no parameter.
         */
        open fun onUserConnectionTerminated() {}

        open fun onUserConnectionExited(userInfo: TUIRoomDefine.UserInfo?) {}

        open fun onConnectedRoomsUpdated(roomList: List<TUILiveConnectionManager.ConnectionUser>?) {}

        open fun onCrossRoomConnectionRequest(roomInfo: TUILiveConnectionManager.ConnectionUser?) {}

        open fun onCrossRoomConnectionCancelled(roomInfo: TUILiveConnectionManager.ConnectionUser?) {}

        open fun onCrossRoomConnectionAccepted(roomInfo: TUILiveConnectionManager.ConnectionUser?) {}

        open fun onCrossRoomConnectionRejected(roomInfo: TUILiveConnectionManager.ConnectionUser?) {}

        /**
         * The only cross-room callback given both inviter and invitee; the other per-room
         * callbacks take one ConnectionUser.
         */
        open fun onCrossRoomConnectionTimeout(
            inviter: TUILiveConnectionManager.ConnectionUser?,
            invitee: TUILiveConnectionManager.ConnectionUser?,
        ) {}

        open fun onCrossRoomConnectionExited(roomInfo: TUILiveConnectionManager.ConnectionUser?) {}

        /**
         * roomId is nullable, like the other observer parameters.
         */
        open fun onRoomDismissed(roomId: String?) {}
    }

    /**
     * Battle events. Callbacks have empty bodies, so subclasses override only the events they
     * handle.
     */
    abstract class BattleObserver {
        /**
         * battleInfo may be null on both start and end.
         */
        open fun onBattleStarted(battleInfo: TUILiveBattleManager.BattleInfo?) {}

        open fun onBattleEnded(battleInfo: TUILiveBattleManager.BattleInfo?) {}

        open fun onUserJoinBattle(battleId: String?, battleUser: TUILiveBattleManager.BattleUser?) {}

        open fun onUserExitBattle(battleId: String?, battleUser: TUILiveBattleManager.BattleUser?) {}

        /**
         * Both the list and its elements are nullable, so entries inside may be null too.
         */
        open fun onBattleScoreChanged(battleId: String?, battleUserList: List<TUILiveBattleManager.BattleUser?>?) {}

        /**
         * The five request callbacks share one shape: battleId, inviter and invitee, each
         * nullable.
         */
        open fun onBattleRequestReceived(
            battleId: String?,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
        ) {}

        open fun onBattleRequestCancelled(
            battleId: String?,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
        ) {}

        open fun onBattleRequestTimeout(
            battleId: String?,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
        ) {}

        open fun onBattleRequestAccept(
            battleId: String?,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
        ) {}

        open fun onBattleRequestReject(
            battleId: String?,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
        ) {}
    }

    /**
     * Result of a battle request; onSuccess lists the users the request reached.
     */
    interface BattleRequestCallback {
        /**
         * Parameters here are non-null, unlike those of the observer callbacks.
         */
        fun onSuccess(battleId: String, requestedUserIdList: List<String>)

        /**
         * Reports the engine's TUICommonDefine.Error value rather than an Int code.
         */
        fun onError(error: TUICommonDefine.Error, message: String)
    }
}

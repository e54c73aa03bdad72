/*
 * Turns battle events from the engine's live battle manager into updates of the battle store's
 * flows and into notifications to the store's registered listeners. Start and end replace the user
 * list and battle info wholesale, join and exit add or remove a single user, and score changes
 * rebuild the user-to-score map. The request events (accept, reject, cancel, receive, timeout)
 * change no store state and only log and notify. Where a handler does both, it writes state before
 * notifying, so listeners read the new values.
 */
package app.live.room

import app.live.callback.BattleEndedNotifier
import app.live.callback.BattleRequestAcceptedNotifier
import app.live.callback.BattleRequestCancelledNotifier
import app.live.callback.BattleRequestReceivedNotifier
import app.live.callback.BattleRequestRejectedNotifier
import app.live.callback.BattleRequestTimeoutNotifier
import app.live.callback.BattleStartedNotifier
import app.live.callback.UserExitBattleNotifier
import app.live.callback.UserJoinBattleNotifier
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import kotlinx.coroutines.flow.update

class LiveBattleObserver(
    private val store: BattleStoreImpl,
) : TUILiveBattleManager.Observer() {

    override fun onBattleStarted(battleInfo: TUILiveBattleManager.BattleInfo) {
        // The inviter goes first in the user list, followed by the invitees in engine order.
        // Example: inviter A with invitees B and C gives [A, B, C].
        val localBattleUser = BattleUserConverter.battleUserToLiveUserInfo(battleInfo.inviter)
        val remoteBattleUserList = battleInfo.inviteeList.map {
            BattleUserConverter.battleUserToLiveUserInfo(it)
        }
        store.battleUserListFlow.value = listOf(localBattleUser) + remoteBattleUserList
        // The engine's battle info and config are copied field by field into the store's own
        // BattleInfo model.
        store.battleInfoFlow.value = BattleInfo(
            battleID = battleInfo.battleId,
            config = BattleConfig(
                duration = battleInfo.config.duration,
                needResponse = battleInfo.config.needResponse,
                extensionInfo = battleInfo.config.extensionInfo,
            ),
            startTime = battleInfo.startTime,
            endTime = battleInfo.endTime,
        )
        store.logger.log(0, "Listener: onBattleStarted called")
        store.listenerRegistry.forEachListener(
            BattleStartedNotifier(store, localBattleUser, remoteBattleUserList),
        )
    }

    override fun onBattleEnded(battleInfo: TUILiveBattleManager.BattleInfo, reason: TUILiveBattleManager.BattleStoppedReason) {
        store.battleUserListFlow.value = emptyList()
        // Info is reset to a default-constructed BattleInfo rather than null, and listeners
        // receive the engine's battle info.
        store.battleInfoFlow.value = BattleInfo()
        store.logger.log(0, "Listener: onBattleEnded called")
        store.listenerRegistry.forEachListener(BattleEndedNotifier(battleInfo))
    }

    override fun onBattleScoreChanged(battleID: String?, battleUserList: List<TUILiveBattleManager.BattleUser>?) {
        // A null list clears every score. Otherwise the map is rebuilt from scratch, so users
        // absent from the update lose their entry, and if an ID repeats, associate keeps the last
        // score.
        if (battleUserList == null) {
            store.battleCodeMapFlow.value = emptyMap()
        } else {
            store.battleCodeMapFlow.value = battleUserList.associate { it.userId to it.score }
        }
    }

    override fun onUserJoinBattle(battleID: String, battleUser: TUILiveBattleManager.BattleUser) {
        val current = store.battleUserListFlow.value
        // Appends the joined user at the end, and the list is not checked for that user ID first.
        store.battleUserListFlow.value = current + listOf(BattleUserConverter.battleUserToLiveUserInfo(battleUser))
        store.logger.log(0, "Listener: onUserJoinBattle called")
        store.listenerRegistry.forEachListener(UserJoinBattleNotifier(battleID, battleUser))
    }

    override fun onUserExitBattle(battleID: String, battleUser: TUILiveBattleManager.BattleUser) {
        // Removes the user by ID from both the user list and the score map, each through update on
        // its current value.
        store.battleUserListFlow.update { current ->
            current.filter { it.userID != battleUser.userId }
        }
        store.battleCodeMapFlow.update { current ->
            current.filterKeys { it != battleUser.userId }
        }
        store.logger.log(0, "Listener: onUserExitBattle called")
        store.listenerRegistry.forEachListener(UserExitBattleNotifier(battleID, battleUser))
    }

    override fun onBattleRequestAccept(
        battleInfo: TUILiveBattleManager.BattleInfo,
        inviter: TUILiveBattleManager.BattleUser?,
        invitee: TUILiveBattleManager.BattleUser?,
    ) {
        // The request callbacks leave the store's flows untouched and pass inviter and invitee,
        // which may be null, to listeners as received.
        store.logger.log(0, "Listener: onBattleRequestAccept called")
        store.listenerRegistry.forEachListener(BattleRequestAcceptedNotifier(battleInfo, inviter, invitee))
    }

    override fun onBattleRequestReject(
        battleInfo: TUILiveBattleManager.BattleInfo,
        inviter: TUILiveBattleManager.BattleUser?,
        invitee: TUILiveBattleManager.BattleUser?,
    ) {
        store.logger.log(0, "Listener: onBattleRequestReject called")
        store.listenerRegistry.forEachListener(BattleRequestRejectedNotifier(battleInfo, inviter, invitee))
    }

    override fun onBattleRequestCancelled(
        battleInfo: TUILiveBattleManager.BattleInfo,
        inviter: TUILiveBattleManager.BattleUser?,
        invitee: TUILiveBattleManager.BattleUser?,
    ) {
        store.logger.log(0, "Listener: onBattleRequestCancelled called")
        store.listenerRegistry.forEachListener(BattleRequestCancelledNotifier(battleInfo, inviter, invitee))
    }

    override fun onBattleRequestReceived(
        battleInfo: TUILiveBattleManager.BattleInfo,
        inviter: TUILiveBattleManager.BattleUser,
        invitee: TUILiveBattleManager.BattleUser,
    ) {
        store.logger.log(0, "Listener: onBattleRequestReceived called")
        // Unlike the other request callbacks, inviter and invitee are non-null here.
        store.listenerRegistry.forEachListener(BattleRequestReceivedNotifier(battleInfo, inviter, invitee))
    }

    override fun onBattleRequestTimeout(
        battleInfo: TUILiveBattleManager.BattleInfo,
        inviter: TUILiveBattleManager.BattleUser?,
        invitee: TUILiveBattleManager.BattleUser?,
    ) {
        store.logger.log(0, "Listener: onBattleRequestTimeout called")
        store.listenerRegistry.forEachListener(BattleRequestTimeoutNotifier(battleInfo, inviter, invitee))
    }
}

/*
 * Relays battle events from the engine's TUILiveBattleManager observer to every
 * LiveCoreViewDefine.BattleObserver that the hub hands out through forEachBattleObserver. Each
 * override wraps one private companion helper in a lambda, and that helper calls the matching
 * method on a single observer, skipping it when it is null. The adapter keeps no state of its own,
 * so what is delivered, and to whom, depends only on the hub and on the arguments of each engine
 * call. The request callbacks reduce the battle info to its battle id before forwarding it.
 */
package app.live

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

class BattleObserverAdapter(
    private val dispatcher: LiveCoreViewObserverHub
) : TUILiveBattleManager.Observer() {

    /**
     * The stop reason is accepted but not forwarded, so observers receive only the battle info,
     * which may be null.
     */
    override fun onBattleEnded(info: TUILiveBattleManager.BattleInfo?, reason: TUILiveBattleManager.BattleStoppedReason?) {
        dispatcher.forEachBattleObserver { observer -> dispatchBattleEnded(info, observer) }
    }
    /**
     * For this and the other four request callbacks, user reaches the observer as the inviter and
     * otherUser as the invitee. Only battleInfo.battleId is passed on, not the full info.
     */
    override fun onBattleRequestAccept(
        battleInfo: TUILiveBattleManager.BattleInfo,
        user: TUILiveBattleManager.BattleUser?,
        otherUser: TUILiveBattleManager.BattleUser?
    ) {
        dispatcher.forEachBattleObserver { observer ->
            dispatchRequestAccept(battleInfo, user, otherUser, observer)
        }
    }
    override fun onBattleRequestCancelled(
        battleInfo: TUILiveBattleManager.BattleInfo,
        user: TUILiveBattleManager.BattleUser?,
        otherUser: TUILiveBattleManager.BattleUser?
    ) {
        dispatcher.forEachBattleObserver { observer ->
            dispatchRequestCancelled(battleInfo, user, otherUser, observer)
        }
    }

    override fun onBattleRequestReceived(
        battleInfo: TUILiveBattleManager.BattleInfo,
        user: TUILiveBattleManager.BattleUser?,
        otherUser: TUILiveBattleManager.BattleUser?
    ) {
        dispatcher.forEachBattleObserver { observer ->
            dispatchRequestReceived(battleInfo, user, otherUser, observer)
        }
    }

    override fun onBattleRequestReject(
        battleInfo: TUILiveBattleManager.BattleInfo,
        user: TUILiveBattleManager.BattleUser?,
        otherUser: TUILiveBattleManager.BattleUser?
    ) {
        dispatcher.forEachBattleObserver { observer ->
            dispatchRequestReject(battleInfo, user, otherUser, observer)
        }
    }

    override fun onBattleRequestTimeout(
        battleInfo: TUILiveBattleManager.BattleInfo,
        user: TUILiveBattleManager.BattleUser?,
        otherUser: TUILiveBattleManager.BattleUser?
    ) {
        dispatcher.forEachBattleObserver { observer ->
            dispatchRequestTimeout(battleInfo, user, otherUser, observer)
        }
    }

    /**
     * Both the id and the list may be null and are passed through unchanged. A List of non-null
     * users fits the helper's List<BattleUser?> parameter because Kotlin's read-only List is
     * covariant.
     */
    override fun onBattleScoreChanged(battleId: String?, scoreInfoList: List<TUILiveBattleManager.BattleUser>?) {
        dispatcher.forEachBattleObserver { observer -> dispatchBattleScoreChanged(battleId, scoreInfoList, observer) }
    }

    /**
     * Unlike the request callbacks, the start event hands observers the whole BattleInfo object.
     */
    override fun onBattleStarted(battleInfo: TUILiveBattleManager.BattleInfo) {
        dispatcher.forEachBattleObserver { observer -> dispatchBattleStarted(battleInfo, observer) }
    }

    override fun onUserExitBattle(battleId: String?, user: TUILiveBattleManager.BattleUser?) {
        dispatcher.forEachBattleObserver { observer -> dispatchUserExitBattle(battleId, user, observer) }
    }

    override fun onUserJoinBattle(battleId: String?, user: TUILiveBattleManager.BattleUser?) {
        dispatcher.forEachBattleObserver { observer -> dispatchUserJoinBattle(battleId, user, observer) }
    }

    /**
     * The helpers are static and private, so only the overrides above can reach them. Each one
     * takes a single observer and does nothing when that observer is null.
     */
    companion object {

        @JvmStatic
        private fun dispatchBattleStarted(
            battleInfo: TUILiveBattleManager.BattleInfo,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleStarted(battleInfo)
        }

        @JvmStatic
        private fun dispatchBattleEnded(
            info: TUILiveBattleManager.BattleInfo?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleEnded(info)
        }

        @JvmStatic
        private fun dispatchUserJoinBattle(
            battleId: String?,
            user: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onUserJoinBattle(battleId, user)
        }

        @JvmStatic
        private fun dispatchUserExitBattle(
            battleId: String?,
            user: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onUserExitBattle(battleId, user)
        }

        @JvmStatic
        private fun dispatchBattleScoreChanged(
            battleId: String?,
            scoreInfoList: List<TUILiveBattleManager.BattleUser?>?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleScoreChanged(battleId, scoreInfoList)
        }

        /**
         * battleInfo is declared non-null on the override, so a null coming from Java fails at the
         * override's entry before this helper runs. The two users may be null and are forwarded as
         * they are.
         */
        @JvmStatic
        private fun dispatchRequestReceived(
            battleInfo: TUILiveBattleManager.BattleInfo,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleRequestReceived(battleInfo.battleId, inviter, invitee)
        }

        @JvmStatic
        private fun dispatchRequestCancelled(
            battleInfo: TUILiveBattleManager.BattleInfo,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleRequestCancelled(battleInfo.battleId, inviter, invitee)
        }

        @JvmStatic
        private fun dispatchRequestTimeout(
            battleInfo: TUILiveBattleManager.BattleInfo,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleRequestTimeout(battleInfo.battleId, inviter, invitee)
        }

        @JvmStatic
        private fun dispatchRequestReject(
            battleInfo: TUILiveBattleManager.BattleInfo,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleRequestReject(battleInfo.battleId, inviter, invitee)
        }

        @JvmStatic
        private fun dispatchRequestAccept(
            battleInfo: TUILiveBattleManager.BattleInfo,
            inviter: TUILiveBattleManager.BattleUser?,
            invitee: TUILiveBattleManager.BattleUser?,
            observer: LiveCoreViewDefine.BattleObserver?
        ) {
            observer?.onBattleRequestAccept(battleInfo.battleId, inviter, invitee)
        }
    }
}

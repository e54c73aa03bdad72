/*
 * Callback set for battles between hosts. It covers the invitation round trip between one inviter
 * and one invitee, and then the running battle. Request events carry only a battleID, while the
 * start and end events carry the full BattleInfo.
 */
package io.trtc.tuikit.atomicxcore.api.live

/**
 * Callbacks have empty bodies, so subclasses override only the events they handle.
 */
abstract class BattleListener {
    open fun onBattleStarted(battleInfo: BattleInfo, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {}

    /**
     * reason is nullable, so handlers must not assume TIME_OVER.
     */
    open fun onBattleEnded(battleInfo: BattleInfo, reason: BattleEndedReason?) {}

    open fun onUserJoinBattle(battleID: String, battleUser: SeatUserInfo) {}

    open fun onUserExitBattle(battleID: String, battleUser: SeatUserInfo) {}

    open fun onBattleRequestReceived(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestCancelled(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestAccept(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestReject(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestTimeout(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}
}

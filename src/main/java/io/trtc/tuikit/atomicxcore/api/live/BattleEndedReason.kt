/*
 * Why a battle ended, as BattleListener.onBattleEnded receives it, possibly null.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class BattleEndedReason {
    TIME_OVER
}

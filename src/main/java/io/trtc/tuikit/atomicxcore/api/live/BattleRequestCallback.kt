package io.trtc.tuikit.atomicxcore.api.live

/**
 * resultMap holds the engine's result code per invited user ID; 0 means the invitation was sent.
 */
interface BattleRequestCallback {
    fun onSuccess(battleInfo: BattleInfo, resultMap: Map<String, Int>)

    fun onError(code: Int, desc: String)
}

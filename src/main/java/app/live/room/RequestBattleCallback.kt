/*
 * Turns the engine's requestBattle result into the public BattleRequestCallback. An error passes
 * on the numeric code and message. A success rebuilds the battle as the public BattleInfo type and
 * passes it on together with a per-user map of integer result codes.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback

class RequestBattleCallback(
    private val battleStore: BattleStoreImpl,
    private val callback: BattleRequestCallback?
) : TUILiveBattleManager.BattleRequestCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        // Logs at level 2, the same level the connection callbacks write as 0x02 for failures.
        battleStore.logger.log(2, "Response: requestBattle failed code=${error.value}, message=$message")
        callback?.onError(error.value, message)
    }

    override fun onSuccess(
        battleInfo: TUILiveBattleManager.BattleInfo,
        resultMap: Map<String, TUILiveBattleManager.BattleCode>
    ) {
        battleStore.logger.log(0, "Response: requestBattle success")
        // Convert the engine's per-user battle codes into plain integer codes
        val convertedMap = resultMap.mapValues { it.value.value }
        // Only battleId, the three config fields, startTime and endTime are copied. Keys of
        // resultMap are kept, so an entry "u1" holding a code whose value is 3 becomes "u1" to 3.
        // The store's state flows are not updated here.
        callback?.onSuccess(
            BattleInfo(
                battleID = battleInfo.battleId,
                config = BattleConfig(
                    duration = battleInfo.config.duration,
                    needResponse = battleInfo.config.needResponse,
                    extensionInfo = battleInfo.config.extensionInfo
                ),
                startTime = battleInfo.startTime,
                endTime = battleInfo.endTime
            ),
            convertedMap
        )
    }
}

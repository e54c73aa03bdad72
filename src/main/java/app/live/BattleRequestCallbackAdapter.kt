/*
 * Adapts a battle request result to the deprecated LiveCoreViewDefine callback, passing the battle
 * ID plus a list of user IDs and mapping failure codes to TUICommonDefine.Error.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

class BattleRequestCallbackAdapter(
    private val callback: LiveCoreViewDefine.BattleRequestCallback?
) : BattleRequestCallback {

    override fun onSuccess(battleInfo: BattleInfo, resultMap: Map<String, Int>) {
        // Only map entries whose value is 0 reach the callback, in map iteration order; e.g. {a=0,
        // b=3} yields [a].
        callback?.onSuccess(battleInfo.battleID, mutableListOf<String>().apply {
            resultMap.forEach {
                if (it.value == 0) {
                    add(it.key)
                }
            }
        })
    }

    override fun onError(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}

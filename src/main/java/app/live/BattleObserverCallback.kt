package app.live

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

/**
 * What LiveCoreViewObserverHub does with each live battle observer.
 */
fun interface BattleObserverCallback {
    fun accept(observer: LiveCoreViewDefine.BattleObserver)
}

package app.live

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

/**
 * What LiveCoreViewObserverHub does with each live connection observer.
 */
fun interface ConnectionObserverCallback {
    fun accept(observer: LiveCoreViewDefine.ConnectionObserver)
}

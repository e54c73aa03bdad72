/*
 * A frame layout that only logs its creation and holds a battle user and a view for callers to set
 * and read. The view is held through a WeakReference, so this layout does not by itself keep that
 * view from being collected.
 */
package app.liveview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import java.lang.ref.WeakReference

class ForegroundSeatView : FrameLayout {
    val objectId = hashCode()
    val logger = LoggerFactory.create(
        "ForegroundSeatView", "file",
        "AtomicXCore-Live", "ForegroundSeatView"
    )

    var battleUser: TUILiveBattleManager.BattleUser? = null
    var battleViewRef: WeakReference<View>? = null
    constructor(context: Context) : super(context) {
        logger.log(0, "ForegroundSeatView new OID:$objectId")
    }
}

/*
 * A frame layout that tracks its own size in layerWidth and layerHeight. Both start at 720 by 1280
 * density-independent units converted to pixels, and each measure pass replaces them with the
 * measured size.
 */
package app.liveview

import android.content.Context
import android.widget.FrameLayout
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

class BattleWidgetsLayerView : FrameLayout {
    val objectId = hashCode()
    val logger = LoggerFactory.create("BattleWidgetsLayerView", "file",
        "AtomicXCore-Live", "BattleWidgetsLayerView")

    var layerWidth: Int = 0

    var layerHeight: Int = 0

    constructor(context: Context, roomId: String) : super(context) {
        logger.log(0, "BattleWidgetsLayerView new OID:$objectId,roomId:$roomId")
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0 this is 720 * 2
        // + 0.5 = 1440.5, which becomes 1440.
        layerWidth = (context.resources.displayMetrics.density * 720f + 0.5f).toInt()
        layerHeight = (context.resources.displayMetrics.density * 1280f + 0.5f).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layerWidth = measuredWidth
        layerHeight = measuredHeight
    }

}

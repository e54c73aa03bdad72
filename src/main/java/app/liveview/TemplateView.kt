/*
 * Places child seat views according to a SeatLayout, where each child's tag must be its SeatInfo
 * and each region is given in canvas coordinates. onMeasure stores the measured size and sizes
 * each child to its region scaled by computeScale. onLayout then positions the children with the
 * same scale, with template ID 601 shifting or pinning smaller seats. template must be set before
 * a measure pass, because layout reads the sizes that measuring stores.
 */
package app.liveview

import android.content.Context
import android.graphics.Point
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import app.live.room.SeatLayout
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

class TemplateView : FrameLayout {
    private val objectId = hashCode()
    private val logger = LoggerFactory.create(
        "TemplateView", "file",
        "AtomicXCore-Live", "TemplateView"
    )

    var template: SeatLayout? = null

    /**
     * These default to 720x1280 dp in the constructor and are overwritten by each onMeasure that
     * has a non-empty template; computeScale and onLayout both read them.
     */
    private var templateWidth = 0
    private var templateHeight = 0
    private var backgroundTransparent = false

    constructor(context: Context, roomId: String) : super(context) {
        logger.log(0, "TemplateView new OID:$objectId, roomId:$roomId")
        templateWidth = (context.resources.displayMetrics.density * 720f + 0.5f).toInt()
        templateHeight = (context.resources.displayMetrics.density * 1280f + 0.5f).toInt()
    }

    /**
     * Only stores the flag, which takes effect at the next onMeasure; setting it back to false
     * does not restore any earlier background.
     */
    fun setBackgroundTransparent(backgroundTransparent: Boolean) {
        if (backgroundTransparent != this.backgroundTransparent) {
            this.backgroundTransparent = backgroundTransparent
        }
    }

    /**
     * The result is always either templateWidth / canvas.w or templateHeight / canvas.h. Outside
     * 601, a canvas at least as wide as the view fits width, so a 1080x1080 canvas in a 720x1280
     * view gives 0.667; a narrower canvas fits height, so a 720x1600 canvas gives 1280/1600 = 0.8.
     * For 601 the choice is reversed.
     */
    private fun computeScale(layout: SeatLayout): Float {
        val canvasRatio = layout.canvas.w.toFloat() / layout.canvas.h
        val screenRatio = templateWidth.toFloat() / templateHeight
        var scale = templateWidth.toFloat() / layout.canvas.w
        var actualWidth: Float
        var actualHeight: Float
        if (canvasRatio >= screenRatio) {
            actualWidth = templateHeight * layout.canvas.w / layout.canvas.h.toFloat()
            if (601 == layout.canvas.templateID) {
                actualHeight = layout.canvas.w.toFloat()
            } else {
                return scale
            }
            scale = actualWidth / actualHeight
        } else {
            actualWidth = templateWidth * layout.canvas.h / layout.canvas.w.toFloat()
            if (601 == layout.canvas.templateID) {
                actualHeight = layout.canvas.h.toFloat()
            } else {
                actualWidth = templateHeight.toFloat()
                actualHeight = layout.canvas.h.toFloat()
            }
            scale = actualWidth / actualHeight
        }

        return scale
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // With no seats or no children, layout falls back to the default FrameLayout layout.
        if (template == null || template?.seatList.isNullOrEmpty()) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        if (childCount <= 0) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        val layout = template!!
        val childCount = childCount
        // True when the local user from TUIRoomEngine.getSelfInfo occupies any seat in the
        // template.
        val broadcaster = template != null && template?.seatList?.any { it != null && TUIRoomEngine.getSelfInfo().userId == it.userInfo.userID } == true
        val scale = computeScale(layout)
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            val seatInfo = childView.tag as SeatInfo
            val adjust = Point(0, 0)
            // Viewers of 601 get an offset for seats smaller than the canvas. For example, a
            // 1920x1080 canvas in a 720x1280 view gives actualWidth 2275.6 and adjust.x = 1137.8 *
            // (1 - 0.5625 / 1.778), which is about 777.
            if (601 == layout.canvas.templateID && !broadcaster && seatInfo.region.h < layout.canvas.h && seatInfo.region.w < layout.canvas.w) {
                val canvasRatio =
                    layout.canvas.w.toFloat() / layout.canvas.h
                val ratio = templateWidth.toFloat() / templateHeight
                val actualWidth =
                    templateHeight * layout.canvas.w / layout.canvas.h.toFloat()
                val actualHeight =
                    templateWidth * layout.canvas.h / layout.canvas.w.toFloat()
                if (canvasRatio >= ratio) {
                    adjust.x = (actualWidth / 2 * (1 - ratio / canvasRatio)).toInt()
                } else {
                    adjust.y = (actualHeight / 2 * (1 - canvasRatio / ratio)).toInt()
                }
            }
            val l: Int
            val t: Int
            // Here the broadcaster's smaller seats in 601 are pinned to the right edge with a 12
            // dp margin; at density 2, a 240 px child in a 720 px view gives l = 456.
            if (601 != layout.canvas.templateID || !broadcaster || seatInfo.region.h >= layout.canvas.h || seatInfo.region.w >= layout.canvas.w) {
                l = (seatInfo.region.x * scale - adjust.x).toInt()
            } else {
                l = templateWidth - childView.measuredWidth - (context.resources.displayMetrics.density * 12 + 0.5f).toInt()
            }
            // The top is always the scaled y minus adjust.y, pinned seats included.
            t = (seatInfo.region.y * scale - adjust.y).toInt()
            // Right and bottom come from the measured size, so onMeasure must size the children
            // first.
            val r = l + childView.measuredWidth
            val b = t + childView.measuredHeight
            childView.layout(l, t, r, b)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (template == null || template?.seatList.isNullOrEmpty()) {
            return
        }
        templateWidth = measuredWidth
        templateHeight = measuredHeight
        val template = template
        if (backgroundTransparent) {
            setBackgroundResource(android.R.color.transparent)
        }
        val childCount = childCount
        if (childCount <= 0) {
            return
        }
        // With a null seat this is true only when the template has at most one seat. In that case
        // only the first child is measured to fill the view, and any other child keeps its earlier
        // measurement.
        val fullscreen = isFullSizeSeat(template!!, null)
        if (fullscreen) {
            val childView = getChildAt(0)
            val childWidthSpec = MeasureSpec.makeMeasureSpec(templateWidth, MeasureSpec.EXACTLY)
            val childHeightSpec = MeasureSpec.makeMeasureSpec(templateHeight, MeasureSpec.EXACTLY)
            childView.measure(childWidthSpec, childHeightSpec)
            return
        }
        val scale = computeScale(template)
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            // The tag is cast before the GONE check, so every child needs a SeatInfo tag; GONE
            // children keep their old size and onLayout still places them.
            val seatInfo = childView.tag as SeatInfo
            if (childView.visibility == GONE) {
                continue
            }
            var width = (seatInfo.region.w * scale).toInt()
            var height = (seatInfo.region.h * scale).toInt()
            // A seat whose region equals the canvas in both dimensions fills the view exactly
            // instead of using its scaled size.
            if (isFullSizeSeat(template, seatInfo)) {
                width = templateWidth
                height = templateHeight
            }
            val childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            childView.measure(childWidthSpec, childHeightSpec)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        logger.log(0, "setVisibility OID:$objectId visibility:${VISIBILITY_NAMES.get(visibility)}")
    }

    companion object {
        private val VISIBILITY_NAMES = SparseArray<String>().apply {
            put(View.VISIBLE, "VISIBLE")
            put(View.INVISIBLE, "INVISIBLE")
            put(View.GONE, "GONE")
        }

        /**
         * Templates with no seats or a single seat count as full size for any seat; otherwise a
         * seat is full size only when its region matches the canvas width and height.
         */
        private fun isFullSizeSeat(template: SeatLayout, seatInfo: SeatInfo?): Boolean {
            return if (template.seatList.isNullOrEmpty() || template.seatList!!.size <= 1) {
                true
            } else {
                seatInfo != null && seatInfo.region.w == template.canvas.w && seatInfo.region.h == template.canvas.h
            }
        }
    }
}

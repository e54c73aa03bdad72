/*
 * Draws placeholder tiles over the free slots of a nine-slot co-guest grid and turns taps on them
 * into one callback. update stores the seats, canvas size, origin and content width, shows or
 * hides the view, then calls rebuildEmptyRects; onSizeChanged calls it again. rebuildEmptyRects
 * marks the slots held by seats with a user, then builds one scaled rectangle for each free slot.
 * onDraw paints those rectangles with their number and an apply label, and onTouchEvent consumes
 * touches inside them, firing the callback on ACTION_UP.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestTemplatePolicy
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlin.jvm.JvmOverloads

class AudienceChatGridOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val seatPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(31, 31, 71)
        style = Paint.Style.FILL
    }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
    private val actionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99FFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    private var seats: List<SeatInfo> = emptyList()

    /**
     * Each pair holds a free slot's rectangle in view pixels and its 1-based slot number;
     * rebuildEmptyRects writes it, and onDraw and onTouchEvent read it.
     */
    private var emptySeatRects: List<Pair<RectF, Int>> = emptyList()
    private var onEmptySeatClick: (() -> Unit)? = null

    private var canvasW = 0
    private var canvasH = 0
    private var originY = 0f
    private var originX = 0f
    private var contentWidth = 0f

    /**
     * The view stays hidden until update is called with enabled true and a non-empty seat list;
     * the high elevation and translationZ raise it above sibling views.
     */
    init {
        setWillNotDraw(false)
        isClickable = true
        clipBounds = null
        elevation = 100f
        translationZ = 100f
        visibility = GONE
    }

    private fun dp(value: Float): Float {
        val metrics = resources.displayMetrics
        return value * metrics.density
    }

    private fun rebuildEmptyRects() {
        // Uses contentWidth when it is positive, otherwise the view's own width; with neither
        // there is nothing to lay out.
        val drawWidth = contentWidth.takeIf { it > 0f } ?: width.toFloat()
        if (drawWidth <= 0f || seats.isEmpty()) {
            emptySeatRects = emptyList()
            return
        }

        // k maps canvas units to pixels, and a canvas width of 0 falls back to 720. For example, a
        // drawWidth of 1080 on a 720-wide canvas gives k = 1.5 and cell = 360.
        val baseW = canvasW.takeIf { it > 0 } ?: 720
        val k = drawWidth / baseW
        val cell = 240 * k
        if (cell <= 0f) {
            emptySeatRects = emptyList()
            return
        }

        // 0-based slots: slot = gridDisplayNumber - 1.
        val occupied = HashSet<Int>()
        // Only seats with a non-blank user ID mark a slot as occupied.
        seats.forEach { seat ->
            if (seat.userInfo.userID.isBlank()) return@forEach
            slotOf(seat)?.let { occupied.add(it) }
        }
        val free = (0 until 9)
            .filterNot { it in occupied }

        val topOffset = originY

        emptySeatRects = free.map { slot ->
            val seat = seats.firstOrNull { it.userInfo.userID.isBlank() && slotOf(it) == slot }
            val region = seat?.region
            val rect = if (region != null && region.w > 0 && region.h > 0) {
                RectF(
                    originX + region.x * k,
                    topOffset + region.y * k,
                    originX + region.x * k + region.w * k,
                    topOffset + region.y * k + region.h * k
                )
            } else {
                // No usable region: place the slot on a 3-column grid starting one block below the origin.
                val col = slot % 3
                val row = slot / 3
                val left = originX + col * cell
                // Slot 4 with k = 1.5 gives col 1 and row 1, so left = originX + 360 and top =
                // originY + (240 + 240) * 1.5 = originY + 720.
                val top = topOffset + (row * 240 + 240) * k
                RectF(left, top, left + cell, top + cell)
            }
            rect to (slot + 1)
        }
        Log.i(
            TAG,
            "rebuild scale=$k cell=$cell occupied=$occupied empty=" +
                emptySeatRects.map { it.second }
        )
    }

    /**
     * The slot comes from the seat region's grid number minus 1 when that is 0..8. Otherwise an
     * occupied seat falls back to slot 0. An empty seat uses its index only when it is 1..8; any
     * other index gives null, so that seat takes no slot.
     */
    private fun slotOf(seat: SeatInfo): Int? {
        val displayNumber = CoGuestTemplatePolicy.gridDisplayNumber(
            seat.region.x,
            seat.region.y,
            seat.region.w,
            seat.region.h
        )
        val fromRegion = displayNumber?.minus(1)
        if (fromRegion != null && fromRegion in 0 until 9) {
            return fromRegion
        }
        if (seat.userInfo.userID.isNotBlank()) return 0
        return if (seat.index in 1 until 9) seat.index else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (visibility != VISIBLE) return

        emptySeatRects.forEach { (rect, number) ->
            canvas.drawRect(rect, seatPaint)
            val cx = rect.centerX()
            val numberY =
                rect.centerY() - (numberPaint.ascent() + numberPaint.descent()) / 2f - dp(5f)
            // The number's size is 18% of the tile height, and the apply label below sits 22% of
            // the height under the centre.
            numberPaint.textSize = rect.height() * 0.18f
            canvas.drawText(number.toString(), cx, numberY, numberPaint)

            // The label is at least 11dp and grows to 7% of the tile height on large tiles.
            actionPaint.textSize = (resources.displayMetrics.density * 11f)
                .coerceAtLeast(rect.height() * 0.07f)
            canvas.drawText(
                context.getString(R.string.coguest_empty_seat_apply),
                cx,
                rect.centerY() + rect.height() * 0.22f,
                actionPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildEmptyRects()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_UP inside a tile runs the callback, then performClick. Other actions inside a
        // tile are consumed so the gesture keeps reaching this view, and touches outside every
        // tile return false.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                emptySeatRects.firstOrNull { (rect, _) -> rect.contains(event.x, event.y) }
                    ?.let {
                        onEmptySeatClick?.invoke()
                        performClick()
                        return true
                    }
            }
            else -> {
                if (emptySeatRects.any { (rect, _) -> rect.contains(event.x, event.y) }) return true
            }
        }
        return emptySeatRects.any { (rect, _) -> rect.contains(event.x, event.y) }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun setOnEmptySeatClick(onEmptySeatClick: (() -> Unit)?) {
        this.onEmptySeatClick = onEmptySeatClick
    }

    /**
     * The state fields are set before rebuildEmptyRects runs, because the rebuild reads all of
     * them. Negative content widths are clamped to 0, which sends the width choice back to the
     * view's own width.
     */
    fun update(
        canvas: LiveCanvas,
        seatList: List<SeatInfo>,
        enabled: Boolean,
        originX: Float = 0f,
        originY: Float = 0f,
        contentWidth: Float = 0f
    ) {
        seats = seatList
        canvasW = canvas.w
        canvasH = canvas.h
        this.originX = originX
        this.originY = originY
        this.contentWidth = contentWidth.coerceAtLeast(0f)
        visibility = if (enabled && seatList.isNotEmpty()) VISIBLE else GONE
        rebuildEmptyRects()
        Log.i(
            TAG,
            "update enabled=$enabled origin=${originX.toInt()},${originY.toInt()} contentW=${this.contentWidth.toInt()} canvas=${canvas.w}x${canvas.h} seats=${seatList.size} empty=${emptySeatRects.map { it.second }}"
        )
        invalidate()
        // Before the first layout the width is 0, so the rebuild is queued again with post and
        // runs once the view may have been measured.
        if (enabled && width <= 0) {
            post {
                rebuildEmptyRects()
                invalidate()
            }
        }
    }

    /**
     * Keeps the left edge at 0, uses topInHostPx as the top origin and the view's current width as
     * the content width.
     */
    fun update(canvas: LiveCanvas, seatList: List<SeatInfo>, enabled: Boolean, topInHostPx: Int) {
        update(canvas, seatList, enabled, 0f, topInHostPx.toFloat(), width.toFloat())
    }

    companion object {
        private const val TAG = "AudienceChatGrid"
    }
}

/*
 * Draws a track with one stop per label, a larger filled dot at the selected stop, and each label
 * under its stop. A tap or drag snaps to the nearest stop. onChange fires only when a touch
 * changes the index, never from setLevels.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider with a few labelled stops (e.g. high / medium / bottom). Tapping or dragging moves the
 * thumb to the nearest stop and reports its index.
 */
class PublicScreenLevelSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFE5E5E5.toInt()
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF8FC31F.toInt() }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    private var labels: List<String> = emptyList()
    private var index = 0
    private var onChange: ((Int) -> Unit)? = null

    fun setLevels(labels: List<String>, selected: Int) {
        this.labels = labels
        // For example, 3 labels with selected 5 give 2, and an empty list gives 0.
        index = selected.coerceIn(0, (labels.size - 1).coerceAtLeast(0))
        invalidate()
    }

    fun setOnChange(listener: (Int) -> Unit) {
        onChange = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred height is a fixed 44dp; the width comes entirely from the parent's spec.
        val height = (44 * density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (labels.isEmpty()) return
        // The track sits at 35% of the height, and the label baselines sit 6dp above the bottom.
        val trackY = height * 0.35f
        canvas.drawLine(stopX(0), trackY, stopX(labels.lastIndex), trackY, trackPaint)
        labels.forEachIndexed { i, label ->
            val x = stopX(i)
            val selected = i == index
            canvas.drawCircle(x, trackY, (if (selected) 8 else 4) * density, if (selected) activePaint else trackPaint)
            labelPaint.color = if (selected) 0xFF1F1F1F.toInt() else 0xFF8C8C8C.toInt()
            canvas.drawText(label, x, height - 6 * density, labelPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (labels.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The stop closest in x wins. On a tie, minByOrNull keeps the lower index.
                val nearest = labels.indices.minByOrNull { kotlin.math.abs(stopX(it) - event.x) } ?: return true
                if (nearest != index) {
                    index = nearest
                    invalidate()
                    onChange?.invoke(index)
                }
                // Calling performClick on release lets click listeners and accessibility see the
                // gesture.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Returning true keeps the move and up events coming after the down event.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun stopX(i: Int): Float {
        val padding = 24 * density
        // A single label is centred, which also avoids dividing by a lastIndex of 0.
        if (labels.size <= 1) return width / 2f
        // For example, width 300px at density 2 gives a padding of 48, so 3 stops fall at 48, 150
        // and 252.
        return padding + (width - 2 * padding) * i / labels.lastIndex
    }
}

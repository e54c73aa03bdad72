package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R

/**
 * The PK board over the battling hosts' videos: the remaining time, a bar split by the two sides'
 * scores, and the result once the battle is over. Shared by the anchor's and the viewers' screens.
 */
class BattleBoardView(context: Context) : LinearLayout(context) {

    private val timerView = TextView(context)
    private val leftBar = TextView(context)
    private val rightBar = TextView(context)
    private val resultView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val density = resources.displayMetrics.density
        timerView.setTextColor(Color.WHITE)
        timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(timerView)
        val bar = LinearLayout(context).apply { orientation = HORIZONTAL }
        listOf(leftBar to 0xFFFF2E8C.toInt(), rightBar to 0xFF00B2FF.toInt()).forEach { (view, color) ->
            view.setTextColor(Color.WHITE)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            view.gravity = Gravity.CENTER
            view.setBackgroundColor(color)
            bar.addView(view, LayoutParams(0, (18 * density).toInt(), 1f))
        }
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        resultView.setTextColor(Color.WHITE)
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        resultView.paint.isFakeBoldText = true
        resultView.background = GradientDrawable().apply {
            setColor(0x99000000.toInt())
            cornerRadius = 12 * density
        }
        resultView.setPadding((16 * density).toInt(), (6 * density).toInt(), (16 * density).toInt(), (6 * density).toInt())
        resultView.visibility = GONE
        addView(resultView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (24 * density).toInt()
        })
    }

    /** The bar splits by score; both sides at 0 split evenly. */
    fun setScores(left: Int, right: Int) {
        leftBar.text = left.toString()
        rightBar.text = right.toString()
        val total = left + right
        val leftWeight = if (total <= 0) 0.5f else left.coerceAtLeast(0).toFloat() / total
        // Each side keeps a sliver, so a zero score still shows its colour.
        (leftBar.layoutParams as LayoutParams).weight = leftWeight.coerceIn(0.1f, 0.9f)
        (rightBar.layoutParams as LayoutParams).weight = (1f - leftWeight).coerceIn(0.1f, 0.9f)
        leftBar.requestLayout()
    }

    /** Remaining seconds as m:ss; a negative value hides the timer. */
    fun setRemainingSeconds(seconds: Long) {
        timerView.visibility = if (seconds < 0) GONE else VISIBLE
        if (seconds >= 0) timerView.text = context.getString(R.string.livekit_battle_remaining, seconds / 60, seconds % 60)
    }

    /** Shows win / lose / draw for the local side, or hides the result for null. */
    fun showResult(localScore: Int?, otherScore: Int?) {
        if (localScore == null || otherScore == null) {
            resultView.visibility = GONE
            return
        }
        resultView.setText(
            when {
                localScore > otherScore -> R.string.livekit_battle_win
                localScore < otherScore -> R.string.livekit_battle_lose
                else -> R.string.livekit_battle_draw
            }
        )
        resultView.visibility = VISIBLE
    }
}

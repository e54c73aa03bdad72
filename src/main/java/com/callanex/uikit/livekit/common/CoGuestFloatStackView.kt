package com.callanex.uikit.livekit.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.cloud.tuikit.engine.common.TUIVideoView

/**
 * The anchor's floating stack of co-guest cards over the full-screen picture: one square card per
 * guest, bottom up at the right edge, with the guest's video (or name when the camera is off).
 */
class CoGuestFloatStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    data class Guest(
        val userId: String,
        val userName: String,
        val cameraOpened: Boolean,
    )

    private val cards = LinkedHashMap<String, FrameLayout>()

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM or Gravity.END
    }

    /** Rebuilds the cards for the given guests; cards of guests no longer present let go of their video. */
    fun setGuests(guests: List<Guest>) {
        val ids = guests.map { it.userId }.toSet()
        cards.keys.filterNot { it in ids }.forEach { userId ->
            cards.remove(userId)?.let { card ->
                (card.getChildAt(0) as? TUIVideoView)?.let { CoGuestFloatVideoBinder.relinquishView(userId, it) }
                removeView(card)
            }
        }
        val size = (CARD_DP * resources.displayMetrics.density).toInt()
        guests.forEach { guest ->
            val card = cards.getOrPut(guest.userId) {
                FrameLayout(context).apply {
                    background = GradientDrawable().apply {
                        setColor(0xFF1F1F47.toInt())
                        cornerRadius = 8 * resources.displayMetrics.density
                    }
                    clipToOutline = true
                    addView(TUIVideoView(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    addView(TextView(context).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        maxLines = 1
                    }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
                }.also {
                    addView(it, LayoutParams(size, size).apply { topMargin = (8 * resources.displayMetrics.density).toInt() })
                }
            }
            val video = card.getChildAt(0) as TUIVideoView
            (card.getChildAt(1) as TextView).text = guest.userName.ifBlank { guest.userId }
            video.visibility = if (guest.cameraOpened) VISIBLE else INVISIBLE
            if (guest.cameraOpened) CoGuestFloatVideoBinder.forceBind(guest.userId, video, false)
        }
        visibility = if (guests.isEmpty()) GONE else VISIBLE
        CoGuestFloatTrace.stack("setGuests", "count=${guests.size}")
    }

    companion object {
        /** Side of a guest card in dp; the mixed stream layout uses the same size. */
        const val CARD_DP = 96
    }
}

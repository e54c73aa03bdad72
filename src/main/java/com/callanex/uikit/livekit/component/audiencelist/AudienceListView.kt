package com.callanex.uikit.livekit.component.audiencelist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareAccountAreaStyle
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * The viewers strip at the top right of a live screen: the first few viewers' avatars and, in the
 * online style, the viewer count.
 */
class AudienceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val avatarRow = LinearLayout(context)
    private val countView = TextView(context)
    private var style = LivePrepareAccountAreaStyle.ONLINE
    private var count = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        avatarRow.orientation = HORIZONTAL
        addView(avatarRow)
        countView.setTextColor(Color.WHITE)
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        countView.gravity = Gravity.CENTER
        countView.minWidth = dp(32)
        countView.setPadding(dp(8), dp(4), dp(8), dp(4))
        countView.background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadius = dp(14).toFloat()
        }
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(4)
        })
        render()
    }

    /** Shows up to three avatars of the given viewers and the total count. */
    fun setAudience(users: List<LiveUserInfo>, total: Int) {
        avatarRow.removeAllViews()
        users.take(MAX_AVATARS).forEach { user ->
            val avatar = ImageView(context)
            Glide.with(context)
                .load(user.avatarURL.ifBlank { null })
                .placeholder(R.drawable.livekit_ic_avatar)
                .error(R.drawable.livekit_ic_avatar)
                .circleCrop()
                .into(avatar)
            avatarRow.addView(avatar, LayoutParams(dp(28), dp(28)).apply { marginStart = dp(2) })
        }
        count = total.coerceAtLeast(users.size)
        render()
    }

    fun applyAccountAreaStyle(style: LivePrepareAccountAreaStyle) {
        this.style = style
        render()
    }

    private fun render() {
        countView.text = count.toString()
        // The count shows here only in the online style; the other styles show the anchor's
        // badge or title instead.
        countView.visibility = if (style == LivePrepareAccountAreaStyle.ONLINE) VISIBLE else GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val MAX_AVATARS = 3
    }
}

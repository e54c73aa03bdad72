/*
 * Draws a translucent rounded pill with a circular avatar and two text lines. It keeps the three
 * inputs the second line depends on: the style, the live title and the viewer count. Each public
 * setter stores its input and calls render, which rebuilds the whole subtitle. The calls can
 * therefore come in any order, and the latest values win.
 */
package com.callanex.uikit.livekit.component.roominfo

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
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * The anchor card at the top left of a live screen: avatar, name and one line below the name whose
 * content follows the account area style (online count, verified badge or the live title).
 */
class LiveInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val avatarView = ImageView(context)
    private val nameView = TextView(context)
    private val subtitleView = TextView(context)

    /**
     * Starts as ONLINE, so the card shows an online count of 0 until a style or a count is set.
     */
    private var style = LivePrepareAccountAreaStyle.ONLINE
    private var liveName = ""
    private var viewerCount = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp(4)
        // Padding is 4 dp on the top, bottom and left, and 12 dp on the right, after the text.
        setPadding(padding, padding, dp(12), padding)
        background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadius = dp(20).toFloat()
        }
        addView(avatarView, LayoutParams(dp(32), dp(32)))
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(dp(6), 0, 0, 0)
        }
        nameView.setTextColor(Color.WHITE)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        nameView.maxLines = 1
        subtitleView.setTextColor(0xCCFFFFFF.toInt())
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        subtitleView.maxLines = 1
        texts.addView(nameView)
        texts.addView(subtitleView)
        addView(texts)
        render()
    }

    /** Shows the live's owner and title. */
    fun init(liveInfo: LiveInfo) {
        // A blank user name falls back to the user ID, so the name line is empty only when both
        // are blank.
        nameView.text = liveInfo.liveOwner.userName.ifBlank { liveInfo.liveOwner.userID }
        liveName = liveInfo.liveName
        // A blank avatar URL is turned into null, so Glide shows the default avatar drawable
        // instead of loading an empty address.
        Glide.with(context)
            .load(liveInfo.liveOwner.avatarURL.ifBlank { null })
            .placeholder(R.drawable.livekit_ic_avatar)
            .error(R.drawable.livekit_ic_avatar)
            .circleCrop()
            .into(avatarView)
        // render runs again because init can change liveName, which the TITLE style shows.
        render()
    }

    fun setViewerCount(count: Int) {
        // Negative counts are clamped, so -3 is shown as 0.
        viewerCount = count.coerceAtLeast(0)
        render()
    }

    fun applyAccountAreaStyle(style: LivePrepareAccountAreaStyle) {
        this.style = style
        render()
    }

    private fun render() {
        // The when covers every style, so adding a style to LivePrepareAccountAreaStyle means
        // adding a branch here.
        subtitleView.text = when (style) {
            LivePrepareAccountAreaStyle.ONLINE -> context.getString(R.string.live_info_online_count, viewerCount)
            LivePrepareAccountAreaStyle.VERIFIED -> context.getString(R.string.live_info_verified)
            LivePrepareAccountAreaStyle.TITLE -> liveName
        }
        // The line hides when it is empty or blank, for example in the TITLE style with a blank
        // live name, so the name then sits alone in the card.
        subtitleView.visibility = if (subtitleView.text.isNullOrBlank()) GONE else VISIBLE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}

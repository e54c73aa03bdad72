package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import imageloader.ImageLoader

private const val PK_PANEL = 0xFA0F121E.toInt()

private const val PK_GREEN = 0xFF8FC31F.toInt()

private const val PK_BLUE = 0xFF00B2FF.toInt()

private const val PK_PINK = 0xFFFF2E8C.toInt()

private fun PopupDialog.dp(value: Int): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Adding 0.5 before truncating rounds to the nearest pixel; 26dp at density 2.75 gives 71.5 + 0.5,
 * which becomes 72px.
 */
private fun Context.dp(value: Int): Int =
    (value * resources.displayMetrics.density + 0.5f).toInt()

internal fun pkAction(
    context: Context,
    title: String,
    color: Int,
    onClick: () -> Unit,
): TextView {
    return TextView(context).apply {
        text = title
        textSize = 16f
        setTextColor(Color.WHITE)
        paint.isFakeBoldText = true
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = context.dp(26).toFloat()
            // Every button except the green one gets a faint outline
            if (color != PK_GREEN) {
                setStroke(context.dp(1), 0x29FFFFFF)
            }
        }
        setOnClickListener { onClick() }
    }
}

internal fun pkAvatar(
    context: Context,
    url: String?,
    border: Int,
): ImageView {
    val size = context.dp(86)
    return ImageFilterView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A round percent of 1 clips the image to a circle matching the oval background.
        roundPercent = 1f
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFF333333.toInt())
            setStroke(context.dp(2), border)
        }
        // The parent is expected to be a LinearLayout, and the avatar is always a fixed square.
        layoutParams = LinearLayout.LayoutParams(size, size)
        // A null or blank url shows the placeholder directly instead of starting a load.
        if (url.isNullOrBlank()) {
            setImageResource(R.drawable.livekit_ic_avatar)
        } else {
            ImageLoader.load(context, this, url, R.drawable.livekit_ic_avatar)
        }
    }
}

internal fun pkName(context: Context, text: String, color: Int): TextView {
    return TextView(context).apply {
        this.text = text
        textSize = 14f
        setTextColor(color)
        gravity = Gravity.CENTER
        maxLines = 1
    }
}

internal fun topRound(color: Int, radius: Int): GradientDrawable {
    return GradientDrawable().apply {
        setColor(color)
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        cornerRadii = floatArrayOf(
            radius.toFloat(), radius.toFloat(),
            radius.toFloat(), radius.toFloat(),
            0f, 0f, 0f, 0f,
        )
    }
}

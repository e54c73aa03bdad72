package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context

/** Size helpers of the prepare and living sheets. */
internal object LivePrepareUi {
    /** Rounds to the nearest pixel, e.g. 16dp at density 2.75 gives 44px. */
    fun dp(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Rounds to the nearest pixel. For example, 54dp at density 2.75 is 148.5, which becomes 149.
 */
internal fun dp(context: Context, value: Int): Int = LivePrepareUi.dp(context, value.toFloat())

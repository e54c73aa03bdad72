/*
 * Holds the colors, package choices, amount choices and duration choices used by push-stream
 * sheets, plus a formatter for hour values.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R

private const val PUSH_GREEN = 0xff8fc31f.toInt()
private const val PUSH_LINK = 0xff4073f2.toInt()
private const val PUSH_MUTED = 0xff737373.toInt()
private const val PUSH_TEXT = 0xff1f1f1f.toInt()

/**
 * Each Triple pairs a package name resource, an integer value and a duration label resource.
 */
private val PUSH_PACKAGES =
    listOf(
        Triple(R.string.common_prepare_push_package_heat, 200, R.string.common_prepare_push_duration_10),
        Triple(R.string.common_prepare_push_package_fast, 200, R.string.common_prepare_push_duration_50),
        Triple(R.string.common_prepare_push_package_basic, 200, R.string.common_prepare_push_duration_50),
    )

private val PUSH_AMOUNTS = listOf(10, 100, 500, 1000, 2000)

private val PUSH_HOURS =
    listOf(0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 6.0, 12.0, 24.0)

/**
 * Whole values use the integer string and all others use the decimal string, so 2.0 becomes the
 * integer form with 2 and 1.5 becomes the decimal form with 1.5.
 */
private fun formatHours(context: Context, value: Double): String {
    val rounded = value.toInt()
    return if (value == rounded.toDouble()) {
        context.getString(R.string.common_prepare_push_hours, rounded)
    } else {
        context.getString(R.string.common_prepare_push_hours_decimal, value)
    }
}

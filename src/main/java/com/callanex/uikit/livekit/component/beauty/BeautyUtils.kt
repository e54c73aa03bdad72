/*
 * Builds a bottom popup on the fly with three sliders. Each slider starts from the beauty store's
 * current level and writes the user's moves straight back to the store. Nothing is shown when the
 * store cannot be obtained. The dialog keeps no state of its own, so each call builds a fresh view
 * tree.
 */
package com.callanex.uikit.livekit.component.beauty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore

/** The beauty panel: one slider (0..9) each for smoothing, whitening and ruddiness. */
object BeautyUtils {

    @JvmStatic
    fun showBeautyDialog(context: Context) {
        // shared() is wrapped in runCatching, so if the store throws while being fetched, the call
        // returns quietly instead of crashing.
        val store = runCatching { BaseBeautyStore.shared() }.getOrNull() ?: return
        val state = store.baseBeautyState
        val dialog = PopupDialog(context)
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel. At density 2.75, dp(16) is 16 × 2.75 + 0.5 = 44.5, which
        // truncates to 44.
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(16), dp(16), dp(24))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two top corners are rounded.
                cornerRadii = floatArrayOf(dp(16).toFloat(), dp(16).toFloat(), dp(16).toFloat(), dp(16).toFloat(), 0f, 0f, 0f, 0f)
            }
        }
        root.addView(TextView(context).apply {
            setText(R.string.common_prepare_beauty)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        })
        fun addSlider(titleRes: Int, current: Float, onChange: (Float) -> Unit) {
            root.addView(TextView(context).apply {
                setText(titleRes)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.rgb(0x59, 0x59, 0x59))
                setPadding(0, dp(14), 0, dp(4))
            })
            root.addView(SeekBar(context).apply {
                max = 9
                // Levels are floats but the slider moves in whole steps. A level of 4.7 shows as
                // 4, and values outside the range are clamped, so 12 shows as 9.
                progress = current.toInt().coerceIn(0, 9)
                // The listener is attached after the initial progress is set, so that starting
                // position is never written back to the store.
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only moves made by the user reach the store. Programmatic progress
                        // changes are not echoed back.
                        if (fromUser) onChange(progress.toFloat())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            })
        }
        addSlider(R.string.common_beauty_smooth, state.smoothLevel.value) { store.setSmoothLevel(it) }
        addSlider(R.string.common_beauty_whiteness, state.whitenessLevel.value) { store.setWhitenessLevel(it) }
        addSlider(R.string.common_beauty_ruddy, state.ruddyLevel.value) { store.setRuddyLevel(it) }
        dialog.setView(root)
        dialog.show()
    }
}

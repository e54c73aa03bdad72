/*
 * Shows a full-screen, undimmed dialog where the anchor picks a public screen height and font
 * level on two sliders while a preview image updates. The constructor values set each slider's
 * starting position by ordinal. Each slider change writes back into the height or font field and
 * rebinds the preview. Done reports the current pair through onConfirm, while the close icon or
 * back reports onCancel. Preview mode on AnchorPrepareView is switched on at creation and off when
 * the dialog is dismissed.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorprepare.AnchorPrepareView

/**
 * 公屏高度与大小浮层，以独立 [Dialog] 承载。
 */
class LivePrepareHeightFontSheet(
    context: Context,
    private var height: LivePreparePublicScreenHeight,
    private var font: LivePreparePublicScreenFont,
    private val onConfirm: (LivePreparePublicScreenHeight, LivePreparePublicScreenFont) -> Unit,
    private val onCancel: () -> Unit
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Set just before onConfirm so that closing after Done never also reports a cancel.
     */
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.anchor_prepare_height_font_overlay)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(false)
        // Fires for back presses and for the close icon, since both go through cancel().
        setOnCancelListener {
            if (!confirmed) {
                onCancel()
            }
        }
        window?.setDimAmount(0f)
        AnchorPrepareView.setPublicScreenPreviewMode(context, true)

        val preview = findViewById<ImageView>(R.id.iv_public_screen_preview)
        val sliderHeight = findViewById<PublicScreenLevelSlider>(R.id.slider_public_height)
        val sliderFont = findViewById<PublicScreenLevelSlider>(R.id.slider_public_font)

        // Label order must match the enum's declaration order, because the selected index is
        // turned back into a value through values()[index].
        sliderHeight.setLevels(
            listOf(
                context.getString(R.string.common_prepare_size_high),
                context.getString(R.string.common_prepare_size_medium),
                context.getString(R.string.common_prepare_size_bottom)
            ),
            height.ordinal
        )
        sliderFont.setLevels(
            listOf(
                context.getString(R.string.common_prepare_size_large),
                context.getString(R.string.common_prepare_size_medium),
                context.getString(R.string.common_prepare_size_small)
            ),
            font.ordinal
        )

        sliderHeight.setOnChange { index ->
            height = LivePreparePublicScreenHeight.values()[index]
            bindPreview(preview)
        }
        sliderFont.setOnChange { index ->
            font = LivePreparePublicScreenFont.values()[index]
            bindPreview(preview)
        }
        bindPreview(preview)

        // Runs after Done and after cancel(), since cancel() ends in a dismiss, so preview mode is
        // switched off on either path.
        setOnDismissListener { AnchorPrepareView.setPublicScreenPreviewMode(context, false) }

        findViewById<View>(R.id.iv_height_font_close).setOnClickListener { cancel() }
        findViewById<View>(R.id.tv_height_font_done).setOnClickListener {
            confirmed = true
            onConfirm(height, font)
            dismiss()
        }
    }

    /**
     * Swaps the preview image for the current height and font pair and resizes it. The height
     * comes from the style's dp value, and the width is capped at 62% of the screen, e.g. 669 px
     * on a 1080 px wide display.
     */
    private fun bindPreview(preview: ImageView) {
        // Clearing first resets the stored resource, so the next call loads the drawable again
        // even when the id has not changed.
        preview.setImageDrawable(null)
        preview.setImageResource(previewRes(height, font))
        // Without a ConstraintLayout parent, only the image changes and no resize happens.
        val parent = preview.parent as? ConstraintLayout ?: return
        ConstraintSet().apply {
            clone(parent)
            constrainHeight(preview.id, dp(LivePublicScreenStyle.previewHeightDp(height)))
            constrainMaxWidth(preview.id, (context.resources.displayMetrics.widthPixels * 0.62f).toInt())
            applyTo(parent)
        }
        preview.requestLayout()
        preview.invalidate()
    }

    /**
     * Converts dp to pixels, dropping the fraction, e.g. 100 at density 2.75 gives 275.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * Each of the nine height and font combinations maps to its own preview drawable.
     */
    private fun previewRes(
        height: LivePreparePublicScreenHeight,
        font: LivePreparePublicScreenFont
    ): Int = when (height) {
        LivePreparePublicScreenHeight.MEDIUM -> when (font) {
            LivePreparePublicScreenFont.LARGE -> R.drawable.live_public_screen_mid_large
            LivePreparePublicScreenFont.MEDIUM -> R.drawable.live_public_screen_mid_medium
            LivePreparePublicScreenFont.SMALL -> R.drawable.live_public_screen_mid_small
        }
        LivePreparePublicScreenHeight.HIGH -> when (font) {
            LivePreparePublicScreenFont.LARGE -> R.drawable.live_public_screen_high_large
            LivePreparePublicScreenFont.MEDIUM -> R.drawable.live_public_screen_high_medium
            LivePreparePublicScreenFont.SMALL -> R.drawable.live_public_screen_high_small
        }
        LivePreparePublicScreenHeight.LOW -> when (font) {
            LivePreparePublicScreenFont.LARGE -> R.drawable.live_public_screen_low_large
            LivePreparePublicScreenFont.MEDIUM -> R.drawable.live_public_screen_low_medium
            LivePreparePublicScreenFont.SMALL -> R.drawable.live_public_screen_low_small
        }
    }
}

/*
 * Builds the anchor's bottom sheet of extra functions while live, filling three section containers
 * with grids of tappable entries. The companion show() constructs the popup and hands it to the
 * XPopup builder. onCreate then binds the interaction, tools and basic sections, and after layout
 * it caps the scroll area's height. Every entry closes the sheet first and then runs its action:
 * opening another sheet or dialog, switching camera, showing a toast, or invoking a caller
 * callback. roomId is passed on to the function-settings and share sheets.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import com.lxj.xpopup.core.BottomPopupView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.VideoResolutionPreference
import com.callanex.uikit.livekit.component.beauty.BeautyUtils
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import com.lxj.xpopup.XPopup as PopupBuilder
import toast.ToastUtil

/**
 * Bottom sheet with the more-function entries on the living screen,
 * grouped into basic, interaction and tools sections.
 */
class AnchorLivingMoreFunctionPopup(
    context: Context,
    private val roomId: String,
    private val onPauseLive: (() -> Unit)?,
    private val onOpenComment: (() -> Unit)?,
    private val onAddImageLayer: (() -> Unit)?,
) : BottomPopupView(context) {

    /**
     * The action runs as soon as dismiss() returns and does not wait for any close callback, so
     * the next sheet or toast can appear while this one is still closing.
     */
    private fun dismissThen(action: () -> Unit) {
        dismiss()
        action()
    }

    private fun flipCamera() {
        // Reads the current front-camera flag and requests its opposite, so each tap toggles
        // between front and back cameras.
        DeviceStore.shared().switchCamera(!DeviceStore.shared().deviceState.isFrontCamera.value)
    }

    private fun showLiveStatus() {
        AnchorMoreFunctionPopup.showLiveStatus(context)
    }

    private fun showComingSoon() {
        ToastUtil.show(context.getString(R.string.common_prepare_coming))
    }

    override fun getImplLayoutId(): Int = R.layout.anchor_living_more_function_popup

    /**
     * The height limit is 72% of the screen height, truncated to whole pixels; for example, a 2400
     * px tall screen gives 1728.
     */
    override fun getMaxHeight(): Int = (context.resources.displayMetrics.heightPixels * 0.72f).toInt()

    override fun onCreate() {
        super.onCreate()
        // Each bind method fills only its own container, so their order does not change where the
        // sections appear.
        bindInteraction()
        bindTools()
        bindBasic()
        // Cap the ScrollView at maxHeight only when its content overflows, so it scrolls.
        post {
            // Running inside post defers the check until the view has been measured, so
            // measuredHeight is meaningful. If the ScrollView or its child is absent, the step is
            // skipped without error.
            val scrollView = findViewById<ScrollView>(R.id.sv_living_more) ?: return@post
            val inner = scrollView.getChildAt(0) ?: return@post
            val maxHeight = getMaxHeight()
            // Example: with a 1728 px limit, content measuring 2000 px pins the ScrollView to 1728
            // and lets it scroll. Content measuring 1500 px leaves the layout params untouched.
            if (inner.measuredHeight > maxHeight) {
                val params = scrollView.layoutParams
                params.height = maxHeight
                scrollView.layoutParams = params
                scrollView.requestLayout()
            }
        }
    }

    private fun bindBasic() {
        // If this section's container is not in the inflated layout, the method returns and the
        // section stays empty.
        val container = findViewById<LinearLayout>(R.id.ll_living_section_basic) ?: return
        val items = listOf(
            LivingMoreItem(R.drawable.icon_live_living_flip, R.string.anchor_living_item_flip, onClick = {
                dismissThen { flipCamera() }
            }),
            LivingMoreItem(R.drawable.icon_live_living_gift, R.string.anchor_living_item_gift, onClick = {
                dismissThen { showComingSoon() }
            }),
            LivingMoreItem(R.drawable.icon_live_living_manage, R.string.anchor_living_item_manage, onClick = {
                dismissThen { LivePrepareAdminSheet(context).show() }
            }),
            LivingMoreItem(R.drawable.icon_live_living_beauty, R.string.common_prepare_beauty, onClick = {
                dismissThen { BeautyUtils.showBeautyDialog(context) }
            }),
            LivingMoreItem(R.drawable.icon_live_living_account, R.string.common_prepare_account_area, onClick = {
                dismissThen { AnchorMoreFunctionPopup.showAccountArea(context) }
            }),
            LivingMoreItem(R.drawable.icon_live_living_status, R.string.anchor_living_item_status, onClick = {
                dismissThen {
                    showLiveStatus()
                }
            }),
            LivingMoreItem(R.drawable.icon_live_living_function, R.string.anchor_living_item_function, onClick = {
                dismissThen {
                    // roomId is an empty string when the show() caller did not supply one.
                    LiveLivingFunctionSettingsSheet(context, roomId).show()
                }
            }),
        )
        LivingMoreGrid.bind(container, items)
    }

    private fun bindInteraction() {
        // These entries are built before tools and basic, but each list only affects its own
        // container.
        val container = findViewById<LinearLayout>(R.id.ll_living_section_interaction) ?: return
        // The definition icon is read from VideoResolutionPreference once, when the sheet is
        // created. It does not refresh while the sheet stays open.
        val items = listOf(
            LivingMoreItem(
                VideoResolutionPreference.moreIconRes(),
                R.string.anchor_more_item_definition,
                onClick = {
                    dismissThen { AnchorMoreFunctionPopup.showDefinition(context) }
                }
            ),
            LivingMoreItem(R.drawable.icon_live_living_comment, R.string.anchor_living_item_comment, onClick = {
                dismissThen { onOpenComment?.invoke() }
            }),
            LivingMoreItem(R.drawable.icon_live_living_schedule, R.string.anchor_more_item_schedule, onClick = {
                dismissThen { AnchorMoreFunctionPopup.showSchedule(context, null) }
            }),
            LivingMoreItem(
                R.drawable.icon_live_living_interactive_gift,
                R.string.anchor_living_item_interactive_gift,
                onClick = { dismissThen { showComingSoon() } }
            ),
        )
        LivingMoreGrid.bind(container, items)
    }

    private fun bindTools() {
        // Pause live and comment entries call nullable callbacks with ?.invoke, so with no
        // callback a tap only closes the sheet.
        val container = findViewById<LinearLayout>(R.id.ll_living_section_tools) ?: return
        val items = listOf(
            LivingMoreItem(R.drawable.icon_live_living_intro, R.string.anchor_living_item_intro, onClick = {
                dismissThen { AnchorMoreFunctionPopup.showIntro(context, null) }
            }),
            LivingMoreItem(R.drawable.icon_live_living_share, R.string.anchor_more_item_share, onClick = {
                dismissThen { LivePrepareShareSheet.showAnchorLiving(context, roomId) }
            }),
            LivingMoreItem(R.drawable.icon_live_living_push, R.string.common_prepare_push_stream, onClick = {
                dismissThen { showComingSoon() }
            }),
            LivingMoreItem(
                R.drawable.icon_live_living_public_screen,
                R.string.common_prepare_public_screen,
                onClick = {
                    dismissThen { AnchorMoreFunctionPopup.showPublicScreen(context) }
                }
            ),
            LivingMoreItem(R.drawable.icon_live_living_record, R.string.anchor_living_item_record, onClick = {
                dismissThen { showComingSoon() }
            }),
            LivingMoreItem(
                R.drawable.icon_live_living_add_image,
                R.string.anchor_living_item_add_image,
                onClick = { dismissThen { ToastUtil.show(context.getString(R.string.live_add_image_developing)) } }
            ),
            LivingMoreItem(R.drawable.icon_live_living_pause, R.string.anchor_more_item_pause_live, onClick = {
                dismissThen { onPauseLive?.invoke() }
            }),
        )
        LivingMoreGrid.bind(container, items)
    }

    companion object {
        /**
         * Each call creates a fresh popup instance and shows it through the XPopup builder with a
         * dimmed shadow background.
         */
        fun show(
            context: Context,
            liveCoreView: LiveCoreView?,
            roomId: String = "",
            onPauseLive: (() -> Unit)? = null,
            onLandscapeRatioChanged: ((LivePrepareLandscapeRatio) -> Unit)? = null,
            onOpenComment: (() -> Unit)? = null,
            onAddImageLayer: (() -> Unit)? = null,
        ) {
            // Only roomId, onPauseLive, onOpenComment and onAddImageLayer from the arguments reach
            // the popup's constructor.
            val popup = AnchorLivingMoreFunctionPopup(context, roomId, onPauseLive, onOpenComment, onAddImageLayer)
            PopupBuilder.Builder(context)
                .hasShadowBg(true)
                .asCustom(popup)
                .show()
        }
    }
}

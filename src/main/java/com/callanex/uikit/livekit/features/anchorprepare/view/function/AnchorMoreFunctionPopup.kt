package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.VideoResolutionPreference
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.whitePanel
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlin.jvm.internal.Ref

/**
 * Entry points of the anchor's function sheets, shared by the prepare page and the living screen.
 */
object AnchorMoreFunctionPopup {

    /** The living screen's more-functions sheet. */
    fun showLiving(context: Context, liveCoreView: LiveCoreView?, liveId: String) {
        AnchorLivingMoreFunctionPopup.show(context, liveCoreView, liveId)
    }

    /** Device temperature, thermal state and audio output of the anchor's phone. */
    fun showLiveStatus(context: Context) {
        DeviceTemperatureDialog(context, DeviceTemperatureReader.read(context)).show()
    }

    fun showAccountArea(context: Context) {
        LivePrepareAccountAreaSheet(context, LivePrepareSession.accountAreaStyle) { style ->
            LivePrepareSession.accountAreaStyle = style
            LiveAccountAreaStyle.applyFromSession()
            LiveAccountAreaStyle.syncToLiveMetaIfLiving()
            LiveAccountAreaStyle.applyToActivity(context)
            LiveRoomSettingBridge.scheduleSavePre()
        }.show()
    }

    fun showDefinition(context: Context) {
        VideoResolutionPicker(context, VideoResolutionPreference.get(), DefinitionSelectedCallback).show()
    }

    fun showPublicScreen(context: Context) {
        LivePreparePublicScreenSheet(context, LivePrepareSession.publicScreenState, PublicScreenStateCallback(context)).show()
    }

    /** The notice list; creating or editing a notice reloads it. */
    fun showSchedule(context: Context, manager: AnchorPrepareManager?) {
        val listSheet = Ref.ObjectRef<LiveNoticeListSheet>()
        listSheet.element = LiveNoticeListSheet(context) { editing ->
            showLiveScheduleCreate(context, manager, editing, ScheduleReloadAction(listSheet))
        }
        listSheet.element.show()
    }

    /** Edits the live intro: whether viewers see it and its text. */
    fun showIntro(context: Context, manager: AnchorPrepareManager?) {
        val dialog = PopupDialog(context)
        val root = whitePanel(context, 16)
        val enabledSwitch = SwitchCompat(context).apply {
            setText(R.string.livekit_intro_enabled)
            isChecked = LivePrepareSession.introEnabled
        }
        root.addView(enabledSwitch)
        val input = EditText(context).apply {
            setHint(R.string.livekit_intro_hint)
            setText(LivePrepareSession.roomDesc)
            minLines = 3
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(TextView(context).apply {
            setText(R.string.livekit_intro_save)
            gravity = android.view.Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(0xFF8FC31F.toInt())
                cornerRadius = dp(context, 22).toFloat()
            }
            setOnClickListener {
                dialog.dismiss()
                IntroUpdatedCallback(manager, context)(
                    LiveIntroState(enabledSwitch.isChecked, input.text?.toString()?.trim().orEmpty())
                )
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)).apply {
            topMargin = dp(context, 16)
        })
        dialog.setView(root)
        dialog.show()
    }

    /** Sizes the public screen of the open live screen after the style changed. */
    fun applyPublicScreenStyleToActivity(context: Context) {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val root = (c as? Activity)?.window?.decorView ?: return
        val heightPx = dp(context, LivePublicScreenStyle.previewHeightDp())
        val textSize = LivePublicScreenStyle.textSizeSp()
        fun walk(v: View) {
            if (v is BarrageListView) {
                v.applyStyle(heightPx, textSize)
                return
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    /**
     * Sends a new notice to the host app; onResult gets success, the server's notice id and its
     * message.
     */
    fun submitCreatedNotice(
        context: Context,
        manager: AnchorPrepareManager?,
        notice: LiveScheduleState,
        onResult: (Boolean, String, String) -> Unit,
    ) {
        LiveNoticeBridge.listenCreate(onResult)
        val params = HashMap<String, Any>()
        params["EVENT_PARAM_LIVE_NOTICE_CONTENT"] = notice.content
        params["EVENT_PARAM_LIVE_NOTICE_START_TIME"] = LiveNoticeStore.formatTime(notice.startTimeMillis)
        params["EVENT_PARAM_LIVE_NOTICE_IS_REPEAT"] = notice.isRepeat
        params["EVENT_PARAM_LIVE_NOTICE_REPEAT_DAYS"] = notice.repeatDays().joinToString(",")
        params["EVENT_PARAM_LIVE_NOTICE_EXPIRE_TIME"] = LiveNoticeStore.formatTime(notice.expireTimeMillis)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SUBMIT_LIVE_NOTICE", params)
    }
}

package com.callanex.uikit.livekit.features.anchorboardcast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.LiveAnchorOverlayGuard
import com.callanex.uikit.livekit.common.LiveCommentPolicy
import com.callanex.uikit.livekit.common.LiveHostSession
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.common.LiveProfileDiag
import com.callanex.uikit.livekit.common.LiveRoomMeta
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.component.audiencelist.AudienceListView
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets.BattleInfoView
import com.callanex.uikit.livekit.features.anchorprepare.view.function.AnchorLivingMoreFunctionPopup
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveAccountAreaStyle
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareLandscapeRatio
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import toast.ToastUtil

/**
 * The anchor's live screen: the pushed camera picture, the anchor card and viewers strip, the
 * public screen, and the bottom bar (co-guest applications, more functions, end live).
 */
class AnchorView(context: Context) : FrameLayout(context) {

    val logger = LiveKitLogger.getFeaturesLogger("AnchorView")

    lateinit var liveInfo: LiveInfo
    lateinit var liveCoreView: LiveCoreView
    lateinit var layoutComponentsContainer: FrameLayout

    /** Ratio of the pushed canvas; the landscape ratios apply only while no co-guest is linked. */
    var canvasRatio: LivePrepareLandscapeRatio = LivePrepareLandscapeRatio.ORIGINAL

    /** Called once the live has ended (by the anchor or by the server). */
    var onLiveEnded: ((TUILiveListManager.LiveStatisticsData?) -> Unit)? = null

    private val liveInfoView = LiveInfoView(context)
    private val audienceListView = AudienceListView(context)
    private val barrageListView = BarrageListView(context)
    private val battleInfoView = BattleInfoView(context)
    private val applicantsBadge = TextView(context)
    private var scope: CoroutineScope? = null
    private var ended = false

    fun init(liveInfo: LiveInfo) {
        this.liveInfo = liveInfo
        canvasRatio = LivePrepareSession.landscapeRatio
        liveCoreView = LiveCoreView(context).apply {
            viewType = CoreViewType.PUSH_VIEW
            liveId = liveInfo.liveID
        }
        addView(liveCoreView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(battleInfoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (96 * resources.displayMetrics.density).toInt()
        })
        layoutComponentsContainer = FrameLayout(context)
        addView(layoutComponentsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        buildComponents()
        liveInfoView.init(liveInfo)
    }

    /** Creates the live in the room service; the screen starts observing once it runs. */
    fun startLive(onResult: (success: Boolean, message: String) -> Unit) {
        LiveListStore.shared().createLive(liveInfo, object : LiveInfoCompletionHandler {
            override fun onSuccess(liveInfo: LiveInfo) {
                this@AnchorView.liveInfo = liveInfo
                LiveHostSession.markStarted(liveInfo.liveID)
                LiveProfileDiag.logOwner("anchor_live_started", liveInfo)
                liveInfoView.init(liveInfo)
                // The prepare page's settings become the live room's.
                LiveCommentPolicy.syncToLiveMetaIfLiving()
                LiveViewerAnonymous.syncToLiveMetaIfLiving()
                LiveAccountAreaStyle.applyFromSession()
                LiveAccountAreaStyle.syncToLiveMetaIfLiving()
                LiveAccountAreaStyle.applyToViews(liveInfoView, audienceListView)
                addObserver()
                battleInfoView.init(liveInfo.liveID, liveInfo.liveOwner.userID)
                onResult(true, "")
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("createLive failed code=$code desc=$desc")
                onResult(false, desc)
            }
        })
    }

    /** Asks before ending; the live ends only when the anchor confirms. */
    fun confirmEndLive() {
        AlertDialog.Builder(context)
            .setMessage(R.string.livekit_end_live_confirm)
            .setNegativeButton(R.string.livekit_cancel, null)
            .setPositiveButton(R.string.livekit_end_live) { _, _ -> endLive(null) }
            .show()
    }

    /** Ends the live; callback (if any) runs once the room service answered. */
    fun endLive(callback: ((Boolean) -> Unit)?) {
        if (ended) {
            callback?.invoke(true)
            return
        }
        LiveListStore.shared().endLive(object : StopLiveCompletionHandler {
            override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
                finishLive(statisticsData)
                callback?.invoke(true)
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("endLive failed code=$code desc=$desc")
                // The local session ends either way, so the anchor is never stuck in a live.
                finishLive(null)
                callback?.invoke(false)
            }
        })
    }

    /** Back from a page opened over the live (goods, cart ...): the push keeps running as is. */
    fun onHostResumed() {
        if (LiveAnchorOverlayGuard.consumeSkipPushRestart()) return
        runCatching { io.trtc.tuikit.atomicxcore.api.device.DeviceStore.shared().openLocalCamera(true, null) }
    }

    fun release() {
        scope?.cancel()
        scope = null
        battleInfoView.release()
    }

    private fun finishLive(statisticsData: TUILiveListManager.LiveStatisticsData?) {
        if (ended) return
        ended = true
        release()
        LiveRoomMeta.clear(liveInfo.liveID)
        LiveHostSession.markEnded()
        onLiveEnded?.invoke(statisticsData)
    }

    private fun addObserver() {
        scope?.cancel()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        val liveId = liveInfo.liveID
        observerScope.launch {
            val state = LiveAudienceStore.create(liveId).liveAudienceState
            launch { state.audienceCount.collect { liveInfoView.setViewerCount(it) } }
            launch { state.audienceList.collect { audienceListView.setAudience(it, state.audienceCount.value) } }
        }
        observerScope.launch {
            BarrageStore.create(liveId).barrageState.messageList.collect { barrageListView.setBarrages(it) }
        }
        observerScope.launch {
            CoGuestStore.create(liveId).coGuestState.applicants.collect { applicants ->
                applicantsBadge.text = applicants.size.toString()
                applicantsBadge.visibility = if (applicants.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        observerScope.launch {
            LiveListStore.shared().liveState.currentLive.collect { live ->
                if (live.liveID != liveId) return@collect
                if (LiveAccountAreaStyle.applyFromMeta(live.metaData)) {
                    LiveAccountAreaStyle.applyToViews(liveInfoView, audienceListView)
                }
                LiveCommentPolicy.applyFromMeta(live.metaData)
            }
        }
    }

    private fun buildComponents() {
        val top = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        top.addView(liveInfoView)
        top.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        top.addView(audienceListView)
        top.addView(TextView(context).apply {
            text = "\u2715"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setPadding(dp(12), dp(4), dp(4), dp(4))
            setOnClickListener { confirmEndLive() }
        })
        layoutComponentsContainer.addView(top, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(12), dp(36), dp(12), 0)
        })

        layoutComponentsContainer.addView(barrageListView, LayoutParams(dp(280), dp(240), Gravity.BOTTOM or Gravity.START).apply {
            setMargins(dp(12), 0, 0, dp(72))
        })

        val bottom = LinearLayout(context).apply {
            id = R.id.cl_function
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        val coGuest = FrameLayout(context)
        coGuest.addView(bottomButton(R.string.livekit_anchor_co_guest) { showCoGuestApplicants() })
        applicantsBadge.setTextColor(Color.WHITE)
        applicantsBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        applicantsBadge.gravity = Gravity.CENTER
        applicantsBadge.minWidth = dp(16)
        applicantsBadge.background = GradientDrawable().apply {
            setColor(Color.rgb(0xF6, 0x3E, 0x59))
            cornerRadius = dp(8).toFloat()
        }
        applicantsBadge.visibility = View.GONE
        coGuest.addView(applicantsBadge, LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.END))
        bottom.addView(coGuest)
        bottom.addView(bottomButton(R.string.livekit_anchor_more) {
            AnchorLivingMoreFunctionPopup.show(context, liveCoreView, liveInfo.liveID)
        })
        bottom.addView(bottomButton(R.string.livekit_end_live) { confirmEndLive() })
        layoutComponentsContainer.addView(bottom, LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM).apply {
            setMargins(dp(12), 0, dp(12), dp(12))
        })
    }

    /** Lists who asked to join the live; the anchor lets each one in or turns them down. */
    private fun showCoGuestApplicants() {
        val store = CoGuestStore.create(liveInfo.liveID)
        val applicants = store.coGuestState.applicants.value
        if (applicants.isEmpty()) {
            ToastUtil.show(context.getString(R.string.livekit_anchor_no_applicants))
            return
        }
        val names = applicants.map { it.userName.ifBlank { it.userID } }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(R.string.livekit_anchor_co_guest)
            .setItems(names) { _, which ->
                val user = applicants[which]
                AlertDialog.Builder(context)
                    .setMessage(names[which])
                    .setNegativeButton(R.string.livekit_reject) { _, _ -> store.rejectApplication(user.userID, logOnly("rejectApplication")) }
                    .setPositiveButton(R.string.livekit_accept) { _, _ -> store.acceptApplication(user.userID, GuestApplicationCallback(this)) }
                    .show()
            }
            .show()
    }

    private fun logOnly(action: String) = object : CompletionHandler {
        override fun onSuccess() {}

        override fun onFailure(code: Int, desc: String) {
            logger.error("$action failed code=$code desc=$desc")
        }
    }

    private fun bottomButton(titleRes: Int, onClick: () -> Unit): View =
        TextView(context).apply {
            setText(titleRes)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            gravity = Gravity.CENTER
            setPadding(dp(14), dp(8), dp(14), dp(8))
            background = GradientDrawable().apply {
                setColor(0x66000000)
                cornerRadius = dp(18).toFloat()
            }
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = dp(8)
            }
            setOnClickListener { onClick() }
        }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}

/*
 * Hosts the anchor's side of a running live. A push-mode LiveCoreView sits at the bottom, the PK
 * board above it, and a container of overlay controls on top that hides in floating-window mode.
 * The order is init, which builds the views, then startLive, which asks the host app's backend and
 * then the room service to create the live. Only after that succeeds does addObserver register the
 * room, battle and co-host listeners and launch the collectors in one main-thread scope. Co-guest
 * mode changes and solo restores carry epoch counters so stale answers are dropped, and ending
 * goes through finishLive, which runs at most once.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestCameraOpen
import com.callanex.uikit.livekit.common.CoGuestFloatStackView
import com.callanex.uikit.livekit.common.CoGuestMicUiStore
import com.callanex.uikit.livekit.common.CoGuestMixLayoutPublisher
import com.callanex.uikit.livekit.common.CoGuestTemplatePolicy
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.LiveAnchorOverlayGuard
import com.callanex.uikit.livekit.common.LiveCommentPolicy
import com.callanex.uikit.livekit.common.LiveHostSession
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.common.LivePinnedCommentActions
import com.callanex.uikit.livekit.common.LiveProfileDiag
import com.callanex.uikit.livekit.common.LiveRoomMeta
import com.callanex.uikit.livekit.common.LiveTrace
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.common.RemoteCameraInviteMessage
import com.callanex.uikit.livekit.common.RemoteMicControlMessage
import com.callanex.uikit.livekit.common.VideoResolutionPreference
import com.callanex.uikit.livekit.common.completionHandler
import com.callanex.uikit.livekit.common.ui.addLiveTopBar
import com.callanex.uikit.livekit.common.ui.showAudienceAndBarrage
import com.callanex.uikit.livekit.common.ui.styleBarButton
import com.callanex.uikit.livekit.component.audiencelist.AudienceListView
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import com.callanex.uikit.livekit.features.anchorboardcast.manager.AnchorManager
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel.AnchorPKBattleSheet
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel.LivePKSettingsState
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets.BattleInfoView
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.AnchorCoGuestModeSheet
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.AnchorManagerDialog
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestLinkMode
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestSessionStore
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets.CoGuestForegroundWidgetsView
import com.callanex.uikit.livekit.features.anchorprepare.view.function.AnchorLivingMoreFunctionPopup
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveAccountAreaStyle
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareLandscapeRatio
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import com.callanex.uikit.livekit.features.audiencecontainer.view.AudienceBarrageUserSheet
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostListener
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import io.trtc.tuikit.atomicxcore.api.view.ViewLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import toast.ToastUtil

/**
 * The anchor's live screen: the pushed camera picture with the co-guests' seats, the anchor card
 * and viewers strip, the public screen, the PK board, and the bottom bar (co-guests, PK, more
 * functions, end live).
 */
class AnchorView(context: Context) : FrameLayout(context) {

    val logger = LiveKitLogger.getFeaturesLogger("AnchorView")

    /** Extension info of a co-host request that should turn into a PK once connected. */
    val PK_CONNECTION_EXTENSION = "live_pk_connection"

    /**
     * Set by init, then replaced with the room service's copy once createLive succeeds. Reading it
     * before init throws, which is why release and refreshCoGuestFloatStack check isInitialized
     * first.
     */
    lateinit var liveInfo: LiveInfo
    lateinit var liveCoreView: LiveCoreView
    lateinit var layoutComponentsContainer: FrameLayout
    /**
     * Created in buildComponents. It is shown only while a float co-guest layout is applied.
     */
    lateinit var layoutAnchorFloatInvite: View

    /**
     * Null until init. Every use goes through ?., so those calls do nothing before init.
     */
    var anchorManager: AnchorManager? = null

    val battleState: AnchorManager.BattleState?
        get() = anchorManager?.battleManager?.state

    val baseContext: Context
        get() = context

    /** Ratio of the pushed canvas; the landscape ratios apply only while no co-guest is linked. */
    var canvasRatio: LivePrepareLandscapeRatio = LivePrepareLandscapeRatio.ORIGINAL

    /**
     * True while the live uses a co-guest layout. enableCoGuestLink sets it before the room
     * service answers, and it is reset on failure or by finishSoloRestore.
     */
    var coGuestLinkEnabled = false
    /**
     * Template ID of the last co-guest layout the room service confirmed, or 0 after a solo
     * restore.
     */
    var appliedCoGuestTemplateId = 0

    /** Bumped by every co-guest mode change, so answers to older changes are ignored. */
    var coGuestOpEpoch = 0

    /** Bumped by every solo layout restore, so answers to older restores are ignored. */
    var soloRestoreEpoch = 0

    /** Parts of the screen the host app may switch off. */
    val disableVisitorCount = MutableStateFlow(false)
    /**
     * Each flag is collected in the observer scope and hides its part of the screen while true.
     * The battle flag only ever hides the board and never forces it visible.
     */
    val disableCoGuest = MutableStateFlow(false)
    val disableCoHost = MutableStateFlow(false)
    val disableBattle = MutableStateFlow(false)
    val disableLiveData = MutableStateFlow(false)

    /** True while the screen shows as a floating window. */
    val pipMode = MutableStateFlow(false)

    /** Called once the live has ended (by the anchor or by the server). */
    var onLiveEnded: ((TUILiveListManager.LiveStatisticsData?) -> Unit)? = null

    private val liveInfoView = LiveInfoView(context)
    private val audienceListView = AudienceListView(context)
    private val barrageListView = BarrageListView(context)
    private val battleInfoView = BattleInfoView(context)
    private val floatStack = CoGuestFloatStackView(context)
    /**
     * Shows the live's running time in minutes, refreshed every 30 seconds by a loop started in
     * addObserver.
     */
    private val liveDataView = TextView(context)
    /**
     * Shows the number of pending co-guest applicants on the co-guest button, and is hidden when
     * there are none.
     */
    private val applicantsBadge = TextView(context)
    private lateinit var coGuestButton: View
    private lateinit var pkButton: TextView
    /**
     * Owns every coroutine started by addObserver. release cancels it and sets it to null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set once by finishLive. It makes endLive answer at once and finishLive return early after
     * the live has ended.
     */
    private var ended = false
    /**
     * True while the current battle info has a non-empty battle ID. It decides both the PK
     * button's label and what a tap on it does.
     */
    private var battleRunning = false
    /**
     * The only open battle invitation dialog. It is dismissed and replaced whenever the pending
     * request changes, and dismissed by release.
     */
    private var pendingBattleDialog: AlertDialog? = null

    private val roomObserver = object : TUIRoomObserver() {
        override fun onReceiveCustomMessage(message: TUIRoomDefine.RoomCustomMessage) {
            // Mic state messages update the shared mic UI store for the target guest. Every mic
            // control message returns here, whatever its action, so it is never parsed as a camera
            // message.
            RemoteMicControlMessage.parse(message)?.let { event ->
                if (event.action == RemoteMicControlMessage.ACTION_STATE) {
                    CoGuestMicUiStore.set(liveInfo.liveID, event.targetUserId, event.value)
                }
                return
            }
            val camera = RemoteCameraInviteMessage.parse(message) ?: return
            // Only camera apply requests go on; messages that are not camera invites, and camera
            // messages with other actions, are ignored.
            if (camera.action != RemoteCameraInviteMessage.ACTION_APPLY) return
            // A guest whose camera is locked asks to open it: the lock is lifted and the guest told.
            CoGuestCameraOpen.unlockRemote(
                liveInfo.liveID,
                camera.senderId,
                SendAudienceCameraApplyResultAction(liveInfo.liveID, camera.requestId, camera.senderId, this@AnchorView),
            )
        }
    }

    private val battleListener = object : BattleListener() {
        // The engine's seat user is reduced to a LiveUserInfo with ID, name and avatar before it
        // reaches the battle manager. The invitee is not passed on.
        override fun onBattleRequestReceived(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
            anchorManager?.battleManager?.onBattleRequestReceived(
                battleID,
                LiveUserInfo(inviter.userID, inviter.userName, inviter.avatarURL),
            )
        }

        override fun onBattleRequestCancelled(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {
            // A cancelled invitation goes through the same onResponseBattle call as the anchor's
            // reject, on the same battle manager.
            anchorManager?.battleManager?.onResponseBattle()
        }
    }

    private val coHostListener = object : CoHostListener() {
        override fun onCoHostRequestReceived(inviter: SeatUserInfo, extensionInfo: String) {
            // post runs the dialog on the view's UI thread, whichever thread delivered the
            // request.
            post { onCoHostRequest(inviter, extensionInfo) }
        }
    }

    fun init(liveInfo: LiveInfo) {
        this.liveInfo = liveInfo
        anchorManager = AnchorManager(liveInfo)
        // The landscape ratio comes from the prepare session. The co-guest flag comes from the
        // stored co-guest session for this live ID, so a session already marked active starts the
        // screen in co-guest mode.
        canvasRatio = LivePrepareSession.landscapeRatio
        coGuestLinkEnabled = LiveCoGuestSessionStore.isActive(context, liveInfo.liveID)
        liveCoreView = LiveCoreView(context).apply {
            viewType = CoreViewType.PUSH_VIEW
            liveId = liveInfo.liveID
            // The seat adapter adds name widgets to co-guest seats only. See SeatWidgetsAdapter.
            videoViewAdapter = SeatWidgetsAdapter()
        }
        // Children are added in order: video first, then the PK board 96 dp from the top, then the
        // control container, so the controls draw above both.
        addView(liveCoreView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(battleInfoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (96 * resources.displayMetrics.density).toInt()
        })
        layoutComponentsContainer = FrameLayout(context)
        addView(layoutComponentsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        buildComponents()
        // Fills the anchor card from the prepared LiveInfo. createLive fills it again with the
        // service's copy.
        liveInfoView.init(liveInfo)
    }

    /** Creates the live in the room service; the screen starts observing once it runs. */
    fun startLive(onResult: (success: Boolean, message: String) -> Unit) {
        // The host app's backend opens the live session first (EVENT_SUB_KEY_START_LIVE_ROOM,
        // answered by EVENT_SUB_KEY_SYNC_START_LIVE_ROOM); the room service follows.
        val requestedId = liveInfo.liveID
        // Answers are matched on the room ID, so answers for another live are ignored. The
        // listener unregisters itself on the first matching answer, so createLive runs at most
        // once per startLive.
        val startAnswer = object : ITUINotification {
            override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
                // The values are compared as Any?, so a missing ID or a value of another type
                // never matches, and such an answer leaves the listener registered.
                if (param?.get("EVENT_PARAM_LIVE_START_ROOM_ID") != requestedId) return
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_START_LIVE_ROOM", this)
                // Only a Boolean true counts as success. A missing flag or any other value takes
                // the failure branch, which passes on the message or an empty string.
                if (param["EVENT_PARAM_LIVE_START_SUCCESS"] == true) {
                    createLive(onResult)
                } else {
                    onResult(false, param["EVENT_PARAM_LIVE_START_MESSAGE"]?.toString().orEmpty())
                }
            }
        }
        // The listener is registered before the notify, so an answer delivered synchronously
        // inside notifyEvent is not missed.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_START_LIVE_ROOM", startAnswer)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_START_LIVE_ROOM", mapOf("EVENT_PARAM_LIVE_START_ROOM_ID" to requestedId))
    }

    private fun createLive(onResult: (success: Boolean, message: String) -> Unit) {
        LiveListStore.shared().createLive(liveInfo, object : LiveInfoCompletionHandler {
            override fun onSuccess(liveInfo: LiveInfo) {
                // The service's returned LiveInfo replaces the local one, so every later call uses
                // its ID and fields.
                this@AnchorView.liveInfo = liveInfo
                anchorManager?.updateRoomState(liveInfo)
                LiveHostSession.markStarted(liveInfo.liveID)
                LiveProfileDiag.logOwner("anchor_live_started", liveInfo)
                liveInfoView.init(liveInfo)
                // The prepare page's settings become the live room's.
                LiveCommentPolicy.syncToLiveMetaIfLiving()
                LiveViewerAnonymous.syncToLiveMetaIfLiving()
                // The order matters here. The style is taken from the session, written to the live
                // metadata, and only then applied to both views.
                LiveAccountAreaStyle.applyFromSession()
                LiveAccountAreaStyle.syncToLiveMetaIfLiving()
                LiveAccountAreaStyle.applyToViews(liveInfoView, audienceListView)
                // The engine needs a moment after entering before the camera settings stick.
                postDelayed({ applyPrepareCameraExtras() }, PREPARED_ENGINE_DELAY_MS)
                // Listeners and collectors start only after the live exists, so they are bound to
                // the ID the service returned.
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
        // A call after the live has ended reports success without contacting the service.
        if (ended) {
            callback?.invoke(true)
            return
        }
        LiveListStore.shared().endLive(object : StopLiveCompletionHandler {
            override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
                // finishLive runs before the callback, so by the time the callback runs, the
                // listeners are removed and onLiveEnded has already been called.
                finishLive(statisticsData)
                callback?.invoke(true)
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("endLive failed code=$code desc=$desc")
                // The local session ends either way, so the anchor is never stuck in a live.
                finishLive(null)
                // On failure, finishLive(null) has already ended the screen, yet the callback
                // still receives false.
                callback?.invoke(false)
            }
        })
    }

    /** Back from a page opened over the live (goods, cart ...): the push keeps running as is. */
    fun onHostResumed() {
        // When openCouponPanelFromCart armed the overlay guard, this resume returns without
        // touching the camera.
        if (LiveAnchorOverlayGuard.consumeSkipPushRestart()) return
        val store = DeviceStore.shared()
        if (store.deviceState.cameraStatus.value != DeviceStatus.ON) {
            // Otherwise the camera is reopened only when its status is not ON, using the facing it
            // last had.
            store.openLocalCamera(store.deviceState.isFrontCamera.value, RestoreCameraCallback(this))
        }
    }

    fun release() {
        // The scope is set to null and the observer removal is wrapped in runCatching, so repeated
        // calls and a store that throws do not stop the rest of the cleanup.
        scope?.cancel()
        scope = null
        battleInfoView.release()
        pendingBattleDialog?.dismiss()
        // Before init there is no live ID and no listener was added, so removal is skipped.
        if (::liveInfo.isInitialized) {
            runCatching {
                TUIRoomEngine.sharedInstance().removeObserver(roomObserver)
                BattleStore.create(liveInfo.liveID).removeBattleListener(battleListener)
                CoHostStore.create(liveInfo.liveID).removeCoHostListener(coHostListener)
            }
        }
    }

    /** The camera's mirror and the chosen resolution, as set on the prepare page. */
    fun applyPrepareCameraExtras() {
        // A failing mirror switch is swallowed, and the resolution is applied regardless.
        runCatching { DeviceStore.shared().switchMirror(LivePrepareSession.mirrorType) }
        VideoResolutionPreference.applyToPreviewDevice()
    }

    fun currentRoomSeatTemplateId(): Int {
        // The live canvas's template wins when it is positive. A value of 0, or a failed read,
        // falls back to liveInfo. For example, canvas 0 with a stored template of 600 gives 600.
        val canvasTemplate = runCatching { LiveSeatStore.create(liveInfo.liveID).liveSeatState.canvas.value.templateID }.getOrDefault(0)
        return if (canvasTemplate > 0) canvasTemplate else liveInfo.seatLayoutTemplateID
    }

    /** The room service says the requested layout is the one already in use. */
    fun isAlreadyAppliedSeatError(code: Int, desc: String): Boolean =
        desc.contains("already", ignoreCase = true) || desc.contains("same", ignoreCase = true)

    /** Goes back to the anchor alone on the canvas (the solo template), retrying once on failure. */
    fun restoreSoloSeatTemplate(info: LiveInfo, attempt: Int, epoch: Int) {
        // Each restore carries the epoch it was started with. Once soloRestoreEpoch moves on, a
        // call from an older restore returns here without updating anything.
        if (epoch != soloRestoreEpoch) return
        // Only the layout template changes. The ModifyFlag list tells the service to update just
        // that field; attempt and epoch travel to the completion action.
        val solo = info.copy(seatLayoutTemplateID = CoGuestTemplatePolicy.TEMPLATE_SOLO)
        LiveListStore.shared().updateLiveInfo(
            solo,
            listOf(LiveInfo.ModifyFlag.SEAT_LAYOUT_TEMPLATE_ID),
            completionHandler(RestoreSoloSeatTemplateBuilderAction(epoch, this, info, attempt)),
        )
    }

    fun finishSoloRestore() {
        // Resets all local co-guest state together: the flag, the applied template, the stored
        // session, the float invite button and the guest cards.
        coGuestLinkEnabled = false
        appliedCoGuestTemplateId = 0
        LiveCoGuestSessionStore.setActive(context, liveInfo.liveID, false, null)
        layoutAnchorFloatInvite.visibility = View.GONE
        refreshCoGuestFloatStack()
    }

    /** Switches the live to a co-guest layout; on success the guests' seats open. */
    fun enableCoGuestLink(mode: LiveCoGuestLinkMode, presentPanel: Boolean) {
        // Each call takes a new epoch. If another mode change starts before this one's answer
        // arrives, both completion paths drop the older answer.
        val opEpoch = ++coGuestOpEpoch
        val previous = liveInfo
        val updated = liveInfo.copy(seatLayoutTemplateID = mode.templateId, maxSeatCount = mode.seatCount)
        // The flag and liveInfo change before the service answers, so the screen acts in co-guest
        // mode at once. previous is kept so it can be rolled back.
        coGuestLinkEnabled = true
        liveInfo = updated
        LiveListStore.shared().updateLiveInfo(
            updated,
            listOf(LiveInfo.ModifyFlag.SEAT_LAYOUT_TEMPLATE_ID),
            completionHandler {
                onSuccess { finishEnableCoGuestLink(opEpoch, mode, updated, presentPanel, false) }
                onError { code, desc ->
                    if (opEpoch != coGuestOpEpoch) return@onError
                    logger.error("COGUEST_TRACE enable link failed: mode=${mode.templateId}, code=$code, desc=$desc")
                    // An error while the canvas already shows the requested template is handled as
                    // a success.
                    if (currentRoomSeatTemplateId() == mode.templateId) {
                        finishEnableCoGuestLink(opEpoch, mode, updated, presentPanel, false)
                        return@onError
                    }
                    coGuestLinkEnabled = false
                    liveInfo = previous
                    // The rollback passes presentPanel false and failed true, so only the room
                    // state and the float stack refresh, and the error is shown.
                    finishEnableCoGuestLink(opEpoch, mode, previous, false, true)
                    ErrorLocalized.onError(code)
                }
            },
        )
    }

    /**
     * Runs for both outcomes. It drops answers from superseded changes, then records the mode and
     * the stored session only on success.
     */
    fun finishEnableCoGuestLink(opEpoch: Int, mode: LiveCoGuestLinkMode, info: LiveInfo, presentPanel: Boolean, failed: Boolean) {
        if (opEpoch != coGuestOpEpoch) return
        anchorManager?.updateRoomState(info)
        if (!failed) {
            appliedCoGuestTemplateId = mode.templateId
            LiveCoGuestSessionStore.setActive(context, info.liveID, true, mode)
            // The float invite button is visible only for float templates; every other co-guest
            // template hides it.
            layoutAnchorFloatInvite.visibility = if (CoGuestTemplatePolicy.isFloatTemplate(mode.templateId)) View.VISIBLE else View.GONE
            if (presentPanel) AnchorManagerDialog(context, info.liveID, this).show()
        }
        // The stack is refreshed even on failure, so the cards follow the rolled-back state.
        refreshCoGuestFloatStack()
    }

    /**
     * Float layouts show the guests as cards over the anchor and publish the matching mixed stream
     * layout; other layouts leave the seats to the live core view.
     */
    fun refreshCoGuestFloatStack() {
        if (!::liveInfo.isInitialized) return
        val ownerId = liveInfo.liveOwner.userID
        // Guest cards show only when linking is on and the canvas's current template is a float
        // one. Otherwise an empty list clears the stack.
        val float = coGuestLinkEnabled && CoGuestTemplatePolicy.isFloatTemplate(currentRoomSeatTemplateId())
        val guests = if (float) {
            // Blank IDs and the owner are removed, so every card is a remote guest. For example,
            // connected [owner, g1, ""] gives one card for g1. A failed read gives no cards.
            runCatching { CoGuestStore.create(liveInfo.liveID).coGuestState.connected.value }.getOrDefault(emptyList())
                .filter { it.userID.isNotBlank() && it.userID != ownerId }
                .map { CoGuestFloatStackView.Guest(it.userID, it.userName, it.cameraStatus == DeviceStatus.ON) }
        } else {
            emptyList()
        }
        floatStack.setGuests(guests)
        // The mixed-stream layout is published only in float layouts, after the cards are set, and
        // with the same guest list.
        if (float) CoGuestMixLayoutPublisher.publish(liveInfo.liveID, ownerId, guests, resources.displayMetrics)
    }

    fun sendAudienceCameraApplyResultMessage(userId: String, requestId: String, granted: Boolean) {
        RemoteCameraInviteMessage.sendApplyResult(liveInfo.liveID, userId, requestId, granted)
    }

    /** Once a PK connection is up, the battle with that anchor starts. */
    fun startBattleAfterConnection(inviterUserId: String) {
        // The saved PK duration in minutes becomes seconds, so 5 minutes requests a 300-second
        // battle. The invitation waits BATTLE_REQUEST_TIMEOUT_SECONDS, which is 10.
        val minutes = LivePKSettingsState.load(context).durationMinutes
        BattleStore.create(liveInfo.liveID).requestBattle(
            BattleConfig(duration = minutes * 60),
            listOf(inviterUserId),
            BATTLE_REQUEST_TIMEOUT_SECONDS,
            object : BattleRequestCallback {
                override fun onSuccess(battleInfo: BattleInfo, resultMap: Map<String, Int>) {
                    // Success only means the request was sent. The PK button changes once the
                    // battle info collector sees a battle ID.
                    LiveTrace.info("battle.request.sent", liveInfo.liveID, battleInfo.battleID, "invitee=$inviterUserId")
                }

                override fun onError(code: Int, desc: String) {
                    logger.error("requestBattle failed code=$code desc=$desc")
                    ErrorLocalized.onError(code)
                }
            },
        )
    }

    /** Co-guests when the layout allows them, otherwise the choice of a co-guest layout. */
    fun showCoGuestEntry() {
        // Once a co-guest layout is on, the button opens the guest manager. Before that, it offers
        // the layouts with the stored mode preselected, and picking one enables it and opens the
        // manager.
        if (coGuestLinkEnabled) {
            AnchorManagerDialog(context, liveInfo.liveID, this).show()
            return
        }
        AnchorCoGuestModeSheet(context, LiveCoGuestSessionStore.mode(context, liveInfo.liveID)) { mode ->
            enableCoGuestLink(mode, true)
        }.show()
    }

    fun openCouponPanelFromCart() {
        // Armed before the cart opens, so the next onHostResumed leaves the push as it is.
        LiveAnchorOverlayGuard.armSkipPushRestart()
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART", mapOf("EVENT_PARAM_LIVE_ID" to liveInfo.liveID))
    }

    /** A comment box prefilled with prefix (e.g. "@name " when replying). */
    fun openAnchorCommentComposer(prefix: String) {
        val input = EditText(context).apply {
            setText(prefix)
            // The cursor goes after the prefix, so typing continues right after "@name ".
            setSelection(prefix.length)
            imeOptions = EditorInfo.IME_ACTION_SEND
            maxLines = 3
        }
        AlertDialog.Builder(context)
            .setView(input)
            .setNegativeButton(R.string.livekit_cancel, null)
            .setPositiveButton(R.string.livekit_send) { _, _ ->
                val text = input.text?.toString()?.trim().orEmpty()
                // Nothing is sent when the text is blank after trimming, or when the comment
                // policy forbids commenting.
                if (text.isNotEmpty() && LiveCommentPolicy.canComment()) {
                    BarrageStore.create(liveInfo.liveID).sendTextMessage(text, null, reportErrors("sendTextMessage"))
                }
            }
            .show()
    }

    suspend fun onDisableVisitorCntChange() {
        // Each of these collectors runs until the observer scope is cancelled, and each emission
        // only toggles a view's visibility.
        disableVisitorCount.collect { disabled -> audienceListView.visibility = if (disabled) View.GONE else View.VISIBLE }
    }

    suspend fun ondDisableCoGuestChange() {
        disableCoGuest.collect { disabled -> coGuestButton.visibility = if (disabled) View.GONE else View.VISIBLE }
    }

    suspend fun onDisableCoHostChange() {
        disableCoHost.collect { disabled -> pkButton.visibility = if (disabled) View.GONE else View.VISIBLE }
    }

    suspend fun onDisableBattleChange() {
        // Turning the flag off leaves the board's visibility as it was.
        disableBattle.collect { disabled -> battleInfoView.visibility = if (disabled) View.GONE else battleInfoView.visibility }
    }

    suspend fun onDisableLiveDataChange() {
        disableLiveData.collect { disabled -> liveDataView.visibility = if (disabled) View.GONE else View.VISIBLE }
    }

    /** The PK button ends the connection while another anchor is connected. */
    suspend fun onCoHostUserListChange() {
        // Any change to the connected co-hosts recomputes the PK button's label.
        CoHostStore.create(liveInfo.liveID).coHostState.connected.collect { refreshPkButton() }
    }

    /** While a connection request of this anchor waits for an answer, the PK button says so. */
    suspend fun onInWaitingChange() {
        CoHostStore.create(liveInfo.liveID).coHostState.invitees.collect { refreshPkButton() }
    }

    fun onCoGuestApplicantsChange(applicants: List<LiveUserInfo>) {
        // The badge shows the count, so 3 applicants show "3". An empty list hides it.
        applicantsBadge.text = applicants.size.toString()
        applicantsBadge.visibility = if (applicants.isEmpty()) View.GONE else View.VISIBLE
    }

    suspend fun onCoGuestUserListChange() {
        CoGuestStore.create(liveInfo.liveID).coGuestState.connected.collect { refreshCoGuestFloatStack() }
    }

    suspend fun onBattleStartChange() {
        BattleStore.create(liveInfo.liveID).battleState.currentBattleInfo.collect { info ->
            battleRunning = info.battleID.isNotEmpty()
            refreshPkButton()
        }
    }

    suspend fun onBattleUserChange() {
        BattleStore.create(liveInfo.liveID).battleState.battleUsers.collect { users ->
            LiveTrace.info("battle.users", liveInfo.liveID, data = users.joinToString(",") { it.userID })
        }
    }

    /** The final scores of a finished battle go to the trace log. */
    suspend fun onBattleResultDisplay() {
        // Remembers the previous battle ID. A change from a non-empty ID to an empty one marks a
        // battle's end and logs its scores once.
        var lastBattleId = ""
        BattleStore.create(liveInfo.liveID).battleState.currentBattleInfo.collect { info ->
            if (info.battleID.isEmpty() && lastBattleId.isNotEmpty()) {
                val scores = BattleStore.create(liveInfo.liveID).battleState.battleScore.value
                LiveTrace.info("battle.result", liveInfo.liveID, lastBattleId, "scores=$scores")
            }
            lastBattleId = info.battleID
        }
    }

    fun onReceivedBattleRequestChange(request: AnchorManager.BattleRequest?) {
        // Any change first closes the old dialog, so at most one invitation dialog is open. A null
        // request just closes it.
        pendingBattleDialog?.dismiss()
        pendingBattleDialog = null
        if (request == null) return
        val store = BattleStore.create(liveInfo.liveID)
        pendingBattleDialog = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.livekit_battle_invited, request.inviter.userName.ifBlank { request.inviter.userID }))
            .setNegativeButton(R.string.livekit_reject) { _, _ ->
                store.rejectBattle(request.battleId, reportErrors("rejectBattle"))
                // Rejecting clears the pending request locally right away. Accepting hands the
                // answer to BattleRequestResponseCallback instead.
                anchorManager?.battleManager?.onResponseBattle()
            }
            .setPositiveButton(R.string.livekit_accept) { _, _ ->
                store.acceptBattle(request.battleId, BattleRequestResponseCallback(this))
            }
            .show()
    }

    suspend fun onPipModeObserver() {
        pipMode.collect { inPip ->
            layoutComponentsContainer.visibility = if (inPip) View.GONE else View.VISIBLE
            battleInfoView.isPipMode.value = inPip
        }
    }

    /**
     * The product the anchor explains is published in the room metadata, so viewers show its card.
     * Runs until the observing scope ends.
     */
    suspend fun observeProductMetaChange() {
        val listener = ITUINotification { _, _, param ->
            val roomId = param?.get("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID")?.toString().orEmpty()
            // An event for another live is ignored. An event with no room ID is applied to this
            // live.
            if (roomId.isNotEmpty() && roomId != liveInfo.liveID) return@ITUINotification
            val json = param?.get("EVENT_PARAM_LIVE_PRODUCTS_JSON")?.toString().orEmpty()
            // The products JSON, or an empty string when it is absent, is written under
            // PRODUCT_META_KEY in the live metadata.
            LiveListStore.shared().updateLiveMetaData(hashMapOf(PRODUCT_META_KEY to json), reportErrors("updateLiveMetaData"))
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_CURRENT_PRODUCT_RESULT", listener)
        try {
            // Suspends until the coroutine is cancelled, so the listener stays registered for the
            // scope's lifetime and the finally block always unregisters it.
            suspendCancellableCoroutine<Unit> { }
        } finally {
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_CURRENT_PRODUCT_RESULT", listener)
        }
    }

    /** Logs the anchor's profile as the services see it, twice a minute, for display issues. */
    suspend fun observeAnchorProfileDiag() {
        while (true) {
            // The wait comes first, so the first snapshot is taken one interval after the loop
            // starts. The loop ends only when the scope is cancelled.
            delay(PROFILE_DIAG_INTERVAL_MS)
            LiveProfileDiag.snapshot("anchor_living_periodic")
        }
    }

    private fun finishLive(statisticsData: TUILiveListManager.LiveStatisticsData?) {
        // Runs at most once. release removes the listeners before the shared stores are cleared
        // and before onLiveEnded is called.
        if (ended) return
        ended = true
        release()
        LiveRoomMeta.clear(liveInfo.liveID)
        CoGuestMicUiStore.clear(liveInfo.liveID)
        LiveCoGuestSessionStore.setActive(context, liveInfo.liveID, false, null)
        LiveHostSession.markEnded()
        onLiveEnded?.invoke(statisticsData)
    }

    private fun addObserver() {
        // Any earlier scope is cancelled first, so collectors from a previous call stop.
        scope?.cancel()
        // SupervisorJob keeps one failing collector from cancelling the others. Dispatchers.Main
        // lets the collectors touch views.
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        val liveId = liveInfo.liveID
        TUIRoomEngine.sharedInstance().addObserver(roomObserver)
        BattleStore.create(liveId).addBattleListener(battleListener)
        CoHostStore.create(liveId).addCoHostListener(coHostListener)
        observerScope.showAudienceAndBarrage(liveId, liveInfoView, audienceListView, barrageListView)
        observerScope.launch {
            LiveListStore.shared().liveState.currentLive.collect { live ->
                if (live.liveID != liveId) return@collect
                if (LiveAccountAreaStyle.applyFromMeta(live.metaData)) {
                    LiveAccountAreaStyle.applyToViews(liveInfoView, audienceListView)
                }
                LiveCommentPolicy.applyFromMeta(live.metaData)
            }
        }
        observerScope.launch { observeDisableVisitorCntChange() }
        observerScope.launch { observeDisableCoGuestChange() }
        observerScope.launch { observeDisableCoHostChange() }
        observerScope.launch { observeDisableBattleChange() }
        observerScope.launch { observeCoHostUserListChange() }
        observerScope.launch { observeCoGuestApplicants() }
        observerScope.launch { observeCoGuestUserListChange() }
        observerScope.launch { logAnchorProfilePeriodically() }
        observerScope.launch { observeBattleRequest() }
        observerScope.launch { observeBattleResultDisplay() }
        observerScope.launch { observeBattleStartChange() }
        observerScope.launch { observeBattleUserChange() }
        observerScope.launch { observeDisableLiveDataChange() }
        observerScope.launch { observeInWaitingChange() }
        observerScope.launch { observePipModeChange() }
        observerScope.launch { observeProductMetaUpdates() }
        observerScope.launch {
            // The live's running time in the live data line.
            while (true) {
                // Counts whole minutes since this view was constructed, so 125 seconds shows 2.
                val minutes = (System.currentTimeMillis() - liveStartMillis) / 60_000L
                liveDataView.text = context.getString(R.string.livekit_live_data_duration, minutes)
                delay(30_000L)
            }
        }
    }

    /**
     * Set when the view is constructed, not when the service created the live.
     */
    private val liveStartMillis = System.currentTimeMillis()

    private fun refreshPkButton() {
        val coHost = CoHostStore.create(liveInfo.liveID).coHostState
        // The first match wins: a running battle, then a connected co-host, then a pending
        // invitation, and otherwise the default PK label.
        pkButton.setText(
            when {
                battleRunning -> R.string.livekit_battle_end
                coHost.connected.value.isNotEmpty() -> R.string.livekit_battle_start
                coHost.invitees.value.isNotEmpty() -> R.string.livekit_cohost_waiting
                else -> R.string.livekit_battle_pk
            }
        )
    }

    private fun onPkClicked() {
        val battleStore = BattleStore.create(liveInfo.liveID)
        // The owner is removed, so only other anchors count as connected.
        val connected = CoHostStore.create(liveInfo.liveID).coHostState.connected.value
            .filter { it.userID != liveInfo.liveOwner.userID }
        when {
            // During a battle, the button exits it. With an anchor connected, it starts a battle
            // with the first one. Otherwise it opens the PK sheet.
            battleRunning -> battleStore.exitBattle(battleStore.battleState.currentBattleInfo.value.battleID, reportErrors("exitBattle"))
            connected.isNotEmpty() -> startBattleAfterConnection(connected.first().userID)
            else -> AnchorPKBattleSheet(this).show()
        }
    }

    private fun onCoHostRequest(inviter: SeatUserInfo, extensionInfo: String) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.livekit_cohost_invited, inviter.userName.ifBlank { inviter.userID }))
            .setNegativeButton(R.string.livekit_reject) { _, _ ->
                CoHostStore.create(liveInfo.liveID).rejectHostConnection(inviter.liveID, reportErrors("rejectHostConnection"))
            }
            .setPositiveButton(R.string.livekit_accept) { _, _ ->
                CoHostStore.create(liveInfo.liveID).acceptHostConnection(
                    inviter.liveID,
                    ConnectionRequestCallback(extensionInfo, this, inviter.userID),
                )
            }
            .show()
    }

    /** Seat widgets of the live core view: each linked guest's seat gets its name label. */
    private inner class SeatWidgetsAdapter : LiveCoreView.VideoViewAdapter {
        override fun createCoGuestView(seatInfo: TUIRoomDefine.SeatFullInfo, viewLayer: ViewLayer): View? {
            // Only foreground layers of guest seats get widgets. The anchor's own seat and every
            // background layer get none.
            if (viewLayer != ViewLayer.FOREGROUND || seatInfo.userId == liveInfo.liveOwner.userID) return null
            return CoGuestForegroundWidgetsView(context).apply { init(liveInfo.liveID, seatInfo) }
        }

        /**
         * The co-host and battle views get no widgets from this adapter.
         */
        override fun createCoHostView(seatInfo: TUIRoomDefine.SeatFullInfo, viewLayer: ViewLayer): View? = null

        override fun createBattleView(battleUser: TUILiveBattleManager.BattleUser): View? = null

        override fun createBattleContainerView(): View? = null
    }

    private fun buildComponents() {
        addLiveTopBar(layoutComponentsContainer, liveInfoView, audienceListView) { confirmEndLive() }
        liveDataView.setTextColor(Color.WHITE)
        liveDataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        layoutComponentsContainer.addView(liveDataView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(16), dp(84), 0, 0)
        })

        // Starts hidden.
        floatStack.visibility = View.GONE
        layoutComponentsContainer.addView(floatStack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply {
            setMargins(0, 0, dp(8), dp(128))
        })
        layoutAnchorFloatInvite = TextView(context).apply {
            setText(R.string.livekit_anchor_co_guest)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(dp(10), dp(6), dp(10), dp(6))
            background = GradientDrawable().apply {
                setColor(0x99000000.toInt())
                cornerRadius = dp(14).toFloat()
            }
            // The initial visibility follows the co-guest flag read in init. Later it follows
            // finishEnableCoGuestLink and finishSoloRestore.
            visibility = if (coGuestLinkEnabled) View.VISIBLE else View.GONE
            setOnClickListener { AnchorManagerDialog(context, liveInfo.liveID, this@AnchorView).show() }
        }
        layoutComponentsContainer.addView(layoutAnchorFloatInvite, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dp(8)
        })

        layoutComponentsContainer.addView(barrageListView, LayoutParams(dp(280), dp(240), Gravity.BOTTOM or Gravity.START).apply {
            setMargins(dp(12), 0, 0, dp(72))
        })
        // The tapped comment's sender, text and pinnability go to LivePinnedCommentActions, along
        // with two actions: a profile sheet for the sender and a reply.
        barrageListView.onBarrageClick = { barrage ->
            val sender = barrage.sender
            val userInfo = TUIRoomDefine.UserInfo().apply {
                userId = sender.userID
                userName = sender.userName
                avatarUrl = sender.avatarURL
            }
            LivePinnedCommentActions.showIfManager(
                context,
                liveInfo.liveID,
                liveInfo.liveOwner.userID,
                sender.userID,
                sender.userName,
                barrage.textContent.orEmpty(),
                LivePinnedCommentActions.isPinnable(barrage),
                onViewProfile = { AudienceBarrageUserSheet(context, sender, null, liveInfo.liveID).show() },
                onReply = CommentReplyPrefixAction(userInfo, sender.userID, this),
            )
        }

        val bottom = LinearLayout(context).apply {
            // Gets a fixed ID, so the bottom bar can be found by R.id.cl_function.
            id = R.id.cl_function
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        // A frame, so the applicants badge can sit over the button's top-end corner.
        val coGuest = FrameLayout(context)
        coGuest.addView(bottomButton(R.string.livekit_anchor_co_guest) { showCoGuestEntry() })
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
        // disableCoGuest hides this frame, so the button and its badge are hidden together.
        coGuestButton = coGuest
        bottom.addView(coGuest)
        // Kept as a TextView so refreshPkButton can change its label.
        pkButton = bottomButton(R.string.livekit_battle_pk) { onPkClicked() } as TextView
        bottom.addView(pkButton)
        // The more-functions popup gets no pause action. A ratio change there only stores
        // canvasRatio, and its comment entry opens the composer with no prefix.
        bottom.addView(bottomButton(R.string.livekit_anchor_more) {
            AnchorLivingMoreFunctionPopup.show(
                context,
                liveCoreView,
                liveInfo.liveID,
                onPauseLive = null,
                onLandscapeRatioChanged = { canvasRatio = it },
                onOpenComment = { openAnchorCommentComposer("") },
            )
        })
        bottom.addView(bottomButton(R.string.livekit_end_live) { confirmEndLive() })
        layoutComponentsContainer.addView(bottom, LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM).apply {
            setMargins(dp(12), 0, dp(12), dp(12))
        })
    }

    private fun reportErrors(action: String) = logger.reportErrors(action)

    private fun bottomButton(titleRes: Int, onClick: () -> Unit): View =
        styleBarButton(TextView(context).apply { setText(titleRes) }, 14, onClick)

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        // Wait after the live is created before the prepare page's mirror and resolution are
        // applied.
        const val PREPARED_ENGINE_DELAY_MS = 1500L
        // Interval between profile snapshots in observeAnchorProfileDiag.
        const val PROFILE_DIAG_INTERVAL_MS = 20000L
        const val PRODUCT_META_KEY = "product_info"
        // Seconds a battle invitation waits for an answer.
        const val BATTLE_REQUEST_TIMEOUT_SECONDS = 10
    }
}

/*
 * A viewer's live room screen, drawn over the live video. `init` lays out the views using what is
 * known beforehand. `join` enters the live, and only on success registers the live-list, guest and
 * room listeners and starts the flow collectors in a main-thread scope. `release` undoes all of
 * that and closes the dialogs, and `leave` calls it before leaving. Co-guest state lives in
 * `applied`, `withdrawingCoGuestApplication` and the cached waiting sheet, and
 * `onLinkStatusChange` turns it into the link button's text and visibility.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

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
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestOfflineInviteStore
import com.callanex.uikit.livekit.common.CoGuestTemplatePolicy
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.LiveChatGroupSession
import com.callanex.uikit.livekit.common.LiveCommentPolicy
import com.callanex.uikit.livekit.common.LiveDisplaySeedHolder
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.component.audiencelist.AudienceListView
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveAccountAreaStyle
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePublicScreenStyle
import com.callanex.uikit.livekit.features.audiencecontainer.manager.AudienceManager
import com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets.BattleInfoView
import com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel.CoGuestApplicantItem
import com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel.CoGuestWaitingListDialog
import com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel.LinkSettingDialog
import com.callanex.tuikit.common.permission.PermissionCallback
import com.callanex.tuikit.common.permission.PermissionRequester
import com.callanex.uikit.livekit.common.CoGuestCameraOpen
import com.callanex.uikit.livekit.common.RemoteCameraInviteMessage
import com.callanex.uikit.livekit.common.RemoteMicControlMessage
import com.callanex.uikit.livekit.common.RoomControlMessage
import com.callanex.uikit.livekit.common.ui.addLiveTopBar
import com.callanex.uikit.livekit.common.ui.showAudienceAndBarrage
import com.callanex.uikit.livekit.common.ui.styleBarButton
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestState
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener
import io.trtc.tuikit.atomicxcore.api.live.LiveListState
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatState
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import toast.ToastUtil

/**
 * A viewer's live screen: the live video, the anchor card and viewers strip, the public screen,
 * and the bottom bar (comment, like, gift, share, join the live as co-guest).
 */
class AudienceView(context: Context) : FrameLayout(context) {

    val logger = LiveKitLogger.getFeaturesLogger("AudienceView")

    /**
     * Set by `init` and replaced with the server's copy on a successful join. The getters below
     * read it, so they throw if they are used before `init`.
     */
    lateinit var liveInfo: LiveInfo
    lateinit var audienceManager: AudienceManager

    /**
     * Each of these getters asks the store again on every read. The co-guest and seat getters look
     * up the store by the current `liveInfo.liveID`.
     */
    val liveListState: LiveListState
        get() = LiveListStore.shared().liveState
    val coGuestState: CoGuestState
        get() = CoGuestStore.create(liveInfo.liveID).coGuestState
    val liveSeatState: LiveSeatState
        get() = LiveSeatStore.create(liveInfo.liveID).liveSeatState

    /** Called once the live is over for this viewer, with the text to show. */
    var onLiveEnded: ((String) -> Unit)? = null

    /**
     * The waiting-list sheet, created on the first link tap and reused afterwards. Guest responses
     * and `updateWaitingApplicants` update it while it exists, and `release` dismisses it and
     * clears it.
     */
    var coGuestWaitingListDialog: CoGuestWaitingListDialog? = null
    /**
     * True from the moment a withdrawal is sent until it succeeds. Meanwhile
     * `updateWaitingApplicants` does not recompute `applied` from the applicants list.
     */
    var withdrawingCoGuestApplication = false
    var justWithdrewCoGuestApplication = false
    var lastCanvasTemplateId = 0

    private val liveCoreView = LiveCoreView(context)
    private val componentsContainer = FrameLayout(context)
    private val liveInfoView = LiveInfoView(context)
    private val audienceListView = AudienceListView(context)
    private val barrageListView = BarrageListView(context)
    private val battleInfoView = BattleInfoView(context)
    private val linkButton = TextView(context)
    private val productCard = TextView(context)
    private val orientationButton = TextView(context)
    /**
     * Created on a successful join from the chat group id.
     */
    private var groupSession: LiveChatGroupSession? = null
    private var linkSettingDialog: LinkSettingDialog? = null
    /**
     * The scope of every flow collector. `addObserver` creates it and `release` cancels it and
     * sets it to null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Whether this viewer has a co-guest application pending. When the viewer is not on a seat, it
     * selects the "waiting" text of the link button.
     */
    private var applied = false
    /** Opened from a co-guest invitation card: the anchor's next invitation is accepted without asking. */
    private var autoAcceptInvitation = false
    /**
     * The latest applicants list, kept so that a waiting sheet opened later starts with current
     * data.
     */
    private var waitingApplicants: List<CoGuestApplicantItem> = emptyList()

    /**
     * The shared live list store reports events for any live, so each callback first checks the
     * live id. An end and a kick both go to `onLiveEnded`; for a kick, the server's message is
     * used unless it is blank.
     */
    private val liveListListener = object : LiveListListener() {
        override fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) {
            if (liveID == liveInfo.liveID) onLiveEnded?.invoke(context.getString(R.string.livekit_live_ended))
        }

        override fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) {
            if (liveID == liveInfo.liveID) onLiveEnded?.invoke(message.ifBlank { context.getString(R.string.livekit_kicked_out) })
        }
    }

    /** The anchor's requests about this viewer's microphone and camera while on a seat. */
    private val roomObserver = object : TUIRoomObserver() {
        // A parsed microphone message always returns here, whatever its target, so it never
        // reaches the camera parsing below. `post` runs the dialogs on this view's UI thread.
        override fun onReceiveCustomMessage(message: TUIRoomDefine.RoomCustomMessage) {
            val selfId = selfUserId()
            RemoteMicControlMessage.parse(message)?.let { event ->
                if (event.action == RoomControlMessage.ACTION_INVITE && event.targetUserId == selfId) {
                    post { onMicInvite(event.senderId, event.requestId) }
                }
                return
            }
            // Camera messages are handled only when they target this user. An invitation opens a
            // dialog. An apply result goes to the open link settings dialog, and is dropped if
            // there is none. Any other action is ignored.
            val camera = RemoteCameraInviteMessage.parse(message) ?: return
            if (camera.targetUserId != selfId) return
            when (camera.action) {
                RoomControlMessage.ACTION_INVITE -> post { onCameraInvite(camera.senderId, camera.requestId) }
                RemoteCameraInviteMessage.ACTION_APPLY_RESULT ->
                    post { linkSettingDialog?.onCameraApplyResult(camera.requestId, camera.value) }
            }
        }
    }

    private val guestListener = object : GuestListener() {
        // Any answer ends the application. The flag and the sheet are reset and the sheet is
        // closed, and a toast appears only when the anchor declined.
        override fun onGuestApplicationResponded(isAccept: Boolean, hostUser: LiveUserInfo) {
            applied = false
            coGuestWaitingListDialog?.setApplicationApplied(false)
            coGuestWaitingListDialog?.dismiss()
            if (!isAccept) ToastUtil.show(context.getString(R.string.livekit_coguest_rejected))
            onLinkStatusChange()
        }

        override fun onHostInvitationReceived(hostUser: LiveUserInfo) {
            // The auto-accept flag is cleared on the first invitation, so only that one is
            // accepted without a prompt.
            if (autoAcceptInvitation) {
                autoAcceptInvitation = false
                // `hostUser.userID` is the key passed to both accept and reject.
                CoGuestStore.create(liveInfo.liveID).acceptInvitation(hostUser.userID, reportErrors("acceptInvitation"))
                return
            }
            android.app.AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.livekit_coguest_invited, hostUser.userName.ifBlank { hostUser.userID }))
                .setNegativeButton(R.string.livekit_reject) { _, _ -> rejectHostInvitation(hostUser.userID) }
                .setPositiveButton(R.string.livekit_accept) { _, _ ->
                    CoGuestStore.create(liveInfo.liveID).acceptInvitation(hostUser.userID, reportErrors("acceptInvitation"))
                }
                .show()
        }

        override fun onKickedOffSeat(seatIndex: Int, hostUser: LiveUserInfo) {
            ToastUtil.show(context.getString(R.string.livekit_coguest_kicked_off_seat))
            // Refreshes the link button. It reads the connected list, so its text reflects that
            // list as it stands now.
            onLinkStatusChange()
        }
    }

    /** Shows the room with what is known before joining (the list card's owner, title, cover). */
    fun init(roomId: String, seed: LiveInfo?) {
        // Uses the caller's seed, or a bare `LiveInfo` holding only `roomId`. It is passed through
        // `LiveDisplaySeedHolder.applyTo`, and the bare `LiveInfo` is the fallback when that
        // returns null.
        liveInfo = LiveDisplaySeedHolder.applyTo(seed ?: LiveInfo(liveID = roomId)) ?: LiveInfo(liveID = roomId)
        audienceManager = AudienceManager(roomId)
        liveCoreView.viewType = CoreViewType.PLAY_VIEW
        liveCoreView.liveId = roomId
        // In a `FrameLayout`, children added later draw on top. The video sits at the bottom,
        // battle info is 96dp from the top above it, and the controls container is above both.
        addView(liveCoreView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(battleInfoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (96 * resources.displayMetrics.density).toInt()
        })
        addView(componentsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        buildComponents()
        // Shows the anchor card from the seed right away, before any join.
        liveInfoView.init(liveInfo)
    }

    /** Joins the live; onResult(false, message) when the room could not be entered. */
    fun join(groupId: String?, onResult: (Boolean, String) -> Unit) {
        // Read before joining, so the flag is already set once the guest listener is registered on
        // success.
        autoAcceptInvitation = CoGuestOfflineInviteStore.consumeAutoAcceptOnJoin(liveInfo.liveID)
        LiveListStore.shared().joinLive(liveInfo.liveID, object : LiveInfoCompletionHandler {
            override fun onSuccess(liveInfo: LiveInfo) {
                // Inside this callback, `liveInfo` is the server's result; it shadows the field.
                // The lines below that read `liveInfo.liveID` or `metaData` use that result.
                this@AudienceView.liveInfo = LiveDisplaySeedHolder.applyTo(liveInfo) ?: liveInfo
                liveInfoView.init(this@AudienceView.liveInfo)
                // Listeners are added only after a successful join, and `release` removes them. A
                // failed join leaves nothing to undo.
                LiveListStore.shared().addLiveListListener(liveListListener)
                CoGuestStore.create(liveInfo.liveID).addGuestListener(guestListener)
                TUIRoomEngine.sharedInstance().addObserver(roomObserver)
                battleInfoView.init(audienceManager, liveInfo.liveOwner.userID)
                // A group id from the caller wins. Otherwise the id stored in the live's metadata
                // is used, and it may be null.
                groupSession = LiveChatGroupSession(liveInfo.liveID, groupId ?: liveInfo.metaData[LiveChatGroupSession.META_KEY_GROUP_ID])
                // Runs after the field is replaced, so the collectors filter by the joined live's
                // id.
                addObserver()
                onResult(true, "")
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("joinLive failed code=$code desc=$desc")
                onResult(false, desc)
            }
        })
    }

    /** Leaves the live (and the seat, when on one). */
    fun leave(callback: ((Boolean) -> Unit)?) {
        // Stops the collectors and listeners before leaving, so no callback reaches this view
        // during the leave. The callback only receives whether the leave succeeded.
        release()
        LiveListStore.shared().leaveLive(object : CompletionHandler {
            override fun onSuccess() {
                callback?.invoke(true)
            }

            override fun onFailure(code: Int, desc: String) {
                logger.error("leaveLive failed code=$code desc=$desc")
                callback?.invoke(false)
            }
        })
    }

    /** In the floating window only the video shows. */
    fun setPictureInPictureMode(inPip: Boolean) {
        // `GONE` hides every overlay at once, leaving only the video and the battle view.
        componentsContainer.visibility = if (inPip) View.GONE else View.VISIBLE
        battleInfoView.mediaState.isPictureInPictureMode.value = inPip
    }

    fun release() {
        // Cancelling the scope stops every collector started in `addObserver`.
        scope?.cancel()
        scope = null
        battleInfoView.release()
        // If `liveInfo` was never set, the `lateinit` read throws and `runCatching` swallows the
        // error. Removing listeners that were never added is caught the same way, so `release` can
        // be called before a join.
        runCatching {
            LiveListStore.shared().removeLiveListListener(liveListListener)
            CoGuestStore.create(liveInfo.liveID).removeGuestListener(guestListener)
            TUIRoomEngine.sharedInstance().removeObserver(roomObserver)
        }
        linkSettingDialog?.dismiss()
        linkSettingDialog = null
        coGuestWaitingListDialog?.dismiss()
        coGuestWaitingListDialog = null
    }

    fun rejectHostInvitation(invitationId: String) {
        CoGuestStore.create(liveInfo.liveID).rejectInvitation(invitationId, reportErrors("rejectInvitation"))
    }

    /**
     * `count` goes to the sheet separately from `items`, so the shown total need not equal the
     * list's size.
     */
    fun updateWaitingApplicants(items: List<CoGuestApplicantItem>, count: Int) {
        waitingApplicants = items
        coGuestWaitingListDialog?.update(items, count)
        val selfId = selfUserId()
        // The applicants list is the truth once an application went out: being in it means
        // applied, and leaving it (accepted, rejected or withdrawn) ends the application.
        if (!withdrawingCoGuestApplication) applied = items.any { it.userId == selfId }
        onLinkStatusChange()
    }

    /** The viewer's own co-guest application: the link button and the waiting sheet show it. */
    private fun setApplied(value: Boolean) {
        // Keeps the flag, the sheet and the link button in step.
        applied = value
        coGuestWaitingListDialog?.setApplicationApplied(value)
        onLinkStatusChange()
    }

    fun isExplicitChatRoom(): Boolean = CoGuestTemplatePolicy.isChatRoomLive(liveInfo)

    /**
     * The product the anchor is explaining, as a card; a tap opens it through the host app. Null
     * hides the card.
     */
    fun showCurrentProduct(product: org.json.JSONObject?) {
        // `optLong` returns 0 for a missing or non-numeric `goodsId`, so such a product hides the
        // card.
        if (product == null || product.optLong("goodsId") <= 0) {
            productCard.visibility = View.GONE
            return
        }
        productCard.text = context.getString(
            R.string.livekit_product_card,
            product.optString("name"),
            product.optString("priceLabel"),
        )
        productCard.visibility = View.VISIBLE
        // The listener captures this product. A later call replaces both the text and the
        // listener.
        productCard.setOnClickListener {
            // Hands the product id, goods id, room, group and trigger to the host app as a core
            // event.
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", mapOf(
                "EVENT_PARAM_LIVE_PRODUCT_ID" to product.optLong("id"),
                "EVENT_PARAM_LIVE_PRODUCT_GOODS_ID" to product.optLong("goodsId"),
                "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID" to liveInfo.liveID,
                "EVENT_PARAM_LIVE_PRODUCT_GROUP_ID" to liveInfo.metaData[LiveChatGroupSession.META_KEY_GROUP_ID].orEmpty(),
                "EVENT_PARAM_LIVE_PRODUCT_TRIGGER" to "product_card",
            ))
        }
    }

    /** Co-guest linking is on when the live has seats for guests. */
    fun coGuestLinkEnabled(): Boolean = liveInfo.isSeatEnabled && liveInfo.maxSeatCount > 1

    /** The link button follows this viewer's state: on a seat, waiting, or free to apply. */
    fun onLinkStatusChange() {
        val selfId = selfUserId()
        // If the state cannot be read, the viewer counts as not on a seat.
        val onSeat = runCatching { coGuestState.connected.value.any { it.userID == selfId } }.getOrDefault(false)
        linkButton.setText(
            when {
                onSeat -> R.string.livekit_coguest_leave_seat
                applied -> R.string.livekit_coguest_waiting
                else -> R.string.livekit_coguest_apply
            }
        )
        linkButton.visibility = if (coGuestLinkEnabled()) View.VISIBLE else View.GONE
    }

    /** Seat layout changes only matter here for the orientation button and the chat-room overlay. */
    fun reconcileCoGuestSeatLayout() {
        refreshSwitchOrientationButton()
    }

    /** While this viewer is on a seat with the camera off, others see the avatar instead. */
    fun syncLocalMuteImageForCoGuest() {
        val selfId = selfUserId()
        // Returns when the viewer is not on a seat. Otherwise it only logs the camera and
        // microphone status.
        val self = runCatching { coGuestState.connected.value.firstOrNull { it.userID == selfId } }.getOrNull() ?: return
        logger.info("co-guest self camera=${self.cameraStatus} microphone=${self.microphoneStatus}")
    }

    fun refreshChatRoomOwnerVideoOverlay() {
        liveCoreView.requestLayout()
    }

    /** Landscape lives (canvas wider than tall) offer to turn the screen. */
    fun refreshSwitchOrientationButton() {
        val canvas = runCatching { liveSeatState.canvas.value }.getOrNull()
        // Example: a 1280×720 canvas shows the button, while 720×1280, or a height of 0, hides it.
        orientationButton.visibility = if (canvas != null && canvas.w > canvas.h && canvas.h > 0) View.VISIBLE else View.GONE
    }

    private fun addObserver() {
        // Cancels any earlier scope, so a repeated join does not run two sets of collectors.
        // `SupervisorJob` keeps one failing collector from cancelling the others, and
        // `Dispatchers.Main` lets them touch views.
        scope?.cancel()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        val liveId = liveInfo.liveID
        observerScope.showAudienceAndBarrage(liveId, liveInfoView, audienceListView, barrageListView)
        observerScope.launch {
            liveListState.currentLive.collect { live ->
                if (live.liveID != liveId) return@collect
                // Comment and anonymity policies are re-read from every metadata update.
                LiveCommentPolicy.applyFromMeta(live.metaData)
                LiveViewerAnonymous.applyFromMeta(live.metaData)
                // The style objects return true when they apply something from the metadata, and
                // only then are the views restyled.
                if (LiveAccountAreaStyle.applyFromMeta(live.metaData)) {
                    LiveAccountAreaStyle.applyToViews(liveInfoView, audienceListView)
                }
                if (LivePublicScreenStyle.applyFromMeta(live.metaData)) {
                    // Example: a preview height of 200dp at density 3.0 gives 600px for the public
                    // screen.
                    val density = resources.displayMetrics.density
                    barrageListView.applyStyle(
                        (LivePublicScreenStyle.previewHeightDp() * density).toInt(),
                        LivePublicScreenStyle.textSizeSp(),
                    )
                }
            }
        }
        // These collectors share the same scope, so `release` ends them along with the rest.
        observerScope.launch { observeLiveProductInfo() }
        observerScope.launch { observeApplicants() }
        observerScope.launch { observeConnectedSeats() }
        observerScope.launch { observeLiveCanvas() }
    }

    private fun buildComponents() {
        // The top bar's close action asks the host app, through a core event, to destroy the live
        // view.
        addLiveTopBar(componentsContainer, liveInfoView, audienceListView) {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", null)
        }
        // The public screen is 280×240dp at the bottom left. Its 72dp bottom margin clears the
        // 56dp bar and the bar's 12dp bottom margin, which total 68dp.
        componentsContainer.addView(barrageListView, LayoutParams(dp(280), dp(240), Gravity.BOTTOM or Gravity.START).apply {
            setMargins(dp(12), 0, 0, dp(72))
        })
        // A tap on a comment opens its sender's card, unless anonymous viewing hides who they are.
        barrageListView.onBarrageClick = { barrage ->
            if (LiveViewerAnonymous.canViewAudienceIdentity() || !LiveViewerAnonymous.shouldMaskAudience(barrage.sender.userID)) {
                AudienceBarrageUserSheet(context, barrage.sender, null, liveInfo.liveID).show()
            }
        }
        productCard.setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        productCard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        productCard.setPadding(dp(10), dp(8), dp(10), dp(8))
        productCard.maxWidth = dp(180)
        productCard.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(8).toFloat()
        }
        // Hidden until `showCurrentProduct` receives a product with a positive goods id.
        productCard.visibility = View.GONE
        componentsContainer.addView(productCard, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply {
            setMargins(0, 0, dp(12), dp(76))
        })
        orientationButton.setText(R.string.livekit_switch_orientation)
        orientationButton.setTextColor(Color.WHITE)
        orientationButton.visibility = View.GONE
        orientationButton.setOnClickListener {
            // A context that is not an `Activity` makes the tap do nothing.
            val activity = context as? android.app.Activity ?: return@setOnClickListener
            // Landscape becomes portrait. Any other requested orientation, unspecified included,
            // becomes landscape.
            activity.requestedOrientation =
                if (activity.requestedOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }
        componentsContainer.addView(orientationButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.END).apply {
            marginEnd = dp(12)
        })

        val bottom = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val input = EditText(context).apply {
            setHint(R.string.livekit_comment_hint)
            setHintTextColor(0x99FFFFFF.toInt())
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            maxLines = 1
            imeOptions = EditorInfo.IME_ACTION_SEND
            inputType = android.text.InputType.TYPE_CLASS_TEXT
            setPadding(dp(12), dp(6), dp(12), dp(6))
            background = GradientDrawable().apply {
                setColor(0x66000000)
                cornerRadius = dp(18).toFloat()
            }
        }
        input.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEND) return@setOnEditorActionListener false
            sendComment(view.text?.toString().orEmpty())
            // The field is cleared after every send action, even when `sendComment` drops a blank
            // or refused comment.
            view.text = ""
            true
        }
        // A width of 0 with weight 1 gives the input all the width the buttons leave.
        bottom.addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // Hidden until `onLinkStatusChange` finds linking enabled.
        linkButton.visibility = View.GONE
        bottom.addView(styleButton(linkButton) { onLinkClicked() })
        bottom.addView(styleButton(TextView(context).apply { setText(R.string.livekit_audience_like) }) { sendLike() })
        bottom.addView(styleButton(TextView(context).apply { setText(R.string.livekit_audience_gift) }) {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_GIFT_PANEL", mapOf(
                "EVENT_PARAM_GIFT_TRTC_ROOM_ID" to liveInfo.liveID,
                "EVENT_PARAM_GIFT_GROUP_ID" to liveInfo.metaData[LiveChatGroupSession.META_KEY_GROUP_ID].orEmpty(),
            ))
        })
        bottom.addView(styleButton(TextView(context).apply { setText(R.string.livekit_audience_share) }) { share() })
        componentsContainer.addView(bottom, LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM).apply {
            setMargins(dp(12), 0, dp(12), dp(12))
        })
    }

    private fun sendComment(text: String) {
        val content = text.trim()
        // Blank or all-space text sends nothing. When the comment policy gives a reason, that
        // reason is shown as a toast instead of sending.
        if (content.isEmpty()) return
        LiveCommentPolicy.denyReason()?.let { reason ->
            ToastUtil.show(context.getString(reason.stringRes))
            return
        }
        BarrageStore.create(liveInfo.liveID).sendTextMessage(content, null, reportErrors("sendTextMessage"))
    }

    private fun sendLike() {
        // Each tap sends one like and also tells the host app through a core event.
        LikeStore.create(liveInfo.liveID).sendLike(1, reportErrors("sendLike"))
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_AUDIENCE_SEND_LIKE", mapOf("EVENT_PARAM_LIVE_ID" to liveInfo.liveID))
    }

    private fun share() {
        val params = mapOf(
            "EVENT_PARAM_LIVE_ID" to liveInfo.liveID,
            "EVENT_PARAM_LIVE_SHARE_HOST_NAME" to liveInfo.liveOwner.userName,
            "live_cover" to liveInfo.coverURL,
            "live_title" to liveInfo.liveName,
        )
        // The same parameters go to two events: one for sharing and one for sending the live by
        // direct message.
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_AUDIENCE_ADD_SHARE", params)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SHARE_LIVE_DM", params)
    }

    /** Apply, withdraw, or leave the seat, depending on where this viewer stands. */
    private fun onLinkClicked() {
        val selfId = selfUserId()
        val store = CoGuestStore.create(liveInfo.liveID)
        // This check does not use `runCatching` as `onLinkStatusChange` does, so it runs only when
        // the co-guest state can be read.
        if (coGuestState.connected.value.any { it.userID == selfId }) {
            // A viewer already on a seat gets the link settings dialog, which is created once and
            // reused.
            val settings = linkSettingDialog ?: LinkSettingDialog(context, liveInfo.liveID, liveInfo.liveOwner.userID)
                .also { linkSettingDialog = it }
            settings.show()
            return
        }
        // The sheet is built once. Its callbacks keep the `store` and `selfId` from the first tap.
        val dialog = coGuestWaitingListDialog ?: CoGuestWaitingListDialog(
            context,
            selfId,
            onApply = {
                // Waiting from the moment the request goes out; the answer (any reply, a timeout
                // included) or a failure ends it.
                setApplied(true)
                store.applyForSeat(-1, 60, null, object : CompletionHandler {
                    override fun onSuccess() = setApplied(false)

                    override fun onFailure(code: Int, desc: String) {
                        setApplied(false)
                        ErrorLocalized.onError(code)
                    }
                })
            },
            onWithdraw = {
                withdrawingCoGuestApplication = true
                store.cancelApplication(object : CompletionHandler {
                    override fun onSuccess() {
                        withdrawingCoGuestApplication = false
                        // Set once the withdrawal succeeds. The waiting flag is then cleared
                        // through `setApplied`.
                        justWithdrewCoGuestApplication = true
                        setApplied(false)
                    }

                    override fun onFailure(code: Int, desc: String) {
                        // The failure is passed to the cancel callback helper together with this
                        // view.
                        CancelCoGuestRequestDialogCallback(this@AudienceView)(code, desc)
                    }
                })
            },
        ).also { coGuestWaitingListDialog = it }
        // Brings the reused sheet up to date with the current application and the latest
        // applicants before it shows.
        dialog.setApplicationApplied(applied)
        dialog.update(waitingApplicants, waitingApplicants.size)
        dialog.show()
    }

    /** The anchor asks this guest to open the microphone; the guest may decline. */
    private fun onMicInvite(anchorUserId: String, requestId: String) {
        // Rejecting replies false at once. Accepting first asks for `RECORD_AUDIO`, and
        // `MicInvitePermissionCallback` carries the anchor id and request id forward for the
        // reply.
        android.app.AlertDialog.Builder(context)
            .setMessage(R.string.livekit_coguest_mic_invite)
            .setNegativeButton(R.string.livekit_reject) { _, _ ->
                RemoteMicControlMessage.sendResult(liveInfo.liveID, anchorUserId, requestId, false)
            }
            .setPositiveButton(R.string.livekit_accept) { _, _ ->
                PermissionRequester.request(
                    context,
                    android.Manifest.permission.RECORD_AUDIO,
                    MicInvitePermissionCallback(this, anchorUserId, requestId),
                )
            }
            .show()
    }

    /** The anchor asks this voice guest to switch to video. */
    private fun onCameraInvite(anchorUserId: String, requestId: String) {
        // Accepting needs the camera permission, and a denial replies false. Once the permission
        // is granted, the camera is opened with retries. Success replies true, while failure shows
        // a toast and replies false.
        android.app.AlertDialog.Builder(context)
            .setMessage(R.string.livekit_coguest_camera_invite)
            .setNegativeButton(R.string.livekit_reject) { _, _ ->
                RemoteCameraInviteMessage.sendResult(liveInfo.liveID, anchorUserId, requestId, false)
            }
            .setPositiveButton(R.string.livekit_accept) { _, _ ->
                PermissionRequester.request(context, android.Manifest.permission.CAMERA, object : PermissionCallback() {
                    override fun onGranted() {
                        CoGuestCameraOpen.openLocalWithRetry(
                            audienceManager.deviceStore,
                            { RemoteCameraInviteMessage.sendResult(liveInfo.liveID, anchorUserId, requestId, true) },
                        ) { desc ->
                            ToastUtil.show(desc)
                            RemoteCameraInviteMessage.sendResult(liveInfo.liveID, anchorUserId, requestId, false)
                        }
                    }

                    override fun onDenied() {
                        RemoteCameraInviteMessage.sendResult(liveInfo.liveID, anchorUserId, requestId, false)
                    }
                })
            }
            .show()
    }

    private fun reportErrors(action: String) = logger.reportErrors(action)

    private fun styleButton(view: TextView, onClick: () -> Unit): View = styleBarButton(view, 12, onClick)

    /**
     * An empty string when the login call fails or returns null. Then only an empty user id can
     * match it.
     */
    private fun selfUserId(): String = runCatching { TUILogin.getUserId().orEmpty() }.getOrDefault("")

    /**
     * Rounds to the nearest pixel. For example, 12dp at density 2.625 is 31.5, which becomes 32.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}

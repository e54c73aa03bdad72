/*
 * Shows pinned comments as a vertical stack of cards on the audience screen. The stack sits below
 * the coupon card, or the top bar, and below any visible reservation float. start seeds state from
 * room metadata and registers with LivePinnedCommentSync and the TUIRoomEngine observer; stop
 * undoes both and clears the stack. Listener callbacks, custom room messages and applyMeta all end
 * in render, which rebuilds every card and then calls reposition. When pins are manageable,
 * tapping a card confirms and then either unpins directly or asks the owner to unpin.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.DisplayNameUtils
import com.callanex.uikit.livekit.common.LivePinnedCommentSync
import com.callanex.uikit.livekit.common.LiveRoomSelfRole
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.common.ui.LiveActionConfirmDialog
import com.callanex.uikit.livekit.component.barrage.view.setBarrageEmojiText

/** Pinned comment(s) below the coupon card (or top bar) on the audience screen. */
class LivePinnedCommentFloatController(
    private val context: Context,
    private val stackView: LinearLayout,
    private val couponEntryView: View,
    private val topBarView: View,
    private val reservationFloatView: View?,
    private val roomIdProvider: () -> String,
    private val ownerIdProvider: () -> String,
    private val cleanScreenProvider: () -> Boolean
) : LivePinnedCommentSync.Listener {

    companion object {
        private const val START_MARGIN_DP = 12f
        private const val GAP_BELOW_DP = 13f
        private const val CARD_GAP_DP = 10f
    }

    private val density = context.resources.displayMetrics.density
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28px.
     */
    private val cardGapPx = (CARD_GAP_DP * density + 0.5f).toInt()
    /**
     * Makes start and stop run once each, and stops render from drawing before start or after
     * stop.
     */
    private var started = false

    private val roomObserver = object : TUIRoomObserver() {
        override fun onReceiveCustomMessage(message: TUIRoomDefine.RoomCustomMessage) {
            // Only messages that applyMessage accepts trigger a redraw, and the redraw is posted
            // to run on stackView's UI thread.
            if (LivePinnedCommentSync.applyMessage(message)) {
                stackView.post { render(LivePinnedCommentSync.current(roomIdProvider.invoke())) }
            }
        }
    }

    fun start(roomMeta: Map<String, String>?) {
        // A repeated start is ignored, so the observer and listener are never registered twice.
        if (started) return
        started = true
        val roomId = roomIdProvider.invoke()
        // The room is bound and its metadata applied before registering, so the final render reads
        // state for this room.
        LivePinnedCommentSync.bindRoom(roomId)
        LivePinnedCommentSync.applyFromMeta(roomMeta, roomId)
        LivePinnedCommentSync.addListener(this)
        TUIRoomEngine.sharedInstance().addObserver(roomObserver)
        render(LivePinnedCommentSync.current(roomId))
    }

    fun stop() {
        if (!started) return
        started = false
        // Both registrations made in start are removed here, so no further updates reach a stopped
        // controller.
        TUIRoomEngine.sharedInstance().removeObserver(roomObserver)
        LivePinnedCommentSync.removeListener(this)
        stackView.removeAllViews()
        stackView.visibility = View.GONE
    }

    fun applyMeta(roomMeta: Map<String, String>?) {
        val roomId = roomIdProvider.invoke()
        // Redraws only when applyFromMeta reports that it applied something.
        if (LivePinnedCommentSync.applyFromMeta(roomMeta, roomId)) {
            render(LivePinnedCommentSync.current(roomId))
        }
    }

    fun onCleanScreenChanged() {
        // Entering clean screen just hides the stack, while leaving it rebuilds the cards from
        // current state.
        if (cleanScreenProvider.invoke()) {
            stackView.visibility = View.GONE
        } else {
            render(LivePinnedCommentSync.current(roomIdProvider.invoke()))
        }
    }

    fun onAdminRoleChanged() {
        // A role change can change canManagePins, so the cards are rebuilt to add or drop their
        // tap handlers.
        if (!started || cleanScreenProvider.invoke()) return
        render(LivePinnedCommentSync.current(roomIdProvider.invoke()))
    }

    /** Coupon entry card visibility changed; the stack is repositioned. */
    fun onCouponVisibilityChanged() {
        // A hidden stack is skipped here and gets positioned by reposition on its next render.
        if (stackView.visibility == View.VISIBLE) {
            reposition()
        }
    }

    fun onReservationVisibilityChanged() {
        if (stackView.visibility == View.VISIBLE) {
            reposition()
        }
    }

    override fun onPinnedCommentsChanged(roomId: String, items: List<LivePinnedCommentSync.Item>) {
        // Notifications for any other room are ignored.
        if (roomId != roomIdProvider.invoke()) return
        stackView.post { render(items) }
    }

    /** Rebuilds the card stack; cards can be tapped to remove them when the user may manage pins. */
    private fun render(items: List<LivePinnedCommentSync.Item>) {
        if (!started) return
        // An empty list or clean screen clears and hides the stack instead of showing an empty
        // box.
        if (cleanScreenProvider.invoke() || items.isEmpty()) {
            stackView.removeAllViews()
            stackView.visibility = View.GONE
            return
        }
        stackView.removeAllViews()
        // Evaluated once per render, so every card in one pass gets the same clickability.
        val manageable = LivePinnedCommentSync.canManagePins(ownerIdProvider.invoke())
        items.forEachIndexed { index, item ->
            val card = LayoutInflater.from(context)
                .inflate(R.layout.livekit_pinned_comment_card, stackView, false)
            card.findViewById<TextView>(R.id.tv_pin_title).text =
                context.getString(R.string.live_pinned_comment_title_fmt, pinnedDisplayName(item))
            card.findViewById<TextView>(R.id.tv_pin_content).setBarrageEmojiText(item.text)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The gap goes between cards only, e.g. with 3 items only indices 0 and 1 get a bottom
            // margin.
            if (index < items.lastIndex) {
                lp.bottomMargin = cardGapPx
            }
            card.layoutParams = lp
            if (manageable) {
                card.setOnClickListener { confirmUnpin(item) }
            } else {
                // Explicitly clears the click state, because an inflated card's layout may already
                // make it clickable.
                card.setOnClickListener(null)
                card.isClickable = false
            }
            stackView.addView(card)
        }
        stackView.visibility = View.VISIBLE
        reposition()
    }

    private fun confirmUnpin(item: LivePinnedCommentSync.Item) {
        LiveActionConfirmDialog.show(
            context,
            context.getString(R.string.live_pinned_comment_remove_confirm),
            context.getString(R.string.live_pinned_comment_remove)
        ) {
            val roomId = roomIdProvider.invoke()
            val ownerId = ownerIdProvider.invoke()
            // The same toast callback serves both paths, reporting success or failure from the
            // boolean.
            val onDone: (Boolean) -> Unit = { ok ->
                ToastUtil.toastShortMessage(
                    context.getString(
                        if (ok) {
                            R.string.live_pinned_comment_remove_success
                        } else {
                            R.string.live_pinned_comment_remove_failed
                        }
                    )
                )
            }
            // The owner unpins directly, while any other manager sends a request that the owner
            // must carry out.
            if (LiveRoomSelfRole.isOwner(ownerId)) {
                LivePinnedCommentSync.unpin(roomId, item.id, item.userId, item.text, onDone)
            } else {
                LivePinnedCommentSync.requestUnpinFromOwner(
                    roomId,
                    item.id,
                    item.userId,
                    item.text,
                    onDone
                )
            }
        }
    }

    /** Pinned title: real nickname for the anchor, masked for others when anonymous mode is enabled. */
    private fun pinnedDisplayName(item: LivePinnedCommentSync.Item): String {
        // A blank userName falls back to the userId.
        val name = item.userName.ifBlank { item.userId }
        // The current live owner's name is never masked, even in anonymous mode.
        return if (LiveViewerAnonymous.enabled && !DisplayNameUtils.isCurrentLiveOwner(item.userId)) {
            LiveViewerAnonymous.maskNickname(name)
        } else {
            name
        }
    }

    private fun reposition() {
        // Does nothing unless the stack sits in a FrameLayout.
        val params = stackView.layoutParams as? FrameLayout.LayoutParams ?: return
        val startMargin = (START_MARGIN_DP * density + 0.5f).toInt()
        val gapBelow = (GAP_BELOW_DP * density + 0.5f).toInt()
        // Posted so that the bottom values are read after the pending layout pass.
        stackView.post {
            // A coupon card that is visible but not yet measured (height 0) counts as absent, so
            // the top bar is used instead.
            val couponVisible = couponEntryView.visibility == View.VISIBLE && couponEntryView.height > 0
            val couponBottom = if (couponVisible) couponEntryView.bottom else topBarView.bottom
            val reservationVisible = reservationFloatView != null &&
                reservationFloatView.visibility == View.VISIBLE && reservationFloatView.height > 0
            val reservationBottom = if (reservationVisible) {
                reservationFloatView!!.bottom
            } else {
                0
            }
            // For example, with the coupon bottom at 300px, the reservation bottom at 360px and
            // 13dp at density 3 giving 39px, the stack top is 360 + 39 = 399px.
            val stackTop = maxOf(couponBottom, reservationBottom) + gapBelow
            params.gravity = Gravity.TOP or Gravity.START
            params.leftMargin = startMargin
            params.marginStart = startMargin
            // Keeps the stack at least one gap below the parent's top edge.
            params.topMargin = stackTop.coerceAtLeast(gapBelow)
            stackView.layoutParams = params
        }
    }
}

/*
 * Builds the anchor's PK bottom sheet in code. Small factory functions style its buttons, round
 * avatars, name labels and top-rounded panel background. While the sheet is started, a main-thread
 * coroutine scope watches the co-host invitees and connected lists, and the live list is fetched
 * on each start. Both paths call render, which rebuilds the body from scratch. Stopping the sheet
 * cancels the scope, so state changes are observed again only after the next onStart.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestTemplatePolicy
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.completionHandler
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.features.anchorboardcast.AnchorView
import imageloader.ImageLoader
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

private const val PK_PANEL = 0xFA0F121E.toInt()

private const val PK_GREEN = 0xFF8FC31F.toInt()

private const val PK_BLUE = 0xFF00B2FF.toInt()

private const val PK_PINK = 0xFFFF2E8C.toInt()

/**
 * Converts dp to pixels, rounding half up. At density 2.75, 16 dp gives 44.0 + 0.5 = 44.5, which
 * truncates to 44. At density 1.5, 1 dp gives 1.5 + 0.5 = 2. This version lets the sheet call dp
 * without naming a context.
 */
private fun PopupDialog.dp(value: Int): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Same rounding as above, for the factory functions that hold only a Context.
 */
private fun Context.dp(value: Int): Int =
    (value * resources.displayMetrics.density + 0.5f).toInt()

internal fun pkAction(
    context: Context,
    title: String,
    color: Int,
    onClick: () -> Unit,
): TextView {
    return TextView(context).apply {
        text = title
        textSize = 16f
        setTextColor(Color.WHITE)
        paint.isFakeBoldText = true
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(color)
            // A 26 dp radius is half the 52 dp height that actionParams gives full-width buttons,
            // so those buttons get fully round ends.
            cornerRadius = context.dp(26).toFloat()
            // Every button except the green one gets a faint outline
            if (color != PK_GREEN) {
                setStroke(context.dp(1), 0x29FFFFFF)
            }
        }
        // The click only forwards to onClick, so dismissing the sheet is left to each caller, as
        // the start button does.
        setOnClickListener { onClick() }
    }
}

internal fun pkAvatar(
    context: Context,
    url: String?,
    border: Int,
): ImageView {
    val size = context.dp(86)
    return ImageFilterView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A roundPercent of 1 clips the image to a circle matching the oval background and its
        // border stroke.
        roundPercent = 1f
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFF333333.toInt())
            setStroke(context.dp(2), border)
        }
        layoutParams = LinearLayout.LayoutParams(size, size)
        // A null or blank URL skips the loader and shows the default avatar, and the same drawable
        // is passed to ImageLoader.load for other URLs.
        if (url.isNullOrBlank()) {
            setImageResource(R.drawable.livekit_ic_avatar)
        } else {
            ImageLoader.load(context, this, url, R.drawable.livekit_ic_avatar)
        }
    }
}

internal fun pkName(context: Context, text: String, color: Int): TextView {
    return TextView(context).apply {
        this.text = text
        textSize = 14f
        setTextColor(color)
        gravity = Gravity.CENTER
        maxLines = 1
    }
}

internal fun topRound(color: Int, radius: Int): GradientDrawable {
    return GradientDrawable().apply {
        setColor(color)
        // cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners are rounded.
        cornerRadii = floatArrayOf(
            radius.toFloat(), radius.toFloat(),
            radius.toFloat(), radius.toFloat(),
            0f, 0f, 0f, 0f,
        )
    }
}

/** How long an invited anchor has to answer a PK connection request. */
private const val PK_REQUEST_TIMEOUT_SECONDS = 10

/**
 * The anchor's PK sheet: the other anchors on air, each to invite to a PK connection; while an
 * invitation waits, both sides with a cancel; once connected, both sides with starting the PK and
 * leaving the connection. The PK settings are one tap away.
 */
class AnchorPKBattleSheet(private val view: AnchorView) : PopupDialog(view.context) {

    /**
     * Both values are read once at construction. liveId keys every CoHostStore call and is
     * filtered out of the anchor list, and self is drawn on the left of every versus row.
     */
    private val liveId = view.liveInfo.liveID
    private val self = view.liveInfo.liveOwner
    private val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Holds the other rooms from the last successful fetch. render reads it both to build the list
     * and to find the owner of an invited room.
     */
    private var anchors: List<LiveInfo> = emptyList()
    /**
     * The scope is non-null only between onStart and onStop. A new one is made on each start
     * because a cancelled scope can't launch again.
     */
    private var scope: CoroutineScope? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = topRound(PK_PANEL, dp(16))
            setPadding(dp(16), dp(16), dp(16), dp(24))
        }
        root.addView(pkName(context, context.getString(R.string.livekit_battle_pk), Color.WHITE))
        root.addView(body, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Opens the settings sheet without dismissing this one.
        root.addView(pkAction(context, context.getString(R.string.pk_settings_title), PK_BLUE) {
            AnchorPKSettingsSheet(context).show()
        }, actionParams())
        setView(root)
    }

    override fun onStart() {
        super.onStart()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        val coHost = CoHostStore.create(liveId).coHostState
        // combine throws both values away. It emits once each flow has given a value, then again
        // on every change of either. render rereads both through .value, so the lambda's inputs
        // aren't needed.
        observerScope.launch { coHost.invitees.combine(coHost.connected) { _, _ -> }.collect { render() } }
        // On success the own room is filtered out before rendering. An error only shows a
        // localized message and leaves anchors unchanged.
        LiveListStore.shared().fetchLiveList("", ANCHOR_PAGE_SIZE, completionHandler {
            onSuccess {
                anchors = LiveListStore.shared().liveState.liveList.value.filter { it.liveID != liveId }
                render()
            }
            onError { code, _ -> ErrorLocalized.onError(code) }
        })
    }

    override fun onStop() {
        // Cancelling stops the invitees/connected collector, and nulling the field lets the next
        // onStart create a fresh scope.
        scope?.cancel()
        scope = null
        super.onStop()
    }

    private fun render() {
        // The body is cleared on every call, so repeated triggers from the flows and the fetch
        // replace views rather than stack them.
        body.removeAllViews()
        val coHost = CoHostStore.create(liveId).coHostState
        // Peers with empty IDs and this anchor's own entry are skipped, so a connected list
        // holding only self counts as not connected.
        val connected = coHost.connected.value.firstOrNull { it.userID.isNotEmpty() && it.userID != self.userID }
        val invited = coHost.invitees.value.firstOrNull()
        // Order matters: a connection beats a pending invitation, which beats the list. For
        // example, with one invitee A and an empty anchors list, the waiting view still shows.
        when {
            connected != null -> {
                body.addView(versus(LiveUserInfo(connected.userID, connected.userName, connected.avatarURL)))
                body.addView(pkAction(context, context.getString(R.string.livekit_battle_start), PK_GREEN) {
                    // The sheet closes first, then the view starts the battle with the connected
                    // peer's user ID.
                    dismiss()
                    view.startBattleAfterConnection(connected.userID)
                }, actionParams())
                body.addView(pkAction(context, context.getString(R.string.livekit_cohost_exit), PK_PINK) {
                    CoHostStore.create(liveId).exitHostConnection(reportErrors())
                }, actionParams())
            }
            invited != null -> {
                // If the invited room isn't in the fetched list, this falls back to a user whose
                // name is the room's live ID.
                val owner = anchors.firstOrNull { it.liveID == invited.liveID }?.liveOwner ?: LiveUserInfo(userName = invited.liveID)
                body.addView(versus(owner))
                body.addView(pkName(context, context.getString(R.string.livekit_cohost_waiting), Color.WHITE))
                body.addView(pkAction(context, context.getString(R.string.livekit_cancel), PK_PINK) {
                    CoHostStore.create(liveId).cancelHostConnection(invited.liveID, reportErrors())
                }, actionParams())
            }
            // The grey empty hint also shows before the first fetch returns, since anchors starts
            // empty.
            anchors.isEmpty() -> body.addView(pkName(context, context.getString(R.string.livekit_cohost_empty), Color.GRAY))
            else -> anchors.forEach { body.addView(anchorRow(it)) }
        }
    }

    private fun anchorRow(live: LiveInfo): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(12), 0, 0)
        addView(pkAvatar(context, live.liveOwner.avatarURL, PK_BLUE))
        // Width 0 with weight 1 gives the name all the space left after the avatar and the 104 by
        // 44 dp invite button. A blank name falls back to the user ID.
        addView(pkName(context, live.liveOwner.userName.ifBlank { live.liveOwner.userID }, Color.WHITE),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(pkAction(context, context.getString(R.string.livekit_cohost_invite), PK_GREEN) { invite(live) },
            LinearLayout.LayoutParams(dp(104), dp(44)))
    }

    /** A PK connection request: once the other anchor accepts, the PK can start. */
    private fun invite(live: LiveInfo) {
        // The connection template comes from the room's current seat template via
        // CoGuestTemplatePolicy. Success has no callback here, and only errors are reported.
        CoHostStore.create(liveId).requestHostConnection(
            live.liveID,
            CoGuestTemplatePolicy.connectionTemplateForLive(view.currentRoomSeatTemplateId()),
            PK_REQUEST_TIMEOUT_SECONDS,
            view.PK_CONNECTION_EXTENSION,
            reportErrors(),
        )
    }

    /** This anchor (left, in the board's pink) against the other one (right, blue). */
    private fun versus(other: LiveUserInfo): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(0, dp(16), 0, dp(8))
        addView(side(self, PK_PINK))
        // The VS label takes a fixed 56 dp slot between the two sides.
        addView(pkName(context, "VS", Color.WHITE), LinearLayout.LayoutParams(dp(56), LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(side(other, PK_BLUE))
    }

    private fun side(user: LiveUserInfo, color: Int): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(pkAvatar(context, user.avatarURL, color))
        // The avatar ring and the name share the side's colour, and a blank name falls back to the
        // user ID.
        addView(pkName(context, user.userName.ifBlank { user.userID }, color))
    }

    /**
     * Builds a full-width, 52 dp tall layout with a 12 dp gap above. Each call returns a new
     * instance, so each button gets its own params.
     */
    private fun actionParams() = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)).apply {
        topMargin = dp(12)
    }

    /**
     * This handler only turns failures into localized messages. It has no success callback.
     */
    private fun reportErrors() = completionHandler {
        onError { code, _ -> ErrorLocalized.onError(code) }
    }

    private companion object {
        /**
         * Page size requested by the live-list fetch in onStart.
         */
        const val ANCHOR_PAGE_SIZE = 20
    }
}

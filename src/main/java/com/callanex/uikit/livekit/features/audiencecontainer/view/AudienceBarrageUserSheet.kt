/*
 * Shows a live-room user's profile card as a sheet, with name, avatar, follow button,
 * following/fans counters and, for the room owner, a manage button that leads to admin, mute,
 * block and report actions. Follow taps and fan-status queries go out as TUICore events, and the
 * sheet reads the replies from sync events that it handles only between onStart and onStop. The
 * mutable fields isFollow, followStatus, followRequesting and the two counters are the shared
 * state, and refreshFollowButton and refreshCounters redraw the views from them. Every room-scoped
 * action needs a room id, taken from the constructor or else from the current live in
 * LiveListStore.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.DisplayNameUtils
import com.callanex.uikit.livekit.common.LiveCommunityProfileBridge
import com.callanex.uikit.livekit.common.LiveRoomSelfRole
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.features.anchorboardcast.view.usermanage.ConfirmDialog
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareAdminUser
import com.callanex.uikit.livekit.features.anchorprepare.view.function.showAdminPermissionForUser
import com.callanex.uikit.livekit.features.audiencecontainer.store.IMStore
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import imageloader.ImageLoader

/**
 * A blank roomId is not an error: resolveRoomId then falls back to the current live's id, and
 * actions that still get a blank id return without doing anything.
 */
class AudienceBarrageUserSheet(
    context: Context,
    private val user: LiveUserInfo,
    private val imStore: IMStore? = null,
    private val roomId: String = ""
) : PopupDialog(context), ITUINotification {
    private val nameView: TextView
    private val avatarView: ImageFilterView
    private val followView: TextView
    private val manageView: TextView
    private val adminBadgeView: TextView
    private val followingCountView: TextView
    private val fansCountView: TextView

    /**
     * Starts false, so until a sync reply arrives the button shows the unfollowed state and both
     * counters show 0.
     */
    private var isFollow: Boolean = false
    /**
     * Only 1..3 is accepted from sync events; 2 and 3 set isFollow, and 3 picks the mutual label.
     */
    private var followStatus: Int = 1
    /**
     * Set by onFollowClicked to block repeat taps; cleared only by a sync reply carrying a profile
     * follow/unfollow trigger, or by onStop.
     */
    private var followRequesting: Boolean = false
    private var followingCount: Int = 0
    private var fansCount: Int = 0

    /**
     * Created on first use and then reused; confirmBlock replaces its content and positive
     * listener on each call.
     */
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Kept so that opening the menu again dismisses the previous one first.
     */
    private var manageMenu: PopupDialog? = null

    init {
        val contentView = View.inflate(context, R.layout.livekit_user_manager, null)
        setView(contentView)
        applySheetColor(Color.WHITE)
        nameView = contentView.findViewById(R.id.user_name)
        avatarView = contentView.findViewById(R.id.iv_head)
        followView = contentView.findViewById(R.id.tv_follow)
        manageView = contentView.findViewById(R.id.tv_manage)
        adminBadgeView = contentView.findViewById(R.id.tv_admin_badge)
        followingCountView = contentView.findViewById(R.id.tv_following_count)
        fansCountView = contentView.findViewById(R.id.tv_fans_count)
        followView.setOnClickListener { onFollowClicked() }
        avatarView.setOnClickListener {
            LiveCommunityProfileBridge.open(user.userID, user.userName, user.avatarURL)
        }
        // Runs at construction, before onStart registers for events, so follow state and counters
        // start from the field defaults.
        bindUser()
    }

    /**
     * With a manage button the follow button shares the row by weight (width 0, weight 1); without
     * one it gets a fixed 136dp width, e.g. 272px at density 2.0. Returns unchanged if the params
     * are not LinearLayout params.
     */
    private fun applyFollowButtonWidth(hasManageButton: Boolean) {
        val params = followView.layoutParams as? LinearLayout.LayoutParams ?: return
        if (hasManageButton) {
            params.width = 0
            params.weight = 1f
        } else {
            params.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 136f, context.resources.displayMetrics
            ).toInt()
            params.weight = 0f
        }
        followView.layoutParams = params
    }

    private fun bindUser() {
        nameView.text = DisplayNameUtils.displayName(user.userName, user.userID)
        if (user.avatarURL.isNullOrEmpty()) {
            avatarView.setImageResource(R.drawable.livekit_ic_avatar)
        } else {
            ImageLoader.load(context, avatarView, user.avatarURL, R.drawable.livekit_ic_avatar)
        }
        val selfLogin = TUILogin.getUserId()
        val isSelf = TextUtils.equals(user.userID, selfLogin)
        // The visibility of followView and manageView must be set before the refresh calls below,
        // because both refresh methods return early unless their view is visible.
        followView.visibility = if (isSelf) View.GONE else View.VISIBLE
        // Needs both conditions: the shown user is not the viewer, and the viewer owns the current
        // live.
        val canManage = !isSelf && LiveRoomSelfRole.isOwner(resolveOwnerId())
        manageView.visibility = if (canManage) View.VISIBLE else View.GONE
        applyFollowButtonWidth(hasManageButton = canManage)
        val isAdmin = LiveRoomSelfRole.isAdminUser(user.userID)
        adminBadgeView.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // Chooses the manage button's label and click action from whether the shown user is an
        // admin.
        refreshManageButton(isAdmin)
        refreshFollowButton()
        refreshCounters()
    }

    /**
     * The positive listener captures uid and reads the room id when it is tapped. If the id is
     * blank by then, no event is sent and no toast is shown.
     */
    private fun confirmBlock(uid: String) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(context)
        }
        confirmDialog?.apply {
            setContent(context.getString(R.string.live_user_action_block_confirm))
            setPositiveText(context.getString(R.string.live_user_action_block))
            setPositiveListener {
                val r = resolveRoomId()
                if (r.isBlank()) return@setPositiveListener
                TUICore.notifyEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_REPORT_LIVE_MUTE",
                    mapOf<String, Any>(
                        "EVENT_PARAM_LIVE_MUTE_ROOM_ID" to r,
                        "EVENT_PARAM_LIVE_MUTE_USER_ID" to uid,
                        "EVENT_PARAM_LIVE_MUTE_LIST_TYPE" to 3
                    )
                )
                ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_block_success))
            }
            show()
        }
    }

    /**
     * Numbers are truncated and strings parsed: 3.9 gives 3, "12" gives 12, and "abc" or any other
     * type gives null.
     */
    private fun longValue(raw: Any?): Long? {
        return when (raw) {
            is Number -> raw.toLong()
            is String -> raw.toLongOrNull()
            else -> null
        }
    }

    /**
     * Disables sending messages for uid in the resolved room. The mute event and success toast go
     * out only in onSuccess, so a failure only shows a toast and reports nothing.
     */
    private fun muteUser(uid: String) {
        val r = resolveRoomId()
        if (r.isBlank()) return
        LiveAudienceStore.create(r).disableSendMessage(uid, true, object : CompletionHandler {
            override fun onSuccess() {
                TUICore.notifyEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_REPORT_LIVE_MUTE",
                    mapOf<String, Any>(
                        "EVENT_PARAM_LIVE_MUTE_ROOM_ID" to r,
                        "EVENT_PARAM_LIVE_MUTE_USER_ID" to uid,
                        "EVENT_PARAM_LIVE_MUTE_LIST_TYPE" to 4
                    )
                )
                ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_mute_success))
            }

            override fun onFailure(code: Int, desc: String) {
                ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_mute_failed))
            }
        })
    }

    /**
     * Does not change isFollow locally; the button stays disabled and dimmed until a sync reply or
     * onStop. The trigger strings sent here must match the ones onFollowSyncEvent checks, or the
     * button is never re-enabled.
     */
    private fun onFollowClicked() {
        if (followRequesting) return
        val uid = user.userID ?: return
        val r = resolveRoomId()
        if (TextUtils.equals(uid, TUILogin.getUserId()) || r.isBlank()) {
            return
        }
        followRequesting = true
        followView.isEnabled = false
        followView.alpha = 0.6f
        // Direction comes from the current isFollow: following sends action 1 with the follow
        // trigger, and not following sends -1 with the unfollow trigger.
        val nextFollow = !isFollow
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_UPDATE_LIVE_FOLLOW",
            mapOf<String, Any>(
                "EVENT_PARAM_LIVE_FOLLOW_ROOM_ID" to r,
                "EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID" to uid,
                "EVENT_PARAM_LIVE_FOLLOW_TRIGGER" to if (nextFollow) "audience_profile_follow" else "audience_profile_unfollow",
                "EVENT_PARAM_LIVE_FOLLOW_ACTION" to if (nextFollow) 1 else -1
            )
        )
    }

    /**
     * Handles both fan-status and follow sync replies. Counters, status, the fan flag and the
     * pending-request state are each updated only when the event carries the matching data.
     */
    private fun onFollowSyncEvent(map: Map<String, Any>) {
        val r = resolveRoomId()
        val eventRoomId = value(map["EVENT_PARAM_LIVE_FOLLOW_ROOM_ID"])
        // Replies for another room are dropped. An event without a room id yields "", which
        // matches only when the resolved room id is also empty.
        if (!TextUtils.equals(eventRoomId, r)) {
            return
        }
        // 仅处理当前展示用户的同步结果
        val eventAnchorId = value(map["EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID"])
        // An empty anchor id is accepted as applying to this user.
        if (eventAnchorId.isNotEmpty() && !TextUtils.equals(eventAnchorId, user.userID)) {
            return
        }
        val trigger = value(map["EVENT_PARAM_LIVE_FOLLOW_TRIGGER"])
        val error = value(map["EVENT_PARAM_LIVE_FOLLOW_ERROR"])
        val followingCountValue = longValue(map["EVENT_PARAM_LIVE_FOLLOW_FOLLOWING_COUNT"])
        val fansCountValue = longValue(map["EVENT_PARAM_LIVE_FOLLOW_FOLLOWERS_COUNT"])
        if (followingCountValue != null) {
            followingCount = followingCountValue.toInt()
        }
        if (fansCountValue != null) {
            fansCount = fansCountValue.toInt()
        }
        if (followingCountValue != null || fansCountValue != null) {
            refreshCounters()
        }
        // The status may arrive as a number or a numeric string; anything else yields null.
        val status: Int? = when (val rawStatus = map["EVENT_PARAM_LIVE_FOLLOW_STATUS"]) {
            is Number -> rawStatus.toInt()
            is String -> rawStatus.toIntOrNull()
            else -> null
        }
        // A status outside 1..3 leaves followStatus and isFollow unchanged, but being non-null it
        // still blocks the fan-count adjustment below and still triggers a button refresh.
        status
            ?.takeIf { it in 1..3 }
            ?.let { validStatus ->
                followStatus = validStatus
                isFollow = validStatus == 2 || validStatus == 3
            }
        // Only a real Boolean counts; a string such as "true" becomes null and is ignored.
        val isFan = map["EVENT_PARAM_LIVE_FOLLOW_IS_FAN"] as? Boolean
        isFan?.let { fan ->
            if (isFollow != fan && fansCountValue == null && status == null) {
                fansCount = if (fan) fansCount + 1 else (fansCount - 1).coerceAtLeast(0)
                refreshCounters()
            }
            // When both are present, isFan overrides the isFollow value set from the status.
            isFollow = fan
        }
        if (status != null || isFan != null) {
            refreshFollowButton()
        }
        // Only replies to this sheet's own follow/unfollow taps release the pending state. The
        // refresh request uses a different trigger, so its reply updates the counts without
        // re-entering this branch.
        if (trigger == "audience_profile_follow" ||
            trigger == "audience_profile_unfollow"
        ) {
            followRequesting = false
            followView.isEnabled = true
            followView.alpha = 1f
            if (error.isNotEmpty()) {
                ToastUtil.toastShortMessage(error)
            } else {
                requestFanStatus(trigger = "audience_profile_refresh_stats")
            }
        }
    }

    private fun refreshCounters() {
        followingCountView.text = followingCount.toString()
        fansCountView.text = fansCount.toString()
    }

    /**
     * Does nothing while the button is hidden, e.g. when the sheet shows the viewer's own profile.
     */
    private fun refreshFollowButton() {
        if (followView.visibility != View.VISIBLE) return
        if (isFollow) {
            followView.text = context.getString(
                if (followStatus == 3) R.string.live_follow_mutual else R.string.common_followed_anchor
            )
            followView.setBackgroundResource(R.drawable.livekit_anchor_follow_btn_followed_bg)
            followView.setTextColor(0xFF1C1C1C.toInt())
            followView.textSize = 14f
            followView.paint.isFakeBoldText = false
        } else {
            // 未关注态显示「+ 关注」
            followView.text = "+ ${context.getString(R.string.common_follow_anchor)}"
            followView.setBackgroundResource(R.drawable.livekit_anchor_follow_btn_bg)
            followView.setTextColor(Color.WHITE)
            followView.textSize = 14f
            followView.paint.isFakeBoldText = true
        }
    }

    /**
     * Replaces the click listener on each call, so the action always matches the admin flag passed
     * in.
     */
    private fun refreshManageButton(isAdmin: Boolean) {
        if (manageView.visibility != View.VISIBLE) return
        if (isAdmin) {
            manageView.text = context.getString(R.string.live_audience_manage)
            manageView.setOnClickListener { showManageMenu() }
        } else {
            manageView.text = context.getString(R.string.live_audience_set_as_admin)
            manageView.setOnClickListener { setAsAdmin() }
        }
    }

    /**
     * Room id and display name are added only when they are not blank; context and user id are
     * always passed to the report service.
     */
    private fun reportUser(uid: String) {
        val args = HashMap<String, Any>().apply {
            put("paramContext", context)
            resolveRoomId().takeIf { it.isNotBlank() }?.let { put("paramRoomId", it) }
            put("paramUserId", uid)
            DisplayNameUtils.displayName(user.userName, uid)
                .takeIf { it.isNotBlank() }
                ?.let { put("paramUserName", it) }
        }
        TUICore.callService(
            "ReportViolatingService",
            "methodDisplayReportDialog",
            args
        )
    }

    /**
     * Skipped for a null or empty user id, for the viewer's own id and when no room id resolves;
     * otherwise the reply arrives as a sync event.
     */
    private fun requestFanStatus(trigger: String) {
        val uid = user.userID ?: return
        if (uid.isEmpty() || TextUtils.equals(uid, TUILogin.getUserId())) {
            return
        }
        val r = resolveRoomId()
        if (r.isBlank()) {
            return
        }
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_CHECK_LIVE_FAN_STATUS",
            mapOf<String, Any>(
                "EVENT_PARAM_LIVE_FOLLOW_ROOM_ID" to r,
                "EVENT_PARAM_LIVE_FOLLOW_ANCHOR_ID" to uid,
                "EVENT_PARAM_LIVE_FOLLOW_TRIGGER" to trigger
            )
        )
    }

    private fun resolveOwnerId(): String {
        // A null owner id becomes "", which is then passed to LiveRoomSelfRole.isOwner.
        return LiveListStore.shared().liveState.currentLive.value.liveOwner.userID ?: ""
    }

    private fun resolveRoomId(): String {
        // A non-blank constructor value wins over the current live's id; a null live id becomes
        // "".
        return roomId.takeIf { it.isNotBlank() }
            ?: LiveListStore.shared().liveState.currentLive.value.liveID.orEmpty()
    }

    /**
     * The owner check runs again at click time, so a viewer who is no longer the owner gets no
     * action. The sheet is dismissed before the admin permission UI opens.
     */
    private fun setAsAdmin() {
        val uid = user.userID ?: return
        val ownerId = resolveOwnerId()
        if (!LiveRoomSelfRole.isOwner(ownerId)) {
            return
        }
        dismiss()
        showAdminPermissionForUser(
            context,
            LivePrepareAdminUser(
                uid,
                DisplayNameUtils.displayName(user.userName, uid),
                user.avatarURL.orEmpty()
            )
        )
    }

    /**
     * Builds a new menu on each call. Dismissing this sheet before showing it runs onStop, so sync
     * events stop being handled and a pending follow request is released.
     */
    private fun showManageMenu() {
        val uid = user.userID ?: return
        val ownerId = resolveOwnerId()
        if (!LiveRoomSelfRole.isOwner(ownerId)) {
            return
        }
        manageMenu?.dismiss()
        val menu = PopupDialog(context)
        val menuView = View.inflate(context, R.layout.livekit_audience_user_manage_menu, null)
        menu.setView(menuView)
        menu.applySheetColor(0xFFF2F3F5.toInt())
        menuView.findViewById<View>(R.id.iv_manage_close).setOnClickListener { menu.dismiss() }
        // The safe call lets the layout omit these rows.
        menuView.findViewById<View>(R.id.row_reply)?.visibility = View.GONE
        menuView.findViewById<View>(R.id.row_pin)?.visibility = View.GONE
        // Each row dismisses the menu before running its action on the uid captured when the menu
        // was built.
        menuView.findViewById<View>(R.id.row_admin_permission).setOnClickListener {
            menu.dismiss()
            showAdminPermissionForUser(
                context,
                LivePrepareAdminUser(
                    uid,
                    DisplayNameUtils.displayName(user.userName, uid),
                    user.avatarURL.orEmpty()
                )
            )
        }
        menuView.findViewById<View>(R.id.row_mute).setOnClickListener {
            menu.dismiss()
            muteUser(uid)
        }
        menuView.findViewById<View>(R.id.row_block).setOnClickListener {
            menu.dismiss()
            confirmBlock(uid)
        }
        menuView.findViewById<View>(R.id.row_report).setOnClickListener {
            menu.dismiss()
            reportUser(uid)
        }
        manageMenu = menu
        dismiss()
        menu.show()
    }

    /**
     * Null becomes "", and other values are converted to text and trimmed, e.g. " 42 " becomes
     * "42".
     */
    private fun value(raw: Any?): String = raw?.toString()?.trim().orEmpty()

    /**
     * Other keys and a null param are ignored; both sync sub-keys go to the same handler.
     */
    override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
        if (TextUtils.equals("EVENT_KEY_LIVE_KIT", key)) {
            if (param == null) {
                return
            }
            when (subKey) {
                "EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS",
                "EVENT_SUB_KEY_SYNC_LIVE_FOLLOW" -> onFollowSyncEvent(param)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        TUICore.registerEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS",
            this
        )
        TUICore.registerEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_LIVE_FOLLOW",
            this
        )
        // Registration comes first, so the reply to this open-time request can be received.
        requestFanStatus(trigger = "audience_profile_open")
    }

    override fun onStop() {
        TUICore.unRegisterEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_LIVE_FAN_STATUS",
            this
        )
        TUICore.unRegisterEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_LIVE_FOLLOW",
            this
        )
        // Clears the pending flag and re-enables the button so a reopened sheet accepts a new tap.
        // Events are unregistered first, so a reply arriving after stop is not handled.
        followRequesting = false
        followView.isEnabled = true
        followView.alpha = 1f
        super.onStop()
    }
}

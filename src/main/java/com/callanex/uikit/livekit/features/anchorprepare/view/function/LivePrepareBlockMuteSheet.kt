/*
 * Shows a bottom sheet listing users who are blocked or muted in the current live room, and lets
 * the host apply or lift either restriction from a row. Choosing a tab sets `kind`, and every
 * change ends in refresh. Refresh restyles the tabs, updates the count and the empty state, and
 * rebuilds the adapter rows from LivePrepareSession.adminState. Row taps call the bridge first,
 * and only on success do they edit the shared admin state, then call syncIds, persistAdmin,
 * onChanged and refresh. In live-manage mode the room's audience is also loaded, so members who
 * are not yet restricted appear with an action to apply.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.LiveRoomSelfRole
import com.callanex.uikit.livekit.common.completionHandler
import com.callanex.uikit.livekit.common.ui.PopupDialog
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import toast.ToastUtil

/**
 * onChanged runs after each successful block, mute or release. liveManageMode switches to the tabs
 * below the title, hides the back button and adds audience candidate rows.
 */
class LivePrepareBlockMuteSheet(
    context: Context,
    private val onChanged: () -> Unit = {},
    private val liveManageMode: Boolean = false,
) : PopupDialog(context) {

    // Selects which session list is shown, which bridge list type is used (see listType) and which
    // strings label the count, the empty state and the row actions.
    enum class Kind { BLOCK, MUTE }

    private var kind = Kind.BLOCK
    // Subscription handle from fetchManageUsers, kept so the previous one can be cancelled before
    // a new fetch and when the sheet is dismissed.
    private var listListener: ITUINotification? = null
    private val adapter = BlockMuteUserAdapter { user, active -> onRowAction(user, active) }
    // Audience snapshot, filled only in live-manage mode and trimmed after a successful kick.
    private var audienceUsers: List<LivePrepareAdminUser> = emptyList()

    private val blockTab: TextView
    private val muteTab: TextView
    private val blockIndicator: View
    private val muteIndicator: View
    private val count: TextView
    private val empty: View
    private val emptyText: TextView
    private val list: RecyclerView

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_block_mute_sheet, null, false)
        sheetHeight(v, 0.72f)
        applyTopRoundClip(v)
        setView(v)

        val inlineTabs = v.findViewById<View>(R.id.ll_block_mute_tabs_inline)
        val belowTabs = v.findViewById<View>(R.id.ll_block_mute_tabs_below)
        val back = v.findViewById<View>(R.id.iv_block_mute_back)
        val liveTitle = v.findViewById<View>(R.id.tv_live_manage_title)
        val myPermission = v.findViewById<View>(R.id.tv_my_permission)

        // The tab fields are vals, so both branches must assign all four from their own set of
        // views.
        if (liveManageMode) {
            back.visibility = View.GONE
            liveTitle.visibility = View.VISIBLE
            myPermission.visibility = View.VISIBLE
            inlineTabs.visibility = View.GONE
            belowTabs.visibility = View.VISIBLE
            blockTab = v.findViewById(R.id.tv_tab_block_below)
            muteTab = v.findViewById(R.id.tv_tab_mute_below)
            blockIndicator = v.findViewById(R.id.view_tab_block_indicator_below)
            muteIndicator = v.findViewById(R.id.view_tab_mute_indicator_below)
            v.findViewById<View>(R.id.ll_tab_block_below).setOnClickListener { select(Kind.BLOCK) }
            v.findViewById<View>(R.id.ll_tab_mute_below).setOnClickListener { select(Kind.MUTE) }
            // The permission entry only shows a toast.
            myPermission.setOnClickListener { ToastUtil.show(context.getString(R.string.common_prepare_coming)) }
        } else {
            belowTabs.visibility = View.GONE
            inlineTabs.visibility = View.VISIBLE
            blockTab = v.findViewById(R.id.tv_tab_block)
            muteTab = v.findViewById(R.id.tv_tab_mute)
            blockIndicator = v.findViewById(R.id.view_tab_block_indicator)
            muteIndicator = v.findViewById(R.id.view_tab_mute_indicator)
            v.findViewById<View>(R.id.ll_tab_block_inline).setOnClickListener { select(Kind.BLOCK) }
            v.findViewById<View>(R.id.ll_tab_mute_inline).setOnClickListener { select(Kind.MUTE) }
            back.setOnClickListener { dismiss() }
        }

        count = v.findViewById(R.id.tv_block_mute_count)
        empty = v.findViewById(R.id.ll_block_mute_empty)
        emptyText = v.findViewById(R.id.tv_block_mute_empty)
        list = v.findViewById(R.id.rv_block_mute)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        // Releases the current manage-list subscription when the sheet closes.
        setOnDismissListener { LiveRoomSettingBridge.cancelManageUsers(listListener) }
        // Paints the cached session state at once, before either fetch has returned.
        refresh()
        loadCurrentList()
        if (liveManageMode) loadAudienceMembers()
    }

    private fun onRowAction(user: LivePrepareAdminUser, active: Boolean) {
        // Active rows are already restricted, so a tap lifts the restriction; inactive rows get
        // the current tab's action.
        if (active) release(user) else applyAction(user)
    }

    // Outside live-manage mode every managed user is an active row. In live-manage mode, an
    // example: audience [A, B, self], admin IDs [B], blockedUsers [C]. The candidates are A and B,
    // and the block tab shows A with a block action, then C with a remove action.
    private fun buildRows(): List<BlockMuteUserAdapter.Row> {
        if (!liveManageMode) {
            val label = context.getString(
                if (kind == Kind.BLOCK) R.string.common_prepare_block_remove
                else R.string.common_prepare_admin_release
            )
            return managedUsers().map { BlockMuteUserAdapter.Row(it, true, label) }
        }
        val selfId = LiveRoomSelfRole.selfUserId()
        // Falls back to "" if the lookup throws, and an empty owner ID turns off the owner filter
        // below.
        val ownerId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveOwner.userID }.getOrDefault("")
        val state = LivePrepareSession.adminState
        // Audience members other than the current user and the room owner
        val candidates = audienceUsers.filter { user ->
            !user.id.sameUser(selfId) && (ownerId.isEmpty() || !user.id.sameUser(ownerId))
        }
        return if (kind == Kind.BLOCK) {
            // Admins are left out of the block candidates.
            val blocked = candidates
                .filter { user -> state.adminUserIds.none { it.sameUser(user.id) } }
                .map { BlockMuteUserAdapter.Row(it, false, context.getString(R.string.live_user_action_block)) }
            val managed = state.blockedUsers
                .filter { member -> blocked.none { it.user.id.sameUser(member.id) } }
                .map { BlockMuteUserAdapter.Row(it, true, context.getString(R.string.common_prepare_block_remove)) }
            blocked + managed
        } else {
            val mutedIds = state.mutedUserIds
            // Each candidate is marked active when its ID is in mutedUserIds and is labelled
            // release or mute to match. Muted users not in the audience are appended as active
            // rows.
            val audience = candidates.map { user ->
                val muted = mutedIds.any { it.sameUser(user.id) }
                BlockMuteUserAdapter.Row(
                    user,
                    muted,
                    context.getString(
                        if (muted) R.string.common_prepare_admin_release else R.string.live_user_action_mute
                    )
                )
            }
            val managed = state.mutedUsers
                .filter { member -> audience.none { it.user.id.sameUser(member.id) } }
                .map { BlockMuteUserAdapter.Row(it, true, context.getString(R.string.common_prepare_admin_release)) }
            audience + managed
        }
    }

    private fun applyAction(user: LivePrepareAdminUser) {
        // The list type is captured with the kind, before the asynchronous call.
        val type = listType()
        val actionKind = kind
        LiveRoomSettingBridge.muteManageUser(user.id, type) { ok ->
            if (!ok) {
                ToastUtil.show(
                    context.getString(
                        if (actionKind == Kind.BLOCK) R.string.live_user_action_block_failed
                        else R.string.live_user_action_mute_failed
                    )
                )
                return@muteManageUser
            }
            // The kind is the one captured when the action started, not when the callback runs.
            val state = LivePrepareSession.adminState
            if (actionKind == Kind.BLOCK) {
                // Adds the user only if absent, so a repeated success does not duplicate the
                // entry. syncIds follows every list edit, here and in release.
                if (state.blockedUsers.none { it.id.sameUser(user.id) }) state.blockedUsers.add(user)
                state.syncIds()
                // Blocking also kicks the user from the room, while muting disables their
                // messaging.
                kickAudience(user.id)
                ToastUtil.show(context.getString(R.string.live_user_action_block_success))
            } else {
                if (state.mutedUsers.none { it.id.sameUser(user.id) }) state.mutedUsers.add(user)
                state.syncIds()
                disableSendMessage(user.id, true)
                ToastUtil.show(context.getString(R.string.live_user_action_mute_success))
            }
            // Persist, notify, redraw, then re-subscribe to the manage list for the current tab.
            persistAdmin()
            onChanged()
            refresh()
            loadCurrentList()
        }
    }

    private fun disableSendMessage(userId: String, disable: Boolean) {
        // Returns without doing anything when there is no live ID or the user ID is blank. The
        // completion handler ignores the result.
        val liveId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveID }.getOrDefault("")
        if (liveId.isBlank() || userId.isBlank()) return
        LiveAudienceStore.create(liveId).disableSendMessage(
            userId,
            disable,
            completionHandler { }
        )
    }

    private fun kickAudience(userId: String) {
        val liveId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveID }.getOrDefault("")
        // Same guard as disableSendMessage.
        if (liveId.isBlank() || userId.isBlank()) return
        LiveAudienceStore.create(liveId).kickUserOutOfRoom(
            userId,
            completionHandler {
                onSuccess {
                    // On success the user leaves the candidate list, so in the block tab they now
                    // appear only through blockedUsers.
                    audienceUsers = audienceUsers.filterNot { it.id.sameUser(userId) }
                    refresh()
                }
                // A failed kick is ignored, and the block recorded in applyAction stays.
                onError { _, _ -> }
            }
        )
    }

    // Manage-list type used by the bridge: 3 for blocked users, 4 for muted users
    private fun listType(): Int = if (kind == Kind.BLOCK) 3 else 4

    private fun loadCurrentList() {
        // Cancels first so only one subscription is held. The callback here only triggers refresh,
        // which reads the session state.
        LiveRoomSettingBridge.cancelManageUsers(listListener)
        listListener = LiveRoomSettingBridge.fetchManageUsers(listType()) {
            refresh()
        }
    }

    private fun loadAudienceMembers() {
        val liveId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveID }.getOrDefault("")
        // Without a current live ID the audience stays empty.
        if (liveId.isBlank()) return
        val store = LiveAudienceStore.create(liveId)
        store.fetchAudienceList(completionHandler {
            onSuccess {
                // Entries with blank IDs are dropped. On error the previous snapshot is kept.
                audienceUsers = store.liveAudienceState.audienceList.value
                    .filter { it.userID.isNotBlank() }
                    .map { LivePrepareAdminUser(it.userID, it.userName, it.avatarURL) }
                refresh()
            }
            onError { _, _ -> }
        })
    }

    private fun managedUsers(): List<LivePrepareAdminUser> {
        // Returns the session's own lists, so edits made by applyAction and release show on the
        // next refresh.
        return if (kind == Kind.BLOCK) {
            LivePrepareSession.adminState.blockedUsers
        } else {
            LivePrepareSession.adminState.mutedUsers
        }
    }

    private fun refresh() {
        val block = kind == Kind.BLOCK
        blockTab.styleTab(block)
        muteTab.styleTab(!block)
        blockIndicator.visibility = if (block) View.VISIBLE else View.INVISIBLE
        muteIndicator.visibility = if (!block) View.VISIBLE else View.INVISIBLE
        val users = managedUsers()
        // The count is the managed list size, not the row count, so in live-manage mode it
        // excludes the audience candidate rows.
        count.text = context.getString(
            if (block) R.string.common_prepare_blocked_count else R.string.common_prepare_muted_count,
            users.size
        )
        emptyText.text = context.getString(
            if (block) R.string.common_prepare_blocked_empty else R.string.common_prepare_muted_empty
        )
        val rows = buildRows()
        // The empty state follows the built rows, so an empty block list with audience candidates
        // still shows the list.
        empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        list.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(rows)
    }

    private fun release(user: LivePrepareAdminUser) {
        val type = listType()
        val actionKind = kind
        // Uses the kind and type captured above, like applyAction.
        LiveRoomSettingBridge.unmuteManageUser(user.id, type) { ok ->
            if (ok) {
                val state = LivePrepareSession.adminState
                if (actionKind == Kind.BLOCK) {
                    // Removes every matching entry. Lifting a block does not re-admit the user to
                    // the room.
                    state.blockedUsers.removeAll { it.id.sameUser(user.id) }
                } else {
                    state.mutedUsers.removeAll { it.id.sameUser(user.id) }
                    // Lifting a mute re-enables messaging for the user.
                    disableSendMessage(user.id, false)
                }
                state.syncIds()
                persistAdmin()
                onChanged()
                refresh()
            } else {
                // One release-failed message covers both kinds.
                ToastUtil.show(context.getString(R.string.common_prepare_admin_release_failed))
            }
        }
    }

    private fun TextView.styleTab(active: Boolean) {
        // The textSize setter takes sp. The active tab is dark and bold, the inactive tab grey and
        // regular.
        textSize = 15f
        setTextColor(if (active) 0xFF1F1F1F.toInt() else 0xFF8C8C8C.toInt())
        typeface = if (active) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun select(kind: Kind) {
        // The kind must be set before refresh and loadCurrentList, because both read it, the
        // latter through listType.
        this.kind = kind
        refresh()
        loadCurrentList()
    }

    // Compares user IDs case-insensitively, treating numeric IDs by their numeric value
    private fun String.sameUser(other: String): Boolean {
        // For example "007" and "7" differ as strings, but both parse to 7 and match. "Abc" and
        // "abc" already match on the first check.
        if (equals(other, ignoreCase = true)) return true
        val left = toLongOrNull()?.toString() ?: lowercase()
        val right = other.toLongOrNull()?.toString() ?: other.lowercase()
        return left == right
    }
}

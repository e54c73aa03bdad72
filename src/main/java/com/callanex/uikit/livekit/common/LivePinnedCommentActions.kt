/*
 * Decides whether a live-room comment can be pinned and shows a bottom action sheet for it, with
 * view-profile, reply and pin or unpin actions. There are three entry points: showForAudience
 * never offers pinning; showIfManager first checks canManagePins; refreshAndShowIfManager opens
 * the sheet at once for the owner, and for anyone else it fetches the manager list before
 * checking. showCommentSheet builds the items. Pin or unpin is chosen by whether a matching pin
 * already exists. The owner writes through LivePinnedCommentSync directly, while other users send
 * a request to the owner. Pinning also filters blocked words and enforces a cap of five pins.
 */
package com.callanex.uikit.livekit.common

import android.content.Context
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.LiveBottomActionSheet
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveRoomSettingBridge
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

object LivePinnedCommentActions {

    /**
     * A comment is rejected if it has a listed system businessID, is marked as a gift or has blank
     * text. For example, businessID "like_summary" returns false even when the text is non-empty.
     * An empty businessID skips the when check.
     */
    fun isPinnable(barrage: Barrage): Boolean {
        val businessId = barrage.businessID.orEmpty()
        if (businessId.isNotEmpty()) {
            when (businessId) {
                "public_screen_welcome",
                "followed_anchor",
                "like_summary",
                "live_purchase",
                "live_room_intro",
                "audience_joined" -> {
                    LOGGER.info("not pinnable: systemBusinessID=$businessId")
                    return false
                }
            }
        }
        // Only the presence of the key counts here; its value is never read.
        if (barrage.extensionInfo.containsKey("gift_view_type")) {
            LOGGER.info("not pinnable: gift barrage")
            return false
        }
        // Whitespace-only text such as "   " trims to empty and is rejected.
        val text = barrage.textContent.orEmpty().trim()
        if (text.isEmpty()) {
            LOGGER.info("not pinnable: empty text, businessID=$businessId")
            return false
        }
        return true
    }

    /** The owner gets the sheet directly; anyone else refreshes the manager list first. */
    fun refreshAndShowIfManager(
        context: Context,
        roomId: String,
        ownerId: String?,
        userId: String,
        userName: String,
        text: String,
        pinnable: Boolean,
        onViewProfile: () -> Unit,
        onReply: () -> Unit,
        onRoleRefreshed: () -> Unit = {},
        onNotManager: () -> Unit
    ): Boolean {
        // The owner path returns showIfManager's result synchronously.
        if (LiveRoomSelfRole.isOwner(ownerId)) {
            return showIfManager(
                context, roomId, ownerId, userId, userName, text,
                pinnable, onViewProfile, onReply
            )
        }
        // This is declared as a nullable var first so the callback lambda can refer to the
        // registration that fetchManageUsers returns and cancel it.
        var listener: ITUINotification? = null
        listener = LiveRoomSettingBridge.fetchManageUsers(
            5,
            false
        ) { users ->
            LiveRoomSettingBridge.cancelManageUsers(listener)
            // The fetched admin ids are bound before onRoleRefreshed and the canManagePins check
            // run.
            LiveRoomSelfRole.bindWatchedAdmins(users.map { it.id })
            onRoleRefreshed()
            // onNotManager runs if the permission check fails or if showIfManager declines, for
            // example for an empty userId or blank text.
            if (!LivePinnedCommentSync.canManagePins(ownerId) ||
                !showIfManager(
                    context, roomId, ownerId, userId, userName, text,
                    pinnable, onViewProfile, onReply
                )
            ) {
                onNotManager()
            }
        }
        // A non-owner always gets true right away, because the real outcome only arrives later
        // through the callbacks.
        return true
    }

    fun showForAudience(
        context: Context,
        userId: String,
        userName: String,
        text: String,
        pinnable: Boolean,
        onViewProfile: () -> Unit,
        onReply: () -> Unit
    ): Boolean {
        // An empty roomId and a null ownerId are passed because allowPin = false skips the only
        // branch that reads them.
        return showCommentSheet(
            context = context,
            roomId = "",
            ownerId = null,
            userId = userId,
            userName = userName,
            text = text,
            pinnable = pinnable,
            allowPin = false,
            onViewProfile = onViewProfile,
            onReply = onReply
        )
    }

    fun showIfManager(
        context: Context,
        roomId: String,
        ownerId: String?,
        userId: String,
        userName: String,
        text: String,
        pinnable: Boolean,
        onViewProfile: () -> Unit,
        onReply: () -> Unit
    ): Boolean {
        // Without pin permission the result is false and no sheet is shown, not even the reply
        // item.
        if (!LivePinnedCommentSync.canManagePins(ownerId)) {
            return false
        }
        return showCommentSheet(
            context = context,
            roomId = roomId,
            ownerId = ownerId,
            userId = userId,
            userName = userName,
            text = text,
            pinnable = pinnable,
            allowPin = true,
            onViewProfile = onViewProfile,
            onReply = onReply
        )
    }

    fun replyPrefix(userName: String, userId: String): String {
        val display = LiveViewerAnonymous.displayAudienceName(
            userName,
            userId,
            userName.ifBlank { userId }
        )
        return if (display.isEmpty()) "" else "@$display "
    }

    private fun showCommentSheet(
        context: Context,
        roomId: String,
        ownerId: String?,
        userId: String,
        userName: String,
        text: String,
        pinnable: Boolean,
        allowPin: Boolean,
        onViewProfile: () -> Unit,
        onReply: () -> Unit
    ): Boolean {
        // An empty userId returns false before anything else is checked.
        if (userId.isEmpty()) {
            return false
        }
        val content = text.trim()
        // A non-pinnable or blank comment suppresses the whole sheet, including reply and profile.
        if (!pinnable || content.isEmpty()) {
            LOGGER.info("skip comment sheet: pinnable=$pinnable, textBlank=${content.isEmpty()}")
            return false
        }
        // A blank userName falls back to userId. This name becomes both the preview label and the
        // name stored with a pin.
        val sheetName = if (userName.isNotBlank()) userName else userId
        // When anonymous viewing is enabled, names are masked, except for the current live owner.
        val displayName = if (LiveViewerAnonymous.enabled && !DisplayNameUtils.isCurrentLiveOwner(userId)) {
            LiveViewerAnonymous.maskNickname(sheetName)
        } else {
            sheetName
        }
        val items = mutableListOf<LiveBottomActionSheet.Item>()
        val selfUserId = LiveRoomSelfRole.selfUserId()
        // Profile is offered only when allowed and the comment is not the viewer's own. The
        // comparison ignores case, and an empty selfUserId counts as not own.
        if (LiveViewerAnonymous.canOpenAudienceProfile(userId) &&
            (selfUserId.isEmpty() || !selfUserId.equals(userId, ignoreCase = true))
        ) {
            items.add(
                LiveBottomActionSheet.Item(
                    context.getString(R.string.live_pinned_comment_view_profile),
                    R.drawable.icon_live_pinlun_ziliao,
                    onViewProfile
                )
            )
        }
        items.add(
            LiveBottomActionSheet.Item(
                context.getString(R.string.live_pinned_comment_action_reply),
                R.drawable.icon_live_pinlun_huifu,
                onReply
            )
        )
        if (allowPin) {
            // The lookup runs once when the sheet is built. The click uses this snapshot, so the
            // label and the action always agree.
            val existing = LivePinnedCommentSync.findByUserAndText(roomId, userId, content)
            items.add(
                LiveBottomActionSheet.Item(
                    context.getString(
                        if (existing == null) R.string.live_pinned_comment_action_pin
                        else R.string.live_pinned_comment_remove
                    ),
                    R.drawable.icon_live_pinlun_zhiding
                ) {
                    if (existing == null) {
                        // displayName, which may be masked, is what gets stored as the pinned
                        // author name.
                        pin(context, roomId, ownerId, userId, displayName, content)
                    } else {
                        unpin(context, roomId, ownerId, existing.id, userId, content)
                    }
                }
            )
        }
        if (items.isEmpty()) {
            return false
        }
        // The preview uses the same masked name and trimmed text as the pin.
        val preview = LiveBottomActionSheet.buildBarrageStylePreview(context, displayName, content)
        LiveBottomActionSheet(context).show(items, preview)
        return true
    }

    private fun pin(
        context: Context,
        roomId: String,
        ownerId: String?,
        userId: String,
        userName: String,
        text: String
    ) {
        // Text with blocked words is refused outright. Text that sanitizes to null or empty gets
        // the same toast.
        if (LiveBarrageBlockGuard.containsBlockedContent(text)) {
            LOGGER.info("pin blocked by block/sensitive word, textLength=${text.length}")
            ToastUtil.toastShortMessage(context.getString(R.string.live_pinned_comment_block_word_denied))
            return
        }
        val sanitized = LiveBarrageBlockGuard.sanitizeForPin(text)
        if (sanitized.isNullOrEmpty()) {
            ToastUtil.toastShortMessage(context.getString(R.string.live_pinned_comment_block_word_denied))
            return
        }
        // Once five pins exist, new text is refused with a limit toast. Re-pinning text by the
        // same user that is already pinned still goes through.
        if (LivePinnedCommentSync.current(roomId).size >= 5 &&
            LivePinnedCommentSync.findByUserAndText(roomId, userId, sanitized) == null
        ) {
            ToastUtil.toastShortMessage(context.getString(R.string.live_pinned_comment_limit, 5))
            return
        }
        // One callback serves both the owner path and the request path.
        val notify: (Boolean) -> Unit = { success ->
            ToastUtil.toastShortMessage(
                context.getString(
                    if (success) R.string.live_pinned_comment_pin_success
                    else R.string.live_pinned_comment_pin_failed
                )
            )
        }
        // Only the owner writes the pin directly. Managers ask the owner to apply it.
        if (LiveRoomSelfRole.isOwner(ownerId)) {
            LivePinnedCommentSync.pin(
                roomId,
                userId,
                userName,
                sanitized,
                notify
            )
        } else {
            LivePinnedCommentSync.requestPinFromOwner(
                roomId,
                userId,
                userName,
                sanitized,
                notify
            )
        }
    }

    private fun unpin(
        context: Context,
        roomId: String,
        ownerId: String?,
        pinId: String,
        userId: String,
        text: String
    ) {
        // Unpin follows the same split between owner and request path as pin, with removal
        // messages.
        val notify: (Boolean) -> Unit = { success ->
            ToastUtil.toastShortMessage(
                context.getString(
                    if (success) R.string.live_pinned_comment_remove_success
                    else R.string.live_pinned_comment_remove_failed
                )
            )
        }
        if (LiveRoomSelfRole.isOwner(ownerId)) {
            LivePinnedCommentSync.unpin(roomId, pinId, userId, text, notify)
        } else {
            LivePinnedCommentSync.requestUnpinFromOwner(roomId, pinId, userId, text, notify)
        }
    }

    /**
     * Log lines are tagged with this component name.
     */
    private val LOGGER = LiveKitLogger.getComponentLogger("LivePinnedCommentActions")
}

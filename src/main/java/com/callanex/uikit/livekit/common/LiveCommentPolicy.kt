/*
 * Holds process-wide comment permission state for a live room and decides whether the current user
 * may post. The enabled flag and audience scope come either from room meta through applyFromMeta
 * or from the prepare-page session through applyFromSession. The follow flags come from
 * updateFollowRelation or updateFollowStatus. denyReason combines all of these, and canComment
 * only checks that it returned null. encodeMeta writes the same "enabled,scope" text that
 * applyFromMeta reads, and clear resets to comments on, everyone allowed, not following.
 */
package com.callanex.uikit.livekit.common

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareCommentAudience
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession

/**
 * 评论权限：与直播间 meta [LiveRoomMeta] 同步。
 */
object LiveCommentPolicy {
    const val META_KEY = "comment"

    @Volatile
    var commentEnabled: Boolean = true
        private set

    @Volatile
    var scope: LivePrepareCommentAudience = LivePrepareCommentAudience.EVERYONE
        private set

    /** 当前观众是否关注主播 */
    @Volatile
    var audienceFollowsHost: Boolean = false
        private set

    /** 当前观众与主播互相关注（仅 [audienceFollowsHost] 为 true 时有意义） */
    @Volatile
    var mutualFollow: Boolean = false
        private set

    /**
     * Each reason carries the string resource shown to the user when commenting is refused.
     */
    enum class DenyReason(val stringRes: Int) {
        DISABLED(R.string.live_comment_disabled),
        FANS_ONLY(R.string.live_comment_fans_only),
        FOLLOWING_ONLY(R.string.live_comment_following_only),
    }

    fun clear() {
        commentEnabled = true
        scope = LivePrepareCommentAudience.EVERYONE
        audienceFollowsHost = false
        mutualFollow = false
    }

    /**
     * Builds "<enabled>,<scope>"; for example, enabled with FANS gives "1,3" and disabled with
     * EVERYONE gives "0,1". The defaults read the prepare session, so a call without arguments
     * encodes the anchor's current choice.
     */
    fun encodeMeta(
        enabled: Boolean = LivePrepareSession.publicScreenState.commentEnabled,
        audience: LivePrepareCommentAudience = LivePrepareSession.publicScreenState.commentAudience,
    ): String {
        // Every audience other than FANS and FOLLOWING becomes "1", which parseScope also reads
        // back as EVERYONE.
        val scopeCode = when (audience) {
            LivePrepareCommentAudience.FANS -> "3"
            LivePrepareCommentAudience.FOLLOWING -> "2"
            else -> "1"
        }
        return "${if (enabled) "1" else "0"},$scopeCode"
    }

    /**
     * 解析 meta；返回是否与已有值不同。
     */
    fun applyFromMeta(map: Map<String, String>?): Boolean {
        val raw = LiveRoomMeta.commentWire(map)?.trim().orEmpty()
        // An absent or blank value leaves the current state untouched and reports no change.
        if (raw.isEmpty()) return false
        val parts = raw.split(',')
        if (parts.isEmpty()) return false
        val enabled = parseEnabled(parts[0])
        // A value with one part, such as "0", disables comments and resets the scope to EVERYONE;
        // an unrecognised first part counts as enabled.
        val nextScope = if (parts.size >= 2) parseScope(parts[1]) else LivePrepareCommentAudience.EVERYONE
        // Compared before assignment, so the result reflects the difference from the previous
        // state.
        val changed = commentEnabled != enabled || scope != nextScope
        commentEnabled = enabled
        scope = nextScope
        // While broadcasting as anchor, the session is updated too, so the prepare-page settings
        // follow the room meta.
        if (LivePrepareSession.livingAsAnchor) {
            LivePrepareSession.publicScreenState.commentEnabled = enabled
            LivePrepareSession.publicScreenState.commentAudience = nextScope
        }
        return changed
    }

    fun applyFromSession() {
        commentEnabled = LivePrepareSession.publicScreenState.commentEnabled
        scope = LivePrepareSession.publicScreenState.commentAudience
    }

    fun updateFollowRelation(
        followsHost: Boolean,
        mutual: Boolean = false,
    ) {
        audienceFollowsHost = followsHost
        // Mutual is forced false when the user does not follow the host, so
        // updateFollowRelation(false, true) leaves both flags false.
        mutualFollow = followsHost && mutual
    }

    /** followedStatus：2 已关注，3 互相关注，其余视为未关注 */
    fun updateFollowStatus(followedStatus: Int) {
        when (followedStatus) {
            3 -> {
                audienceFollowsHost = true
                mutualFollow = true
            }
            2 -> {
                audienceFollowsHost = true
                mutualFollow = false
            }
            else -> {
                audienceFollowsHost = false
                mutualFollow = false
            }
        }
    }

    /** 主播开播后将准备页评论设置写入 Room meta */
    fun syncToLiveMetaIfLiving() {
        // The session is copied in first, so local state updates even when not living and nothing
        // is written to meta.
        applyFromSession()
        if (!LivePrepareSession.livingAsAnchor) return
        LiveRoomMeta.patchUi { it.copy(comment = encodeMeta()) }
    }

    fun canComment(): Boolean = denyReason() == null

    fun denyReason(): DenyReason? {
        // The living anchor bypasses every rule, including a disabled flag.
        if (isPrivilegedSelf()) return null
        if (!commentEnabled) return DenyReason.DISABLED
        // FANS needs only a follow, while FOLLOWING needs a mutual follow; for example, status 2
        // passes FANS but gets FOLLOWING_ONLY.
        return when (scope) {
            LivePrepareCommentAudience.EVERYONE -> null
            LivePrepareCommentAudience.FANS ->
                if (audienceFollowsHost) null else DenyReason.FANS_ONLY
            LivePrepareCommentAudience.FOLLOWING ->
                if (mutualFollow) null else DenyReason.FOLLOWING_ONLY
        }
    }

    private fun isPrivilegedSelf(): Boolean =
        LivePrepareSession.livingAsAnchor

    private fun parseEnabled(raw: String): Boolean = when (raw.trim().lowercase()) {
        "0", "off", "false", "no" -> false
        else -> true
    }

    /**
     * Non-numeric or unknown codes, such as "x" or "5", fall back to EVERYONE.
     */
    private fun parseScope(raw: String): LivePrepareCommentAudience = when (raw.trim().toIntOrNull()) {
        3 -> LivePrepareCommentAudience.FANS
        2 -> LivePrepareCommentAudience.FOLLOWING
        else -> LivePrepareCommentAudience.EVERYONE
    }
}

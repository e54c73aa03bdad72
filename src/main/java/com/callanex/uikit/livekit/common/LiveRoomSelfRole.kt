/*
 * Decides whether the logged-in user owns or administers the current live room. Owner checks
 * compare the trimmed login id with a given owner id. Admin checks read LivePrepareSession's admin
 * state while livingAsAnchor is set, and otherwise use the watched-admin set filled by
 * bindWatchedAdmins.
 */
package com.callanex.uikit.livekit.common

import com.tencent.qcloud.tuicore.TUILogin
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession

object LiveRoomSelfRole {
    // Admin ids of the room being watched, used when not living as anchor
    private val watchedAdminIds = LinkedHashSet<String>()

    @JvmStatic
    fun bindWatchedAdmins(ids: Collection<String>) {
        // Each call replaces the whole set, and ids that are blank after trimming are dropped, so
        // ["a ", " "] keeps only "a".
        watchedAdminIds.clear()
        for (id in ids) {
            val normalized = id.trim()
            if (normalized.isNotEmpty()) {
                watchedAdminIds.add(normalized)
            }
        }
    }

    @JvmStatic
    fun canManageRoom(ownerId: String?): Boolean {
        return isOwner(ownerId) || isAdmin()
    }

    @JvmStatic
    fun clearWatchedAdmins() {
        watchedAdminIds.clear()
    }

    @JvmStatic
    fun isAdmin(): Boolean {
        return isAdminUser(selfUserId())
    }

    @JvmStatic
    fun isAdminUser(userId: String?): Boolean {
        val normalizedUid = userId?.trim() ?: ""
        if (normalizedUid.isEmpty()) {
            return false
        }
        // The source is chosen at call time, so watched admins are ignored while anchoring.
        return if (LivePrepareSession.livingAsAnchor) {
            val state = LivePrepareSession.adminState
            state.adminUserIds.any { sameUser(it, normalizedUid) } ||
                state.admins.any { sameUser(it.id, normalizedUid) }
        } else {
            watchedAdminIds.any { sameUser(it, normalizedUid) }
        }
    }

    @JvmStatic
    fun isOwner(ownerId: String?): Boolean {
        val selfUserId = selfUserId()
        val normalizedOwner = ownerId?.trim() ?: ""
        if (selfUserId.isEmpty() || normalizedOwner.isEmpty()) {
            return false
        }
        return sameUser(selfUserId, normalizedOwner)
    }

    // Ids match only when they are exactly equal
    private fun sameUser(userA: String, userB: String): Boolean {
        return userA == userB
    }

    @JvmStatic
    fun selfUserId(): String {
        // A thrown lookup or a null id gives an empty string, which makes isOwner and isAdmin
        // return false.
        return runCatching { TUILogin.getUserId()?.trim() ?: "" }.getOrDefault("")
    }
}

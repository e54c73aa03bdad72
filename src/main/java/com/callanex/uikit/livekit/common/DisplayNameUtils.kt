/*
 * Turns raw user names into displayable nicknames by treating blank names and names that look like
 * user IDs as missing and substituting a fallback. Comparisons use trimmed values and ignore case,
 * and IDs are also compared after numeric normalization so "007" matches "7". Owner and self
 * lookups read the shared live store, login state and room engine, and any exception from them
 * becomes false, null or the fallback instead of propagating.
 */
package com.callanex.uikit.livekit.common

import android.text.TextUtils
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object DisplayNameUtils {

    /**
     * Returned whenever no usable name is found.
     */
    const val FALLBACK_NICKNAME = "用户"

    @JvmStatic
    @JvmOverloads
    fun displayName(userName: String?, fallback: String = FALLBACK_NICKNAME): String {
        val name = userName?.trim().orEmpty()
        return if (name.isEmpty() || looksLikeUserId(name)) fallback else name
    }

    @JvmStatic
    fun displayName(userName: String?, ignoredUserId: String?, fallback: String = FALLBACK_NICKNAME): String {
        val name = userName?.trim().orEmpty()
        val ignoredId = ignoredUserId?.trim().orEmpty()
        return if (name.isEmpty() || looksLikeUserId(name, ignoredId)) fallback else name
    }

    @JvmStatic
    fun hasNickname(userName: String?): Boolean {
        val name = userName?.trim().orEmpty()
        return !TextUtils.isEmpty(name) && !looksLikeUserId(name)
    }

    @JvmStatic
    fun isCurrentLiveOwner(userId: String?): Boolean {
        // Blank input gives false, and so does any failure reading the live store.
        val targetId = userId?.trim().orEmpty()
        if (targetId.isEmpty()) return false
        return try {
            val liveOwnerId = LiveListStore.shared().liveState.currentLive.value.liveOwner.userID.trim()
            liveOwnerId.isNotEmpty() &&
                (liveOwnerId.equals(targetId, ignoreCase = true) ||
                    normalizeId(liveOwnerId) == normalizeId(targetId))
        } catch (e: Throwable) {
            false
        }
    }

    // A name counts as a user ID if it equals the given or logged-in user ID, or is purely numeric.
    @JvmStatic
    fun looksLikeUserId(value: String?, knownUserId: String? = null): Boolean {
        val name = value?.trim().orEmpty()
        if (name.isEmpty()) return false
        val selfUserId = knownUserId?.trim().orEmpty()
        if (selfUserId.isNotEmpty() && name.equals(selfUserId, ignoreCase = true)) return true
        // Digits-only names such as "12345" count as IDs whatever the known IDs are.
        if (name.all { it.isDigit() }) return true
        return try {
            val tuiUserId = TUILogin.getUserId()?.trim().orEmpty()
            tuiUserId.isNotEmpty() && name.equals(tuiUserId, ignoreCase = true)
        } catch (e: Throwable) {
            false
        }
    }

    private fun normalizeId(value: String): String {
        // A digit string that fits in a Long loses its leading zeros, so "007" becomes "7";
        // anything else, including overflowing digits, is lowercased with the root locale.
        return value.toLongOrNull()?.toString() ?: value.lowercase(Locale.ROOT)
    }

    @JvmStatic
    fun resolveLiveOwnerName(selfId: String? = null): String? {
        return try {
            val liveInfo = LiveListStore.shared().liveState.currentLive.value
            val owner = liveInfo.liveOwner
            val ownerId = owner.userID.trim()
            if (ownerId.isEmpty()) return null
            if (selfId != null && !selfId.isBlank() && !sameUser(ownerId, selfId)) return null

            val ownerName = owner.userName.trim()
            if (ownerName.isNotEmpty() && !looksLikeUserId(ownerName, ownerId)) {
                ownerName
            } else if (liveInfo.liveName.trim().isNotEmpty() && !looksLikeUserId(liveInfo.liveName.trim(), ownerId)) {
                liveInfo.liveName.trim()
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    private fun sameUser(a: String, b: String): Boolean {
        return a.equals(b, ignoreCase = true) || normalizeId(a) == normalizeId(b)
    }

    @JvmStatic
    fun selfDisplayName(fallback: String = FALLBACK_NICKNAME): String {
        val selfId = try {
            TUILogin.getUserId()?.trim().orEmpty()
        } catch (e: Throwable) {
            ""
        }

        try {
            val loginName = TUILogin.getNickName()?.trim().orEmpty()
            if (loginName.isNotEmpty() && !looksLikeUserId(loginName, selfId)) {
                return loginName
            }
        } catch (e: Throwable) {
        }

        try {
            val roomName = TUIRoomEngine.getSelfInfo()?.userName?.trim().orEmpty()
            if (roomName.isNotEmpty() && !looksLikeUserId(roomName, selfId)) {
                return roomName
            }
        } catch (e: Throwable) {
        }
        return fallback
    }
}

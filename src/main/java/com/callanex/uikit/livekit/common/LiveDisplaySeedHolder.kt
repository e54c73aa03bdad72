/*
 * Keeps a thread-safe, process-wide map of display details (owner id, name, avatar, live name,
 * cover) keyed by room id, and uses it to fill gaps in LiveInfo objects. Seeds enter through put
 * or putFromLiveInfo; applyTo looks one up by the LiveInfo's liveID and copies a seed value only
 * into fields that are null or blank, so values already present always win. Nothing here removes
 * entries, and a later accepted seed for the same room replaces the earlier one.
 */
package com.callanex.uikit.livekit.common

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object LiveDisplaySeedHolder {
    private val seeds = ConcurrentHashMap<String, LiveDisplaySeed>()

    @JvmStatic
    fun put(seed: LiveDisplaySeed?) {
        // A null seed or blank room id is dropped, and a seed whose hasDisplay() is false returns
        // before the map write, so it cannot overwrite a stored seed for that room.
        if (seed == null || seed.roomId.isBlank()) return
        if (!seed.hasDisplay()) return
        seeds[seed.roomId] = seed
    }

    @JvmStatic
    fun putFromLiveInfo(roomId: String, liveInfo: LiveInfo?) {
        if (roomId.isBlank() || liveInfo == null) return
        put(
            LiveDisplaySeed(
                roomId = roomId,
                ownerId = liveInfo.liveOwner.userID ?: "",
                ownerName = liveInfo.liveOwner.userName ?: "",
                ownerAvatar = liveInfo.liveOwner.avatarURL ?: "",
                liveName = liveInfo.liveName ?: "",
                coverUrl = liveInfo.coverURL ?: "",
            ),
        )
    }

    @JvmStatic
    fun peek(roomId: String?): LiveDisplaySeed? {
        if (roomId.isNullOrBlank()) return null
        return seeds[roomId]
    }

    @JvmStatic
    fun applyTo(liveInfo: LiveInfo?): LiveInfo? {
        if (liveInfo == null) return null
        // Without a seed the same instance comes back untouched; with one, the object is changed
        // in place and that same instance is returned.
        val seed = peek(liveInfo.liveID) ?: return liveInfo
        mergeOwner(liveInfo, seed)
        if (liveInfo.liveName.isNullOrBlank() && seed.liveName.isNotBlank()) {
            liveInfo.liveName = seed.liveName
        }
        if (liveInfo.coverURL.isNullOrBlank() && seed.coverUrl.isNotBlank()) {
            liveInfo.coverURL = seed.coverUrl
        }
        return liveInfo
    }

    @JvmStatic
    fun mergeOwner(liveInfo: LiveInfo, seed: LiveDisplaySeed) {
        val owner = liveInfo.liveOwner
        // Each owner field keeps its own value when non-blank, otherwise takes the seed's, even if
        // that is blank too; for example, userName "" with seed ownerName "Ann" becomes "Ann".
        val userID = owner.userID.takeIf { !it.isNullOrBlank() } ?: seed.ownerId
        val userName = owner.userName.takeIf { !it.isNullOrBlank() } ?: seed.ownerName
        val avatar = owner.avatarURL.takeIf { !it.isNullOrBlank() } ?: seed.ownerAvatar
        // When nothing differs, the setters and the diagnostic log are skipped.
        if (userID == owner.userID && userName == owner.userName && avatar == owner.avatarURL) return
        owner.userID = userID
        owner.userName = userName
        owner.avatarURL = avatar
        LiveProfileDiag.log(
            "display seed merged roomId=${seed.roomId}, ownerName=${LiveProfileDiag.desc(userName)}, ownerAvatar=${
                LiveProfileDiag.desc(
                    avatar,
                )
            }",
        )
    }
}

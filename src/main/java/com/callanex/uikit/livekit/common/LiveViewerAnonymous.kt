/*
 * Keeps a process-wide anonymous-viewer flag and uses it to decide whether audience names and
 * avatars are masked and whether profiles may be opened. The flag is changed only through
 * updateEnabled, which is reached from live metadata, the prepare session or clear, and it
 * notifies listeners only when the value flips. Owner checks keep the current live owner unmasked.
 * syncToLiveMetaIfLiving writes the flag back into the live's cfg while this device streams as
 * anchor.
 */
package com.callanex.uikit.livekit.common

import com.tencent.qcloud.tuicore.TUILogin
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import java.util.concurrent.CopyOnWriteArrayList

/** 匿名观众开关：随 live metadata 对观众生效。 */
object LiveViewerAnonymous {
    const val META_KEY = "viewerAnonymous"
    const val ANONYMOUS_NICKNAME = "匿***"

    /**
     * Volatile, so reads on any thread see the latest value written by updateEnabled.
     */
    @Volatile
    var enabled: Boolean = false
        private set

    /**
     * Copy-on-write, so listeners can be added or removed while updateEnabled iterates.
     */
    private val changeListeners = CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun addOnChangeListener(listener: Runnable) {
        // A duplicate registration is ignored, so a listener runs once per change.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener)
        }
    }

    @JvmStatic
    fun removeOnChangeListener(listener: Runnable) {
        changeListeners.remove(listener)
    }

    /** 匿名开启时，仅当前直播主播的资料可被打开。 */
    @JvmStatic
    fun canOpenAudienceProfile(displayName: String?): Boolean {
        // With anonymity on, a blank name is refused and only the current live owner passes.
        if (!enabled) return true
        val raw = displayName?.trim().orEmpty()
        if (raw.isEmpty()) return false
        return DisplayNameUtils.isCurrentLiveOwner(raw)
    }

    /** 主播本人或管理员可查看观众的真实身份。 */
    @JvmStatic
    fun canViewAudienceIdentity(): Boolean {
        if (LivePrepareSession.livingAsAnchor) return true
        val selfId = selfUserId()
        // Being the current live owner by user ID counts the same as streaming as anchor.
        if (selfId.isNotEmpty() && DisplayNameUtils.isCurrentLiveOwner(selfId)) return true
        return LiveRoomSelfRole.isAdmin()
    }

    /** 匿名开启时观众显示为打码昵称；主播本人保持真实名称。 */
    @JvmStatic
    @JvmOverloads
    fun displayAudienceName(userName: String?, userId: String?, fallback: String = "用户"): String {
        val raw = DisplayNameUtils.displayName(userName, userId, fallback)
        if (!shouldMaskAudience(userId)) return raw
        return maskNickname(raw)
    }

    @JvmStatic
    fun maskDisplayedLabel(raw: String?): String {
        val name = raw?.trim().orEmpty()
        if (!enabled || name.isEmpty()) return name
        if (isLiveOwnerName(name)) return name
        return maskNickname(name)
    }

    /** 保留首个字符（按码点），其余替换为 "***"；已打码的名称原样返回。 */
    @JvmStatic
    fun maskNickname(raw: String?): String {
        val name = raw?.trim().orEmpty()
        if (name.isEmpty()) return ANONYMOUS_NICKNAME
        // An already masked name such as "A***" has four code points and is returned as is, so
        // masking twice is harmless.
        if (name.endsWith("***") && name.codePointCount(0, name.length) == 4) return name
        // Taking the whole first code point keeps a surrogate pair intact; if that throws, the
        // first char is used instead.
        return runCatching { String(Character.toChars(name.codePointAt(0))) + "***" }
            .getOrElse { name.substring(0, 1) + "***" }
    }

    @JvmStatic
    fun shouldMaskAudience(userId: String?): Boolean {
        if (!enabled) return false
        val uid = userId?.trim().orEmpty()
        // With no user ID, ownership can't be confirmed, so the name is masked.
        if (uid.isEmpty()) return true
        return !DisplayNameUtils.isCurrentLiveOwner(uid)
    }

    @JvmStatic
    fun visibleAvatarUrl(userId: String?, avatarUrl: String?): String {
        // An empty string hides the avatar of a masked viewer.
        if (shouldMaskAudience(userId)) return ""
        return avatarUrl?.trim().orEmpty()
    }

    fun applyFromMeta(meta: Map<String, String>?) {
        // Falls back to the viewerAnonymous entry when cfg is absent or blank, or when the cfg
        // reading yields null.
        val enabled = meta?.get("cfg")?.takeIf { it.isNotBlank() }?.let {
            LiveRoomMeta.anonymous(meta)
        } ?: parseFlag(meta?.get(META_KEY))
        updateEnabled(enabled)
    }

    fun applyFromSession() {
        updateEnabled(LivePrepareSession.anonymousEnabled)
    }

    fun clear() {
        updateEnabled(false)
    }

    fun setEnabled(value: Boolean) {
        // Also stored in the session, so applyFromSession can restore it later.
        LivePrepareSession.anonymousEnabled = value
        updateEnabled(value)
    }

    fun syncToLiveMetaIfLiving() {
        if (!LivePrepareSession.livingAsAnchor) return
        // Any failure reading the current live yields "" and skips the sync.
        val liveId = runCatching {
            LiveListStore.shared().liveState.currentLive.value.liveID
        }.getOrDefault("")
        if (liveId.isBlank()) return
        LiveRoomMeta.patchCfg { cfg -> cfg.copy(anonymous = enabled) }
    }

    private fun updateEnabled(value: Boolean) {
        if (enabled == value) return
        enabled = value
        // Each listener runs in runCatching, so one that throws does not stop the others.
        changeListeners.forEach { runCatching { it.run() } }
    }

    private fun isLiveOwnerName(name: String): Boolean {
        return try {
            val owner = LiveListStore.shared().liveState.currentLive.value.liveOwner.userName
                ?.trim().orEmpty()
            // Case is ignored, so "Host" matches "host".
            owner.isNotEmpty() && owner.equals(name, ignoreCase = true)
        } catch (_: Throwable) {
            false
        }
    }

    private fun parseFlag(raw: String?): Boolean {
        // Input is trimmed and lowercased first: " Yes " becomes "yes" and gives true, while null
        // or any other text gives false.
        return when (raw?.trim()?.lowercase()) {
            "1", "on", "yes", "true" -> true
            else -> false
        }
    }

    private fun selfUserId(): String {
        return runCatching { TUILogin.getUserId()?.trim().orEmpty() }.getOrDefault("")
    }
}

package com.callanex.uikit.livekit.features.anchorprepare.view.function

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import org.json.JSONObject

/**
 * The anchor's live settings, from the prepare page through the whole live. The prepare sheets
 * edit it, [LiveRoomSettingBridge] loads it from and saves it to the host app, and the live screens
 * read it while [livingAsAnchor] is true.
 */
object LivePrepareSession {

    /** True from the moment the anchor's live starts until it ends. */
    @Volatile
    var livingAsAnchor: Boolean = false
        private set

    /** Set once the saved settings were loaded; nothing is saved back before that. */
    @Volatile
    var preSettingHydrated: Boolean = false

    var introEnabled: Boolean = false
    var introTags: MutableList<String> = mutableListOf()
    var topicContent: String = ""
    var roomDesc: String = ""
    var backgroundUrl: String = ""
    var backgroundId: Long = 0L

    var locationDisplay: Boolean = true

    /** 1 everyone, 2 everyone except [excludedUserIds], 3 only [partialUserIds], 4 friends. */
    var visibleScope: Int = 1
    var excludedUserIds: Set<String> = emptySet()
    var partialUserIds: Set<String> = emptySet()

    val publicScreenState = LivePreparePublicScreenState()
    val monetizeState = LivePrepareMonetizeState()
    val adminState = LivePrepareAdminState()
    val deviceState = LivePrepareDeviceState()
    val functionState = LivePrepareFunctionState()
    val paidLiveState = LivePreparePaidLiveState()

    var accountAreaStyle: LivePrepareAccountAreaStyle = LivePrepareAccountAreaStyle.ONLINE
    var anonymousEnabled: Boolean = false
    var anonymousDuration: LivePrepareAnonymousDuration = LivePrepareAnonymousDuration.SESSION

    /** Seat template chosen for co-guest linking; 0 when none is configured. */
    var coGuestTemplateId: Int = 0
    var coGuestTemplateConfigured: Boolean = false
    var landscapeRatio: LivePrepareLandscapeRatio = LivePrepareLandscapeRatio.ORIGINAL
    var selectedAIGuestId: String = ""

    /** Mirror of the anchor's local camera picture. */
    var mirrorType: MirrorType = MirrorType.AUTO
        private set

    /** Whether the anchor may sell goods in the live, from the host app's qualification check. */
    @Volatile
    var commerceCanSell: Boolean = false
        private set

    fun setLivingAsAnchor(living: Boolean) {
        livingAsAnchor = living
    }

    /** Keeps the choice for the session and applies it to the camera at once. */
    fun setSessionMirror(type: MirrorType) {
        mirrorType = type
        runCatching { DeviceStore.shared().switchMirror(type) }
    }

    /** Back to the default mirror once the live ends; the camera is not touched. */
    fun clearSessionMirror() {
        mirrorType = MirrorType.AUTO
    }

    fun setPublicScreenState(state: LivePreparePublicScreenState) {
        if (state !== publicScreenState) publicScreenState.copyFrom(state)
    }

    fun setMonetizeState(state: LivePrepareMonetizeState) {
        monetizeState.giftEnabled = state.giftEnabled
        monetizeState.redPacketEnabled = state.redPacketEnabled
    }

    /**
     * Reads the host app's commerce qualification status. Null, blank, "null" or malformed JSON
     * means no qualification, so selling stays off.
     */
    fun applyCommerceStatus(json: String?) {
        val status = json?.takeIf { it.isNotBlank() && it != "null" }
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        commerceCanSell = status?.optBoolean("canSell", false) ?: false
    }
}

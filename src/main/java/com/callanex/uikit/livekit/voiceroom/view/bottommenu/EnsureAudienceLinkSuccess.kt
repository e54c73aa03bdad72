package com.callanex.uikit.livekit.voiceroom.view.bottommenu

import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestLinkMode
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestSessionStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/** Once audience linking is on, the room remembers it with the mode of its seat layout. */
internal class EnsureAudienceLinkSuccess(private val liveInfo: LiveInfo) : () -> Unit {
    override fun invoke() {
        val context = runCatching { ContextProvider.getApplicationContext() }.getOrNull() ?: return
        LiveCoGuestSessionStore.setActive(
            context,
            liveInfo.liveID,
            true,
            LiveCoGuestLinkMode.fromTemplateId(liveInfo.seatLayoutTemplateID),
        )
    }
}

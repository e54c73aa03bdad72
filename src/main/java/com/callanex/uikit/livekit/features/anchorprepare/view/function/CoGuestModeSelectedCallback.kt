/*
 * Invoked with a chosen link mode, it forwards that mode's templateId to the manager given at
 * construction; no other field of the mode is read.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestLinkMode
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager

/** Applies the CoGuest template of the selected link mode. */
internal class CoGuestModeSelectedCallback(
    private val manager: AnchorPrepareManager
) : (LiveCoGuestLinkMode) -> Unit {

    override fun invoke(mode: LiveCoGuestLinkMode) {
        manager.setCoGuestTemplate(mode.templateId)
    }
}

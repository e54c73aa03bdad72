package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.component.videoquality.LocalMirrorSelectPanel
import io.trtc.tuikit.atomicxcore.api.device.MirrorType

/** Updates session mirror type after user picks a value in the mirror panel. */
internal class MirrorTypeSelectedListener : LocalMirrorSelectPanel.OnMirrorTypeSelectedListener {
    /**
     * Only the session mirror is updated here; nothing is saved or synced to live metadata.
     */
    override fun onMirrorTypeSelected(mirrorType: MirrorType) {
        LivePrepareSession.setSessionMirror(mirrorType)
    }
}

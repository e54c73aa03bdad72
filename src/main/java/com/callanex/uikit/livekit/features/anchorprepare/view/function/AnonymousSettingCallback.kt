/*
 * Invoked with the anonymous toggle and duration, it writes both to LivePrepareSession, passes the
 * flag to LiveViewerAnonymous, asks it to sync live metadata, then calls
 * LiveRoomSettingBridge.scheduleSavePre; only the session receives the duration.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.common.LiveViewerAnonymous

/** Persists anonymous viewers settings and syncs them to live metadata. */
internal object AnonymousSettingCallback : (Boolean, LivePrepareAnonymousDuration) -> Unit {

    override fun invoke(enabled: Boolean, duration: LivePrepareAnonymousDuration) {
        LivePrepareSession.anonymousEnabled = enabled
        LivePrepareSession.anonymousDuration = duration
        LiveViewerAnonymous.setEnabled(enabled)
        LiveViewerAnonymous.syncToLiveMetaIfLiving()
        LiveRoomSettingBridge.scheduleSavePre()
    }
}

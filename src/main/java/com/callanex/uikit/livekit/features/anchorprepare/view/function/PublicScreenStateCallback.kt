/*
 * Stores a public screen state in the session and applies its style. It then calls the settings
 * save, syncs style and comment policy metadata, and restyles the activity through
 * AnchorMoreFunctionPopup.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.common.LiveCommentPolicy

/** Applies public screen state and style, syncs settings, then restyles the activity. */
internal class PublicScreenStateCallback(
    private val context: Context
) : (LivePreparePublicScreenState) -> Unit {

    override fun invoke(publicScreenState: LivePreparePublicScreenState) {
        LivePrepareSession.setPublicScreenState(publicScreenState)
        // The style is read from the session, so this must follow the store above.
        LivePublicScreenStyle.applyFromSession()
        LiveRoomSettingBridge.scheduleSavePre()
        LivePublicScreenStyle.syncToLiveMetaIfLiving()
        LiveCommentPolicy.syncToLiveMetaIfLiving()
        AnchorMoreFunctionPopup.applyPublicScreenStyleToActivity(context)
    }
}

package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.common.LiveCommentPolicy

/** Persists comment policy after comment manage dialog edits. */
internal object CommentManageAction : () -> Unit {

    override fun invoke() {
        // Takes no input; saves and syncs whatever the dialog already changed.
        LiveRoomSettingBridge.scheduleSavePre()
        LiveCommentPolicy.syncToLiveMetaIfLiving()
    }
}

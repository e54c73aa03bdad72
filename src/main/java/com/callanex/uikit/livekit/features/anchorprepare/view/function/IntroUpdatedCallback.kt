/*
 * Takes an edited LiveIntroState and fans it out: first to session fields, then to the optional
 * manager, the settings save call, the room intro binder, and finally a confirmation toast.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.LiveRoomIntroBinder
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager
import toast.ToastUtil

/** Applies edited live intro to session, manager, and room intro binder. */
internal class IntroUpdatedCallback(
    private val manager: AnchorPrepareManager?,
    private val context: Context
) : (LiveIntroState) -> Unit {

    override fun invoke(state: LiveIntroState) {
        // Stored intro tags are dropped on every save, even when the content is unchanged.
        LivePrepareSession.introTags.clear()
        LivePrepareSession.introEnabled = state.enabled
        LivePrepareSession.roomDesc = state.content
        // A null manager skips only this step, and the later steps still run.
        manager?.setLiveIntroState(state.enabled, state.content)
        LiveRoomSettingBridge.scheduleSavePre()
        LiveRoomIntroBinder.refreshAfterHostEdit(context, state.enabled, state.content)
        ToastUtil.show(context.getString(R.string.common_prepare_intro_saved))
    }
}

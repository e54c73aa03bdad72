/*
 * Reacts to a landscape ratio pick: any ratio other than ORIGINAL drops a configured CoGuest
 * template and shows a toast about the conflict. Then the ratio is saved to LivePrepareSession and
 * the optional onRatioChanged listener is told.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestTemplatePolicy
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager
import toast.ToastUtil

/** Handles landscape ratio change and clears a conflicting CoGuest template. */
internal class LandscapeRatioCallback(
    private val manager: AnchorPrepareManager?,
    private val context: Context,
    private val onRatioChanged: ((LivePrepareLandscapeRatio) -> Unit)?
) : (LivePrepareLandscapeRatio) -> Unit {

    override fun invoke(ratio: LivePrepareLandscapeRatio) {
        val previousTemplateId = LivePrepareSession.coGuestTemplateId
        // Example: with a configured template that CoGuestTemplatePolicy recognizes, choosing
        // ORIGINAL keeps it, while any other ratio clears it.
        if (ratio != LivePrepareLandscapeRatio.ORIGINAL &&
            LivePrepareSession.coGuestTemplateConfigured &&
            CoGuestTemplatePolicy.isCoGuestTemplate(previousTemplateId)
        ) {
            // When manager is null, the run block clears the configured flag and sets the id to 0
            // in the session directly.
            manager?.clearCoGuestTemplate()
                ?: run {
                    LivePrepareSession.coGuestTemplateConfigured = false
                    LivePrepareSession.coGuestTemplateId = 0
                }
            ToastUtil.show(
                context.getString(R.string.common_prepare_landscape_chat_room_unavailable)
            )
        }
        LivePrepareSession.landscapeRatio = ratio
        onRatioChanged?.invoke(ratio)
    }
}

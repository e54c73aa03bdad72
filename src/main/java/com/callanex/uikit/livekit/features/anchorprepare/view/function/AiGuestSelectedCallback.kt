/*
 * Invoked with a chosen AI guest item, it records that item's id in LivePrepareSession and shows a
 * toast whose message embeds the guest's name, resolved from nameRes.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R
import toast.ToastUtil

/** Stores the selected AI guest and shows a started toast. */
internal class AiGuestSelectedCallback(
    private val context: Context
) : (LivePrepareAIGuestItem) -> Unit {

    override fun invoke(ai: LivePrepareAIGuestItem) {
        LivePrepareSession.selectedAIGuestId = ai.id
        ToastUtil.show(
            context.getString(
                R.string.common_prepare_ai_guest_started,
                context.getString(ai.nameRes)
            )
        )
    }
}

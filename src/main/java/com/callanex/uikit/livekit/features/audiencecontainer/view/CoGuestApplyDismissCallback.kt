/*
 * Clears the shared submitted flag, then marks the waiting-list dialog as not applied and closes
 * it.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class CoGuestApplyDismissCallback(private val submitted: Ref.BooleanRef, private val audienceView: AudienceView) :
    Lambda<Unit>(0),
    () -> Unit {
    override operator fun invoke() {
        submitted.element = false
        // Both dialog calls are skipped when no dialog exists.
        audienceView.coGuestWaitingListDialog?.setApplicationApplied(false)
        audienceView.coGuestWaitingListDialog?.dismiss()
    }
}

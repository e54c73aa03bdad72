/*
 * Sends at most one rejection of the given invitation per shared flag.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class HostInvitationSheetRejectCallback(
    private val rejected: Ref.BooleanRef,
    private val audienceView: AudienceView,
    private val invitationId: String,
) : Lambda<Unit>(0),
    () -> Unit {
    override operator fun invoke() {
        if (rejected.element) return
        // The flag is set before the call, so repeated invocations return early and skip it.
        rejected.element = true
        audienceView.rejectHostInvitation(invitationId)
    }
}

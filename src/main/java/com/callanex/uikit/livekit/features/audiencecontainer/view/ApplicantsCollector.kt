/*
 * Turns each emitted list of co-guest applicants into numbered panel items and hands them to the
 * audience view with the total count. An empty avatar URL is passed on as null.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel.CoGuestApplicantItem

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

import kotlinx.coroutines.flow.FlowCollector

internal class ApplicantsCollector(
    private val view: AudienceView,
) : FlowCollector<List<LiveUserInfo>> {
    override suspend fun emit(applicants: List<LiveUserInfo>) {
        // Positions shown to the user start at 1
        val items = applicants.mapIndexed { index, user ->
            CoGuestApplicantItem(
                user.userID,
                user.userName,
                user.avatarURL.takeIf { it.isNotEmpty() },
                index + 1,
            )
        }
        // The count is the raw list size, so three applicants give items numbered 1 to 3 and a
        // count of 3.
        view.updateWaitingApplicants(items, applicants.size)
    }
}

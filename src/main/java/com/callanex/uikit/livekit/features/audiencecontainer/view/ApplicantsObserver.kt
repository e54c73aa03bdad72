/*
 * Suspends while collecting coGuestState.applicants, passing each list to ApplicantsCollector.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

internal suspend fun AudienceView.observeApplicants() {
    coGuestState.applicants.collect(ApplicantsCollector(this))
}

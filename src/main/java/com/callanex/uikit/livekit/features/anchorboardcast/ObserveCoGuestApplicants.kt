package com.callanex.uikit.livekit.features.anchorboardcast

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

internal suspend fun AnchorView.observeCoGuestApplicants() {
    // The store is picked by liveInfo.liveID as it is when this function starts.
    val coGuestStore = CoGuestStore.create(liveInfo.liveID)
    // collect suspends until the applicants flow ends or the calling coroutine is cancelled.
    coGuestStore.coGuestState.applicants.collect { applicants ->
        onCoGuestApplicantsChange(applicants)
    }
}

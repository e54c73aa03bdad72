package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

/** A viewer waiting to join the live, at position (1-based) in the queue. */
data class CoGuestApplicantItem(
    val userId: String,
    val userName: String,
    val avatarUrl: String?,
    val position: Int,
)

package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * connected: hosts in the connection; invitees: hosts this host invited; applicant: the host whose
 * invitation is waiting for an answer, or null.
 */
data class CoHostState(
    val connected: StateFlow<List<SeatUserInfo>>,
    val invitees: StateFlow<List<SeatUserInfo>>,
    val applicant: StateFlow<SeatUserInfo?>,
    val coHostStatus: StateFlow<CoHostStatus>,
)

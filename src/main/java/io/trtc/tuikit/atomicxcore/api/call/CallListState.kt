package io.trtc.tuikit.atomicxcore.api.call

import kotlinx.coroutines.flow.u

/**
 * LinkedHashSet keeps recentCalls in insertion order and holds no equal duplicates.
 */
data class CallListState(var activeCall: u<CallInfo>, var recentCalls: u<LinkedHashSet<CallInfo>>, var cursor: u<String>);

package io.trtc.tuikit.atomicxcore.api.call

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * LinkedHashSet keeps recentCalls in insertion order and holds no equal duplicates.
 */
data class CallListState(var activeCall: MutableStateFlow<CallInfo>, var recentCalls: MutableStateFlow<LinkedHashSet<CallInfo>>, var cursor: MutableStateFlow<String>);

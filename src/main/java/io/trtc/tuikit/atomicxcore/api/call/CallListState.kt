/*
 * Observable call state: the active call, an insertion-ordered set of recent calls, and a cursor.
 */
package io.trtc.tuikit.atomicxcore.api.call

import kotlinx.coroutines.flow.StateFlow

data class CallListState(var activeCall: StateFlow<CallInfo>, var recentCalls: StateFlow<LinkedHashSet<CallInfo>>, var cursor: StateFlow<String>);

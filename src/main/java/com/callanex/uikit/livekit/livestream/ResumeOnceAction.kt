/*
 * Guards a continuation so it runs at most once, and only while the activity is still alive.
 */
package com.callanex.uikit.livekit.livestream

import kotlin.jvm.internal.Ref

internal class ResumeOnceAction(
    private val resumed: Ref.BooleanRef,
    private val activity: VideoLiveAnchorActivity,
    private val next: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (resumed.element) {
            return
        }
        // The flag is set before the lifecycle check, so a skipped call still uses up the single
        // run.
        resumed.element = true
        if (!activity.isFinishing && !activity.isDestroyed) {
            next.invoke()
        }
    }
}

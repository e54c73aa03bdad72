/*
 * Function object that runs the activity's continueIntoLive each time it is invoked.
 */
package com.callanex.uikit.livekit.livestream

internal class ContinueIntoLiveAction(
    private val activity: VideoLiveAnchorActivity
) : () -> Unit {
    override fun invoke() {
        activity.continueIntoLive()
    }
}

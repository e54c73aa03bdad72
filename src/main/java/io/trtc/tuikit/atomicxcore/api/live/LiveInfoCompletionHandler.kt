/*
 * Delivers a fetched LiveInfo, or an error code and description.
 */
package io.trtc.tuikit.atomicxcore.api.live

interface LiveInfoCompletionHandler {
    fun onSuccess(liveInfo: LiveInfo)

    fun onFailure(code: Int, desc: String)
}

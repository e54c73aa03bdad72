package com.callanex.uikit.livekit.common

/**
 * Persist callback used by queued writes. Hands the write outcome to verifyPersist.
 */
internal class DrainPersistQueueCallback(
    private val request: LivePinnedCommentSync.PersistRequest
) : (Boolean) -> Unit {
    /**
     * Passes the request back so verifyPersist can match this outcome to it.
     */
    override fun invoke(ok: Boolean) {
        LivePinnedCommentSync.verifyPersist(request, ok)
    }
}

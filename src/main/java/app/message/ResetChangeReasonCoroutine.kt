/*
 * Suspends for 100 milliseconds, then sets the store's change reason back to UNKNOWN; if cancelled
 * during the delay, the reset never happens.
 */
package app.message

import chat.message.MessageListStoreImpl
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason
import kotlinx.coroutines.delay

suspend fun MessageListStoreImpl.resetChangeReason() {
    delay(100L)
    changeReasonFlow.value = MessageListChangeReason.UNKNOWN
}

/*
 * Advances the live summary's totalDuration by 1000 each second. It runs until its coroutine is
 * cancelled and writes the flow on the main dispatcher.
 */
package app.live.callback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import app.live.room.LiveSummaryStoreImpl

class SummaryUpdateLoop(val store: LiveSummaryStoreImpl) {

    suspend fun run() {
        delay(1000)
        while (true) {
            withContext(Dispatchers.Main) {
                val current = store.summaryFlow.value
                // Saturates instead of overflowing: a value above MAX_VALUE - 1000 becomes
                // MAX_VALUE, and any other value, for example 5000, becomes 6000.
                val newDuration = if (current.totalDuration > Long.MAX_VALUE - 1000) {
                    Long.MAX_VALUE
                } else {
                    current.totalDuration + 1000
                }
                store.summaryFlow.value = current.copy(totalDuration = newDuration)
            }
            delay(1000)
        }
    }

}

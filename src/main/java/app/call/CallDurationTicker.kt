/*
 * Adds one second to the stored call duration on each run, then reposts itself 1000 ms later.
 */
package app.call

import kotlinx.coroutines.flow.update

class CallDurationTicker(private val store: CallStore) : Runnable {

    override fun run() {
        store.callInfoFlow.update { 
            it.copy(duration = it.duration + 1)
        }
        store.timerHandler?.postDelayed(this, 1000)
    }
}

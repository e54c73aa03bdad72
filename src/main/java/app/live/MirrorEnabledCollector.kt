/*
 * Pushes each emitted mirror flag into mediaState.isMirrorEnabled, casting the exposed LiveData to
 * MutableLiveData to write it.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

class MirrorEnabledCollector(
        private val store: LiveCoreStateSync
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        (store.coreState.mediaState.isMirrorEnabled as MutableLiveData<Boolean>).value = value
    }
}

/*
 * Factory object that builds a new LiveListStoreImpl each time it is invoked.
 */
package app.live.callback

import app.live.room.LiveListStoreImpl

internal object LiveListStoreFactory : () -> LiveListStoreImpl {
    override fun invoke(): LiveListStoreImpl = LiveListStoreImpl()
}

/*
 * Factory object that builds a new LiveStoreManager each time it is invoked.
 */
package app.live.callback

import app.live.room.LiveStoreManager

internal object DefaultStoreFactory : () -> LiveStoreManager {
    override fun invoke(): LiveStoreManager = LiveStoreManager()
}

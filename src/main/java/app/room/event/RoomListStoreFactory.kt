/*
 * Stateless function object that builds a new RoomListStoreImpl on each call.
 */
package app.room.event

import app.room.RoomListStoreImpl

internal object RoomListStoreFactory : () -> RoomListStoreImpl {
    override fun invoke(): RoomListStoreImpl = RoomListStoreImpl()
}

/*
 * Makes a new, separate RoomSessionRegistry on each call.
 */
package app.room.event

import app.room.RoomSessionRegistry

object RoomSessionRegistryFactory : () -> RoomSessionRegistry {

    override fun invoke(): RoomSessionRegistry {
        return RoomSessionRegistry()
    }
}

package io.trtc.tuikit.atomicxcore.api.room

import app.room.RoomListStoreImpl
import app.room.RoomSessionRegistry
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * RoomListStore
 *
 * Room lifecycle, scheduled rooms and room invitations.
 */
abstract class RoomListStore {
  companion object {
    @JvmStatic
    fun shared(): RoomListStore {
      // As in RoomParticipantStore.create, reaching the registry first starts the engine's auto-login.
      RoomSessionRegistry.instance
      return RoomListStoreImpl.shared
    }
  }

  /**
   * Abstract with no setter declared here, so callers can only read it; each subclass decides how
   * the state is built and kept current.
   */
  abstract val roomListState: RoomListState

  /**
   * The listener parameter is nullable, so callers may pass null here. Every implementation has to
   * accept a null listener without throwing.
   */
  abstract fun addRoomListListener(listener: RoomListListener?)

  /**
   * Accepts null just as addRoomListListener does, so implementations must also tolerate removing
   * a null listener, or one that was never added.
   */
  abstract fun removeRoomListListener(listener: RoomListListener?)

  /**
   * Create and join room
   *
   * @param roomID Room ID
   * @param options Room configuration options
   * @param completion Async completion callback
   */
  abstract fun createAndJoinRoom(roomID: String, options: RoomOptions, completion: CompletionHandler?)

  /**
   * Join room
   *
   * @param roomID Room ID
   * @param password Room password
   * @param completion Async completion callback
   */
  abstract fun joinRoom(roomID: String, password: String = "", completion: CompletionHandler?)

  /**
   * Leave currently joined room.
   *
   * @param completion Async completion callback
   */
  abstract fun leaveRoom(completion: CompletionHandler?)

  /**
   * End room
   *
   * @param completion Async completion callback
   */
  abstract fun endRoom(completion: CompletionHandler?)

  /**
   * Update room info with granular options
   */
  abstract fun updateRoomInfo(
    roomID: String,
    options: RoomOptions,
    modifyFlagList: List<RoomOptions.ModifyFlag>,
    completion: CompletionHandler?
  )

  /**
   * Call user(s) into room.
   *
   * @param roomID Room ID
   * @param userIDList User IDs to call
   * @param timeout Call timeout
   * @param extensionInfo Extra metadata
   * @param completion Async completion callback
   */
  abstract fun callUserToRoom(
    roomID: String,
    userIDList: List<String>,
    timeout: Int = 0,
    extensionInfo: String? = null,
    completion: CallUserToRoomCompletionHandler?
  )

  /**
   * Cancel a previously initiated room-call.
   */
  abstract fun cancelCall(roomID: String, userIDList: List<String>, completion: CompletionHandler?)

  /**
   * Unlike the room operations, this takes no completion handler, so callers get no result or
   * error back from it. Any cleanup it does has to finish, or be handed off, inside the call
   * itself.
   */
  abstract fun reset()

  // ==================== Schedule Room ====================

  /**
   * Schedule room
   *
   * @param roomID Room ID
   * @param options Scheduled room options
   * @param completion Async completion callback
   */
  abstract fun scheduleRoom(roomID: String, options: ScheduleRoomOptions, completion: CompletionHandler?)

  /**
   * Cancel scheduled room
   *
   * @param roomID Room ID
   * @param completion Async completion callback
   */
  abstract fun cancelScheduledRoom(roomID: String, completion: CompletionHandler?)

  /**
   * Update scheduled room info
   *
   * @param roomID Room ID
   * @param options Scheduled room options to update
   * @param modifyFlagList List specifying which fields to modify
   * @param completion Async completion callback
   */
  abstract fun updateScheduledRoom(
    roomID: String,
    options: ScheduleRoomOptions,
    modifyFlagList: List<ScheduleRoomOptions.ModifyFlag>,
    completion: CompletionHandler?
  )

  /**
   * Get scheduled room list
   *
   * @param cursor Pagination cursor
   * @param completion Result callback with scheduled room list
   */
  abstract fun getScheduledRoomList(cursor: String?, completion: ListResultCompletionHandler<RoomInfo>?)

  /**
   * Accept room invitation
   *
   * @param roomID Room ID where caller initiated the invitation
   * @param completion Async completion callback
   */
  abstract fun acceptRoomInvitation(roomID: String, completion: CompletionHandler?)

  /**
   * Reject room invitation
   *
   * @param roomID Room ID where caller initiated the invitation
   * @param reason Rejection reason
   * @param completion Async completion callback
   */
  abstract fun rejectRoomInvitation(
    roomID: String,
    reason: InvitationRejectedReason,
    completion: CompletionHandler?
  )

  /**
   * Get pending room invitations (paginated)
   *
   * @param roomID Room ID to query
   * @param cursor Pagination cursor
   * @param completion Paginated result
   */
  abstract fun getPendingInvitations(
    roomID: String,
    cursor: String?,
    completion: ListResultCompletionHandler<RoomInvitation>?
  )

  /**
   * Add scheduled attendees
   *
   * @param roomID Room ID
   * @param userIDList List of user IDs to add as attendees
   * @param completion Async completion callback
   */
  abstract fun addScheduledAttendees(
    roomID: String,
    userIDList: List<String>,
    completion: CompletionHandler?
  )

  /**
   * Remove scheduled attendees
   *
   * @param roomID Room ID
   * @param userIDList List of user IDs to remove from attendance list
   * @param completion Async completion callback
   */
  abstract fun removeScheduledAttendees(
    roomID: String,
    userIDList: List<String>,
    completion: CompletionHandler?
  )

  /**
   * Get scheduled attendees
   *
   * @param roomID Room ID
   * @param cursor Pagination cursor
   * @param completion Result callback with RoomUser list
   */
  abstract fun getScheduledAttendees(
    roomID: String,
    cursor: String?,
    completion: ListResultCompletionHandler<RoomUser>?
  )
}

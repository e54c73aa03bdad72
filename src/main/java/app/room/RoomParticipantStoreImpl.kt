/*
 * Keeps the participant state of one room and carries out participant and device-permission
 * actions through TUIRoomEngine. This class and the engine observer registered in init write to
 * private MutableStateFlows, and callers read them through the read-only RoomParticipantState.
 * Most actions pass straight to the engine, with an ActionCallbackAdapter wrapped around the
 * caller's handler. Device requests and invitations are also recorded in DeviceRequestManager.
 * Later cancel, approve, reject, accept or decline calls find the engine request ID there, and
 * they fail at once with FAILED when no record exists.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantState
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore

import listeners.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import listeners.ActionCallbackAdapter
import listeners.WeakObserverList

import app.room.event.ParticipantUserIdMapper
import app.room.event.RespondDeviceRequestSuccessAction
import app.room.event.RespondDeviceInvitationSuccessAction
import app.room.event.CancelDeviceRequestSuccessAction
import app.room.event.CancelDeviceInvitationSuccessAction

class RoomParticipantStoreImpl(roomID: String) : RoomParticipantStore() {
  internal val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()

  /**
   * This is assigned in init because it wraps the pending-request flows that are created there.
   */
  private val participantState: RoomParticipantState

  internal val participants = MutableStateFlow<List<RoomParticipant>>(listOf())
  internal val participantListCursor = MutableStateFlow("")
  internal val cameraParticipants = MutableStateFlow<List<RoomParticipant>>(listOf())
  internal val screenShareParticipants = MutableStateFlow<RoomParticipant?>(null)
  internal val speakingUsers = MutableStateFlow<Map<String, Int>>(emptyMap())
  internal val networkQualities = MutableStateFlow<Map<String, NetworkInfo>>(emptyMap())
  internal val selfParticipant = MutableStateFlow(RoomParticipant())

  internal val logger = Logger("RoomParticipantStoreImpl")
  internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
  internal val roomOwner = RoomOwner()

  internal val listenerManager = WeakObserverList<RoomParticipantListener>()
  /**
   * This is built with this while construction is still running. requestStore and participantState
   * are assigned only later in init, so RoomEventObserver's constructor must not read them.
   */
  internal val eventForwarder = RoomEventObserver(this)
  /**
   * This tracks requests by device and by user ID, and it is assigned in init together with the
   * flows it shares with participantState.
   */
  internal val requestStore: DeviceRequestManager

  init {
    // These two flows are shared: DeviceRequestManager writes them and participantState exposes
    // them read-only, so changes to the pending lists show up directly in the public state.
    val pendingApplications = MutableStateFlow<List<DeviceRequestInfo>>(listOf())
    val pendingRequestInvitations = MutableStateFlow<List<DeviceRequestInfo>>(listOf())
    requestStore = DeviceRequestManager(pendingApplications, pendingRequestInvitations)
    participantState = RoomParticipantState(
      participants.asStateFlow(),
      participantListCursor.asStateFlow(),
      cameraParticipants.asStateFlow(),
      screenShareParticipants.asStateFlow(),
      pendingApplications.asStateFlow(),
      pendingRequestInvitations.asStateFlow(),
      speakingUsers.asStateFlow(),
      networkQualities.asStateFlow(),
      selfParticipant.asStateFlow(),
    )
    // The observer is registered last, so every field is assigned before the engine can deliver
    // events to it.
    roomEngine.addObserver(eventForwarder)
  }

  /**
   * Updates device status for a participant across all relevant state flows.
   */
  fun updateDeviceStatus(userId: String?, deviceType: DeviceType, isEnabled: Boolean) {
    val status = if (isEnabled) DeviceStatus.ON else DeviceStatus.OFF
    // A null or empty userId skips the lookup, so a fresh participant is made with an empty user
    // ID.
    val existing = if (userId.isNullOrEmpty()) {
      null
    } else {
      participants.value.find { it.userID == userId }
    }
    // An unknown user starts from a blank RoomParticipant that holds only the user ID, so its
    // other fields keep their defaults.
    val updated = existing?.copy() ?: RoomParticipant().apply { this.userID = userId ?: "" }

    // 0: microphone, 1: camera, 2: screen share
    when (deviceType.ordinal) {
      0 -> updated.microphoneStatus = status
      1 -> {
        updated.cameraStatus = status
        // This runs for both on and off, with the same ParticipantUserIdMapper key that
        // participants uses below.
        cameraParticipants.upsertByKey(updated, ParticipantUserIdMapper)
      }
      2 -> {
        updated.screenShareStatus = status
        // This flow holds a single participant, so whoever last changed screen-share status
        // replaces it, even when the change is to OFF.
        screenShareParticipants.update { updated }
      }
    }
    participants.upsertByKey(updated, ParticipantUserIdMapper)
  }

  override fun updateParticipantMetaData(userID: String, metaData: HashMap<String, String>, handler: CompletionHandler?) {
    roomEngine.setCustomInfoForUser(userID, metaData, ActionCallbackAdapter(handler))
  }

  override fun updateParticipantNameCard(userID: String, nameCard: String, handler: CompletionHandler?) {
    roomEngine.changeUserNameCard(userID, nameCard, ActionCallbackAdapter(handler))
  }

  /**
   * setAdmin, revokeAdmin and transferOwner all go through changeUserRole and differ only in the
   * target role.
   */
  override fun setAdmin(userID: String, handler: CompletionHandler?) {
    roomEngine.changeUserRole(userID, TUIRoomDefine.Role.MANAGER, ActionCallbackAdapter(handler))
  }

  override fun revokeAdmin(userID: String, handler: CompletionHandler?) {
    roomEngine.changeUserRole(userID, TUIRoomDefine.Role.GENERAL_USER, ActionCallbackAdapter(handler))
  }

  override fun transferOwner(userID: String, handler: CompletionHandler?) {
    roomEngine.changeUserRole(userID, TUIRoomDefine.Role.ROOM_OWNER, ActionCallbackAdapter(handler))
  }

  override fun kickParticipant(userID: String, handler: CompletionHandler?) {
    roomEngine.kickRemoteUserOutOfRoom(userID, ActionCallbackAdapter(handler))
  }

  override fun muteParticipantMessage(userID: String, isEnabled: Boolean, handler: CompletionHandler?) {
    roomEngine.disableSendingMessageByAdmin(userID, isEnabled, ActionCallbackAdapter(handler))
  }

  override fun closeParticipantDevice(userID: String, device: DeviceType, handler: CompletionHandler?) {
    roomEngine.closeRemoteDeviceByAdmin(userID, RoomMappers.toMediaDevice(device), ActionCallbackAdapter(handler))
  }

  override fun inviteToOpenDevice(userID: String, device: DeviceType, timeoutSeconds: Int, handler: CompletionHandler?) {
    // The engine hands back the request at once; its outcome arrives later in RoomRequestCallback,
    // which also gets the invited user's ID.
    val requestId = roomEngine.openRemoteDeviceByAdmin(
      userID,
      RoomMappers.toMediaDevice(device),
      timeoutSeconds,
      RoomRequestCallback(this, device, handler, userID),
    )
    // Invitations are grouped per user ID, and each user holds one request per device.
    val grouped = requestStore.invitationsByUserId[userID] ?: UserDeviceRequests(userID, emptyMap())
    val updatedMap = grouped.deviceRequests.toMutableMap()
    // For example, inviting user A to open the camera and then the microphone gives A two entries,
    // and a second camera invitation replaces only the camera entry.
    updatedMap[device] = requestId
    requestStore.invitationsByUserId[userID] = grouped.copy(deviceRequests = updatedMap)
    // The user's pending entries mirror the map, so a replaced invitation is not listed twice.
    requestStore.pendingDeviceInvitations.update { invitations ->
      invitations.filterNot { it.userId == userID } +
        updatedMap.values.map { RoomMappers.toDeviceRequestInfo(it) }
    }
  }

  /**
   * Fails at once without an engine call when nothing is recorded for this user and device.
   * CancelDeviceInvitationSuccessAction runs only on success.
   */
  override fun cancelOpenDeviceInvitation(userID: String, device: DeviceType, handler: CompletionHandler?) {
    val request = requestStore.getRequest(device, userID)
    if (request == null) {
      logger.log(1, "No invitation is sent")
      handler?.onFailure(TUICommonDefine.Error.FAILED.value, "No invitation is sent")
      return
    }
    // This method changes no local record itself, so the invitation stays in requestStore if the
    // cancel fails.
    roomEngine.cancelRequest(request.requestId, ActionCallbackAdapter(handler, CancelDeviceInvitationSuccessAction(this, userID, device)))
  }

  override fun disableAllDevices(device: DeviceType, disable: Boolean, handler: CompletionHandler?) {
    roomEngine.disableDeviceForAllUserByAdmin(RoomMappers.toMediaDevice(device), disable, ActionCallbackAdapter(handler))
  }

  override fun disableAllMessages(isDisable: Boolean, handler: CompletionHandler?) {
    roomEngine.disableSendingMessageForAllUser(isDisable, ActionCallbackAdapter(handler))
  }

  override fun getParticipantList(cursor: String?, handler: ListResultCompletionHandler<RoomParticipant>?) {
    // The cursor is read as a decimal number, and null or non-numeric text falls back to 0: "25"
    // gives 25, while "abc" gives 0.
    val seq = cursor?.toLongOrNull() ?: 0L
    // The unparsed cursor also goes to FetchUserListCallback, along with the store.
    roomEngine.getUserList(seq, FetchUserListCallback(cursor, this, handler))
  }

  /**
   * Every read returns the same instance built in init.
   */
  override val roomParticipantState: RoomParticipantState get() = participantState

  override fun requestToOpenDevice(device: DeviceType, timeoutSeconds: Int, handler: CompletionHandler?) {
    val request = roomEngine.applyToAdminToOpenLocalDevice(
      RoomMappers.toMediaDevice(device),
      timeoutSeconds,
      DeviceRequestCallback(this, device, handler),
    )
    // Only one request per device type is kept: a second request for the same device overwrites
    // this entry, and DeviceRequestCallback removes it whenever the engine reports an outcome.
    requestStore.requestsByDevice[device] = request
  }

  override fun cancelOpenDeviceRequest(device: DeviceType, handler: CompletionHandler?) {
    // The lookup uses the device alone, since requestsByDevice holds at most one local request per
    // device.
    val request = requestStore.requestsByDevice[device]
    if (request == null) {
      logger.log(1, "No device application is requesting")
      handler?.onFailure(TUICommonDefine.Error.FAILED.value, "No device application is requesting")
      return
    }
    roomEngine.cancelRequest(request.requestId, ActionCallbackAdapter(handler, CancelDeviceRequestSuccessAction(this, device)))
  }

  /**
   * Approve and reject both call respondToDeviceRequest and differ only in the accept flag.
   */
  override fun approveOpenDeviceRequest(device: DeviceType, userID: String, handler: CompletionHandler?) {
    respondToDeviceRequest(handler, device, userID, true)
  }

  override fun rejectOpenDeviceRequest(device: DeviceType, userID: String, handler: CompletionHandler?) {
    respondToDeviceRequest(handler, device, userID, false)
  }

  override fun addRoomParticipantListener(listener: RoomParticipantListener?) {
    listenerManager.addListener(listener)
  }

  override fun removeRoomParticipantListener(listener: RoomParticipantListener?) {
    listenerManager.removeListener(listener)
  }

  /**
   * Accept and decline both call respondToDeviceInvitation and differ only in the accept flag.
   */
  override fun acceptOpenDeviceInvitation(userID: String, device: DeviceType, handler: CompletionHandler?) {
    respondToDeviceInvitation(handler, device, userID, true)
  }

  override fun declineOpenDeviceInvitation(userID: String, device: DeviceType, handler: CompletionHandler?) {
    respondToDeviceInvitation(handler, device, userID, false)
  }

  /**
   * The request is found in applicationsByUserId, first under the user ID and then under the
   * device. A missing user or device fails at once without an engine call.
   */
  fun respondToDeviceRequest(handler: CompletionHandler?, type: DeviceType, userId: String, accept: Boolean) {
    val grouped = requestStore.applicationsByUserId[userId]
    val request = grouped?.deviceRequests?.get(type)
    if (request == null) {
      logger.log(1, "Not receiving requests")
      handler?.onFailure(TUICommonDefine.Error.FAILED.value, "Not receiving requests")
      return
    }
    // RespondDeviceRequestSuccessAction receives the request found here, so it acts on that exact
    // entry only after the engine succeeds.
    roomEngine.responseRemoteRequest(
      request.requestId,
      accept,
      ActionCallbackAdapter(handler, RespondDeviceRequestSuccessAction(this, type, request)),
    )
  }

  fun respondToDeviceInvitation(handler: CompletionHandler?, type: DeviceType, userId: String, accept: Boolean) {
    // This is the same two-step lookup as respondToDeviceRequest, but in selfRequestsByUserId,
    // keyed by the userID the caller passes.
    val grouped = requestStore.selfRequestsByUserId[userId]
    val request = grouped?.deviceRequests?.get(type)
    if (request == null) {
      logger.log(1, "Not receiving invitations")
      handler?.onFailure(TUICommonDefine.Error.FAILED.value, "Not receiving invitations")
      return
    }
    // Unlike respondToDeviceRequest, the success action here gets the user ID and device instead
    // of the request.
    roomEngine.responseRemoteRequest(
      request.requestId,
      accept,
      ActionCallbackAdapter(handler, RespondDeviceInvitationSuccessAction(this, userId, type)),
    )
  }
}

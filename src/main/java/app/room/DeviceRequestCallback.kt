/*
 * Delivers the outcome of the local user's request to open a device, which requestToOpenDevice in
 * RoomParticipantStoreImpl starts. Every outcome removes the entry stored for this device type in
 * requestsByDevice. Accepted, rejected and timed-out outcomes also notify the store's listeners
 * with that removed entry. Only the engine error path reports failure to the handler; cancel,
 * reject and timeout all report success.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

import app.room.event.DeviceRequestApprovedNotifier
import app.room.event.DeviceRequestRejectedNotifier
import app.room.event.DeviceRequestTimeoutNotifier

class DeviceRequestCallback(
  val store: RoomParticipantStoreImpl,
  val deviceType: DeviceType,
  val completionHandler: CompletionHandler?,
) : TUIRoomDefine.RequestCallback {
  override fun onAccepted(requestID: String, userID: String) {
    val requestStore = store.requestStore
    val removed = requestStore.requestsByDevice.remove(deviceType)
    // A null means no entry was left for this device, so no listener is notified.
    if (removed != null) {
      store.listenerManager.forEachListener(DeviceRequestApprovedNotifier(removed))
    }
    completionHandler?.onSuccess()
  }

  override fun onCancelled(requestID: String, userID: String) {
    val requestStore = store.requestStore
    requestStore.requestsByDevice.remove(deviceType)
    completionHandler?.onSuccess()
  }

  override fun onError(
    requestID: String,
    userID: String,
    error: TUICommonDefine.Error,
    message: String,
  ) {
    val requestStore = store.requestStore
    requestStore.requestsByDevice.remove(deviceType)
    completionHandler?.onFailure(error.value, message)
  }

  override fun onRejected(requestID: String, userID: String, message: String) {
    val requestStore = store.requestStore
    val removed = requestStore.requestsByDevice.remove(deviceType)
    if (removed != null) {
      store.listenerManager.forEachListener(DeviceRequestRejectedNotifier(removed))
    }
    // A rejection still counts as success, because the request itself completed.
    completionHandler?.onSuccess()
  }

  override fun onTimeout(requestID: String, userID: String) {
    val requestStore = store.requestStore
    val removed = requestStore.requestsByDevice.remove(deviceType)
    if (removed != null) {
      store.listenerManager.forEachListener(DeviceRequestTimeoutNotifier(removed))
    }
    completionHandler?.onSuccess()
  }
}

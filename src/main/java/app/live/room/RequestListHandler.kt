/*
 * Loads the pending seat requests returned by the engine into the co-guest store, adding each as a
 * guest entry and keeping the raw request under its user ID.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class RequestListHandler(private val store: CoGuestStoreImpl) : TUIRoomDefine.RequestListCallback {

    override fun onSuccess(list: MutableList<TUIRoomDefine.Request>) {
        // Each request publishes a fresh copy of guestList, so three requests give three updates;
        // an empty list changes nothing.
        for (request in list) {
            val updatedGuestList = store.guestList.value.toMutableList().apply {
                add(UserInfoConverter.requestToLiveUserInfo(request))
            }
            store.guestList.value = updatedGuestList
            store.applicationRequests[request.userId] = request
        }
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {

    }
}

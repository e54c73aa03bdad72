// Stand-in for the TUIRoomEngine engine (not served here): the room event observer. Every event is a
// no-op here; subclasses override the ones they handle. The stand-in engine calls them on the main
// thread.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.List;
import java.util.Map;

public abstract class TUIRoomObserver {

    public void onKickedOffLine(String message) {
    }

    public void onUserSigExpired() {
    }

    public void onRoomNameChanged(String roomId, String roomName) {
    }

    public void onAllUserMicrophoneDisableChanged(String roomId, boolean isDisable) {
    }

    public void onAllUserCameraDisableChanged(String roomId, boolean isDisable) {
    }

    public void onScreenShareForAllUserDisableChanged(String roomId, boolean isDisable) {
    }

    public void onSendMessageForAllUserDisableChanged(String roomId, boolean isDisable) {
    }

    public void onSendMessageForUserDisableChanged(String roomId, String userId, boolean isDisable) {
    }

    public void onRoomDismissed(String roomId, TUIRoomDefine.RoomDismissedReason reason) {
    }

    public void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
    }

    public void onRoomMetadataChanged(String key, String value) {
    }

    public void onRoomUserCountChanged(String roomId, int userCount) {
    }

    public void onRemoteUserEnterRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
    }

    public void onRemoteUserLeaveRoom(String roomId, TUIRoomDefine.UserInfo userInfo) {
    }

    public void onUserInfoChanged(TUIRoomDefine.UserInfo userInfo, List<TUIRoomDefine.UserInfoModifyFlag> modifyFlag) {
    }

    public void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType streamType, boolean hasVideo,
                                        TUIRoomDefine.ChangeReason reason) {
    }

    public void onUserAudioStateChanged(String userId, boolean hasAudio, TUIRoomDefine.ChangeReason reason) {
    }

    public void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
    }

    public void onUserNetworkQualityChanged(Map<String, TUICommonDefine.NetworkInfo> networkMap) {
    }

    /** Seat list of a room after a change, with the users who took and left a seat. */
    public void onSeatListChanged(String roomId, List<TUIRoomDefine.SeatFullInfo> seatList,
                                  List<TUIRoomDefine.UserInfo> newlySeatedUsers,
                                  List<TUIRoomDefine.UserInfo> newlyLeftUsers) {
    }

    /** The same change as the seats that are, were just taken and were just left. */
    public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                                  List<TUIRoomDefine.SeatInfo> leftList) {
    }

    public void onKickedOffSeat(int seatIndex, TUIRoomDefine.UserInfo operateUser) {
    }

    public void onKickedOffSeat(int seatIndex, TUIRoomDefine.UserInfo operateUser, String extensionInfo) {
    }

    public void onRequestReceived(TUIRoomDefine.Request request) {
    }

    public void onRequestCancelled(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
    }

    public void onRequestProcessed(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
    }

    public void onReceiveTextMessage(TUIRoomDefine.RoomTextMessage message) {
    }

    public void onReceiveCustomMessage(TUIRoomDefine.RoomCustomMessage message) {
    }
}

// Stand-in for the TUIRoomEngine engine (not served here): the room engine API the project calls.
// There is no media server behind it: TUIRoomEngineImpl keeps rooms, users, seats, requests and
// messages in memory and calls the observers on the main thread.
package com.tencent.cloud.tuikit.engine.room;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;

import java.util.List;
import java.util.Map;

public abstract class TUIRoomEngine {

    public static TUIRoomEngine sharedInstance() {
        return TUIRoomEngineImpl.sharedInstance();
    }

    /** A copy of the logged-in user (empty fields before login). */
    public static TUIRoomDefine.UserInfo getSelfInfo() {
        return TUIRoomEngineImpl.getSelfInfo();
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineImpl.sharedInstance().loginUser(context, sdkAppId, userId, userSig, callback);
    }

    public static void logout(TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineImpl.sharedInstance().logoutUser(callback);
    }

    public static void setSelfInfo(String userName, String avatarUrl, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineImpl.sharedInstance().updateSelfInfo(userName, avatarUrl, callback);
    }

    public abstract void addObserver(TUIRoomObserver observer);

    public abstract void removeObserver(TUIRoomObserver observer);

    /** The manager for the type, or null. */
    public abstract Object getExtension(TUICommonDefine.ExtensionType extensionType);

    public abstract TUILiveBattleManager getLiveBattleManager();

    public abstract TUILiveConnectionManager getLiveConnectionManager();

    public abstract TUIRoomDeviceManager getMediaDeviceManager();

    public abstract TRTCCloud getTRTCCloud();

    public abstract TXBeautyManager getBeautyManager();

    /** Experimental JSON calls are accepted and ignored; the answer is null. */
    public abstract Object callExperimentalAPI(String jsonStr,
                                               TUIRoomDefine.ExperimentalAPIResponseCallback callback);

    public abstract void createRoom(TUIRoomDefine.RoomInfo roomInfo, TUIRoomDefine.ActionCallback callback);

    public abstract void destroyRoom(TUIRoomDefine.ActionCallback callback);

    public abstract void enterRoom(String roomId, TUIRoomDefine.RoomType roomType,
                                   TUIRoomDefine.EnterRoomOptions options,
                                   TUIRoomDefine.GetRoomInfoCallback callback);

    public abstract void exitRoom(boolean syncWaiting, TUIRoomDefine.ActionCallback callback);

    public abstract void updateRoomNameByAdmin(String roomName, TUIRoomDefine.ActionCallback callback);

    public abstract void updateRoomPasswordByAdmin(String password, TUIRoomDefine.ActionCallback callback);

    public abstract void getRoomMetadata(List<String> keys, TUIRoomDefine.GetRoomMetadataCallback callback);

    public abstract void setRoomMetadataByAdmin(Map<String, String> metadata, TUIRoomDefine.ActionCallback callback);

    public abstract void disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice device, boolean isDisable,
                                                        TUIRoomDefine.ActionCallback callback);

    public abstract void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback);

    public abstract void disableSendingMessageByAdmin(String userId, boolean isDisable,
                                                      TUIRoomDefine.ActionCallback callback);

    public abstract void getUserList(long nextSequence, TUIRoomDefine.GetUserListCallback callback);

    public abstract void getUserInfo(String userId, TUIRoomDefine.GetUserInfoCallback callback);

    public abstract void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback);

    public abstract void changeUserNameCard(String userId, String nameCard, TUIRoomDefine.ActionCallback callback);

    public abstract void setCustomInfoForUser(String userId, Map<String, String> customInfo,
                                              TUIRoomDefine.ActionCallback callback);

    public abstract void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device,
                                                                  int timeout, TUIRoomDefine.RequestCallback callback);

    public abstract void closeRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device,
                                                  TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeout,
                                                                        TUIRoomDefine.RequestCallback callback);

    public abstract void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback);

    public abstract void responseRemoteRequest(String requestId, boolean agree, TUIRoomDefine.ActionCallback callback);

    /** Seats of the current room, empty seats included (their user fields are ""). */
    public abstract List<TUIRoomDefine.SeatFullInfo> querySeatList();

    public abstract void getSeatApplicationList(TUIRoomDefine.RequestListCallback callback);

    public abstract TUIRoomDefine.Request takeSeat(int seatIndex, int timeout, TUIRoomDefine.RequestCallback callback);

    public abstract void leaveSeat(TUIRoomDefine.ActionCallback callback);

    public abstract void moveToSeat(int targetSeatIndex, TUIRoomDefine.ActionCallback callback);

    public abstract void moveUserToSeatByAdmin(String userId, int targetSeatIndex, TUIRoomDefine.MoveSeatPolicy policy,
                                               TUIRoomDefine.ActionCallback callback);

    public abstract void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback);

    public abstract TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout,
                                                                TUIRoomDefine.RequestCallback callback);

    public abstract void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams lockParams,
                                         TUIRoomDefine.ActionCallback callback);

    public abstract void openLocalCamera(boolean isFront, TUIRoomDefine.VideoQuality quality,
                                         TUIRoomDefine.ActionCallback callback);

    public abstract void closeLocalCamera();

    public abstract void updateVideoQuality(TUIRoomDefine.VideoQuality quality);

    public abstract void openLocalMicrophone(TUIRoomDefine.AudioQuality quality, TUIRoomDefine.ActionCallback callback);

    public abstract void closeLocalMicrophone();

    public abstract void muteLocalAudio();

    public abstract void unmuteLocalAudio(TUIRoomDefine.ActionCallback callback);

    public abstract void startScreenSharing();

    public abstract void stopScreenSharing();

    public abstract void setLocalVideoView(TUIVideoView view);

    public abstract void setRemoteVideoView(String userId, TUIRoomDefine.VideoStreamType streamType, TUIVideoView view);

    public abstract void startPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType,
                                              TUIRoomDefine.PlayCallback callback);

    public abstract void stopPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType);

    public abstract void muteRemoteAudioStream(String userId, boolean isMute);

    public abstract void setLocalVideoMuteImage(Bitmap image);

    public abstract void sendTextMessage(TUIRoomDefine.RoomTextMessage message,
                                         TUIRoomDefine.SendTextMessageCallback callback);

    public abstract void sendCustomMessage(TUIRoomDefine.RoomCustomMessage message,
                                           TUIRoomDefine.SendCustomMessageCallback callback);
}

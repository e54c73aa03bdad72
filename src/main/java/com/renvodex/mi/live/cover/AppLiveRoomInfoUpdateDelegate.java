package com.renvodex.mi.live.cover;

import android.text.TextUtils;
import android.util.Log;

import com.callanex.uikit.livekit.livestream.AnchorRoomInfoUpdateCallback;
import com.callanex.uikit.livekit.livestream.AnchorRoomInfoUpdateController;
import com.google.gson.JsonObject;
import com.renvodex.mi.live.entity.LiveRoomUpdateRequest;

import app.network.ApiRepository;
import app.network.SessionHolder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the room name and cover the anchor edits into the room's config on the backend.
 */
public final class AppLiveRoomInfoUpdateDelegate implements AnchorRoomInfoUpdateController.Delegate {
    private static final String TAG = "AppLiveRoomInfoUpdate";
    private static final String FALLBACK_FAILED_MESSAGE = "直播间信息修改失败，请稍后重试";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository repository;

    private volatile boolean released;

    public AppLiveRoomInfoUpdateDelegate() {
        this.repository = SessionHolder.getInstance().getStore();
    }

    @Override
    public void updateRoomInfo(String roomId, String roomName, String roomCover,
                               AnchorRoomInfoUpdateCallback callback) {
        JsonObject config = new JsonObject();
        if (roomName != null) {
            config.addProperty("roomName", roomName);
        }
        if (roomCover != null) {
            config.addProperty("roomCover", roomCover);
        }
        if (released || TextUtils.isEmpty(roomId) || config.size() == 0) {
            callback.onFailure(FALLBACK_FAILED_MESSAGE);
            return;
        }
        disposables.add(repository.updateLiveRoom(roomId, LiveRoomUpdateRequest.configPatch(config))
                .subscribe(response -> {
                    if (response == null || (response.getCode() != 0 && response.getCode() != 200)) {
                        callback.onFailure(response == null || TextUtils.isEmpty(response.getMsg())
                                ? FALLBACK_FAILED_MESSAGE : response.getMsg());
                        return;
                    }
                    callback.onSuccess();
                }, throwable -> {
                    Log.w(TAG, "room info update failed: roomId=" + roomId, throwable);
                    callback.onFailure(FALLBACK_FAILED_MESSAGE);
                }));
    }

    public void release() {
        released = true;
        disposables.clear();
    }
}

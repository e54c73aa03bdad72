/*
 * Sends the anchor's edited room name and cover to the backend as a config patch and reports the
 * outcome through the live kit's callback. Each request is tracked in one CompositeDisposable that
 * release clears, and after release every call fails at once. Nothing here switches threads, so
 * the callbacks run on whatever thread updateLiveRoom's observable emits on.
 */
package com.renvodex.mi.live.cover;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.google.gson.JsonObject;
import com.renvodex.mi.live.entity.LiveRoomUpdateRequest;
import com.callanex.uikit.livekit.livestream.AnchorRoomInfoUpdateCallback;
import com.callanex.uikit.livekit.livestream.AnchorRoomInfoUpdateController;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the room name and cover the anchor edits to the room's config on the backend (the same
 * "roomName" and "roomCover" config keys the room settings use).
 */
public final class AppLiveRoomInfoUpdateDelegate implements AnchorRoomInfoUpdateController.Delegate {
    private static final String TAG = "AppLiveRoomInfoUpdate";
    /**
     * Shown when the reply has no message of its own, when there is nothing to change, after
     * release, and for any thrown error.
     */
    private static final String FALLBACK_FAILED_MESSAGE = "直播间信息修改失败，请稍后重试";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository userRepository;

    private volatile boolean released;

    public AppLiveRoomInfoUpdateDelegate() {
        this.userRepository = SessionHolder.getInstance().getStore();
    }

    @Override
    public void updateRoomInfo(@NonNull String roomId, @Nullable String roomName, @Nullable String roomCover,
                               @NonNull AnchorRoomInfoUpdateCallback callback) {
        // Null fields are not part of the update; with nothing to change there is no request.
        JsonObject config = new JsonObject();
        if (roomName != null) {
            config.addProperty("roomName", roomName);
        }
        if (roomCover != null) {
            config.addProperty("roomCover", roomCover);
        }
        // Example: a null name and a null cover leave config empty, so the call fails without a
        // request; an empty string is not null, so it is still sent.
        if (released || config.size() == 0) {
            callback.onFailure(FALLBACK_FAILED_MESSAGE);
            return;
        }
        disposables.add(userRepository.updateLiveRoom(roomId, LiveRoomUpdateRequest.configPatch(config))
                .subscribe(response -> {
                    // Both 0 and 200 count as success codes.
                    if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                        callback.onSuccess();
                        return;
                    }
                    // A code such as 500 with msg "room closed" reports that msg; a null reply or
                    // an empty msg reports the fallback text.
                    callback.onFailure(response == null || TextUtils.isEmpty(response.getMsg())
                            ? FALLBACK_FAILED_MESSAGE : response.getMsg());
                }, throwable -> {
                    Log.w(TAG, "room info update failed: roomId=" + roomId, throwable);
                    callback.onFailure(FALLBACK_FAILED_MESSAGE);
                }));
    }

    public void release() {
        // Disposing the pending requests drops their callbacks; the flag blocks requests made
        // afterwards, because clear leaves the container open.
        released = true;
        disposables.clear();
    }
}

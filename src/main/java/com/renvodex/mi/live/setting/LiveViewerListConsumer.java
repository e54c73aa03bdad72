/*
 * An RxJava Consumer that is built with the state of one viewer list request and, when the
 * response arrives, passes that state and the response to
 * LiveRoomSettingScheduler.dispatchUserListResponse. The consumer holds no logic of its own: every
 * field is set once in the constructor and read only in accept.
 */
package com.renvodex.mi.live.setting;

import com.google.gson.JsonObject;
import com.renvodex.mi.live.entity.LiveViewerListResponse;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Forwards a viewer list response to {@link LiveRoomSettingScheduler} together with the captured request state.
 */
public final class LiveViewerListConsumer implements Consumer {
    public final  LiveRoomSettingScheduler            scheduler;
    public final  String                              roomId;
    public final  long                                requestTime;
    public final  JsonObject                          params;
    public final  LiveRoomSettingScheduler.UserListField userListField;
    // AtomicInteger 线程安全的Integer
    public final  AtomicInteger                       pendingCount;
    public final  JsonObject                          extras;

    public LiveViewerListConsumer(final LiveRoomSettingScheduler scheduler, final String roomId, final long requestTime,
                                  final JsonObject params, final LiveRoomSettingScheduler.UserListField userListField,
                                  final AtomicInteger pendingCount, final JsonObject extras) {
        this.scheduler     = scheduler;
        this.roomId        = roomId;
        this.requestTime   = requestTime;
        this.params        = params;
        this.userListField = userListField;
        this.pendingCount  = pendingCount;
        this.extras        = extras;
    }

    @Override
    public final void accept(Object object) {
        // 这个object只能为LiveViewerListResponse类型，否则报错
        final LiveViewerListResponse response = (LiveViewerListResponse) object;
        // The dispatcher is static, so the scheduler reference is passed explicitly; the stored
        // fields go through unchanged, with the cast response as the last argument.
        LiveRoomSettingScheduler.dispatchUserListResponse(
                scheduler, roomId, requestTime, params, userListField, pendingCount, extras, response
        );
    }
}

/*
 * Listens for the live-kit fetch-VIP event, queries the user's info through the session's
 * repository, and answers by broadcasting a sync event whose parameter carries the VIP level. A
 * single instance exists between init and release. The constructor registers it with TUICore, and
 * release unregisters it and disposes any queries still running, so a later init builds and
 * registers a fresh one.
 */
package com.renvodex.mi.live.vip;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.common.entity.UserqueryEntity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 收到 EVENT_KEY_LIVE_KIT / EVENT_SUB_KEY_FETCH_USER_VIP 时拉取会员等级，
 * 结果返回后广播 EVENT_SUB_KEY_SYNC_USER_VIP（失败时等级为 0）。
 */
public final class LiveAudienceVipDispatcher implements ITUINotification {

    private static final String TAG = "LiveAudienceVip";

    /**
     * Volatile so the double-checked null test in init sees a fully constructed instance published
     * by another thread.
     */
    private static volatile LiveAudienceVipDispatcher sInstance;

    private final ApiRepository mUserRepository;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private LiveAudienceVipDispatcher() {
        mUserRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_USER_VIP",
                this);
    }

    public static void init() {
        if (sInstance == null) {
            synchronized (LiveAudienceVipDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new LiveAudienceVipDispatcher();
                }
            }
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    private void clear() {
        TUICore.unRegisterEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_USER_VIP",
                this);
        // Disposing pending queries here means no sync event is sent for requests made before
        // release.
        mDisposables.clear();
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_FETCH_USER_VIP", subKey)) {
            return;
        }
        // Every matching event starts its own query and adds it to the composite, so two quick
        // requests produce two sync broadcasts.
        Disposable disposable = mUserRepository.queryUserQuery()
                .subscribe(this::handleSuccess, throwable -> {
                    Log.e(TAG, "fetch vip failed", throwable);
                    notifyLevel(0);
                });
        mDisposables.add(disposable);
    }

    private void handleSuccess(UserqueryEntity entity) {
        // Level stays 0 unless the response is non-null, has code 200 or 0, and carries data; a
        // code of 500, for example, reports level 0 just as a failed request does.
        int level = 0;
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0)
                && entity.getData() != null) {
            level = entity.getData().getVipLevel();
        }
        notifyLevel(level);
    }

    private void notifyLevel(int vipLevel) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_USER_VIP_LEVEL", vipLevel);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_USER_VIP", param);
    }
}

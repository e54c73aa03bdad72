/*
 * Static helpers that drive live reservations and room entry from the UI. confirmCancel and
 * subscribe call the view model and observe its LiveData with the given owner, turning each
 * response into a toast and an optional success callback. openRoom stores the session ids in
 * LiveRoomContextStore and then joins the room. A response counts as a success when its code is 0
 * or 200, and a null response stands for a request error. When a HomeActivity instance exists and
 * is not finishing, joining is handed to its runAfterLiveLogin instead of running at once.
 */
package com.renvodex.mi.live.reservation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.entity.LiveRoomInfo;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import com.lxj.xpopup.XPopup;

/**
 * 直播预约 / 取消预约及进入直播间的 UI 交互封装。
 */
public final class LiveReservationUi {

    /**
     * Private so the class is used only through its static methods.
     */
    private LiveReservationUi() {
    }

    /**
     * 弹出取消预约确认框，并在确认后发起取消请求。
     */
    public static void confirmCancel(Context context, LifecycleOwner owner, LiveReservationViewModel reservationViewModel,
                                     long reservationId, Runnable onSuccessCallback) {
        // Returns silently for a non-positive id or a context that is not an Activity, so no popup
        // appears.
        if (reservationId <= 0 || !(context instanceof Activity)) {
            return;
        }
        new XPopup.Builder(context)
                .asCustom(new SimpleConfirmPopup(context, "提示", "确定取消本场直播预约吗？", "暂不取消", "取消预约", () -> {
                    // The cancel request is sent only after the user confirms. Observing with the
                    // owner means the result is dropped once that owner is destroyed.
                    reservationViewModel.cancel(reservationId).observe(owner, dataEntity -> {
                        if (dataEntity == null) {
                            toast(context, "取消失败，请稍后重试");
                            return;
                        }
                        if (isSuccess(dataEntity)) {
                            // A non-empty server message takes priority over the default text.
                            toast(context, TextUtils.isEmpty(dataEntity.getMsg()) ? "已取消预约" : dataEntity.getMsg());
                            if (onSuccessCallback != null) {
                                onSuccessCallback.run();
                            }
                        } else {
                            toast(context, TextUtils.isEmpty(dataEntity.getMsg()) ? "取消失败" : dataEntity.getMsg());
                        }
                    });
                }))
                .show();
    }

    /**
     * Both 0 and 200 count as success; for example, code 500 goes to the failure branch.
     */
    private static boolean isSuccess(DataEntity dataEntity) {
        return dataEntity.getCode() == 0 || dataEntity.getCode() == 200;
    }

    /**
     * 记录直播间会话信息后进入直播间；首页存在时交由首页执行。
     */
    public static void openRoom(Context context, LiveRoomInfo liveRoomInfo) {
        // With no TRTC room id, the method shows a toast and returns before the session store is
        // touched.
        if (liveRoomInfo == null || TextUtils.isEmpty(liveRoomInfo.getTrtcRoomId())) {
            toast(context, "直播间信息异常");
            return;
        }

        String roomId = liveRoomInfo.getTrtcRoomId();
        // The session is recorded before joining, even when joining is deferred, so the store
        // holds this room even if the join later fails.
        LiveRoomContextStore.updateSession(roomId, liveRoomInfo.getId(), liveRoomInfo.getShopId(),
                liveRoomInfo.getAnchorId());

        // Joins through the application context; any Exception thrown here becomes a toast.
        Runnable joinRunnable = () -> {
            try {
                VideoLiveKit.Companion.createInstance(context.getApplicationContext()).joinLive(roomId);
            } catch (Exception joinException) {
                toast(context, "进入直播间失败");
            }
        };

        HomeActivity homeActivity = HomeActivity.getInstance();
        // A missing or finishing HomeActivity falls through, and the join runs immediately on the
        // current thread.
        if (homeActivity != null && !homeActivity.isFinishing()) {
            homeActivity.runAfterLiveLogin(joinRunnable);
            return;
        }
        joinRunnable.run();
    }

    /**
     * 登录校验通过后发起预约请求。
     */
    public static void subscribe(Context context, LifecycleOwner owner, LiveReservationViewModel reservationViewModel,
                                 long liveRoomId, Runnable onSuccessCallback) {
        // Short-circuit order means the login check is skipped for a non-positive id.
        if (liveRoomId <= 0 || !LoginUtils.checkLoginOrRedirect(context)) {
            return;
        }
        reservationViewModel.subscribe(liveRoomId).observe(owner, dataEntity -> {
            if (dataEntity == null) {
                toast(context, "预约失败，请稍后重试");
                return;
            }
            if (isSuccess(dataEntity)) {
                toast(context, TextUtils.isEmpty(dataEntity.getMsg()) ? "预约成功" : dataEntity.getMsg());
                if (onSuccessCallback != null) {
                    onSuccessCallback.run();
                }
            } else {
                toast(context, TextUtils.isEmpty(dataEntity.getMsg()) ? "预约失败" : dataEntity.getMsg());
            }
        });
    }

    /**
     * Does nothing when the context is null or the message is empty.
     */
    private static void toast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}

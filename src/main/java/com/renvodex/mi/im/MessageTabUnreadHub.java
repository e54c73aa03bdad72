package com.renvodex.mi.im;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.renvodex.mi.common.entity.DataEntity;

import java.util.List;
import java.util.Map;

import app.network.ApiRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页「消息」Tab 角标里 IM 会话之外的未读：系统通知（客服 / 物流 / 平台 / 售后）与好友申请。
 *
 * <p>消息页（NewMessageFragment）拉到数量后写入这里；首页在消息页还没打开时用
 * {@link #refreshExtraUnread(ApiRepository)} 自己向后台拉一次。任一数量变化都会通知监听方
 * （首页据此重算 Tab 角标），回调在主线程。
 */
public final class MessageTabUnreadHub {

    private MessageTabUnreadHub() {
    }

    public interface Listener {
        void onExtraUnreadChanged();
    }

    /** Notification message types counted into the system unread (物流 / 平台 / 售后). */
    private static final int[] NOTIFICATION_TYPES = new int[]{0, 1, 2};

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static int systemUnread;
    private static int friendRequestUnread;
    @Nullable
    private static Listener listener;
    /** Bumped by clear(), so answers of an earlier refresh that arrive late are dropped. */
    private static int generation;

    public static synchronized void setListener(@Nullable Listener l) {
        listener = l;
    }

    public static void setSystemUnread(int count) {
        int value = Math.max(0, count);
        synchronized (MessageTabUnreadHub.class) {
            if (systemUnread == value) {
                return;
            }
            systemUnread = value;
        }
        notifyChanged();
    }

    public static void setFriendRequestUnread(int count) {
        int value = Math.max(0, count);
        synchronized (MessageTabUnreadHub.class) {
            if (friendRequestUnread == value) {
                return;
            }
            friendRequestUnread = value;
        }
        notifyChanged();
    }

    public static synchronized int getExtraUnread() {
        return systemUnread + friendRequestUnread;
    }

    /** 退出登录：清零并通知。 */
    public static void clear() {
        synchronized (MessageTabUnreadHub.class) {
            generation++;
            systemUnread = 0;
            friendRequestUnread = 0;
        }
        notifyChanged();
    }

    /**
     * 向后台拉好友申请未读数和三类通知的未读数。请求失败的那一项保持原值。
     */
    public static void refreshExtraUnread(@Nullable ApiRepository repository) {
        if (repository == null || repository.api == null) {
            return;
        }
        final int gen;
        synchronized (MessageTabUnreadHub.class) {
            gen = generation;
        }
        repository.api.getFriendRequestUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    Integer count = parseCount(entity, -1);
                    if (count != null && isCurrent(gen)) {
                        setFriendRequestUnread(count);
                    }
                }, error -> {
                    // keep the last known value
                });

        final int[] counts = new int[NOTIFICATION_TYPES.length];
        final int[] pending = new int[]{NOTIFICATION_TYPES.length};
        final boolean[] failed = new boolean[]{false};
        for (int i = 0; i < NOTIFICATION_TYPES.length; i++) {
            final int index = i;
            final int type = NOTIFICATION_TYPES[i];
            repository.api.getUnreadMessageNotificationCount(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        Integer count = parseCount(entity, type);
                        if (count == null) {
                            failed[0] = true;
                        } else {
                            counts[index] = count;
                        }
                        finishOne(gen, counts, pending, failed);
                    }, error -> {
                        failed[0] = true;
                        finishOne(gen, counts, pending, failed);
                    });
        }
    }

    private static void finishOne(int gen, int[] counts, int[] pending, boolean[] failed) {
        pending[0]--;
        if (pending[0] > 0 || failed[0] || !isCurrent(gen)) {
            return;
        }
        int sum = 0;
        for (int c : counts) {
            sum += c;
        }
        setSystemUnread(sum);
    }

    private static synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    /**
     * data is a number, or a list of {messageType, unreadCount} rows (the row of messageType is
     * taken). Returns null when the answer is not a success.
     */
    @Nullable
    private static Integer parseCount(@Nullable DataEntity entity, int messageType) {
        if (entity == null || (entity.getCode() != 200 && entity.getCode() != 0)) {
            return null;
        }
        Object data = entity.getData();
        if (data instanceof Number) {
            return Math.max(0, ((Number) data).intValue());
        }
        if (data instanceof String) {
            try {
                return Math.max(0, (int) Double.parseDouble((String) data));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof Map) {
                    Object type = ((Map<?, ?>) item).get("messageType");
                    Object count = ((Map<?, ?>) item).get("unreadCount");
                    if (type instanceof Number && count instanceof Number
                            && ((Number) type).intValue() == messageType) {
                        return Math.max(0, ((Number) count).intValue());
                    }
                }
            }
        }
        return 0;
    }

    private static void notifyChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch();
        } else {
            MAIN.post(MessageTabUnreadHub::dispatch);
        }
    }

    private static void dispatch() {
        Listener l;
        synchronized (MessageTabUnreadHub.class) {
            l = listener;
        }
        if (l != null) {
            l.onExtraUnreadChanged();
        }
    }
}

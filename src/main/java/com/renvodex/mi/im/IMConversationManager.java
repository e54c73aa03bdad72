/*
 * A singleton that turns the IM SDK's paged conversation lists into a sorted cache and hands
 * copies to registered listeners. loadPage recurses page by page into one accumulator that
 * replaces the cache only after the last page, so listeners never get a partial list. loading,
 * reloadPending and generation serialise loads: a request during a load becomes one follow-up
 * load, and a reset voids pages still in flight. conversations is locked on its own monitor
 * because getConversationList, markAllAsRead and getVisibleUnreadCount don't hop to the main
 * thread.
 */
package com.renvodex.mi.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息页 IM 会话列表的唯一来源：从 IM SDK 分页拉全部会话，转成 {@link ChatConversationEntity}，
 * 叠加本地缓存的好友备注 / 头像（{@link ImFriendDisplayStore}），按「置顶优先、最近消息在前」排序后
 * 通知所有监听方（消息页、首页 Tab 角标）。
 *
 * <p>SDK 的会话变化会触发重新加载；总未读数变化原样转发给监听方。所有回调在主线程。
 * 退出登录时 {@link #reset()} 清空缓存，并丢弃尚未返回的加载结果。
 */
public final class IMConversationManager {

    public interface OnConversationChangeListener {
        void onConversationsChanged(List<ChatConversationEntity> conversations);

        void onTotalUnreadCountChanged(long totalUnreadCount);
    }

    /** Page size of one getConversationList call. */
    private static final int PAGE_SIZE = 100;

    /**
     * Volatile so the double-checked lock below never hands out a half-built instance.
     */
    private static volatile IMConversationManager instance;

    public static IMConversationManager getInstance() {
        if (instance == null) {
            synchronized (IMConversationManager.class) {
                if (instance == null) {
                    instance = new IMConversationManager();
                }
            }
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so a listener can add or remove itself while notifyChanged is iterating.
     */
    private final List<OnConversationChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronized (conversations); publish replaces its contents as a whole.
     */
    private final List<ChatConversationEntity> conversations = new ArrayList<>();
    private boolean loaded;
    private boolean loading;
    /** A load asked for while another runs is done once more right after it. */
    private boolean reloadPending;
    /** Bumped by reset(); pages of an older generation are dropped. */
    private int generation;
    /**
     * Stops sdkListener being registered twice when onImReady runs again.
     */
    private boolean sdkListenerAdded;

    private final V2TIMConversationListener sdkListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            // Every SDK change reloads the full list rather than patching it; changes during a
            // load fold into one reload through reloadPending.
            loadConversations();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadConversations();
        }

        @Override
        public void onConversationDeleted(List<String> conversationIDList) {
            loadConversations();
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            // Forwarded as is; the cached list is not touched.
            runOnMain(() -> {
                for (OnConversationChangeListener l : listeners) {
                    l.onTotalUnreadCountChanged(totalUnreadCount);
                }
            });
        }
    };

    private IMConversationManager() {
    }

    /** IM 登录成功后调用：开始监听 SDK 会话变化并加载一次。 */
    public void onImReady() {
        runOnMain(() -> {
            if (!sdkListenerAdded) {
                V2TIMManager.getConversationManager().addConversationListener(sdkListener);
                sdkListenerAdded = true;
            }
            loadConversations();
        });
    }

    public void addConversationListener(@Nullable OnConversationChangeListener listener) {
        // Duplicates are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(@Nullable OnConversationChangeListener listener) {
        listeners.remove(listener);
    }

    /** 当前缓存的会话（副本）；尚未加载时为空列表。 */
    @NonNull
    public List<ChatConversationEntity> getConversationList() {
        synchronized (conversations) {
            // A copy, so callers can sort or edit it without touching the cache.
            return new ArrayList<>(conversations);
        }
    }

    public boolean hasLoaded() {
        return loaded;
    }

    /** 从 SDK 重新拉全部会话。IM 未登录时不做任何事。 */
    public void loadConversations() {
        // Reposts itself to the main thread so the load flags are only changed there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::loadConversations);
            return;
        }
        // With no logged-in user nothing starts and loading stays false.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        if (loading) {
            reloadPending = true;
            return;
        }
        loading = true;
        // Cleared because this load will already reflect whatever asked for the pending one.
        reloadPending = false;
        // Starts at sequence 0 with a fresh list; the generation captured now lets a later reset
        // be detected.
        loadPage(generation, 0L, new ArrayList<>());
    }

    private void loadPage(int gen, long nextSeq, List<ChatConversationEntity> acc) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        // A reset ran since this load began: its pages are dropped unpublished,
                        // but loading still has to be cleared so later loads can start.
                        if (gen != generation) {
                            finishLoad();
                            return;
                        }
                        if (result != null && result.getConversationList() != null) {
                            for (V2TIMConversation c : result.getConversationList()) {
                                ChatConversationEntity entity = IMConversationConverter.convert(c);
                                if (entity != null) {
                                    // Applied before publishing so listeners get remarks and
                                    // avatars from the first notification.
                                    ImFriendDisplayStore.applyTo(entity);
                                    acc.add(entity);
                                }
                            }
                        }
                        // A null result counts as the end and publishes what was gathered so far.
                        if (result == null || result.isFinished()) {
                            publish(acc);
                            finishLoad();
                        } else {
                            // Same generation and accumulator, continuing from the SDK's nextSeq.
                            loadPage(gen, result.getNextSeq(), acc);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The cached list stays as it was.
                        finishLoad();
                    }
                });
    }

    private void finishLoad() {
        loading = false;
        // Runs the one follow-up load that requests made during this load asked for.
        if (reloadPending) {
            loadConversations();
        }
    }

    private void publish(List<ChatConversationEntity> list) {
        sort(list);
        synchronized (conversations) {
            conversations.clear();
            conversations.addAll(list);
        }
        // Set only on a full, non-stale load, so hasLoaded stays false after errors until one
        // succeeds.
        loaded = true;
        notifyChanged();
    }

    /** 置顶在前，其余按最后一条消息时间倒序。 */
    private static void sort(List<ChatConversationEntity> list) {
        Collections.sort(list, (a, b) -> {
            if (a.isPinned() != b.isPinned()) {
                return a.isPinned() ? -1 : 1;
            }
            // b before a puts the newest first: timestamps 200 and 100 order the 200 one first.
            return Long.compare(b.getLastMessageTimestamp(), a.getLastMessageTimestamp());
        });
    }

    /** 好友备注 / 头像缓存更新后调用：把缓存重新叠加到会话上，有变化才通知。 */
    public void reapplyFriendDisplays() {
        runOnMain(() -> {
            boolean changed = false;
            synchronized (conversations) {
                for (ChatConversationEntity c : conversations) {
                    // applyTo runs on every entity; changed only records whether any of them
                    // differed.
                    if (ImFriendDisplayStore.applyTo(c)) {
                        changed = true;
                    }
                }
            }
            if (changed) {
                notifyChanged();
            }
        });
    }

    /** 把所有有未读的会话标为已读，本地先清零再通知，随后以 SDK 为准重新加载。 */
    public void markAllAsRead() {
        List<ChatConversationEntity> unread = new ArrayList<>();
        synchronized (conversations) {
            for (ChatConversationEntity c : conversations) {
                if (c.getUnreadCount() > 0) {
                    unread.add(c);
                    // Zeroed locally under the lock, so the notification below shows no unread
                    // even before the SDK answers.
                    c.setUnreadCount(0);
                }
            }
        }
        if (unread.isEmpty()) {
            return;
        }
        // Results are ignored; the reload at the end brings back the SDK's counts.
        V2TIMCallback ignore = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        for (ChatConversationEntity c : unread) {
            // Conversations without a peer id are zeroed locally but not marked in the SDK.
            if (TextUtils.isEmpty(c.getPeerId())) {
                continue;
            }
            if (c.isGroup()) {
                V2TIMManager.getMessageManager().markGroupMessageAsRead(c.getPeerId(), ignore);
            } else {
                V2TIMManager.getMessageManager().markC2CMessageAsRead(c.getPeerId(), ignore);
            }
        }
        // Hopped to the main thread because this method itself can run on any thread.
        runOnMain(this::notifyChanged);
        loadConversations();
    }

    /** 计入角标的未读数（免打扰的会话不计）。 */
    public int getVisibleUnreadCount() {
        synchronized (conversations) {
            return sumVisibleUnread(conversations);
        }
    }

    public static int sumVisibleUnread(@Nullable List<ChatConversationEntity> list) {
        if (list == null) {
            return 0;
        }
        int sum = 0;
        for (ChatConversationEntity c : list) {
            // Example: counts 3 (muted), 2 and 0 sum to 2.
            if (c != null && !c.isMuted() && c.getUnreadCount() > 0) {
                sum += c.getUnreadCount();
            }
        }
        return sum;
    }

    /** 退出登录：清空缓存并通知，未返回的加载结果作废。 */
    public void reset() {
        runOnMain(() -> {
            // Any load started before this now sees a different generation when its pages return.
            generation++;
            // Dropped so a follow-up queued before logout doesn't run afterwards.
            reloadPending = false;
            synchronized (conversations) {
                conversations.clear();
            }
            loaded = false;
            notifyChanged();
        });
    }

    private void notifyChanged() {
        List<ChatConversationEntity> snapshot = getConversationList();
        for (OnConversationChangeListener l : listeners) {
            // Each listener gets its own copy, so one listener's edits can't reach another.
            l.onConversationsChanged(new ArrayList<>(snapshot));
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}

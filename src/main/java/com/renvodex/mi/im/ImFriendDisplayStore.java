/*
 * Keeps a process-wide cache of each user's nickname, remark and avatar, keyed by user id. It is
 * filled from friend list items and profile data and copied onto one-to-one conversations. Each id
 * gets one Entry that is then updated in place, and put merges new values so empty ones do not
 * erase what is stored. clear() drops everything.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ImFriendDisplayStore {

    /**
     * Keys are decimal strings, so the long and String put overloads update the same entry.
     */
    private static final ConcurrentHashMap<String, Entry> BY_USER_ID = new ConcurrentHashMap<>();

    private ImFriendDisplayStore() {
    }

    public static void clear() {
        BY_USER_ID.clear();
    }

    public static void putFriends(List<FriendListEntity.FriendItem> list) {
        if (list == null) return;
        for (FriendListEntity.FriendItem item : list) {
            putFriend(item);
        }
    }

    public static void putFriend(FriendListEntity.FriendItem item) {
        if (item == null) return;
        // The friend id is preferred when positive; otherwise the item's user id is used.
        put(item.getFriendId() > 0 ? item.getFriendId() : item.getUserId(),
                item.getNickName(), item.getRemark(), item.getProfilePhoto());
    }

    public static void putProfile(FriendProfileEntity.Data data) {
        if (data == null) return;
        // A remark is kept only for an actual friend; otherwise "" is passed, which clears any
        // stored remark because put overwrites with any non-null remark.
        put(data.getFriendId(), data.getNickName(), data.isFriend() ? data.getRemark() : "",
                data.getProfilePhoto());
    }

    public static void put(long userId, String nickName, String remark, String avatar) {
        // Zero and negative ids are ignored.
        if (userId <= 0) return;
        put(String.valueOf(userId), nickName, remark, avatar);
    }

    public static void put(String userId, String nickName, String remark, String avatar) {
        if (TextUtils.isEmpty(userId)) return;
        // Reads first and then uses putIfAbsent, so two first puts for the same id end on one
        // Entry: the one that loses the race adopts the winner's.
        Entry old = BY_USER_ID.get(userId);
        Entry next = old == null ? new Entry() : old;
        if (old == null) {
            old = BY_USER_ID.putIfAbsent(userId, next);
            if (old != null) next = old;
        }
        // Nickname and avatar overwrite only when non-empty, but any non-null remark overwrites,
        // so "" clears a remark while null leaves it as it is.
        synchronized (next) {
            if (!TextUtils.isEmpty(nickName)) next.nickName = nickName.trim();
            if (remark != null) next.remark = remark.trim();
            if (!TextUtils.isEmpty(avatar)) next.avatar = avatar.trim();
        }
    }

    public static Entry get(String userId) {
        if (TextUtils.isEmpty(userId)) return null;
        return BY_USER_ID.get(userId);
    }

    /**
     * Skips group conversations. It never blanks a name or avatar, and returns true only when at
     * least one of them actually changed.
     */
    public static boolean applyTo(ChatConversationEntity conversation) {
        if (conversation == null || conversation.isGroup()) return false;
        Entry entry = get(conversation.getPeerId());
        if (entry == null) return false;
        boolean changed = false;
        String name = entry.displayName();
        if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, conversation.getName())) {
            conversation.setName(name);
            changed = true;
        }
        if (!TextUtils.isEmpty(entry.avatar) && !TextUtils.equals(entry.avatar, conversation.getAvatar())) {
            conversation.setAvatar(entry.avatar);
            changed = true;
        }
        return changed;
    }

    public static final class Entry {
        public volatile String nickName;
        public volatile String remark;
        public volatile String avatar;

        /**
         * A remark takes precedence over the nickname.
         */
        public String displayName() {
            if (!TextUtils.isEmpty(remark)) return remark.trim();
            if (!TextUtils.isEmpty(nickName)) return nickName.trim();
            return "";
        }
    }
}

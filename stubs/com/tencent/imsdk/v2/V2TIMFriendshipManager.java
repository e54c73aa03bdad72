// Stand-in for the Tencent IM SDK (not served here): friend lists and blacklists kept in memory per
// user. Every user accepts friends directly (no pending requests), so addFriend makes the friendship
// at once and the friend request list stays empty. Listeners hear about the logged-in user's changes.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMFriendshipManager {
    private static final int RELATION_NONE = 0;
    private static final int RELATION_IN_MY_LIST = 1;
    private static final int RELATION_IN_OTHER_LIST = 2;
    private static final int ERR_NOT_FRIEND = 30001;
    private static final int ERR_IN_OTHER_BLACKLIST = 30525;
    private static final int ERR_ADD_SELF = 30524;

    private final V2TIMManager manager;
    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();
    /** owner -> friend user ID -> friend record. */
    private final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    /** owner -> blocked user ID -> record. */
    private final Map<String, Map<String, V2TIMFriendInfo>> blackLists = new HashMap<>();

    V2TIMFriendshipManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /**
     * The IM server's side of the app backend's friend import (what its REST friend import and delete
     * do): the friend lists become the backend's rows {owner, friend, remark}.
     */
    public static void importFriendLists(List<String[]> rows) {
        V2TIMFriendshipManager m = V2TIMManager.getFriendshipManager();
        synchronized (V2TIMManager.lock()) {
            m.friends.clear();
            for (String[] row : rows) {
                // Unlike the SDK's friendship manager, which has no such method, this clears every
                // friend list but leaves blacklists as they are, then refills the lists from rows
                // of owner, friend and remark; a repeated owner and friend pair keeps the first
                // remark, and the events that link queues go into a list that is thrown away, so
                // no listener hears of the import.
                m.link(row[0], row[1], row[2], new ArrayList<>());
            }
        }
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        V2TIMManager.addListener(listeners, listener);
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        getList(friends, callback);
    }

    /** The logged-in user's friend list or blacklist. */
    private void getList(Map<String, Map<String, V2TIMFriendInfo>> lists, V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            for (V2TIMFriendInfo info : of(lists, self).values()) {
                result.add(snapshot(info));
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** For a user who is not a friend, the result has relation "none" and no friend info. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                r.resultCode = 0;
                r.resultInfo = "";
                r.relation = relation(self, id);
                V2TIMFriendInfo info = of(friends, self).get(id);
                r.friendInfo = info == null ? null : snapshot(info);
                result.add(r);
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Changes a friend's remark (the only field the project sets). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            V2TIMFriendInfo record = info == null ? null : of(friends, self).get(info.userID);
            if (record == null) {
                V2TIMManager.postError(callback, ERR_NOT_FRIEND, "not a friend");
                return;
            }
            if (info.remarkSet) {
                record.friendRemark = info.friendRemark;
            }
            List<V2TIMFriendInfo> changed = Collections.singletonList(snapshot(record));
            events.add(V2TIMManager.each(listeners, l -> l.onFriendInfoChanged(new ArrayList<>(changed))));
            V2TIMManager.getConversationManager().touch(self, V2TIMConversationManager.c2cConversationID(record.userID), events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        List<Runnable> events = new ArrayList<>();
        V2TIMFriendOperationResult result;
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(
                    application == null || TextUtils.isEmpty(application.userID), callback, "userID is empty")) {
                return;
            }
            String target = application.userID;
            if (target.equals(self)) {
                result = new V2TIMFriendOperationResult(target, ERR_ADD_SELF, "cannot add yourself");
            } else if (of(blackLists, target).containsKey(self)) {
                result = new V2TIMFriendOperationResult(target, ERR_IN_OTHER_BLACKLIST, "you are in the user's blacklist");
            } else {
                link(self, target, application.friendRemark, events);
                if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                    link(target, self, null, events);
                }
                result = new V2TIMFriendOperationResult(target, 0, "");
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, result);
    }

    /** No requests are ever pending in the stand-in, so the list is empty. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        if (V2TIMManager.self(callback) == null) {
            return;
        }
        V2TIMManager.postSuccess(callback, new V2TIMFriendApplicationResult());
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        if (V2TIMManager.self(callback) == null) {
            return;
        }
        V2TIMManager.post(V2TIMManager.each(listeners, V2TIMFriendshipListener::onFriendApplicationListRead));
        V2TIMManager.postSuccess(callback);
    }

    /** Accepting makes the two users friends (both ways when {@code responseType} is 1, agree-and-add). */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
            V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(
                    application == null || TextUtils.isEmpty(application.userID), callback, "invalid application")) {
                return;
            }
            link(application.userID, self, null, events);
            if (responseType == 1) {
                link(self, application.userID, null, events);
            }
            addApplicationDeletedEvent(application.userID, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application,
            V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(
                application == null || TextUtils.isEmpty(application.userID), callback, "invalid application")) {
            return;
        }
        List<Runnable> events = new ArrayList<>();
        addApplicationDeletedEvent(application.userID, events);
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    /** {@code deleteType} 1 removes the friend from my list only, 2 from both lists. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
            V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<Runnable> events = new ArrayList<>();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                if (unlink(self, id, events)) {
                    if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                        unlink(id, self, events);
                    }
                    results.add(new V2TIMFriendOperationResult(id, 0, ""));
                } else {
                    results.add(new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
                }
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, results);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        getList(blackLists, callback);
    }

    /** Blocking a user also removes the friendship (both ways). */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<Runnable> events = new ArrayList<>();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            List<V2TIMFriendInfo> added = new ArrayList<>();
            for (String id : userIDList) {
                unlink(self, id, events);
                unlink(id, self, events);
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.userID = id;
                info.friendAddTime = System.currentTimeMillis() / 1000;
                of(blackLists, self).put(id, info);
                added.add(snapshot(info));
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            events.add(V2TIMManager.each(listeners, l -> l.onBlackListAdd(new ArrayList<>(added))));
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, results);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                if (of(blackLists, self).remove(id) != null) {
                    removed.add(id);
                }
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        if (!removed.isEmpty()) {
            V2TIMManager.post(V2TIMManager.each(listeners, l -> l.onBlackListDeleted(new ArrayList<>(removed))));
        }
        V2TIMManager.postSuccess(callback, results);
    }

    /** Result type: 0 no relation, 1 in my list, 2 I am in their list, 3 both. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
                r.userID = id;
                r.resultInfo = "";
                int relation = relation(self, id);
                // A single-sided check only looks at my own list.
                r.resultType = checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE
                        ? (relation & RELATION_IN_MY_LIST) : relation;
                results.add(r);
            }
        }
        V2TIMManager.postSuccess(callback, results);
    }

    // ---- internals (callers hold V2TIMManager.lock()) ----

    String remarkOf(String owner, String userID) {
        V2TIMFriendInfo info = of(friends, owner).get(userID);
        return info == null ? null : info.friendRemark;
    }

    private int relation(String self, String other) {
        int r = RELATION_NONE;
        if (of(friends, self).containsKey(other)) {
            r |= RELATION_IN_MY_LIST;
        }
        if (of(friends, other).containsKey(self)) {
            r |= RELATION_IN_OTHER_LIST;
        }
        return r;
    }

    private static Map<String, V2TIMFriendInfo> of(Map<String, Map<String, V2TIMFriendInfo>> lists, String owner) {
        return lists.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private V2TIMFriendInfo snapshot(V2TIMFriendInfo info) {
        V2TIMFriendInfo copy = info.copy();
        copy.userProfile = manager.profile(info.userID).copy();
        return copy;
    }

    /** Puts {@code friend} into {@code owner}'s list. */
    private void link(String owner, String friend, String remark, List<Runnable> events) {
        Map<String, V2TIMFriendInfo> list = of(friends, owner);
        if (list.containsKey(friend)) {
            return;
        }
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = friend;
        info.friendRemark = remark;
        info.friendAddTime = System.currentTimeMillis() / 1000;
        list.put(friend, info);
        if (owner.equals(V2TIMManager.self())) {
            List<V2TIMFriendInfo> added = Collections.singletonList(snapshot(info));
            events.add(V2TIMManager.each(listeners, l -> l.onFriendListAdded(new ArrayList<>(added))));
        }
    }

    /** Removes {@code friend} from {@code owner}'s list; false when it was not there. */
    private boolean unlink(String owner, String friend, List<Runnable> events) {
        if (of(friends, owner).remove(friend) == null) {
            return false;
        }
        if (owner.equals(V2TIMManager.self())) {
            List<String> ids = Collections.singletonList(friend);
            events.add(V2TIMManager.each(listeners, l -> l.onFriendListDeleted(new ArrayList<>(ids))));
        }
        return true;
    }

    private void addApplicationDeletedEvent(String userID, List<Runnable> events) {
        List<String> ids = Collections.singletonList(userID);
        events.add(V2TIMManager.each(listeners, l -> l.onFriendApplicationListDeleted(new ArrayList<>(ids))));
    }
}

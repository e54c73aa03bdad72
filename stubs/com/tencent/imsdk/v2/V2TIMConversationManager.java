// Stand-in for the Tencent IM SDK (not served here): conversation lists kept in memory per user.
// A conversation appears when a message lands in it (or it is pinned), carries the last
// visible message and an unread count, and changes are reported to the registered listeners on
// the main thread for the logged-in user.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class V2TIMConversationManager {
    private final V2TIMManager manager;
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    /** owner user ID -> conversation ID -> conversation record. */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** owner user ID -> conversation ID -> receive option, kept even when the conversation has no record. */
    private final Map<String, Map<String, Integer>> recvOpts = new HashMap<>();
    private long orderCounter;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.addListener(listeners, listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** Pages through the logged-in user's conversations: pinned first, then most recent first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation c : of(self).values()) {
                all.add(snapshot(self, c));
            }
            Collections.sort(all, (a, b) -> {
                if (a.pinned != b.pinned) {
                    return a.pinned ? -1 : 1;
                }
                return Long.compare(b.orderKey, a.orderKey);
            });
            int to = V2TIMManager.page(all, nextSeq, count, result.conversationList);
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Like the SDK, an unknown ID gives an empty conversation (which is not added to the list). */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation result;
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(!isValidID(conversationID), callback, "invalid conversationID")) {
                return;
            }
            V2TIMConversation c = of(self).get(conversationID);
            result = snapshot(self, c != null ? c : newRecord(conversationID));
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Removes the conversation and the user's copy of its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(!isValidID(conversationID), callback, "invalid conversationID")) {
                return;
            }
            V2TIMManager.getMessageManager().hideAll(self, conversationID);
            V2TIMConversation removed = of(self).remove(conversationID);
            if (removed != null) {
                List<String> ids = Collections.singletonList(conversationID);
                events.add(V2TIMManager.each(listeners, l -> l.onConversationDeleted(new ArrayList<>(ids))));
                if (removed.unreadCount > 0) {
                    addTotalUnreadEvent(self, events);
                }
            }
        }
        flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(!isValidID(conversationID), callback, "invalid conversationID")) {
                return;
            }
            change(self, conversationID, c -> c.pinned = isPinned, events);
        }
        flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark,
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        changeEach(conversationIDList, markType == 0, "invalid parameters", callback, c -> {
            c.markList.remove(Long.valueOf(markType));
            if (enableMark) {
                c.markList.add(markType);
            }
        });
    }

    public void setConversationCustomData(List<String> conversationIDList, String customData,
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        changeEach(conversationIDList, false, "conversationIDList is empty", callback, c -> c.customData = customData);
    }

    /**
     * Changes each listed conversation; an invalid ID, or a conversation the user does not have (never
     * made or deleted), gets a failed result.
     */
    private void changeEach(List<String> conversationIDList, boolean invalid, String invalidDesc,
            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback, Consumer<V2TIMConversation> change) {
        List<Runnable> events = new ArrayList<>();
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(
                    conversationIDList == null || conversationIDList.isEmpty() || invalid, callback, invalidDesc)) {
                return;
            }
            for (String id : conversationIDList) {
                if (!isValidID(id)) {
                    results.add(new V2TIMConversationOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID"));
                    continue;
                }
                if (find(self, id) == null) {
                    results.add(new V2TIMConversationOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found"));
                    continue;
                }
                change(self, id, change, events);
                results.add(new V2TIMConversationOperationResult(id, 0, ""));
            }
        }
        flush(events);
        V2TIMManager.postSuccess(callback, results);
    }

    // ---- store internals (callers hold V2TIMManager.lock()) ----

    static String c2cConversationID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConversationID(String groupID) {
        return "group_" + groupID;
    }

    private static boolean isValidID(String id) {
        return id != null && ((id.startsWith("c2c_") && id.length() > 4) || (id.startsWith("group_") && id.length() > 6));
    }

    private Map<String, V2TIMConversation> of(String owner) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private static V2TIMConversation newRecord(String conversationID) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        if (conversationID.startsWith("group_")) {
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = conversationID.substring(6);
        } else {
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = conversationID.substring(4);
        }
        return c;
    }

    V2TIMConversation find(String owner, String conversationID) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        return map == null ? null : map.get(conversationID);
    }

    V2TIMConversation ensure(String owner, String conversationID, boolean[] created) {
        Map<String, V2TIMConversation> map = of(owner);
        V2TIMConversation c = map.get(conversationID);
        if (c == null) {
            c = newRecord(conversationID);
            c.orderKey = ++orderCounter;
            map.put(conversationID, c);
            created[0] = true;
        }
        return c;
    }

    /** Creates the owner's conversation if needed, changes it and reports the change. */
    private void change(String owner, String conversationID, Consumer<V2TIMConversation> change, List<Runnable> events) {
        boolean[] created = new boolean[1];
        V2TIMConversation c = ensure(owner, conversationID, created);
        change.accept(c);
        addChangeEvent(owner, c, created[0], events);
    }

    int recvOpt(String owner, String conversationID) {
        Map<String, Integer> map = recvOpts.get(owner);
        Integer opt = map == null ? null : map.get(conversationID);
        return opt == null ? 0 : opt;
    }

    /** Sets a receive option; reports a change when the conversation exists. */
    void setRecvOpt(String owner, String conversationID, int opt, List<Runnable> events) {
        recvOpts.computeIfAbsent(owner, k -> new HashMap<>()).put(conversationID, opt);
        V2TIMConversation c = find(owner, conversationID);
        if (c != null) {
            addChangeEvent(owner, c, false, events);
        }
    }

    /** A message landed in the owner's conversation: moves it up and counts it as unread if asked. */
    void onMessage(String owner, String conversationID, V2TIMMessage msg, boolean countUnread, List<Runnable> events) {
        boolean[] created = new boolean[1];
        V2TIMConversation c = ensure(owner, conversationID, created);
        if (!msg.excludedFromLastMessage) {
            c.orderKey = ++orderCounter;
        }
        boolean unreadChanged = false;
        if (countUnread && !msg.excludedFromUnreadCount && !owner.equals(msg.sender)) {
            c.unreadCount++;
            unreadChanged = true;
        }
        addChangeEvent(owner, c, created[0], events);
        if (unreadChanged) {
            addTotalUnreadEvent(owner, events);
        }
    }

    /** Clears the unread count of the owner's conversation (mark as read). */
    void clearUnread(String owner, String conversationID, List<Runnable> events) {
        V2TIMConversation c = find(owner, conversationID);
        if (c != null && c.unreadCount > 0) {
            c.unreadCount = 0;
            addChangeEvent(owner, c, false, events);
            addTotalUnreadEvent(owner, events);
        }
    }

    /** Reports that something shown in the owner's conversation (e.g. its last message) changed. */
    void touch(String owner, String conversationID, List<Runnable> events) {
        V2TIMConversation c = find(owner, conversationID);
        if (c != null) {
            addChangeEvent(owner, c, false, events);
        }
    }

    private void addChangeEvent(String owner, V2TIMConversation c, boolean created, List<Runnable> events) {
        if (!owner.equals(V2TIMManager.self())) {
            return;
        }
        List<V2TIMConversation> list = Collections.singletonList(snapshot(owner, c));
        events.add(V2TIMManager.each(listeners, l -> {
            if (created) {
                l.onNewConversation(new ArrayList<>(list));
            } else {
                l.onConversationChanged(new ArrayList<>(list));
            }
        }));
    }

    private void addTotalUnreadEvent(String owner, List<Runnable> events) {
        if (!owner.equals(V2TIMManager.self())) {
            return;
        }
        long total = 0;
        for (V2TIMConversation c : of(owner).values()) {
            total += c.unreadCount;
        }
        long value = total;
        events.add(V2TIMManager.each(listeners, l -> l.onTotalUnreadMessageCountChanged(value)));
    }

    /** Copy of a record with the fields that are worked out when read (name, face, last message). */
    private V2TIMConversation snapshot(String owner, V2TIMConversation record) {
        V2TIMConversation c = record.copy();
        c.recvOpt = recvOpt(owner, c.conversationID);
        c.lastMessage = V2TIMManager.getMessageManager().lastVisible(owner, c.conversationID);
        if (c.type == V2TIMConversation.V2TIM_GROUP) {
            V2TIMGroupInfo info = V2TIMManager.getGroupManager().infoOf(c.groupID);
            c.showName = info == null || TextUtils.isEmpty(info.groupName) ? c.groupID : info.groupName;
            c.faceUrl = info == null ? null : info.faceUrl;
        } else {
            V2TIMUserFullInfo profile = manager.profile(c.userID);
            String remark = V2TIMManager.getFriendshipManager().remarkOf(owner, c.userID);
            c.showName = !TextUtils.isEmpty(remark) ? remark
                    : !TextUtils.isEmpty(profile.nickName) ? profile.nickName : c.userID;
            c.faceUrl = profile.faceUrl;
        }
        return c;
    }

    static void flush(List<Runnable> events) {
        for (Runnable r : events) {
            V2TIMManager.post(r);
        }
    }
}

// Stand-in for the Tencent IM SDK (not served here): creates, sends and stores messages in memory.
// A sent message is stored in the chat's history, updates the conversation of every participant
// (last message, unread count for the others) and reaches the advanced message listeners of the
// logged-in user when it was sent by someone else. Callbacks run on the main thread.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one shared in-memory store behind V2TIMManager.lock(). chats groups messages under a chat
 * key that both C2C parties share, byId finds them by ID, and seqCounter gives each stored message
 * a global sequence that history paging, read marks and read-member lists compare. Deleting or
 * clearing history never removes a message: it adds the message ID to the owner's hidden set, and
 * messages imported through localOwner are seen only by that owner. Methods that change
 * conversations collect the conversation updates and listener calls as Runnables while holding the
 * lock, run them through V2TIMConversationManager.flush after releasing it, and then post their
 * callback.
 */
public class V2TIMMessageManager {
    private static final int GROUP_MESSAGE_READ_MEMBERS_FILTER_READ = 0;
    private static final int NOT_RECEIVE_MESSAGE = 1;
    private static final int ERR_GROUP_MEMBER_MUTED = 10017;
    /** The SDK's default: a message can be recalled for 2 minutes after it was sent. */
    private static final long REVOKE_TIME_LIMIT_SECONDS = 120;
    private static final int ERR_REVOKE_TIME_LIMIT = 20016;

    private final V2TIMManager manager;
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** chat key ("c2c:a|b" or "group:id") -> messages in store order. */
    private final Map<String, List<V2TIMMessage>> chats = new HashMap<>();
    private final Map<String, V2TIMMessage> byId = new HashMap<>();
    /** owner -> IDs of messages the owner deleted or cleared. */
    private final Map<String, Set<String>> hidden = new HashMap<>();
    /** owner -> conversation ID -> seq up to which the owner has read. */
    private final Map<String, Map<String, Long>> readUpTo = new HashMap<>();
    /** group ID -> pinned message IDs. */
    private final Map<String, List<String>> pinned = new HashMap<>();
    /** Messages imported into one user's local storage only. */
    private final Map<String, String> localOwner = new HashMap<>();
    /** message ID -> reaction ID -> users who gave it, in the order given. */
    private final Map<String, Map<String, Set<String>>> reactions = new HashMap<>();
    private long seqCounter;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.addListener(listeners, listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    // ---- creating ----

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.text = text;
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    /** A group text message that @-mentions the given members. */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        if (atUserList != null) {
            msg.groupAtUserList.addAll(atUserList);
        }
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        elem.description = description;
        elem.extension = extension;
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.path = imagePath;
        int[] size = imageSize(imagePath);
        String uuid = V2TIMElem.newUUID();
        for (int type = V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE; type++) {
            V2TIMImageElem.V2TIMImage image = new V2TIMImageElem.V2TIMImage();
            image.uuid = uuid;
            image.type = type;
            image.url = imagePath;
            image.size = V2TIMElem.fileSize(imagePath);
            image.width = size[0];
            image.height = size[1];
            elem.imageList.add(image);
        }
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMSoundElem elem = new V2TIMSoundElem();
        elem.path = soundPath;
        elem.uuid = V2TIMElem.newUUID();
        elem.dataSize = V2TIMElem.fileSize(soundPath);
        elem.duration = duration;
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, elem);
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMVideoElem elem = new V2TIMVideoElem();
        elem.videoPath = videoFilePath;
        elem.videoUUID = V2TIMElem.newUUID();
        elem.videoSize = V2TIMElem.fileSize(videoFilePath);
        elem.duration = duration;
        elem.snapshotPath = snapshotPath;
        elem.snapshotUUID = V2TIMElem.newUUID();
        elem.snapshotSize = V2TIMElem.fileSize(snapshotPath);
        int[] size = imageSize(snapshotPath);
        elem.snapshotWidth = size[0];
        elem.snapshotHeight = size[1];
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, elem);
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMFileElem elem = new V2TIMFileElem();
        elem.path = filePath;
        elem.fileName = fileName;
        elem.uuid = V2TIMElem.newUUID();
        elem.fileSize = V2TIMElem.fileSize(filePath);
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, elem);
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMLocationElem elem = new V2TIMLocationElem();
        elem.desc = desc;
        elem.longitude = longitude;
        elem.latitude = latitude;
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, elem);
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMFaceElem elem = new V2TIMFaceElem();
        elem.index = index;
        elem.data = data;
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, elem);
    }

    /** A new message with the content of {@code message}; returns null for a message with no content. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        if (message == null || message.elem == null || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return null;
        }
        return message.copyContent();
    }

    /** A merged-forward message holding the given messages; null when there are none. */
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title,
            List<String> abstractList, String compatibleText) {
        if (messageList == null || messageList.isEmpty()) {
            return null;
        }
        V2TIMMergerElem elem = new V2TIMMergerElem();
        elem.title = title;
        if (abstractList != null) {
            elem.abstractList.addAll(abstractList);
        }
        elem.messages.addAll(messageList);
        return newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, elem);
    }

    /** Width and height of an image file; 0, 0 when there is no such file. */
    private static int[] imageSize(String path) {
        int[] size = new int[2];
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            size[0] = Math.max(0, options.outWidth);
            size[1] = Math.max(0, options.outHeight);
        }
        return size;
    }

    private static V2TIMMessage newMessage(int elemType, V2TIMElem elem) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = elemType;
        msg.elem = elem;
        return msg;
    }

    // ---- sending and importing ----

    /**
     * Sends to {@code receiver} (C2C) or {@code groupID}. Returns the message ID. Groups unknown to
     * the stand-in are taken as existing (groups are made by the app's backend), and the sender
     * becomes a member; a user who is not a member of a group with known members, or a muted
     * member, cannot send.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return null;
            }
            boolean group = !TextUtils.isEmpty(groupID);
            if (!group && TextUtils.isEmpty(receiver)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "receiver and groupID are both empty");
                return null;
            }
            if (message.msgID != null && message.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message already sent");
                return message.msgID;
            }
            stamp(message, self);
            message.receiver = group ? null : receiver;
            message.groupID = group ? groupID : null;
            message.offlinePushInfo = offlinePushInfo;
            String missing = missingMediaFile(message);
            if (missing != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.postError(callback, V2TIMManager.ERR_FILE_NOT_FOUND, "file not found: " + missing);
                return message.msgID;
            }
            if (group) {
                V2TIMGroupManager groups = V2TIMManager.getGroupManager();
                V2TIMGroupMemberFullInfo member = groups.memberForSend(groupID, self);
                if (member == null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    if (groups.isDismissed(groupID)) {
                        V2TIMManager.postError(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group dismissed: " + groupID);
                    } else {
                        V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member: " + groupID);
                    }
                    return message.msgID;
                }
                if (groups.isMuted(groupID, member)) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    V2TIMManager.postError(callback, ERR_GROUP_MEMBER_MUTED, "muted in group " + groupID);
                    return message.msgID;
                }
                message.nameCard = member.nameCard;
            }
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            // With onlineUserOnly set, this stub neither stores nor delivers the message, so no
            // receiver or listener ever sees it. The real SDK still delivers such a message to
            // receivers who are online and only skips storing it.
            if (!onlineUserOnly) {
                store(message, true, events);
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, message);
        return message.msgID;
    }

    /**
     * The server side of another user's client sending {@code message} to {@code receiver} or
     * {@code groupID}: stored and delivered to the logged-in user like any received message. The
     * app never calls this; tests play the other user with it.
     */
    public String deliverFrom(String sender, V2TIMMessage message, String receiver, String groupID) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            stamp(message, sender);
            message.receiver = TextUtils.isEmpty(groupID) ? receiver : null;
            message.groupID = TextUtils.isEmpty(groupID) ? null : groupID;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            store(message, true, events);
        }
        V2TIMConversationManager.flush(events);
        return message.msgID;
    }

    /** Imports a message into the logged-in user's local C2C history with {@code userID}. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
            V2TIMValueCallback<V2TIMMessage> callback) {
        return insert(msg, userID, null, sender, callback);
    }

    /** Imports a message into the logged-in user's local history of {@code groupID}. */
    public String insertGroupMessageToLocalStorage(V2TIMMessage msg, String groupID, String sender,
            V2TIMValueCallback<V2TIMMessage> callback) {
        return insert(msg, null, groupID, sender, callback);
    }

    private String insert(V2TIMMessage msg, String userID, String groupID, String sender,
            V2TIMValueCallback<V2TIMMessage> callback) {
        if (msg == null || TextUtils.isEmpty(sender) || (TextUtils.isEmpty(userID) && TextUtils.isEmpty(groupID))) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
            return null;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return null;
            }
            stamp(msg, sender);
            msg.groupID = groupID;
            msg.receiver = groupID != null ? null : (sender.equals(userID) ? self : userID);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            localOwner.put(msg.msgID, self);
            store(msg, false, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback, msg);
        return msg.msgID;
    }

    // ---- reading ----

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(option == null || (TextUtils.isEmpty(option.userID)
                    && TextUtils.isEmpty(option.groupID)), callback, "userID and groupID are both empty")) {
                return;
            }
            String conversationID = TextUtils.isEmpty(option.groupID)
                    ? V2TIMConversationManager.c2cConversationID(option.userID)
                    : V2TIMConversationManager.groupConversationID(option.groupID);
            List<V2TIMMessage> visible = visible(self, conversationID);
            int count = option.count > 0 ? option.count : 20;
            boolean newer = option.getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                    || option.getType == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
            // An anchor message is left out of the page; an anchor sequence is included.
            long anchor = option.lastMsg != null ? seqOf(option.lastMsg) : option.lastMsgSeq > 0 ? option.lastMsgSeq : -1;
            long shift = option.lastMsg == null && anchor > 0 ? 1 : 0;
            if (newer) {
                // Oldest first, after the anchor.
                for (V2TIMMessage m : visible) {
                    if (result.size() >= count) {
                        break;
                    }
                    if ((anchor < 0 || m.seq > anchor - shift) && typeMatches(m, option.messageTypeList)) {
                        result.add(m);
                    }
                }
            } else {
                // Newest first, before the anchor.
                for (int i = visible.size() - 1; i >= 0 && result.size() < count; i--) {
                    V2TIMMessage m = visible.get(i);
                    if ((anchor < 0 || m.seq < anchor + shift) && typeMatches(m, option.messageTypeList)) {
                        result.add(m);
                    }
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            if (messageIDList != null) {
                for (String id : messageIDList) {
                    V2TIMMessage m = id == null ? null : byId.get(id);
                    if (m != null && isVisible(self, m)) {
                        result.add(m);
                    }
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Searches the logged-in user's messages by keyword (text, custom description/data, file name), sender, type and time. */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        V2TIMMessageSearchResult result = new V2TIMMessageSearchResult();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(param == null, callback, "param is null")) {
                return;
            }
            long end = param.searchTimePosition > 0 ? param.searchTimePosition : Long.MAX_VALUE;
            long begin = param.searchTimePeriod > 0 && end != Long.MAX_VALUE ? end - param.searchTimePeriod
                    : param.searchTimePeriod > 0 ? System.currentTimeMillis() / 1000 - param.searchTimePeriod : 0;
            Map<String, List<V2TIMMessage>> hits = new LinkedHashMap<>();
            for (V2TIMMessage m : allVisible(self)) {
                String conversationID = conversationIDOf(self, m);
                if (param.conversationID != null && !param.conversationID.equals(conversationID)) {
                    continue;
                }
                if (m.timestamp < begin || m.timestamp > end) {
                    continue;
                }
                if (!param.senderUserIDList.isEmpty() && !param.senderUserIDList.contains(m.sender)) {
                    continue;
                }
                if (!typeMatches(m, param.messageTypeList) || !keywordsMatch(m, param)) {
                    continue;
                }
                hits.computeIfAbsent(conversationID, k -> new ArrayList<>()).add(m);
            }
            for (Map.Entry<String, List<V2TIMMessage>> e : hits.entrySet()) {
                List<V2TIMMessage> list = e.getValue();
                Collections.reverse(list); // newest first
                V2TIMMessageSearchResultItem item = new V2TIMMessageSearchResultItem();
                item.conversationID = e.getKey();
                if (param.conversationID != null) {
                    int size = param.pageSize > 0 ? param.pageSize : list.size();
                    int from = Math.min(list.size(), Math.max(0, param.pageIndex) * size);
                    item.messageList.addAll(list.subList(from, Math.min(list.size(), from + size)));
                    result.totalCount = list.size();
                } else {
                    item.messageList.addAll(list);
                }
                result.messageSearchResultItems.add(item);
            }
            if (param.conversationID == null) {
                result.totalCount = hits.size();
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    // ---- changing ----

    /** Deletes the messages from the logged-in user's history. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(messages == null || messages.isEmpty(), callback, "message list is empty")) {
                return;
            }
            Set<String> touched = new HashSet<>();
            for (V2TIMMessage m : messages) {
                V2TIMMessage stored = stored(m);
                if (stored != null) {
                    hiddenOf(self).add(stored.msgID);
                    touched.add(conversationIDOf(self, stored));
                }
            }
            for (String id : touched) {
                V2TIMManager.getConversationManager().touch(self, id, events);
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    /**
     * Recalls a sent message: allowed for its sender, and for a group's owner or admins, within the
     * recall time limit.
     */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            V2TIMMessage stored = stored(msg);
            if (stored == null || localOwner.containsKey(stored.msgID)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_MSG_NOT_FOUND, "message not found");
                return;
            }
            boolean allowed = self.equals(stored.sender)
                    || (stored.groupID != null && V2TIMManager.getGroupManager().isAdminOrOwner(stored.groupID, self));
            if (!allowed) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NO_PERMISSION, "no permission to recall");
                return;
            }
            if (System.currentTimeMillis() / 1000 - stored.timestamp > REVOKE_TIME_LIMIT_SECONDS) {
                V2TIMManager.postError(callback, ERR_REVOKE_TIME_LIMIT, "message recall time limit exceeded");
                return;
            }
            stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            stored.revokerInfo = manager.profile(self).copy();
            for (String owner : participants(stored)) {
                V2TIMManager.getConversationManager().touch(owner, conversationIDOf(owner, stored), events);
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead(TextUtils.isEmpty(userID) ? null : V2TIMConversationManager.c2cConversationID(userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead(TextUtils.isEmpty(groupID) ? null : V2TIMConversationManager.groupConversationID(groupID), callback);
    }

    private void markAsRead(String conversationID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(conversationID == null, callback, "empty ID")) {
                return;
            }
            readOf(self).put(conversationID, seqCounter);
            V2TIMManager.getConversationManager().clearUnread(self, conversationID, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clearHistory(TextUtils.isEmpty(userID) ? null : V2TIMConversationManager.c2cConversationID(userID), callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clearHistory(TextUtils.isEmpty(groupID) ? null : V2TIMConversationManager.groupConversationID(groupID), callback);
    }

    private void clearHistory(String conversationID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(conversationID == null, callback, "empty ID")) {
                return;
            }
            hideAll(self, conversationID);
            V2TIMManager.getConversationManager().clearUnread(self, conversationID, events);
            V2TIMManager.getConversationManager().touch(self, conversationID, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                int opt = V2TIMManager.getConversationManager().recvOpt(self, V2TIMConversationManager.c2cConversationID(id));
                result.add(new V2TIMReceiveMessageOptInfo(id, opt));
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
                return;
            }
            for (String id : userIDList) {
                V2TIMManager.getConversationManager().setRecvOpt(self, V2TIMConversationManager.c2cConversationID(id), opt, events);
            }
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID), callback, "groupID is empty")) {
                return;
            }
            V2TIMManager.getConversationManager().setRecvOpt(self, V2TIMConversationManager.groupConversationID(groupID), opt, events);
        }
        V2TIMConversationManager.flush(events);
        V2TIMManager.postSuccess(callback);
    }

    public void pinGroupMessage(String groupID, V2TIMMessage message, boolean isPinned, V2TIMCallback callback) {
        synchronized (V2TIMManager.lock()) {
            V2TIMMessage stored = stored(message);
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(TextUtils.isEmpty(groupID) || stored == null
                    || !groupID.equals(stored.groupID), callback, "message is not in group " + groupID)) {
                return;
            }
            List<String> ids = pinned.computeIfAbsent(groupID, k -> new ArrayList<>());
            ids.remove(stored.msgID);
            if (isPinned) {
                ids.add(0, stored.msgID);
            }
        }
        V2TIMManager.postSuccess(callback);
    }

    public void getPinnedGroupMessageList(String groupID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            if (V2TIMManager.self(callback) == null) {
                return;
            }
            List<String> ids = pinned.get(groupID);
            if (ids != null) {
                for (String id : ids) {
                    V2TIMMessage m = byId.get(id);
                    if (m != null) {
                        result.add(m);
                    }
                }
            }
        }
        V2TIMManager.postSuccess(callback, result);
    }

    /** Members (other than the sender) who have / have not read a group message; filter 0 = read, 1 = unread. */
    public void getGroupMessageReadMemberList(V2TIMMessage message, int filter, long nextSeq, int count,
            V2TIMValueCallback<V2TIMGroupMessageReadMemberList> callback) {
        V2TIMGroupMessageReadMemberList page = new V2TIMGroupMessageReadMemberList();
        synchronized (V2TIMManager.lock()) {
            V2TIMMessage stored = stored(message);
            if (V2TIMManager.self(callback) == null || V2TIMManager.invalid(
                    stored == null || TextUtils.isEmpty(stored.groupID), callback, "not a group message")) {
                return;
            }
            String conversationID = V2TIMConversationManager.groupConversationID(stored.groupID);
            List<V2TIMGroupMemberInfo> matched = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo member : V2TIMManager.getGroupManager().membersOf(stored.groupID)) {
                if (member.userID.equals(stored.sender)) {
                    continue;
                }
                Long read = readOf(member.userID).get(conversationID);
                boolean hasRead = read != null && read >= stored.seq;
                if (hasRead == (filter == GROUP_MESSAGE_READ_MEMBERS_FILTER_READ)) {
                    matched.add(V2TIMManager.getGroupManager().memberView(member));
                }
            }
            int to = V2TIMManager.page(matched, nextSeq, count, page.memberInfoList);
            page.nextSeq = to;
            page.finished = to >= matched.size();
        }
        V2TIMManager.postSuccess(callback, page);
    }

    /** Adds the logged-in user's reaction to a message (once per reaction). */
    public void addMessageReaction(V2TIMMessage message, String reactionID, V2TIMCallback callback) {
        changeReaction(message, reactionID, true, callback);
    }

    public void removeMessageReaction(V2TIMMessage message, String reactionID, V2TIMCallback callback) {
        changeReaction(message, reactionID, false, callback);
    }

    private void changeReaction(V2TIMMessage message, String reactionID, boolean add, V2TIMCallback callback) {
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            V2TIMMessage stored = stored(message);
            if (self == null || V2TIMManager.invalid(
                    stored == null || TextUtils.isEmpty(reactionID), callback, "no such message or reaction")) {
                return;
            }
            Map<String, Set<String>> byReaction = reactions.computeIfAbsent(stored.msgID, k -> new LinkedHashMap<>());
            Set<String> users = byReaction.computeIfAbsent(reactionID, k -> new java.util.LinkedHashSet<>());
            if (add ? !users.add(self) : !users.remove(self)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS,
                        add ? "reaction already added" : "reaction not added");
                return;
            }
            if (users.isEmpty()) {
                byReaction.remove(reactionID);
            }
        }
        V2TIMManager.postSuccess(callback);
    }

    /** The reactions of each message, with up to maxUserCountPerReaction of the users who gave them. */
    public void getMessageReactions(List<V2TIMMessage> messageList, int maxUserCountPerReaction,
            V2TIMValueCallback<List<V2TIMMessageReactionResult>> callback) {
        List<V2TIMMessageReactionResult> results = new ArrayList<>();
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self(callback);
            if (self == null) {
                return;
            }
            for (V2TIMMessage m : messageList == null ? Collections.<V2TIMMessage>emptyList() : messageList) {
                V2TIMMessageReactionResult result = new V2TIMMessageReactionResult();
                result.messageID = m.msgID;
                Map<String, Set<String>> byReaction = reactions.get(m.msgID);
                if (byReaction != null) {
                    for (Map.Entry<String, Set<String>> e : byReaction.entrySet()) {
                        V2TIMMessageReaction reaction = new V2TIMMessageReaction();
                        reaction.reactionID = e.getKey();
                        reaction.totalUserCount = e.getValue().size();
                        reaction.reactedByMyself = e.getValue().contains(self);
                        for (String user : e.getValue()) {
                            if (reaction.partialUserList.size() >= maxUserCountPerReaction) {
                                break;
                            }
                            reaction.partialUserList.add(manager.profile(user).copy());
                        }
                        result.reactionList.add(reaction);
                    }
                }
                results.add(result);
            }
        }
        V2TIMManager.postSuccess(callback, results);
    }

    // ---- store internals (callers hold V2TIMManager.lock()) ----

    /** Gives a message a new ID, its sender (with the sender's current name and face) and the time. */
    private void stamp(V2TIMMessage m, String sender) {
        m.msgID = V2TIMElem.newUUID();
        m.sender = sender;
        m.timestamp = System.currentTimeMillis() / 1000;
        V2TIMUserFullInfo profile = manager.profile(sender);
        m.nickName = profile.nickName;
        m.faceUrl = profile.faceUrl;
    }

    /** The stored record of a message, or null. */
    private V2TIMMessage stored(V2TIMMessage m) {
        return m == null || m.msgID == null ? null : byId.get(m.msgID);
    }

    private static String chatKey(V2TIMMessage m) {
        if (!TextUtils.isEmpty(m.groupID)) {
            return "group:" + m.groupID;
        }
        String a = m.sender == null ? "" : m.sender;
        String b = m.receiver == null ? "" : m.receiver;
        return a.compareTo(b) <= 0 ? "c2c:" + a + "|" + b : "c2c:" + b + "|" + a;
    }

    private static String chatKey(String owner, String conversationID) {
        if (conversationID.startsWith("group_")) {
            return "group:" + conversationID.substring(6);
        }
        String peer = conversationID.substring(4);
        return owner.compareTo(peer) <= 0 ? "c2c:" + owner + "|" + peer : "c2c:" + peer + "|" + owner;
    }

    static String conversationIDOf(String owner, V2TIMMessage m) {
        if (!TextUtils.isEmpty(m.groupID)) {
            return V2TIMConversationManager.groupConversationID(m.groupID);
        }
        String peer = owner.equals(m.sender) ? m.receiver : m.sender;
        return V2TIMConversationManager.c2cConversationID(peer);
    }

    private long seqOf(V2TIMMessage m) {
        V2TIMMessage stored = stored(m);
        return stored == null ? m.seq : stored.seq;
    }

    private Set<String> hiddenOf(String owner) {
        return hidden.computeIfAbsent(owner, k -> new HashSet<>());
    }

    private Map<String, Long> readOf(String owner) {
        return readUpTo.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private boolean isVisible(String owner, V2TIMMessage m) {
        String local = localOwner.get(m.msgID);
        if (local != null && !local.equals(owner)) {
            return false;
        }
        Set<String> set = hidden.get(owner);
        return set == null || !set.contains(m.msgID);
    }

    /** The owner's visible messages of a conversation, oldest first. */
    private List<V2TIMMessage> visible(String owner, String conversationID) {
        List<V2TIMMessage> result = new ArrayList<>();
        List<V2TIMMessage> all = chats.get(chatKey(owner, conversationID));
        if (all != null) {
            for (V2TIMMessage m : all) {
                if (isVisible(owner, m)) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    private List<V2TIMMessage> allVisible(String owner) {
        List<V2TIMMessage> result = new ArrayList<>();
        for (Map.Entry<String, List<V2TIMMessage>> e : chats.entrySet()) {
            for (V2TIMMessage m : e.getValue()) {
                if (participants(m).contains(owner) && isVisible(owner, m)) {
                    result.add(m);
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(a.seq, b.seq));
        return result;
    }

    V2TIMMessage lastVisible(String owner, String conversationID) {
        List<V2TIMMessage> list = visible(owner, conversationID);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).excludedFromLastMessage) {
                return list.get(i);
            }
        }
        return null;
    }

    /** Hides every message of the conversation from the owner (clear history / delete conversation). */
    void hideAll(String owner, String conversationID) {
        for (V2TIMMessage m : visible(owner, conversationID)) {
            hiddenOf(owner).add(m.msgID);
        }
    }

    /** Users whose conversation a message lands in. */
    private Set<String> participants(V2TIMMessage m) {
        Set<String> users = new HashSet<>();
        String local = localOwner.get(m.msgID);
        if (local != null) {
            users.add(local);
            return users;
        }
        if (!TextUtils.isEmpty(m.groupID)) {
            for (V2TIMGroupMemberFullInfo member : V2TIMManager.getGroupManager().membersOf(m.groupID)) {
                users.add(member.userID);
            }
        } else if (m.receiver != null) {
            users.add(m.receiver);
        }
        if (m.sender != null) {
            users.add(m.sender);
        }
        return users;
    }

    /**
     * Stores a message and updates each participant's conversation. Participants other than the
     * sender get it as unread (if {@code countUnread}), and the logged-in user's message listeners
     * hear about it when someone else sent it.
     */
    void store(V2TIMMessage m, boolean countUnread, List<Runnable> events) {
        m.seq = ++seqCounter;
        chats.computeIfAbsent(chatKey(m), k -> new ArrayList<>()).add(m);
        byId.put(m.msgID, m);
        String self = V2TIMManager.self();
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        for (String owner : participants(m)) {
            String conversationID = conversationIDOf(owner, m);
            boolean receives = owner.equals(m.sender) || conversations.recvOpt(owner, conversationID) != NOT_RECEIVE_MESSAGE;
            if (!receives) {
                hiddenOf(owner).add(m.msgID);
                continue;
            }
            if (owner.equals(m.sender)) {
                readOf(owner).put(conversationID, m.seq);
            }
            conversations.onMessage(owner, conversationID, m, countUnread, events);
            if (owner.equals(self) && !owner.equals(m.sender) && localOwner.get(m.msgID) == null) {
                events.add(V2TIMManager.each(listeners, l -> l.onRecvNewMessage(m)));
            }
        }
    }

    /** Stores a group tip made by the group manager (not counted as unread). */
    void storeGroupTips(String groupID, String opUser, V2TIMGroupTipsElem tips, List<Runnable> events) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS, tips);
        stamp(m, opUser);
        m.groupID = groupID;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        store(m, false, events);
        String self = V2TIMManager.self();
        if (opUser.equals(self) && participants(m).contains(self)) {
            // Tips caused by the logged-in user still reach its listeners, as the SDK does.
            events.add(V2TIMManager.each(listeners, l -> l.onRecvNewMessage(m)));
        }
    }

    private static boolean typeMatches(V2TIMMessage m, List<Integer> types) {
        return types == null || types.isEmpty() || types.contains(m.elemType);
    }

    private static boolean keywordsMatch(V2TIMMessage m, V2TIMMessageSearchParam param) {
        if (param.keywordList.isEmpty()) {
            return true;
        }
        String text = searchableText(m).toLowerCase();
        boolean and = param.keywordListMatchType == V2TIMMessageSearchParam.V2TIM_KEYWORD_LIST_MATCH_TYPE_AND;
        for (String keyword : param.keywordList) {
            boolean hit = keyword != null && text.contains(keyword.toLowerCase());
            if (and && !hit) {
                return false;
            }
            if (!and && hit) {
                return true;
            }
        }
        return and;
    }

    private static String searchableText(V2TIMMessage m) {
        if (m.elem instanceof V2TIMTextElem) {
            return String.valueOf(((V2TIMTextElem) m.elem).text);
        }
        if (m.elem instanceof V2TIMCustomElem) {
            V2TIMCustomElem custom = (V2TIMCustomElem) m.elem;
            String data = custom.data == null ? "" : new String(custom.data, StandardCharsets.UTF_8);
            return (custom.description == null ? "" : custom.description) + " " + data;
        }
        if (m.elem instanceof V2TIMFileElem) {
            return String.valueOf(((V2TIMFileElem) m.elem).fileName);
        }
        return "";
    }

    private static String missingMediaFile(V2TIMMessage m) {
        String path = null;
        if (m.elem instanceof V2TIMImageElem) {
            path = ((V2TIMImageElem) m.elem).path;
        } else if (m.elem instanceof V2TIMSoundElem) {
            path = ((V2TIMSoundElem) m.elem).path;
        } else if (m.elem instanceof V2TIMVideoElem) {
            path = ((V2TIMVideoElem) m.elem).videoPath;
        } else if (m.elem instanceof V2TIMFileElem) {
            path = ((V2TIMFileElem) m.elem).path;
        } else {
            return null;
        }
        return !TextUtils.isEmpty(path) && new File(path).isFile() ? null : String.valueOf(path);
    }
}

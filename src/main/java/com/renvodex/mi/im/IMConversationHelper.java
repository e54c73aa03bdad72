/*
 * Wraps IM SDK conversation and message-manager calls for deleting, clearing, pinning, folding and
 * muting conversations. Most entry points that take an ID reject an empty one by calling onError
 * with code -1 and a short message, without reaching the SDK. getConversation and getC2CReceiveOpt
 * instead return silently when the ID is empty or the callback is null. clearHistory chains a
 * cutoff reset and a mark-as-read after the SDK clears messages, and purgeLeftGroup chains
 * clearHistory, deleteConversation and a conversation reload.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public final class IMConversationHelper {

    public static void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (TextUtils.isEmpty(conversationID)) {
            if (callback != null) callback.onError(-1, "\u4f1a\u8bdd\u65e0\u6548"); // 会话无效
            return;
        }
        V2TIMManager.getConversationManager().deleteConversation(conversationID, callback);
    }
    /**
     * Fire-and-forget read marking: the callback ignores both outcomes, so a failure here never
     * reaches clearHistory's caller.
     */
    private static void markConversationRead(boolean isGroup, String peerID) {
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() { }
            @Override
            public void onError(int i, String s) { }
        };
        if (isGroup) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(peerID, callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(peerID, callback);
        }
    }

    public static void clearHistory(boolean isGroup, String peerID, V2TIMCallback callback) {
        if (TextUtils.isEmpty(peerID)) {
            if (callback != null) callback.onError(-1, "\u4f1a\u8bdd\u65e0\u6548"); // 会话无效
            return;
        }
        // After a successful clear, work runs in this order: drop the cached cutoff, call
        // notifyHistoryCleared, mark the peer read, then report success. On error only the
        // caller's callback is told, and the cutoff is left untouched.
        V2TIMCallback finish = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                String convID = conversationId(isGroup, peerID);
                IMHistoryCutoff.clear(convID, null);
                IMHistoryCutoff.notifyHistoryCleared(convID);
                markConversationRead(isGroup, peerID);
                if (callback != null) callback.onSuccess();
            }
            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onError(i, s);
            }
        };
        if (isGroup) {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage(peerID, finish);
        } else {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(peerID, finish);
        }
    }

    /**
     * Deletes the group conversation whether clearing history succeeds or fails, so a failed clear
     * still removes the entry; the delete result, wrapped by finishPurge, is what reaches the
     * caller.
     */
    public static void purgeLeftGroup(String groupID, V2TIMCallback callback) {
        if (TextUtils.isEmpty(groupID)) {
            if (callback != null) callback.onError(-1, "\u7fa4\u65e0\u6548"); // 群无效
            return;
        }
        final String convID = conversationId(true, groupID);
        clearHistory(true, groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                deleteConversation(convID, finishPurge(callback));
            }
            @Override
            public void onError(int i, String s) {
                deleteConversation(convID, finishPurge(callback));
            }
        });
    }

    /**
     * Reloads the conversation list on both success and error before forwarding the result, so the
     * list is refreshed even when deletion fails.
     */
    private static V2TIMCallback finishPurge(V2TIMCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                IMConversationManager.getInstance().loadConversations();
                if (callback != null) callback.onSuccess();
            }
            @Override
            public void onError(int i, String s) {
                IMConversationManager.getInstance().loadConversations();
                if (callback != null) callback.onError(i, s);
            }
        };
    }

    /**
     * Receive options 2 and 3 count as muted; the setters below write 2 to mute and 0 to unmute.
     */
    public static boolean isMuted(int recvOpt) {
        return recvOpt == 2 || recvOpt == 3;
    }

    /**
     * Folded means the conversation's mark list contains the fold mark; a null conversation or
     * null mark list counts as not folded.
     */
    public static boolean isFolded(V2TIMConversation conversation) {
        return conversation != null
                && conversation.getMarkList() != null
                && conversation.getMarkList().contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD);
    }

    public static void setPinned(String conversationID, boolean pinned, V2TIMCallback callback) {
        if (TextUtils.isEmpty(conversationID)) {
            if (callback != null) callback.onError(-1, "\u4f1a\u8bdd\u65e0\u6548"); // 会话无效
            return;
        }
        V2TIMManager.getConversationManager().pinConversation(conversationID, pinned, callback);
    }

    public static void setFolded(String conversationID, boolean folded,
                                 V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        if (TextUtils.isEmpty(conversationID)) {
            if (callback != null) callback.onError(-1, "\u4f1a\u8bdd\u65e0\u6548"); // 会话无效
            return;
        }
        // The SDK marks a list of conversations, so the single ID is wrapped; folded true sets the
        // fold mark and false clears it.
        List<String> conversationIDList = Collections.singletonList(conversationID);
        V2TIMManager.getConversationManager().markConversation(
                conversationIDList,
                V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD,
                folded,
                callback);
    }

    public static void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (TextUtils.isEmpty(conversationID) || callback == null) return;
        V2TIMManager.getConversationManager().getConversation(conversationID, callback);
    }

    /**
     * Example: group peer 123 gives group_123 and user peer abc gives c2c_abc; an empty peer gives
     * an empty string, which is why callers check the ID first.
     */
    public static String conversationId(boolean isGroup, String peerID) {
        if (TextUtils.isEmpty(peerID)) return "";
        return isGroup ? "group_" + peerID : "c2c_" + peerID;
    }

    public static void getC2CReceiveOpt(String peerID, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        if (TextUtils.isEmpty(peerID) || callback == null) return;
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(Collections.singletonList(peerID), callback);
    }

    /**
     * Routes by conversation kind; each branch validates the peer ID itself and reports its own
     * error message.
     */
    public static void setMuted(boolean isGroup, String peerID, boolean muted, V2TIMCallback callback) {
        if (isGroup) {
            setGroupMuted(peerID, muted, callback);
        } else {
            setC2CMuted(peerID, muted, callback);
        }
    }

    public static void setGroupMuted(String peerID, boolean muted, V2TIMCallback callback) {
        if (TextUtils.isEmpty(peerID)) {
            if (callback != null) callback.onError(-1, "\u7fa4\u65e0\u6548"); // 群无效
            return;
        }
        int opt = muted ? 2 : 0;
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(peerID, opt, callback);
    }

    public static void setC2CMuted(String peerID, boolean muted, V2TIMCallback callback) {
        if (TextUtils.isEmpty(peerID)) {
            if (callback != null) callback.onError(-1, "\u7528\u6237\u65e0\u6548"); // 用户无效
            return;
        }
        int opt = muted ? 2 : 0;
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(
                Collections.singletonList(peerID),
                opt,
                callback);
    }

    private IMConversationHelper() {
    }
}

/*
 * Seeds a one-to-one IM conversation with local-only messages after a friend request is accepted
 * or a friend is added directly. ensureApplicationGreeting pages back through local history 100
 * messages at a time looking for an earlier copy of the request text, deletes failed-send copies
 * it meets, and inserts the text only when no match is found. insert looks up the peer's nickname
 * (app profile first, IM user info as fallback), optionally inserts a greeting, then inserts a
 * notice. Both paths keep a SharedPreferences flag that marks the work as done for good and an
 * in-process IN_FLIGHT key that blocks concurrent runs, and they recheck the logged-in user after
 * each async step. On success they reload conversations and broadcast ACTION_CHAT_BOOTSTRAPPED.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.network.SessionHolder;

public final class FriendAcceptChatBootstrap {
    private static final String TAG = "FriendAcceptChat";
    private static final String PREFS = "im_friend_accept_chat";
    /**
     * Prefix of the insert path's done-flags. Changing it leaves earlier flags unread, so every
     * conversation would be bootstrapped again.
     */
    private static final String KEY_PREFIX = "bootstrapped_v4_";
    /**
     * Prefix of the application-greeting done-flags, kept separate from KEY_PREFIX so the two
     * paths never share a key.
     */
    private static final String APPLICATION_GREETING_PREFIX = "application_greeting_v2_";
    /**
     * Keys whose async chain is still running. add returns false for a key already present, so a
     * second caller returns at once. Each chain removes its key when it ends, on success or
     * failure, so a later call can retry unless the prefs flag was set.
     */
    private static final Set<String> IN_FLIGHT = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Sent only to this app's own package, with the self and peer ids as string extras.
     */
    public static final String ACTION_CHAT_BOOTSTRAPPED =
            "com.renvodex.mi.im.FRIEND_CHAT_BOOTSTRAPPED";
    public static final String EXTRA_SELF_ID = "self_id";
    public static final String EXTRA_PEER_ID = "peer_id";
    /**
     * Roles appear in the insert key and decide the greeting sender: the acceptor's greeting is
     * shown as sent by the peer, while applicant and direct-add greetings are shown as sent by
     * self.
     */
    public static final int ROLE_APPLICANT = 0;
    public static final int ROLE_ACCEPTOR = 1;
    public static final int ROLE_DIRECT_ADD = 2;

    private FriendAcceptChatBootstrap() {}

    /**
     * Receives a trimmed, id-verified nickname, or "" when none could be found.
     */
    public interface PeerNameCallback {
        void onName(String peerName);
    }

    /**
     * onFinished runs on every path, including the early exits, so a caller can chain work after
     * it. The greeting is tied to one accepted request event.
     */
    public static void ensureApplicationGreeting(Context context,
            FriendRequestEntity.FriendRequestItem item, long peerId,
            V2TIMMessage notice, Runnable onFinished) {
        String selfId = V2TIMManager.getInstance().getLoginUser();
        // Skips when nobody is logged in, the peer id is invalid, the request is not accepted, or
        // the update time does not parse to a positive time. The acceptance time bounds the
        // history search below.
        if (context == null || TextUtils.isEmpty(selfId) || peerId <= 0
                || !FriendApplicationGreeting.isAcceptedRequest(item, peerId, ImIdentity.selfIds())
                || ImDateParse.millis(item.getUpdateTime()) <= 0) {
            if (onFinished != null) onFinished.run();
            return;
        }
        Context app = context.getApplicationContext();
        // Self id, peer id and event id together give one flag per account, peer and accepted
        // request event.
        String key = APPLICATION_GREETING_PREFIX + selfId + "_" + peerId
                + "_" + FriendApplicationGreeting.eventId(item);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // When the flag is already set, the short-circuit means IN_FLIGHT is never touched. When
        // the key is already in flight, this call leaves it to the running chain.
        if (prefs.getBoolean(key, false) || !IN_FLIGHT.add(key)) {
            if (onFinished != null) onFinished.run();
            return;
        }
        // The clear epoch is captured now so later callbacks can tell whether the conversation
        // history was cleared during the async work.
        findOrInsertApplicationGreeting(app, item, peerId, selfId, notice, null,
                prefs, key, IMHistoryCutoff.clearEpoch(
                IMConversationHelper.conversationId(false, String.valueOf(peerId))), onFinished);
    }

    /**
     * Fetches one page of local history before historyCursor (the newest page when null) and
     * either finds the greeting, pages further back, or inserts it. The key stays in IN_FLIGHT
     * across all pages.
     */
    private static void findOrInsertApplicationGreeting(Context context,
            FriendRequestEntity.FriendRequestItem item, long peerId, String selfId,
            V2TIMMessage notice, V2TIMMessage historyCursor, SharedPreferences prefs,
            String key, int clearEpoch, Runnable onFinished) {
        final long requestId = item.getId();
        String content = item.getContent();
        String eventId = FriendApplicationGreeting.eventId(item);
        // If the request came from self, the greeting is attributed to self; otherwise it is
        // attributed to the peer.
        String sender = ImFriendRequestRoles.isSelf(item.getFromUserId(), ImIdentity.selfIds())
                ? selfId : String.valueOf(peerId);
        String noticeId = notice == null ? null : notice.getMsgID();
        long acceptedAt = ImDateParse.millis(item.getUpdateTime());
        long requestCreatedAt = ImDateParse.millis(item.getCreateTime());

        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(String.valueOf(peerId));
        option.setGetType(3);
        // Must stay equal to the 100 in the full-page test below, or paging stops early or never
        // continues.
        option.setCount(100);
        option.setLastMsg(historyCursor);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Drops the work without setting the flag if the account changed or the history
                // was cleared since the start.
                if (!selfId.equals(V2TIMManager.getInstance().getLoginUser())
                        || clearEpoch != IMHistoryCutoff.clearEpoch(
                        IMConversationHelper.conversationId(false, String.valueOf(peerId)))) {
                    finishApplicantGreeting(key, onFinished);
                    return;
                }
                List<V2TIMMessage> failedDuplicates = new ArrayList<>();
                V2TIMMessage oldest = null;
                if (messages != null) {
                    for (V2TIMMessage message : messages) {
                        if (message == null) continue;
                        // The last non-null entry becomes the cursor for the next page.
                        oldest = message;
                        // Only text messages from the same sender with exactly the same text count
                        // as candidates.
                        if (!sender.equals(message.getSender())
                                || message.getTextElem() == null
                                || !content.equals(message.getTextElem().getText())) {
                            continue;
                        }
                        // Status 3: sending failed
                        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                            // Failed copies are removed later rather than accepted as the existing
                            // greeting.
                            failedDuplicates.add(message);
                            continue;
                        }
                        ChatMessageEntity existing = new ChatMessageEntity();
                        FriendApplicationGreeting.bindMetadata(existing, message.getLocalCustomData());
                        // Metadata and timing are compared against the event; the message
                        // timestamp is in seconds, hence the conversion to milliseconds.
                        if (FriendApplicationGreeting.isSameApplicationGreeting(existing,
                                eventId, noticeId, message.getTimestamp() * 1000L,
                                requestCreatedAt, acceptedAt)) {
                            prefs.edit().putBoolean(key, true).apply();
                            Log.i("FriendGreetingDiag", "existing application greeting"
                                    + " requestId=" + requestId + ", peer=" + peerId
                                    + ", event=" + eventId
                                    + ", msgId=" + message.getMsgID()
                                    + ", sender=" + sender
                                    + ", timestamp=" + message.getTimestamp());
                            // Failed copies collected so far are deleted before finishing, so they
                            // do not stay next to the real greeting.
                            deleteFailedGreetingDuplicates(failedDuplicates, () ->
                                    finishApplicantGreeting(key, onFinished));
                            return;
                        }
                    }
                }
                V2TIMMessage finalOldest = oldest;
                // Another page is needed only when this page was full and its oldest message is no
                // older than one second before the earlier of creation and acceptance. Example:
                // created 1,000,000 ms and accepted 1,500,000 ms give a threshold of 999,000 ms;
                // an oldest message at 999 s pages again, while one at 998 s stops the search.
                boolean mayHaveOlderGreeting = messages != null
                        && messages.size() >= 100 && finalOldest != null
                        && finalOldest.getTimestamp() * 1000L >=
                        Math.min(requestCreatedAt, acceptedAt) - 1000L;
                if (mayHaveOlderGreeting) {
                    // Recurses with the same clearEpoch and key so that the checks at the top
                    // still refer to the original start.
                    if (historyCursor == null || !TextUtils.equals(
                            historyCursor.getMsgID(), finalOldest.getMsgID())) {
                        deleteFailedGreetingDuplicates(failedDuplicates, () ->
                                findOrInsertApplicationGreeting(context, item, peerId, selfId,
                                        notice, finalOldest, prefs, key, clearEpoch, onFinished));
                        return;
                    }
                    // Paging made no progress; stop here
                    finishApplicantGreeting(key, onFinished);
                    return;
                }
                // Nothing matched within the time range, so the greeting is inserted after the
                // failed copies are removed.
                deleteFailedGreetingDuplicates(failedDuplicates, () ->
                        insertApplicationGreetingMessage(context, peerId, selfId, sender,
                        content, noticeId, eventId, acceptedAt, requestId, prefs, key,
                        clearEpoch, onFinished));
            }

            @Override
            public void onError(int code, String desc) {
                Log.w("FriendGreetingDiag", "dedup history failed peer=" + peerId
                        + ", code=" + code + ", desc=" + desc);
                // No flag is set, so a later call retries the whole search.
                finishApplicantGreeting(key, onFinished);
            }
        });
    }

    /**
     * next runs whether deletion succeeds or fails, so a failed delete never stalls the chain.
     */
    private static void deleteFailedGreetingDuplicates(List<V2TIMMessage> messages, Runnable next) {
        if (messages == null || messages.isEmpty()) {
            if (next != null) next.run();
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(messages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (next != null) next.run();
            }

            @Override
            public void onError(int code, String desc) {
                Log.w("FriendGreetingDiag", "delete failed greeting duplicates code="
                        + code + ", desc=" + desc);
                if (next != null) next.run();
            }
        });
    }

    /**
     * Inserts the request text as a local message from sender. It is excluded from the unread
     * count and the last-message preview. The stored metadata (notice id, event id, acceptance
     * time) lets later scans recognize it through isSameApplicationGreeting.
     */
    private static void insertApplicationGreetingMessage(Context context, long peerId,
            String selfId, String sender, String content, String noticeId,
            String eventId, long acceptedAt, long requestId, SharedPreferences prefs,
            String key, int clearEpoch, Runnable onFinished) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(content);
        message.setExcludedFromUnreadCount(true);
        message.setExcludedFromLastMessage(true);
        message.setLocalCustomData(FriendApplicationGreeting.metadata(noticeId, eventId, acceptedAt));
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,
                String.valueOf(peerId), sender, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage inserted) {
                // The flag is set before the clear check, so a greeting removed after a history
                // clear is not inserted again by a later call.
                prefs.edit().putBoolean(key, true).apply();
                // History was cleared while inserting: remove the inserted greeting again
                if (selfId.equals(V2TIMManager.getInstance().getLoginUser())
                        && clearEpoch != IMHistoryCutoff.clearEpoch(
                        IMConversationHelper.conversationId(false, String.valueOf(peerId)))) {
                    V2TIMManager.getMessageManager().deleteMessages(
                            Collections.singletonList(inserted), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            finishApplicantGreeting(key, onFinished);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.w("FriendGreetingDiag",
                                    "clear-race cleanup failed code=" + code);
                            finishApplicantGreeting(key, onFinished);
                        }
                    });
                    return;
                }
                Log.i("FriendGreetingDiag", "inserted application greeting"
                        + " requestId=" + requestId + ", self=" + selfId
                        + ", peer=" + peerId + ", event=" + eventId
                        + ", sender=" + sender + ", noticeId=" + noticeId
                        + ", msgId=" + inserted.getMsgID());
                // The reload and broadcast happen only while the same account is logged in.
                if (selfId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    IMConversationManager.getInstance().loadConversations();
                    Intent intent = new Intent(ACTION_CHAT_BOOTSTRAPPED);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(EXTRA_SELF_ID, selfId);
                    intent.putExtra(EXTRA_PEER_ID, String.valueOf(peerId));
                    context.sendBroadcast(intent);
                }
                finishApplicantGreeting(key, onFinished);
            }

            @Override
            public void onError(int code, String desc) {
                Log.w("FriendGreetingDiag", "insert failed requestId=" + requestId
                        + ", code=" + code + ", desc=" + desc);
                finishApplicantGreeting(key, onFinished);
            }
        });
    }

    /**
     * Releases the key before the callback, so work started from onFinished can claim the same key
     * again.
     */
    private static void finishApplicantGreeting(String key, Runnable onFinished) {
        IN_FLIGHT.remove(key);
        if (onFinished != null) onFinished.run();
    }

    /**
     * Example: selfId "u1" and peer 42 give "42" for ROLE_ACCEPTOR and "u1" for ROLE_APPLICANT or
     * ROLE_DIRECT_ADD; any other role throws.
     */
    public static String greetingSenderId(String selfId, long peerId, int role) {
        if (role == ROLE_ACCEPTOR) return String.valueOf(peerId);
        if (role == ROLE_APPLICANT || role == ROLE_DIRECT_ADD) return selfId;
        throw new IllegalArgumentException("Unknown friend request role: " + role);
    }

    /**
     * Two flags track progress: key + "_greeting" marks the greeting step as done, and key marks
     * the notice as inserted. Example key for self "u1", peer 42, requestId 0 and role 2:
     * "bootstrapped_v4_u1_42_direct_r2".
     */
    public static void insert(Context context, long requestId, long peerId, String peerName,
            String greeting, int role) {
        if (context == null || peerId <= 0) {
            return;
        }
        if (role != ROLE_APPLICANT && role != ROLE_ACCEPTOR && role != ROLE_DIRECT_ADD) {
            Log.w(TAG, "insert ignored invalid role=" + role);
            return;
        }
        String selfId = V2TIMManager.getInstance().getLoginUser();
        // A conversation with oneself is never bootstrapped.
        if (TextUtils.isEmpty(selfId) || ImIdentity.isSelf(String.valueOf(peerId))) {
            return;
        }
        Context app = context.getApplicationContext();
        String requestPart = requestId > 0 ? String.valueOf(requestId) : "direct";
        String key = KEY_PREFIX + selfId + "_" + peerId + "_" + requestPart + "_r" + role;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false) || !IN_FLIGHT.add(key)) {
            return;
        }
        resolvePeerDisplayName(peerId, resolved -> {
            // The account changed during the name lookup, so the key is released with no flags
            // set.
            if (!selfId.equals(V2TIMManager.getInstance().getLoginUser())) {
                IN_FLIGHT.remove(key);
                return;
            }
            // No flag is set and the key is released, so a later call retries once a nickname is
            // available.
            if (TextUtils.isEmpty(resolved)) {
                Log.w(TAG, "bootstrap deferred: peer nickname unavailable peerId=" + peerId);
                IN_FLIGHT.remove(key);
                return;
            }
            // An earlier run inserted the greeting but not the notice, so only the notice is
            // retried, which avoids a second greeting.
            if (prefs.getBoolean(key + "_greeting", false)) {
                insertNotice(app, requestId, peerId, resolved, selfId, role, prefs, key);
                return;
            }
            // Only a direct add with a meaningful greeting gets a greeting message. The other
            // cases mark the greeting step as done and go straight to the notice.
            if (role == ROLE_DIRECT_ADD && FriendApplicationGreeting.isMeaningfulGreeting(greeting)) {
                insertGreetingThenNotice(app, requestId, peerId, resolved, selfId,
                        greeting.trim(), role, prefs, key);
                return;
            }
            prefs.edit().putBoolean(key + "_greeting", true).apply();
            insertNotice(app, requestId, peerId, resolved, selfId, role, prefs, key);
        });
    }

    /**
     * Unlike the notice, the greeting is excluded from the unread count but can still be the
     * conversation's last message. Its event id has the form "<requestId or direct>_r<role>" and
     * its time is the current clock.
     */
    private static void insertGreetingThenNotice(Context context, long requestId,
            long peerId, String peerName, String selfId, String greeting, int role,
            SharedPreferences prefs, String key) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(greeting);
        message.setExcludedFromUnreadCount(true);
        long greetingTimeMillis = System.currentTimeMillis();
        message.setLocalCustomData(FriendApplicationGreeting.metadata(null,
                (requestId > 0 ? String.valueOf(requestId) : "direct") + "_r" + role,
                greetingTimeMillis));
        String peerKey = String.valueOf(peerId);
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, peerKey,
                greetingSenderId(selfId, peerId, role), new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage inserted) {
                        prefs.edit().putBoolean(key + "_greeting", true).apply();
                        insertNotice(context, requestId, peerId, peerName, selfId, role, prefs, key);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.w(TAG, "greeting insert failed requestId=" + requestId
                                + ", code=" + code + ", desc=" + desc);
                        // Neither flag is set, so the next insert call retries both the greeting
                        // and the notice.
                        IN_FLIGHT.remove(key);
                    }
                });
    }

    /**
     * Inserts a custom message tagged "addFriend" whose data is the UTF-8 notice text. Self is the
     * sender for every role. Only success sets the done flag; every outcome releases the key.
     */
    private static void insertNotice(Context context, long requestId, long peerId, String peerName,
            String selfId, int role, SharedPreferences prefs, String key) {
        if (!selfId.equals(V2TIMManager.getInstance().getLoginUser())) {
            IN_FLIGHT.remove(key);
            return;
        }
        // Falls back to the numeric peer id when no name is given.
        String displayName = TextUtils.isEmpty(peerName) ? String.valueOf(peerId) : peerName;
        final String text = context.getString(noticeTextResource(role), displayName);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                text.getBytes(StandardCharsets.UTF_8), "addFriend", null);
        message.setExcludedFromUnreadCount(true);
        message.setExcludedFromLastMessage(true);
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,
                String.valueOf(peerId), selfId, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage inserted) {
                        Log.i(TAG, "bootstrap success requestId=" + requestId
                                + ", selfId=" + selfId + ", peerId=" + peerId
                                + ", peerName=" + displayName + ", role=" + role
                                + ", text=" + text);
                        // The done flag is written before the key is released, so no new run can
                        // start between the two.
                        prefs.edit().putBoolean(key, true).apply();
                        IN_FLIGHT.remove(key);
                        // Rechecked because the account may have changed while the message was
                        // being inserted.
                        if (!selfId.equals(V2TIMManager.getInstance().getLoginUser())) return;
                        IMConversationManager.getInstance().loadConversations();
                        Intent intent = new Intent(ACTION_CHAT_BOOTSTRAPPED);
                        intent.setPackage(context.getPackageName());
                        intent.putExtra(EXTRA_SELF_ID, selfId);
                        intent.putExtra(EXTRA_PEER_ID, String.valueOf(peerId));
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.w(TAG, "notice insert failed requestId=" + requestId
                                + ", code=" + code + ", desc=" + desc);
                        IN_FLIGHT.remove(key);
                    }
                });
    }

    /**
     * Rejects unknown roles. All three valid roles map to the same string resource.
     */
    public static int noticeTextResource(int role) {
        if (role != ROLE_APPLICANT && role != ROLE_ACCEPTOR && role != ROLE_DIRECT_ADD) {
            throw new IllegalArgumentException("Unknown friend request role: " + role);
        }
        return R.string.im_friend_accept_notice_received;
    }

    /**
     * Tries the app's profile store first and accepts a response only with code 0 or 200, data
     * present, and a friend id equal to peerId. Otherwise, or on an error, it falls back to IM
     * user info. A null callback ends the lookup before it starts.
     */
    private static void resolvePeerDisplayName(long peerId, PeerNameCallback callback) {
        if (callback == null) return;
        SessionHolder.getInstance().getStore().getFriendProfile(peerId).subscribe(profile -> {
                    FriendProfileEntity.Data data = profile == null ? null : profile.getData();
                    String name = profile != null
                            && (profile.getCode() == 0 || profile.getCode() == 200)
                            && data != null
                            ? verifiedPeerName(peerId, data.getFriendId(), data.getNickName())
                            : "";
                    if (!name.isEmpty()) {
                        Log.i(TAG, "peer profile resolved peerId=" + peerId
                                + ", profileId=" + data.getFriendId());
                        callback.onName(name);
                    } else {
                        Log.w(TAG, "peer profile unavailable or mismatched peerId=" + peerId);
                        resolveTimPeerName(peerId, callback);
                    }
                }, throwable -> {
                    Log.w(TAG, "peer profile failed peerId=" + peerId, throwable);
                    resolveTimPeerName(peerId, callback);
                });
    }

    /**
     * Calls onName exactly once: with the first matching non-empty nickname, or with "" when the
     * list has none or the call fails.
     */
    public static void resolveTimPeerName(long peerId, PeerNameCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(String.valueOf(peerId)),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        if (infos != null) {
                            for (V2TIMUserFullInfo info : infos) {
                                if (info != null && String.valueOf(peerId).equals(info.getUserID())) {
                                    String name = verifiedPeerName(peerId, peerId,
                                            info.getNickName());
                                    if (!name.isEmpty()) {
                                        callback.onName(name);
                                        return;
                                    }
                                }
                            }
                        }
                        callback.onName("");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.w(TAG, "getUsersInfo failed peerId=" + peerId + ", code=" + code);
                        callback.onName("");
                    }
                });
    }

    /**
     * Example: peerId 42 with profileId 43 gives "", while 42 with 42 and " Ann " gives "Ann".
     */
    public static String verifiedPeerName(long peerId, long profileId, String nickName) {
        if (peerId <= 0 || peerId != profileId || nickName == null) return "";
        return nickName.trim();
    }
}

/*
 * Keeps a per-group cache of the group notice (content, publisher, time and pin state) as Gson
 * JSON in CacheUtils, and keeps it in step with the group's pinned messages in the IM SDK. A
 * pinned notice is a marker text message carrying PIN_TEXT and CUSTOM_FLAG; the real notice text
 * lives only in the cache. Pinning runs as a chain: fetch own profile, finishPin sends the marker,
 * pinExclusive unpins every other pinned message, then pinOne pins the marker. Unpinning and
 * refreshing read the group's pinned list and write the result back to the cache, and each shown
 * branch ends by calling its callback, errors included.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvodex.mi.core.utils.CacheUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ImGroupNoticeHelper {

    public interface Callback {
        void onDone();
    }

    /**
     * Serialized whole to the cache; publishTime is in milliseconds, pinnedMsgID is the IM id of
     * the pinned marker message, and a new instance has pinned and userUnpinned false.
     */
    public static final class Snapshot {
        public String groupId;
        public String content;
        public String publisherName;
        public String publisherAvatar;
        public long publishTime;
        public boolean pinned;
        public String pinnedMsgID;
        /** 用户主动取消置顶。 */
        public boolean userUnpinned;
    }

    /**
     * Body of the marker message; isNoticePinMessage also accepts a message with this text when
     * the custom flag is absent.
     */
    public static final String PIN_TEXT = "进群看公告！";
    public static final String CUSTOM_FLAG = "pg_group_notice";

    private static final String TAG = "ImGroupNotice";
    private static final Gson GSON = new Gson();

    private ImGroupNoticeHelper() {}

    /**
     * A null groupId maps to the bare prefix, though the public readers and writers return early
     * on an empty id first.
     */
    public static String cacheKey(String groupId) {
        return "pg.im.group.notice." + (groupId == null ? "" : groupId);
    }

    /**
     * 将服务端返回的群公告写入本地展示；与端上发置顶用同一套缓存。
     */
    @Nullable
    public static Snapshot applyServerNotice(@Nullable String groupId, @Nullable String notice) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Trimming means "  hi  " and "hi" count as the same content when compared below.
        String content = notice == null ? "" : notice.trim();
        // 空内容或占位文案“未设置”不视为有效公告正文。
        if (content.isEmpty() || "未设置".equals(content)) {
            return snapshotForGroupId(groupId);
        }
        Snapshot s = snapshotForGroupId(groupId);
        if (s == null) {
            s = new Snapshot();
        }
        // A changed notice clears userUnpinned, so new content is pinned again even if the user
        // unpinned the old one. For example, with cached "A" unpinned by the user, server "A"
        // stays unpinned, while server "B" sets pinned to true. Publisher and time fields are left
        // as cached.
        boolean contentChanged = !content.equals(s.content);
        s.groupId = groupId;
        s.content = content;
        if (contentChanged) {
            s.userUnpinned = false;
        }
        if (!s.userUnpinned) {
            s.pinned = true;
        }
        saveSnapshot(s);
        return s;
    }

    @Nullable
    public static Snapshot snapshotForGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Missing cache, empty JSON and JSON Gson cannot parse all come back as null, so callers
        // treat a corrupt entry like no entry.
        String json = CacheUtils.get(cacheKey(groupId));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, Snapshot.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void saveSnapshot(@Nullable Snapshot snapshot) {
        // A snapshot without groupId cannot be keyed, so callers set groupId before saving.
        if (snapshot == null || TextUtils.isEmpty(snapshot.groupId)) {
            return;
        }
        CacheUtils.put(cacheKey(snapshot.groupId), GSON.toJson(snapshot));
    }

    public static boolean isNoticePinMessage(@Nullable V2TIMMessage msg) {
        if (msg == null) {
            return false;
        }
        // The custom flag is checked first; the text comparison covers marker messages whose cloud
        // custom data does not match, and an exception while reading the text element is treated
        // as no match.
        if (CUSTOM_FLAG.equals(msg.getCloudCustomData())) {
            return true;
        }
        try {
            if (msg.getTextElem() != null && PIN_TEXT.equals(msg.getTextElem().getText())) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /** 仅更新本地缓存里的置顶状态，不调 IM。 */
    public static void markUnpinnedForGroupId(String groupId) {
        // Does nothing when the group has no cached snapshot. Setting userUnpinned keeps
        // applyServerNotice from re-pinning the same content later.
        Snapshot snapshot = snapshotForGroupId(groupId);
        if (snapshot == null) {
            return;
        }
        snapshot.pinned = false;
        snapshot.pinnedMsgID = null;
        snapshot.userUnpinned = true;
        saveSnapshot(snapshot);
    }

    /**
     * 从云端拉取「已置顶公告」消息，同步本地缓存与置顶态。
     */
    public static void refreshPinnedStateForGroupId(
            @NonNull String groupId,
            @Nullable V2TIMValueCallback<Snapshot> cb) {
        // Read before the empty check, so for an empty groupId the callback receives null, since
        // snapshotForGroupId returns null there.
        Snapshot local = snapshotForGroupId(groupId);
        if (TextUtils.isEmpty(groupId)) {
            if (cb != null) {
                cb.onSuccess(local);
            }
            return;
        }
        V2TIMManager.getMessageManager().getPinnedGroupMessageList(groupId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                V2TIMMessage notice = null;
                if (messages != null) {
                    // Only the first marker in the pinned list is used; any others are ignored
                    // here.
                    for (V2TIMMessage msg : messages) {
                        if (isNoticePinMessage(msg)) {
                            notice = msg;
                            break;
                        }
                    }
                }
                if (notice != null) {
                    // The cloud pin wins over the cache: pinned becomes true even if the user had
                    // unpinned it locally. Publisher fields are filled only when empty, from the
                    // message nickname, then the sender id, keeping names already cached.
                    Snapshot s = local != null ? local : new Snapshot();
                    s.groupId = groupId;
                    s.pinned = true;
                    s.pinnedMsgID = notice.getMsgID();
                    if (TextUtils.isEmpty(s.publisherName)) {
                        s.publisherName = notice.getNickName();
                        if (TextUtils.isEmpty(s.publisherName)) {
                            s.publisherName = notice.getSender();
                        }
                    }
                    if (TextUtils.isEmpty(s.publisherAvatar)) {
                        s.publisherAvatar = notice.getFaceUrl();
                    }
                    saveSnapshot(s);
                    if (cb != null) {
                        cb.onSuccess(s);
                    }
                    return;
                }
                // No marker is pinned in the cloud, so a cached pinned flag is cleared; the cached
                // content is kept for display.
                if (local != null && local.pinned) {
                    local.pinned = false;
                    saveSnapshot(local);
                }
                if (cb != null) {
                    cb.onSuccess(local);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed lookup still reports through onSuccess with the unchanged cached
                // snapshot, so callers have one path to handle.
                if (cb != null) {
                    cb.onSuccess(local);
                }
            }
        });
    }

    /**
     * 发一条普通消息并置顶，同时写入本地展示缓存。
     */
    public static void pinNoticeMessageForGroupId(
            @NonNull String groupId,
            @Nullable String content,
            @Nullable Callback callback) {
        if (TextUtils.isEmpty(groupId)) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }
        // Without a logged-in user there is no profile to fetch, so the notice is published with
        // an empty name and avatar; a failed profile fetch does the same.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) {
            finishPin(groupId, content, "", "", callback);
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(
                Collections.singletonList(loginUser),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        String nick = "";
                        String face = "";
                        if (infos != null && !infos.isEmpty() && infos.get(0) != null) {
                            V2TIMUserFullInfo self = infos.get(0);
                            nick = self.getNickName();
                            face = self.getFaceUrl();
                        }
                        finishPin(groupId, content, nick, face, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        finishPin(groupId, content, "", "", callback);
                    }
                });
    }

    private static void finishPin(
            String groupId,
            String content,
            String publisherName,
            String publisherAvatar,
            Callback callback) {
        // The cache is updated before sending and saved on both send success and failure, so the
        // local notice shows as pinned even when the marker never reached the group. userUnpinned
        // is reset because publishing is an explicit pin.
        Snapshot snap = snapshotForGroupId(groupId);
        if (snap == null) {
            snap = new Snapshot();
        }
        snap.groupId = groupId;
        snap.content = content == null ? "" : content;
        snap.publisherName = publisherName == null ? "" : publisherName;
        snap.publisherAvatar = publisherAvatar == null ? "" : publisherAvatar;
        snap.publishTime = System.currentTimeMillis();
        snap.pinned = true;
        snap.userUnpinned = false;

        // The message carries only the marker text, not the notice content; the flag lets
        // isNoticePinMessage find it among the pinned messages.
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(PIN_TEXT);
        if (msg != null) {
            msg.setCloudCustomData(CUSTOM_FLAG);
            msg.setNeedReadReceipt(true);
        }
        // snap is reassigned above, so it is not effectively final; this final copy lets the
        // anonymous callback capture it.
        Snapshot toSave = snap;
        V2TIMManager.getMessageManager()
                .sendMessage(msg, null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                        new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage message) {
                                if (message != null) {
                                    // Only a successful send yields the id that pinExclusive and
                                    // later refreshes match against.
                                    toSave.pinnedMsgID = message.getMsgID();
                                }
                                saveSnapshot(toSave);
                                pinExclusive(groupId, message, callback);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                saveSnapshot(toSave);
                                Log.d(TAG, "send notice pin failed: " + code + " " + desc);
                                if (callback != null) {
                                    callback.onDone();
                                }
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
    }

    /** 保证群内只有「本则」一条置顶：先取消其它置顶再置顶当前消息。 */
    private static void pinExclusive(@NonNull String groupId, @Nullable V2TIMMessage current, @Nullable Callback callback) {
        // Reached when the send callback gave no message; there is nothing to pin, so the chain
        // ends here.
        if (current == null) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }
        String keepMsgID = current.getMsgID();
        V2TIMManager.getMessageManager().getPinnedGroupMessageList(groupId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                ArrayList<V2TIMMessage> others = new ArrayList<>();
                if (messages != null) {
                    for (V2TIMMessage m : messages) {
                        // Entries with no id are skipped, and every other pinned message, notice
                        // or not, is queued for unpinning.
                        if (m == null || TextUtils.isEmpty(m.getMsgID())) {
                            continue;
                        }
                        if (!TextUtils.equals(m.getMsgID(), keepMsgID)) {
                            others.add(m);
                        }
                    }
                }
                unpinThenPin(groupId, others, current, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // If the pinned list cannot be read, the new marker is still pinned and other
                // pinned messages are left as they are.
                pinOne(groupId, current, callback);
            }
        });
    }

    private static void unpinThenPin(
            @NonNull String groupId,
            @NonNull ArrayList<V2TIMMessage> others,
            @NonNull V2TIMMessage current,
            @Nullable Callback callback) {
        if (others.isEmpty()) {
            pinOne(groupId, current, callback);
            return;
        }
        // A one-element array because anonymous classes cannot change captured locals. Success and
        // failure both count down, so pinOne runs once after every unpin has answered: with three
        // others the count goes 3, 2, 1, 0 and pins on the last.
        final int[] left = {others.size()};
        for (V2TIMMessage msg : others) {
            V2TIMManager.getMessageManager().pinGroupMessage(groupId, msg, false, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    done();
                }

                @Override
                public void onError(int code, String desc) {
                    done();
                }

                private void done() {
                    left[0]--;
                    if (left[0] <= 0) {
                        pinOne(groupId, current, callback);
                    }
                }
            });
        }
    }

    /**
     * 取消当前群「已置顶」里属于群公告的消息（可有多条）。
     */
    public static void unpinNoticeForGroupId(@NonNull String groupId, @Nullable Callback callback) {
        if (TextUtils.isEmpty(groupId)) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }
        V2TIMManager.getMessageManager().getPinnedGroupMessageList(groupId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                ArrayList<V2TIMMessage> notices = new ArrayList<>();
                if (messages != null) {
                    for (V2TIMMessage msg : messages) {
                        // Only marker messages are unpinned; other pinned messages in the group
                        // are left alone.
                        if (isNoticePinMessage(msg)) {
                            notices.add(msg);
                        }
                    }
                }
                if (notices.isEmpty()) {
                    markUnpinnedForGroupId(groupId);
                    if (callback != null) {
                        callback.onDone();
                    }
                    return;
                }
                // Same countdown as unpinThenPin: the cache is marked unpinned and the callback
                // fires once, after all unpin calls have answered, whatever their results.
                final int[] left = {notices.size()};
                for (V2TIMMessage notice : notices) {
                    V2TIMManager.getMessageManager().pinGroupMessage(groupId, notice, false, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            done();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            done();
                        }

                        private void done() {
                            left[0]--;
                            if (left[0] <= 0) {
                                markUnpinnedForGroupId(groupId);
                                if (callback != null) {
                                    callback.onDone();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The local state is marked unpinned even when the cloud list could not be read.
                markUnpinnedForGroupId(groupId);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    private static void pinOne(@NonNull String groupId, @NonNull V2TIMMessage message, @Nullable Callback callback) {
        // The true flag pins, where the unpin calls above pass false. A failure is only logged;
        // the callback still fires so the caller's flow finishes.
        V2TIMManager.getMessageManager().pinGroupMessage(groupId, message, true, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "pinGroupMessage skip: " + code + " " + desc);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    public static String timeText(long time) {
        if (time <= 0) {
            return "";
        }
        // Values above 10^12 are taken as milliseconds and smaller ones as seconds, so
        // 1_700_000_000 is turned into 1_700_000_000_000 ms. Zero or negative values give an empty
        // string.
        long ms = time > 1_000_000_000_000L ? time : time * 1000L;
        return new SimpleDateFormat("yyyy年M月d日HH:mm", Locale.CHINA).format(new Date(ms));
    }
}

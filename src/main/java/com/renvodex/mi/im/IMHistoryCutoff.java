/*
 * Tracks a per-conversation history cutoff timestamp, in unix seconds, in three stores: the
 * in-memory CACHE, SharedPreferences keyed by account and conversation, and the IM conversation's
 * customData JSON under KEY. Writes go through write. It persists the value locally, updates the
 * cache, notifies listeners and reports success to the caller, and only then merges the value into
 * the server-side customData in the background. clear, set and applyFromConversation all drive the
 * value to 0. A separate per-conversation clear counter tells callers that local history was
 * wiped, and filter and visible apply a cutoff to message lists.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.account.SessionControllerHolder;
import com.renvodex.mi.RenvodexApplication;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class IMHistoryCutoff {

    private static final String TAG = "account_im_history";
    /** Key stored in IM customData (unix seconds). 0 / absent = no cutoff. */
    public static final String KEY = "pgClearTs";
    /**
     * Upper bound that merge checks against the UTF-8 byte length of the serialized customData
     * JSON; above it, every key except KEY is dropped.
     */
    private static final int CUSTOM_DATA_MAX_BYTES = 256;
    private static final String PREF = "im_history_cutoff";

    /**
     * Last known cutoff per conversation, used to suppress duplicate change notifications; unlike
     * the preferences it is keyed by conversation id alone, and reset empties it.
     */
    private static final ConcurrentHashMap<String, Long> CACHE = new ConcurrentHashMap<>();
    /** Bumped on each {@link #notifyHistoryCleared(String)} for the conversation. */
    private static final ConcurrentHashMap<String, Integer> CLEAR_EPOCH = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets the posted notification loops iterate while listeners are added or
     * removed from other threads.
     */
    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Every listener callback is posted through this main-looper handler, so callbacks arrive
     * asynchronously even when the trigger runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Callbacks run on the main thread; an exception thrown by one listener is swallowed so the
     * remaining listeners still run.
     */
    public interface Listener {
        /** @param unixSeconds 0 = no cutoff / cleared */
        void onCutoffChanged(String conversationId, long unixSeconds);
        /** Called after local history was cleared for this conversation. */
        void onHistoryCleared(String conversationId);
    }

    private IMHistoryCutoff() {}

    /**
     * Prefers the app session's user id; if the session lookup throws or yields an empty id, it
     * falls back to the IM login user, and finally to "".
     */
    private static String accountId() {
        try {
            String id = SessionControllerHolder.getInstance().getSession().getUserId();
            if (!TextUtils.isEmpty(id)) return id;
        } catch (Exception ignored) {
        }
        String imUser = V2TIMManager.getInstance().getLoginUser();
        return imUser == null ? "" : imUser;
    }

    /**
     * Returns null while the application context is unavailable; every caller treats null as no
     * local store and skips persistence.
     */
    private static SharedPreferences prefs() {
        Context ctx = RenvodexApplication.getApplication();
        if (ctx == null) return null;
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Scopes the key as "account:conversationId", e.g. "u1:c2c_u2", so two accounts on one device
     * keep separate entries; with no account the bare conversation id is used.
     */
    private static String prefKey(String conversationId) {
        String acc = accountId();
        if (TextUtils.isEmpty(acc)) return conversationId;
        return acc + ":" + conversationId;
    }

    private static void persist(String conversationId, long ts) {
        SharedPreferences p = prefs();
        if (p == null) return;
        // Negative values are stored as 0; commit() writes synchronously, so a read made right
        // afterwards sees the new value.
        p.edit().putLong(prefKey(conversationId), ts > 0 ? ts : 0L).commit();
    }

    private static boolean storeContains(String conversationId) {
        SharedPreferences p = prefs();
        return p != null && p.contains(prefKey(conversationId));
    }

    /**
     * Returns null when the key is absent, which lets a caller tell "never stored" apart from a
     * stored 0.
     */
    private static Long readStored(String conversationId) {
        SharedPreferences p = prefs();
        if (p == null) return null;
        String key = prefKey(conversationId);
        if (!p.contains(key)) return null;
        return p.getLong(key, 0L);
    }

    public static void addListener(Listener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }

    /**
     * An empty id fails the callback with code -1 and touches no store; otherwise the cutoff is
     * written as 0.
     */
    public static void clear(String conversationId, V2TIMCallback callback) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) callback.onError(-1, "会话无效");
            return;
        }
        write(conversationId, 0L, callback);
    }

    /**
     * Removes the stored entry and sets the cache to 0. onCutoffChanged(id, 0) fires only when a
     * positive value was stored or the cache held a non-zero value, so repeated calls stay silent.
     */
    private static void forget(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return;
        boolean hadStored = false;
        SharedPreferences p = prefs();
        if (p != null) {
            String key = prefKey(conversationId);
            // Only a positive stored value counts, so removing a stored 0 does not by itself
            // trigger a notification.
            hadStored = p.contains(key) && p.getLong(key, 0L) > 0L;
            if (p.contains(key)) {
                p.edit().remove(key).commit();
            }
        }
        // put returns the previous cache value; together with hadStored it decides whether
        // anything visible changed.
        Long old = CACHE.put(conversationId, 0L);
        if (!hadStored && (old == null || old == 0L)) {
            return;
        }
        final String id = conversationId;
        MAIN.post(() -> {
            for (Listener l : LISTENERS) {
                try {
                    l.onCutoffChanged(id, 0L);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Drops any local cutoff, then overwrites the server customData with 0 if it still carries a
     * positive KEY, so the remote copy matches the local one.
     */
    public static void applyFromConversation(V2TIMConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationID())) return;
        String id = conversation.getConversationID();
        forget(id);
        long ts = parse(conversation.getCustomData());
        if (ts > 0) {
            syncCustomData(id, 0L);
        }
    }

    public static boolean isResolved(String conversationId) {
        return !TextUtils.isEmpty(conversationId);
    }

    /**
     * The epoch is incremented before onHistoryCleared is posted. A reader that saved clearEpoch
     * earlier can compare the two values, e.g. 2 saved and 3 now, to learn that a clear happened
     * in between.
     */
    public static void notifyHistoryCleared(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return;
        CLEAR_EPOCH.merge(conversationId, 1, Integer::sum);
        final String id = conversationId;
        MAIN.post(() -> {
            for (Listener l : LISTENERS) {
                try {
                    l.onHistoryCleared(id);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Unknown or empty ids return 0, the same value as a conversation that was never cleared.
     */
    public static int clearEpoch(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return 0;
        Integer n = CLEAR_EPOCH.get(conversationId);
        return n != null ? n : 0;
    }

    /**
     * Clears the local cutoff synchronously, then fetches the conversation to reconcile its
     * customData. done is posted to the main thread after either success or error; for an empty id
     * it runs at once on the caller's thread.
     */
    public static void ensure(String conversationId, Runnable done) {
        if (TextUtils.isEmpty(conversationId)) {
            if (done != null) done.run();
            return;
        }
        forget(conversationId);
        IMConversationHelper.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                applyFromConversation(conversation);
                // Posting rather than running directly means done executes on the main thread
                // whichever thread delivers the SDK callback.
                if (done != null) MAIN.post(done);
            }

            @Override
            public void onError(int code, String desc) {
                if (done != null) MAIN.post(done);
            }
        });
    }

    public static void set(String conversationId, long unixSeconds, V2TIMCallback callback) {
        // Clear history only — do not persist a timestamp cutoff.
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) callback.onError(-1, "会话无效");
            return;
        }
        write(conversationId, 0L, callback);
    }

    /**
     * Local persistence and the cache update with its notification happen before the callback, so
     * the caller sees the new state when onSuccess fires. The remote sync runs last, and its
     * failure is only logged, never reported to the callback.
     */
    private static void write(String conversationId, long unixSeconds, V2TIMCallback callback) {
        persist(conversationId, unixSeconds);
        rememberAndNotify(conversationId, unixSeconds);
        if (callback != null) callback.onSuccess();
        syncCustomData(conversationId, unixSeconds);
    }

    /**
     * Normalizes the value to 0 or above and skips notification when the cache already held it;
     * the first call for an id always notifies because old is null.
     */
    private static void rememberAndNotify(String conversationId, long unixSeconds) {
        if (TextUtils.isEmpty(conversationId)) return;
        long ts = unixSeconds > 0 ? unixSeconds : 0L;
        Long old = CACHE.put(conversationId, ts);
        // old is unboxed here, so the comparison is by value and not by Long identity.
        if (old != null && old == ts) return;
        final String id = conversationId;
        final long newTs = ts;
        MAIN.post(() -> {
            for (Listener l : LISTENERS) {
                try {
                    l.onCutoffChanged(id, newTs);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Reads the current customData first so merge can keep the other keys; if the fetch fails, the
     * written JSON holds only KEY.
     */
    private static void syncCustomData(String conversationId, long unixSeconds) {
        IMConversationHelper.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                String json = conversation != null ? conversation.getCustomData() : null;
                commitCustomData(conversationId, merge(json, unixSeconds));
            }

            @Override
            public void onError(int code, String desc) {
                commitCustomData(conversationId, merge(null, unixSeconds));
            }
        });
    }

    /**
     * Only the first non-null per-conversation result is inspected, which matches the
     * single-element id list; a non-zero result code or an SDK error is logged and otherwise
     * ignored.
     */
    private static void commitCustomData(String conversationId, String customData) {
        V2TIMManager.getConversationManager().setConversationCustomData(
                Collections.singletonList(conversationId),
                customData == null ? "" : customData,
                new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> results) {
                        int code = 0;
                        String info = "";
                        if (results != null) {
                            for (V2TIMConversationOperationResult r : results) {
                                if (r == null) continue;
                                code = r.getResultCode();
                                info = r.getResultInfo();
                                break;
                            }
                        }
                        if (code != 0) {
                            Log.w(TAG, "sync customData failed id=" + conversationId
                                    + " code=" + code + " info=" + info);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.w(TAG, "sync customData error id=" + conversationId
                                + " code=" + code + " desc=" + desc);
                    }
                });
    }

    /**
     * Empty, malformed and non-positive inputs all give 0: {"pgClearTs":-5} and "abc" both return
     * 0, while {"pgClearTs":1700} returns 1700.
     */
    public static long parse(String customData) {
        if (TextUtils.isEmpty(customData)) return 0L;
        try {
            long ts = new JSONObject(customData).optLong(KEY, 0L);
            return ts > 0 ? ts : 0L;
        } catch (Exception ignored) {
            return 0L;
        }
    }

    public static long cached(String conversationId) {
        return 0L;
    }

    public static boolean visible(V2TIMMessage msg, long cutoff) {
        if (msg == null) return false;
        return visible(msg.getTimestamp(), cutoff);
    }

    /**
     * With no cutoff (0 or below) everything is visible; otherwise only strictly newer messages
     * are, so with cutoff 100 a timestamp of 100 is hidden and 101 is shown.
     */
    public static boolean visible(long messageTimestampSec, long cutoff) {
        return cutoff <= 0 || messageTimestampSec > cutoff;
    }

    /**
     * Always returns a new list that callers may modify. Null entries are kept when cutoff is 0 or
     * below, but dropped by visible when a positive cutoff applies.
     */
    public static List<V2TIMMessage> filter(List<V2TIMMessage> messages, long cutoff) {
        if (messages == null || messages.isEmpty()) return new ArrayList<>();
        if (cutoff <= 0) return new ArrayList<>(messages);
        List<V2TIMMessage> out = new ArrayList<>(messages.size());
        for (V2TIMMessage msg : messages) {
            if (visible(msg, cutoff)) out.add(msg);
        }
        return out;
    }

    /**
     * Clears only the in-memory maps; listeners and persisted preferences stay as they are.
     */
    public static void reset() {
        CACHE.clear();
        CLEAR_EPOCH.clear();
    }

    /**
     * Empty or invalid input is treated as an empty object, KEY is set to the normalized value,
     * and the result is serialized. If the output exceeds CUSTOM_DATA_MAX_BYTES, all other keys
     * are discarded and only KEY is kept.
     */
    private static String merge(String json, long unixSeconds) {
        JSONObject obj;
        try {
            obj = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            obj = new JSONObject();
        }
        long ts = unixSeconds > 0 ? unixSeconds : 0L;
        try {
            obj.put(KEY, ts);
        } catch (Exception ignored) {
        }
        String out = obj.toString();
        // Measured in UTF-8 bytes because non-ASCII characters in other keys take several bytes
        // each.
        if (out.getBytes(StandardCharsets.UTF_8).length <= CUSTOM_DATA_MAX_BYTES) return out;
        try {
            JSONObject min = new JSONObject();
            min.put(KEY, unixSeconds > 0 ? unixSeconds : 0L);
            return min.toString();
        } catch (Exception e) {
            return "{\"" + KEY + "\":0}";
        }
    }
}

// Stand-in for the Tencent IM SDK (not served here): the SDK entry point. It keeps every user's
// profile, conversations, messages, friends and groups in memory in this process (a tiny
// in-process "IM server"), and calls callbacks and listeners on the main thread like the SDK.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class V2TIMManager {
    // Error codes used by the stand-in (same meaning as the SDK's codes).
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_FILE_NOT_FOUND = 6008;
    static final int ERR_IO_OPERATION_FAILED = 6022;
    static final int ERR_SDK_INTERFACE_NOT_SUPPORT = 7013;
    static final int ERR_MSG_NOT_FOUND = 6043;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_NO_PERMISSION = 10004;
    static final int ERR_USER_SIG_EMPTY = 70002;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static Handler mainHandler;

    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    private String loginUser;
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return INSTANCE.friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return INSTANCE.groupManager;
    }

    // ---- login ----

    /** Logs in: any non-empty user ID and UserSig is accepted. A logged-in other user is replaced. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        if (TextUtils.isEmpty(userSig)) {
            postError(callback, ERR_USER_SIG_EMPTY, "userSig is empty");
            return;
        }
        synchronized (this) {
            loginUser = userID;
            profile(userID);
        }
        postSuccess(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        postSuccess(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        addListener(sdkListeners, listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        addListener(groupListeners, listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    // ---- users ----

    /**
     * Sets the nickname and face of the given users (rows of user ID, nickname, face URL), as the
     * backend does over TIM's REST API for its accounts.
     */
    public static void importProfiles(List<String[]> rows) {
        synchronized (INSTANCE) {
            for (String[] row : rows) {
                V2TIMUserFullInfo info = INSTANCE.profile(row[0]);
                info.nickName = row[1];
                info.faceUrl = row[2];
            }
        }
    }

    /** Every user ID is known to the stand-in; an unseen ID gets a profile with only its ID. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (invalid(userIDList == null || userIDList.isEmpty(), callback, "userIDList is empty")) {
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String id : userIDList) {
                if (!TextUtils.isEmpty(id)) {
                    result.add(profile(id).copy());
                }
            }
        }
        postSuccess(callback, result);
    }

    /** Updates the logged-in user's profile (only the fields set on info, non-null, change); listeners are told. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (info == null) {
            postError(callback, ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        V2TIMUserFullInfo updated;
        synchronized (this) {
            if (loginUser == null) {
                postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo self = profile(loginUser);
            if (info.nickName != null) {
                self.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                self.faceUrl = info.faceUrl;
            }
            if (info.selfSignature != null) {
                self.selfSignature = info.selfSignature;
            }
            updated = self.copy();
        }
        postSuccess(callback);
        post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onSelfInfoUpdated(updated.copy());
            }
        });
    }

    /** Profile record of a user, created on first use. Callers hold the manager lock. */
    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    // ---- groups reached through the manager ----

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        groupManager.join(groupID, message, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        groupManager.quit(groupID, callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        groupManager.dismiss(groupID, callback);
    }

    /** No experimental API (voice-to-text, file upload ...) is available in the stand-in. */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        postError(callback, ERR_SDK_INTERFACE_NOT_SUPPORT, "experimental API not supported by the stand-in: " + api);
    }

    // ---- threading helpers ----

    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    static void postSuccess(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void postSuccess(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    /** Posts onError to a V2TIMCallback, V2TIMValueCallback or V2TIMDownloadCallback (nothing for null). */
    static void postError(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) {
            post(() -> ((V2TIMCallback) callback).onError(code, desc));
        } else if (callback instanceof V2TIMValueCallback) {
            post(() -> ((V2TIMValueCallback<?>) callback).onError(code, desc));
        } else if (callback instanceof V2TIMDownloadCallback) {
            post(() -> ((V2TIMDownloadCallback) callback).onError(code, desc));
        }
    }

    /** Reports ERR_INVALID_PARAMETERS with {@code desc} to the callback when {@code invalid}; returns {@code invalid}. */
    static boolean invalid(boolean invalid, Object callback, String desc) {
        if (invalid) {
            postError(callback, ERR_INVALID_PARAMETERS, desc);
        }
        return invalid;
    }

    /** A task that calls {@code call} on each listener, in order, when it runs. */
    static <L> Runnable each(List<L> listeners, Consumer<L> call) {
        return () -> {
            for (L l : listeners) {
                call.accept(l);
            }
        };
    }

    static <L> void addListener(List<L> listeners, L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Adds the items of {@code all} from index {@code nextSeq} on (at most {@code count}, all when
     * count <= 0) to {@code page}; returns the index after them.
     */
    static <T> int page(List<T> all, long nextSeq, int count, List<? super T> page) {
        int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        page.addAll(all.subList(from, to));
        return to;
    }

    /** The lock that guards all stand-in state. */
    static Object lock() {
        return INSTANCE;
    }

    /** Logged-in user or null, read under the lock. */
    static String self() {
        return INSTANCE.getLoginUser();
    }

    /** Logged-in user; null after reporting "not logged in" to the callback. */
    static String self(Object callback) {
        String self = self();
        if (self == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return self;
    }
}

/*
 * Answers fetch requests for the pre-live friend picker that arrive as TUICore events, and replies
 * on a sync event that carries a JSON array of users. onNotifyEvent reads the request extras. With
 * a source value it routes through dispatchVisibilitySource to a search, combined, fans or
 * contacts loader; otherwise it loads one friend page and, optionally, the current room's
 * followers. Every loader merges users by id through putUser into a LinkedHashMap, so first-seen
 * order is kept, then replies through notifyResult or publishMerged, echoing the request id. init
 * creates the single instance and registers the listener, and release unregisters it, cancels
 * pending subscriptions and empties the per-room follower cache.
 */
package com.renvodex.mi.live.prepare;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.live.entity.LiveRoomFollowersResponse;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 开播前置选人页的数据调度器。
 *
 * 通过 TUICore 事件接收拉取请求，把好友、粉丝数据转成 JSON，
 * 再通过 TUICore 的事件通道回传。
 */
public final class LivePrepareFriendScheduler implements ITUINotification {

    private static final String TAG = "LivePrepareFriend";
    /**
     * Volatile so that the double-checked creation in init and the read in release both see a
     * fully constructed instance across threads.
     */
    private static volatile LivePrepareFriendScheduler instance;

    /**
     * Holds every request subscription, including nested ones, so release can cancel them all at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Follower lists from getLiveFollowers, keyed by room id and stamped with their fetch time;
     * only the anchor path reads or writes this cache.
     */
    private final Map<String, FollowerCache> followerCache = new ConcurrentHashMap<>();
    /**
     * The repository object fetched here is kept for the whole life of the instance.
     */
    private final ApiRepository userRepository = SessionHolder.getInstance().getStore();

    /**
     * Registering in the constructor makes the listener live as soon as init creates the instance;
     * no other path registers it.
     */
    private LivePrepareFriendScheduler() {
        TUICore.registerEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_PREPARE_FRIENDS",
                this
        );
    }

    /**
     * Double-checked locking: only the first call creates and registers an instance, and later
     * calls do nothing until release clears it.
     */
    public static void init() {
        if (instance == null) {
            synchronized (LivePrepareFriendScheduler.class) {
                if (instance == null) {
                    instance = new LivePrepareFriendScheduler();
                }
            }
        }
    }

    /**
     * Extras may be null or lack keys: strings default to empty, page to 1, page size to 30 and
     * the fans flag to false. Page values are clamped to at least 1, so a page of 0 becomes 1,
     * while an unparsable "abc" falls back to the default.
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> extras) {
        // Events with any other key pair that reach this listener are ignored.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_FETCH_PREPARE_FRIENDS", subKey)) {
            return;
        }
        String requestId = value(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_REQUEST_ID"));
        String search = value(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_SEARCH"));
        String source = value(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_SOURCE"));
        int page = intValue(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_PAGE"), 1);
        int pageSize = intValue(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_PAGE_SIZE"), 30);
        boolean anchor = booleanValue(extras == null ? null : extras.get("EVENT_PARAM_PREPARE_FRIEND_INCLUDE_FANS"));
        // An empty or whitespace-only search is passed on as null, so the repository calls get no
        // keyword.
        if (search.isEmpty()) {
            search = null;
        }
        // Any non-empty source takes the paged routing path and returns here, so the fans flag is
        // not read on that path.
        if (!source.isEmpty()) {
            dispatchVisibilitySource(requestId, source, search, page, pageSize);
            return;
        }

        // This path asks for page number 1 of the friend list, with the requested size and search
        // keyword.
        disposables.add(userRepository.getFriendListPage(search, null, 1, pageSize)
                .subscribe(response -> {
                    // A null response is treated as code -1, which isSuccess rejects, so it is
                    // reported as an error with an empty list.
                    if (!isSuccess(response == null ? -1 : response.getCode())) {
                        String msg = response == null || TextUtils.isEmpty(response.getMsg())
                                ? "获取好友列表失败"
                                : response.getMsg();
                        notifyResult(requestId, Collections.emptyList(), null, msg);
                        return;
                    }
                    if (!anchor) {
                        // 不包含粉丝时只发送通讯录好友。
                        notifyResult(requestId, response.getRows(), null, null);
                        return;
                    }
                    // 同时发送通讯录好友和直播间接口返回的粉丝。
                    loadAnchorFollowers(requestId, response.getRows());
                }, error -> {
                    Log.w(TAG, "prepare friend list failed", error);
                    notifyResult(requestId, Collections.emptyList(), null, "获取好友列表失败");
                }));
    }

    /**
     * Routes a request that names a source: "search", "all", "fans" or "contacts". Any other value
     * replies with an empty list and no error, so the caller still gets a reply.
     */
    private void dispatchVisibilitySource(String requestId, String source, String search,
                                          int page, int pageSize) {
        if ("search".equals(source)) {
            // A search without a keyword replies with an empty list and makes no server call.
            if (TextUtils.isEmpty(search)) {
                notifyResult(requestId, null, null, null);
                return;
            }
            // Search rows are marked friend only where the row says so and are never marked fan; a
            // failed response shows the no-results message.
            disposables.add(userRepository.searchFollowersPage(search, page, pageSize)
                    .subscribe(response -> publishRelation(requestId, response, true, false, "没有找到相关用户", page, pageSize),
                            throwable -> {
                                Log.w(TAG, "community user search failed", throwable);
                                notifyResult(requestId, null, null, "搜索用户失败，请稍后重试");
                            }));
            return;
        }
        if ("all".equals(source)) {
            // The search keyword is passed as a filter; the friend and fan flags come from each
            // row's friend flag in publishFollowersAndFriends.
            disposables.add(userRepository.getFollowersAndFriendsPage(search, page, pageSize)
                    .subscribe(response -> publishFollowersAndFriends(requestId, response, page, pageSize),
                            throwable -> {
                                Log.w(TAG, "followers and friends failed", throwable);
                                notifyResult(requestId, null, null, "获取粉丝和朋友失败，请稍后重试");
                            }));
            return;
        }
        if ("fans".equals(source)) {
            loadCommunityFans(requestId, page, pageSize);
            return;
        }
        if ("contacts".equals(source)) {
            loadAddressBook(requestId, page, pageSize);
            return;
        }
        notifyResult(requestId, null, null, null);
    }

    /**
     * Contacts view: requests a friend page, then a community friends page for the same page
     * number, and merges both with friends first. The second request starts only inside the first
     * one's success callback, so if the friend call throws, an error is sent and the second call
     * never runs.
     */
    private void loadAddressBook(String requestId, int page, int pageSize) {
        disposables.add(userRepository.getFriendListPage(null, null, page, pageSize)
                .subscribe(friendResponse -> {
                    // A friend response with a failing code still lets the second request run; its
                    // rows become an empty list and its message is kept as the error.
                    boolean friendSuccess = friendResponse != null && isSuccess(friendResponse.getCode());
                    List<FriendListEntity.FriendItem> friends = friendSuccess && friendResponse.getRows() != null
                            ? friendResponse.getRows()
                            : Collections.<FriendListEntity.FriendItem>emptyList();
                    disposables.add(userRepository.getCommunityFriendsPage(null, page, pageSize)
                            .subscribe(followerResponse -> {
                                String error = null;
                                if (!friendSuccess) {
                                    error = friendResponse != null && !TextUtils.isEmpty(friendResponse.getMsg())
                                            ? friendResponse.getMsg()
                                            : "获取通讯录好友失败";
                                }
                                Map<String, JSONObject> merged = new LinkedHashMap<>();
                                appendFriends(merged, friends);
                                // There are more pages if either source reports more. For example,
                                // page 2 with size 30 and a total of 75 gives 60 < 75, which is
                                // true.
                                boolean hasMore = hasMore(friendResponse, page, pageSize)
                                        || hasMore(followerResponse, page, pageSize);
                                // The friend error takes precedence; the community message is used
                                // only when the friend side succeeded.
                                if (followerResponse == null || !isSuccess(followerResponse.getCode())) {
                                    if (error == null) {
                                        error = followerResponse != null && !TextUtils.isEmpty(followerResponse.getMsg())
                                                ? followerResponse.getMsg()
                                                : "获取朋友列表失败";
                                    }
                                } else {
                                    // Community friends are all marked friend and never fan,
                                    // because markFriend is true.
                                    appendFollowers(merged, followerResponse.getRows(), true);
                                }
                                // The error is sent only when both sources came back empty; any
                                // shown data suppresses it.
                                publishMerged(requestId, merged, friends.isEmpty()
                                        && (followerResponse == null || followerResponse.getRows().isEmpty())
                                        ? error : null, hasMore);
                            }, throwable -> {
                                Log.w(TAG, "community friends failed", throwable);
                                // When the second call throws, the friends already loaded are
                                // still published, with an error only if that list is empty.
                                Map<String, JSONObject> merged = new LinkedHashMap<>();
                                appendFriends(merged, friends);
                                publishMerged(requestId, merged, friends.isEmpty()
                                        ? "获取朋友列表失败，请稍后重试" : null,
                                        hasMore(friendResponse, page, pageSize));
                            }));
                }, throwable -> {
                    Log.w(TAG, "address book failed", throwable);
                    notifyResult(requestId, null, null, "获取通讯录好友失败，请稍后重试");
                }));
    }

    /**
     * Fans view: fetches community fans and, when a current room id exists, the room's followers
     * too, then merges them with room followers first. Without a room id, the community response
     * is published on its own.
     */
    private void loadCommunityFans(String requestId, int page, int pageSize) {
        // The room id is read once before the request, so all the nested callbacks use the same
        // value.
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        disposables.add(userRepository.getCommunityFansPage(null, page, pageSize)
                .subscribe(followerResponse -> {
                    boolean success = followerResponse != null && isSuccess(followerResponse.getCode());
                    if (TextUtils.isEmpty(roomId)) {
                        if (!success) {
                            notifyResult(requestId, null, null, followerResponse == null
                                    || TextUtils.isEmpty(followerResponse.getMsg())
                                    ? "获取粉丝列表失败" : followerResponse.getMsg());
                            return;
                        }
                        // Published with fan set to true and friend to false, since markFriend is
                        // false.
                        publishRelation(requestId, followerResponse, false, true, "获取粉丝列表失败", page, pageSize);
                        return;
                    }
                    disposables.add(userRepository.getLiveFollowersPage(roomId, null, page, pageSize)
                            .subscribe(liveFollowerResponse -> {
                                Map<String, JSONObject> merged = new LinkedHashMap<>();
                                // Room followers are inserted first, so they lead the merged
                                // order; each one is marked fan and keeps its row's friend flag.
                                if (liveFollowerResponse != null && isSuccess(liveFollowerResponse.getCode())) {
                                    appendFollowers(merged, liveFollowerResponse.getRows());
                                }
                                if (success) {
                                    appendFollowers(merged, followerResponse.getRows());
                                }
                                // An error exists only when both sources failed, and it prefers
                                // the community response message over the generic text.
                                String error = !success && (liveFollowerResponse == null
                                        || !isSuccess(liveFollowerResponse.getCode()))
                                        ? followerResponse == null || TextUtils.isEmpty(followerResponse.getMsg())
                                        ? "获取粉丝列表失败" : followerResponse.getMsg() : null;
                                boolean hasMore = hasMore(followerResponse, page, pageSize)
                                        || hasMore(liveFollowerResponse, page, pageSize);
                                // As in the contacts view, the error is dropped once any user is
                                // present.
                                publishMerged(requestId, merged, merged.isEmpty() ? error : null, hasMore);
                            }, throwable -> {
                                Log.w(TAG, "live room followers failed roomId=" + roomId, throwable);
                                // If the room call throws, an earlier community success is still
                                // published on its own.
                                if (success) {
                                    publishRelation(requestId, followerResponse, false, true, "获取粉丝列表失败", page, pageSize);
                                } else {
                                    notifyResult(requestId, null, null, "获取粉丝列表失败，请稍后重试");
                                }
                            }));
                }, throwable -> {
                    Log.w(TAG, "community followers failed", throwable);
                    // If the community call throws, the room followers become the only source,
                    // provided a room id exists.
                    if (TextUtils.isEmpty(roomId)) {
                        notifyResult(requestId, null, null, "获取粉丝列表失败，请稍后重试");
                        return;
                    }
                    disposables.add(userRepository.getLiveFollowersPage(roomId, null, page, pageSize)
                            .subscribe(liveFollowerResponse -> publishRelation(requestId, liveFollowerResponse, false, true,
                                            "获取粉丝列表失败", page, pageSize),
                                    liveFollowerThrowable -> {
                                        Log.w(TAG, "live room followers failed roomId=" + roomId, liveFollowerThrowable);
                                        notifyResult(requestId, null, null, "获取粉丝列表失败，请稍后重试");
                                    }));
                }));
    }

    /**
     * Anchor path: attaches the current room's followers to the friend rows. Each outcome replies
     * with the friends, adding followers when they are available and an error message when they
     * are not.
     */
    private void loadAnchorFollowers(String requestId, List<FriendListEntity.FriendItem> friends) {
        String roomId = LiveRoomContextStore.getCurrentTrtcRoomId();
        if (TextUtils.isEmpty(roomId)) {
            notifyResult(requestId, friends, null, "当前直播间信息缺失，暂时无法获取粉丝列表");
            return;
        }
        // A follower list fetched within the last minute is reused without a request.
        List<LiveRoomFollowersResponse.Follower> cachedFollowers = getCachedFollowers(roomId);
        if (cachedFollowers != null) {
            notifyResult(requestId, friends, cachedFollowers, null);
            return;
        }
        disposables.add(userRepository.getLiveFollowers(roomId)
                .subscribe(response -> {
                    if (response == null || !isSuccess(response.getCode())) {
                        String msg = response == null || TextUtils.isEmpty(response.getMsg())
                                ? "获取粉丝列表失败"
                                : response.getMsg();
                        notifyResult(requestId, friends, null, msg);
                    } else {
                        List<LiveRoomFollowersResponse.Follower> rows = response.getRows();
                        // Only successful responses are cached, and a null rows list is stored as
                        // an empty list, so the cache never holds null.
                        cacheFollowers(roomId, rows);
                        notifyResult(requestId, friends, rows, null);
                    }
                }, error -> {
                    Log.w(TAG, "anchor followers request failed roomId=" + roomId, error);
                    notifyResult(requestId, friends, null, "获取粉丝列表失败，请稍后重试");
                }));
    }

    /**
     * Returns null on a miss or when the entry is older than the TTL. For example, an entry stored
     * at 10,000 ms and read at 75,000 ms is 65,000 ms old, which is over 60,000, so it is fetched
     * again. Stale entries are not removed here; the next successful fetch overwrites them.
     */
    private List<LiveRoomFollowersResponse.Follower> getCachedFollowers(String roomId) {
        FollowerCache cache = followerCache.get(roomId);
        if (cache == null || System.currentTimeMillis() - cache.createdAt > FOLLOWER_CACHE_TTL_MS) {
            return null;
        }
        return cache.rows;
    }

    private void cacheFollowers(String roomId, List<LiveRoomFollowersResponse.Follower> rows) {
        followerCache.put(roomId, new FollowerCache(
                rows == null ? Collections.<LiveRoomFollowersResponse.Follower>emptyList() : rows,
                System.currentTimeMillis()
        ));
    }

    /**
     * Builds the reply for the friend-page path, the anchor path and the error-only replies,
     * putting friends first and then followers, merged by user id. Unlike publishMerged, it sends
     * no has-more flag.
     */
    private void notifyResult(String requestId,
                              List<FriendListEntity.FriendItem> friends,
                              List<LiveRoomFollowersResponse.Follower> followers,
                              String error) {
        Map<String, JSONObject> users = new LinkedHashMap<>();
        if (friends != null) {
            for (FriendListEntity.FriendItem friend : friends) {
                if (friend == null) {
                    continue;
                }
                // The friend id is preferred, and the user id is used only when the friend id is
                // not positive; rows with neither id positive are dropped.
                long uid = friend.getFriendId() > 0 ? friend.getFriendId() : friend.getUserId();
                if (uid <= 0) {
                    continue;
                }
                // Friends are flagged friend and the followers below are flagged fan, so a user
                // who is in both lists ends up with both flags.
                putUser(users, String.valueOf(uid), friend.getDisplayName(), friend.getProfilePhoto(), true, false);
            }
        }
        if (followers != null) {
            for (LiveRoomFollowersResponse.Follower follower : followers) {
                if (follower == null || follower.getUserId() <= 0) {
                    continue;
                }
                putUser(users, String.valueOf(follower.getUserId()), follower.getNickName(),
                        follower.getProfilePhoto(), false, true);
            }
        }
        JSONArray json = new JSONArray();
        for (JSONObject item : users.values()) {
            json.put(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("EVENT_PARAM_PREPARE_FRIEND_JSON", json.toString());
        // The request id is echoed, or empty when missing, so the listener can match each reply to
        // its request.
        result.put("EVENT_PARAM_PREPARE_FRIEND_REQUEST_ID", requestId == null ? "" : requestId);
        // The error key is added only for a non-empty message, so a reply without it carries no
        // error.
        if (!TextUtils.isEmpty(error)) {
            result.put("EVENT_PARAM_PREPARE_FRIEND_ERROR", error);
        }
        TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_PREPARE_FRIENDS",
                result
        );
    }

    /**
     * Uses the same id rule as notifyResult: friend id first, then user id, skipping rows where
     * neither is positive.
     */
    private void appendFriends(Map<String, JSONObject> map, List<FriendListEntity.FriendItem> friends) {
        if (friends == null) {
            return;
        }
        for (FriendListEntity.FriendItem friend : friends) {
            if (friend == null) {
                continue;
            }
            long uid = friend.getFriendId() > 0 ? friend.getFriendId() : friend.getUserId();
            if (uid <= 0) {
                continue;
            }
            putUser(map, String.valueOf(uid), friend.getDisplayName(), friend.getProfilePhoto(), true, false);
        }
    }

    /**
     * Used for room followers: marks each one fan and keeps the row's own friend flag.
     */
    private void appendFollowers(Map<String, JSONObject> map,
                                 List<LiveRoomFollowersResponse.Follower> followers) {
        appendFollowers(map, followers, false);
    }

    /**
     * With markFriend true, every row is a friend and none is a fan; with false, every row is a
     * fan and the friend flag follows the row.
     */
    private void appendFollowers(Map<String, JSONObject> map,
                                 List<LiveRoomFollowersResponse.Follower> followers,
                                 boolean markFriend) {
        if (followers == null) {
            return;
        }
        for (LiveRoomFollowersResponse.Follower follower : followers) {
            if (follower == null || follower.getUserId() <= 0) {
                continue;
            }
            putUser(map, String.valueOf(follower.getUserId()), follower.getNickName(),
                    follower.getProfilePhoto(), markFriend || follower.isFriend(), !markFriend);
        }
    }

    /**
     * Combined view: each row becomes exactly one of friend or fan, chosen by its friend flag.
     */
    private void publishFollowersAndFriends(String requestId,
                                            LiveRoomFollowersResponse response,
                                            int page,
                                            int pageSize) {
        if (response == null || !isSuccess(response.getCode())) {
            notifyResult(requestId, null, null, response == null || TextUtils.isEmpty(response.getMsg())
                    ? "获取粉丝和朋友失败" : response.getMsg());
            return;
        }
        Map<String, JSONObject> merged = new LinkedHashMap<>();
        for (LiveRoomFollowersResponse.Follower follower : response.getRows()) {
            if (follower == null || follower.getUserId() <= 0) {
                continue;
            }
            boolean friend = follower.isFriend();
            putUser(merged, String.valueOf(follower.getUserId()), follower.getNickName(),
                    follower.getProfilePhoto(), friend, !friend);
        }
        Log.d(TAG, "followersAndFriends size=" + merged.size()
                + " page=" + page + " total=" + response.getTotal());
        publishMerged(requestId, merged, null, hasMore(response, page, pageSize));
    }

    /**
     * Single-source publisher: friend needs both markFriend and the row flag, while fan is taken
     * straight from markFan. A failed response replies with its own message or with fallbackError.
     */
    private void publishRelation(String requestId,
                                 LiveRoomFollowersResponse response,
                                 boolean markFriend,
                                 boolean markFan,
                                 String fallbackError,
                                 int page,
                                 int pageSize) {
        if (response == null || !isSuccess(response.getCode())) {
            notifyResult(requestId, null, null, response == null || TextUtils.isEmpty(response.getMsg())
                    ? fallbackError : response.getMsg());
            return;
        }
        Map<String, JSONObject> merged = new LinkedHashMap<>();
        for (LiveRoomFollowersResponse.Follower follower : response.getRows()) {
            if (follower == null || follower.getUserId() <= 0) {
                continue;
            }
            boolean friend = markFriend && follower.isFriend();
            putUser(merged, String.valueOf(follower.getUserId()), follower.getNickName(),
                    follower.getProfilePhoto(), friend, markFan);
        }
        publishMerged(requestId, merged, null, hasMore(response, page, pageSize));
    }

    /**
     * Paged reply format: the same JSON and request id as notifyResult, plus a has-more boolean.
     */
    private void publishMerged(String requestId, Map<String, JSONObject> users,
                               String error, boolean hasMore) {
        JSONArray json = new JSONArray();
        if (users != null) {
            for (JSONObject item : users.values()) {
                json.put(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("EVENT_PARAM_PREPARE_FRIEND_JSON", json.toString());
        result.put("EVENT_PARAM_PREPARE_FRIEND_REQUEST_ID", requestId == null ? "" : requestId);
        result.put("EVENT_PARAM_PREPARE_FRIEND_HAS_MORE", hasMore);
        if (!TextUtils.isEmpty(error)) {
            result.put("EVENT_PARAM_PREPARE_FRIEND_ERROR", error);
        }
        TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_PREPARE_FRIENDS",
                result);
    }

    /**
     * Uses the total when the server gives one, and otherwise treats a full page as a sign of
     * more. For example, page 3 with size 30 and a total of 90 gives 90 < 90, false; with no total
     * and 30 rows returned, 30 >= 30 means more. The long cast keeps page * pageSize from
     * overflowing int.
     */
    private boolean hasMore(FriendListEntity response, int page, int pageSize) {
        if (response == null || !isSuccess(response.getCode()) || response.getRows() == null) {
            return false;
        }
        int rows = response.getRows().size();
        if (rows <= 0) {
            return false;
        }
        if (response.getTotal() > 0) {
            return (long) page * pageSize < response.getTotal();
        }
        return rows >= pageSize;
    }

    /**
     * Same rule as above, applied to follower responses.
     */
    private boolean hasMore(LiveRoomFollowersResponse response, int page, int pageSize) {
        if (response == null || !isSuccess(response.getCode())) {
            return false;
        }
        int rows = response.getRows().size();
        if (rows <= 0) {
            return false;
        }
        if (response.getTotal() > 0) {
            return (long) page * pageSize < response.getTotal();
        }
        return rows >= pageSize;
    }

    /**
     * Merges one user into the map, keyed by id. A new entry starts with the id as its name, an
     * empty avatar and both flags false. Later calls replace the name only while it is empty or
     * still equal to the id, set the avatar only once, and OR the flags, so the first real name
     * and avatar win and a flag is never cleared.
     */
    private void putUser(Map<String, JSONObject> map, String userId, String nickname,
                         String avatar, boolean friend, boolean fan) {
        JSONObject user = map.get(userId);
        if (user == null) {
            user = new JSONObject();
            // The entry goes into the map before its fields are filled, so its position is fixed
            // where the user was first seen.
            map.put(userId, user);
            try {
                user.put("id", userId);
                user.put("name", userId);
                user.put("avatar", "");
                user.put("friend", false);
                user.put("fan", false);
            } catch (JSONException ignored) {
                return;
            }
        }
        try {
            if ((TextUtils.isEmpty(user.optString("name"))
                    || TextUtils.equals(user.optString("name"), userId))
                    && !TextUtils.isEmpty(nickname)) {
                user.put("name", nickname);
            }
            if (TextUtils.isEmpty(user.optString("avatar"))
                    && !TextUtils.isEmpty(avatar)) {
                user.put("avatar", avatar);
            }
            user.put("friend", user.optBoolean("friend") || friend);
            user.put("fan", user.optBoolean("fan") || fan);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Both 0 and 200 count as success; any other code, including the -1 used for null responses,
     * is a failure.
     */
    private boolean isSuccess(int code) {
        return code == 0 || code == 200;
    }

    /**
     * Numbers and numeric strings are clamped to at least 1. Null turns into the string "null",
     * fails to parse and returns the fallback unchanged.
     */
    private int intValue(Object value, int fallback) {
        if (value instanceof Number) {
            return Math.max(1, ((Number) value).intValue());
        }
        try {
            return Math.max(1, Integer.parseInt(String.valueOf(value)));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Accepts a Boolean, or any value whose string form is "true" in any case; null and everything
     * else give false.
     */
    private boolean booleanValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * Null becomes an empty string so callers can test with isEmpty, and surrounding whitespace is
     * trimmed.
     */
    private String value(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * Unregisters first so no new request arrives, then cancels in-flight subscriptions and
     * empties the cache. The instance is dropped afterwards, so a later init builds and registers
     * a fresh one.
     */
    public static void release() {
        LivePrepareFriendScheduler currentInstance = instance;
        if (currentInstance != null) {
            TUICore.unRegisterEvent(
                    "EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_PREPARE_FRIENDS",
                    currentInstance
            );
            currentInstance.disposables.clear();
            currentInstance.followerCache.clear();
            instance = null;
        }
    }

    /**
     * Pairs a follower list with the wall-clock milliseconds at which it was stored, which
     * getCachedFollowers compares against FOLLOWER_CACHE_TTL_MS.
     */
    public static final class FollowerCache {
        final List<LiveRoomFollowersResponse.Follower> rows;
        final long createdAt;

        public FollowerCache(List<LiveRoomFollowersResponse.Follower> rows, long createdAt) {
            this.rows = rows;
            this.createdAt = createdAt;
        }
    }

    /**
     * One minute in milliseconds, compared against System.currentTimeMillis differences.
     */
    private static final long FOLLOWER_CACHE_TTL_MS = 60 * 1000;

}

// Stand-in for the app's backend: friends, friend requests, groups (members, admins, mutes, join
// requests, share codes), group check-ins and solitaires, and call records (/api/im/...). State is
// kept per user in the tables of seed-social.json and changes as users act:
//   imFriends (one row per side: userId, friendId, remark), imFriendRequests (fromUserId, toUserId,
//   status 0 pending / 1 accepted / 2 expired, isRead, remark of the sender), imGreetings,
//   imGroups, imGroupMembers (role 1 owner / 2 admin / 3 member, muteEndTime), imGroupJoins
//   (status 0 pending / 1 agreed / 2 rejected), imGroupShares, imCheckins, imCheckinEntries,
//   imSolitaires, imSolitaireEntries, imCalls (status 0 calling, 1 connected, 2 ended, 3 cancelled,
//   4 rejected, 5 busy, 6 no answer, 7 error).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.Req.str;

public class SocialRoutes {

    static final int OWNER = 1, ADMIN = 2, MEMBER = 3;
    static final long SHARE_MS = 7L * 24 * 3600 * 1000;

    static void register(BackendServer s) {
        s.route("GET", "/api/im/search", SocialRoutes::search);
        s.route("GET", "/api/im/friend/check/{friendId}", SocialRoutes::check);
        s.route("GET", "/api/im/friend/list", SocialRoutes::friendList);
        s.route("GET", "/api/im/friend/info/{userId}", SocialRoutes::friendInfo);
        s.route("GET", "/api/im/friend/commonGroups/{userId}", SocialRoutes::commonGroups);
        s.route("POST", "/api/im/friend/remark", SocialRoutes::remark);
        s.route("POST", "/api/im/friend/delete/{id}", SocialRoutes::deleteFriend);
        s.route("POST", "/api/im/friend/request/send", SocialRoutes::sendRequest);
        s.route("GET", "/api/im/friend/request/history", SocialRoutes::requestHistory);
        s.route("GET", "/api/im/friend/request/recent", SocialRoutes::requestRecent);
        s.route("GET", "/api/im/friend/request/detail/{requestId}", SocialRoutes::requestDetail);
        s.route("GET", "/api/im/friend/request/unreadCount", SocialRoutes::requestUnread);
        s.route("POST", "/api/im/friend/request/accept/{requestId}", SocialRoutes::accept);
        s.route("POST", "/api/im/friend/request/markAsRead/{requestId}", SocialRoutes::markRead);
        s.route("POST", "/api/im/friend/request/delete/{requestId}", SocialRoutes::deleteRequest);
        s.route("POST", "/api/im/friend/request/greeting/reply", SocialRoutes::replyGreeting);

        s.route("GET", "/api/im/group/my", SocialRoutes::myGroups);
        s.route("POST", "/api/im/group/create", toIm(SocialRoutes::createGroup));
        s.route("GET", "/api/im/group/info/{groupId}", SocialRoutes::groupInfo);
        s.route("GET", "/api/im/group/member/info/{groupId}", SocialRoutes::memberInfo);
        s.route("GET", "/api/im/group/members/page/{groupId}", SocialRoutes::members);
        s.route("POST", "/api/im/group/update", toIm(SocialRoutes::updateGroup));
        s.route("POST", "/api/im/group/updateNameAvatar", toIm(SocialRoutes::updateGroup));
        s.route("POST", "/api/im/group/updateNickname", SocialRoutes::updateNickname);
        s.route("POST", "/api/im/group/invite", toIm(SocialRoutes::invite));
        s.route("POST", "/api/im/group/kick", toIm(SocialRoutes::kick));
        s.route("POST", "/api/im/group/addAdmin", toIm(r -> setAdmins(r, true)));
        s.route("POST", "/api/im/group/removeAdmin", toIm(r -> setAdmins(r, false)));
        s.route("POST", "/api/im/group/transfer", toIm(SocialRoutes::transfer));
        s.route("POST", "/api/im/group/mute", SocialRoutes::mute);
        s.route("GET", "/api/im/group/mutedMembers/{groupId}", SocialRoutes::mutedMembers);
        s.route("POST", "/api/im/group/quit/{groupId}", toIm(SocialRoutes::quit));
        s.route("POST", "/api/im/group/dismiss/{groupId}", toIm(SocialRoutes::dismiss));
        s.route("POST", "/api/im/group/join", toIm(SocialRoutes::join));
        s.route("GET", "/api/im/group/join/pending/{groupId}", SocialRoutes::pendingJoins);
        s.route("GET", "/api/im/group/join/pendingCount", SocialRoutes::pendingJoinCount);
        s.route("GET", "/api/im/group/join/my", SocialRoutes::myJoins);
        s.route("POST", "/api/im/group/join/agree/{requestId}", toIm(r -> decideJoin(r, 1)));
        s.route("POST", "/api/im/group/join/reject/{requestId}", r -> decideJoin(r, 2));
        s.route("GET", "/api/im/group/share/password/{groupId}", SocialRoutes::sharePassword);
        s.route("GET", "/api/im/group/share/qrcode/{groupId}", SocialRoutes::shareQrcode);
        s.route("POST", "/api/im/group/share/parse", r -> shareParse(r, false));
        s.route("POST", "/api/im/group/share/join", toIm(r -> shareParse(r, true)));

        s.route("GET", "/api/im/checkin/list", SocialRoutes::checkinList);
        s.route("POST", "/api/im/checkin", r -> saveCheckin(r, null));
        s.route("GET", "/api/im/checkin/{id}", SocialRoutes::checkinDetail);
        s.route("POST", "/api/im/checkin/{id}/edit", r -> saveCheckin(r, r.path("id")));
        s.route("POST", "/api/im/checkin/{id}/delete", SocialRoutes::deleteCheckin);
        s.route("GET", "/api/im/checkin/{id}/entries", SocialRoutes::checkinEntries);
        s.route("POST", "/api/im/checkin/{id}/entries", SocialRoutes::addCheckinEntry);
        s.route("GET", "/api/im/solitaire/list", SocialRoutes::solitaireList);
        s.route("POST", "/api/im/solitaire", SocialRoutes::createSolitaire);
        s.route("GET", "/api/im/solitaire/{id}", SocialRoutes::solitaireDetail);
        s.route("GET", "/api/im/solitaire/{id}/entries", SocialRoutes::solitaireEntries);
        s.route("POST", "/api/im/solitaire/{id}/entries", r -> saveSolitaireEntry(r, null));
        s.route("POST", "/api/im/solitaire/{id}/entries/{entryId}/edit", r -> saveSolitaireEntry(r, r.path("entryId")));
        s.route("POST", "/api/im/solitaire/{id}/entries/{entryId}/delete", SocialRoutes::deleteSolitaireEntry);

        s.route("POST", "/api/im/call/start", SocialRoutes::startCall);
        s.route("GET", "/api/im/call/records", SocialRoutes::callRecords);
        s.route("GET", "/api/im/call/{callNo}", r -> ok(callBean(call(r, false))));
        s.route("POST", "/api/im/call/{callNo}/answer", SocialRoutes::answerCall);
        s.route("POST", "/api/im/call/{callNo}/leave", SocialRoutes::leaveCall);
        s.route("POST", "/api/im/call/{callNo}/end", r -> finishCall(r, true));
        s.route("POST", "/api/im/call/{callNo}/result", r -> finishCall(r, false));
    }

    // ---- helpers ----

    static BackendServer.ApiError error(String msg) {
        return new BackendServer.ApiError(500, msg);
    }

    static long me(Req r) {
        if (r.store() != imSynced) {
            syncIm(r.store());
        }
        return r.user().get("id").getAsLong();
    }

    /** The store whose friendships the IM server (the IM SDK stand-in's) holds. */
    static Store imSynced;

    /** Imports the friend lists into the IM server, as the backend does over TIM's REST API. */
    static void syncIm(Store store) {
        imSynced = store;
        List<String[]> rows = new ArrayList<>();
        for (JsonObject row : store.table("imFriends")) {
            rows.add(new String[]{str(row, "userId"), str(row, "friendId"), str(row, "remark")});
        }
        try {
            com.tencent.imsdk.v2.V2TIMFriendshipManager.importFriendLists(rows);
        } catch (LinkageError noAndroid) {
            // Run on its own (BackendServer.main) there is no app and no IM SDK to import into.
        }
    }

    static String time(long millis) {
        return AccountRoutes.time(millis);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static long num(JsonObject row, String key) {
        String v = str(row, key);
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject row, String key) {
        return "true".equals(str(row, key));
    }

    static String text(JsonObject row, String key) {
        String v = str(row, key);
        return v == null ? "" : v;
    }

    static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The ids of a JSON body list (numbers or numeric strings). */
    static List<Long> ids(Req r, String key) {
        List<Long> out = new ArrayList<>();
        JsonElement e = r.json().get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                out.add(Long.parseLong(id.getAsString()));
            }
        }
        return out;
    }

    static JsonObject user(Req r, long id) {
        JsonObject u = r.store().byId("users", id);
        if (u == null || Store.isCancelled(u)) {
            throw error("用户不存在");
        }
        return u;
    }

    static Integer gender(JsonObject u) {
        return u != null && u.has("gender") ? u.get("gender").getAsInt() : null;
    }

    static JsonObject friendRow(Req r, long userId, long friendId) {
        for (JsonObject row : r.store().where("imFriends", "userId", userId)) {
            if (num(row, "friendId") == friendId) {
                return row;
            }
        }
        return null;
    }

    static JsonObject pendingRequest(Req r, long from, long to) {
        for (JsonObject row : r.store().where("imFriendRequests", "fromUserId", from)) {
            if (num(row, "toUserId") == to && num(row, "status") == 0) {
                return row;
            }
        }
        return null;
    }

    static void befriend(Req r, long a, long b, String remarkOfA, String remarkOfB, JsonObject request) {
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            if (friendRow(r, pair[0], pair[1]) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", pair[0]);
                row.addProperty("friendId", pair[1]);
                row.addProperty("remark", pair[0] == a ? remarkOfA : remarkOfB);
                row.addProperty("createTime", now());
                row.addProperty("source", num(request, "source"));
                row.addProperty("sourceContent", str(request, "sourceContent"));
                r.store().insert("imFriends", row);
            }
        }
        syncIm(r.store());
    }

    // ---- users and friends ----

    static Map<String, Object> userBean(Req r, JsonObject u, long me) {
        long id = u.get("id").getAsLong();
        return map("userId", String.valueOf(id), "nickName", str(u, "nickName"), "profilePhoto", str(u, "profilePhoto"),
                "gender", gender(u), "isFriend", friendRow(r, me, id) != null, "isMe", id == me,
                "pendingRequest", pendingRequest(r, me, id) != null);
    }

    /** A group change that the backend also hands to the IM server (as over TIM's REST API). */
    static BackendServer.Handler toIm(BackendServer.Handler change) {
        return r -> {
            Object answer = change.handle(r);
            AccountRoutes.importGroups(r.store(), String.valueOf(me(r)));
            return answer;
        };
    }

    /** One user by id, phone or exact nickname. */
    static Object search(Req r) {
        long me = me(r);
        String keyword = r.param("search") == null ? "" : r.param("search").trim();
        String phone = r.param("phone");
        String userId = r.param("userId");
        for (JsonObject u : r.store().table("users")) {
            if (Store.isCancelled(u)) {
                continue;
            }
            boolean hit = (userId != null && userId.equals(str(u, "id")))
                    || (phone != null && !phone.isEmpty() && phone.equals(str(u, "phone")))
                    || (!keyword.isEmpty() && (keyword.equals(str(u, "phone")) || keyword.equals(str(u, "id"))
                    || keyword.equals(str(u, "nickName"))));
            if (hit) {
                return ok(userBean(r, u, me));
            }
        }
        throw error("未找到该用户");
    }

    static Object check(Req r) {
        return ok(userBean(r, user(r, Long.parseLong(r.path("friendId"))), me(r)));
    }

    static Map<String, Object> friendItem(Req r, JsonObject row) {
        JsonObject u = r.store().byId("users", num(row, "friendId"));
        return map("id", num(row, "id"), "userId", num(row, "userId"), "friendId", num(row, "friendId"),
                "nickName", str(u, "nickName"), "profilePhoto", str(u, "profilePhoto"), "phone", str(u, "phone"),
                "gender", gender(u), "remark", str(row, "remark"));
    }

    /** My friends; search matches nickname, remark or phone; notInGroupId leaves out that group's members. */
    static Object friendList(Req r) {
        long me = me(r);
        String search = r.param("search");
        String notIn = r.param("notInGroupId");
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : r.store().where("imFriends", "userId", me)) {
            Map<String, Object> item = friendItem(r, row);
            if (search != null && !search.isEmpty() && !(text(row, "remark").contains(search)
                    || String.valueOf(item.get("nickName")).contains(search) || String.valueOf(item.get("phone")).contains(search))) {
                continue;
            }
            if (notIn != null && !notIn.isEmpty() && member(r, notIn, num(row, "friendId")) != null) {
                continue;
            }
            rows.add(item);
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", Math.max(1, rows.size())));
    }

    static List<Object> commonGroupList(Req r, long me, long other) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : r.store().where("imGroupMembers", "userId", me)) {
            JsonObject g = group(r, str(m, "groupId"), false);
            if (g != null && member(r, str(g, "groupId"), other) != null) {
                out.add(map("id", num(g, "id"), "groupId", str(g, "groupId"), "groupName", str(g, "groupName"),
                        "avatar", str(g, "avatar"), "memberCount", members(r, str(g, "groupId")).size()));
            }
        }
        return out;
    }

    static Object friendInfo(Req r) {
        long me = me(r);
        long other = Long.parseLong(r.path("userId"));
        JsonObject u = user(r, other);
        JsonObject row = friendRow(r, me, other);
        List<Object> groups = commonGroupList(r, me, other);
        Map<String, Object> data = map("friendId", other, "nickName", str(u, "nickName"), "profilePhoto", str(u, "profilePhoto"),
                "gender", gender(u), "introduction", str(u, "introduction"), "isFriend", row != null,
                "commonGroupCount", groups.size(), "commonGroups", groups, "posts", new ArrayList<>());
        if (row != null) {
            data.putAll(map("phone", str(u, "phone"), "remark", str(row, "remark"), "addTime", str(row, "createTime"),
                    "source", num(row, "source"), "sourceContent", str(row, "sourceContent")));
        }
        return ok(data);
    }

    static Object commonGroups(Req r) {
        List<Object> groups = commonGroupList(r, me(r), Long.parseLong(r.path("userId")));
        return page(groups, r.intParam("pageNum", 1), r.intParam("pageSize", Math.max(1, groups.size())));
    }

    static Object remark(Req r) {
        JsonObject row = friendRow(r, me(r), num(r.json(), "friendId"));
        if (row == null) {
            throw error("对方不是你的好友");
        }
        row.addProperty("remark", text(r.json(), "remark").trim());
        syncIm(r.store());
        return ok(null);
    }

    /** Deletes the friendship on both sides; the id is the friend's user id or my friend row's id. */
    static Object deleteFriend(Req r) {
        long me = me(r);
        long id = Long.parseLong(r.path("id"));
        JsonObject row = friendRow(r, me, id);
        if (row == null) {
            JsonObject byRow = r.store().byId("imFriends", id);
            row = byRow != null && num(byRow, "userId") == me ? byRow : null;
        }
        if (row == null) {
            throw error("对方不是你的好友");
        }
        long other = num(row, "friendId");
        r.store().table("imFriends").remove(row);
        r.store().table("imFriends").remove(friendRow(r, other, me));
        syncIm(r.store());
        return ok(null);
    }

    // ---- friend requests ----

    /**
     * addStatus 1 when we are friends now (already, or the other side had asked me first), 0 when
     * a request waits for the other side; asking again refreshes my pending request.
     */
    static Object sendRequest(Req r) {
        long me = me(r);
        long to = num(r.json(), "friendId");
        if (to == me) {
            throw error("不能添加自己为好友");
        }
        user(r, to);
        if (friendRow(r, me, to) != null) {
            return ok(map("addStatus", 1));
        }
        JsonObject theirs = pendingRequest(r, to, me);
        if (theirs != null) {
            theirs.addProperty("status", 1);
            theirs.addProperty("updateTime", now());
            befriend(r, me, to, str(r.json(), "remark"), str(theirs, "remark"), theirs);
            return ok(map("addStatus", 1));
        }
        JsonObject request = pendingRequest(r, me, to);
        if (request == null) {
            request = new JsonObject();
            request.addProperty("fromUserId", me);
            request.addProperty("toUserId", to);
            request.addProperty("status", 0);
            request.addProperty("createTime", now());
            r.store().insert("imFriendRequests", request);
        }
        String content = text(r.json(), "content").trim();
        request.addProperty("content", content);
        request.addProperty("remark", str(r.json(), "remark"));
        request.addProperty("source", num(r.json(), "source"));
        request.addProperty("sourceContent", str(r.json(), "sourceContent"));
        request.addProperty("isRead", false);
        request.addProperty("updateTime", now());
        if (!content.isEmpty()) {
            addGreeting(r, request, me, content);
        }
        return ok(map("addStatus", 0));
    }

    static void addGreeting(Req r, JsonObject request, long from, String content) {
        JsonObject g = new JsonObject();
        g.addProperty("requestId", num(request, "id"));
        g.addProperty("fromUserId", from);
        g.addProperty("toUserId", num(request, "fromUserId") == from ? num(request, "toUserId") : num(request, "fromUserId"));
        g.addProperty("content", content);
        g.addProperty("createTime", now());
        r.store().insert("imGreetings", g);
    }

    /** The requests I sent or received and have not deleted, newest first. */
    static List<JsonObject> myRequests(Req r, long me) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = r.store().table("imFriendRequests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i);
            if (num(row, "fromUserId") == me && !bool(row, "deletedByFrom")
                    || num(row, "toUserId") == me && !bool(row, "deletedByTo")) {
                out.add(row);
            }
        }
        return out;
    }

    static Map<String, Object> requestItem(Req r, JsonObject row, long me) {
        boolean received = num(row, "toUserId") == me;
        JsonObject peer = r.store().byId("users", received ? num(row, "fromUserId") : num(row, "toUserId"));
        return map("id", num(row, "id"), "fromUserId", num(row, "fromUserId"), "toUserId", num(row, "toUserId"),
                "content", str(row, "content"), "remark", received ? null : str(row, "remark"),
                "source", num(row, "source"), "sourceContent", str(row, "sourceContent"),
                "status", num(row, "status"), "isRead", !received || bool(row, "isRead"),
                "requestType", received ? 1 : 0, "createTime", str(row, "createTime"), "updateTime", str(row, "updateTime"),
                "nickName", str(peer, "nickName"), "profilePhoto", str(peer, "profilePhoto"), "gender", gender(peer));
    }

    static Object requestHistory(Req r) {
        long me = me(r);
        String search = r.param("search");
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : myRequests(r, me)) {
            Map<String, Object> item = requestItem(r, row, me);
            if (search == null || search.isEmpty() || String.valueOf(item.get("nickName")).contains(search)) {
                rows.add(item);
            }
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", Math.max(1, rows.size())));
    }

    /** The requests of the last three days. */
    static Object requestRecent(Req r) {
        long me = me(r);
        String since = time(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        String search = r.param("search");
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : myRequests(r, me)) {
            Map<String, Object> item = requestItem(r, row, me);
            if (text(row, "updateTime").compareTo(since) >= 0
                    && (search == null || search.isEmpty() || String.valueOf(item.get("nickName")).contains(search))) {
                rows.add(item);
            }
        }
        return ok(rows);
    }

    static JsonObject request(Req r, Object id, long me) {
        JsonObject row = r.store().byId("imFriendRequests", id);
        if (row == null || (num(row, "fromUserId") != me && num(row, "toUserId") != me)) {
            throw error("好友申请不存在");
        }
        return row;
    }

    static Object requestDetail(Req r) {
        long me = me(r);
        JsonObject row = request(r, r.path("requestId"), me);
        boolean received = num(row, "toUserId") == me;
        long peerId = received ? num(row, "fromUserId") : num(row, "toUserId");
        JsonObject peer = user(r, peerId);
        List<Object> groups = commonGroupList(r, me, peerId);
        JsonObject friend = friendRow(r, me, peerId);
        return ok(map("friendId", peerId, "nickName", str(peer, "nickName"), "profilePhoto", str(peer, "profilePhoto"),
                "introduction", str(peer, "introduction"), "isFriend", friend != null,
                "remark", friend != null ? str(friend, "remark") : received ? null : str(row, "remark"),
                "source", num(row, "source"), "sourceContent", str(row, "sourceContent"), "sourceType", received ? 1 : 0,
                "isPending", num(row, "status") == 0, "greetings", r.store().where("imGreetings", "requestId", num(row, "id")),
                "commonGroupCount", groups.size(), "commonGroups", groups, "posts", new ArrayList<>()));
    }

    static Object requestUnread(Req r) {
        long me = me(r);
        int count = 0;
        for (JsonObject row : myRequests(r, me)) {
            if (num(row, "toUserId") == me && num(row, "status") == 0 && !bool(row, "isRead")) {
                count++;
            }
        }
        return ok(count);
    }

    /** Only the receiver accepts, and only a pending request; remark is what I call the new friend. */
    static Object accept(Req r) {
        long me = me(r);
        JsonObject row = request(r, r.path("requestId"), me);
        if (num(row, "toUserId") != me) {
            throw error("只能处理发给你的好友申请");
        }
        if (num(row, "status") != 0) {
            throw error(num(row, "status") == 1 ? "已经是好友了" : "好友申请已过期");
        }
        row.addProperty("status", 1);
        row.addProperty("isRead", true);
        row.addProperty("updateTime", now());
        String remark = r.param("remark");
        befriend(r, me, num(row, "fromUserId"), remark == null ? null : remark.trim(), str(row, "remark"), row);
        return ok(null);
    }

    static Object markRead(Req r) {
        long me = me(r);
        JsonObject row = request(r, r.path("requestId"), me);
        if (num(row, "toUserId") == me) {
            row.addProperty("isRead", true);
        }
        return ok(null);
    }

    static Object deleteRequest(Req r) {
        long me = me(r);
        JsonObject row = request(r, r.path("requestId"), me);
        row.addProperty(num(row, "toUserId") == me ? "deletedByTo" : "deletedByFrom", true);
        return ok(null);
    }

    /** Either side adds a line while the request waits. */
    static Object replyGreeting(Req r) {
        long me = me(r);
        JsonObject row = request(r, num(r.json(), "requestId"), me);
        String content = text(r.json(), "content").trim();
        if (content.isEmpty()) {
            throw error("回复内容不能为空");
        }
        if (num(row, "status") != 0) {
            throw error("好友申请已处理");
        }
        addGreeting(r, row, me, content);
        row.addProperty("updateTime", now());
        if (num(row, "fromUserId") == me) {
            row.addProperty("isRead", false);
        }
        return ok(null);
    }

    // ---- groups ----

    static JsonObject group(Req r, String groupId, boolean required) {
        for (JsonObject g : r.store().where("imGroups", "groupId", groupId)) {
            if (num(g, "status") == 0) {
                return g;
            }
        }
        if (required) {
            throw error("群聊不存在或已解散");
        }
        return null;
    }

    static List<JsonObject> members(Req r, String groupId) {
        return r.store().where("imGroupMembers", "groupId", groupId);
    }

    static JsonObject member(Req r, String groupId, long userId) {
        for (JsonObject m : members(r, groupId)) {
            if (num(m, "userId") == userId) {
                return m;
            }
        }
        return null;
    }

    static JsonObject myMembership(Req r, JsonObject g) {
        JsonObject m = member(r, str(g, "groupId"), me(r));
        if (m == null) {
            throw error("你不是该群成员");
        }
        return m;
    }

    static JsonObject requireManager(Req r, JsonObject g) {
        JsonObject m = myMembership(r, g);
        if (num(m, "role") != OWNER && num(m, "role") != ADMIN) {
            throw error("仅群主和管理员可以操作");
        }
        return m;
    }

    static JsonObject requireOwner(Req r, JsonObject g) {
        JsonObject m = myMembership(r, g);
        if (num(m, "role") != OWNER) {
            throw error("仅群主可以操作");
        }
        return m;
    }

    static void addMember(Req r, JsonObject g, long userId, int role) {
        if (members(r, str(g, "groupId")).size() >= num(g, "maxMemberCount")) {
            throw error("群成员已满");
        }
        JsonObject m = new JsonObject();
        m.addProperty("groupId", str(g, "groupId"));
        m.addProperty("userId", userId);
        m.addProperty("role", role);
        m.addProperty("joinTime", now());
        r.store().insert("imGroupMembers", m);
    }

    static boolean muted(JsonObject m) {
        return text(m, "muteEndTime").compareTo(now()) > 0;
    }

    static Map<String, Object> groupBean(Req r, JsonObject g) {
        List<JsonObject> ms = members(r, str(g, "groupId"));
        int admins = 0;
        for (JsonObject m : ms) {
            admins += num(m, "role") == ADMIN ? 1 : 0;
        }
        return map("id", num(g, "id"), "groupId", str(g, "groupId"), "groupName", str(g, "groupName"),
                "avatar", str(g, "avatar"), "introduction", str(g, "introduction"), "notice", str(g, "notice"),
                "ownerId", num(g, "ownerId"), "ownerNameCard", str(r.store().byId("users", num(g, "ownerId")), "nickName"),
                "memberCount", ms.size(), "adminCount", admins,
                "maxMemberCount", num(g, "maxMemberCount"), "maxAdminCount", num(g, "maxAdminCount"),
                "joinApproval", bool(g, "joinApproval"), "searchable", bool(g, "searchable"),
                "muteAllMember", bool(g, "muteAllMember"), "adminModifyInfo", bool(g, "adminModifyInfo"),
                "newMemberViewHistory", bool(g, "newMemberViewHistory"), "status", num(g, "status"),
                "createTime", str(g, "createTime"), "updateTime", str(g, "updateTime"));
    }

    static Map<String, Object> memberBean(Req r, JsonObject m) {
        JsonObject u = r.store().byId("users", num(m, "userId"));
        boolean muted = muted(m);
        return map("id", num(m, "id"), "userId", num(m, "userId"), "role", num(m, "role"),
                "nickName", str(u, "nickName"), "profilePhoto", str(u, "profilePhoto"), "phone", str(u, "phone"),
                "gender", u != null && u.has("gender") ? u.get("gender").getAsInt() : 0,
                "groupNameCard", str(m, "groupNameCard"), "joinTime", str(m, "joinTime"), "isMuted", muted,
                "muteStartTime", muted ? str(m, "muteStartTime") : null, "muteEndTime", muted ? str(m, "muteEndTime") : null);
    }

    static Object myGroups(Req r) {
        long me = me(r);
        String name = r.param("groupName");
        List<Object> out = new ArrayList<>();
        for (JsonObject m : r.store().where("imGroupMembers", "userId", me)) {
            JsonObject g = group(r, str(m, "groupId"), false);
            if (g != null && (name == null || name.isEmpty() || text(g, "groupName").contains(name))) {
                out.add(groupBean(r, g));
            }
        }
        return ok(out);
    }

    /** I own the new group; the members I pick must be my friends. */
    static Object createGroup(Req r) {
        long me = me(r);
        String name = text(r.json(), "groupName").trim();
        if (name.isEmpty()) {
            throw error("群名称不能为空");
        }
        List<Long> userIds = ids(r, "userIds");
        for (long id : userIds) {
            if (id != me && friendRow(r, me, id) == null) {
                throw error("只能邀请好友入群");
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("groupName", name);
        for (String key : new String[]{"introduction", "avatar", "notice"}) {
            g.addProperty(key, str(r.json(), key));
        }
        g.addProperty("joinApproval", bool(r.json(), "joinApproval"));
        g.addProperty("searchable", bool(r.json(), "searchable"));
        g.addProperty("ownerId", me);
        g.addProperty("maxMemberCount", 500);
        g.addProperty("maxAdminCount", 10);
        g.addProperty("status", 0);
        g.addProperty("createTime", now());
        r.store().insert("imGroups", g);
        String groupId = str(r.json(), "imGroupId");
        g.addProperty("groupId", groupId == null || groupId.isEmpty() ? "GRP" + num(g, "id") : groupId);
        addMember(r, g, me, OWNER);
        for (long id : userIds) {
            if (id != me) {
                addMember(r, g, id, MEMBER);
            }
        }
        return ok(groupBean(r, g));
    }

    static Object groupInfo(Req r) {
        return ok(groupBean(r, group(r, r.path("groupId"), true)));
    }

    static Object memberInfo(Req r) {
        return ok(memberBean(r, myMembership(r, group(r, r.path("groupId"), true))));
    }

    /** Owner first, then admins, then members; role keeps one role, search matches nickname or card. */
    static Object members(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        String search = r.param("search");
        int role = r.intParam("role", 0);
        List<Object> out = new ArrayList<>();
        for (int wanted = OWNER; wanted <= MEMBER; wanted++) {
            for (JsonObject m : members(r, str(g, "groupId"))) {
                if (num(m, "role") != wanted || (role != 0 && role != wanted)) {
                    continue;
                }
                Map<String, Object> bean = memberBean(r, m);
                if (search == null || search.isEmpty() || String.valueOf(bean.get("nickName")).contains(search)
                        || text(m, "groupNameCard").contains(search)) {
                    out.add(bean);
                }
            }
        }
        return page(out, r.intParam("pageNum", 1), r.intParam("pageSize", Math.max(1, out.size())));
    }

    /** Owner and admins change the notice and the switches; admins change the profile only when adminModifyInfo. */
    static Object updateGroup(Req r) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        JsonObject mine = requireManager(r, g);
        JsonObject changes = new JsonObject();
        boolean profile = false;
        for (String key : new String[]{"groupName", "avatar", "introduction", "notice"}) {
            String value = str(r.json(), key);
            if (value != null) {
                if (key.equals("groupName") && value.trim().isEmpty()) {
                    throw error("群名称不能为空");
                }
                changes.addProperty(key, value.trim());
                profile |= !key.equals("notice");
            }
        }
        for (String key : new String[]{"muteAllMember", "searchable", "joinApproval", "newMemberViewHistory", "adminModifyInfo"}) {
            JsonElement value = r.json().get(key);
            if (value != null && !value.isJsonNull()) {
                changes.addProperty(key, value.getAsBoolean());
            }
        }
        if (profile && num(mine, "role") == ADMIN && !bool(g, "adminModifyInfo")) {
            throw error("仅群主可以修改群资料");
        }
        if (changes.has("adminModifyInfo") && num(mine, "role") != OWNER) {
            throw error("仅群主可以操作");
        }
        changes.entrySet().forEach(e -> g.add(e.getKey(), e.getValue()));
        g.addProperty("updateTime", now());
        return ok(null);
    }

    static Object updateNickname(Req r) {
        JsonObject m = myMembership(r, group(r, str(r.json(), "groupId"), true));
        m.addProperty("groupNameCard", text(r.json(), "groupNameCard").trim());
        return ok(null);
    }

    /**
     * Members invite friends; in a group that needs approval an ordinary member's invitation becomes
     * join requests (joinStatus 2), otherwise the invitees join (joinStatus 1).
     */
    static Object invite(Req r) {
        long me = me(r);
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        JsonObject mine = myMembership(r, g);
        List<Long> userIds = ids(r, "userIds");
        if (userIds.isEmpty()) {
            throw error("请选择要邀请的好友");
        }
        boolean approve = bool(g, "joinApproval") && num(mine, "role") == MEMBER;
        for (long id : userIds) {
            user(r, id);
            if (member(r, str(g, "groupId"), id) != null) {
                continue;
            }
            if (approve) {
                addJoinRequest(r, str(g, "groupId"), id, "由" + text(r.user(), "nickName") + "邀请", me);
            } else {
                addMember(r, g, id, MEMBER);
            }
        }
        return ok(map("groupId", str(g, "groupId"), "joinStatus", approve ? 2 : 1));
    }

    /** The members a manager may act on: the owner over admins and members, an admin over members. */
    static List<JsonObject> targets(Req r, JsonObject g, JsonObject mine, String what) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids(r, "userIds")) {
            JsonObject m = member(r, str(g, "groupId"), id);
            if (m == null) {
                throw error("该用户不是群成员");
            }
            if (num(m, "role") <= num(mine, "role")) {
                throw error("无权" + what + "该成员");
            }
            out.add(m);
        }
        if (out.isEmpty()) {
            throw error("请选择群成员");
        }
        return out;
    }

    static Object kick(Req r) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        r.store().table("imGroupMembers").removeAll(targets(r, g, requireManager(r, g), "移除"));
        return ok(null);
    }

    static Object setAdmins(Req r, boolean add) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        List<JsonObject> targets = targets(r, g, requireOwner(r, g), "设置");
        int admins = 0;
        for (JsonObject m : members(r, str(g, "groupId"))) {
            admins += num(m, "role") == ADMIN ? 1 : 0;
        }
        for (JsonObject m : targets) {
            if (add && num(m, "role") != ADMIN && ++admins > num(g, "maxAdminCount")) {
                throw error("管理员人数已达上限");
            }
        }
        for (JsonObject m : targets) {
            m.addProperty("role", add ? ADMIN : MEMBER);
        }
        return ok(null);
    }

    static Object transfer(Req r) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        JsonObject mine = requireOwner(r, g);
        long to = num(r.json(), "newOwner");
        JsonObject target = member(r, str(g, "groupId"), to);
        if (target == null || to == me(r)) {
            throw error("请选择一位群成员");
        }
        target.addProperty("role", OWNER);
        mine.addProperty("role", MEMBER);
        g.addProperty("ownerId", to);
        return ok(null);
    }

    /** seconds > 0 mutes for that long, 0 lifts the mute; same rank rule as kick. */
    static Object mute(Req r) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        long seconds = num(r.json(), "seconds");
        for (JsonObject m : targets(r, g, requireManager(r, g), "禁言")) {
            m.addProperty("muteStartTime", now());
            m.addProperty("muteEndTime", seconds > 0 ? time(System.currentTimeMillis() + seconds * 1000) : "");
        }
        return ok(null);
    }

    static Object mutedMembers(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        myMembership(r, g);
        List<Object> out = new ArrayList<>();
        for (JsonObject m : members(r, str(g, "groupId"))) {
            if (muted(m)) {
                out.add(memberBean(r, m));
            }
        }
        return ok(out);
    }

    static Object quit(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        JsonObject mine = myMembership(r, g);
        if (num(mine, "role") == OWNER) {
            throw error("群主请先转让群主或解散群聊");
        }
        r.store().table("imGroupMembers").remove(mine);
        return ok(null);
    }

    static Object dismiss(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        requireOwner(r, g);
        g.addProperty("status", 1);
        r.store().table("imGroupMembers").removeAll(members(r, str(g, "groupId")));
        return ok(null);
    }

    static void addJoinRequest(Req r, String groupId, long userId, String content, long inviterId) {
        for (JsonObject j : r.store().where("imGroupJoins", "groupId", groupId)) {
            if (num(j, "userId") == userId && num(j, "status") == 0) {
                return;
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("groupId", groupId);
        j.addProperty("userId", userId);
        j.addProperty("content", content);
        j.addProperty("inviterId", inviterId);
        j.addProperty("status", 0);
        j.addProperty("createTime", now());
        r.store().insert("imGroupJoins", j);
    }

    /** joinStatus 1: a member now (or already); 2: the request waits for a manager. */
    static int joinOrApply(Req r, JsonObject g, String content) {
        long me = me(r);
        if (member(r, str(g, "groupId"), me) != null) {
            return 1;
        }
        if (bool(g, "joinApproval")) {
            addJoinRequest(r, str(g, "groupId"), me, content, 0);
            return 2;
        }
        addMember(r, g, me, MEMBER);
        return 1;
    }

    static Object join(Req r) {
        JsonObject g = group(r, str(r.json(), "groupId"), true);
        return ok(map("groupId", str(g, "groupId"), "joinStatus", joinOrApply(r, g, text(r.json(), "content"))));
    }

    static Map<String, Object> joinItem(Req r, JsonObject j) {
        JsonObject u = r.store().byId("users", num(j, "userId"));
        JsonObject g = group(r, str(j, "groupId"), false);
        return map("id", num(j, "id"), "groupId", str(j, "groupId"), "groupName", str(g, "groupName"),
                "groupAvatar", str(g, "avatar"), "userId", num(j, "userId"), "nickName", str(u, "nickName"),
                "profilePhoto", str(u, "profilePhoto"), "content", str(j, "content"), "status", num(j, "status"));
    }

    static Object pendingJoins(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        requireManager(r, g);
        List<Object> out = new ArrayList<>();
        for (JsonObject j : r.store().where("imGroupJoins", "groupId", str(g, "groupId"))) {
            if (num(j, "status") == 0) {
                out.add(joinItem(r, j));
            }
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    static Object pendingJoinCount(Req r) {
        long me = me(r);
        int count = 0;
        for (JsonObject j : r.store().table("imGroupJoins")) {
            JsonObject m = member(r, str(j, "groupId"), me);
            if (num(j, "status") == 0 && m != null && num(m, "role") != MEMBER) {
                count++;
            }
        }
        return ok(count);
    }

    static Object myJoins(Req r) {
        String status = r.param("status");
        List<Object> out = new ArrayList<>();
        for (JsonObject j : r.store().where("imGroupJoins", "userId", me(r))) {
            if (status == null || status.isEmpty() || status.equals(str(j, "status"))) {
                out.add(joinItem(r, j));
            }
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    static Object decideJoin(Req r, int status) {
        JsonObject j = r.store().byId("imGroupJoins", r.path("requestId"));
        if (j == null) {
            throw error("申请不存在");
        }
        JsonObject g = group(r, str(j, "groupId"), true);
        requireManager(r, g);
        if (num(j, "status") != 0) {
            throw error("该申请已处理");
        }
        if (status == 1 && member(r, str(g, "groupId"), num(j, "userId")) == null) {
            addMember(r, g, num(j, "userId"), MEMBER);
        }
        j.addProperty("status", status);
        j.addProperty("handlerId", me(r));
        return ok(null);
    }

    /** The group's share code for members (kept until it expires, expiresAt in ms): a six-digit passcode and a link token. */
    static JsonObject share(Req r, JsonObject g) {
        myMembership(r, g);
        for (JsonObject s : r.store().where("imGroupShares", "groupId", str(g, "groupId"))) {
            if (num(s, "expiresAt") > System.currentTimeMillis()) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("groupId", str(g, "groupId"));
        String code;
        do {
            code = String.valueOf(100000 + r.store().random.nextInt(900000));
        } while (!r.store().where("imGroupShares", "password", code).isEmpty());
        s.addProperty("password", code);
        s.addProperty("token", r.store().randomHex(8));
        s.addProperty("expiresAt", System.currentTimeMillis() + SHARE_MS);
        return r.store().insert("imGroupShares", s);
    }

    static String shareLink(JsonObject s) {
        return "pgim://group/share/" + str(s, "token");
    }

    static Object sharePassword(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        JsonObject s = share(r, g);
        return ok(map("groupId", str(g, "groupId"), "password", str(s, "password"), "expiresAt", num(s, "expiresAt"),
                "shareText", "复制口令" + str(s, "password") + "，打开App加入群聊「" + str(g, "groupName") + "」"));
    }

    static Object shareQrcode(Req r) {
        JsonObject g = group(r, r.path("groupId"), true);
        JsonObject s = share(r, g);
        return ok(map("groupId", str(g, "groupId"), "qrCode", shareLink(s), "qrContent", shareLink(s),
                "expiresAt", num(s, "expiresAt"), "shareText", "邀请你加入群聊「" + str(g, "groupName") + "」 " + shareLink(s)));
    }

    /** Finds the link token or the passcode in the content; join also joins (or applies to join). */
    static Object shareParse(Req r, boolean join) {
        String content = text(r.json(), "content");
        JsonObject found = null;
        Matcher link = Pattern.compile("group/share/([0-9a-f]+)").matcher(content);
        if (link.find()) {
            found = first(r.store().where("imGroupShares", "token", link.group(1)));
        }
        Matcher code = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)").matcher(content);
        while (found == null && code.find()) {
            found = first(r.store().where("imGroupShares", "password", code.group(1)));
        }
        if (found == null) {
            throw error("未识别到有效的群口令或链接");
        }
        if (num(found, "expiresAt") <= System.currentTimeMillis()) {
            throw error("群口令已过期");
        }
        JsonObject g = group(r, str(found, "groupId"), true);
        long me = me(r);
        int status = join ? joinOrApply(r, g, "通过分享加入") : 0;
        boolean joined = member(r, str(g, "groupId"), me) != null;
        for (JsonObject j : r.store().where("imGroupJoins", "groupId", str(g, "groupId"))) {
            status = num(j, "userId") == me && num(j, "status") == 0 ? 2 : status;
        }
        return ok(map("groupId", str(g, "groupId"), "groupName", str(g, "groupName"), "avatar", str(g, "avatar"),
                "memberCount", members(r, str(g, "groupId")).size(), "expiresAt", num(found, "expiresAt"),
                "joined", joined, "joinStatus", joined ? 1 : status));
    }

    // ---- check-ins and solitaires (activities of a group, for its members) ----

    static JsonObject activity(Req r, String table, String id, String missing) {
        JsonObject a = r.store().byId(table, id);
        if (a == null || bool(a, "deleted")) {
            throw error(missing);
        }
        myMembership(r, group(r, str(a, "groupId"), true));
        return a;
    }

    /** Its creator or a manager of its group. */
    static void requireCreatorOrManager(Req r, JsonObject activity) {
        if (num(activity, "creatorId") != me(r)) {
            requireManager(r, group(r, str(activity, "groupId"), true));
        }
    }

    static Map<String, Object> checkinBean(Req r, JsonObject c) {
        long me = me(r);
        java.util.Set<Long> people = new java.util.HashSet<>();
        int myDays = 0;
        boolean checkedToday = false;
        for (JsonObject e : r.store().where("imCheckinEntries", "activityId", num(c, "id"))) {
            people.add(num(e, "userId"));
            if (num(e, "userId") == me) {
                myDays++;
                checkedToday |= today().equals(str(e, "checkinDate"));
            }
        }
        JsonObject creator = r.store().byId("users", num(c, "creatorId"));
        return map("checkinId", str(c, "id"), "groupId", str(c, "groupId"),
                "groupName", str(group(r, str(c, "groupId"), false), "groupName"),
                "title", str(c, "title"), "description", str(c, "description"), "exampleFormat", str(c, "exampleFormat"),
                "cover", str(c, "cover"), "startTime", str(c, "startTime"), "endTime", str(c, "endTime"), "kind", "checkin",
                "creatorId", str(c, "creatorId"), "creatorName", str(creator, "nickName"),
                "createTime", str(c, "createTime"), "updateTime", str(c, "updateTime"), "status", 0,
                "participantCount", people.size(), "checkedDays", myDays, "joined", myDays > 0, "checkedToday", checkedToday);
    }

    static Object checkinList(Req r) {
        JsonObject g = group(r, r.param("groupId"), true);
        myMembership(r, g);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : r.store().where("imCheckins", "groupId", str(g, "groupId"))) {
            if (!bool(c, "deleted")) {
                out.add(checkinBean(r, c));
            }
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    /** A member starts one; its creator or a manager edits it. */
    static Object saveCheckin(Req r, String id) {
        JsonObject body = r.json();
        String title = text(body, "title").trim();
        if (title.isEmpty()) {
            throw error("请填写打卡主题");
        }
        JsonObject c;
        if (id == null) {
            JsonObject g = group(r, str(body, "groupId"), true);
            myMembership(r, g);
            c = new JsonObject();
            c.addProperty("groupId", str(g, "groupId"));
            c.addProperty("creatorId", me(r));
            c.addProperty("createTime", now());
            r.store().insert("imCheckins", c);
        } else {
            c = activity(r, "imCheckins", id, "打卡活动不存在");
            requireCreatorOrManager(r, c);
        }
        c.addProperty("title", title);
        for (String key : new String[]{"description", "exampleFormat", "cover", "startTime", "endTime"}) {
            c.addProperty(key, str(body, key));
        }
        c.addProperty("updateTime", now());
        return ok(checkinBean(r, c));
    }

    static Object checkinDetail(Req r) {
        return ok(checkinBean(r, activity(r, "imCheckins", r.path("id"), "打卡活动不存在")));
    }

    static Object deleteCheckin(Req r) {
        JsonObject c = activity(r, "imCheckins", r.path("id"), "打卡活动不存在");
        requireCreatorOrManager(r, c);
        c.addProperty("deleted", true);
        return ok(null);
    }

    static Object checkinEntries(Req r) {
        JsonObject c = activity(r, "imCheckins", r.path("id"), "打卡活动不存在");
        List<Object> out = new ArrayList<>();
        for (JsonObject e : r.store().where("imCheckinEntries", "activityId", num(c, "id"))) {
            JsonObject u = r.store().byId("users", num(e, "userId"));
            out.add(map("entryId", str(e, "id"), "activityId", str(c, "id"), "userId", str(e, "userId"),
                    "nickName", str(u, "nickName"), "avatar", str(u, "profilePhoto"), "content", str(e, "content"),
                    "checkinDate", str(e, "checkinDate"), "images", e.get("images"), "createTime", str(e, "createTime"),
                    "consecutiveDays", num(e, "consecutiveDays")));
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    /** One check-in a day per member, within the activity's dates (yyyy-MM-dd prefixes). */
    static Object addCheckinEntry(Req r) {
        JsonObject c = activity(r, "imCheckins", r.path("id"), "打卡活动不存在");
        long me = me(r);
        String day = today();
        String start = text(c, "startTime");
        String end = text(c, "endTime");
        if (!start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0
                || !end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) {
            throw error("不在打卡时间内");
        }
        String yesterday = time(System.currentTimeMillis() - 24L * 3600 * 1000).substring(0, 10);
        long streak = 1;
        for (JsonObject e : r.store().where("imCheckinEntries", "activityId", num(c, "id"))) {
            if (num(e, "userId") == me && day.equals(str(e, "checkinDate"))) {
                throw error("今天已经打过卡了");
            }
            if (num(e, "userId") == me && yesterday.equals(str(e, "checkinDate"))) {
                streak = num(e, "consecutiveDays") + 1;
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("activityId", num(c, "id"));
        e.addProperty("userId", me);
        e.addProperty("content", text(r.json(), "content"));
        e.add("images", r.json().has("images") ? r.json().get("images") : new JsonArray());
        e.addProperty("checkinDate", day);
        e.addProperty("consecutiveDays", streak);
        e.addProperty("createTime", now());
        r.store().insert("imCheckinEntries", e);
        return ok(map("entryId", str(e, "id"), "consecutiveDays", streak));
    }

    static List<JsonObject> solitaireRows(Req r, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : r.store().where("imSolitaireEntries", "activityId", num(s, "id"))) {
            if (!bool(e, "deleted")) {
                out.add(e);
            }
        }
        return out;
    }

    static Map<String, Object> solitaireBean(Req r, JsonObject s) {
        List<String> names = new ArrayList<>();
        List<JsonObject> rows = solitaireRows(r, s);
        for (JsonObject e : rows) {
            names.add(text(r.store().byId("users", num(e, "userId")), "nickName"));
        }
        JsonObject creator = r.store().byId("users", num(s, "creatorId"));
        return map("solitaireId", str(s, "id"), "groupId", str(s, "groupId"), "title", str(s, "title"),
                "description", str(s, "description"), "exampleFormat", str(s, "exampleFormat"), "kind", "solitaire",
                "entryCount", rows.size(), "previewNames", names.subList(0, Math.min(3, names.size())),
                "initiatorName", str(creator, "nickName"), "initiatorAvatar", str(creator, "profilePhoto"),
                "creatorId", str(s, "creatorId"), "createTime", str(s, "createTime"), "updateTime", str(s, "updateTime"));
    }

    static Object solitaireList(Req r) {
        JsonObject g = group(r, r.param("groupId"), true);
        myMembership(r, g);
        List<Object> out = new ArrayList<>();
        for (JsonObject s : r.store().where("imSolitaires", "groupId", str(g, "groupId"))) {
            if (!bool(s, "deleted")) {
                out.add(solitaireBean(r, s));
            }
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    static Object createSolitaire(Req r) {
        JsonObject body = r.json();
        JsonObject g = group(r, str(body, "groupId"), true);
        myMembership(r, g);
        String title = text(body, "title").trim();
        if (title.isEmpty()) {
            throw error("请填写接龙主题");
        }
        JsonObject s = new JsonObject();
        s.addProperty("groupId", str(g, "groupId"));
        s.addProperty("title", title);
        s.addProperty("description", str(body, "description"));
        s.addProperty("exampleFormat", str(body, "exampleFormat"));
        s.addProperty("creatorId", me(r));
        s.addProperty("createTime", now());
        r.store().insert("imSolitaires", s);
        return ok(solitaireBean(r, s));
    }

    static Object solitaireDetail(Req r) {
        return ok(solitaireBean(r, activity(r, "imSolitaires", r.path("id"), "接龙不存在")));
    }

    static Object solitaireEntries(Req r) {
        JsonObject s = activity(r, "imSolitaires", r.path("id"), "接龙不存在");
        List<Object> out = new ArrayList<>();
        for (JsonObject e : solitaireRows(r, s)) {
            JsonObject u = r.store().byId("users", num(e, "userId"));
            out.add(map("entryId", str(e, "id"), "activityId", str(s, "id"), "userId", str(e, "userId"),
                    "nickName", str(u, "nickName"), "avatar", str(u, "profilePhoto"), "content", str(e, "content"),
                    "createTime", str(e, "createTime"), "updateTime", str(e, "updateTime")));
        }
        return page(out, 1, Math.max(1, out.size()));
    }

    /** Members append lines; a line is edited or deleted only by the member who wrote it. */
    static Object saveSolitaireEntry(Req r, String entryId) {
        JsonObject s = activity(r, "imSolitaires", r.path("id"), "接龙不存在");
        String content = text(r.json(), "content").trim();
        if (content.isEmpty()) {
            throw error("接龙内容不能为空");
        }
        JsonObject e = entryId == null ? new JsonObject() : ownEntry(r, s, entryId);
        if (entryId == null) {
            e.addProperty("activityId", num(s, "id"));
            e.addProperty("userId", me(r));
            e.addProperty("createTime", now());
            r.store().insert("imSolitaireEntries", e);
        }
        e.addProperty("content", content);
        e.addProperty("updateTime", now());
        return ok(map("entryId", str(e, "id")));
    }

    static JsonObject ownEntry(Req r, JsonObject s, String entryId) {
        JsonObject e = r.store().byId("imSolitaireEntries", entryId);
        if (e == null || bool(e, "deleted") || num(e, "activityId") != num(s, "id")) {
            throw error("接龙内容不存在");
        }
        if (num(e, "userId") != me(r)) {
            throw error("只能修改自己的接龙");
        }
        return e;
    }

    static Object deleteSolitaireEntry(Req r) {
        JsonObject e = ownEntry(r, activity(r, "imSolitaires", r.path("id"), "接龙不存在"), r.path("entryId"));
        e.addProperty("deleted", true);
        return ok(null);
    }

    // ---- calls ----

    static Map<String, Object> callBean(JsonObject c) {
        List<String> invitees = new ArrayList<>();
        c.getAsJsonArray("inviteeIds").forEach(e -> invitees.add(e.getAsString()));
        return map("callNo", str(c, "callNo"), "callType", num(c, "callType"), "sceneType", num(c, "sceneType"),
                "callerId", str(c, "callerId"), "calleeId", str(c, "calleeId"), "groupId", str(c, "groupId"),
                "inviteeIds", invitees, "roomId", str(c, "roomId"), "status", num(c, "status"));
    }

    static boolean inCall(JsonObject c, long userId) {
        if (num(c, "callerId") == userId) {
            return true;
        }
        for (JsonElement e : c.getAsJsonArray("inviteeIds")) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** sceneType 1 calls calleeId; 2 calls the inviteeIds that are members of groupId. */
    static Object startCall(Req r) {
        long me = me(r);
        JsonObject body = r.json();
        boolean group = num(body, "sceneType") == 2;
        JsonArray invitees = new JsonArray();
        if (group) {
            JsonObject g = group(r, str(body, "groupId"), true);
            myMembership(r, g);
            for (long id : ids(r, "inviteeIds")) {
                if (id != me && member(r, str(g, "groupId"), id) != null) {
                    invitees.add(id);
                }
            }
        } else {
            long callee = num(body, "calleeId");
            if (callee == me) {
                throw error("不能呼叫自己");
            }
            user(r, callee);
            invitees.add(callee);
        }
        if (invitees.isEmpty()) {
            throw error("请选择通话成员");
        }
        JsonObject c = new JsonObject();
        c.addProperty("callType", num(body, "callType") == 2 ? 2 : 1);
        c.addProperty("sceneType", group ? 2 : 1);
        c.addProperty("callerId", me);
        c.addProperty(group ? "groupId" : "calleeId", group ? str(body, "groupId") : invitees.get(0).getAsString());
        c.add("inviteeIds", invitees);
        c.add("leftIds", new JsonArray());
        c.addProperty("status", 0);
        c.addProperty("createTime", now());
        r.store().insert("imCalls", c);
        c.addProperty("callNo", "C" + num(c, "id"));
        c.addProperty("roomId", "room-" + r.store().randomHex(4));
        return ok(callBean(c));
    }

    static JsonObject call(Req r, boolean live) {
        JsonObject c = first(r.store().where("imCalls", "callNo", r.path("callNo")));
        if (c == null || !inCall(c, me(r))) {
            throw error("通话不存在");
        }
        if (live && num(c, "status") > 1) {
            throw error("通话已结束");
        }
        return c;
    }

    /** An invitee answers a ringing call; its duration counts from here. */
    static Object answerCall(Req r) {
        JsonObject c = call(r, true);
        if (num(c, "callerId") == me(r)) {
            throw error("主叫不能接听");
        }
        if (num(c, "status") == 0) {
            c.addProperty("status", 1);
            c.addProperty("answerMs", System.currentTimeMillis());
        }
        return ok(callBean(c));
    }

    /** An invitee leaves; the call ends when every invitee has left. */
    static Object leaveCall(Req r) {
        JsonObject c = call(r, true);
        c.getAsJsonArray("leftIds").add(me(r));
        if (c.getAsJsonArray("leftIds").size() >= c.getAsJsonArray("inviteeIds").size()) {
            end(c, num(c, "status") == 1 ? 2 : 6, "离开通话");
        }
        return ok(null);
    }

    static void end(JsonObject c, long status, String reason) {
        c.addProperty("status", status);
        c.addProperty("endReason", reason);
        c.addProperty("duration", c.has("answerMs") ? (System.currentTimeMillis() - num(c, "answerMs")) / 1000 : 0);
    }

    /**
     * The caller ends the record (end), an invitee reports how it ended (result), with a final status
     * 2..7. A call that never connected cannot have ended normally, and a connected one was not rejected.
     */
    static Object finishCall(Req r, boolean byCaller) {
        JsonObject c = call(r, true);
        if ((num(c, "callerId") == me(r)) != byCaller) {
            throw error(byCaller ? "只有主叫可以结束通话" : "主叫请使用结束接口");
        }
        long status = num(r.json(), "status");
        if (status < 2 || status > 7) {
            throw error("无效的通话状态");
        }
        if (num(c, "status") == 1 && status != 7) {
            status = 2;
        } else if (num(c, "status") == 0 && status == 2) {
            status = byCaller ? 3 : 6;
        }
        end(c, status, text(r.json(), "endReason"));
        return ok(null);
    }

    /** My calls, newest first, named by the other side (my remark first) or the group. */
    static Object callRecords(Req r) {
        long me = me(r);
        List<Object> out = new ArrayList<>();
        List<JsonObject> all = r.store().table("imCalls");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (!inCall(c, me)) {
                continue;
            }
            String peerName;
            if (num(c, "sceneType") == 2) {
                peerName = text(group(r, str(c, "groupId"), false), "groupName");
            } else {
                long peer = num(c, "callerId") == me ? num(c, "calleeId") : num(c, "callerId");
                JsonObject friend = friendRow(r, me, peer);
                peerName = friend != null && !text(friend, "remark").isEmpty() ? text(friend, "remark")
                        : text(r.store().byId("users", peer), "nickName");
            }
            out.add(map("callNo", str(c, "callNo"), "callType", num(c, "callType"), "createTime", str(c, "createTime"),
                    "duration", num(c, "duration"), "peerName", peerName, "status", num(c, "status")));
        }
        return ok(out);
    }
}

// Stand-in for the app's backend: the messages tab's notices and sessions. Notices (logistics 0,
// platform 1, after-sale 2) of the signed-in user: list per type, unread count, mark one read,
// mark all read; customer-service (Moor7) sessions of the user with their unread counts, and
// read-all; the customer-service chat with a shop (open a session, status, send, history newest
// first; the user's messages have senderType 1); chat wallpapers (the library, and each user's wallpaper per chat: chatType 1 C2C, 2
// group, targetId the peer or group); reports of a user or group (the type tree, submit);
// a group's favourites (chat images, videos and files its members keep: add once per message,
// list by type, removed by the one who added it or a manager);
// speech recognition (fails: no speech service here).
// Tables (seed-chat.json): notifications, moor7Sessions, moor7Messages, chatBackgroundLibrary, chatBackgrounds, complaintTypes, complaints,
// groupFavorites.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.MallRoutes.intv;
import static server.MallRoutes.lng;
import static server.MallRoutes.paged;

public class ChatRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/message/notification/list/{messageType}", ChatRoutes::notices);
        s.route("GET", "/api/message/notification/countUnread", ChatRoutes::unreadNotices);
        s.route("POST", "/api/message/notification/read/{id}", ChatRoutes::readNotice);
        s.route("POST", "/api/message/notification/readAll", ChatRoutes::readAllNotices);
        s.route("GET", "/api/moor7/sessions", ChatRoutes::sessions);
        s.route("GET", "/api/moor7/session/readAll", ChatRoutes::readAllSessions);
        s.route("POST", "/api/moor7/visitorSession/{shopId}", ChatRoutes::visitorSession);
        s.route("GET", "/api/moor7/sessionStatus/{shopId}", ChatRoutes::sessionStatus);
        s.route("POST", "/api/moor7/sendVisitorMessage", ChatRoutes::sendVisitorMessage);
        s.route("GET", "/api/moor7/messages/{shopId}", ChatRoutes::visitorMessages);
        s.route("GET", "/api/im/chat/background/library/list", r -> ok(r.store().table("chatBackgroundLibrary")));
        s.route("GET", "/api/im/chat/background/get", ChatRoutes::background);
        s.route("POST", "/api/im/chat/background/set", ChatRoutes::setBackground);
        s.route("POST", "/api/im/chat/background/remove", ChatRoutes::removeBackground);
        s.route("GET", "/api/im/complaintType/list", ChatRoutes::complaintTypes);
        s.route("POST", "/api/im/complaint/submit", ChatRoutes::submitComplaint);
        s.route("POST", "/api/im/group/favorite/add", ChatRoutes::addFavorite);
        s.route("GET", "/api/im/group/favorite/list", ChatRoutes::favorites);
        s.route("GET", "/api/im/group/favorite/exists", r -> {
            JsonObject f = favoriteOf(r, r.param("groupId"), r.param("msgId"));
            return ok(f == null ? null : lng(f, "id"));
        });
        s.route("POST", "/api/im/group/favorite/remove/{id}", ChatRoutes::removeFavorite);
        // The speech service behind these cannot be had here: recognition reports failure.
        s.route("POST", "/api/speech/recognize", r -> fail(500, "语音识别服务不可用"));
        s.route("POST", "/api/speech/recognize-url", r -> fail(500, "语音识别服务不可用"));
    }

    static List<JsonObject> noticesOf(Req r, Integer type) {
        long userId = lng(r.user(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : r.store().table("notifications")) {
            if (lng(n, "userId") == userId && (type == null || intv(n, "messageType") == type)) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "id")).reversed());
        return rows;
    }

    static Object notices(Req r) {
        return paged(noticesOf(r, r.intParam("messageType", 0)), r, 20);
    }

    static Object unreadNotices(Req r) {
        String type = r.param("messageType");
        int unread = 0;
        for (JsonObject n : noticesOf(r, type == null ? null : r.intParam("messageType", 0))) {
            if (!n.get("isRead").getAsBoolean()) {
                unread++;
            }
        }
        return ok(unread);
    }

    static Object readNotice(Req r) {
        for (JsonObject n : noticesOf(r, null)) {
            if (String.valueOf(lng(n, "id")).equals(r.path("id"))) {
                n.addProperty("isRead", true);
                return ok(null);
            }
        }
        return fail(500, "消息不存在");
    }

    static Object readAllNotices(Req r) {
        for (JsonObject n : noticesOf(r, null)) {
            n.addProperty("isRead", true);
        }
        return ok(null);
    }

    static List<JsonObject> sessionsOf(Req r) {
        return r.store().where("moor7Sessions", "userId", lng(r.user(), "id"));
    }

    static Object sessions(Req r) {
        List<JsonObject> rows = sessionsOf(r);
        rows.sort(Comparator.comparing((JsonObject s) -> s.get("updateTime").getAsString()).reversed());
        return paged(rows, r, 20);
    }

    static Object readAllSessions(Req r) {
        for (JsonObject s : sessionsOf(r)) {
            s.addProperty("unReadMsgCount", 0);
        }
        return ok(null);
    }

    /** The user's wallpaper row for one chat, or null. */
    static JsonObject backgroundRow(Req r, String chatType, String targetId) {
        long userId = lng(r.user(), "id");
        for (JsonObject row : r.store().table("chatBackgrounds")) {
            if (lng(row, "userId") == userId && String.valueOf(intv(row, "chatType")).equals(chatType)
                    && targetId != null && targetId.equals(row.get("targetId").getAsString())) {
                return row;
            }
        }
        return null;
    }

    static Object background(Req r) {
        JsonObject row = backgroundRow(r, r.param("chatType"), r.param("targetId"));
        return ok(row == null ? null : row.get("backgroundUrl").getAsString());
    }

    static Object setBackground(Req r) {
        String url = r.param("backgroundUrl");
        String targetId = r.param("targetId");
        if (url == null || url.isEmpty() || targetId == null || targetId.isEmpty()) {
            return fail(500, "参数错误");
        }
        String chatType = String.valueOf(r.intParam("chatType", 1));
        JsonObject row = backgroundRow(r, chatType, targetId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", lng(r.user(), "id"));
            row.addProperty("chatType", Integer.parseInt(chatType));
            row.addProperty("targetId", targetId);
            r.store().insert("chatBackgrounds", row);
        }
        row.addProperty("backgroundUrl", url);
        return ok(null);
    }

    static Object removeBackground(Req r) {
        JsonObject row = backgroundRow(r, r.param("chatType"), r.param("targetId"));
        if (row != null) {
            r.store().table("chatBackgrounds").remove(row);
        }
        return ok(null);
    }

    /** The report types under parentId (0: the top level). */
    static Object complaintTypes(Req r) {
        return ok(r.store().where("complaintTypes", "parentId", r.intParam("parentId", 0)));
    }

    static Object submitComplaint(Req r) {
        JsonObject body = r.json();
        String reason = body.has("complaintReason") ? body.get("complaintReason").getAsString().trim() : "";
        JsonObject type = r.store().byId("complaintTypes", lng(body, "secondComplaintType"));
        if (lng(body, "targetId") <= 0 || type == null || reason.isEmpty()) {
            return fail(500, "请选择举报类型并填写举报原因");
        }
        JsonObject row = body.deepCopy();
        row.addProperty("userId", lng(r.user(), "id"));
        row.addProperty("status", 0);
        r.store().insert("complaints", row);
        return ok(null);
    }

    static JsonObject shopOf(Req r, String shopId) {
        JsonObject shop = r.store().byId("shops", shopId);
        if (shop == null && "0".equals(shopId)) {
            // merchantId 0: the platform's own service (CustomerServiceActivity without a shop)
            shop = new JsonObject();
            shop.addProperty("id", 0);
            shop.addProperty("shopName", "平台");
        }
        if (shop == null) {
            throw new BackendServer.ApiError(500, "该店铺暂不支持客服功能");
        }
        return shop;
    }

    /** The user's session with a shop, opened on first contact. */
    static JsonObject session(Req r, JsonObject shop) {
        long userId = lng(r.user(), "id");
        for (JsonObject s : sessionsOf(r)) {
            if (lng(s, "shopId") == lng(shop, "id")) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("userId", userId);
        s.addProperty("shopId", lng(shop, "id"));
        s.addProperty("shopName", shop.get("shopName").getAsString());
        s.addProperty("shopLogo", shop.has("shopLogo") ? shop.get("shopLogo").getAsString() : "");
        s.addProperty("shopType", shop.has("shopType") ? intv(shop, "shopType") : 1);
        s.addProperty("content", "");
        s.addProperty("msgType", "text");
        s.addProperty("unReadMsgCount", 0);
        String now = SocialRoutes.now();
        s.addProperty("createTime", now);
        s.addProperty("updateTime", now);
        return r.store().insert("moor7Sessions", s);
    }

    static Object visitorSession(Req r) {
        return ok(lng(session(r, shopOf(r, r.path("shopId"))), "id"));
    }

    static Object sessionStatus(Req r) {
        JsonObject s = session(r, shopOf(r, r.path("shopId")));
        JsonObject status = new JsonObject();
        status.addProperty("agentName", s.get("shopName").getAsString() + "客服");
        status.addProperty("queueLength", 0);
        status.addProperty("createTime", s.get("createTime").getAsString());
        return ok(status);
    }

    static Object sendVisitorMessage(Req r) {
        JsonObject body = r.json();
        String content = body.has("content") ? body.get("content").getAsString() : "";
        if (content.trim().isEmpty()) {
            return fail(500, "消息内容不能为空");
        }
        JsonObject s = session(r, shopOf(r, String.valueOf(lng(body, "shopId"))));
        JsonObject m = new JsonObject();
        m.addProperty("userId", lng(r.user(), "id"));
        m.addProperty("shopId", lng(s, "shopId"));
        m.addProperty("senderType", 1);
        m.addProperty("msgType", body.has("msgType") ? body.get("msgType").getAsString() : "text");
        m.addProperty("content", content);
        String now = SocialRoutes.now();
        m.addProperty("createTime", now);
        m.addProperty("moor7MsgId", r.store().randomHex(8));
        r.store().insert("moor7Messages", m);
        s.addProperty("content", content);
        s.addProperty("msgType", m.get("msgType").getAsString());
        s.addProperty("senderType", 1);
        s.addProperty("updateTime", now);
        JsonObject data = new JsonObject();
        data.addProperty("moor7MsgId", m.get("moor7MsgId").getAsString());
        data.addProperty("messageStatus", true);
        return ok(data);
    }

    static Object visitorMessages(Req r) {
        long userId = lng(r.user(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store().table("moor7Messages")) {
            if (lng(m, "userId") == userId && String.valueOf(lng(m, "shopId")).equals(r.path("shopId"))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "id")).reversed());
        return paged(rows, r, 20);
    }

    // ---- group favourites ----

    /** The group's favourite of a message, for a member of the group; null when not kept. */
    static JsonObject favoriteOf(Req r, String groupId, String msgId) {
        SocialRoutes.myMembership(r, SocialRoutes.group(r, groupId, true));
        for (JsonObject f : r.store().where("groupFavorites", "groupId", groupId)) {
            if (Req.str(f, "msgId").equals(msgId)) {
                return f;
            }
        }
        return null;
    }

    static JsonObject favoriteBean(Req r, JsonObject f) {
        JsonObject bean = f.deepCopy();
        bean.addProperty("addUserName", Req.str(r.store().byId("users", lng(f, "addUserId")), "nickName"));
        JsonObject mine = SocialRoutes.member(r, Req.str(f, "groupId"), lng(r.user(), "id"));
        bean.addProperty("canRemove", lng(f, "addUserId") == lng(r.user(), "id")
                || mine != null && intv(mine, "role") != SocialRoutes.MEMBER);
        return bean;
    }

    static Object addFavorite(Req r) {
        JsonObject body = r.json();
        String msgId = Req.str(body, "msgId");
        if (msgId == null || msgId.isEmpty() || Req.str(body, "fileUrl") == null) {
            return fail(500, "收藏内容不能为空");
        }
        JsonObject f = favoriteOf(r, Req.str(body, "groupId"), msgId);
        if (f == null) {
            f = new JsonObject();
            for (String key : new String[]{"groupId", "msgId", "fileUrl", "fileName"}) {
                f.addProperty(key, Req.str(body, key));
            }
            f.addProperty("type", intv(body, "type"));
            f.addProperty("fileSize", lng(body, "fileSize"));
            f.addProperty("addUserId", lng(r.user(), "id"));
            f.addProperty("createTime", SocialRoutes.now());
            r.store().insert("groupFavorites", f);
        }
        return ok(favoriteBean(r, f));
    }

    /** Newest first; type is one type or several ("1,2"). */
    static Object favorites(Req r) {
        String groupId = r.param("groupId");
        SocialRoutes.myMembership(r, SocialRoutes.group(r, groupId, true));
        String types = "," + (r.param("type") == null ? "1,2,3" : r.param("type")) + ",";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : r.store().where("groupFavorites", "groupId", groupId)) {
            if (types.contains("," + intv(f, "type") + ",")) {
                rows.add(favoriteBean(r, f));
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject f) -> lng(f, "id")).reversed());
        return paged(rows, r, 20);
    }

    static Object removeFavorite(Req r) {
        JsonObject f = r.store().byId("groupFavorites", r.path("id"));
        if (f == null) {
            return fail(500, "收藏不存在");
        }
        SocialRoutes.myMembership(r, SocialRoutes.group(r, Req.str(f, "groupId"), true));
        if (!favoriteBean(r, f).get("canRemove").getAsBoolean()) {
            return fail(500, "只能移除自己的收藏");
        }
        r.store().table("groupFavorites").remove(f);
        return ok(null);
    }
}

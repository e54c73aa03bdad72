// Stand-in for the app's backend: the live room lists (community "Live" tab, featured lives on the
// home tab) and the goods a live room sells. Rooms are the "liveRooms" rows of the seed; a room's
// anchor comes from users (anchorId), its shop from shops (shopId) and its goods from goods
// (goodsIds). Both endpoints sit on the live host (https://csc.mall.example/api/live/...).
// The live's own endpoints (api host): room detail, likes, the gift catalogue, sending gifts from the
// viewer's pin-dou wallet. A room on air has a session row in liveRecords (seed-live.json) that
// counts its likes and the pin-dou its gifts brought in.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.Req.str;

public class LiveRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/live/room/list", LiveRoutes::roomList);
        s.route("GET", "/api/live/goods/list", LiveRoutes::goodsList);
        s.route("GET", "/api/live/room/detail/{trtcRoomId}", LiveRoutes::roomDetail);
        s.route("POST", "/api/live/addLike", LiveRoutes::addLike);
        s.route("GET", "/api/live/gifts/categories", r -> ok(r.store().table("liveGiftCategories")));
        s.route("GET", "/api/live/gifts", LiveRoutes::gifts);
        s.route("GET", "/api/live/pin-dou/wallet", LiveRoutes::wallet);
        s.route("POST", "/api/live/gifts/send", LiveRoutes::sendGift);
        s.route("GET", "/api/live/room/initLiveRoom", LiveRoutes::initLiveRoom);
        s.route("POST", "/api/live/room/start", LiveRoutes::startLive);
        s.route("GET", "/api/live/room/setting/users/{trtcRoomId}", LiveRoutes::roomUsers);
        s.route("POST", "/api/live/room/setting/mute/{trtcRoomId}", r -> changeRoomUser(r, true));
        s.route("POST", "/api/live/room/setting/unmute/{trtcRoomId}", r -> changeRoomUser(r, false));
        s.route("POST", "/api/live/room/setting/update/{trtcRoomId}", LiveRoutes::updateSetting);
        s.route("GET", "/api/live/room/setting/blockWord/{trtcRoomId}",
                r -> ok(userList(room(r.store(), r.path("trtcRoomId")), "blockWords")));
        s.route("POST", "/api/live/room/setting/blockWord/add/{trtcRoomId}", r -> changeBlockWord(r, true));
        s.route("POST", "/api/live/room/setting/blockWord/remove/{trtcRoomId}", r -> changeBlockWord(r, false));
        s.route("GET", "/api/live/background/list", r -> ok(r.store().table("liveBackgrounds")));
        s.route("GET", "/api/live/room/share/qrcode/{trtcRoomId}", LiveRoutes::shareCode);
        s.route("GET", "/api/live/room/lastRecord/{trtcRoomId}", LiveRoutes::lastRecord);
        s.route("POST", "/api/live/addShare", LiveRoutes::addShare);
        s.route("POST", "/api/live/reservation/create", LiveRoutes::createReservation);
        s.route("POST", "/api/live/reservation/update", LiveRoutes::updateReservation);
        s.route("POST", "/api/live/reservation/delete/{reservationId}", LiveRoutes::deleteReservation);
        s.route("POST", "/api/live/reservation/priority/{reservationId}", LiveRoutes::prioritizeReservation);
        s.route("GET", "/api/live/reservation/list", LiveRoutes::reservations);
        s.route("GET", "/api/live/reservation/detail/{reservationId}",
                r -> ok(reservationItem(r, reservation(r.store(), r.path("reservationId")))));
        s.route("GET", "/api/live/reservation/nearest/{anchorId}", LiveRoutes::nearestReservation);
        s.route("POST", "/api/live/reservation/user/subscribe", r -> subscribe(r, r.json().get("reservationId").getAsString(), true));
        s.route("POST", "/api/live/reservation/user/cancel/{id}", r -> subscribe(r, r.path("id"), false));
    }

    /** The room's latest session and what it brought in. */
    static Object lastRecord(Req r) {
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        JsonObject last = LiveSummaryRoutes.lastRecord(r.store(), room);
        if (last == null) {
            return ok(null);
        }
        Map<String, Object> answer = map(
                "id", last.get("id").getAsLong(),
                "roomId", room.get("id").getAsLong(),
                "trtcRoomId", str(room, "trtcRoomId"),
                "viewerCount", (long) num(last, "viewers"),
                "likeCount", (long) num(last, "likes"),
                "totalGiftCoins", (long) num(last, "giftDou"),
                "liveStatus", str(last, "endTime") == null && bool(room, "liveStatus"));
        answer.putAll(LiveSummaryRoutes.sessionStats(r.store(), last));
        return ok(answer);
    }

    /** The room's share link, which the app turns into a passcode viewers paste to join. */
    static Object shareCode(Req r) {
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        String link = "pglive://room/share/" + str(room, "trtcRoomId");
        return ok(map("trtcRoomId", str(room, "trtcRoomId"), "qrContent", link, "qrCode", link));
    }

    static Object addShare(Req r) {
        r.user();
        JsonObject room = room(r.store(), r.param("liveId"));
        room.addProperty("shareCount", (long) num(room, "shareCount") + 1);
        return ok(null);
    }

    // ---- live notices (reservations): an anchor announces a coming live, viewers subscribe ----

    static JsonObject reservation(Store store, String id) {
        JsonObject row = store.byId("liveReservations", id);
        if (row == null) {
            throw new BackendServer.ApiError(500, "预约不存在");
        }
        return row;
    }

    /** The signed-in anchor's own reservation; 500 for another's. */
    static JsonObject ownReservation(Req r, String id) {
        JsonObject row = reservation(r.store(), id);
        if (!str(row, "userId").equals(str(r.user(), "id"))) {
            throw new BackendServer.ApiError(500, "无权限操作");
        }
        return row;
    }

    static boolean expired(JsonObject row) {
        String end = str(row, "expireTime") != null ? str(row, "expireTime") : str(row, "reservationTime");
        return end != null && end.compareTo(java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) < 0;
    }

    static Map<String, Object> reservationItem(Req r, JsonObject row) {
        JsonObject anchor = r.store().byId("users", str(row, "userId"));
        JsonObject me = r.userOrNull();
        com.google.gson.JsonArray subscribers = row.has("subscribers") ? row.getAsJsonArray("subscribers") : new com.google.gson.JsonArray();
        List<JsonObject> rooms = r.store().where("liveRooms", "anchorId", str(row, "userId"));
        return map(
                "id", row.get("id").getAsLong(),
                "userId", row.get("userId").getAsLong(),
                "nickName", anchor == null ? null : str(anchor, "nickName"),
                "userAvatar", anchor == null ? null : str(anchor, "headUrl"),
                "trtcRoomId", rooms.isEmpty() ? null : str(rooms.get(0), "trtcRoomId"),
                "reservationContent", str(row, "reservationContent"),
                "reservationTime", str(row, "reservationTime"),
                "expireTime", str(row, "expireTime"),
                "repeatWeekdays", row.get("repeatWeekdays"),
                "redPacketId", row.has("redPacketId") && !row.get("redPacketId").isJsonNull() ? row.get("redPacketId").getAsLong() : 0L,
                "createTime", str(row, "createTime"),
                "isPriority", bool(row, "isPriority"),
                "isExpired", expired(row),
                "subscriberCount", subscribers.size(),
                "subscribed", me != null && subscribers.contains(new com.google.gson.JsonPrimitive(me.get("id").getAsLong())));
    }

    static Object createReservation(Req r) {
        JsonObject user = r.user();
        if (!bool(user, "isLiveRoom")) {
            throw new BackendServer.ApiError(500, "当前账号暂未开通直播权限");
        }
        JsonObject body = r.json();
        String content = str(body, "reservationContent");
        String time = str(body, "reservationTime");
        if (content == null || content.trim().isEmpty() || time == null || time.trim().isEmpty()) {
            throw new BackendServer.ApiError(500, "预约内容和时间不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("id").getAsLong());
        row.addProperty("reservationContent", content.trim());
        row.addProperty("reservationTime", time.trim());
        row.add("expireTime", body.has("expireTime") ? body.get("expireTime") : com.google.gson.JsonNull.INSTANCE);
        row.add("repeatWeekdays", body.has("repeatWeekdays") ? body.get("repeatWeekdays") : new com.google.gson.JsonArray());
        row.add("redPacketId", body.has("redPacketId") ? body.get("redPacketId") : com.google.gson.JsonNull.INSTANCE);
        row.addProperty("createTime", java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.add("subscribers", new com.google.gson.JsonArray());
        return ok(r.store().insert("liveReservations", row).get("id").getAsLong());
    }

    static Object updateReservation(Req r) {
        JsonObject body = r.json();
        JsonObject row = ownReservation(r, str(body, "id"));
        String content = str(body, "reservationContent");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(500, "预约内容不能为空");
        }
        row.addProperty("reservationContent", content.trim());
        if (body.has("redPacketId")) {
            row.add("redPacketId", body.get("redPacketId"));
        }
        return ok(null);
    }

    static Object deleteReservation(Req r) {
        JsonObject row = ownReservation(r, r.path("reservationId"));
        r.store().table("liveReservations").remove(row);
        return ok(null);
    }

    /** One reservation of the anchor is shown first; setting it clears the others. */
    static Object prioritizeReservation(Req r) {
        JsonObject row = ownReservation(r, r.path("reservationId"));
        for (JsonObject other : r.store().where("liveReservations", "userId", str(row, "userId"))) {
            other.addProperty("isPriority", other == row);
        }
        return ok(null);
    }

    /** The signed-in anchor's reservations, the priority one first, then by time. */
    static Object reservations(Req r) {
        List<JsonObject> rows = r.store().where("liveReservations", "userId", str(r.user(), "id"));
        rows.sort((a, b) -> bool(a, "isPriority") != bool(b, "isPriority") ? (bool(a, "isPriority") ? -1 : 1)
                : String.valueOf(str(a, "reservationTime")).compareTo(String.valueOf(str(b, "reservationTime"))));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject row : rows) {
            items.add(reservationItem(r, row));
        }
        return page(items, r.intParam("pageNum", 1), r.intParam("pageSize", 100));
    }

    /** The anchor's next reservation not yet over (the priority one when there is one), or none. */
    static Object nearestReservation(Req r) {
        JsonObject best = null;
        for (JsonObject row : r.store().where("liveReservations", "userId", r.path("anchorId"))) {
            if (expired(row)) {
                continue;
            }
            if (best == null || bool(row, "isPriority") && !bool(best, "isPriority")
                    || bool(row, "isPriority") == bool(best, "isPriority")
                    && str(row, "reservationTime").compareTo(str(best, "reservationTime")) < 0) {
                best = row;
            }
        }
        return ok(best == null ? null : reservationItem(r, best));
    }

    static Object subscribe(Req r, String reservationId, boolean on) {
        long me = r.user().get("id").getAsLong();
        JsonObject row = reservation(r.store(), reservationId);
        if (!row.has("subscribers")) {
            row.add("subscribers", new com.google.gson.JsonArray());
        }
        com.google.gson.JsonArray subscribers = row.getAsJsonArray("subscribers");
        subscribers.remove(new com.google.gson.JsonPrimitive(me));
        if (on) {
            subscribers.add(me);
        }
        return ok(null);
    }

    /** The room, when the signed-in user is its anchor; 500 otherwise. */
    static JsonObject ownRoom(Req r) {
        JsonObject me = r.user();
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        if (!str(room, "anchorId").equals(str(me, "id"))) {
            throw new BackendServer.ApiError(500, "无权限操作");
        }
        return room;
    }

    /** The anchor's settings: each given part's fields replace the room's (config also renames it). */
    static Object updateSetting(Req r) {
        JsonObject room = ownRoom(r);
        JsonObject body = r.json();
        for (String part : new String[]{"config", "preSetting", "postSetting"}) {
            if (!body.has(part) || !body.get(part).isJsonObject()) {
                continue;
            }
            if (!room.has(part)) {
                room.add(part, new JsonObject());
            }
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject(part).entrySet()) {
                room.getAsJsonObject(part).add(e.getKey(), e.getValue());
            }
        }
        JsonObject config = room.has("config") ? room.getAsJsonObject("config") : new JsonObject();
        for (String field : new String[]{"roomName", "roomTitle", "roomCover", "roomDesc"}) {
            if (str(config, field) != null) {
                room.addProperty(field, str(config, field));
            }
        }
        return ok(null);
    }

    static Object changeBlockWord(Req r, boolean add) {
        JsonObject room = ownRoom(r);
        String word = r.param("word") == null ? "" : r.param("word").trim();
        if (word.isEmpty()) {
            throw new BackendServer.ApiError(500, "屏蔽词不能为空");
        }
        com.google.gson.JsonArray words = userList(room, "blockWords");
        words.remove(new com.google.gson.JsonPrimitive(word));
        if (add) {
            words.add(word);
        }
        return ok(null);
    }

    /**
     * A room's user list of one type (1 invisible to, 2 partly visible to, 3 blacklist, 4 muted,
     * 5 admins), kept in the room row as userLists[type] = [{userId, createTime}]; its blocked
     * words are the list "blockWords".
     */
    static com.google.gson.JsonArray userList(JsonObject room, String listType) {
        if (!room.has("userLists")) {
            room.add("userLists", new JsonObject());
        }
        JsonObject lists = room.getAsJsonObject("userLists");
        if (!lists.has(listType)) {
            lists.add(listType, new com.google.gson.JsonArray());
        }
        return lists.getAsJsonArray(listType);
    }

    static Object roomUsers(Req r) {
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        String nickname = r.param("nickname");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : userList(room, String.valueOf(r.intParam("listType", 0)))) {
            JsonObject user = r.store().byId("users", str(e.getAsJsonObject(), "userId"));
            String name = user == null ? null : str(user, "nickName");
            if (nickname != null && !nickname.isEmpty() && (name == null || !name.contains(nickname))) {
                continue;
            }
            rows.add(map("userId", e.getAsJsonObject().get("userId").getAsLong(), "nickname", name,
                    "avatar", user == null ? null : str(user, "headUrl"),
                    "createTime", str(e.getAsJsonObject(), "createTime")));
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    /** The room's anchor (or one of its admins) adds a user to a list or takes them off it. */
    static Object changeRoomUser(Req r, boolean add) {
        JsonObject me = r.user();
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        boolean admin = false;
        for (JsonElement e : userList(room, "5")) {
            admin |= str(e.getAsJsonObject(), "userId").equals(str(me, "id"));
        }
        if (!str(room, "anchorId").equals(str(me, "id")) && !admin) {
            throw new BackendServer.ApiError(500, "无权限操作");
        }
        String userId = r.param("userId");
        if (userId == null || r.store().byId("users", userId) == null) {
            throw new BackendServer.ApiError(500, "用户不存在");
        }
        com.google.gson.JsonArray list = userList(room, String.valueOf(r.intParam("listType", 0)));
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i).getAsJsonObject(), "userId").equals(userId)) {
                list.remove(i);
            }
        }
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(userId));
            row.addProperty("createTime", Store.now());
            list.add(row);
        }
        return ok(null);
    }

    /** The signed-in anchor's room; 500 for an account without live permission or a room. */
    static JsonObject anchorRoom(Req r) {
        JsonObject user = r.user();
        if (!bool(user, "isLiveRoom")) {
            throw new BackendServer.ApiError(500, "当前账号暂未开通直播权限");
        }
        List<JsonObject> rooms = r.store().where("liveRooms", "anchorId", str(user, "id"));
        if (rooms.isEmpty()) {
            throw new BackendServer.ApiError(500, "直播间不存在");
        }
        return rooms.get(0);
    }

    /** What the anchor's prepare screen starts from: the room and its settings. */
    static Object initLiveRoom(Req r) {
        JsonObject room = anchorRoom(r);
        JsonObject config = room.has("config") ? room.getAsJsonObject("config").deepCopy() : new JsonObject();
        config.addProperty("roomId", room.get("id").getAsLong());
        config.addProperty("trtcRoomId", str(room, "trtcRoomId"));
        config.addProperty("roomName", str(room, "roomName"));
        config.addProperty("roomTitle", str(room, "roomTitle"));
        config.addProperty("roomCover", str(room, "roomCover"));
        config.addProperty("roomDesc", str(room, "roomDesc"));
        return ok(map(
                "liveRoom", map(
                        "id", room.get("id").getAsLong(),
                        "anchorId", room.get("anchorId").getAsLong(),
                        "shopId", room.has("shopId") ? room.get("shopId").getAsLong() : null,
                        "groupId", str(room, "groupId"),
                        "trtcRoomId", str(room, "trtcRoomId"),
                        "roomType", (int) num(room, "roomType"),
                        "liveStatus", bool(room, "liveStatus")),
                "config", config,
                "preSetting", room.has("preSetting") ? room.get("preSetting") : new JsonObject(),
                "postSetting", room.has("postSetting") ? room.get("postSetting") : new JsonObject()));
    }

    /**
     * The anchor goes on air: a session of this live opens (one still open, whose end never came,
     * ends now), and the credentials to push with.
     */
    static Object startLive(Req r) {
        JsonObject room = anchorRoom(r);
        JsonObject open = currentRecord(r.store(), room);
        if (open != null) {
            open.addProperty("endTime", SocialRoutes.now());
        }
        room.addProperty("liveStatus", true);
        JsonObject record = new JsonObject();
        record.addProperty("roomId", room.get("id").getAsLong());
        record.addProperty("trtcRoomId", str(room, "trtcRoomId"));
        record.addProperty("anchorId", room.get("anchorId").getAsLong());
        record.addProperty("startTime", SocialRoutes.now());
        record.add("endTime", com.google.gson.JsonNull.INSTANCE);
        r.store().insert("liveRecords", record);
        JsonObject sig = new JsonObject();
        sig.addProperty("userId", str(room, "anchorId"));
        sig.addProperty("roomId", str(room, "trtcRoomId"));
        return ok(map(
                "trtcRoomId", str(room, "trtcRoomId"),
                "groupId", str(room, "groupId"),
                "recordId", record.get("id").getAsLong(),
                "sdkAppId", 1400000001L,
                "userSig", r.store().sign(sig)));
    }

    /** A copy of one row of the server's state, or null; for tests. */
    public static JsonObject row(BackendServer s, String table, Object id) {
        synchronized (s.store) {
            JsonObject row = s.store.byId(table, id);
            return row == null ? null : row.deepCopy();
        }
    }

    /** The room by its TRTC room id or its numeric id; 500 when there is none. */
    static JsonObject room(Store store, String id) {
        for (JsonObject room : store.table("liveRooms")) {
            if (String.valueOf(id).equals(str(room, "trtcRoomId")) || String.valueOf(id).equals(str(room, "id"))) {
                return room;
            }
        }
        throw new BackendServer.ApiError(500, "直播间不存在");
    }

    /** The session of a room on air (the record without an end), or null. */
    static JsonObject currentRecord(Store store, JsonObject room) {
        if (!bool(room, "liveStatus")) {
            return null;
        }
        for (JsonObject record : store.where("liveRecords", "roomId", str(room, "id"))) {
            if (str(record, "endTime") == null) {
                return record;
            }
        }
        return null;
    }

    static Object roomDetail(Req r) {
        JsonObject room = room(r.store(), r.path("trtcRoomId"));
        JsonObject record = currentRecord(r.store(), room);
        return ok(map(
                "roomId", room.get("id").getAsLong(),
                "trtcRoomId", str(room, "trtcRoomId"),
                "groupId", str(room, "groupId"),
                "anchorId", room.get("anchorId").getAsLong(),
                "liveStatus", bool(room, "liveStatus"),
                "recordId", record == null ? 0L : record.get("id").getAsLong(),
                "viewerCount", (int) num(room, "viewerCount"),
                "maxViewerCount", (int) num(room, "maxViewerCount"),
                "config", room.has("config") ? room.get("config") : new JsonObject(),
                "preSetting", room.has("preSetting") ? room.get("preSetting") : new JsonObject(),
                "postSetting", room.has("postSetting") ? room.get("postSetting") : new JsonObject()));
    }

    /** One like from a signed-in viewer: the room's total and its session's count go up. */
    static Object addLike(Req r) {
        r.user();
        JsonObject room = room(r.store(), r.param("liveId"));
        room.addProperty("likeCount", (long) num(room, "likeCount") + 1);
        JsonObject record = currentRecord(r.store(), room);
        if (record != null) {
            record.addProperty("likes", (long) num(record, "likes") + 1);
        }
        return ok(null);
    }

    /** The gifts of a category (all gifts without one), by price. */
    static Object gifts(Req r) {
        String category = r.param("categoryId");
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject gift : r.store().table("liveGifts")) {
            if (category == null || category.isEmpty() || category.equals(str(gift, "categoryId"))) {
                gifts.add(gift);
            }
        }
        gifts.sort((a, b) -> Double.compare(num(a, "coins"), num(b, "coins")));
        return ok(gifts);
    }

    /** The signed-in user's wallet; a user without one has an empty wallet. */
    static JsonObject walletOf(Store store, JsonObject user) {
        List<JsonObject> rows = store.where("pinDouWallets", "userId", str(user, "id"));
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", user.get("id").getAsLong());
        wallet.addProperty("balance", 0);
        return store.insert("pinDouWallets", wallet);
    }

    static Object wallet(Req r) {
        JsonObject user = r.user();
        JsonObject wallet = walletOf(r.store(), user);
        return ok(map("balance", (long) num(wallet, "balance"), "status", 1, "userName", str(user, "nickName")));
    }

    /**
     * A gift to the room's current session, paid from the sender's wallet. The same requestId
     * answers the order it already made without charging again.
     */
    static Object sendGift(Req r) {
        JsonObject user = r.user();
        JsonObject body = r.json();
        String requestId = str(body, "requestId");
        for (JsonObject order : r.store().where("liveGiftOrders", "requestId", requestId)) {
            if (requestId != null && str(order, "userId").equals(str(user, "id"))) {
                return giftOrderAnswer(order);
            }
        }
        JsonObject gift = r.store().byId("liveGifts", str(body, "giftId"));
        if (gift == null) {
            throw new BackendServer.ApiError(500, "礼物不存在");
        }
        int quantity = (int) num(body, "quantity");
        if (quantity <= 0) {
            throw new BackendServer.ApiError(500, "礼物数量错误");
        }
        JsonObject room = room(r.store(), str(body, "roomId"));
        JsonObject record = currentRecord(r.store(), room);
        if (record == null || !str(record, "id").equals(str(body, "liveRecordId"))) {
            throw new BackendServer.ApiError(500, "直播已结束");
        }
        JsonObject wallet = walletOf(r.store(), user);
        long total = (long) num(gift, "coins") * quantity;
        long balance = (long) num(wallet, "balance");
        if (balance < total) {
            throw new BackendServer.ApiError(500, "拼豆余额不足");
        }
        wallet.addProperty("balance", balance - total);
        record.addProperty("giftDou", (long) num(record, "giftDou") + total);
        JsonObject order = new JsonObject();
        order.addProperty("giftOrderNo", "G" + Store.now() + r.store().randomHex(3));
        order.addProperty("requestId", requestId);
        order.addProperty("userId", user.get("id").getAsLong());
        order.addProperty("roomId", room.get("id").getAsLong());
        order.addProperty("liveRecordId", record.get("id").getAsLong());
        order.addProperty("giftId", gift.get("id").getAsLong());
        order.addProperty("quantity", quantity);
        order.addProperty("totalDou", total);
        order.addProperty("balanceAfter", balance - total);
        return giftOrderAnswer(r.store().insert("liveGiftOrders", order));
    }

    static Object giftOrderAnswer(JsonObject order) {
        return ok(map(
                "giftOrderNo", str(order, "giftOrderNo"),
                "liveRecordId", order.get("liveRecordId").getAsLong(),
                "totalDou", order.get("totalDou").getAsLong(),
                "balanceAfter", order.get("balanceAfter").getAsLong()));
    }

    /**
     * Rooms on air first, then the others, each group in seed order. roomType keeps the rooms of
     * that type and isRecommend=true the recommended ones; pageNum/pageSize page the result.
     */
    static Object roomList(Req r) {
        String roomType = r.param("roomType");
        boolean recommendedOnly = "true".equals(r.param("isRecommend"));
        List<Map<String, Object>> onAir = new ArrayList<>();
        List<Map<String, Object>> offAir = new ArrayList<>();
        for (JsonObject room : r.store().table("liveRooms")) {
            if (roomType != null && !roomType.isEmpty() && !roomType.equals(str(room, "roomType"))) {
                continue;
            }
            if (recommendedOnly && !bool(room, "isRecommend")) {
                continue;
            }
            (bool(room, "liveStatus") ? onAir : offAir).add(roomItem(r.store(), room));
        }
        onAir.addAll(offAir);
        return page(onAir, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    /** The goods of the room trtcRoomId, paged; the page is sent as rows and as data. */
    static Object goodsList(Req r) {
        List<JsonObject> rooms = r.store().where("liveRooms", "trtcRoomId", r.param("trtcRoomId"));
        List<Map<String, Object>> items = new ArrayList<>();
        if (!rooms.isEmpty()) {
            JsonObject room = rooms.get(0);
            String recommended = str(room, "recommendGoodsId");
            String keywords = r.param("keywords");
            for (JsonObject goods : roomGoods(r.store(), room)) {
                String name = str(goods, "goodsName");
                if (keywords != null && !keywords.isEmpty() && (name == null || !name.contains(keywords))) {
                    continue;
                }
                if (r.param("goodsTypeId") != null && !r.param("goodsTypeId").equals(str(goods, "categoryId"))) {
                    continue;
                }
                double price = num(goods, "goodsPrice");
                String id = str(goods, "id");
                items.add(map(
                        "id", goods.get("id").getAsLong(),
                        "goodsId", goods.get("id").getAsLong(),
                        "name", name,
                        "goodsName", name,
                        "minPrice", price,
                        "maxPrice", maxSkuPrice(goods, price),
                        "goodsPrice", price,
                        "sales", (int) num(goods, "sales"),
                        "goodsSales", (int) num(goods, "sales"),
                        "goodsInventory", (int) num(goods, "stock"),
                        "shopId", str(goods, "shopId"),
                        "imgUrl", str(goods, "goodsPic"),
                        "goodsPic", str(goods, "goodsPic"),
                        "isRecommend", id != null && id.equals(recommended),
                        "putAway", "1"));
            }
        }
        Map<String, Object> answer = page(items, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        answer.put("data", answer.get("rows"));
        return answer;
    }

    /** A room in the LiveRoomItem shape, with its anchor, shop and goods filled in. */
    static Map<String, Object> roomItem(Store store, JsonObject room) {
        JsonObject anchor = store.byId("users", str(room, "anchorId"));
        JsonObject shop = store.byId("shops", str(room, "shopId"));
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (JsonObject goods : roomGoods(store, room)) {
            goodsList.add(map(
                    "id", goods.get("id").getAsLong(),
                    "goodsId", goods.get("id").getAsLong(),
                    "goodsName", str(goods, "goodsName"),
                    "goodsPic", str(goods, "goodsPic"),
                    "goodsPrice", num(goods, "goodsPrice"),
                    "goodsOriginalPrice", num(goods, "goodsOriginalPrice"),
                    "goodsSales", (int) num(goods, "sales"),
                    "shopId", goods.get("shopId").getAsLong()));
        }
        Map<String, Object> item = map(
                "id", room.get("id").getAsLong(),
                "trtcRoomId", str(room, "trtcRoomId"),
                "groupId", str(room, "groupId"),
                "roomName", str(room, "roomName"),
                "roomTitle", str(room, "roomTitle"),
                "roomCover", str(room, "roomCover"),
                "roomDesc", str(room, "roomDesc"),
                "roomType", (int) num(room, "roomType"),
                "liveStatus", bool(room, "liveStatus"),
                "enterRoomStatus", bool(room, "liveStatus"),
                "viewerCount", (int) num(room, "viewerCount"),
                "likeCount", (int) num(room, "likeCount"),
                "anchorId", room.get("anchorId").getAsLong(),
                "anchorName", anchor == null ? null : str(anchor, "nickName"),
                "anchorAvatar", anchor == null ? null : str(anchor, "headUrl"),
                "goodsList", goodsList);
        if (shop != null) {
            item.put("shopId", shop.get("id").getAsLong());
            item.put("shopName", str(shop, "shopName"));
            item.put("shopLogo", str(shop, "shopLogo"));
        }
        return item;
    }

    static List<JsonObject> roomGoods(Store store, JsonObject room) {
        List<JsonObject> goods = new ArrayList<>();
        if (room.has("goodsIds") && room.get("goodsIds").isJsonArray()) {
            for (JsonElement id : room.getAsJsonArray("goodsIds")) {
                JsonObject row = store.byId("goods", id.getAsString());
                if (row != null) {
                    goods.add(row);
                }
            }
        }
        // and those its anchor picked for its lives (LiveCommerceRoutes)
        for (JsonObject pick : store.where("commerceSelections", "userId", str(room, "anchorId"))) {
            JsonObject row = store.byId("goods", str(pick, "goodsId"));
            if (row != null && !goods.contains(row)) {
                goods.add(row);
            }
        }
        return goods;
    }

    static double maxSkuPrice(JsonObject goods, double fallback) {
        double max = fallback;
        if (goods.has("skus") && goods.get("skus").isJsonArray()) {
            for (JsonElement sku : goods.getAsJsonArray("skus")) {
                max = Math.max(max, num(sku.getAsJsonObject(), "price"));
            }
        }
        return max;
    }

    static boolean bool(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() && obj.get(key).getAsBoolean();
    }

    static double num(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsDouble() : 0;
    }
}

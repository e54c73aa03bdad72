// Stand-in for the app's backend: the end of a live and what a session brought in. The room service
// calls /api/live/callback/liveEnded when a live ends (the engine stand-in does so on stopLive): the
// room's open session (a liveRecords row) gets its end time and the room goes off air. A session's
// sales are the paid orders placed from the room (order lines carrying the room's id) between its
// start and end; likes and gift pin-dou are what LiveRoutes counted on the session row. The
// merchant's pages list the signed-in merchant's rooms, a room's sessions and one session's figures.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.Req.str;

public class LiveSummaryRoutes {

    static void register(BackendServer s) {
        s.route("POST", "/api/live/callback/liveEnded", LiveSummaryRoutes::liveEnded);
        s.route("GET", "/api/live/goods/salesRank/{trtcRoomId}", r -> {
            Map<String, Object> answer = page(salesRank(r.store(), lastRecord(r.store(), LiveRoutes.room(r.store(), r.path("trtcRoomId")))), 1, 100);
            answer.put("data", answer.get("rows"));
            return answer;
        });
        s.route("POST", "/api/liveRoom/getLiveList", LiveSummaryRoutes::merchantRooms);
        s.route("POST", "/api/liveRoom/sessionList", LiveSummaryRoutes::sessionList);
        s.route("POST", "/api/liveRoom/getLiveDetail", LiveSummaryRoutes::sessionDetail);
    }

    /** The signed-in merchant's live rooms (anchored by them or of their shop), paged as an IPage. */
    static Object merchantRooms(Req r) {
        JsonObject me = r.user();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (JsonObject room : r.store().table("liveRooms")) {
            if (!str(room, "anchorId").equals(str(me, "id")) && (str(me, "companyId") == null || !str(me, "companyId").equals(str(room, "shopId")))) {
                continue;
            }
            JsonObject shop = r.store().byId("shops", str(room, "shopId"));
            JsonObject last = lastRecord(r.store(), room);
            rooms.add(map(
                    "id", room.get("id").getAsLong(),
                    "roomId", str(room, "trtcRoomId"),
                    "liveTitle", str(room, "roomTitle"),
                    "liveCoverUrl", str(room, "roomCover"),
                    "status", LiveRoutes.bool(room, "liveStatus") ? 1 : 3,
                    "time", last == null ? null : str(last, "startTime"),
                    "endTime", last == null ? null : str(last, "endTime"),
                    "companyInfo", shop == null ? null : map("companyId", shop.get("id").getAsLong(),
                            "name", str(shop, "shopName"), "logo", str(shop, "shopLogo"))));
        }
        int pageNum = r.intParam("page", 1);
        int size = r.intParam("size", 10);
        Map<String, Object> page = page(rooms, pageNum, size);
        return ok(map("records", page.get("rows"), "total", rooms.size(), "size", size, "current", pageNum,
                "pages", (rooms.size() + size - 1) / size));
    }

    /** A room's sessions, the latest first. */
    static Object sessionList(Req r) {
        JsonObject room = LiveRoutes.room(r.store(), r.param("liveRoomId"));
        List<JsonObject> records = r.store().where("liveRecords", "roomId", str(room, "id"));
        records.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject record : records) {
            rows.add(map("id", record.get("id").getAsLong(), "startTime", str(record, "startTime"), "endTime", str(record, "endTime")));
        }
        return ok(rows);
    }

    /** One session's figures. */
    static Object sessionDetail(Req r) {
        JsonObject record = r.store().byId("liveRecords", r.param("id"));
        if (record == null) {
            throw new BackendServer.ApiError(500, "直播场次不存在");
        }
        JsonObject room = LiveRoutes.room(r.store(), str(record, "roomId"));
        Map<String, Object> stats = sessionStats(r.store(), record);
        long viewers = (long) LiveRoutes.num(record, "viewers");
        long orders = (Long) stats.get("orderCount");
        long seconds = (Long) stats.get("liveDuration") / 1000;
        return ok(map(
                "id", record.get("id").getAsLong(),
                "roomId", str(room, "trtcRoomId"),
                "liveTitle", str(room, "roomTitle"),
                "createTime", stats.get("startTime"),
                "endTime", stats.get("endTime"),
                "time", String.format("%d小时 %d分钟 %d秒", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "liveUv", viewers,
                "peakViewers", viewers,
                "likeTotal", (long) LiveRoutes.num(record, "likes"),
                "orderTotal", orders,
                "totalSales", stats.get("totalSalesAmount"),
                "averageOrderValue", stats.get("avgOrderAmount"),
                "conversionRate", viewers == 0 ? 0.0 : Math.round(orders * 10000.0 / viewers) / 100.0));
    }

    /** The room service's end-of-live event: the open session ends now and the room goes off air. */
    static Object liveEnded(Req r) {
        JsonObject body = r.json();
        JsonObject room = LiveRoutes.room(r.store(), str(body, "roomId"));
        JsonObject record = LiveRoutes.currentRecord(r.store(), room);
        room.addProperty("liveStatus", false);
        if (record != null) {
            long end = System.currentTimeMillis();
            record.addProperty("endTime", AccountRoutes.time(end));
            record.addProperty("eventTime", end);
            record.addProperty("destroyType", str(body, "destroyType"));
            record.addProperty("viewers", Math.max((long) LiveRoutes.num(record, "viewers"), (long) LiveRoutes.num(body, "totalViewers")));
        }
        return ok(null);
    }

    /** The room's latest session, or null. */
    static JsonObject lastRecord(Store store, JsonObject room) {
        JsonObject last = null;
        for (JsonObject record : store.where("liveRecords", "roomId", str(room, "id"))) {
            if (last == null || record.get("id").getAsLong() > last.get("id").getAsLong()) {
                last = record;
            }
        }
        return last;
    }

    /** Epoch millis of a "yyyy-MM-dd HH:mm:ss" time, 0 for none. */
    static long millis(JsonObject row, String key) {
        if (!row.has(key) || row.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.get(key).getAsString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The paid order lines of the session (orders placed from its room while it ran); their orders' ids go to orderIds. */
    static List<JsonObject> soldLines(Store store, JsonObject record, Set<String> orderIds) {
        List<JsonObject> lines = new ArrayList<>();
        long start = millis(record, "startTime");
        long end = millis(record, "endTime");
        for (JsonObject order : store.table("orders")) {
            int status = order.has("orderStatus") ? order.get("orderStatus").getAsInt() : OrderRoutes.WAIT_PAY;
            long created = millis(order, "createTime");
            if (status == OrderRoutes.WAIT_PAY || status == OrderRoutes.CANCELLED || status == OrderRoutes.CLOSED
                    || created < start || end > 0 && created > end || !order.has("goods")) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                if (str(line, "roomId") != null && str(line, "roomId").equals(str(record, "roomId"))) {
                    lines.add(line);
                    orderIds.add(str(order, "id"));
                }
            }
        }
        return lines;
    }

    /** Duration, orders, sales and gift senders of a session, in the lastRecord answer's fields. */
    static Map<String, Object> sessionStats(Store store, JsonObject record) {
        long start = millis(record, "startTime");
        long end = millis(record, "endTime");
        Set<String> orders = new HashSet<>();
        double sales = 0;
        for (JsonObject line : soldLines(store, record, orders)) {
            sales += LiveRoutes.num(line, "payAmount");
        }
        Set<String> senders = new HashSet<>();
        for (JsonObject gift : store.where("liveGiftOrders", "liveRecordId", str(record, "id"))) {
            senders.add(str(gift, "userId"));
        }
        return map(
                "startTime", start == 0 ? null : AccountRoutes.time(start),
                "endTime", end == 0 ? null : AccountRoutes.time(end),
                "liveDuration", start == 0 ? 0L : (end == 0 ? System.currentTimeMillis() : end) - start,
                "destroyType", str(record, "destroyType"),
                "orderCount", (long) orders.size(),
                "totalSalesAmount", Math.round(sales * 100) / 100.0,
                "avgOrderAmount", orders.isEmpty() ? 0.0 : Math.round(sales * 100 / orders.size()) / 100.0,
                "totalUniqueGiftSenders", (long) senders.size());
    }

    /** The session's goods by units sold, then by amount. */
    static List<Map<String, Object>> salesRank(Store store, JsonObject record) {
        Map<Long, Map<String, Object>> byGoods = new LinkedHashMap<>();
        if (record != null) {
            for (JsonObject line : soldLines(store, record, new HashSet<>())) {
                Map<String, Object> row = byGoods.computeIfAbsent(line.get("goodsId").getAsLong(), id -> map(
                        "goodsId", id, "goodsName", str(line, "goodsName"), "goodsHeadUrl", str(line, "goodsPic"),
                        "salesCount", 0L, "salesAmount", 0.0));
                row.put("salesCount", (Long) row.get("salesCount") + (long) LiveRoutes.num(line, "goodsNum"));
                row.put("salesAmount", Math.round(((Double) row.get("salesAmount") + LiveRoutes.num(line, "payAmount")) * 100) / 100.0);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>(byGoods.values());
        rows.sort((a, b) -> a.get("salesCount").equals(b.get("salesCount"))
                ? Double.compare((Double) b.get("salesAmount"), (Double) a.get("salesAmount"))
                : Long.compare((Long) b.get("salesCount"), (Long) a.get("salesCount")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }
}

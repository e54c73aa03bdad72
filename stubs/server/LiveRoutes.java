// Stand-in for the app's backend: the live room lists (community "Live" tab, featured lives on the
// home tab) and the goods a live room sells. Rooms are the "liveRooms" rows of the seed; a room's
// anchor comes from users (anchorId), its shop from shops (shopId) and its goods from goods
// (goodsIds). Both endpoints sit on the live host (https://csc.mall.example/api/live/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.map;
import static server.BackendServer.page;
import static server.Req.str;

public class LiveRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/live/room/list", LiveRoutes::roomList);
        s.route("GET", "/api/live/goods/list", LiveRoutes::goodsList);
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

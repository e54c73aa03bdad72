// Stand-in for the app's backend: the older live-room lists that the live page (LiveActivity) and
// the by-type / followed pages (ListOfBroadcastRoomsFragment, FollowListOfBroadcastRoomsFragment)
// read. Live types are the "liveTypes" rows (seed-livebrowse.json); the rooms are LiveRoutes'
// "liveRooms" rows (their type in liveTypeId), and the followed anchors come from the
// communityFollows rows that the app's follow call writes (CommunityRoutes).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.Req.str;

public class LiveBrowseRoutes {

    static void register(BackendServer s) {
        s.route("POST", "/api/liveType/getList", r -> ok(r.store().table("liveTypes")));
        s.route("POST", "/api/live/getRoomListNew", r -> ok(rooms(r, null)));
        s.route("POST", "/api/live/getRoomListNewFollow", r -> ok(rooms(r, r.user())));
    }

    /**
     * Rooms on air first, then the others. liveType (0 or none: all) keeps the rooms of that type,
     * name the rooms whose title, room name or anchor's name holds it; with follower, only the
     * rooms of anchors that user follows.
     */
    static List<Map<String, Object>> rooms(Req r, JsonObject follower) {
        String type = r.param("liveType");
        String name = r.param("name") == null ? "" : r.param("name").trim();
        List<Map<String, Object>> onAir = new ArrayList<>();
        List<Map<String, Object>> offAir = new ArrayList<>();
        for (JsonObject room : r.store().table("liveRooms")) {
            if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(str(room, "liveTypeId"))) {
                continue;
            }
            JsonObject anchor = r.store().byId("users", str(room, "anchorId"));
            String anchorName = anchor == null ? null : str(anchor, "nickName");
            if (!name.isEmpty() && !contains(str(room, "roomTitle"), name) && !contains(str(room, "roomName"), name)
                    && !contains(anchorName, name)) {
                continue;
            }
            if (follower != null && CommunityRoutes.follow(r.store(), follower.get("id").getAsLong(),
                    room.get("anchorId").getAsLong()) == null) {
                continue;
            }
            (LiveRoutes.bool(room, "liveStatus") ? onAir : offAir).add(item(r.store(), room, anchorName));
        }
        onAir.addAll(offAir);
        return onAir;
    }

    static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /** A room as LiveNewEntity: status 2 on air, 3 ended; the shop as its company. */
    static Map<String, Object> item(Store store, JsonObject room, String anchorName) {
        JsonObject shop = store.byId("shops", str(room, "shopId"));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonObject g : LiveRoutes.roomGoods(store, room)) {
            double price = LiveRoutes.num(g, "goodsPrice");
            goods.add(map("goodsId", g.get("id").getAsLong(), "name", str(g, "goodsName"), "headUrl", str(g, "goodsPic"),
                    "minPrice", String.valueOf(price), "maxPrice", String.valueOf(LiveRoutes.maxSkuPrice(g, price)),
                    "sell", (long) LiveRoutes.num(g, "sales")));
        }
        return map(
                "id", room.get("id").getAsLong(),
                "roomId", str(room, "trtcRoomId"),
                "groupId", str(room, "groupId"),
                "anchorId", room.get("anchorId").getAsLong(),
                "liveTitle", str(room, "roomTitle"),
                "liveCoverUrl", str(room, "roomCover"),
                "liveDescription", str(room, "roomDesc"),
                "liveTypeId", (long) LiveRoutes.num(room, "liveTypeId"),
                "status", LiveRoutes.bool(room, "liveStatus") ? 2 : 3,
                "liveUv", (long) LiveRoutes.num(room, "viewerCount"),
                "likeTotal", (long) LiveRoutes.num(room, "likeCount"),
                "companyId", shop == null ? 0L : shop.get("id").getAsLong(),
                "companyInfo", shop == null ? map("name", anchorName)
                        : map("companyId", shop.get("id").getAsLong(), "name", str(shop, "shopName"), "logo", str(shop, "shopLogo")),
                "goodsList", goods);
    }

    /** An operator puts up a home popup whose picture links to link; for tests. */
    public static void addHomePopup(BackendServer s, String image, String link) {
        synchronized (s.store) {
            JsonObject popup = new JsonObject();
            popup.addProperty("popupTitle", "直播");
            popup.addProperty("popupImage", image);
            popup.addProperty("androidLinkUrl", link);
            s.store.insert("homePopups", popup);
        }
    }
}

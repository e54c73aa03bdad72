// Stand-in for the app's backend: live commerce as a viewer sees it. The goods a room sells are
// LiveRoutes.roomGoods; the one the anchor explains is the room's recommendGoodsId; their categories
// come from the goods' categoryId. A room's coupon activities (liveCouponActivities,
// seed-liveshop.json) each give one coupon, taken into the user's userCoupons under the mall's
// coupon rules (PromotionRoutes.take: per-user limit, stock).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.MallRoutes.dbl;
import static server.MallRoutes.intv;
import static server.MallRoutes.lng;
import static server.Req.str;

public class LiveShopRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/live/goods/recommend/{trtcRoomId}", LiveShopRoutes::recommended);
        s.route("GET", "/api/live/goods/goodsType/{trtcRoomId}", LiveShopRoutes::categories);
        s.route("GET", "/api/live/couponActivity/activities/{trtcRoomId}", LiveShopRoutes::couponActivities);
        s.route("POST", "/api/live/couponActivity/receive/{activityId}", LiveShopRoutes::receive);
    }

    /** The goods the anchor explains now, or no data. */
    static Object recommended(Req r) {
        JsonObject room = LiveRoutes.room(r.store(), r.path("trtcRoomId"));
        JsonObject goods = r.store().byId("goods", str(room, "recommendGoodsId"));
        if (goods == null) {
            return ok(null);
        }
        return ok(map("id", lng(goods, "id"), "goodsId", lng(goods, "id"), "goodsName", str(goods, "goodsName"),
                "goodsPic", str(goods, "goodsPic"), "goodsPrice", dbl(goods, "goodsPrice"),
                "goodsOriginalPrice", dbl(goods, "goodsOriginalPrice"), "goodsSales", intv(goods, "sales"),
                "shopId", lng(goods, "shopId"), "tagList", goods.get("tagList"),
                "goodsGuaranteeTag", goods.get("goodsGuaranteeTag"), "isRecommend", true));
    }

    /** The categories of the goods the room sells. */
    static Object categories(Req r) {
        JsonObject room = LiveRoutes.room(r.store(), r.path("trtcRoomId"));
        Map<String, Object> seen = new LinkedHashMap<>();
        for (JsonObject goods : LiveRoutes.roomGoods(r.store(), room)) {
            JsonObject type = r.store().byId("categories", str(goods, "categoryId"));
            if (type != null && !seen.containsKey(str(type, "id"))) {
                seen.put(str(type, "id"), map("id", lng(type, "id"), "parentId", 0, "typeName", str(type, "typeName")));
            }
        }
        return ok(new ArrayList<>(seen.values()));
    }

    static Object couponActivities(Req r) {
        JsonObject user = r.user();
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : r.store().where("liveCouponActivities", "trtcRoomId", r.path("trtcRoomId"))) {
            int remain = Math.max(0, intv(a, "totalCount") - intv(a, "receivedCount"));
            Map<String, Object> coupon = map("id", lng(a, "id"), "couponId", lng(a, "id"), "couponName", str(a, "couponName"),
                    "money", dbl(a, "faceValue"), "faceValue", dbl(a, "faceValue"), "thresholdAmount", dbl(a, "minSpend"),
                    "minSpend", dbl(a, "minSpend"), "description", str(a, "remark"));
            rows.add(map("id", lng(a, "id"), "activityName", str(a, "activityName"), "activityRule", str(a, "remark"),
                    "faceValue", dbl(a, "faceValue"), "thresholdAmount", dbl(a, "minSpend"),
                    "totalQuantity", intv(a, "totalCount"), "claimedQuantity", intv(a, "receivedCount"),
                    "remainQuantity", remain, "activityStatus", 1,
                    "claimed", PromotionRoutes.taken(r.store(), user, a) >= intv(a, "perUserLimit"),
                    "coupons", List.of(coupon)));
        }
        Map<String, Object> answer = ok(rows);
        answer.put("time", SocialRoutes.now());
        return answer;
    }

    static Object receive(Req r) {
        JsonObject activity = r.store().byId("liveCouponActivities", r.path("activityId"));
        if (activity == null) {
            return fail(500, "优惠券不存在");
        }
        return PromotionRoutes.take(r.store(), r.user(), activity);
    }
}

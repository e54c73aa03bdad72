// Stand-in for the app's backend: live commerce. An anchor applies to sell goods in a live
// (commerceQualifications, one row per application, reviewed by the platform: status 0 pending,
// 1 passed, 2 rejected; a personal applicant then owes a deposit, a merchant with a shop does not),
// reads the onboarding questions (commerceQuestions, seed-livecommerce.json), and picks goods from
// the goods table into the selection that its lives sell (commerceSelections).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.page;
import static server.Req.str;

public class LiveCommerceRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/live/commerce/qualification/status", r -> ok(state(latest(r))));
        s.route("GET", "/api/live/commerce/qualification/latest", r -> ok(latest(r)));
        s.route("GET", "/api/live/commerce/qualification/check", LiveCommerceRoutes::check);
        s.route("POST", "/api/live/commerce/qualification", LiveCommerceRoutes::submit);
        s.route("GET", "/api/live/commerce/questions", r -> page(r.store().table("commerceQuestions"),
                r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
        s.route("GET", "/api/live/commerce/questions/{id}", r -> ok(r.store().byId("commerceQuestions", r.path("id"))));
        s.route("GET", "/api/live/commerce/selection", r -> page(filter(r, selected(r)),
                r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
        s.route("GET", "/api/live/commerce/selection/pool", r -> page(filter(r, pool(r, false)),
                r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
        s.route("GET", "/api/live/commerce/selection/own-shop", r -> page(filter(r, pool(r, true)),
                r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
        s.route("GET", "/api/live/commerce/selection/categories", LiveCommerceRoutes::categories);
        s.route("POST", "/api/live/commerce/selection", LiveCommerceRoutes::select);
        s.route("POST", "/api/live/commerce/selection/cancel/{goodsId}", LiveCommerceRoutes::cancel);
    }

    /**
     * The platform's review, which has no endpoint here (a test's own call): the user's application
     * (a new one when it has none) of the given type and shop gets the status, deposit and reason.
     */
    public static void review(BackendServer s, long userId, int type, Long shopId, int status, int deposit, String reason) {
        synchronized (s.store) {
            List<JsonObject> rows = s.store.where("commerceQualifications", "userId", userId);
            JsonObject q = rows.isEmpty() ? s.store.insert("commerceQualifications", new JsonObject()) : rows.get(rows.size() - 1);
            q.addProperty("userId", userId);
            q.addProperty("qualificationType", type);
            q.addProperty("shopId", shopId);
            q.addProperty("status", status);
            q.addProperty("depositStatus", deposit);
            q.addProperty("rejectReason", reason);
        }
    }

    /** The user's newest application, or null when it has never applied. */
    static JsonObject latest(Req r) {
        JsonObject last = null;
        for (JsonObject row : r.store().where("commerceQualifications", "userId", str(r.user(), "id"))) {
            if (last == null || row.get("id").getAsLong() > last.get("id").getAsLong()) last = row;
        }
        return last;
    }

    static boolean merchant(JsonObject q) {
        return q.has("shopId") && !q.get("shopId").isJsonNull();
    }

    static boolean canSell(JsonObject q) {
        return q != null && LiveRoutes.num(q, "status") == 1 && (merchant(q) || LiveRoutes.num(q, "depositStatus") == 1);
    }

    static Object state(JsonObject q) {
        if (q == null) return null;
        int status = (int) LiveRoutes.num(q, "status");
        String stage = status == 0 ? "PLATFORM_REVIEW" : status == 2 ? "REJECTED" : canSell(q) ? "READY" : "DEPOSIT";
        return map("applicationId", q.get("id").getAsLong(),
                "shopId", merchant(q) ? q.get("shopId").getAsLong() : null,
                "qualificationType", (int) LiveRoutes.num(q, "qualificationType"),
                "depositStatus", (int) LiveRoutes.num(q, "depositStatus"),
                "reviewStage", stage, "status", status, "canSell", canSell(q),
                "rejectReason", str(q, "rejectReason"), "createTime", str(q, "createTime"));
    }

    static Object check(Req r) {
        return canSell(latest(r)) ? ok(null) : fail(500, "直播带货资质未开通");
    }

    /** A new application; the SMS code the backend sent to the contact phone must match. */
    static Object submit(Req r) {
        JsonObject user = r.user();
        JsonObject body = r.json();
        for (String field : new String[]{"personName", "idCardNumber", "idCardFront", "idCardBack", "contactPhone"}) {
            if (str(body, field) == null || str(body, field).trim().isEmpty()) return fail(500, "请完善资质信息");
        }
        JsonObject last = latest(r);
        if (last != null && LiveRoutes.num(last, "status") != 2) return fail(500, "资质已提交，请勿重复申请");
        if (!r.store().consumeSms(7, str(body, "contactPhone"), str(body, "smsCode"))) return fail(500, "验证码错误");
        body.addProperty("userId", user.get("id").getAsLong());
        body.addProperty("status", 0);
        body.addProperty("depositStatus", 0);
        body.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        body.remove("smsCode");
        r.store().insert("commerceQualifications", body);
        return ok(null);
    }

    static Map<String, Object> row(Req r, JsonObject goods, String source) {
        JsonObject shop = r.store().byId("shops", str(goods, "shopId"));
        JsonObject type = r.store().byId("categories", str(goods, "categoryId"));
        Map<String, Object> m = new LinkedHashMap<>(map("id", goods.get("id").getAsLong(),
                "goodsId", goods.get("id").getAsLong(), "source", source,
                "goodsName", str(goods, "goodsName"), "goodsPic", str(goods, "goodsPic"),
                "goodsPrice", LiveRoutes.num(goods, "goodsPrice"), "goodsInventory", (int) LiveRoutes.num(goods, "stock"),
                "goodsTypeId", str(goods, "categoryId"), "goodsTypeName", type == null ? null : str(type, "typeName"),
                "shopId", str(goods, "shopId"), "shopName", shop == null ? null : str(shop, "shopName")));
        return m;
    }

    /** The goods the user picked for its lives, oldest first. */
    static List<Map<String, Object>> selected(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject pick : r.store().where("commerceSelections", "userId", str(r.user(), "id"))) {
            JsonObject goods = r.store().byId("goods", str(pick, "goodsId"));
            if (goods != null) rows.add(row(r, goods, str(pick, "source")));
        }
        return rows;
    }

    /** Goods that can be picked: the platform pool, or only those of the user's own shops. */
    static List<Map<String, Object>> pool(Req r, boolean ownShop) {
        JsonObject user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject goods : r.store().table("goods")) {
            JsonObject shop = r.store().byId("shops", str(goods, "shopId"));
            boolean own = shop != null && str(user, "id").equals(str(shop, "shopUserId"));
            if (!ownShop || own) rows.add(row(r, goods, ownShop ? "OWN_SHOP" : "POOL"));
        }
        return rows;
    }

    static List<Map<String, Object>> filter(Req r, List<Map<String, Object>> rows) {
        String name = r.param("goodsName");
        String type = r.param("goodsTypeId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (name != null && !name.isEmpty() && !String.valueOf(row.get("goodsName")).contains(name)) continue;
            if (type != null && !type.isEmpty() && !type.equals(String.valueOf(row.get("goodsTypeId")))) continue;
            out.add(row);
        }
        return out;
    }

    /** The categories of the selected goods (type SELECTED) or of the pool. */
    static Object categories(Req r) {
        List<Map<String, Object>> rows = filter(r, "SELECTED".equalsIgnoreCase(r.param("type")) ? selected(r) : pool(r, false));
        Map<String, Object> seen = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            Object id = row.get("goodsTypeId");
            if (id != null && !seen.containsKey(String.valueOf(id))) {
                seen.put(String.valueOf(id), map("id", Long.parseLong(String.valueOf(id)), "parentId", 0, "typeName", row.get("goodsTypeName")));
            }
        }
        return ok(new ArrayList<>(seen.values()));
    }

    static Object select(Req r) {
        JsonObject user = r.user();
        if (!canSell(latest(r))) return fail(500, "直播带货资质未开通");
        String goodsId = str(r.json(), "goodsId");
        if (r.store().byId("goods", goodsId) == null) return fail(500, "商品不存在");
        for (JsonObject pick : r.store().where("commerceSelections", "userId", str(user, "id"))) {
            if (goodsId.equals(str(pick, "goodsId"))) return fail(500, "商品已在选品中");
        }
        JsonObject pick = new JsonObject();
        pick.addProperty("userId", user.get("id").getAsLong());
        pick.addProperty("goodsId", Long.parseLong(goodsId));
        pick.addProperty("source", str(r.json(), "source"));
        r.store().insert("commerceSelections", pick);
        return ok(null);
    }

    static Object cancel(Req r) {
        JsonObject user = r.user();
        boolean removed = r.store().table("commerceSelections").removeIf(pick ->
                str(user, "id").equals(str(pick, "userId")) && r.path("goodsId").equals(str(pick, "goodsId")));
        return removed ? ok(null) : fail(500, "商品不在选品中");
    }
}

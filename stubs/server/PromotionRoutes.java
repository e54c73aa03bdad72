// Stand-in for the app's backend: the promotions. Group buy (list, detail, team, free group; teams
// are started and joined through joinGroupBuy at checkout), bargain (list, detail, start, help,
// record with its helpers, mine), flash sale (sessions of the running activity, goods per
// session, detail), presale, member subsidy (vip goods), zones (types, categories, goods, shops),
// local-life special offers (their detail and checkout priced at the offer) and the location picker's places,
// coupons (centre, receive, mine) and sign-up activities (detail, sign up, cancel, list by status).
//
// Tables: groupBuyGoods, groupBuyTeams, bargainGoods, bargainRecords, seckillActivity (config:
// sessions) and seckillGoods, presellGoods, vipGoods, zoneTypes, zoneCategories, zoneGoods,
// specialOfferGoods, coupons and userCoupons, activities and activitySignups. A row's *Hours
// fields are hours from the first request that reads it (resolveTimes). Status of a row: 0 not
// started, 1 running, 2 ended; countDown is in milliseconds (to the end while running, else to the
// start; a presale list row's only to the start, its card takes the end from activityEndTime).
// Detail answers are the goods detail (MallRoutes.detail, id = goods id) plus activityId,
// activityPrice, activityType (1 flash sale, 2 member, 3 bargain, 4 group buy, 5 presale, 12
// zone), activityStatus and countDown; SKU prices are scaled to the activity price. A flash-sale
// order sells out of its session's stock (sellSeckill), which caps the detail's inventories.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.MallRoutes.bool;
import static server.MallRoutes.dbl;
import static server.MallRoutes.intv;
import static server.MallRoutes.lng;
import static server.MallRoutes.paged;
import static server.MallRoutes.r2;
import static server.MallRoutes.trim;
import static server.Req.first;
import static server.Req.str;

public class PromotionRoutes {

    static final long HOUR = 3600_000L;

    static final int SECKILL = 1;
    static final int VIP = 2;
    static final int BARGAIN = 3;
    static final int GROUP_BUY = 4;
    static final int PRESALE = 5;
    static final int ZONE = 12;

    static void register(BackendServer s) {
        s.route("GET", "/api/activity/groupBuyGoods/list", PromotionRoutes::groupBuyList);
        s.route("GET", "/api/activity/groupBuyGoods/groupBuy/{groupBuyTeamId}", PromotionRoutes::groupBuyTeam);
        s.route("POST", "/api/activity/groupBuyGoods/{id}/freeGroup", PromotionRoutes::freeGroup);
        s.route("GET", "/api/activity/groupBuyGoods/{id}", r -> promotionDetail(r, "groupBuyGoods", GROUP_BUY));
        s.route("GET", "/api/activity/bargainGoods/list", PromotionRoutes::bargainList);
        s.route("GET", "/api/activity/bargainGoods/myList", PromotionRoutes::myBargains);
        s.route("POST", "/api/activity/bargainGoods/create", PromotionRoutes::createBargain);
        s.route("GET", "/api/activity/bargainGoods/bargain/{bargainRecordId}", PromotionRoutes::bargainRecord);
        s.route("POST", "/api/activity/bargainGoods/bargain/{bargainRecordId}", PromotionRoutes::helpBargain);
        s.route("GET", "/api/activity/bargainGoods/{id}", r -> promotionDetail(r, "bargainGoods", BARGAIN));
        s.route("GET", "/api/seckillActivity/seckillActivity/started", PromotionRoutes::seckillStarted);
        s.route("GET", "/api/seckillActivity/seckillActivity/list/{activityId}/{activityTime}", PromotionRoutes::seckillGoods);
        s.route("GET", "/api/seckillActivity/seckillActivity/{id}", r -> promotionDetail(r, "seckillGoods", SECKILL));
        s.route("GET", "/api/activity/presell/list", r -> activityList(r, "presellGoods", PRESALE));
        s.route("GET", "/api/activity/presell/{id}", r -> promotionDetail(r, "presellGoods", PRESALE));
        s.route("GET", "/api/activity/vipGoods/list", r -> activityList(r, "vipGoods", VIP));
        s.route("GET", "/api/activity/vipGoods/{id}", r -> promotionDetail(r, "vipGoods", VIP));
        s.route("GET", "/api/zone/type/list", PromotionRoutes::zoneTypes);
        s.route("GET", "/api/zone/type/{id}", PromotionRoutes::zoneType);
        s.route("GET", "/api/zone/category/list", PromotionRoutes::zoneCategories);
        s.route("GET", "/api/zone/goods/list", PromotionRoutes::zoneGoods);
        s.route("GET", "/api/zone/goods/{id}", r -> promotionDetail(r, "zoneGoods", ZONE));
        s.route("GET", "/api/zone/shop/list", PromotionRoutes::zoneShops);
        s.route("GET", "/api/activity/specialOfferGoods/list", PromotionRoutes::specialOffers);
        s.route("GET", "/api/activity/specialOfferGoods/{id}", r -> promotionDetail(r, "specialOfferGoods", 0));
        s.route("GET", "/api/shop/shopInfo/placeAround", PromotionRoutes::placesAround);
        s.route("GET", "/api/coupon/coupon/waitReceiveCouponList", PromotionRoutes::couponCenter);
        s.route("POST", "/api/coupon/coupon/receiveCoupon/{activityId}/{couponId}", PromotionRoutes::receiveCoupon);
        s.route("GET", "/api/coupon/coupon/receivedCouponList/{useStatus}", PromotionRoutes::myCoupons);
        s.route("GET", "/api/activity/activity/myList/{activityStatus}", PromotionRoutes::activityListByStatus);
        s.route("POST", "/api/activity/activity/submit", PromotionRoutes::signUp);
        s.route("POST", "/api/activity/activity/cancel/{id}", PromotionRoutes::cancelSignUp);
        s.route("GET", "/api/activity/activity/{id}", PromotionRoutes::activityDetail);
    }

    // ==================== shared ====================

    /** The activity price of a promotion row: the field each table keeps it in. */
    static double price(JsonObject promo) {
        for (String key : new String[]{"activityPrice", "seckillPrice", "presalePrice", "vipPrice", "zonePrice", "offerPrice", "floorPrice"}) {
            if (promo.has(key)) {
                return dbl(promo, key);
            }
        }
        return 0;
    }

    /** A SKU's activity price: the activity price scaled by the SKU's share of the goods price. */
    static double skuPrice(JsonObject g, JsonObject sku, double price) {
        double base = dbl(g, "goodsPrice");
        return sku == null || base <= 0 ? price : r2(price * dbl(sku, "price") / base);
    }

    /**
     * Turns the row's hour offsets into times on first read: startHours/endHours give startAt/endAt
     * and activityStartTime/activityEndTime, and likewise finalPay*, signupDeadline and createHours.
     * A row without startHours runs always.
     */
    static void resolveTimes(JsonObject row) {
        if (row.has("startAt")) {
            return;
        }
        long now = System.currentTimeMillis();
        String[][] fields = {
                {"startHours", "startAt", "activityStartTime"}, {"endHours", "endAt", "activityEndTime"},
                {"finalPayStartHours", "finalPayStartAt", "finalPaymentStartTime"}, {"finalPayEndHours", "finalPayEndAt", "finalPaymentEndTime"},
                {"signupDeadlineHours", "signupDeadlineAt", "activitySignupDeadline"}, {"createHours", "createAt", "createTime"}};
        for (String[] f : fields) {
            if (row.has(f[0])) {
                long at = now + (long) (dbl(row, f[0]) * HOUR);
                row.addProperty(f[1], at);
                row.addProperty(f[2], AccountRoutes.time(at));
            }
        }
        if (!row.has("startAt")) {
            row.addProperty("startAt", 0);
        }
        if (!row.has("endAt")) {
            row.addProperty("endAt", Long.MAX_VALUE);
        }
    }

    static int status(JsonObject row) {
        long now = System.currentTimeMillis();
        return now < lng(row, "startAt") ? 0 : now < row.get("endAt").getAsLong() ? 1 : 2;
    }

    static long countDown(JsonObject row) {
        long now = System.currentTimeMillis();
        int status = status(row);
        return status == 0 ? lng(row, "startAt") - now : status == 1 && row.get("endAt").getAsLong() != Long.MAX_VALUE ? row.get("endAt").getAsLong() - now : 0;
    }

    /** The row that times a promotion: a flash-sale goods runs in its session, the others on their own. */
    static JsonObject timing(Store store, JsonObject promo) {
        if (promo.has("activityTimeId")) {
            for (JsonObject session : sessions(store)) {
                if (lng(session, "activityTimeId") == lng(promo, "activityTimeId")) {
                    return session;
                }
            }
        }
        resolveTimes(promo);
        return promo;
    }

    /** A promotion row as the activity goods lists show it. */
    static Map<String, Object> activityRow(Req r, JsonObject promo, int type) {
        JsonObject g = r.store().byId("goods", str(promo, "goodsId"));
        JsonObject time = timing(r.store(), promo);
        Map<String, Object> row = MallRoutes.goodsRow(r, g);
        row.putAll(map("id", lng(promo, "id"), "goodsId", lng(g, "id"), "goodsPrice", price(promo),
                "goodsOriginalPrice", dbl(g, "goodsPrice"), "activityType", type, "activityStatus", status(time),
                "countDown", type == PRESALE && status(time) == 1 ? 0 : countDown(time), "activityStartTime", str(time, "activityStartTime"), "activityEndTime", str(time, "activityEndTime"),
                "isRecommend", bool(promo, "isRecommend"),
                "discount", String.format(Locale.ROOT, "%.1f折", dbl(g, "goodsPrice") <= 0 ? 10 : price(promo) * 10 / dbl(g, "goodsPrice"))));
        return row;
    }

    /** Running and coming rows of a table (isRecommend=true keeps the recommended ones), paged. */
    static Object activityList(Req r, String table, int type) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject promo : r.store().table(table)) {
            if (status(timing(r.store(), promo)) != 2 && r.store().byId("goods", str(promo, "goodsId")) != null
                    && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))) {
                rows.add(activityRow(r, promo, type));
            }
        }
        return paged(rows, r, 10);
    }

    /** A promotion goods detail (recorded as a goods view). */
    static Object promotionDetail(Req r, String table, int type) {
        JsonObject promo = r.store().byId(table, r.param("id"));
        JsonObject g = promo == null ? null : r.store().byId("goods", str(promo, "goodsId"));
        if (g == null) {
            return fail(500, "活动商品不存在");
        }
        JsonObject time = timing(r.store(), promo);
        MallRoutes.recordBrowse(r, MallRoutes.GOODS, lng(g, "id"));
        Map<String, Object> d = MallRoutes.detail(r, g);
        double price = price(promo);
        d.putAll(map("activityId", lng(promo, "id"), "activityPrice", price, "activityType", type,
                "activityStatus", status(time), "countDown", countDown(time),
                "activityStartTime", str(time, "activityStartTime"), "activityEndTime", str(time, "activityEndTime")));
        for (Object spec : (List<?>) d.get("goodsSpecList")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> s = (Map<String, Object>) spec;
            s.put("goodsSpecOriginalPrice", s.get("goodsSpecPrice"));
            s.put("goodsSpecPrice", skuPrice(g, MallRoutes.sku(g, (Long) s.get("id")), price));
        }
        JsonObject user = r.userOrNull();
        if (type == GROUP_BUY) {
            d.putAll(map("freeGroupEnabled", bool(promo, "freeGroupEnabled"), "groupSize", intv(promo, "groupSize"),
                    "isSupportFriendBuy", bool(promo, "inviteGroupEnabled")));
        } else if (type == SECKILL) {
            int left = intv(promo, "seckillStock") - intv(promo, "soldNum");
            d.put("goodsInventory", left);
            for (Object spec : (List<?>) d.get("goodsSpecList")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> s = (Map<String, Object>) spec;
                s.put("goodsSpecInventory", Math.min(left, (Integer) s.get("goodsSpecInventory")));
            }
        } else if (type == 0) {
            d.putAll(map("goodsPrice", price, "goodsOriginalPrice", dbl(g, "goodsPrice")));
        } else if (type == PRESALE) {
            d.putAll(map("deposit", dbl(promo, "deposit"), "prepayMoney", dbl(promo, "deposit"),
                    "finalPaymentTime", str(promo, "finalPaymentStartTime"), "finalPaymentEndTime", str(promo, "finalPaymentEndTime")));
        } else if (type == BARGAIN && user != null) {
            JsonObject record = runningBargain(r.store(), user.get("id").getAsLong(), lng(promo, "id"));
            d.put("bargainRecordId", record == null ? 0 : lng(record, "id"));
        }
        return ok(d);
    }

    /**
     * For checkout (OrderRoutes): the unit price of a goods SKU under an order type, or null when
     * no such promotion applies to it now (bargain: the user's succeeded record of the goods).
     */
    public static Double activityPrice(Store store, JsonObject user, int orderType, long goodsId, long specId) {
        JsonObject g = store.byId("goods", goodsId);
        JsonObject sku = MallRoutes.sku(g, specId);
        if (orderType == BARGAIN) {
            for (JsonObject record : store.where("bargainRecords", "userId", str(user, "id"))) {
                refreshBargain(record);
                if (lng(record, "goodsId") == goodsId && intv(record, "bargainStatus") == 2
                        && (specId == 0 || lng(record, "goodsSpecId") == specId)) {
                    return dbl(record, "currentPrice");
                }
            }
            return null;
        }
        String table = orderType == SECKILL ? "seckillGoods" : orderType == VIP ? "vipGoods" : orderType == GROUP_BUY ? "groupBuyGoods"
                : orderType == PRESALE ? "presellGoods" : orderType == ZONE ? "zoneGoods" : null;
        if (table == null || g == null) {
            return null;
        }
        for (JsonObject promo : store.where(table, "goodsId", goodsId)) {
            if (status(timing(store, promo)) == 1) {
                return skuPrice(g, sku, price(promo));
            }
        }
        return null;
    }

    /**
     * For OrderRoutes' order create: a flash-sale order (orderType 1) sells its count out of the
     * running session's stock of the goods, refused when less is left.
     */
    public static void sellSeckill(Store store, int orderType, long goodsId, int num) {
        if (orderType != SECKILL) {
            return;
        }
        for (JsonObject promo : store.where("seckillGoods", "goodsId", goodsId)) {
            if (status(timing(store, promo)) == 1) {
                if (intv(promo, "soldNum") + num > intv(promo, "seckillStock")) {
                    throw new BackendServer.ApiError(500, "秒杀商品已抢光");
                }
                promo.addProperty("soldNum", intv(promo, "soldNum") + num);
            }
        }
    }

    // ==================== group buy ====================

    static Object groupBuyList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject promo : r.store().table("groupBuyGoods")) {
            if (status(timing(r.store(), promo)) != 2 && r.store().byId("goods", str(promo, "goodsId")) != null
                    && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))
                    && (!"true".equals(r.param("inviteGroupEnabled")) || bool(promo, "inviteGroupEnabled"))) {
                Map<String, Object> row = activityRow(r, promo, GROUP_BUY);
                row.putAll(map("groupSize", intv(promo, "groupSize"), "groupLimitCount", intv(promo, "groupLimitCount"),
                        "freeGroupEnabled", bool(promo, "freeGroupEnabled"), "inviteGroupEnabled", bool(promo, "inviteGroupEnabled"),
                        "shareTitle", str(promo, "shareTitle")));
                rows.add(row);
            }
        }
        return paged(rows, r, 10);
    }

    /** Closes a team whose time ran out before it filled (status 2). */
    static void refreshTeam(Store store, JsonObject team) {
        resolveTimes(team);
        if (!team.has("expireAt")) {
            JsonObject promo = store.byId("groupBuyGoods", str(team, "groupBuyGoodsId"));
            team.addProperty("expireAt", lng(team, "createAt") + (long) (dbl(promo, "teamHours") * HOUR));
        }
        if (intv(team, "groupStatus") == 0 && System.currentTimeMillis() >= lng(team, "expireAt")) {
            team.addProperty("groupStatus", 2);
        }
    }

    static boolean isMember(JsonObject team, long userId) {
        for (JsonElement e : team.getAsJsonArray("members")) {
            if (lng(e.getAsJsonObject(), "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    static Object groupBuyTeam(Req r) {
        Store store = r.store();
        JsonObject team = store.byId("groupBuyTeams", r.param("groupBuyTeamId"));
        if (team == null) {
            return fail(500, "拼团不存在");
        }
        refreshTeam(store, team);
        JsonObject promo = store.byId("groupBuyGoods", str(team, "groupBuyGoodsId"));
        JsonObject g = store.byId("goods", str(team, "goodsId"));
        JsonObject leader = store.byId("users", str(team, "leaderId"));
        JsonObject user = r.userOrNull();
        long userId = user == null ? 0 : user.get("id").getAsLong();
        List<Object> members = new ArrayList<>();
        List<Object> photos = new ArrayList<>();
        for (JsonElement e : team.getAsJsonArray("members")) {
            JsonObject member = store.byId("users", str(e.getAsJsonObject(), "userId"));
            members.add(map("userId", lng(member, "id"), "nickName", str(member, "nickName"), "profilePhoto", str(member, "profilePhoto"),
                    "isLeader", lng(member, "id") == lng(team, "leaderId")));
            photos.add(str(member, "profilePhoto"));
        }
        int status = intv(team, "groupStatus");
        int joined = team.getAsJsonArray("members").size();
        JsonObject sku = MallRoutes.sku(g, lng(team, "goodsSpecId"));
        return ok(map("id", lng(team, "id"), "groupBuyTeamId", lng(team, "id"), "goodsId", lng(g, "id"),
                "leaderId", lng(team, "leaderId"), "leaderName", str(leader, "nickName"), "leaderProfilePhoto", str(leader, "profilePhoto"),
                "groupBuyGoodsName", str(g, "goodsName"), "groupBuyGoodsPic", str(g, "goodsPic"),
                "groupBuyGoodsSpecName", str(sku, "specName"), "originalPrice", sku == null ? dbl(g, "goodsPrice") : dbl(sku, "price"),
                "currentPrice", skuPrice(g, sku, price(promo)), "groupSize", intv(promo, "groupSize"), "joinNum", joined,
                "countDown", status == 0 ? Math.max(0, lng(team, "expireAt") - System.currentTimeMillis()) : 0,
                "groupStatus", status, "isCanGroupBuy", status == 0 && userId != 0 && !isMember(team, userId) && joined < intv(promo, "groupSize"),
                "isCanShare", status == 0 && isMember(team, userId), "groupBuyTeamUserResList", members, "teamProfilePhotoList", photos));
    }

    /**
     * Starts a team (teamId 0) or joins one for the running group buy of the goods; a team that
     * reaches the group size succeeds (status 1). For OrderRoutes' checkout of orderType 4; the
     * order keeps the returned team's id as groupBuyTeamId.
     */
    public static JsonObject joinGroupBuy(Store store, JsonObject user, long goodsId, long specId, long teamId) {
        long userId = user.get("id").getAsLong();
        JsonObject team;
        JsonObject promo;
        if (teamId > 0) {
            team = store.byId("groupBuyTeams", teamId);
            if (team == null) {
                throw new BackendServer.ApiError(500, "拼团不存在");
            }
            refreshTeam(store, team);
            promo = store.byId("groupBuyGoods", str(team, "groupBuyGoodsId"));
            if (intv(team, "groupStatus") != 0 || team.getAsJsonArray("members").size() >= intv(promo, "groupSize")) {
                throw new BackendServer.ApiError(500, "该团已结束或已满员");
            }
            if (isMember(team, userId)) {
                throw new BackendServer.ApiError(500, "您已在该团中");
            }
        } else {
            promo = null;
            for (JsonObject row : store.where("groupBuyGoods", "goodsId", goodsId)) {
                promo = status(timing(store, row)) == 1 ? row : promo;
            }
            if (promo == null) {
                throw new BackendServer.ApiError(500, "拼团活动未开始或已结束");
            }
            team = new JsonObject();
            team.addProperty("groupBuyGoodsId", lng(promo, "id"));
            team.addProperty("goodsId", goodsId);
            team.addProperty("goodsSpecId", specId);
            team.addProperty("leaderId", userId);
            team.addProperty("groupStatus", 0);
            team.addProperty("createAt", System.currentTimeMillis());
            team.addProperty("startAt", System.currentTimeMillis());
            team.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
            team.addProperty("expireAt", System.currentTimeMillis() + (long) (dbl(promo, "teamHours") * HOUR));
            team.add("members", new JsonArray());
            store.insert("groupBuyTeams", team);
        }
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("isLeader", lng(team, "leaderId") == userId);
        member.addProperty("joinTime", AccountRoutes.time(System.currentTimeMillis()));
        team.getAsJsonArray("members").add(member);
        if (team.getAsJsonArray("members").size() >= intv(promo, "groupSize")) {
            team.addProperty("groupStatus", 1);
        }
        return team;
    }

    /** Completes the user's running team at once when the group buy allows it; the id is the team's or the group-buy goods'. */
    static Object freeGroup(Req r) {
        Store store = r.store();
        long userId = r.user().get("id").getAsLong();
        JsonObject team = store.byId("groupBuyTeams", r.param("id"));
        if (team == null || !isMember(team, userId)) {
            team = null;
            for (JsonObject row : store.where("groupBuyTeams", "groupBuyGoodsId", r.param("id"))) {
                refreshTeam(store, row);
                team = intv(row, "groupStatus") == 0 && isMember(row, userId) ? row : team;
            }
        }
        if (team == null) {
            return fail(500, "没有进行中的拼团");
        }
        refreshTeam(store, team);
        if (!bool(store.byId("groupBuyGoods", str(team, "groupBuyGoodsId")), "freeGroupEnabled")) {
            return fail(500, "该商品不支持免拼成团");
        }
        if (intv(team, "groupStatus") != 0) {
            return fail(500, "拼团已结束");
        }
        team.addProperty("groupStatus", 1);
        team.addProperty("freeGroup", true);
        return okMsg("免拼成团成功", lng(team, "id"));
    }

    // ==================== bargain ====================

    static Object bargainList(Req r) {
        JsonObject user = r.userOrNull();
        List<Object> rows = new ArrayList<>();
        for (JsonObject promo : r.store().table("bargainGoods")) {
            if (status(timing(r.store(), promo)) != 2 && r.store().byId("goods", str(promo, "goodsId")) != null
                    && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))) {
                JsonObject mine = user == null ? null : runningBargain(r.store(), user.get("id").getAsLong(), lng(promo, "id"));
                Map<String, Object> row = activityRow(r, promo, BARGAIN);
                row.putAll(map("bargainRecordId", mine == null ? 0 : lng(mine, "id"), "isBargainProgress", mine != null,
                        "bargainUserCount", r.store().where("bargainRecords", "bargainGoodsId", str(promo, "id")).size(),
                        "groupSize", intv(promo, "helpCount")));
                rows.add(row);
            }
        }
        return paged(rows, r, 10);
    }

    /** Marks a running record failed once its deadline passed without reaching the floor price. */
    static void refreshBargain(JsonObject record) {
        if (intv(record, "bargainStatus") == 0 && System.currentTimeMillis() >= lng(record, "deadlineAt")) {
            record.addProperty("bargainStatus", 1);
        }
    }

    static JsonObject runningBargain(Store store, long userId, long bargainGoodsId) {
        for (JsonObject record : store.where("bargainRecords", "userId", userId)) {
            refreshBargain(record);
            if (lng(record, "bargainGoodsId") == bargainGoodsId && intv(record, "bargainStatus") == 0) {
                return record;
            }
        }
        return null;
    }

    /**
     * Starts a bargain on a SKU: the price runs from the SKU price down to the floor (scaled like
     * the SKU), the starter cuts first, and helpCount friends can finish it before the deadline.
     * A running record of the same goods is answered again. Data: the record id.
     */
    static Object createBargain(Req r) {
        Store store = r.store();
        JsonObject user = r.user();
        long userId = user.get("id").getAsLong();
        JsonObject promo = store.byId("bargainGoods", r.param("bargainGoodsId"));
        JsonObject g = promo == null ? null : store.byId("goods", str(promo, "goodsId"));
        if (g == null || status(timing(store, promo)) != 1) {
            return fail(500, "砍价活动未开始或已结束");
        }
        JsonObject existing = runningBargain(store, userId, lng(promo, "id"));
        if (existing != null) {
            return okMsg("您已发起过该商品的砍价", str(existing, "id"));
        }
        JsonObject sku = MallRoutes.sku(g, AccountRoutes.parseLong(r.param("bargainGoodsSpecId")));
        if (sku == null && !MallRoutes.skus(g).isEmpty()) {
            return fail(500, "请选择商品规格");
        }
        long now = System.currentTimeMillis();
        long deadline = Math.min(now + (long) (dbl(promo, "bargainHours") * HOUR), promo.get("endAt").getAsLong());
        JsonObject record = new JsonObject();
        record.addProperty("bargainGoodsId", lng(promo, "id"));
        record.addProperty("goodsId", lng(g, "id"));
        record.addProperty("goodsSpecId", sku == null ? 0 : lng(sku, "id"));
        record.addProperty("goodsSpecName", str(sku, "specName"));
        record.addProperty("shippingAddressId", AccountRoutes.parseLong(r.param("shippingAddressId")));
        record.addProperty("userId", userId);
        record.addProperty("originalPrice", sku == null ? dbl(g, "goodsPrice") : dbl(sku, "price"));
        record.addProperty("floorPrice", skuPrice(g, sku, dbl(promo, "floorPrice")));
        record.addProperty("currentPrice", record.get("originalPrice").getAsDouble());
        record.addProperty("helpCount", intv(promo, "helpCount"));
        record.addProperty("bargainStatus", 0);
        record.addProperty("deadlineAt", deadline);
        record.addProperty("bargainDeadline", AccountRoutes.time(deadline));
        record.addProperty("createTime", AccountRoutes.time(now));
        record.add("helpers", new JsonArray());
        store.insert("bargainRecords", record);
        cut(record, userId);
        return okMsg("发起砍价成功", str(record, "id"));
    }

    /**
     * One cut: the starter's first cut takes 30% of the way to the floor; each friend then takes an
     * equal share of what is left over the friends still to come, the last reaching the floor.
     */
    static double cut(JsonObject record, long userId) {
        JsonArray helpers = record.getAsJsonArray("helpers");
        double left = r2(dbl(record, "currentPrice") - dbl(record, "floorPrice"));
        int friendsLeft = intv(record, "helpCount") - Math.max(0, helpers.size() - 1);
        double amount = helpers.size() == 0 ? r2(left * 0.3) : friendsLeft <= 1 ? left : r2(left / friendsLeft);
        JsonObject helper = new JsonObject();
        helper.addProperty("userId", userId);
        helper.addProperty("bargainAmount", amount);
        helper.addProperty("bargainTime", System.currentTimeMillis());
        helpers.add(helper);
        record.addProperty("currentPrice", r2(dbl(record, "currentPrice") - amount));
        if (dbl(record, "currentPrice") <= dbl(record, "floorPrice")) {
            record.addProperty("bargainStatus", 2);
        }
        return amount;
    }

    /** A friend helps cut (once per user) while the record runs. Data: the amount cut. */
    static Object helpBargain(Req r) {
        long userId = r.user().get("id").getAsLong();
        JsonObject record = r.store().byId("bargainRecords", r.param("bargainRecordId"));
        if (record == null) {
            return fail(500, "砍价记录不存在");
        }
        refreshBargain(record);
        if (intv(record, "bargainStatus") != 0) {
            return fail(500, intv(record, "bargainStatus") == 2 ? "已砍至最低价" : "砍价已结束");
        }
        for (JsonElement e : record.getAsJsonArray("helpers")) {
            if (lng(e.getAsJsonObject(), "userId") == userId) {
                return fail(500, "您已经帮砍过了");
            }
        }
        return okMsg("砍价成功", cut(record, userId));
    }

    static Object bargainRecord(Req r) {
        Store store = r.store();
        JsonObject record = store.byId("bargainRecords", r.param("bargainRecordId"));
        if (record == null) {
            return fail(500, "砍价记录不存在");
        }
        refreshBargain(record);
        JsonObject g = store.byId("goods", str(record, "goodsId"));
        JsonObject owner = store.byId("users", str(record, "userId"));
        List<Object> helpers = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("helpers")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject helper = store.byId("users", str(h, "userId"));
            helpers.add(map("nickName", str(helper, "nickName"), "profilePhoto", str(helper, "profilePhoto"),
                    "bargainAmount", dbl(h, "bargainAmount"), "bargainTime", lng(h, "bargainTime"), "isNew", bool(helper, "isNew")));
        }
        double cutTotal = r2(dbl(record, "originalPrice") - dbl(record, "currentPrice"));
        double span = dbl(record, "originalPrice") - dbl(record, "floorPrice");
        int status = intv(record, "bargainStatus");
        return ok(map("id", lng(record, "id"), "nickName", str(owner, "nickName"), "profilePhoto", str(owner, "profilePhoto"),
                "bargainGoodsName", str(g, "goodsName"), "bargainGoodsPic", str(g, "goodsPic"),
                "bargainGoodsSpecName", str(record, "goodsSpecName"), "originalPrice", dbl(record, "originalPrice"),
                "currentPrice", dbl(record, "currentPrice"), "bargainAmount", cutTotal,
                "percentage", span <= 0 ? 100 : Math.round(cutTotal * 1000 / span) / 10.0, "bargainStatus", status,
                "bargainDeadline", str(record, "bargainDeadline"),
                "countDown", status == 0 ? Math.max(0, lng(record, "deadlineAt") - System.currentTimeMillis()) : 0,
                "bargainRecordUserResList", helpers));
    }

    static Object myBargains(Req r) {
        Store store = r.store();
        List<Object> rows = new ArrayList<>();
        for (JsonObject record : MallRoutes.reversed(store.where("bargainRecords", "userId", r.user().get("id").getAsLong()))) {
            refreshBargain(record);
            JsonObject g = store.byId("goods", str(record, "goodsId"));
            int status = intv(record, "bargainStatus");
            rows.add(map("id", lng(record, "id"), "bargainGoodsId", lng(record, "bargainGoodsId"), "bargainGoodsName", str(g, "goodsName"),
                    "bargainGoodsPic", str(g, "goodsPic"), "bargainGoodsSpecId", lng(record, "goodsSpecId"),
                    "bargainGoodsSpecName", str(record, "goodsSpecName"), "bargainDeadline", str(record, "bargainDeadline"),
                    "countDown", status == 0 ? Math.max(0, lng(record, "deadlineAt") - System.currentTimeMillis()) : 0,
                    "goodsPrice", dbl(record, "currentPrice"), "giftPoints", dbl(g, "giftPoints"), "goodsSpec", MallRoutes.skus(g).size(),
                    "goodsTagList", MallRoutes.list(g, "tagList"), "bargainStatus", status));
        }
        return paged(rows, r, 10);
    }

    // ==================== flash sale ====================

    /**
     * The sessions of the flash-sale activity: on first read the hour is taken as the base; each
     * session starts startHours after it and lasts durationHours; activityTime is its "HH:mm".
     */
    static List<JsonObject> sessions(Store store) {
        JsonObject activity = store.object("seckillActivity");
        if (!activity.has("baseAt")) {
            activity.addProperty("baseAt", System.currentTimeMillis() / HOUR * HOUR);
        }
        List<JsonObject> list = new ArrayList<>();
        if (activity.has("sessions")) {
            for (JsonElement e : activity.getAsJsonArray("sessions")) {
                JsonObject session = e.getAsJsonObject();
                if (!session.has("startAt")) {
                    long start = lng(activity, "baseAt") + (long) (dbl(session, "startHours") * HOUR);
                    long end = start + (long) (dbl(session, "durationHours") * HOUR);
                    session.addProperty("startAt", start);
                    session.addProperty("endAt", end);
                    session.addProperty("activityTime", new SimpleDateFormat("HH:mm").format(new Date(start)));
                    session.addProperty("activityStartTime", AccountRoutes.time(start));
                    session.addProperty("activityEndTime", AccountRoutes.time(end));
                }
                list.add(session);
            }
        }
        list.sort(Comparator.comparingLong(s -> lng(s, "startAt")));
        return list;
    }

    static Object seckillStarted(Req r) {
        List<Object> times = new ArrayList<>();
        for (JsonObject session : sessions(r.store())) {
            if (status(session) != 2) {
                times.add(map("activityTime", str(session, "activityTime"), "activityTimeId", lng(session, "activityTimeId"),
                        "countDown", countDown(session), "isActive", status(session) == 1));
            }
        }
        return ok(map("activityId", lng(r.store().object("seckillActivity"), "id"), "seckillActivityTimeList", times));
    }

    /** The goods of one session (by its "HH:mm" or its id); isRecommend=true keeps the recommended ones. */
    static Object seckillGoods(Req r) {
        Store store = r.store();
        String time = r.param("activityTime");
        JsonObject session = null;
        for (JsonObject s : sessions(store)) {
            session = time.equals(str(s, "activityTime")) || time.equals(str(s, "activityTimeId")) ? s : session;
        }
        List<Object> rows = new ArrayList<>();
        if (session != null && r.param("activityId").equals(str(store.object("seckillActivity"), "id"))) {
            for (JsonObject promo : store.where("seckillGoods", "activityTimeId", str(session, "activityTimeId"))) {
                if (store.byId("goods", str(promo, "goodsId")) != null
                        && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))) {
                    Map<String, Object> row = activityRow(r, promo, SECKILL);
                    double stock = dbl(promo, "seckillStock");
                    row.put("goodsInventory", intv(promo, "seckillStock") - intv(promo, "soldNum"));
                    row.put("salesPercentage", stock <= 0 ? 100 : Math.round(dbl(promo, "soldNum") * 100 / stock));
                    rows.add(row);
                }
            }
        }
        return paged(rows, r, 10);
    }

    // ==================== zones ====================

    static Object zoneTypes(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : r.store().table("zoneTypes")) {
            if (!"false".equals(str(type, "status"))) {
                rows.add(type);
            }
        }
        rows.sort(Comparator.comparingInt(t -> intv(t, "sortOrder")));
        return ok(rows);
    }

    static Object zoneType(Req r) {
        JsonObject type = r.store().byId("zoneTypes", r.param("id"));
        return type == null ? fail(500, "专区不存在") : ok(type);
    }

    static Object zoneCategories(Req r) {
        List<JsonObject> rows = new ArrayList<>(r.store().where("zoneCategories", "zoneTypeId", r.param("zoneTypeId")));
        rows.sort(Comparator.comparingInt(c -> intv(c, "sortOrder")));
        return ok(rows);
    }

    /** A zone's goods by category and recommended; type sorts like the goods search (1/2 sales, 3/4 price). */
    static Object zoneGoods(Req r) {
        String category = trim(r.param("categoryId"));
        List<JsonObject> promos = new ArrayList<>();
        for (JsonObject promo : r.store().where("zoneGoods", "zoneTypeId", r.param("zoneTypeId"))) {
            if (r.store().byId("goods", str(promo, "goodsId")) != null && (category == null || category.equals(str(promo, "categoryId")))
                    && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))) {
                promos.add(promo);
            }
        }
        Comparator<JsonObject> bySales = Comparator.comparingDouble(p -> dbl(r.store().byId("goods", str(p, "goodsId")), "sales"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(PromotionRoutes::price);
        int type = r.intParam("type", 0);
        if (type >= 1 && type <= 4) {
            promos.sort(type == 1 ? bySales : type == 2 ? bySales.reversed() : type == 3 ? byPrice : byPrice.reversed());
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject promo : promos) {
            rows.add(activityRow(r, promo, ZONE));
        }
        return paged(rows, r, 10);
    }

    /** A zone's shops: its shopIds, else the shops of its goods. */
    static Object zoneShops(Req r) {
        Store store = r.store();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject type : store.table("zoneTypes")) {
            String id = trim(r.param("zoneTypeId"));
            if (id != null && !id.equals(str(type, "id"))) {
                continue;
            }
            List<String> ids = new ArrayList<>();
            if (type.has("shopIds")) {
                type.getAsJsonArray("shopIds").forEach(e -> ids.add(e.getAsString()));
            } else {
                for (JsonObject promo : store.where("zoneGoods", "zoneTypeId", str(type, "id"))) {
                    ids.add(str(store.byId("goods", str(promo, "goodsId")), "shopId"));
                }
            }
            for (String shopId : ids) {
                JsonObject shop = store.byId("shops", shopId);
                if (shop != null && !shops.contains(shop)) {
                    shops.add(shop);
                }
            }
        }
        return paged(MallRoutes.shopRows(r, shops), r, 10);
    }

    // ==================== special offers (local life) ====================

    /** Running offers: keyword (goods or shop), recommended, radius in metres; nearest first when located. */
    static Object specialOffers(Req r) {
        Store store = r.store();
        String keyword = trim(r.param("keyword"));
        double radius = r.intParam("radius", 0);
        List<JsonObject> promos = new ArrayList<>();
        for (JsonObject promo : store.table("specialOfferGoods")) {
            JsonObject g = store.byId("goods", str(promo, "goodsId"));
            JsonObject shop = g == null ? null : MallRoutes.shopOf(store, g);
            Double distance = shop == null ? null : MallRoutes.distance(r, shop);
            if (g != null && status(timing(store, promo)) != 2
                    && (keyword == null || MallRoutes.contains(str(g, "goodsName"), keyword) || MallRoutes.contains(str(shop, "shopName"), keyword))
                    && (!"true".equals(r.param("isRecommend")) || bool(promo, "isRecommend"))
                    && (radius <= 0 || distance == null || distance <= radius)) {
                promos.add(promo);
            }
        }
        promos.sort(Comparator.comparingDouble(p -> {
            Double d = MallRoutes.distance(r, MallRoutes.shopOf(store, store.byId("goods", str(p, "goodsId"))));
            return d == null ? 0 : d;
        }));
        List<Object> rows = new ArrayList<>();
        for (JsonObject promo : promos) {
            rows.add(activityRow(r, promo, 0));
        }
        return paged(rows, r, 10);
    }

    /**
     * For checkout (OrderRoutes): the running offer that a group-buy order's goodsId names when no
     * goods has that id, else null; the offer list opens its goods page as group-buy goods by the
     * offer's id, whose buy sheet sends that id with orderType 4.
     */
    static JsonObject specialOffer(Store store, int orderType, String goodsId) {
        JsonObject offer = orderType != GROUP_BUY || store.byId("goods", goodsId) != null ? null : store.byId("specialOfferGoods", goodsId);
        return offer != null && status(timing(store, offer)) == 1 ? offer : null;
    }

    /**
     * The location picker's places: the located shops whose name or address holds the keywords
     * (all when blank), nearest first, each with its coordinates.
     */
    static Object placesAround(Req r) {
        String keywords = trim(r.param("keywords"));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : r.store().table("shops")) {
            if (shop.has("latitude") && shop.has("longitude") && (keywords == null
                    || MallRoutes.contains(str(shop, "shopName"), keywords) || MallRoutes.contains(str(shop, "address"), keywords))) {
                shops.add(shop);
            }
        }
        shops.sort(Comparator.comparingDouble(shop -> {
            Double d = MallRoutes.distance(r, shop);
            return d == null ? 0 : d;
        }));
        List<Object> rows = new ArrayList<>();
        for (JsonObject shop : shops) {
            Double d = MallRoutes.distance(r, shop);
            rows.add(map("id", str(shop, "id"), "type", 0, "title", str(shop, "shopName"), "address", str(shop, "address"),
                    "category", "shop", "settled", true, "_distance", d == null ? 0 : d,
                    "location", map("lat", str(shop, "latitude"), "lng", str(shop, "longitude")),
                    "ad_info", map("province", str(shop, "province"), "city", str(shop, "city"), "district", str(shop, "district"))));
        }
        return ok(rows);
    }

    // ==================== coupons ====================

    /**
     * The coupon centre: coupons of a shop (and the platform coupons of its kind) or of a shop
     * type, split into new-user and common coupons, each with how many the user may still take.
     */
    static Object couponCenter(Req r) {
        Store store = r.store();
        JsonObject user = r.userOrNull();
        String shopId = trim(r.param("shopId"));
        JsonObject shop = shopId == null ? null : store.byId("shops", shopId);
        String shopType = shop != null ? str(shop, "shopType") : trim(r.param("shopType"));
        boolean newUser = user != null && store.where("orders", "userId", str(user, "id")).isEmpty();
        List<Object> newUserCoupons = new ArrayList<>();
        List<Object> common = new ArrayList<>();
        for (JsonObject c : store.table("coupons")) {
            boolean platform = str(c, "shopId") == null;
            if (shopId != null ? !(shopId.equals(str(c, "shopId")) || platform && String.valueOf(shopType).equals(str(c, "shopType")))
                    : shopType != null && !shopType.equals(str(c, "shopType"))) {
                continue;
            }
            int taken = user == null ? 0 : taken(store, user, c);
            int canReceive = Math.max(0, intv(c, "perUserLimit") - taken);
            String error = canReceive == 0 ? "已达领取上限" : intv(c, "receivedCount") >= intv(c, "totalCount") ? "已领完"
                    : bool(c, "isNewUser") && user != null && !newUser ? "仅限新用户领取" : null;
            Map<String, Object> view = map("id", lng(c, "id"), "couponId", lng(c, "id"), "couponActivityId", lng(c, "couponActivityId"),
                    "activityType", intv(c, "activityType"), "couponName", str(c, "couponName"), "couponType", intv(c, "couponType"),
                    "faceValue", dbl(c, "faceValue"), "minSpend", dbl(c, "minSpend"), "remark", str(c, "remark"),
                    "useScope", intv(c, "useScope"), "canReceiveCount", canReceive, "isCanReceive", error == null, "errorMsg", error);
            (bool(c, "isNewUser") ? newUserCoupons : common).add(view);
        }
        return ok(map("newUserCoupons", newUserCoupons, "commonCoupons", common));
    }

    static int taken(Store store, JsonObject user, JsonObject coupon) {
        int n = 0;
        for (JsonObject uc : store.where("userCoupons", "userId", str(user, "id"))) {
            n += lng(uc, "couponId") == lng(coupon, "id") ? 1 : 0;
        }
        return n;
    }

    /** Takes a coupon into userCoupons (unused, expiring validDays from now). */
    static Object receiveCoupon(Req r) {
        Store store = r.store();
        JsonObject user = r.user();
        JsonObject c = store.byId("coupons", r.param("couponId"));
        if (c == null || !str(c, "couponActivityId").equals(r.param("activityId"))) {
            return fail(500, "优惠券不存在");
        }
        return take(store, user, c);
    }

    /** Takes coupon c (a coupons row, or a row with the same fields) into userCoupons under the coupon rules. */
    static Object take(Store store, JsonObject user, JsonObject c) {
        if (taken(store, user, c) >= intv(c, "perUserLimit")) {
            return fail(500, "已达领取上限");
        }
        if (intv(c, "receivedCount") >= intv(c, "totalCount")) {
            return fail(500, "优惠券已领完");
        }
        if (bool(c, "isNewUser") && !store.where("orders", "userId", str(user, "id")).isEmpty()) {
            return fail(500, "仅限新用户领取");
        }
        long now = System.currentTimeMillis();
        JsonObject shop = store.byId("shops", str(c, "shopId"));
        JsonObject uc = new JsonObject();
        uc.addProperty("userId", user.get("id").getAsLong());
        uc.addProperty("couponId", lng(c, "id"));
        uc.addProperty("couponActivityId", lng(c, "couponActivityId"));
        for (String key : new String[]{"couponName", "couponType", "faceValue", "minSpend", "useScope", "shopId", "shopType", "remark"}) {
            if (c.has(key)) {
                uc.add(key, c.get(key));
            }
        }
        uc.addProperty("shopName", str(shop, "shopName"));
        uc.addProperty("useInstructions", str(c, "remark"));
        uc.addProperty("useStatus", 0);
        uc.addProperty("obtainTime", AccountRoutes.time(now));
        uc.addProperty("expireTime", AccountRoutes.time(now + (long) (dbl(c, "validDays") * 24 * HOUR)));
        store.insert("userCoupons", uc);
        c.addProperty("receivedCount", intv(c, "receivedCount") + 1);
        return okMsg("领取成功", null);
    }

    /** The user's coupons of a status (0 unused, 1 used, 2 expired: an unused one past its time), newest first. */
    static Object myCoupons(Req r) {
        Store store = r.store();
        int wanted = r.intParam("useStatus", 0);
        String now = AccountRoutes.time(System.currentTimeMillis());
        List<Object> rows = new ArrayList<>();
        for (JsonObject uc : MallRoutes.reversed(store.where("userCoupons", "userId", r.user().get("id").getAsLong()))) {
            String expire = str(uc, "expireTime");
            int status = intv(uc, "useStatus") == 0 && expire != null && expire.compareTo(now) <= 0 ? 2 : intv(uc, "useStatus");
            if (status == wanted) {
                rows.add(map("id", lng(uc, "id"), "couponName", str(uc, "couponName"), "faceValue", dbl(uc, "faceValue"),
                        "minSpend", dbl(uc, "minSpend"), "couponType", uc.has("couponType") ? intv(uc, "couponType") : 1,
                        "useScope", intv(uc, "useScope"), "shopId", str(uc, "shopId"), "shopName", str(uc, "shopName"),
                        "shopType", intv(uc, "shopType"), "remark", str(uc, "remark"), "useInstructions", first(uc, "useInstructions", "remark"),
                        "useStatus", status, "useTime", str(uc, "useTime"), "obtainTime", str(uc, "obtainTime"), "expirationTime", expire));
            }
        }
        Map<String, Object> result = paged(rows, r, 10);
        int pageSize = (Integer) result.get("pageSize");
        result.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        return result;
    }

    // ==================== sign-up activities ====================

    /** The user's sign-up of an activity that is not cancelled, or null. */
    static JsonObject signUpOf(Store store, long activityId, long userId) {
        for (JsonObject row : store.where("activitySignups", "activityId", activityId)) {
            if (lng(row, "userId") == userId && intv(row, "status") == 1) {
                return row;
            }
        }
        return null;
    }

    /** Signed up counts once free or paid; a paid activity's sign-up waits for payment (payStatus 0). */
    static boolean signedUp(JsonObject row) {
        return row != null && intv(row, "payStatus") == 1;
    }

    static int participants(Store store, JsonObject activity) {
        int n = 0;
        for (JsonObject row : store.where("activitySignups", "activityId", str(activity, "id"))) {
            n += intv(row, "status") == 1 && signedUp(row) ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> activityView(Req r, JsonObject a) {
        resolveTimes(a);
        JsonObject user = r.userOrNull();
        JsonObject mine = user == null ? null : signUpOf(r.store(), lng(a, "id"), user.get("id").getAsLong());
        List<Object> photos = new ArrayList<>();
        for (JsonObject row : r.store().where("activitySignups", "activityId", str(a, "id"))) {
            if (intv(row, "status") == 1 && signedUp(row) && photos.size() < 5) {
                photos.add(str(r.store().byId("users", str(row, "userId")), "profilePhoto"));
            }
        }
        return map("id", lng(a, "id"), "activityTitle", str(a, "activityTitle"), "coverImage", str(a, "coverImage"),
                "activityContent", str(a, "activityContent"), "activityStartTime", str(a, "activityStartTime"),
                "activityEndTime", str(a, "activityEndTime"), "activitySignupDeadline", str(a, "activitySignupDeadline"),
                "activityStatus", status(a), "isFree", bool(a, "isFree"), "payAmount", dbl(a, "payAmount"),
                "isSignup", signedUp(mine), "currentParticipants", participants(r.store(), a), "maxParticipants", intv(a, "maxParticipants"),
                "activityTags", MallRoutes.list(a, "activityTags"), "profilePhotos", photos);
    }

    static Object activityDetail(Req r) {
        JsonObject a = r.store().byId("activities", r.param("id"));
        return a == null ? fail(500, "活动不存在") : ok(activityView(r, a));
    }

    /** Activities by status (0 not started, 1 running, 2 ended), each with the user's sign-up state. */
    static Object activityListByStatus(Req r) {
        r.user();
        int wanted = r.intParam("activityStatus", 0);
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : r.store().table("activities")) {
            resolveTimes(a);
            if (status(a) == wanted) {
                rows.add(activityView(r, a));
            }
        }
        return paged(rows, r, 10);
    }

    static Object signUp(Req r) {
        Store store = r.store();
        long userId = r.user().get("id").getAsLong();
        JsonObject a = store.byId("activities", r.param("activityId"));
        if (a == null) {
            return fail(500, "活动不存在");
        }
        resolveTimes(a);
        if (status(a) == 2) {
            return fail(500, "活动已结束");
        }
        if (a.has("signupDeadlineAt") && System.currentTimeMillis() > lng(a, "signupDeadlineAt")) {
            return fail(500, "报名已截止");
        }
        if (signUpOf(store, lng(a, "id"), userId) != null) {
            return fail(500, "您已报名该活动");
        }
        if (intv(a, "maxParticipants") > 0 && participants(store, a) >= intv(a, "maxParticipants")) {
            return fail(500, "报名人数已满");
        }
        if (trim(r.param("realName")) == null || trim(r.param("phone")) == null) {
            return fail(500, "请填写姓名和联系方式");
        }
        JsonObject row = new JsonObject();
        row.addProperty("activityId", lng(a, "id"));
        row.addProperty("userId", userId);
        for (String key : new String[]{"realName", "idCard", "phone", "payType"}) {
            row.addProperty(key, r.param(key));
        }
        row.addProperty("gender", r.intParam("gender", 0));
        row.addProperty("status", 1);
        row.addProperty("payStatus", bool(a, "isFree") ? 1 : 0);
        row.addProperty("payAmount", bool(a, "isFree") ? 0 : dbl(a, "payAmount"));
        row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        store.insert("activitySignups", row);
        return okMsg(bool(a, "isFree") ? "报名成功" : "报名已提交，待支付", lng(row, "id"));
    }

    static Object cancelSignUp(Req r) {
        JsonObject row = signUpOf(r.store(), AccountRoutes.parseLong(r.param("id")), r.user().get("id").getAsLong());
        if (row == null) {
            return fail(500, "您未报名该活动");
        }
        row.addProperty("status", 0);
        row.addProperty("cancelTime", AccountRoutes.time(System.currentTimeMillis()));
        return okMsg("已取消报名", null);
    }
}

// Stand-in for the app's backend: the cart, checkout (preview, create), payment parameters and pay
// status, orders (lists by status, detail, cancel, confirm receipt, delete, urge delivery, delay
// receipt, change address, local-life write-off), logistics (packages, traces), after-sale (reasons,
// amount, apply, list, detail, cancel, return shipment, the older order-sales form), reviews
// (submit with stars, text, images or video; mine; per goods) and delivery addresses (list, save,
// edit, default, remove, area tree, paste-and-resolve).
//
// Tables: cartItems, orders (goods lines inside), packages, afterSales, refunds, evaluations,
// addresses, userCoupons; seed tables areas, logisticsCompanies, afterSaleReasons; config
// orderConfig. Order status: 0 unpaid, 1 paid (to ship), 2 shipped (local life: to use), 3 to
// review, 4 completed, 5 cancelled, -1 closed (all refunded).
//
// Payment is billing: /api/pay answers the channel's parameters and the order stays unpaid. Only
// a test marks it paid, through BackendServer.markPaid; shipping is the merchant's step, which no
// app endpoint performs: tests ship through BackendServer.markShipped.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.BackendServer.page;
import static server.Req.first;
import static server.Req.str;

public class OrderRoutes {

    static final int WAIT_PAY = 0;
    static final int WAIT_DELIVER = 1;
    static final int WAIT_RECEIVE = 2;
    static final int WAIT_EVALUATE = 3;
    static final int COMPLETED = 4;
    static final int CANCELLED = 5;
    static final int CLOSED = -1;

    static final int AS_PENDING = 0;
    static final int AS_REFUNDED = 1;
    static final int AS_WAIT_RETURN = 2;
    static final int AS_WAIT_SHOP_RECEIVE = 3;
    static final int AS_WAIT_RECEIVE = 5;
    static final int AS_DONE = 6;
    static final int AS_CANCELLED = 7;

    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    static void register(BackendServer s) {
        s.route("POST", "/api/order/shoppingCart/add", OrderRoutes::cartAdd);
        s.route("GET", "/api/order/shoppingCart/list", OrderRoutes::cartList);
        s.route("POST", "/api/order/shoppingCart/updateQuantity/{id}/{quantity}", OrderRoutes::cartQuantity);
        s.route("POST", "/api/order/shoppingCart/delete/{id}", OrderRoutes::cartDelete);
        s.route("POST", "/api/order/shoppingCart/clear", OrderRoutes::cartClear);
        s.route("GET", "/api/order/shoppingCart/totalPrice", OrderRoutes::cartTotalPrice);
        s.route("GET", "/api/order/shoppingCart/count", OrderRoutes::cartCount);
        s.route("GET", "/api/order/shoppingCart/goodsList", OrderRoutes::cartGoodsList);

        s.route("POST", "/api/order/orderInfo/preview", r -> ok(calc(r.store(), r.user(), r.json()).data));
        s.route("POST", "/api/order/orderInfo/create", OrderRoutes::createOrder);
        s.route("POST", "/api/pay/{payType}/{payOrderCode}", OrderRoutes::payParams);
        s.route("GET", "/api/getPayStatus/{payOrderCode}", OrderRoutes::payStatus);
        s.route("GET", "/api/order/orderInfo/list", OrderRoutes::orderList);
        s.route("GET", "/api/order/orderInfo/statusCount", OrderRoutes::statusCount);
        s.route("GET", "/api/order/orderInfo/detail/{orderNo}", OrderRoutes::orderDetail);
        s.route("POST", "/api/order/orderInfo/cancel", OrderRoutes::cancelOrder);
        s.route("POST", "/api/order/orderInfo/confirm/{orderNo}", OrderRoutes::confirmOrder);
        s.route("POST", "/api/order/orderInfo/delete/{orderNo}", OrderRoutes::deleteOrder);
        s.route("POST", "/api/order/orderInfo/urgeDelivery/{orderNo}", OrderRoutes::urgeDelivery);
        s.route("POST", "/api/order/orderInfo/delayReceive/{orderNo}", OrderRoutes::delayReceive);
        s.route("POST", "/api/order/orderInfo/updateShippingAddress", OrderRoutes::updateOrderAddress);
        s.route("POST", "/api/order/orderInfo/verification/{orderNo}", OrderRoutes::writeOff);

        s.route("GET", "/api/order/orderInfo/packages/{orderNo}", OrderRoutes::orderPackages);
        s.route("GET", "/api/logistics/trace/package/map/{packageId}", OrderRoutes::packageMap);
        s.route("GET", "/api/logistics/trace/package/{packageId}", OrderRoutes::packageTrace);
        s.route("GET", "/api/logistics/trace/order/{orderCode}/{type}", OrderRoutes::orderTrace);
        s.route("GET", "/api/logistics/logisticsCompany/listAll", r -> ok(r.store().table("logisticsCompanies")));

        s.route("GET", "/api/order/orderAfterSaleReason/{afterSaleType}",
                r -> ok(r.store().where("afterSaleReasons", "afterSaleType", r.intParam("afterSaleType", 0))));
        s.route("GET", "/api/order/afterSale/getAfterSaleAmount/{orderNo}/{orderGoodsId}", OrderRoutes::afterSaleAmount);
        s.route("POST", "/api/order/afterSale/submit", OrderRoutes::afterSaleSubmit);
        s.route("GET", "/api/order/afterSale/list", OrderRoutes::afterSaleList);
        s.route("GET", "/api/order/afterSale/detail/{afterSaleNo}", OrderRoutes::afterSaleDetail);
        s.route("GET", "/api/order/afterSale/refundRecord/{orderNo}", OrderRoutes::refundRecords);
        s.route("POST", "/api/order/afterSale/cancel/{afterSaleNo}", r -> afterSaleCancel(r, r.param("afterSaleNo")));
        s.route("POST", "/api/order/afterSale/delete/{afterSaleNo}", OrderRoutes::afterSaleDelete);
        s.route("POST", "/api/order/afterSale/userDelivery", r -> afterSaleDelivery(r, first(r.json(), "afterSaleNo"),
                first(r.json(), "logisticsName"), first(r.json(), "logisticsCode"), first(r.json(), "logisticsNo")));
        s.route("POST", "/api/order/afterSale/userConfirmDelivery/{afterSaleNo}", OrderRoutes::afterSaleConfirmDelivery);
        s.route("POST", "/api/order-sales/reason", OrderRoutes::salesReasons);
        s.route("POST", "/api/order-sales/apply", OrderRoutes::salesApply);
        s.route("POST", "/api/order-sales/info", OrderRoutes::salesInfo);
        s.route("POST", "/api/order-sales/cancel", r -> afterSaleCancel(r, r.param("id")));
        s.route("POST", "/api/order-sales/fill", r -> afterSaleDelivery(r, r.param("id"), r.param("courierName"),
                companyCode(r.store(), r.param("courierName")), r.param("trackingNo")));
        s.route("POST", "/api/order-sales/getExpressList", OrderRoutes::salesExpressList);

        s.route("POST", "/api/order/orderInfo/evaluate", OrderRoutes::evaluateOrder);
        s.route("POST", "/api/order/orderInfo/evaluation", OrderRoutes::videoEvaluation);
        s.route("GET", "/api/goods/evaluate/my", OrderRoutes::myEvaluations);
        s.route("GET", "/api/goods/evaluate/{goodsId}", OrderRoutes::goodsEvaluations);
        s.route("POST", "/api/goods-evaluate/countNumber", OrderRoutes::evaluationCount);
        s.route("GET", "/api/goods/test/video/{goodsId}", OrderRoutes::goodsVideoEvaluations);

        s.route("GET", "/api/user/address/list", OrderRoutes::addressList);
        s.route("GET", "/api/user/address/default", r -> ok(addressView(defaultAddress(r.store(), userId(r)))));
        s.route("POST", "/api/user/address/save", r -> saveAddress(r, false));
        s.route("POST", "/api/user/address/update", r -> saveAddress(r, true));
        s.route("POST", "/api/user/address/setDefault/{id}", OrderRoutes::setDefaultAddress);
        s.route("POST", "/api/user/address/remove/{id}", OrderRoutes::removeAddress);
        s.route("POST", "/api/user/address/resolution", OrderRoutes::resolveAddress);
        s.route("GET", "/api/common/area/getAreaTree", r -> ok(r.store().table("areas")));
        s.route("POST", "/api/user-address/getInfo", r -> ok(addressView(ownAddress(r, r.param("id")))));
        s.route("POST", "/api/user-address/addOrUpd", OrderRoutes::addOrUpdAddress);
    }

    // ==================== cart ====================

    static Object cartAdd(Req r) {
        long userId = userId(r);
        JsonObject b = r.json();
        JsonObject goods = r.store().byId("goods", str(b, "goodsId"));
        if (goods == null || !AppRoutes.isEnabled(goods)) {
            return fail(500, "商品不存在或已下架");
        }
        JsonObject sku = requireSku(goods, lng(b, "goodsSpecId"));
        long specId = sku == null ? 0 : lng(sku, "id");
        JsonObject line = null;
        for (JsonObject row : r.store().where("cartItems", "userId", userId)) {
            if (lng(row, "goodsId") == lng(goods, "id") && lng(row, "goodsSpecId") == specId) {
                line = row;
            }
        }
        int quantity = Math.max(1, intv(b, "quantity")) + (line == null ? 0 : intv(line, "quantity"));
        if (quantity > stock(goods, sku)) {
            return fail(500, "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("userId", userId);
            line.addProperty("goodsId", lng(goods, "id"));
            line.addProperty("goodsSpecId", specId);
            line.addProperty("shopId", lng(goods, "shopId"));
            line.addProperty("goodsName", first(goods, "goodsName"));
            line.addProperty("joinPrice", price(goods, sku));
            line.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
            r.store().insert("cartItems", line);
        }
        line.addProperty("quantity", quantity);
        if (lng(b, "roomId") > 0) {
            line.addProperty("roomId", lng(b, "roomId"));
        }
        return okMsg("加入购物车成功", line.get("id").getAsLong());
    }

    /** The user's cart lines grouped by shop, the shop of the newest line first. */
    static Object cartList(Req r) {
        long userId = userId(r);
        String shopFilter = r.param("shopId");
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        Map<String, List<Object>> goodsLists = new LinkedHashMap<>();
        List<JsonObject> lines = new ArrayList<>(r.store().where("cartItems", "userId", userId));
        Collections.reverse(lines);
        for (JsonObject line : lines) {
            String shopId = str(line, "shopId");
            if (shopFilter != null && !shopFilter.isEmpty() && !shopFilter.equals(shopId)) {
                continue;
            }
            if (!shops.containsKey(shopId)) {
                JsonObject shop = r.store().byId("shops", shopId);
                List<Object> goodsList = new ArrayList<>();
                goodsLists.put(shopId, goodsList);
                shops.put(shopId, map("shopId", shopId, "shopName", first(shop, "shopName"),
                        "isProprietary", "true".equals(first(shop, "isSelfOperated")), "checked", false,
                        "goodsList", goodsList));
            }
            goodsLists.get(shopId).add(cartLineView(r.store(), line));
        }
        return ok(new ArrayList<>(shops.values()));
    }

    static Map<String, Object> cartLineView(Store store, JsonObject line) {
        JsonObject goods = store.byId("goods", str(line, "goodsId"));
        JsonObject sku = goods == null ? null : sku(goods, lng(line, "goodsSpecId"));
        boolean onSale = goods != null && AppRoutes.isEnabled(goods);
        int stock = onSale ? stock(goods, sku) : 0;
        String reason = !onSale ? "商品已下架" : stock <= 0 ? "商品已售罄" : null;
        double price = goods == null ? dbl(line, "joinPrice") : price(goods, sku);
        return map("id", lng(line, "id"), "goodsId", lng(line, "goodsId"), "goodsSpecId", lng(line, "goodsSpecId"),
                "goodsName", goods == null ? first(line, "goodsName") : first(goods, "goodsName"),
                "goodsPic", goods == null ? null : pic(goods, sku), "goodsSpecName", specName(sku),
                "goodsBriefIntroduction", first(goods, "goodsBriefIntroduction", "goodsDesc"),
                "goodsPrice", price, "joinPrice", dbl(line, "joinPrice"),
                "downPrice", goods == null ? 0 : r2(Math.max(0, original(goods, sku) - price)),
                "giftPoints", dbl(goods, "giftPoints"), "quantity", intv(line, "quantity"), "inventory", stock,
                "isSelect", reason == null, "notSelectReason", reason, "status", reason == null ? 1 : 0,
                "roomId", line.has("roomId") ? lng(line, "roomId") : null);
    }

    static Object cartQuantity(Req r) {
        JsonObject line = ownCartLine(r, r.param("id"));
        int quantity = r.intParam("quantity", 0);
        if (quantity < 1) {
            return fail(500, "商品数量不能小于1");
        }
        JsonObject goods = r.store().byId("goods", str(line, "goodsId"));
        if (goods == null || quantity > stock(goods, sku(goods, lng(line, "goodsSpecId")))) {
            return fail(500, "库存不足");
        }
        line.addProperty("quantity", quantity);
        return okMsg("修改成功", null);
    }

    static Object cartDelete(Req r) {
        r.store().table("cartItems").remove(ownCartLine(r, r.param("id")));
        return okMsg("删除成功", null);
    }

    /** Empties the cart, or only one shop's lines when shopId is given. */
    static Object cartClear(Req r) {
        long userId = userId(r);
        String shopId = r.param("shopId");
        r.store().table("cartItems").removeIf(line -> lng(line, "userId") == userId
                && (shopId == null || shopId.isEmpty() || shopId.equals(str(line, "shopId"))));
        return okMsg("清空成功", null);
    }

    static Object cartTotalPrice(Req r) {
        long userId = userId(r);
        double total = 0;
        double originalTotal = 0;
        int quantity = 0;
        for (String id : split(r.param("selectIds"))) {
            JsonObject line = r.store().byId("cartItems", id);
            JsonObject goods = line == null || lng(line, "userId") != userId ? null : r.store().byId("goods", str(line, "goodsId"));
            if (goods == null || !AppRoutes.isEnabled(goods)) {
                continue;
            }
            JsonObject sku = sku(goods, lng(line, "goodsSpecId"));
            int n = intv(line, "quantity");
            total += price(goods, sku) * n;
            originalTotal += original(goods, sku) * n;
            quantity += n;
        }
        return ok(map("totalPrice", r2(total), "originalTotalPrice", r2(originalTotal),
                "discountPrice", r2(originalTotal - total), "totalQuantity", quantity));
    }

    static Object cartCount(Req r) {
        int count = 0;
        for (JsonObject line : r.store().where("cartItems", "userId", userId(r))) {
            count += intv(line, "quantity");
        }
        return ok(count);
    }

    /** The goods in the user's cart from one shop, filtered by name, as goods rows. */
    static Object cartGoodsList(Req r) {
        long userId = userId(r);
        String shopId = r.param("shopId");
        String name = r.param("goodsName");
        List<Object> rows = new ArrayList<>();
        for (JsonObject line : r.store().where("cartItems", "userId", userId)) {
            JsonObject goods = r.store().byId("goods", str(line, "goodsId"));
            if (goods == null || (shopId != null && !shopId.isEmpty() && !shopId.equals(str(line, "shopId")))
                    || (name != null && !name.isEmpty() && !first(goods, "goodsName").contains(name))) {
                continue;
            }
            JsonObject shop = r.store().byId("shops", str(goods, "shopId"));
            rows.add(map("id", lng(goods, "id"), "goodsId", lng(goods, "id"), "goodsName", first(goods, "goodsName"),
                    "goodsPic", first(goods, "goodsPic"), "goodsPrice", dbl(goods, "goodsPrice"),
                    "goodsOriginalPrice", dbl(goods, "goodsOriginalPrice"), "goodsSales", intv(goods, "sales"),
                    "goodsBriefIntroduction", first(goods, "goodsBriefIntroduction", "goodsDesc"),
                    "shopId", lng(goods, "shopId"), "shopType", intv(shop, "shopType"), "giftPoints", dbl(goods, "giftPoints")));
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static JsonObject ownCartLine(Req r, String id) {
        JsonObject line = r.store().byId("cartItems", id);
        if (line == null || lng(line, "userId") != userId(r)) {
            throw new BackendServer.ApiError(500, "购物车商品不存在");
        }
        return line;
    }

    // ==================== checkout ====================

    static final class Line {
        JsonObject goods;
        JsonObject sku;
        int num;
        double price;
        double pay;
        long roomId;
        JsonObject offer;
    }

    static final class ShopCalc {
        long shopId;
        JsonObject shop;
        final List<Line> lines = new ArrayList<>();
        double amount;
        double freight;
        double shopCoupon;
        double platformCoupon;
        double xb;
        JsonObject coupon;
        String remark;
        Long dateId;
        Long timeId;
        String deliveryText;

        double pay() {
            return r2(amount - shopCoupon - platformCoupon - xb + freight);
        }
    }

    static final class Calc {
        final List<ShopCalc> shops = new ArrayList<>();
        JsonObject platformCoupon;
        JsonObject address;
        double xb;
        Map<String, Object> data;
    }

    /**
     * Prices a checkout (buy-now or cart lines): goods at their SKU prices grouped by shop, freight,
     * the selected usable coupons (one per shop and one platform coupon), 小贝 when useXb, the
     * address (given or default) and each shop's delivery days; data is the preview's answer.
     */
    static Calc calc(Store store, JsonObject user, JsonObject b) {
        long userId = user.get("id").getAsLong();
        boolean local = intv(b, "shopType") == 1;
        JsonObject config = store.object("orderConfig");
        Calc c = new Calc();
        Map<Long, ShopCalc> byShop = new LinkedHashMap<>();
        for (JsonElement e : arr(b, "buyGoodsVoList")) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject offer = PromotionRoutes.specialOffer(store, intv(b, "orderType"), str(vo, "goodsId"));
            JsonObject goods = store.byId("goods", offer == null ? str(vo, "goodsId") : str(offer, "goodsId"));
            if (goods == null || !AppRoutes.isEnabled(goods)) {
                throw new BackendServer.ApiError(500, "商品不存在或已下架");
            }
            Line line = new Line();
            line.goods = goods;
            line.offer = offer;
            line.sku = requireSku(goods, lng(vo, "goodsSpecId"));
            line.num = intv(vo, "goodsNum");
            Double activityPrice = offer != null ? Double.valueOf(PromotionRoutes.skuPrice(goods, line.sku, PromotionRoutes.price(offer)))
                    : PromotionRoutes.activityPrice(store, user, intv(b, "orderType"), lng(goods, "id"), line.sku == null ? 0 : lng(line.sku, "id"));
            line.price = activityPrice != null ? activityPrice : price(goods, line.sku);
            line.roomId = lng(vo, "roomId");
            if (line.num < 1) {
                throw new BackendServer.ApiError(500, "购买数量不能小于1");
            }
            if (line.num > stock(goods, line.sku)) {
                throw new BackendServer.ApiError(500, first(goods, "goodsName") + " 库存不足");
            }
            long shopId = lng(goods, "shopId");
            ShopCalc shop = byShop.get(shopId);
            if (shop == null) {
                shop = new ShopCalc();
                shop.shopId = shopId;
                shop.shop = store.byId("shops", shopId);
                byShop.put(shopId, shop);
                c.shops.add(shop);
            }
            shop.lines.add(line);
            shop.amount = r2(shop.amount + line.price * line.num);
        }
        if (c.shops.isEmpty()) {
            throw new BackendServer.ApiError(500, "请选择要购买的商品");
        }
        List<Long> selected = new ArrayList<>();
        for (JsonElement e : arr(b, "selectUserCouponIdList")) {
            selected.add(e.getAsLong());
        }
        List<JsonObject> coupons = usableCoupons(store, userId);
        Map<Long, List<Object>> shopCouponViews = new LinkedHashMap<>();
        double afterShopCoupons = 0;
        for (ShopCalc shop : c.shops) {
            shop.freight = local || shop.amount >= dbl(config, "freeFreightAmount") ? 0 : dbl(config, "freightAmount");
            List<Object> views = new ArrayList<>();
            for (JsonObject coupon : coupons) {
                if (lng(coupon, "shopId") != shop.shopId) {
                    continue;
                }
                boolean can = shop.amount >= dbl(coupon, "minSpend");
                if (can && shop.coupon == null && selected.contains(lng(coupon, "id"))) {
                    shop.coupon = coupon;
                    shop.shopCoupon = r2(Math.min(dbl(coupon, "faceValue"), shop.amount));
                }
                views.add(couponView(coupon, can, shop.coupon == coupon));
            }
            shopCouponViews.put(shop.shopId, views);
            afterShopCoupons += shop.amount - shop.shopCoupon;
        }
        List<Object> platformViews = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            if (lng(coupon, "shopId") != 0) {
                continue;
            }
            boolean can = afterShopCoupons >= dbl(coupon, "minSpend");
            if (can && c.platformCoupon == null && selected.contains(lng(coupon, "id"))) {
                c.platformCoupon = coupon;
            }
            platformViews.add(couponView(coupon, can, c.platformCoupon == coupon));
        }
        double platform = c.platformCoupon == null ? 0 : r2(Math.min(dbl(c.platformCoupon, "faceValue"), afterShopCoupons));
        double[] weights = new double[c.shops.size()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = c.shops.get(i).amount - c.shops.get(i).shopCoupon;
        }
        double[] shares = allocate(platform, weights);
        for (int i = 0; i < weights.length; i++) {
            c.shops.get(i).platformCoupon = shares[i];
            weights[i] -= shares[i];
        }
        if (bool(b, "useXb")) {
            c.xb = Math.floor(Math.min(dbl(user, "xbNum"), afterShopCoupons - platform) * 100) / 100;
            shares = allocate(c.xb, weights);
            for (int i = 0; i < weights.length; i++) {
                c.shops.get(i).xb = shares[i];
            }
        }
        if (!local) {
            long addressId = lng(b, "addressId");
            c.address = addressId > 0 ? store.byId("addresses", addressId) : defaultAddress(store, userId);
            if (c.address != null && lng(c.address, "userId") != userId) {
                c.address = null;
            }
        }
        for (JsonElement e : arr(b, "shopRemarkList")) {
            ShopCalc shop = byShop.get(lng(e.getAsJsonObject(), "shopId"));
            if (shop != null) {
                shop.remark = str(e.getAsJsonObject(), "remark");
            }
        }
        Map<Long, List<Object>> deliveryDays = new LinkedHashMap<>();
        for (ShopCalc shop : c.shops) {
            deliveryDays.put(shop.shopId, deliveryDays(config, shop));
        }
        for (JsonElement e : arr(b, "useDeliveryTimeVoList")) {
            JsonObject vo = e.getAsJsonObject();
            ShopCalc shop = byShop.get(lng(vo, "shopId"));
            String text = shop == null ? null : deliveryText(config, lng(vo, "dateId"), lng(vo, "timeId"));
            if (text != null) {
                shop.dateId = lng(vo, "dateId");
                shop.timeId = lng(vo, "timeId");
                shop.deliveryText = text;
            }
        }

        List<Object> shopViews = new ArrayList<>();
        double orderAmount = 0;
        double freight = 0;
        double shopCoupons = 0;
        double pay = 0;
        int totalNum = 0;
        List<String> couponIds = new ArrayList<>();
        if (c.platformCoupon != null) {
            couponIds.add(str(c.platformCoupon, "id"));
        }
        for (ShopCalc shop : c.shops) {
            double[] lineWeights = new double[shop.lines.size()];
            for (int i = 0; i < lineWeights.length; i++) {
                lineWeights[i] = shop.lines.get(i).price * shop.lines.get(i).num;
            }
            double[] shopCouponShares = allocate(shop.shopCoupon, lineWeights);
            double[] platformShares = allocate(shop.platformCoupon, lineWeights);
            double[] xbShares = allocate(shop.xb, lineWeights);
            List<Object> goodsViews = new ArrayList<>();
            int shopNum = 0;
            for (int i = 0; i < lineWeights.length; i++) {
                Line line = shop.lines.get(i);
                line.pay = r2(lineWeights[i] - shopCouponShares[i] - platformShares[i] - xbShares[i]);
                shopNum += line.num;
                goodsViews.add(map("goodsId", lng(line.goods, "id"), "goodsSpecId", line.sku == null ? 0 : lng(line.sku, "id"),
                        "goodsName", first(line.goods, "goodsName"), "goodsPic", pic(line.goods, line.sku),
                        "goodsSpecName", line.sku == null ? null : MallRoutes.specJson(line.goods, line.sku),
                        "goodsSpec", specName(line.sku), "goodsNum", line.num,
                        "goodsPrice", line.price, "goodsOriginalPrice", original(line.goods, line.sku),
                        "goodsFinalPrice", line.pay, "goodsPayPrice", line.pay, "giftPoints", dbl(line.goods, "giftPoints"),
                        "shopCouponDiscountAmount", shopCouponShares[i], "platformCouponDiscountAmount", platformShares[i],
                        "xbDiscountAmount", xbShares[i], "freightAmount", i == 0 ? shop.freight : 0,
                        "goodsOperationTag", first(line.goods, "goodsOperationTag")));
            }
            if (shop.coupon != null) {
                couponIds.add(str(shop.coupon, "id"));
            }
            shopViews.add(map("shopId", shop.shopId, "shopName", first(shop.shop, "shopName"),
                    "shopLogo", first(shop.shop, "shopLogo"), "shopAmount", shop.amount, "freightAmount", shop.freight,
                    "shopCouponDiscountAmount", shop.shopCoupon, "platformCouponDiscountAmount", shop.platformCoupon,
                    "shopXbDiscountAmount", shop.xb, "shopFinalAmount", shop.pay(), "shopPayAmount", shop.pay(),
                    "shopTotalGoodsNum", shopNum, "shopGoodsList", goodsViews,
                    "shopCouponList", shopCouponViews.get(shop.shopId),
                    "useUserCouponId", shop.coupon == null ? null : str(shop.coupon, "id"),
                    "deliveryTimeResList", deliveryDays.get(shop.shopId),
                    "useDeliveryDateId", shop.dateId, "useDeliveryTimeSlotId", shop.timeId));
            orderAmount += shop.amount;
            freight += shop.freight;
            shopCoupons += shop.shopCoupon;
            pay += shop.pay();
            totalNum += shopNum;
        }
        c.data = map("orderAmount", r2(orderAmount), "freightAmount", r2(freight),
                "shopCouponDiscountAmount", r2(shopCoupons), "platformCouponDiscountAmount", platform,
                "xbDiscountAmount", c.xb, "orderFinalAmount", r2(pay), "orderPayAmount", r2(pay),
                "totalGoodsNum", totalNum, "orderShopList", shopViews, "platformCouponList", platformViews,
                "useUserCouponId", String.join(",", couponIds),
                "userShippingAddress", c.address == null ? null : addressView(c.address));
        return c;
    }

    /** The user's unused, unexpired coupons. Coupons with no shopId are platform coupons. */
    static List<JsonObject> usableCoupons(Store store, long userId) {
        String today = AccountRoutes.time(System.currentTimeMillis());
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject coupon : store.where("userCoupons", "userId", userId)) {
            String expire = first(coupon, "expireTime");
            if (intv(coupon, "useStatus") == 0 && (expire == null || expire.compareTo(today) > 0)) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    static Map<String, Object> couponView(JsonObject coupon, boolean canSelect, boolean selected) {
        return map("id", lng(coupon, "id"), "couponId", lng(coupon, "couponId"), "couponName", first(coupon, "couponName"),
                "couponType", coupon.has("couponType") ? intv(coupon, "couponType") : 1,
                "faceValue", dbl(coupon, "faceValue"), "minSpend", dbl(coupon, "minSpend"),
                "expirationTime", first(coupon, "expireTime"), "remark", first(coupon, "remark"),
                "useScope", intv(coupon, "useScope"), "isCanSelect", canSelect, "isSelect", selected);
    }

    /** The next deliveryDays days, each with the configured time slots still ahead of now. */
    static List<Object> deliveryDays(JsonObject config, ShopCalc shop) {
        List<Object> days = new ArrayList<>();
        long nowMs = System.currentTimeMillis();
        String nowTime = new SimpleDateFormat("HH:mm").format(new Date(nowMs));
        for (int d = 0; d < intv(config, "deliveryDays"); d++) {
            Date day = new Date(nowMs + d * DAY);
            long dateId = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(day));
            List<Object> slots = new ArrayList<>();
            for (JsonElement e : arr(config, "deliveryTimeSlots")) {
                JsonObject slot = e.getAsJsonObject();
                if (d > 0 || first(slot, "startTime").compareTo(nowTime) > 0) {
                    slots.add(map("id", lng(slot, "id"), "startTime", first(slot, "startTime"), "endTime", first(slot, "endTime")));
                }
            }
            if (!slots.isEmpty()) {
                days.add(map("id", dateId * 1000 + shop.shopId % 1000, "dateId", dateId,
                        "date", new SimpleDateFormat("yyyy-MM-dd").format(day),
                        "alias", d == 0 ? "今天" : d == 1 ? "明天" : new SimpleDateFormat("EEE", Locale.CHINA).format(day),
                        "timeSlots", slots));
            }
        }
        return days;
    }

    /** "yyyy-MM-dd HH:mm-HH:mm" for a day id and slot id, or null when they name no offered slot. */
    static String deliveryText(JsonObject config, long dateId, long timeId) {
        String date = String.valueOf(dateId);
        if (date.length() != 8) {
            return null;
        }
        for (JsonElement e : arr(config, "deliveryTimeSlots")) {
            JsonObject slot = e.getAsJsonObject();
            if (lng(slot, "id") == timeId) {
                return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6)
                        + " " + first(slot, "startTime") + "-" + first(slot, "endTime");
            }
        }
        return null;
    }

    /** Creates one order per shop under one pay order number, from the same pricing as the preview. */
    static Object createOrder(Req r) {
        Store store = r.store();
        JsonObject user = r.user();
        JsonObject b = r.json();
        expire(store);
        Calc c = calc(store, user, b);
        boolean local = intv(b, "shopType") == 1;
        if (!local && c.address == null) {
            return fail(500, "请选择收货地址");
        }
        long nowMs = System.currentTimeMillis();
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(nowMs));
        String payOrderNo = "P" + stamp + store.randomHex(3).toUpperCase();
        long mainId = 0;
        long lineId = nextOrderGoodsId(store);
        Line teamLine = c.shops.get(0).lines.get(0);
        // A special offer bought through the group-buy sheet joins no team: an ordinary order at the offer's price.
        int orderType = teamLine.offer != null ? 0 : intv(b, "orderType");
        JsonObject team = orderType != PromotionRoutes.GROUP_BUY ? null : PromotionRoutes.joinGroupBuy(store, user,
                lng(teamLine.goods, "id"), teamLine.sku == null ? 0 : lng(teamLine.sku, "id"), lng(b, "groupBuyTeamId"));
        for (ShopCalc shop : c.shops) {
            for (Line line : shop.lines) {
                PromotionRoutes.sellSeckill(store, intv(b, "orderType"), lng(line.goods, "id"), line.num);
            }
        }
        double total = 0;
        double discount = 0;
        for (ShopCalc shop : c.shops) {
            JsonObject o = new JsonObject();
            store.insert("orders", o);
            long id = o.get("id").getAsLong();
            mainId = mainId == 0 ? id : mainId;
            o.addProperty("orderNo", stamp + id);
            o.addProperty("payOrderNo", payOrderNo);
            o.addProperty("orderMainId", mainId);
            o.addProperty("userId", user.get("id").getAsLong());
            o.addProperty("shopId", shop.shopId);
            o.addProperty("shopName", first(shop.shop, "shopName"));
            o.addProperty("shopLogo", first(shop.shop, "shopLogo"));
            o.addProperty("shopType", local ? 1 : 0);
            o.addProperty("orderType", orderType);
            if (team != null) {
                o.addProperty("groupBuyTeamId", lng(team, "id"));
            } else if (lng(b, "groupBuyTeamId") > 0) {
                o.addProperty("groupBuyTeamId", lng(b, "groupBuyTeamId"));
            }
            o.addProperty("orderStatus", WAIT_PAY);
            JsonArray lines = new JsonArray();
            for (Line line : shop.lines) {
                JsonObject g = new JsonObject();
                g.addProperty("id", lineId++);
                g.addProperty("goodsId", lng(line.goods, "id"));
                g.addProperty("goodsSpecId", line.sku == null ? 0 : lng(line.sku, "id"));
                g.addProperty("goodsName", first(line.goods, "goodsName"));
                g.addProperty("goodsPic", pic(line.goods, line.sku));
                g.addProperty("goodsSpecName", specName(line.sku));
                g.addProperty("goodsNum", line.num);
                g.addProperty("goodsPrice", line.price);
                g.addProperty("goodsOriginalPrice", original(line.goods, line.sku));
                g.addProperty("giftPoints", dbl(line.goods, "giftPoints"));
                g.addProperty("payAmount", line.pay);
                g.addProperty("refundAmount", 0);
                if (line.roomId > 0) {
                    g.addProperty("roomId", line.roomId);
                }
                lines.add(g);
                adjustStock(line.goods, line.sku, -line.num);
            }
            o.add("goods", lines);
            o.addProperty("orderAmount", shop.amount);
            o.addProperty("freightAmount", shop.freight);
            o.addProperty("shopCouponDiscountAmount", shop.shopCoupon);
            o.addProperty("platformCouponDiscountAmount", shop.platformCoupon);
            o.addProperty("xbDiscountAmount", shop.xb);
            o.addProperty("payAmount", shop.pay());
            JsonArray couponIds = new JsonArray();
            for (JsonObject coupon : new JsonObject[]{shop.coupon, shop == c.shops.get(0) ? c.platformCoupon : null}) {
                if (coupon != null) {
                    coupon.addProperty("useStatus", 1);
                    coupon.addProperty("orderNo", str(o, "orderNo"));
                    couponIds.add(lng(coupon, "id"));
                }
            }
            o.add("couponIds", couponIds);
            if (c.address != null) {
                o.add("address", addressSnapshot(c.address));
                o.addProperty("userAddressId", lng(c.address, "id"));
            }
            o.addProperty("remark", shop.remark);
            o.addProperty("expectedDeliveryTime", shop.deliveryText);
            if (local) {
                o.addProperty("verificationCode", String.format("%012d", Math.abs(store.random.nextLong()) % 1_000_000_000_000L));
            }
            o.addProperty("createTime", AccountRoutes.time(nowMs));
            o.addProperty("timeoutMillis", nowMs + lng(store.object("orderConfig"), "payTimeoutMinutes") * 60_000L);
            total += shop.pay();
            discount += shop.shopCoupon + shop.platformCoupon + shop.xb;
            if (shop.pay() <= 0) {
                pay(o, "free");
            }
        }
        if (c.xb > 0) {
            user.addProperty("xbNum", r2(dbl(user, "xbNum") - c.xb));
            user.addProperty("usedXbNum", r2(dbl(user, "usedXbNum") + c.xb));
        }
        if (bool(b, "isCartSubmit")) {
            long userId = user.get("id").getAsLong();
            for (ShopCalc shop : c.shops) {
                for (Line line : shop.lines) {
                    long specId = line.sku == null ? 0 : lng(line.sku, "id");
                    store.table("cartItems").removeIf(row -> lng(row, "userId") == userId
                            && lng(row, "goodsId") == lng(line.goods, "id") && lng(row, "goodsSpecId") == specId);
                }
            }
        }
        return okMsg("下单成功", map("orderMainId", mainId, "payOrderNo", payOrderNo, "orderPayAmount", money(total),
                "yhPrice", money(discount), "payReduceDiscountAmount", money(0), "payTypeList", payTypes(store)));
    }

    // ==================== payment ====================

    /**
     * The channel's payment parameters for an unpaid pay order (or one order number). Payment is
     * billing: the order stays unpaid; only a test marks it paid (BackendServer.markPaid).
     */
    static Object payParams(Req r) {
        Store store = r.store();
        long userId = userId(r);
        expire(store);
        String code = r.param("payOrderCode");
        String payType = r.param("payType");
        List<JsonObject> orders = payGroup(store, code);
        if (orders.isEmpty() || lng(orders.get(0), "userId") != userId) {
            return fail(500, "支付单不存在");
        }
        if (!payTypes(store).contains(payType)) {
            return fail(500, "不支持的支付方式");
        }
        double amount = 0;
        for (JsonObject o : orders) {
            if (intv(o, "orderStatus") == CANCELLED) {
                return fail(500, "订单已取消");
            }
            if (o.has("payTime")) {
                return fail(500, "订单已支付");
            }
            amount += dbl(o, "payAmount");
            o.addProperty("requestedPayType", payType);
        }
        String nonce = store.randomHex(16);
        String timestamp = String.valueOf(Store.now());
        String prepayId = "prepay_" + code + "_" + store.randomHex(4);
        String lower = payType.toLowerCase(Locale.ROOT);
        Map<String, Object> params;
        // WeChat and Douyin channels get the WeChat app-pay field set, but the prepayid is made up
        // here, partnerid is a fixed value, and the Douyin app id is fixed too. The sign is a
        // Store HMAC over the joined fields, not a merchant-key signature. So these parameters are
        // not ones WeChat Pay issued, and its SDK cannot complete a payment with them. A real
        // backend gets the prepay id from the channel's own order API.
        if (lower.startsWith("wx_") || lower.startsWith("douyin") || lower.startsWith("dy_")) {
            String appId = lower.startsWith("wx_") ? first(store.object("wechatConfig"), "wechatAppId") : "dy-stand-in-app-id";
            params = map("appid", appId, "partnerid", "stand-in-mch", "prepayid", prepayId, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp,
                    "sign", Store.b64(store.hmac(appId + prepayId + nonce + timestamp)));
        } else if (lower.equals("ali_app")) {
            // This order string holds only app_id, out_trade_no, total_amount and timestamp,
            // signed with a Store HMAC. An Alipay app-pay order string is signed with the
            // merchant's RSA key and carries more fields, so the Alipay SDK cannot pay with this
            // one.
            String order = "app_id=stand-in&out_trade_no=" + code + "&total_amount=" + money(amount) + "&timestamp=" + timestamp;
            params = map("orderString", order + "&sign=" + Store.b64(store.hmac(order)));
        } else if (lower.equals("t_miniapp")) {
            params = map("path", first(store.object("wechatConfig"), "miniProgramPayPath") + "?payOrderCode=" + code,
                    "miniProgramOriginalId", first(store.object("wechatConfig"), "miniProgramOriginalId"));
        } else {
            params = map("qrCode", r.baseUrl() + "/pay/qr/" + code + "?nonce=" + nonce);
        }
        params.put("payOrderCode", code);
        params.put("payAmount", money(amount));
        return okMsg("获取支付参数成功", params);
    }

    /** data true once every order under the code is paid, false while it is unpaid. */
    static Object payStatus(Req r) {
        expire(r.store());
        List<JsonObject> orders = payGroup(r.store(), r.param("payOrderCode"));
        if (orders.isEmpty() || lng(orders.get(0), "userId") != userId(r)) {
            return fail(500, "支付单不存在");
        }
        boolean paid = true;
        for (JsonObject o : orders) {
            paid &= o.has("payTime");
        }
        return ok(paid);
    }

    /** The orders under a pay order number, or the one order with that order number. */
    static List<JsonObject> payGroup(Store store, String code) {
        List<JsonObject> orders = store.where("orders", "payOrderNo", code);
        return orders.isEmpty() ? store.where("orders", "orderNo", code) : orders;
    }

    static boolean markPaid(Store store, String code) {
        expire(store);
        boolean any = false;
        for (JsonObject o : payGroup(store, code)) {
            if (intv(o, "orderStatus") == WAIT_PAY) {
                pay(o, first(o, "requestedPayType"));
                any = true;
            }
        }
        return any;
    }

    static void pay(JsonObject o, String payType) {
        o.addProperty("orderStatus", intv(o, "shopType") == 1 ? WAIT_RECEIVE : WAIT_DELIVER);
        o.addProperty("payTime", AccountRoutes.time(System.currentTimeMillis()));
        o.addProperty("payType", payType == null ? "wx_app" : payType);
    }

    /** Ships every goods line of a paid mall order in one package with the first logistics company. */
    static boolean markShipped(Store store, String orderNo) {
        JsonObject o = orderByNo(store, orderNo);
        if (o == null || intv(o, "orderStatus") != WAIT_DELIVER || intv(o, "shopType") == 1) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        JsonObject company = store.table("logisticsCompanies").isEmpty() ? new JsonObject() : store.table("logisticsCompanies").get(0);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("orderNo", orderNo);
        pkg.addProperty("logisticsCode", first(company, "logisticsCode"));
        pkg.addProperty("logisticsName", first(company, "logisticsName"));
        pkg.addProperty("logisticsNo", first(company, "logisticsCode") + String.format("%012d", Math.abs(store.random.nextLong()) % 1_000_000_000_000L));
        pkg.addProperty("state", "1");
        pkg.addProperty("shipTime", AccountRoutes.time(nowMs));
        JsonArray goodsIds = new JsonArray();
        for (JsonObject g : goodsOf(o)) {
            goodsIds.add(lng(g, "id"));
        }
        pkg.add("goodsIds", goodsIds);
        pkg.add("traces", new JsonArray());
        addTrace(pkg, "商家已发货，等待快递揽收", first(store.byId("shops", str(o, "shopId")), "address"));
        store.insert("packages", pkg);
        o.addProperty("orderStatus", WAIT_RECEIVE);
        o.addProperty("deliveryTime", AccountRoutes.time(nowMs));
        o.addProperty("autoReceiveMillis", nowMs + lng(store.object("orderConfig"), "autoReceiveDays") * DAY);
        return true;
    }

    static void addTrace(JsonObject pkg, String content, String location) {
        JsonObject trace = new JsonObject();
        trace.addProperty("time", AccountRoutes.time(System.currentTimeMillis()));
        trace.addProperty("content", content);
        trace.addProperty("location", location);
        JsonArray traces = new JsonArray();
        traces.add(trace);
        traces.addAll(pkg.getAsJsonArray("traces"));
        pkg.add("traces", traces);
    }

    static List<String> payTypes(Store store) {
        List<String> types = new ArrayList<>();
        for (JsonElement e : arr(store.object("orderConfig"), "payTypeList")) {
            types.add(e.getAsString());
        }
        return types;
    }

    // ==================== orders ====================

    /** Unpaid orders past their pay deadline are cancelled; shipped ones past auto-receive are received. */
    static void expire(Store store) {
        long nowMs = System.currentTimeMillis();
        for (JsonObject o : store.table("orders")) {
            if (intv(o, "orderStatus") == WAIT_PAY && o.has("timeoutMillis") && lng(o, "timeoutMillis") <= nowMs) {
                cancel(store, o, "超时未支付，订单自动取消");
            } else if (intv(o, "orderStatus") == WAIT_RECEIVE && o.has("autoReceiveMillis") && lng(o, "autoReceiveMillis") <= nowMs) {
                receive(store, o);
            }
        }
    }

    static Object orderList(Req r) {
        long userId = userId(r);
        expire(r.store());
        String status = r.param("orderStatus");
        String shopType = r.param("shopType");
        String shopId = r.param("shopId");
        String orderNo = r.param("orderNo");
        String goodsName = r.param("goodsName");
        List<Object> rows = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>(r.store().where("orders", "userId", userId));
        Collections.reverse(orders);
        for (JsonObject o : orders) {
            if (bool(o, "deleted") || !matches(status, str(o, "orderStatus")) || !matches(shopType, str(o, "shopType"))
                    || !matches(shopId, str(o, "shopId")) || (orderNo != null && !str(o, "orderNo").contains(orderNo))
                    || (goodsName != null && !goodsName.isEmpty() && !hasGoodsNamed(o, goodsName))) {
                continue;
            }
            rows.add(listView(r.store(), o));
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static Object statusCount(Req r) {
        long userId = userId(r);
        expire(r.store());
        int[] counts = new int[4];
        for (JsonObject o : r.store().where("orders", "userId", userId)) {
            int status = intv(o, "orderStatus");
            if (!bool(o, "deleted") && status >= WAIT_PAY && status <= WAIT_EVALUATE) {
                counts[status]++;
            }
        }
        int afterSales = 0;
        for (JsonObject a : r.store().where("afterSales", "userId", userId)) {
            afterSales += isOpen(a) ? 1 : 0;
        }
        return ok(map("waitPayCount", counts[0], "waitDeliveryCount", counts[1], "waitReceiveCount", counts[2],
                "waitEvaluateCount", counts[3], "afterSaleCount", afterSales));
    }

    /** The buyer's order; with isShopEmployee=true also an employee of the order's shop may read it. */
    static Object orderDetail(Req r) {
        JsonObject user = r.user();
        expire(r.store());
        JsonObject o = orderByNo(r.store(), r.param("orderNo"));
        boolean employee = "true".equals(r.param("isShopEmployee")) && o != null && isShopStaff(r.store(), user, o);
        if (o == null || (lng(o, "userId") != user.get("id").getAsLong() && !employee) || bool(o, "deleted")) {
            return fail(500, "订单不存在");
        }
        Map<String, Object> view = detailView(r.store(), o);
        if (view.containsKey("qrCode")) {
            view.put("qrcodeUrl", r.baseUrl() + "/img/qr-" + view.get("qrCode") + ".png");
        }
        return ok(view);
    }

    static Object cancelOrder(Req r) {
        JsonObject o = ownOrder(r, first(r.json(), "orderNo"));
        int status = intv(o, "orderStatus");
        if (status != WAIT_PAY && status != WAIT_DELIVER) {
            return fail(500, "当前订单状态不可取消");
        }
        String reason = first(r.json(), "cancelReason");
        cancel(r.store(), o, reason == null ? "用户取消" : reason);
        return okMsg(status == WAIT_PAY ? "订单已取消" : "订单已取消，款项将原路退回", null);
    }

    /** Cancels an unpaid or unshipped order: stock, coupons and 小贝 go back; a paid one is refunded. */
    static void cancel(Store store, JsonObject o, String reason) {
        boolean paid = o.has("payTime");
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", reason);
        o.addProperty("cancelTime", AccountRoutes.time(System.currentTimeMillis()));
        for (JsonObject g : goodsOf(o)) {
            JsonObject goods = store.byId("goods", str(g, "goodsId"));
            if (goods != null) {
                adjustStock(goods, sku(goods, lng(g, "goodsSpecId")), intv(g, "goodsNum"));
            }
        }
        for (JsonElement id : arr(o, "couponIds")) {
            JsonObject coupon = store.byId("userCoupons", id.getAsString());
            if (coupon != null) {
                coupon.addProperty("useStatus", 0);
                coupon.remove("orderNo");
            }
        }
        JsonObject user = store.byId("users", str(o, "userId"));
        if (user != null && dbl(o, "xbDiscountAmount") > 0) {
            user.addProperty("xbNum", r2(dbl(user, "xbNum") + dbl(o, "xbDiscountAmount")));
            user.addProperty("usedXbNum", r2(dbl(user, "usedXbNum") - dbl(o, "xbDiscountAmount")));
        }
        double left = r2(dbl(o, "payAmount") - refunded(o));
        if (paid && left > 0) {
            refund(store, o, null, left);
            for (JsonObject g : goodsOf(o)) {
                g.addProperty("refundAmount", dbl(g, "payAmount"));
            }
        }
    }

    static Object confirmOrder(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        if (intv(o, "orderStatus") != WAIT_RECEIVE || intv(o, "shopType") == 1) {
            return fail(500, "当前订单状态不可确认收货");
        }
        receive(r.store(), o);
        return okMsg("确认收货成功", null);
    }

    static void receive(Store store, JsonObject o) {
        o.addProperty("orderStatus", WAIT_EVALUATE);
        o.addProperty("receiveTime", AccountRoutes.time(System.currentTimeMillis()));
        for (JsonObject pkg : store.where("packages", "orderNo", str(o, "orderNo"))) {
            if (!"3".equals(str(pkg, "state"))) {
                pkg.addProperty("state", "3");
                addTrace(pkg, "已签收，感谢使用", first(o.getAsJsonObject("address"), "city"));
            }
        }
    }

    static Object deleteOrder(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        int status = intv(o, "orderStatus");
        if (status != COMPLETED && status != CANCELLED && status != CLOSED) {
            return fail(500, "只能删除已完成或已取消的订单");
        }
        o.addProperty("deleted", true);
        return okMsg("删除成功", null);
    }

    static Object urgeDelivery(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        if (intv(o, "orderStatus") != WAIT_DELIVER) {
            return fail(500, "当前订单状态不可提醒发货");
        }
        long nowMs = System.currentTimeMillis();
        if (o.has("urgeMillis") && nowMs - lng(o, "urgeMillis") < DAY) {
            return fail(500, "今天已经提醒过商家了，请耐心等待");
        }
        o.addProperty("urgeMillis", nowMs);
        o.addProperty("urgeDeliveryTime", AccountRoutes.time(nowMs));
        return okMsg("已提醒商家尽快发货", null);
    }

    static Object delayReceive(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        if (intv(o, "orderStatus") != WAIT_RECEIVE || intv(o, "shopType") == 1) {
            return fail(500, "当前订单状态不可延长收货");
        }
        if (bool(o, "delayed")) {
            return fail(500, "每笔订单只能延长收货一次");
        }
        long base = o.has("autoReceiveMillis") ? lng(o, "autoReceiveMillis") : System.currentTimeMillis();
        o.addProperty("autoReceiveMillis", base + lng(r.store().object("orderConfig"), "delayReceiveDays") * DAY);
        o.addProperty("delayed", true);
        return okMsg("延长收货成功", null);
    }

    static Object updateOrderAddress(Req r) {
        JsonObject b = r.json();
        JsonObject o = r.store().byId("orders", str(b, "orderId"));
        if (o == null || lng(o, "userId") != userId(r) || bool(o, "deleted")) {
            return fail(500, "订单不存在");
        }
        if (!canModifyAddress(o)) {
            return fail(500, "订单已发货，不能修改地址");
        }
        String error = checkAddress(b);
        if (error != null) {
            return fail(500, error);
        }
        o.add("address", addressSnapshot(b));
        return okMsg("修改成功", null);
    }

    /** Local-life write-off: an employee of the order's shop uses up a paid voucher. */
    static Object writeOff(Req r) {
        JsonObject user = r.user();
        JsonObject o = orderByNo(r.store(), r.param("orderNo"));
        if (o == null || intv(o, "shopType") != 1) {
            return fail(500, "订单不存在");
        }
        if (!isShopStaff(r.store(), user, o)) {
            return fail(500, "无权核销该订单");
        }
        if (intv(o, "orderStatus") != WAIT_RECEIVE) {
            return fail(500, "该订单不是待核销状态");
        }
        o.addProperty("orderStatus", WAIT_EVALUATE);
        o.addProperty("useTime", AccountRoutes.time(System.currentTimeMillis()));
        o.addProperty("writeOffUserId", user.get("id").getAsLong());
        return okMsg("核销成功", null);
    }

    static Map<String, Object> listView(Store store, JsonObject o) {
        int status = intv(o, "orderStatus");
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : goodsOf(o)) {
            goods.add(map("id", lng(g, "id"), "orderMainId", lng(o, "orderMainId"), "orderNo", str(o, "orderNo"),
                    "goodsId", lng(g, "goodsId"), "skuId", lng(g, "goodsSpecId"), "goodsName", first(g, "goodsName"),
                    "goodsPic", first(g, "goodsPic"), "goodsSpecName", first(g, "goodsSpecName"),
                    "skuInfo", first(g, "goodsSpecName"), "goodsNum", intv(g, "goodsNum"),
                    "goodsPrice", dbl(g, "goodsPrice"), "unitPrice", dbl(g, "goodsPrice"),
                    "goodsOriginalPrice", dbl(g, "goodsOriginalPrice"), "giftPoints", dbl(g, "giftPoints"),
                    "afterSaleNo", first(g, "afterSaleNo"), "orderStatus", status, "isSetMeal", false));
        }
        JsonObject address = Req.obj(o, "address");
        JsonObject afterSale = latestAfterSale(store, o);
        List<JsonObject> packages = store.where("packages", "orderNo", str(o, "orderNo"));
        double refunded = refunded(o);
        return map("id", lng(o, "id"), "orderNo", str(o, "orderNo"), "payOrderNo", str(o, "payOrderNo"),
                "orderStatus", status, "orderStatusDesc", statusDesc(o), "orderType", intv(o, "orderType"),
                "shopType", intv(o, "shopType"), "shopId", lng(o, "shopId"), "shopName", first(o, "shopName"),
                "shopLogo", first(o, "shopLogo"), "payAmount", dbl(o, "payAmount"), "orderGoodsList", goods,
                "recipientName", first(address, "recipientName"), "phoneNumber", first(address, "phoneNumber"),
                "province", first(address, "province"), "city", first(address, "city"),
                "district", first(address, "district"), "detailAddress", first(address, "detailAddress"),
                "userAddressId", o.has("userAddressId") ? lng(o, "userAddressId") : null,
                "isCanModifyAddress", canModifyAddress(o), "isCanModifyOrder", status == WAIT_PAY,
                "isCanEvaluation", canVideoEvaluate(o), "isCanFreeGroup", false, "isCanShare", false, "isSetMeal", false,
                "timeoutTimeMills", status == WAIT_PAY ? lng(o, "timeoutMillis") : null,
                "payTypeList", status == WAIT_PAY ? payTypes(store) : null,
                "afterSaleNo", first(afterSale, "afterSaleNo"),
                "afterSaleType", afterSale == null ? null : intv(afterSale, "afterSaleType"),
                "afterSaleStatusDesc", afterSale == null ? null : afterSaleStatusDesc(afterSale),
                "totalRefundAmount", refunded, "boolRefund", refunded > 0,
                "refundTime", refunded > 0 ? lastRefundTime(store, o) : null,
                "logisticsCode", packages.isEmpty() ? null : first(packages.get(0), "logisticsCode"),
                "logisticsNo", packages.isEmpty() ? null : first(packages.get(0), "logisticsNo"),
                "deliveryStatus", packages.isEmpty() ? 0 : 1,
                "groupBuyGoodsId", null, "activityId", null);
    }

    static Map<String, Object> detailView(Store store, JsonObject o) {
        Map<String, Object> view = listView(store, o);
        int status = intv(o, "orderStatus");
        boolean local = intv(o, "shopType") == 1;
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : goodsOf(o)) {
            JsonObject afterSale = afterSaleByNo(store, first(g, "afterSaleNo"));
            goods.add(map("id", lng(g, "id"), "orderMainId", lng(o, "orderMainId"), "orderNo", str(o, "orderNo"),
                    "goodsId", lng(g, "goodsId"), "goodsSpecId", lng(g, "goodsSpecId"), "goodsSpec", lng(g, "goodsSpecId"),
                    "goodsName", first(g, "goodsName"), "goodsPic", first(g, "goodsPic"),
                    "goodsSpecName", first(g, "goodsSpecName"), "skuInfo", first(g, "goodsSpecName"),
                    "goodsNum", intv(g, "goodsNum"), "goodsPrice", dbl(g, "goodsPrice"),
                    "goodsOriginalPrice", dbl(g, "goodsOriginalPrice"), "goodsPayAmount", dbl(g, "payAmount"),
                    "goodsFinalAmount", dbl(g, "payAmount"), "giftPoints", dbl(g, "giftPoints"),
                    "refundAmount", dbl(g, "refundAmount"), "afterSaleNo", first(g, "afterSaleNo"),
                    "afterSaleStatus", afterSale == null ? -1 : intv(afterSale, "afterSaleStatus"),
                    "canRefund", canApplyAfterSale(store, o, g), "canAddToCart", true, "orderStatus", status,
                    "isSetMeal", false, "verificationCode", local ? first(o, "verificationCode") : null));
        }
        view.put("orderGoodsList", goods);
        JsonObject address = Req.obj(o, "address");
        if (address != null) {
            view.put("orderShippingAddress", map("recipientName", first(address, "recipientName"),
                    "phoneNumber", first(address, "phoneNumber"), "province", first(address, "province"),
                    "city", first(address, "city"), "district", first(address, "district"),
                    "detailAddress", first(address, "detailAddress")));
        }
        List<Object> packages = new ArrayList<>();
        for (JsonObject pkg : store.where("packages", "orderNo", str(o, "orderNo"))) {
            packages.add(packageView(pkg, o));
        }
        view.put("packageList", packages);
        if (!packages.isEmpty()) {
            view.put("logisticsName", first(store.where("packages", "orderNo", str(o, "orderNo")).get(0), "logisticsName"));
        }
        for (String key : new String[]{"orderAmount", "freightAmount", "shopCouponDiscountAmount",
                "platformCouponDiscountAmount", "xbDiscountAmount"}) {
            view.put(key, dbl(o, key));
        }
        view.put("orderFinalAmount", dbl(o, "payAmount"));
        view.put("payReduceDiscountAmount", 0);
        view.put("orderMainId", lng(o, "orderMainId"));
        view.put("buyerId", lng(o, "userId"));
        view.put("hasCustomerService", true);
        view.put("timeoutTimeMills", status == WAIT_PAY ? lng(o, "timeoutMillis") : 0);
        for (String key : new String[]{"createTime", "payTime", "payType", "cancelTime", "cancelReason",
                "expectedDeliveryTime", "urgeDeliveryTime", "useTime"}) {
            if (o.has(key)) {
                view.put(key, str(o, key));
            }
        }
        view.put("orderRemark", first(o, "remark"));
        view.put("deliveryDate", first(o, "deliveryTime"));
        view.put("deliveryStatusDesc", packages.isEmpty() ? "未发货" : "已发货");
        if (local) {
            JsonObject shop = store.byId("shops", str(o, "shopId"));
            Map<String, Object> shopView = map("shopId", lng(o, "shopId"), "shopName", first(shop, "shopName"),
                    "shopLogo", first(shop, "shopLogo"), "address", first(shop, "address"),
                    "shopDetailedAddress", first(shop, "address"), "detailedAddress", first(shop, "address"),
                    "shopContactInfo", first(shop, "shopContactInfo"), "shopBusinessTime", first(shop, "shopBusinessTime"),
                    "shopLatitude", first(shop, "latitude"), "shopLongitude", first(shop, "longitude"),
                    "shopRating", dbl(shop, "shopRating"), "isBusinessOpen", true);
            view.put("currentShop", shopView);
            view.put("usableShopList", Collections.singletonList(shopView));
            view.put("usableShopCount", 1);
            if (o.has("payTime")) {
                view.put("verificationCode", first(o, "verificationCode"));
                view.put("writeOffCode", first(o, "verificationCode"));
                view.put("qrCode", first(o, "verificationCode"));
            }
        }
        return view;
    }

    static String statusDesc(JsonObject o) {
        boolean local = intv(o, "shopType") == 1;
        switch (intv(o, "orderStatus")) {
            case WAIT_PAY:
                return "待付款";
            case WAIT_DELIVER:
                return "待发货";
            case WAIT_RECEIVE:
                return local ? "待使用" : "待收货";
            case WAIT_EVALUATE:
                return "待评价";
            case COMPLETED:
                return "已完成";
            case CANCELLED:
                return "已取消";
            default:
                return "已关闭";
        }
    }

    static boolean canModifyAddress(JsonObject o) {
        int status = intv(o, "orderStatus");
        return intv(o, "shopType") != 1 && (status == WAIT_PAY || status == WAIT_DELIVER);
    }

    /** Video reviews are open for received orders until one has been posted. */
    static boolean canVideoEvaluate(JsonObject o) {
        int status = intv(o, "orderStatus");
        return (status == WAIT_EVALUATE || status == COMPLETED) && !bool(o, "videoEvaluated");
    }

    static boolean hasGoodsNamed(JsonObject o, String name) {
        for (JsonObject g : goodsOf(o)) {
            if (first(g, "goodsName") != null && first(g, "goodsName").contains(name)) {
                return true;
            }
        }
        return false;
    }

    static boolean isShopStaff(Store store, JsonObject user, JsonObject o) {
        JsonObject shop = store.byId("shops", str(o, "shopId"));
        return "true".equals(first(user, "isShopEmployee")) && shop != null
                && first(user, "companyId") != null && first(user, "companyId").equals(first(shop, "companyId"));
    }

    static JsonObject ownOrder(Req r, String orderNo) {
        JsonObject o = orderByNo(r.store(), orderNo);
        if (o == null || lng(o, "userId") != userId(r) || bool(o, "deleted")) {
            throw new BackendServer.ApiError(500, "订单不存在");
        }
        expire(r.store());
        return o;
    }

    /** The order with this order number or, as the pay page passes, the first order under this pay order number. */
    static JsonObject orderByNo(Store store, String orderNo) {
        List<JsonObject> orders = store.where("orders", "orderNo", orderNo);
        if (orders.isEmpty()) {
            orders = store.where("orders", "payOrderNo", orderNo);
        }
        return orders.isEmpty() ? null : orders.get(0);
    }

    static List<JsonObject> goodsOf(JsonObject o) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : arr(o, "goods")) {
            goods.add(e.getAsJsonObject());
        }
        return goods;
    }

    static JsonObject orderGoods(JsonObject o, long orderGoodsId) {
        for (JsonObject g : goodsOf(o)) {
            if (lng(g, "id") == orderGoodsId) {
                return g;
            }
        }
        return null;
    }

    static long nextOrderGoodsId(Store store) {
        long max = 10000;
        for (JsonObject o : store.table("orders")) {
            for (JsonObject g : goodsOf(o)) {
                max = Math.max(max, lng(g, "id"));
            }
        }
        return max + 1;
    }

    static JsonObject addressSnapshot(JsonObject from) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"recipientName", "phoneNumber", "province", "provinceId", "city", "cityId",
                "district", "districtId", "detailAddress"}) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                a.add(key, from.get(key));
            }
        }
        return a;
    }

    // ==================== logistics ====================

    static Object orderPackages(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        List<Object> rows = new ArrayList<>();
        for (JsonObject pkg : r.store().where("packages", "orderNo", str(o, "orderNo"))) {
            rows.add(packageView(pkg, o));
        }
        return ok(rows);
    }

    static Map<String, Object> packageView(JsonObject pkg, JsonObject o) {
        List<Object> goods = new ArrayList<>();
        for (JsonElement id : arr(pkg, "goodsIds")) {
            JsonObject g = orderGoods(o, id.getAsLong());
            if (g != null) {
                goods.add(map("id", lng(g, "id"), "goodsId", lng(g, "goodsId"), "goodsName", first(g, "goodsName"),
                        "goodsSpecName", first(g, "goodsSpecName"), "goodsPic", first(g, "goodsPic"),
                        "goodsNum", intv(g, "goodsNum")));
            }
        }
        return map("id", lng(pkg, "id"), "packageId", lng(pkg, "id"), "logisticsCode", first(pkg, "logisticsCode"),
                "logisticsName", first(pkg, "logisticsName"), "logisticsNo", first(pkg, "logisticsNo"),
                "state", first(pkg, "state"), "goodsList", goods);
    }

    static Object packageTrace(Req r) {
        JsonObject pkg = ownPackage(r, r.param("packageId"));
        return ok(traceView(pkg));
    }

    static Map<String, Object> traceView(JsonObject pkg) {
        return map("logisticsCode", first(pkg, "logisticsCode"), "logisticsNo", first(pkg, "logisticsNo"),
                "state", first(pkg, "state"), "traces", pkg.getAsJsonArray("traces"));
    }

    /** The route summary: sender (shop) and receiver (order address) cities, state and ETA. */
    static Object packageMap(Req r) {
        JsonObject pkg = ownPackage(r, r.param("packageId"));
        JsonObject o = orderByNo(r.store(), str(pkg, "orderNo"));
        JsonObject shop = r.store().byId("shops", str(o, "shopId"));
        String state = first(pkg, "state");
        String eta = null;
        if (!"3".equals(state) && first(pkg, "shipTime") != null) {
            try {
                long ship = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(first(pkg, "shipTime")).getTime();
                eta = AccountRoutes.time(ship + lng(r.store().object("orderConfig"), "transitDays") * DAY);
            } catch (java.text.ParseException e) {
                eta = null;
            }
        }
        JsonArray traces = pkg.getAsJsonArray("traces");
        String location = traces.size() == 0 ? null : first(traces.get(0).getAsJsonObject(), "location");
        return ok(map("state", state == null ? null : Integer.valueOf(state), "estimatedDeliveryTime", eta,
                "senderCity", first(shop, "city", "address"), "receiverCity", first(Req.obj(o, "address"), "city"),
                "location", location, "traces", traces, "coordinates", new ArrayList<>()));
    }

    /**
     * Traces by code: type 1 an order number (its first package), type 2 an after-sale's return
     * shipment, type 3 the shop's shipment of an exchange.
     */
    static Object orderTrace(Req r) {
        long userId = userId(r);
        String code = r.param("orderCode");
        int type = r.intParam("type", 1);
        if (type == 1) {
            JsonObject o = ownOrder(r, code);
            List<JsonObject> packages = r.store().where("packages", "orderNo", str(o, "orderNo"));
            return packages.isEmpty()
                    ? ok(map("state", "0", "traces", new ArrayList<>()))
                    : ok(traceView(packages.get(0)));
        }
        JsonObject a = afterSaleByNo(r.store(), code);
        if (a == null || lng(a, "userId") != userId) {
            return fail(500, "售后单不存在");
        }
        String prefix = type == 2 ? "return" : "delivery";
        List<Object> traces = new ArrayList<>();
        if (first(a, prefix + "LogisticsNo") != null) {
            traces.add(map("time", first(a, prefix + "Time"), "content", type == 2 ? "买家已寄出退货商品" : "商家已发出换货商品"));
        }
        return ok(map("logisticsCode", first(a, prefix + "LogisticsCode"), "logisticsNo", first(a, prefix + "LogisticsNo"),
                "state", traces.isEmpty() ? "0" : "1", "traces", traces));
    }

    static JsonObject ownPackage(Req r, String packageId) {
        JsonObject pkg = r.store().byId("packages", packageId);
        JsonObject o = pkg == null ? null : orderByNo(r.store(), str(pkg, "orderNo"));
        if (o == null || lng(o, "userId") != userId(r)) {
            throw new BackendServer.ApiError(500, "包裹不存在");
        }
        return pkg;
    }

    static String companyCode(Store store, String name) {
        for (JsonObject company : store.table("logisticsCompanies")) {
            if (name != null && name.equals(first(company, "logisticsName"))) {
                return first(company, "logisticsCode");
            }
        }
        return null;
    }

    // ==================== after-sale ====================

    /** Refund only before shipping (or for a local-life voucher); also return or exchange once shipped. */
    static Map<String, String> supportedTypes(JsonObject o) {
        Map<String, String> types = new LinkedHashMap<>();
        int status = intv(o, "orderStatus");
        if (status >= WAIT_DELIVER && status <= COMPLETED) {
            types.put("1", "仅退款");
            if (status >= WAIT_RECEIVE && intv(o, "shopType") != 1) {
                types.put("2", "退货退款");
                types.put("3", "换货");
            }
        }
        return types;
    }

    static double maxRefund(JsonObject g) {
        return r2(dbl(g, "payAmount") - dbl(g, "refundAmount"));
    }

    static boolean canApplyAfterSale(Store store, JsonObject o, JsonObject g) {
        JsonObject a = afterSaleByNo(store, first(g, "afterSaleNo"));
        return !supportedTypes(o).isEmpty() && (a == null || !isOpen(a)) && maxRefund(g) > 0;
    }

    static Object afterSaleAmount(Req r) {
        JsonObject o = ownOrder(r, r.param("orderNo"));
        JsonObject g = orderGoods(o, AccountRoutes.parseLong(r.param("orderGoodsId")));
        if (g == null) {
            return fail(500, "订单商品不存在");
        }
        return ok(map("maxRefundAmount", maxRefund(g), "supportedAfterSaleType", supportedTypes(o), "updateAmount", false));
    }

    static Object afterSaleSubmit(Req r) {
        JsonObject b = r.json();
        JsonObject o = ownOrder(r, first(b, "orderNo"));
        JsonObject g = orderGoods(o, lng(b, "orderGoodsId"));
        JsonObject a = createAfterSale(r.store(), o, g, intv(b, "afterSaleType"), dbl(b, "applyAmount"),
                first(b, "applyReason"), first(b, "applyDesc"), first(b, "applyProofImages"), lng(b, "exchangeGoodsSpecId"));
        return okMsg("提交成功", str(a, "afterSaleNo"));
    }

    /**
     * Opens an after-sale on one goods line. Refund-only before shipping (or on an unused
     * local-life voucher) is refunded at once; return and exchange wait for the goods to be sent
     * back; other refund requests wait for the shop.
     */
    static JsonObject createAfterSale(Store store, JsonObject o, JsonObject g, int type, double amount,
                                      String reason, String desc, String images, long exchangeSpecId) {
        if (g == null) {
            throw new BackendServer.ApiError(500, "订单商品不存在");
        }
        if (!supportedTypes(o).containsKey(String.valueOf(type))) {
            throw new BackendServer.ApiError(500, "该订单不支持此售后类型");
        }
        if (!canApplyAfterSale(store, o, g)) {
            throw new BackendServer.ApiError(500, "该商品已有售后在处理或已全额退款");
        }
        if (reason == null || reason.isEmpty()) {
            throw new BackendServer.ApiError(500, "请选择售后原因");
        }
        if (type != 3 && (amount <= 0 || amount > maxRefund(g) + 0.001)) {
            throw new BackendServer.ApiError(500, "退款金额超出可退金额");
        }
        JsonObject goods = store.byId("goods", str(g, "goodsId"));
        JsonObject exchangeSku = type == 3 && goods != null ? sku(goods, exchangeSpecId) : null;
        if (type == 3 && (exchangeSku == null || exchangeSpecId <= 0)) {
            throw new BackendServer.ApiError(500, "请选择换货商品规格");
        }
        long nowMs = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        store.insert("afterSales", a);
        a.addProperty("afterSaleNo", "AS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(nowMs)) + lng(a, "id"));
        a.addProperty("userId", lng(o, "userId"));
        for (String key : new String[]{"orderNo", "shopId", "shopName", "shopLogo", "shopType", "orderType"}) {
            a.add(key, o.get(key));
        }
        a.addProperty("orderGoodsId", lng(g, "id"));
        for (String key : new String[]{"goodsId", "goodsSpecId", "goodsName", "goodsPic", "goodsSpecName"}) {
            a.add(key, g.get(key));
        }
        a.addProperty("afterSaleType", type);
        a.addProperty("applyAmount", type == 3 ? 0 : r2(amount));
        a.addProperty("applyReason", reason);
        a.addProperty("applyDesc", desc);
        a.addProperty("applyProofImages", images);
        if (exchangeSku != null) {
            a.addProperty("exchangeGoodsSpecId", exchangeSpecId);
            a.addProperty("exchangeGoodsSpecName", specName(exchangeSku));
            a.addProperty("exchangeGoodsPic", pic(goods, exchangeSku));
        }
        a.addProperty("createTime", AccountRoutes.time(nowMs));
        g.addProperty("afterSaleNo", str(a, "afterSaleNo"));
        int status = intv(o, "orderStatus");
        if (type == 1 && (status == WAIT_DELIVER || (intv(o, "shopType") == 1 && status == WAIT_RECEIVE))) {
            setAfterSaleStatus(a, AS_REFUNDED, 0);
            refund(store, o, a, amount);
            g.addProperty("refundAmount", r2(dbl(g, "refundAmount") + amount));
            boolean allRefunded = true;
            for (JsonObject line : goodsOf(o)) {
                allRefunded &= maxRefund(line) <= 0;
            }
            if (allRefunded) {
                o.addProperty("orderStatus", CLOSED);
            }
        } else if (type == 1) {
            setAfterSaleStatus(a, AS_PENDING, 2 * DAY);
        } else {
            setAfterSaleStatus(a, AS_WAIT_RETURN, 7 * DAY);
        }
        return a;
    }

    static void setAfterSaleStatus(JsonObject a, int status, long deadlineIn) {
        long nowMs = System.currentTimeMillis();
        a.addProperty("afterSaleStatus", status);
        a.addProperty("updateTime", AccountRoutes.time(nowMs));
        if (deadlineIn > 0) {
            a.addProperty("deadlineMillis", nowMs + deadlineIn);
        } else {
            a.remove("deadlineMillis");
        }
    }

    static void refund(Store store, JsonObject o, JsonObject afterSale, double amount) {
        JsonObject record = new JsonObject();
        record.addProperty("orderNo", str(o, "orderNo"));
        record.addProperty("afterSaleNo", first(afterSale, "afterSaleNo"));
        record.addProperty("refundMoney", r2(amount));
        record.addProperty("refundStatus", "退款成功");
        record.addProperty("refundType", "原路退回");
        record.addProperty("refundTime", AccountRoutes.time(System.currentTimeMillis()));
        store.insert("refunds", record);
        if (afterSale != null) {
            afterSale.addProperty("refundTime", str(record, "refundTime"));
        }
    }

    static double refunded(JsonObject o) {
        double sum = 0;
        for (JsonObject g : goodsOf(o)) {
            sum += dbl(g, "refundAmount");
        }
        return r2(sum);
    }

    static String lastRefundTime(Store store, JsonObject o) {
        List<JsonObject> records = store.where("refunds", "orderNo", str(o, "orderNo"));
        return records.isEmpty() ? null : str(records.get(records.size() - 1), "refundTime");
    }

    static boolean isOpen(JsonObject a) {
        int status = intv(a, "afterSaleStatus");
        return status == AS_PENDING || status == AS_WAIT_RETURN || status == AS_WAIT_SHOP_RECEIVE
                || status == 4 || status == AS_WAIT_RECEIVE;
    }

    static String afterSaleStatusDesc(JsonObject a) {
        String[] descs = {"待商家处理", "退款成功", "待寄回商品", "待商家收货", "待商家发货", "待收货", "售后完成", "售后已取消", "售后失败"};
        int status = intv(a, "afterSaleStatus");
        return status >= 0 && status < descs.length ? descs[status] : "";
    }

    static JsonObject latestAfterSale(Store store, JsonObject o) {
        List<JsonObject> list = store.where("afterSales", "orderNo", str(o, "orderNo"));
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static JsonObject afterSaleByNo(Store store, String afterSaleNo) {
        if (afterSaleNo == null) {
            return null;
        }
        List<JsonObject> list = store.where("afterSales", "afterSaleNo", afterSaleNo);
        return list.isEmpty() ? store.byId("afterSales", afterSaleNo) : list.get(0);
    }

    static JsonObject ownAfterSale(Req r, String afterSaleNo) {
        JsonObject a = afterSaleByNo(r.store(), afterSaleNo);
        if (a == null || lng(a, "userId") != userId(r) || bool(a, "deleted")) {
            throw new BackendServer.ApiError(500, "售后单不存在");
        }
        return a;
    }

    static Object afterSaleList(Req r) {
        long userId = userId(r);
        String no = r.param("afterSaleNo");
        String name = r.param("goodsName");
        String shopId = r.param("shopId");
        List<Object> rows = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>(r.store().where("afterSales", "userId", userId));
        Collections.reverse(list);
        for (JsonObject a : list) {
            if (bool(a, "deleted") || (no != null && !str(a, "afterSaleNo").contains(no))
                    || (name != null && !first(a, "goodsName").contains(name)) || !matches(shopId, str(a, "shopId"))) {
                continue;
            }
            rows.add(map("id", lng(a, "id"), "afterSaleNo", str(a, "afterSaleNo"), "afterSaleStatus", intv(a, "afterSaleStatus"),
                    "afterSaleStatusDesc", afterSaleStatusDesc(a), "afterSaleType", intv(a, "afterSaleType"),
                    "applyAmount", dbl(a, "applyAmount"), "goodsId", lng(a, "goodsId"), "originalGoodsId", lng(a, "goodsId"),
                    "goodsName", first(a, "goodsName"), "goodsPic", first(a, "goodsPic"),
                    "goodsSpecId", lng(a, "goodsSpecId"), "goodsSpecName", first(a, "goodsSpecName"),
                    "shopId", lng(a, "shopId"), "shopName", first(a, "shopName"), "shopLogo", first(a, "shopLogo")));
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static Object afterSaleDetail(Req r) {
        JsonObject a = ownAfterSale(r, r.param("afterSaleNo"));
        JsonObject o = orderByNo(r.store(), str(a, "orderNo"));
        JsonObject shop = r.store().byId("shops", str(a, "shopId"));
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                view.put(e.getKey(), e.getValue());
            }
        }
        view.remove("deadlineMillis");
        view.put("afterSaleStatusDesc", afterSaleStatusDesc(a));
        view.put("countDown", a.has("deadlineMillis") ? Math.max(0, lng(a, "deadlineMillis") - System.currentTimeMillis()) : 0);
        view.put("isSetMeal", false);
        view.put("userShippingAddress", Req.obj(o, "address"));
        if (intv(a, "afterSaleType") != 1) {
            view.put("shopShippingAddress", map("recipientName", first(shop, "shopName"),
                    "phoneNumber", first(shop, "shopContactInfo"), "province", first(shop, "province"),
                    "city", first(shop, "city"), "district", first(shop, "district"), "detailAddress", first(shop, "address")));
        }
        return ok(view);
    }

    /** Refund records of an after-sale, or of every refund on an order. */
    static Object refundRecords(Req r) {
        String code = r.param("orderNo");
        JsonObject a = afterSaleByNo(r.store(), code);
        List<JsonObject> records;
        if (a != null && lng(a, "userId") == userId(r)) {
            records = r.store().where("refunds", "afterSaleNo", str(a, "afterSaleNo"));
        } else {
            records = r.store().where("refunds", "orderNo", str(ownOrder(r, code), "orderNo"));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject record : records) {
            rows.add(map("refundMoney", dbl(record, "refundMoney"), "refundStatus", first(record, "refundStatus"),
                    "refundTime", first(record, "refundTime"), "refundType", first(record, "refundType")));
        }
        return ok(rows);
    }

    static Object afterSaleCancel(Req r, String afterSaleNo) {
        JsonObject a = ownAfterSale(r, afterSaleNo);
        int status = intv(a, "afterSaleStatus");
        if (status != AS_PENDING && status != AS_WAIT_RETURN) {
            return fail(500, "当前售后状态不可取消");
        }
        setAfterSaleStatus(a, AS_CANCELLED, 0);
        return okMsg("售后已取消", null);
    }

    static Object afterSaleDelete(Req r) {
        JsonObject a = ownAfterSale(r, r.param("afterSaleNo"));
        if (isOpen(a)) {
            return fail(500, "售后处理中，不能删除");
        }
        a.addProperty("deleted", true);
        return okMsg("删除成功", null);
    }

    /** The buyer sends the goods back: waiting for return -> waiting for the shop to receive. */
    static Object afterSaleDelivery(Req r, String afterSaleNo, String name, String code, String no) {
        JsonObject a = ownAfterSale(r, afterSaleNo);
        if (intv(a, "afterSaleStatus") != AS_WAIT_RETURN) {
            return fail(500, "当前售后状态不需要寄回商品");
        }
        if (no == null || no.isEmpty() || (name == null && code == null)) {
            return fail(500, "请填写物流公司和快递单号");
        }
        a.addProperty("returnLogisticsName", name);
        a.addProperty("returnLogisticsCode", code);
        a.addProperty("returnLogisticsNo", no);
        a.addProperty("returnTime", AccountRoutes.time(System.currentTimeMillis()));
        setAfterSaleStatus(a, AS_WAIT_SHOP_RECEIVE, 0);
        return okMsg("提交成功", null);
    }

    /** The buyer received the exchanged goods. */
    static Object afterSaleConfirmDelivery(Req r) {
        JsonObject a = ownAfterSale(r, r.param("afterSaleNo"));
        if (intv(a, "afterSaleStatus") != AS_WAIT_RECEIVE) {
            return fail(500, "当前售后状态不可确认收货");
        }
        setAfterSaleStatus(a, AS_DONE, 0);
        return okMsg("确认收货成功", null);
    }

    static Object salesReasons(Req r) {
        String type = r.param("type");
        List<Object> rows = new ArrayList<>();
        for (JsonObject reason : r.store().table("afterSaleReasons")) {
            if (type == null || !type.matches("\\d+") || type.equals(str(reason, "afterSaleType"))) {
                rows.add(map("id", intv(reason, "id"), "name", first(reason, "afterSaleReason")));
            }
        }
        return ok(rows);
    }

    /** The older form: orderId names an order goods line (or an order: its first line), reasonId a reason. */
    static Object salesApply(Req r) {
        long userId = userId(r);
        long id = AccountRoutes.parseLong(r.param("orderId"));
        JsonObject order = null;
        JsonObject line = null;
        for (JsonObject o : r.store().where("orders", "userId", userId)) {
            if (lng(o, "id") == id || String.valueOf(id).equals(str(o, "orderNo"))) {
                order = o;
                line = goodsOf(o).isEmpty() ? null : goodsOf(o).get(0);
            } else if (orderGoods(o, id) != null) {
                order = o;
                line = orderGoods(o, id);
            }
        }
        if (order == null || bool(order, "deleted")) {
            return fail(500, "订单不存在");
        }
        JsonObject reason = r.store().byId("afterSaleReasons", r.param("reasonId"));
        String amount = r.param("price");
        JsonObject a = createAfterSale(r.store(), order, line, AccountRoutes.parseInt(r.param("afterSalesType")),
                amount == null || amount.isEmpty() ? (line == null ? 0 : maxRefund(line)) : Double.parseDouble(amount),
                first(reason, "afterSaleReason"), r.param("content"), r.param("img"), 0);
        return okMsg("提交成功", str(a, "afterSaleNo"));
    }

    static Object salesInfo(Req r) {
        JsonObject a = ownAfterSale(r, r.param("orderId"));
        JsonObject o = orderByNo(r.store(), str(a, "orderNo"));
        JsonObject g = orderGoods(o, lng(a, "orderGoodsId"));
        return ok(map("companyName", first(a, "shopName"), "merchantId", str(a, "shopId"), "createTime", first(a, "createTime"),
                "goodsHead", first(a, "goodsPic"), "goodsName", first(a, "goodsName"), "number", intv(g, "goodsNum"),
                "payPrice", dbl(g, "payAmount"), "unitPrice", dbl(g, "goodsPrice"), "price", dbl(a, "applyAmount"),
                "reason", first(a, "applyReason"), "status", intv(a, "afterSaleStatus")));
    }

    static Object salesExpressList(Req r) {
        String name = r.param("name");
        List<Object> rows = new ArrayList<>();
        for (JsonObject company : r.store().table("logisticsCompanies")) {
            if (name == null || first(company, "logisticsName").contains(name)) {
                rows.add(map("name", first(company, "logisticsName")));
            }
        }
        return ok(rows);
    }

    // ==================== reviews ====================

    /** Reviews each goods line of an order waiting for review; once all are reviewed it is completed. */
    static Object evaluateOrder(Req r) {
        JsonObject b = r.json();
        JsonObject o = ownOrder(r, first(b, "orderNo"));
        if (intv(o, "orderStatus") != WAIT_EVALUATE) {
            return fail(500, "当前订单状态不可评价");
        }
        JsonArray list = arr(b, "goodsEvaluateVoList");
        if (list.size() == 0) {
            return fail(500, "请填写商品评价");
        }
        for (JsonElement e : list) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject g = orderGoods(o, lng(vo, "orderGoodsId"));
            int rating = intv(vo, "goodsRating");
            if (g == null || bool(g, "evaluated")) {
                return fail(500, "订单商品不存在或已评价");
            }
            if (rating < 1 || rating > 5) {
                return fail(500, "请为商品打分");
            }
        }
        for (JsonElement e : list) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject g = orderGoods(o, lng(vo, "orderGoodsId"));
            JsonObject row = evaluationRow(r.store(), o, g, first(vo, "evaluateContent"));
            row.addProperty("goodsRating", intv(vo, "goodsRating"));
            row.addProperty("evaluatePic", first(vo, "evaluatePic"));
            row.addProperty("isAnonymous", bool(b, "isAnonymous"));
            g.addProperty("evaluated", true);
        }
        o.addProperty("shopRating", intv(b, "shopRating"));
        o.addProperty("shopEvaluateContent", first(b, "shopEvaluateContent"));
        o.addProperty("shopEvaluatePic", first(b, "shopEvaluatePic"));
        boolean all = true;
        for (JsonObject g : goodsOf(o)) {
            all &= bool(g, "evaluated");
        }
        if (all) {
            o.addProperty("orderStatus", COMPLETED);
            o.addProperty("finishTime", AccountRoutes.time(System.currentTimeMillis()));
        }
        return okMsg("评价成功", null);
    }

    /** Video reviews of a received order's goods (the line by order goods id, else by goods id). */
    static Object videoEvaluation(Req r) {
        JsonObject b = r.json();
        JsonObject o = ownOrder(r, first(b, "orderNo"));
        if (!canVideoEvaluate(o)) {
            return fail(500, "当前订单不可视频测评");
        }
        JsonArray list = arr(b, "goodsEvaluationVoList");
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject g = orderGoods(o, lng(vo, "orderGoodsId"));
            for (JsonObject line : goodsOf(o)) {
                g = g == null && lng(line, "goodsId") == lng(vo, "orderGoodsId") ? line : g;
            }
            if (g == null || first(vo, "videoUrl") == null) {
                return fail(500, "请上传测评视频");
            }
            pairs.add(new JsonObject[]{vo, g});
        }
        if (pairs.isEmpty()) {
            return fail(500, "请上传测评视频");
        }
        for (JsonObject[] pair : pairs) {
            JsonObject row = evaluationRow(r.store(), o, pair[1], first(pair[0], "evaluateContent"));
            row.addProperty("videoUrl", first(pair[0], "videoUrl"));
            row.addProperty("views", 0);
        }
        o.addProperty("videoEvaluated", true);
        return okMsg("提交成功", null);
    }

    static JsonObject evaluationRow(Store store, JsonObject o, JsonObject g, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", lng(o, "userId"));
        row.addProperty("orderNo", str(o, "orderNo"));
        row.addProperty("orderGoodsId", lng(g, "id"));
        row.addProperty("shopId", lng(o, "shopId"));
        for (String key : new String[]{"goodsId", "goodsSpecId", "goodsName", "goodsPic", "goodsSpecName", "goodsPrice"}) {
            row.add(key, g.get(key));
        }
        row.addProperty("evaluateContent", content);
        row.addProperty("evaluateStatus", 1);
        row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        return store.insert("evaluations", row);
    }

    /** A review as the lists show it: the reviewer's name and photo unless anonymous. */
    static Map<String, Object> evaluationView(Store store, JsonObject row) {
        JsonObject user = store.byId("users", str(row, "userId"));
        boolean anonymous = bool(row, "isAnonymous");
        String pics = first(row, "evaluatePic");
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                view.put(e.getKey(), e.getValue());
            }
        }
        view.put("nickName", anonymous ? "匿名用户" : first(user, "nickName"));
        view.put("profilePhoto", anonymous ? "" : first(user, "profilePhoto"));
        view.put("isPic", pics != null && !pics.isEmpty());
        return view;
    }

    static Object myEvaluations(Req r) {
        long userId = userId(r);
        List<Object> rows = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>(r.store().where("evaluations", "userId", userId));
        Collections.reverse(list);
        for (JsonObject row : list) {
            if (!row.has("videoUrl")) {
                rows.add(evaluationView(r.store(), row));
            }
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static Object goodsEvaluations(Req r) {
        List<Object> rows = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>(r.store().where("evaluations", "goodsId", r.param("goodsId")));
        Collections.reverse(list);
        for (JsonObject row : list) {
            if (!row.has("videoUrl")) {
                rows.add(evaluationView(r.store(), row));
            }
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static Object evaluationCount(Req r) {
        int all = 0;
        int images = 0;
        for (JsonObject row : r.store().where("evaluations", "goodsId", r.param("goodsId"))) {
            if (!row.has("videoUrl")) {
                all++;
                images += first(row, "evaluatePic") == null ? 0 : 1;
            }
        }
        return ok(map("allNumber", all, "imageNumber", images));
    }

    static Object goodsVideoEvaluations(Req r) {
        List<Object> rows = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>(r.store().where("evaluations", "goodsId", r.param("goodsId")));
        Collections.reverse(list);
        for (JsonObject row : list) {
            if (row.has("videoUrl")) {
                Map<String, Object> view = evaluationView(r.store(), row);
                view.put("videoCover", first(row, "goodsPic"));
                rows.add(view);
            }
        }
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    // ==================== delivery addresses ====================

    static Object addressList(Req r) {
        List<JsonObject> list = new ArrayList<>(r.store().where("addresses", "userId", userId(r)));
        Collections.reverse(list);
        list.sort((a, c) -> Boolean.compare(bool(c, "isDefault"), bool(a, "isDefault")));
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : list) {
            rows.add(addressView(a));
        }
        return ok(rows);
    }

    static Map<String, Object> addressView(JsonObject a) {
        if (a == null) {
            return null;
        }
        return map("id", lng(a, "id"), "userId", lng(a, "userId"), "recipientName", first(a, "recipientName"),
                "phoneNumber", first(a, "phoneNumber"), "province", first(a, "province"), "provinceId", intv(a, "provinceId"),
                "city", first(a, "city"), "cityId", intv(a, "cityId"), "district", first(a, "district"),
                "districtId", intv(a, "districtId"), "detailAddress", first(a, "detailAddress"),
                "isDefault", bool(a, "isDefault"), "createdTime", first(a, "createdTime"), "updatedTime", first(a, "updatedTime"));
    }

    static JsonObject defaultAddress(Store store, long userId) {
        for (JsonObject a : store.where("addresses", "userId", userId)) {
            if (bool(a, "isDefault")) {
                return a;
            }
        }
        return null;
    }

    static JsonObject ownAddress(Req r, String id) {
        JsonObject a = r.store().byId("addresses", id);
        if (a == null || lng(a, "userId") != userId(r)) {
            throw new BackendServer.ApiError(500, "地址不存在");
        }
        return a;
    }

    static String checkAddress(JsonObject b) {
        if (first(b, "recipientName") == null) {
            return "请填写收货人";
        }
        if (!AccountRoutes.isPhone(first(b, "phoneNumber"))) {
            return "请填写正确的手机号";
        }
        if (first(b, "province") == null || first(b, "city") == null) {
            return "请选择所在地区";
        }
        return first(b, "detailAddress") == null ? "请填写详细地址" : null;
    }

    static Object saveAddress(Req r, boolean update) {
        JsonObject b = r.json();
        String error = checkAddress(b);
        if (error != null) {
            return fail(500, error);
        }
        return storeAddress(r, update ? ownAddress(r, str(b, "id")) : null, addressSnapshot(b), bool(b, "isDefault"));
    }

    /** Saves the fields; the user's first address, or one marked default, becomes the only default. */
    static Object storeAddress(Req r, JsonObject a, JsonObject fields, boolean makeDefault) {
        long userId = userId(r);
        String nowText = AccountRoutes.time(System.currentTimeMillis());
        if (a == null) {
            a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("createdTime", nowText);
            makeDefault |= r.store().where("addresses", "userId", userId).isEmpty();
            r.store().insert("addresses", a);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        a.addProperty("updatedTime", nowText);
        if (makeDefault) {
            makeDefault(r.store(), a);
        } else {
            a.addProperty("isDefault", false);
        }
        return okMsg("保存成功", lng(a, "id"));
    }

    static void makeDefault(Store store, JsonObject a) {
        for (JsonObject other : store.where("addresses", "userId", lng(a, "userId"))) {
            other.addProperty("isDefault", other == a);
        }
    }

    static Object setDefaultAddress(Req r) {
        makeDefault(r.store(), ownAddress(r, r.param("id")));
        return okMsg("设置成功", null);
    }

    static Object removeAddress(Req r) {
        r.store().table("addresses").remove(ownAddress(r, r.param("id")));
        return okMsg("删除成功", null);
    }

    /** The older form: name, phone, province/city/district (+ ids), street and placeInfo. */
    static Object addOrUpdAddress(Req r) {
        JsonObject fields = new JsonObject();
        fields.addProperty("recipientName", r.param("name"));
        fields.addProperty("phoneNumber", r.param("phone"));
        for (String key : new String[]{"province", "city", "district"}) {
            fields.addProperty(key, r.param(key));
            fields.addProperty(key + "Id", r.intParam(key + "Id", 0));
        }
        String street = r.param("street");
        fields.addProperty("detailAddress", (street == null ? "" : street) + (r.param("placeInfo") == null ? "" : r.param("placeInfo")));
        String error = checkAddress(fields);
        if (error != null) {
            return fail(500, error);
        }
        String id = r.param("id");
        return storeAddress(r, id == null || id.isEmpty() ? null : ownAddress(r, id), fields, false);
    }

    /**
     * Splits pasted text into name, phone and address: the phone is the 11-digit mobile number; the
     * province, city and district are found by name (full, or without its suffix) in the area tree,
     * a city or district also without the level above it; the detail is the text after the last
     * area name up to a separator; the name is the first short piece of what is left.
     */
    static Object resolveAddress(Req r) {
        String text = first(r.json(), "address");
        if (text == null || text.trim().isEmpty()) {
            return fail(500, "请输入地址信息");
        }
        Matcher phone = Pattern.compile("1\\d{10}").matcher(text);
        String phoneNumber = phone.find() ? phone.group() : null;
        String rest = phoneNumber == null ? text : text.replace(phoneNumber, " ");
        JsonObject province = null;
        JsonObject city = null;
        JsonObject district = null;
        int start = -1;
        int end = 0;
        for (JsonObject p : r.store().table("areas")) {
            int[] at = findName(rest, p, 0);
            if (at != null) {
                province = p;
                start = at[0];
                end = at[1];
                break;
            }
        }
        search:
        for (JsonObject p : r.store().table("areas")) {
            if (province != null && p != province) {
                continue;
            }
            List<JsonObject> cities = children(p);
            for (JsonObject c : cities) {
                int[] at = findName(rest, c, end);
                if (at != null) {
                    province = p;
                    city = c;
                    start = start < 0 ? at[0] : start;
                    end = at[1];
                    break search;
                }
            }
            if (province != null && cities.size() == 1) {
                city = cities.get(0);
            }
            for (JsonObject c : province == null || city == null ? cities : Collections.singletonList(city)) {
                for (JsonObject d : children(c)) {
                    int[] at = findName(rest, d, end);
                    if (at != null) {
                        province = p;
                        city = c;
                        district = d;
                        start = start < 0 ? at[0] : start;
                        end = at[1];
                        break search;
                    }
                }
            }
        }
        if (city != null && district == null) {
            for (JsonObject d : children(city)) {
                int[] at = findName(rest, d, end);
                if (at != null) {
                    district = d;
                    end = at[1];
                    break;
                }
            }
        }
        String detail = null;
        String name = null;
        if (start >= 0) {
            String after = rest.substring(end).replaceAll("^[\\s,，;；]+", "");
            detail = after.split("[\\s,，;；]+")[0];
            String left = rest.substring(0, start) + " " + after.substring(detail.length());
            for (String piece : left.split("[\\s,，;；:：]+")) {
                piece = piece.replaceAll("^(收货人|姓名|收件人)", "");
                if (name == null && !piece.isEmpty() && piece.length() <= 6) {
                    name = piece;
                }
            }
        }
        return ok(map("recipientName", name, "phoneNumber", phoneNumber,
                "province", first(province, "name"), "provinceId", province == null ? null : intv(province, "areaId"),
                "city", first(city, "name"), "cityId", city == null ? null : intv(city, "areaId"),
                "district", first(district, "name"), "districtId", district == null ? null : intv(district, "areaId"),
                "detailAddress", detail == null || detail.isEmpty() ? null : detail));
    }

    /** Where the area's name (or the name without its 省/市/区/县 suffix) occurs from an index: {start, end}, or null. */
    static int[] findName(String text, JsonObject area, int from) {
        String name = first(area, "name");
        int at = text.indexOf(name, from);
        if (at >= 0) {
            return new int[]{at, at + name.length()};
        }
        String shortName = name.replaceAll("(省|市|自治区|特别行政区|区|县)$", "");
        at = shortName.length() >= 2 ? text.indexOf(shortName, from) : -1;
        return at < 0 ? null : new int[]{at, at + shortName.length()};
    }

    static List<JsonObject> children(JsonObject area) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(area, "children")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    // ==================== goods helpers ====================

    /** The goods' SKU with that id (the first one when id <= 0), from skus or goodsSpecList. */
    static JsonObject sku(JsonObject goods, long specId) {
        for (String key : new String[]{"skus", "goodsSpecList"}) {
            JsonArray list = arr(goods, key);
            for (JsonElement e : list) {
                if (specId > 0 && lng(e.getAsJsonObject(), "id") == specId) {
                    return e.getAsJsonObject();
                }
            }
            if (specId <= 0 && list.size() > 0) {
                return list.get(0).getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject requireSku(JsonObject goods, long specId) {
        JsonObject sku = sku(goods, specId);
        if (sku == null && (arr(goods, "skus").size() > 0 || arr(goods, "goodsSpecList").size() > 0)) {
            throw new BackendServer.ApiError(500, "商品规格不存在");
        }
        return sku;
    }

    static double price(JsonObject goods, JsonObject sku) {
        Double v = num(sku, "price", "goodsPrice");
        return v != null ? v : dbl(goods, "goodsPrice");
    }

    static double original(JsonObject goods, JsonObject sku) {
        Double v = num(sku, "originalPrice", "goodsOriginalPrice");
        v = v != null ? v : num(goods, "goodsOriginalPrice");
        return v != null ? v : price(goods, sku);
    }

    static int stock(JsonObject goods, JsonObject sku) {
        Double v = num(sku, "stock", "inventory", "goodsStock");
        v = v != null ? v : num(goods, "stock", "inventory", "goodsStock");
        return v == null ? 999 : v.intValue();
    }

    static void adjustStock(JsonObject goods, JsonObject sku, int delta) {
        for (JsonObject o : new JsonObject[]{sku, goods}) {
            for (String key : new String[]{"stock", "inventory", "goodsStock"}) {
                if (o != null && o.has(key)) {
                    o.addProperty(key, intv(o, key) + delta);
                    break;
                }
            }
        }
        if (goods.has("sales")) {
            goods.addProperty("sales", intv(goods, "sales") - delta);
        }
    }

    static String pic(JsonObject goods, JsonObject sku) {
        String v = first(sku, "pic", "goodsPic", "specPic");
        return v != null ? v : first(goods, "goodsPic");
    }

    static String specName(JsonObject sku) {
        return first(sku, "specName", "goodsSpecName");
    }

    // ==================== helpers ====================

    static long userId(Req r) {
        return r.user().get("id").getAsLong();
    }

    /** Splits the money over the weights in proportion, in cents; the last weighted share takes the rest. */
    static double[] allocate(double total, double[] weights) {
        double[] shares = new double[weights.length];
        double sum = 0;
        int last = -1;
        for (int i = 0; i < weights.length; i++) {
            sum += Math.max(0, weights[i]);
            last = weights[i] > 0 ? i : last;
        }
        double left = r2(total);
        for (int i = 0; i < weights.length && sum > 0; i++) {
            if (weights[i] <= 0) {
                continue;
            }
            shares[i] = i == last ? r2(left) : r2(total * weights[i] / sum);
            left -= shares[i];
        }
        return shares;
    }

    static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    static Double num(JsonObject o, String... keys) {
        for (String key : keys) {
            String v = str(o, key);
            if (v != null && !v.isEmpty()) {
                try {
                    return Double.parseDouble(v);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    static double dbl(JsonObject o, String key) {
        Double v = num(o, key);
        return v == null ? 0 : v;
    }

    static long lng(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    static int intv(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    static boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}

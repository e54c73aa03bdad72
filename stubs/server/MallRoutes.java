// Stand-in for the app's backend: the mall-browsing endpoints. Home goods types, bottom and
// recommended goods, background images; the goods-type tree and primary types, goods by type;
// goods search (text, and by image against this server's own goods pictures) with paging, hot
// words, hot goods and suggestions; goods detail with SKUs and the SKU sheet; shop search, shop
// home, primary types and goods; local-life shop search with distance, shop detail, usable stores,
// shop and set-meal reviews; collections (toggle, goods and shop lists) and browse history, which
// the goods and shop detail endpoints record for the signed-in user.
//
// Tables: goods (skus inside; specKey names the one spec attribute), categories (the goods types;
// areaTypes lists the home areas a top type shows in: 1 mall home, 4 self-run zone), shops
// (shopType 0 mall, 1 local life with latitude/longitude, menuTypes, shopBrandId), shopCategories
// (local-life shop categories), evaluations (shared with OrderRoutes), hotSearches,
// backgroundImages, collects and browseHistory (type 0 goods, 1 shop; 2 user, 3 post: CollectHistoryRoutes), imageSearches.
// Distances are metres from the caller's latitude/longitude; radius is in metres.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.Req.first;
import static server.Req.str;

public class MallRoutes {

    static final int GOODS = 0;
    static final int SHOP = 1;

    static void register(BackendServer s) {
        s.route("GET", "/api/home/bottomGoodsTypeList", MallRoutes::bottomGoodsTypes);
        s.route("GET", "/api/home/bottomGoods/{categoryId}", MallRoutes::bottomGoods);
        s.route("GET", "/api/goods/goodsInfo/recommendGoods", MallRoutes::recommendGoods);
        s.route("GET", "/api/app/backGroundImage/{backgroundType}", MallRoutes::backgroundImage);
        s.route("GET", "/api/goods/goodsType/getTree/{areaType}", MallRoutes::typeTree);
        s.route("GET", "/api/goods/goodsType/primary/{areaType}", MallRoutes::primaryTypes);
        s.route("GET", "/api/goods/goodsType/secondary/{parentId}", r -> ok(typeViews(r.store(), children(r.store(), r.param("parentId")))));
        s.route("POST", "/api/goods-category/list", MallRoutes::categoryList);
        s.route("GET", "/api/goods/goodsInfo/byGoodsType", r -> goodsByTypes(r, r.param("goodsTypeId")));
        s.route("GET", "/api/goods/goodsInfo/byGoodsTypes", r -> goodsByTypes(r, r.param("goodsTypeIds")));
        s.route("GET", "/api/goods/goodsInfo/search", r -> searchGoods(r, 0));
        s.route("GET", "/api/goods/lifeGoodsInfo/search", r -> searchGoods(r, 1));
        s.route("POST", "/api/goods/goodsInfo/imageSearch", r -> imageSearch(r, 0));
        s.route("POST", "/api/goods/lifeGoodsInfo/imageSearch", r -> imageSearch(r, 1));
        s.route("GET", "/api/goods/hotSearch/list/{searchType}", MallRoutes::hotSearches);
        s.route("GET", "/api/goods/hotGoods/list", MallRoutes::hotGoods);
        s.route("GET", "/api/search/union", MallRoutes::unionSearch);
        s.route("GET", "/api/goods/goodsInfo/detail/{id}", MallRoutes::goodsDetail);
        s.route("POST", "/api/goods/goodsInfo", MallRoutes::goodsInfo);
        s.route("GET", "/api/shop/shopInfo/search", MallRoutes::searchShops);
        s.route("GET", "/api/shop/shopInfo/homePage", MallRoutes::shopHome);
        s.route("GET", "/api/shop/shopInfo/primaryType", MallRoutes::shopPrimaryTypes);
        s.route("GET", "/api/goods/goodsInfo/byShopId", MallRoutes::shopGoods);
        s.route("GET", "/api/shop/shopInfo/info", MallRoutes::myShopInfo);
        s.route("GET", "/api/shop/shopCategory/list", MallRoutes::shopCategories);
        s.route("GET", "/api/lifeShop/shopInfo/search", MallRoutes::searchLifeShops);
        s.route("GET", "/api/shop/shopInfo/getUsableShopList", MallRoutes::searchLifeShops);
        s.route("GET", "/api/lifeShop/shopInfo/selfOperatedHome", MallRoutes::selfOperatedHome);
        s.route("GET", "/api/lifeShop/shopInfo/homePage", MallRoutes::lifeShopHome);
        s.route("GET", "/api/goods/lifeGoodsInfo/detail/{goodsId}", MallRoutes::lifeGoodsDetail);
        s.route("GET", "/api/goods/lifeGoodsInfo/getUsableShopList/{goodsId}", MallRoutes::usableShops);
        s.route("GET", "/api/shop/evaluate/{shopId}", MallRoutes::shopEvaluations);
        s.route("POST", "/api/user/collect/collect/{type}/{sourceId}", MallRoutes::toggleCollect);
        s.route("GET", "/api/user/collect/goodsCollectList", MallRoutes::collectedGoods);
        s.route("GET", "/api/user/collect/shopCollectList", MallRoutes::collectedShops);
        s.route("GET", "/api/user/userBrowseHistory/historyList", MallRoutes::historyList);
        s.route("GET", "/api/user/userBrowseHistory/goodsHistoryList", r -> historyByDate(r, GOODS));
        s.route("GET", "/api/user/userBrowseHistory/shopHistoryList", r -> historyByDate(r, SHOP));
        s.route("GET", "/api/user/userBrowseHistory/goodsHistoryByShop", MallRoutes::goodsHistoryByShop);
    }

    // ==================== home ====================

    /** The home's bottom tabs: the mall home's top goods types. */
    static Object bottomGoodsTypes(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject type : topTypes(r.store(), 1)) {
            rows.add(map("id", str(type, "id"), "categoryName", str(type, "typeName"), "categoryTitle", str(type, "typeName")));
        }
        return ok(rows);
    }

    /** Mall goods of a goods type (any depth), best-selling first; an unknown type gives all. */
    static Object bottomGoods(Req r) {
        Set<String> types = subtree(r.store(), r.param("categoryId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : visibleGoods(r.store(), 0)) {
            if (types.isEmpty() || inTypes(g, types)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject g) -> -dbl(g, "sales")));
        return paged(goodsRows(r, list), r, 10);
    }

    /** Mall goods for "you may like": recommended ones first, then by sales. */
    static Object recommendGoods(Req r) {
        List<JsonObject> list = new ArrayList<>(visibleGoods(r.store(), 0));
        list.sort(Comparator.comparing((JsonObject g) -> !bool(g, "isRecommend")).thenComparingDouble(g -> -dbl(g, "sales")));
        return paged(goodsRows(r, list), r, 10);
    }

    static Object backgroundImage(Req r) {
        List<JsonObject> rows = r.store().where("backgroundImages", "backGroundType", r.param("backgroundType"));
        return ok(rows.isEmpty() ? null : rows.get(0));
    }

    // ==================== goods types ====================

    static Object typeTree(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject type : topTypes(r.store(), r.intParam("areaType", 1))) {
            rows.add(treeNode(r.store(), type));
        }
        return ok(rows);
    }

    static Map<String, Object> treeNode(Store store, JsonObject type) {
        List<Object> children = new ArrayList<>();
        for (JsonObject child : children(store, str(type, "id"))) {
            children.add(treeNode(store, child));
        }
        return map("id", str(type, "id"), "name", str(type, "typeName"), "typeIcon", str(type, "typeIcon"),
                "backGroundImage", str(type, "backGroundImage"), "bigPicMode", bool(type, "bigPicMode"),
                "redirectRoute", str(type, "redirectRoute"), "tagList", new ArrayList<>(), "children", children);
    }

    static Object primaryTypes(Req r) {
        return ok(typeViews(r.store(), topTypes(r.store(), r.intParam("areaType", 1))));
    }

    static List<Object> typeViews(Store store, List<JsonObject> types) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject type : types) {
            rows.add(map("id", str(type, "id"), "parentId", str(type, "parentId"), "typeName", str(type, "typeName"),
                    "typeIcon", str(type, "typeIcon"), "typeBigIcon", first(type, "typeBigIcon", "typeIcon"),
                    "backGroundImage", str(type, "backGroundImage"), "bigPicMode", bool(type, "bigPicMode"),
                    "typeSort", intv(type, "typeSort"), "isDelete", false, "isShopUse", false,
                    "redirectRoute", str(type, "redirectRoute"), "tagList", new ArrayList<>(), "tagIdList", new ArrayList<>()));
        }
        return rows;
    }

    /** The older category list: by parent, or by name (all levels). */
    static Object categoryList(Req r) {
        String parentId = r.param("parentId");
        String name = r.param("name");
        List<Object> rows = new ArrayList<>();
        for (JsonObject type : sortedTypes(r.store())) {
            boolean match = parentId != null && !parentId.isEmpty() ? parentId.equals(str(type, "parentId"))
                    : name == null || name.isEmpty() ? "0".equals(str(type, "parentId")) : contains(str(type, "typeName"), name);
            if (match) {
                rows.add(map("id", intv(type, "id"), "idStr", str(type, "id"), "name", str(type, "typeName"), "banner", str(type, "typeIcon")));
            }
        }
        return ok(rows);
    }

    /** Goods of one or more goods types (comma-separated ids, each with its subtypes). */
    static Object goodsByTypes(Req r, String ids) {
        Set<String> types = new HashSet<>();
        for (String id : split(ids)) {
            types.addAll(subtree(r.store(), id));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : visibleGoods(r.store(), -1)) {
            if (inTypes(g, types)) {
                list.add(g);
            }
        }
        sortGoods(r, list, r.intParam("sortType", 0), 0);
        return paged(goodsRows(r, list), r, 10);
    }

    // ==================== search ====================

    /**
     * Goods search: mall goods (area 0) or local-life goods (area 1), by keyword (name, brief,
     * brand, type, shop), goods type or shop menu type, shop, self-run; sorted and paged. A
     * first-page keyword counts towards the hot words.
     */
    static Object searchGoods(Req r, int area) {
        Store store = r.store();
        String keyword = trim(r.param("keyword"));
        Set<String> types = subtree(store, r.param("goodsTypeId"));
        String shopId = trim(r.param("shopId"));
        String self = trim(r.param("isSelfOperated"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : visibleGoods(store, area)) {
            JsonObject shop = shopOf(store, g);
            if ((keyword == null || matchesGoods(store, g, keyword))
                    && (types.isEmpty() || inTypes(g, types))
                    && (shopId == null || shopId.equals(str(g, "shopId")))
                    && (self == null || self.equals(String.valueOf(bool(shop, "isSelfOperated"))))) {
                list.add(g);
            }
        }
        if (keyword != null && r.intParam("pageNum", 1) == 1) {
            recordSearch(store, keyword, area);
        }
        sortGoods(r, list, r.intParam("sortType", 0), area);
        return paged(goodsRows(r, list), r, 10);
    }

    static boolean matchesGoods(Store store, JsonObject g, String keyword) {
        JsonObject type = store.byId("categories", str(g, "categoryId"));
        return contains(str(g, "goodsName"), keyword) || contains(str(g, "goodsDesc"), keyword)
                || contains(str(g, "goodsBrandName"), keyword) || contains(str(type, "typeName"), keyword)
                || contains(str(shopOf(store, g), "shopName"), keyword);
    }

    /**
     * Image search: the upload is kept as a file and recorded in imageSearches; the goods whose
     * picture has (nearly) the same average colour as the upload match, the closest first. A goods
     * picture is one of this server's placeholder images (/img/name) or an uploaded file (/files/id/).
     */
    static Object imageSearch(Req r, int area) throws Exception {
        JsonObject user = r.userOrNull();
        Req.Part part = null;
        for (Req.Part p : r.parts()) {
            part = part == null && p.fileName != null ? p : part;
        }
        if (part == null) {
            return fail(500, "未收到图片");
        }
        int[] rgb = averageRgb(part.bytes);
        if (rgb == null) {
            return fail(500, "无法识别的图片");
        }
        String fileId = r.store().saveFile(part.fileName.isEmpty() ? "image" : part.fileName, part.contentType, part.bytes);
        Map<JsonObject, Double> distances = new LinkedHashMap<>();
        for (JsonObject g : visibleGoods(r.store(), area)) {
            int[] pic = pictureRgb(r.store(), str(g, "goodsPic"));
            if (pic != null) {
                double d = Math.sqrt(Math.pow(pic[0] - rgb[0], 2) + Math.pow(pic[1] - rgb[1], 2) + Math.pow(pic[2] - rgb[2], 2));
                if (d <= 8) {
                    distances.put(g, d);
                }
            }
        }
        List<JsonObject> list = new ArrayList<>(distances.keySet());
        list.sort(Comparator.comparingDouble(distances::get));
        sortGoods(r, list, r.intParam("sortType", 0), area);
        JsonArray matched = new JsonArray();
        for (JsonObject g : list) {
            matched.add(lng(g, "id"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", user == null ? null : user.get("id").getAsLong());
        record.addProperty("fileId", fileId);
        record.addProperty("fileUrl", r.baseUrl() + "/files/" + fileId + "/image");
        record.addProperty("area", area);
        record.add("goodsIds", matched);
        record.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        r.store().insert("imageSearches", record);
        return paged(goodsRows(r, list), r, 10);
    }

    static int[] pictureRgb(Store store, String url) throws Exception {
        if (url == null) {
            return null;
        }
        int at = url.indexOf("/img/");
        if (at >= 0) {
            // The colour AppRoutes.placeholderImage paints for this name.
            int c = Color.HSBtoRGB((url.substring(at + 5).hashCode() & 0xff) / 255f, 0.4f, 0.9f);
            return new int[]{(c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff};
        }
        at = url.indexOf("/files/");
        if (at >= 0) {
            Store.StoredFile file = store.files.get(url.substring(at + 7).split("/")[0]);
            return file == null ? null : averageRgb(file.bytes);
        }
        return null;
    }

    static int[] averageRgb(byte[] bytes) throws Exception {
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return null;
        }
        long red = 0;
        long green = 0;
        long blue = 0;
        int w = image.getWidth();
        int h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = image.getRGB(x, y);
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
        }
        long n = (long) w * h;
        return new int[]{(int) (red / n), (int) (green / n), (int) (blue / n)};
    }

    static Object hotSearches(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store().where("hotSearches", "searchType", r.param("searchType"))) {
            if (!"false".equals(str(row, "status"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> -dbl(row, "searchNum")));
        return ok(rows.subList(0, Math.min(10, rows.size())));
    }

    static void recordSearch(Store store, String keyword, int searchType) {
        for (JsonObject row : store.where("hotSearches", "searchType", searchType)) {
            if (keyword.equals(str(row, "keyword"))) {
                row.addProperty("searchNum", intv(row, "searchNum") + 1);
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("keyword", keyword);
        row.addProperty("searchType", searchType);
        row.addProperty("searchNum", 1);
        row.addProperty("status", true);
        row.addProperty("isDelete", false);
        row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        store.insert("hotSearches", row);
    }

    /** Hot goods: one group per mall home top type, its best sellers. */
    static Object hotGoods(Req r) {
        List<Object> groups = new ArrayList<>();
        for (JsonObject type : topTypes(r.store(), 1)) {
            Set<String> types = subtree(r.store(), str(type, "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : visibleGoods(r.store(), 0)) {
                if (inTypes(g, types)) {
                    list.add(g);
                }
            }
            list.sort(Comparator.comparingDouble((JsonObject g) -> -dbl(g, "sales")));
            if (!list.isEmpty()) {
                groups.add(map("title", str(type, "typeName"), "goodsList", goodsRows(r, list.subList(0, Math.min(5, list.size())))));
            }
        }
        return ok(groups);
    }

    /** Suggestions: goods names (type 1), mall shops (2) and local-life shops (3) holding the keyword. */
    static Object unionSearch(Req r) {
        String keyword = trim(r.param("keyword"));
        List<Object> rows = new ArrayList<>();
        if (keyword != null) {
            for (JsonObject g : visibleGoods(r.store(), -1)) {
                if (contains(str(g, "goodsName"), keyword)) {
                    rows.add(map("id", str(g, "id"), "name", str(g, "goodsName"), "type", 1));
                }
            }
            for (JsonObject shop : r.store().table("shops")) {
                if (contains(str(shop, "shopName"), keyword)) {
                    rows.add(map("id", str(shop, "id"), "name", str(shop, "shopName"), "type", intv(shop, "shopType") == 1 ? 3 : 2));
                }
            }
        }
        return paged(rows, r, 10);
    }

    // ==================== goods detail ====================

    static Object goodsDetail(Req r) {
        JsonObject g = r.store().byId("goods", r.param("id"));
        if (g == null || !AppRoutes.isEnabled(g)) {
            return fail(500, "商品不存在或已下架");
        }
        recordBrowse(r, GOODS, lng(g, "id"));
        return ok(detail(r, g));
    }

    static Object lifeGoodsDetail(Req r) {
        JsonObject g = r.store().byId("goods", r.param("goodsId"));
        if (g == null || !AppRoutes.isEnabled(g)) {
            return fail(500, "商品不存在或已下架");
        }
        recordBrowse(r, GOODS, lng(g, "id"));
        return ok(detail(r, g));
    }

    /**
     * A goods detail in the shape of both detail entities (mall GoodsDetailData and local-life
     * SyvoRaGoodsDetail): SKUs (goodsSpec is the JSON of the spec attribute), attributes,
     * reviews, collect state, shop and the user's default address. The promotion details add
     * their activity fields to this map.
     */
    static Map<String, Object> detail(Req r, JsonObject g) {
        Store store = r.store();
        JsonObject shop = shopOf(store, g);
        JsonObject user = r.userOrNull();
        Map<String, Object> d = new LinkedHashMap<>(goodsRow(r, g));
        d.put("goodsCarouselPic", first(g, "goodsCarouselPic", "goodsPic"));
        d.put("goodsDetails", g.has("goodsDetails") ? str(g, "goodsDetails") : "<p>" + str(g, "goodsDesc") + "</p>");
        List<Object> specs = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (JsonObject sku : skus(g)) {
            specs.add(map("id", lng(sku, "id"), "goodsId", lng(g, "id"), "goodsSpec", specJson(g, sku),
                    "goodsSpecName", str(sku, "specName"), "goodsSpecPrice", dbl(sku, "price"),
                    "goodsSpecOriginalPrice", sku.has("originalPrice") ? dbl(sku, "originalPrice") : dbl(g, "goodsOriginalPrice"),
                    "goodsSpecInventory", intv(sku, "stock"), "goodsSpecSales", 0, "goodsSpecPic", first(sku, "pic", "goodsPic"),
                    "goodsSpecWeight", 0, "giftPoints", dbl(g, "giftPoints"), "xbDiscountRatio", 0));
            values.add(map("id", lng(sku, "id"), "goodsId", lng(g, "id"), "attributeValue", str(sku, "specName")));
        }
        d.put("goodsSpecList", specs);
        List<Object> keys = new ArrayList<>();
        if (!values.isEmpty()) {
            keys.add(map("id", lng(g, "id"), "goodsId", lng(g, "id"), "attributeKey", specKey(g), "goodsAttributeValueList", values));
        }
        d.put("goodsAttributeKeyList", keys);
        List<Object> properties = new ArrayList<>();
        if (first(g, "goodsBrandName") != null) {
            properties.add(map("goodsId", lng(g, "id"), "propertyKey", "品牌", "propertyValue", str(g, "goodsBrandName")));
        }
        d.put("goodsPropertyList", properties);
        List<JsonObject> reviews = evaluations(store, "goodsId", str(g, "id"));
        int good = 0;
        int pics = 0;
        List<Object> top = new ArrayList<>();
        for (JsonObject row : reviews) {
            good += intv(row, "goodsRating") >= 4 ? 1 : 0;
            pics += first(row, "evaluatePic") == null ? 0 : 1;
            if (top.size() < 2) {
                top.add(evaluationView(store, row));
            }
        }
        d.put("goodsEvaluateList", top);
        d.put("evaluateCount", String.valueOf(reviews.size()));
        d.put("picEvaluateCount", String.valueOf(pics));
        d.put("goodsApplauseRate", reviews.isEmpty() ? 0 : (double) good / reviews.size());
        d.put("testCount", "0");
        d.put("goodsTestList", new ArrayList<>());
        boolean collected = user != null && collectOf(store, user.get("id").getAsLong(), GOODS, lng(g, "id")) != null;
        d.put("collect", collected);
        d.put("isCollected", collected);
        d.put("shopInfo", map("shopId", lng(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", str(shop, "shopLogo"),
                "shopRating", dbl(shop, "shopRating"), "isSelfOperated", bool(shop, "isSelfOperated"),
                "isProprietary", bool(shop, "isSelfOperated")));
        if (intv(shop, "shopType") == 1) {
            d.put("currentShop", lifeShopView(r, shop, false));
            d.put("usableShopCount", usableShopsOf(store, g).size());
        }
        d.put("goodsMonthlySales", String.valueOf(intv(g, "sales")));
        d.put("goodsSetMealList", g.has("setMealList") ? g.get("setMealList") : new JsonArray());
        if (user != null) {
            for (JsonObject a : store.where("addresses", "userId", user.get("id").getAsLong())) {
                if (bool(a, "isDefault")) {
                    d.put("defaultShippingAddress", a);
                }
            }
        }
        return d;
    }

    /** The SKU sheet: one spec group (specKey) whose values are the SKU names; skuIndex is the value. */
    static Object goodsInfo(Req r) {
        JsonObject g = r.store().byId("goods", r.param("id"));
        if (g == null) {
            return fail(500, "商品不存在或已下架");
        }
        List<Object> values = new ArrayList<>();
        List<Object> skuList = new ArrayList<>();
        double minPrice = dbl(g, "goodsPrice");
        for (JsonObject sku : skus(g)) {
            values.add(map("code", str(sku, "specName"), "name", str(sku, "specName"), "selected", false));
            skuList.add(map("id", lng(sku, "id"), "skuIndex", str(sku, "specName"), "price", dbl(sku, "price"), "inventory", intv(sku, "stock")));
            minPrice = Math.min(minPrice, dbl(sku, "price"));
        }
        Map<String, Object> data = map("id", lng(g, "id"), "companyId", lng(shopOf(r.store(), g), "companyId"), "provinceId", 0,
                "minPrice", minPrice, "specificationList", values.isEmpty() ? new ArrayList<>()
                        : List.of(map("code", specKey(g), "name", specKey(g), "second", values)), "skuListVoList", skuList);
        for (JsonObject row : r.store().where("presellGoods", "goodsId", str(g, "id"))) {
            PromotionRoutes.resolveTimes(row);
            if (PromotionRoutes.status(row) == 1) {
                data.put("prepayMoney", dbl(row, "deposit"));
                data.put("finalPaymentTime", str(row, "finalPaymentStartTime"));
            }
        }
        return ok(data);
    }

    // ==================== mall shops ====================

    static Object searchShops(Req r) {
        String keyword = trim(r.param("keyword"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : r.store().table("shops")) {
            if (intv(shop, "shopType") == 0 && (keyword == null || contains(str(shop, "shopName"), keyword)
                    || contains(str(shop, "shopBriefIntroduction"), keyword))) {
                list.add(shop);
            }
        }
        sortShops(r, list, r.intParam("sortType", 0));
        return paged(shopRows(r, list), r, 10);
    }

    static Object shopHome(Req r) {
        JsonObject shop = r.store().byId("shops", r.param("shopId"));
        if (shop == null) {
            return fail(500, "店铺不存在");
        }
        recordBrowse(r, SHOP, lng(shop, "id"));
        JsonObject user = r.userOrNull();
        return ok(map("id", str(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", str(shop, "shopLogo"),
                "shopRating", dbl(shop, "shopRating"), "isSelfOperated", bool(shop, "isSelfOperated"),
                "shopHomePage", first(shop, "shopHomePage", "shopBackgroundImage"),
                "collect", user != null && collectOf(r.store(), user.get("id").getAsLong(), SHOP, lng(shop, "id")) != null));
    }

    /** A shop's goods types: the top types of its goods (local-life shops: its menu types). */
    static Object shopPrimaryTypes(Req r) {
        Store store = r.store();
        JsonObject shop = store.byId("shops", r.param("shopId"));
        if (shop == null) {
            return fail(500, "店铺不存在");
        }
        List<Object> rows = new ArrayList<>();
        if (shop.has("menuTypes")) {
            for (JsonElement e : shop.getAsJsonArray("menuTypes")) {
                JsonObject type = e.getAsJsonObject();
                rows.add(map("id", lng(type, "id"), "parentId", "0", "typeName", str(type, "categoryName"),
                        "typeIcon", str(type, "categoryPic"), "bigPicMode", false, "tagList", new ArrayList<>()));
            }
            return ok(rows);
        }
        Set<String> seen = new HashSet<>();
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject g : store.where("goods", "shopId", str(shop, "id"))) {
            JsonObject type = store.byId("categories", str(g, "categoryId"));
            while (type != null && !"0".equals(str(type, "parentId")) && store.byId("categories", str(type, "parentId")) != null) {
                type = store.byId("categories", str(type, "parentId"));
            }
            if (type != null && AppRoutes.isEnabled(g) && seen.add(str(type, "id"))) {
                tops.add(type);
            }
        }
        for (Object view : typeViews(store, tops)) {
            rows.add(view);
        }
        return ok(rows);
    }

    /** A shop's goods: keyword, goods type, newest first (isNew) or by sortType; paged. */
    static Object shopGoods(Req r) {
        Store store = r.store();
        String keyword = trim(r.param("keyword"));
        Set<String> types = subtree(store, r.param("goodsTypeId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.where("goods", "shopId", r.param("shopId"))) {
            if (AppRoutes.isEnabled(g) && (keyword == null || contains(str(g, "goodsName"), keyword))
                    && (types.isEmpty() || inTypes(g, types))) {
                list.add(g);
            }
        }
        if ("true".equals(r.param("isNew"))) {
            list.sort(Comparator.comparingLong((JsonObject g) -> -lng(g, "id")));
        } else {
            sortGoods(r, list, r.intParam("sortType", 0), 0);
        }
        return paged(goodsRows(r, list), r, 10);
    }

    /** The signed-in merchant's own shop (by companyId or shopUserId), or no data. */
    static Object myShopInfo(Req r) {
        JsonObject user = r.user();
        for (JsonObject shop : r.store().table("shops")) {
            if (str(shop, "companyId") != null && str(shop, "companyId").equals(str(user, "companyId"))
                    || str(shop, "shopUserId") != null && str(shop, "shopUserId").equals(str(user, "id"))) {
                String id = str(shop, "id");
                return ok(map("auditStatus", 1,
                        "shopInfo", map("id", intv(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", str(shop, "shopLogo"),
                                "shopType", intv(shop, "shopType"), "shopRating", dbl(shop, "shopRating"),
                                "isSelfOperated", bool(shop, "isSelfOperated"), "shopBriefIntroduction", str(shop, "shopBriefIntroduction"),
                                "shopBusinessHours", str(shop, "shopBusinessTime"), "shopContactInfo", str(shop, "shopContactInfo"),
                                "shopCategoryId", intv(shop, "shopCategoryId"), "shopHomePage", str(shop, "shopHomePage"),
                                "shopGoodsSales", monthlySales(r.store(), shop), "shopStatus", 1, "shopOnlineStatus", 1,
                                "shopAuditStatus", 1, "shopUserId", intv(user, "id"), "isDelete", false),
                        "shopAddress", map("shopId", id, "shopProvince", str(shop, "province"), "shopCity", str(shop, "city"),
                                "shopDistrict", str(shop, "district"), "shopDetailedAddress", str(shop, "address"),
                                "shopLatitude", str(shop, "latitude"), "shopLongitude", str(shop, "longitude")),
                        "shopCompanyInfo", map("shopId", id)));
            }
        }
        return ok(null);
    }

    // ==================== local-life shops ====================

    static Object shopCategories(Req r) {
        String parentId = trim(r.param("parentId"));
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : r.store().where("shopCategories", "parentId", parentId == null ? "0" : parentId)) {
            rows.add(map("id", str(c, "id"), "parentId", str(c, "parentId"), "categoryName", str(c, "categoryName"),
                    "categoryPic", str(c, "categoryPic"), "categorySort", intv(c, "categorySort"),
                    "backGroundImage", str(c, "backGroundImage"), "isSetMeal", bool(c, "isSetMeal"),
                    "isSelfOperated", bool(c, "isSelfOperated"), "isShow", true, "adIds", new ArrayList<>()));
        }
        return ok(rows);
    }

    /**
     * Local-life shops: keyword (shop, category or goods name), category (primaryCategoryId,
     * subCategoryId or categoryId, with subcategories), recommended, self-run, region, radius from
     * the caller; sortType 0 by distance when located, 1 sales, 2 distance, 3 rating, 4 average
     * price; isRanking sorts by rating.
     */
    static Object searchLifeShops(Req r) {
        Store store = r.store();
        String keyword = trim(r.param("keyword"));
        Set<String> categories = new HashSet<>();
        for (String name : new String[]{"subCategoryId", "primaryCategoryId", "categoryId"}) {
            if (categories.isEmpty() && trim(r.param(name)) != null && !"0".equals(r.param(name))) {
                categories.add(r.param(name));
                for (JsonObject c : store.where("shopCategories", "parentId", r.param(name))) {
                    categories.add(str(c, "id"));
                }
            }
        }
        double radius = r.intParam("radius", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : store.table("shops")) {
            Double distance = distance(r, shop);
            JsonObject category = store.byId("shopCategories", str(shop, "shopCategoryId"));
            if (intv(shop, "shopType") == 1
                    && (keyword == null || contains(str(shop, "shopName"), keyword) || contains(str(category, "categoryName"), keyword)
                    || shopSellsNamed(store, shop, keyword))
                    && (categories.isEmpty() || categories.contains(str(shop, "shopCategoryId")))
                    && (!"true".equals(r.param("isRecommend")) || bool(shop, "isRecommend"))
                    && (trim(r.param("isSelfOperated")) == null || r.param("isSelfOperated").equals(String.valueOf(bool(shop, "isSelfOperated"))))
                    && matchesRegion(r, shop)
                    && (radius <= 0 || distance == null || distance <= radius)) {
                list.add(shop);
            }
        }
        sortShops(r, list, "true".equals(r.param("isRanking")) ? 3 : r.intParam("sortType", 0));
        return paged(shopRows(r, list), r, 10);
    }

    static boolean shopSellsNamed(Store store, JsonObject shop, String keyword) {
        for (JsonObject g : store.where("goods", "shopId", str(shop, "id"))) {
            if (contains(str(g, "goodsName"), keyword)) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesRegion(Req r, JsonObject shop) {
        for (String name : new String[]{"province", "city", "district"}) {
            String value = trim(r.param(name));
            if (value != null && !value.equals(str(shop, name))) {
                return false;
            }
        }
        return true;
    }

    /** The local-life channel's top: the self-run goods with the deepest discount, and the self-run shops by distance. */
    static Object selfOperatedHome(Req r) {
        Store store = r.store();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : store.table("shops")) {
            if (intv(shop, "shopType") == 1 && bool(shop, "isSelfOperated")) {
                shops.add(shop);
            }
        }
        sortShops(r, shops, 2);
        JsonObject best = null;
        for (JsonObject g : visibleGoods(store, 1)) {
            if (bool(shopOf(store, g), "isSelfOperated") && (best == null || discount(g) < discount(best))) {
                best = g;
            }
        }
        List<Object> topShops = new ArrayList<>();
        for (JsonObject shop : shops) {
            topShops.add(map("shopId", lng(shop, "id"), "shopLogo", str(shop, "shopLogo")));
        }
        return ok(map("topShops", topShops, "topGoods", best == null ? null
                : map("goodsName", str(best, "goodsName"), "goodsPic", str(best, "goodsPic"), "goodsPrice", dbl(best, "goodsPrice"),
                "goodsOriginalPrice", dbl(best, "goodsOriginalPrice"), "discount", r1(discount(best) * 10))));
    }

    static Object lifeShopHome(Req r) {
        JsonObject shop = r.store().byId("shops", r.param("shopId"));
        if (shop == null) {
            return fail(500, "店铺不存在");
        }
        recordBrowse(r, SHOP, lng(shop, "id"));
        return ok(lifeShopView(r, shop, true));
    }

    /** A local-life shop as its detail page shows it; full adds its goods, menu types and latest reviews. */
    static Map<String, Object> lifeShopView(Req r, JsonObject shop, boolean full) {
        Store store = r.store();
        JsonObject user = r.userOrNull();
        Double distance = distance(r, shop);
        List<JsonObject> reviews = evaluations(store, "shopId", str(shop, "id"));
        Map<String, Object> v = map("id", str(shop, "id"), "shopName", str(shop, "shopName"), "shopBusinessName", str(shop, "shopName"),
                "shopLogo", str(shop, "shopLogo"), "shopBackgroundImage", str(shop, "shopBackgroundImage"),
                "shopBusinessTime", str(shop, "shopBusinessTime"), "isBusinessOpen", isOpen(str(shop, "shopBusinessTime")),
                "is24Hours", bool(shop, "is24Hours"), "isNewShop", bool(shop, "isNewShop"), "isSelfOperated", bool(shop, "isSelfOperated"),
                "shopAveragePrice", str(shop, "shopAveragePrice"), "shopContactInfo", str(shop, "shopContactInfo"),
                "shopDetailedAddress", str(shop, "address"), "shopLatitude", str(shop, "latitude"), "shopLongitude", str(shop, "longitude"),
                "shopDistance", distance == null ? 0 : distance, "shopRating", dbl(shop, "shopRating"),
                "shopTag", shop.has("shopTag") ? shop.get("shopTag") : new JsonArray(),
                "shopMonthlySales", String.valueOf(monthlySales(store, shop)), "buyUserCount", String.valueOf(buyers(store, shop)),
                "collectNum", String.valueOf(store.where("collects", "sourceId", str(shop, "id")).stream().filter(c -> intv(c, "type") == SHOP).count()),
                "collect", user != null && collectOf(store, user.get("id").getAsLong(), SHOP, lng(shop, "id")) != null,
                "shopEvaluateNum", String.valueOf(reviews.size()));
        if (full) {
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : store.where("goods", "shopId", str(shop, "id"))) {
                if (AppRoutes.isEnabled(g)) {
                    goods.add(map("id", str(g, "id"), "goodsName", str(g, "goodsName"), "goodsPic", str(g, "goodsPic"),
                            "goodsPrice", dbl(g, "goodsPrice"), "giftPoints", dbl(g, "giftPoints")));
                }
            }
            List<Object> latest = new ArrayList<>();
            for (JsonObject row : reviews.subList(0, Math.min(3, reviews.size()))) {
                latest.add(evaluationView(store, row));
            }
            v.put("shopGoodsList", goods);
            v.put("shopTypeList", shop.has("menuTypes") ? shop.get("menuTypes") : new JsonArray());
            v.put("shopEvaluateList", latest);
            v.put("shopAdList", new ArrayList<>());
        }
        return v;
    }

    /** The stores where a local-life goods can be used: its shop and the shops of the same brand. */
    static Object usableShops(Req r) {
        JsonObject g = r.store().byId("goods", r.param("goodsId"));
        if (g == null) {
            return fail(500, "商品不存在或已下架");
        }
        List<JsonObject> shops = usableShopsOf(r.store(), g);
        sortShops(r, shops, 2);
        List<Object> rows = new ArrayList<>();
        for (JsonObject shop : shops) {
            Double distance = distance(r, shop);
            rows.add(map("shopId", lng(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", str(shop, "shopLogo"),
                    "shopRating", dbl(shop, "shopRating"), "shopDetailedAddress", str(shop, "address"),
                    "shopContactInfo", str(shop, "shopContactInfo"), "shopBusinessTime", str(shop, "shopBusinessTime"),
                    "isBusinessOpen", isOpen(str(shop, "shopBusinessTime")), "shopLatitude", str(shop, "latitude"),
                    "shopLongitude", str(shop, "longitude"), "distance", distance == null ? 0 : distance));
        }
        return ok(rows);
    }

    static List<JsonObject> usableShopsOf(Store store, JsonObject g) {
        JsonObject own = shopOf(store, g);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : store.table("shops")) {
            if (shop == own || str(own, "shopBrandId") != null && str(own, "shopBrandId").equals(str(shop, "shopBrandId"))) {
                shops.add(shop);
            }
        }
        return shops;
    }

    /** Reviews of a shop, or of one goods when the id is a goods (set-meal reviews); hasImage=true keeps those with pictures. */
    static Object shopEvaluations(Req r) {
        Store store = r.store();
        String id = r.param("shopId");
        List<JsonObject> reviews = store.byId("shops", id) != null ? evaluations(store, "shopId", id) : evaluations(store, "goodsId", id);
        boolean images = "true".equals(r.param("hasImage")) || "1".equals(r.param("hasImage"));
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : reviews) {
            if (!images || first(row, "evaluatePic") != null) {
                rows.add(evaluationView(store, row));
            }
        }
        return paged(rows, r, 10);
    }

    // ==================== collections ====================

    /** Collects the goods (type 0), shop (1) or other item, or takes it back when already collected. */
    static Object toggleCollect(Req r) {
        long userId = r.user().get("id").getAsLong();
        int type = r.intParam("type", 0);
        long sourceId = AccountRoutes.parseLong(r.param("sourceId"));
        if (type == GOODS && r.store().byId("goods", sourceId) == null || type == SHOP && r.store().byId("shops", sourceId) == null
                || type == CommunityRoutes.POST && CommunityRoutes.post(r.store(), sourceId) == null) {
            return fail(500, "收藏对象不存在");
        }
        JsonObject row = collectOf(r.store(), userId, type, sourceId);
        if (row != null) {
            r.store().table("collects").remove(row);
            CommunityRoutes.collectChanged(r.store(), userId, type, sourceId, false);
            return okMsg("已取消收藏", map("collect", false));
        }
        row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("type", type);
        row.addProperty("sourceId", sourceId);
        row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        r.store().insert("collects", row);
        CommunityRoutes.collectChanged(r.store(), userId, type, sourceId, true);
        return okMsg("收藏成功", map("collect", true));
    }

    static JsonObject collectOf(Store store, long userId, int type, long sourceId) {
        for (JsonObject row : store.where("collects", "userId", userId)) {
            if (intv(row, "type") == type && lng(row, "sourceId") == sourceId) {
                return row;
            }
        }
        return null;
    }

    /** The user's collected goods, newest first, by shop and goods name. */
    static Object collectedGoods(Req r) {
        long userId = r.user().get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : reversed(r.store().where("collects", "userId", userId))) {
            JsonObject g = intv(row, "type") == GOODS ? r.store().byId("goods", str(row, "sourceId")) : null;
            if (g != null && filterByShopAndName(r, g)) {
                list.add(g);
            }
        }
        return paged(goodsRows(r, list), r, 10);
    }

    static Object collectedShops(Req r) {
        long userId = r.user().get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : reversed(r.store().where("collects", "userId", userId))) {
            JsonObject shop = intv(row, "type") == SHOP ? r.store().byId("shops", str(row, "sourceId")) : null;
            if (shop != null) {
                list.add(shop);
            }
        }
        return paged(shopRows(r, list), r, 10);
    }

    static boolean filterByShopAndName(Req r, JsonObject g) {
        String shopId = trim(r.param("shopId"));
        String name = trim(r.param("goodsName"));
        return (shopId == null || shopId.equals(str(g, "shopId"))) && (name == null || contains(str(g, "goodsName"), name));
    }

    // ==================== browse history ====================

    /** Records that the signed-in user opened a goods or shop (one row per item and day, latest time kept). */
    static void recordBrowse(Req r, int type, long sourceId) {
        JsonObject user = r.userOrNull();
        if (user == null) {
            return;
        }
        long userId = user.get("id").getAsLong();
        long nowMs = System.currentTimeMillis();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(nowMs));
        List<JsonObject> table = r.store().table("browseHistory");
        for (JsonObject row : new ArrayList<>(table)) {
            if (lng(row, "userId") == userId && intv(row, "type") == type && lng(row, "sourceId") == sourceId
                    && day.equals(str(row, "historyDate"))) {
                table.remove(row);
                table.add(row);
                row.addProperty("browseTime", AccountRoutes.time(nowMs));
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("type", type);
        row.addProperty("sourceId", sourceId);
        row.addProperty("historyDate", day);
        row.addProperty("browseTime", AccountRoutes.time(nowMs));
        r.store().insert("browseHistory", row);
    }

    /** The user's history rows of a type, latest first, optionally of one day (queryDate). */
    static List<JsonObject> history(Req r, int type) {
        long userId = r.user().get("id").getAsLong();
        String day = trim(r.param("queryDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : reversed(r.store().where("browseHistory", "userId", userId))) {
            if (intv(row, "type") == type && (day == null || day.equals(str(row, "historyDate")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Object historyList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : history(r, GOODS)) {
            JsonObject g = r.store().byId("goods", str(row, "sourceId"));
            if (g != null) {
                rows.add(map("id", lng(row, "id"), "goodsId", lng(g, "id"), "goodsName", str(g, "goodsName"), "goodsPic", str(g, "goodsPic"),
                        "goodsPrice", dbl(g, "goodsPrice"), "historyDate", str(row, "historyDate"), "isSetMeal", bool(g, "isSetMeal"),
                        "shopType", intv(shopOf(r.store(), g), "shopType")));
            }
        }
        return ok(rows);
    }

    /** Goods or shop history grouped by day: the page is taken over the items, then grouped. */
    static Object historyByDate(Req r, int type) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject row : history(r, type)) {
            JsonObject source = r.store().byId(type == GOODS ? "goods" : "shops", str(row, "sourceId"));
            if (source != null) {
                Map<String, Object> item = type == GOODS
                        ? map("id", lng(row, "id"), "goodsId", lng(source, "id"), "goodsName", str(source, "goodsName"),
                        "goodsPic", str(source, "goodsPic"), "goodsPrice", dbl(source, "goodsPrice"))
                        : shopRow(r, source);
                item.put("historyDate", str(row, "historyDate"));
                items.add(item);
            }
        }
        int pageNum = Math.max(1, r.intParam("pageNum", 1));
        int pageSize = r.intParam("pageSize", r.param("pageNum") == null ? Math.max(1, items.size()) : 10);
        List<Map<String, Object>> pageItems = items.subList(Math.min(items.size(), (pageNum - 1) * pageSize),
                Math.min(items.size(), pageNum * pageSize));
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> item : pageItems) {
            byDay.computeIfAbsent((String) item.get("historyDate"), k -> new ArrayList<>()).add(item);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            groups.add(map("historyDate", e.getKey(), type == GOODS ? "goodsResList" : "shopResList", e.getValue()));
        }
        Map<String, Object> result = BackendServer.page(groups, 1, Math.max(1, groups.size()));
        result.put("total", items.size());
        result.put("pageNum", pageNum);
        result.put("pageSize", pageSize);
        return result;
    }

    static Object goodsHistoryByShop(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : history(r, GOODS)) {
            JsonObject g = r.store().byId("goods", str(row, "sourceId"));
            if (g != null && filterByShopAndName(r, g)) {
                list.add(g);
            }
        }
        return paged(goodsRows(r, list), r, 10);
    }

    // ==================== rows ====================

    /** A goods as the list entities show it (the fields of all of them). */
    static Map<String, Object> goodsRow(Req r, JsonObject g) {
        Store store = r.store();
        JsonObject shop = shopOf(store, g);
        JsonObject type = store.byId("categories", str(g, "categoryId"));
        Double distance = distance(r, shop);
        return map("id", lng(g, "id"), "goodsId", lng(g, "id"), "goodsName", str(g, "goodsName"), "goodsPic", str(g, "goodsPic"),
                "goodsPrice", dbl(g, "goodsPrice"), "goodsOriginalPrice", dbl(g, "goodsOriginalPrice"),
                "goodsBriefIntroduction", str(g, "goodsDesc"), "goodsBrandName", str(g, "goodsBrandName"),
                "giftPoints", dbl(g, "giftPoints"), "goodsSpec", skus(g).size(), "goodsSales", intv(g, "sales"),
                "goodsInventory", inventory(g), "tagList", list(g, "tagList"), "goodsGuaranteeTag", list(g, "goodsGuaranteeTag"),
                "goodOperationTagIcon", str(g, "goodOperationTagIcon"), "shopId", lng(g, "shopId"), "shopName", str(shop, "shopName"),
                "shopType", intv(shop, "shopType"), "isSetMeal", bool(g, "isSetMeal"), "isSelfOperated", bool(shop, "isSelfOperated"),
                "isRecommend", bool(g, "isRecommend"), "goodsTypeId", first(g, "categoryId", "menuTypeId"),
                "goodsTypeName", type != null ? str(type, "typeName") : menuTypeName(shop, str(g, "menuTypeId")),
                "distance", distance == null ? null : Math.round(distance), "commissionRate", 0, "platformCommissionRate", 0);
    }

    static List<Object> goodsRows(Req r, List<JsonObject> goods) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            rows.add(goodsRow(r, g));
        }
        return rows;
    }

    /** A shop as the shop search entities show it: sales, collectors, coupons, a few goods, distance. */
    static Map<String, Object> shopRow(Req r, JsonObject shop) {
        Store store = r.store();
        JsonObject category = store.byId("shopCategories", str(shop, "shopCategoryId"));
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : store.where("goods", "shopId", str(shop, "id"))) {
            if (AppRoutes.isEnabled(g) && goods.size() < 3) {
                goods.add(map("goodsId", lng(g, "id"), "goodsName", str(g, "goodsName"), "goodsPic", str(g, "goodsPic"),
                        "goodsPrice", dbl(g, "goodsPrice"), "discount", String.format(Locale.ROOT, "%.1f折", discount(g) * 10)));
            }
        }
        List<Object> coupons = new ArrayList<>();
        for (JsonObject c : store.where("coupons", "shopId", str(shop, "id"))) {
            coupons.add(map("couponName", str(c, "couponName")));
        }
        int collectors = 0;
        for (JsonObject c : store.where("collects", "sourceId", str(shop, "id"))) {
            collectors += intv(c, "type") == SHOP ? 1 : 0;
        }
        Double distance = distance(r, shop);
        long buyers = buyers(store, shop);
        return map("id", lng(shop, "id"), "shopId", lng(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", str(shop, "shopLogo"),
                "shopBigLogo", first(shop, "shopBackgroundImage", "shopLogo"), "categoryName", str(category, "categoryName"),
                "shopType", intv(shop, "shopType"), "shopRating", str(shop, "shopRating"), "monthlySales", String.valueOf(monthlySales(store, shop)),
                "buyUserCount", buyers, "shopConsumerNum", buyers, "collectNum", collectors, "distance", distance,
                "shopTagList", list(shop, "shopTag"), "shopSpecialTagList", new ArrayList<>(), "couponList", coupons,
                "goodsResList", goods, "is24Hours", bool(shop, "is24Hours"), "isNewShop", bool(shop, "isNewShop"),
                "isSelfOperated", bool(shop, "isSelfOperated"), "isSetMeal", bool(shop, "isSetMeal"),
                "shopBrandId", lng(shop, "shopBrandId"), "shopSettleType", 0);
    }

    static List<Object> shopRows(Req r, List<JsonObject> shops) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject shop : shops) {
            rows.add(shopRow(r, shop));
        }
        return rows;
    }

    /** A review as the lists show it: the reviewer's name and photo unless anonymous; keys of both review entities. */
    static Map<String, Object> evaluationView(Store store, JsonObject row) {
        JsonObject user = store.byId("users", str(row, "userId"));
        JsonObject shop = store.byId("shops", str(row, "shopId"));
        boolean anonymous = bool(row, "isAnonymous");
        String name = anonymous ? "匿名用户" : first(user, "nickName");
        String photo = anonymous ? "" : first(user, "profilePhoto");
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                view.put(e.getKey(), e.getValue());
            }
        }
        view.putAll(map("nickName", name, "nickname", name, "profilePhoto", photo, "headUrl", photo,
                "commentContent", str(row, "evaluateContent"), "imgUrl", str(row, "evaluatePic"),
                "goodsEvaluate", intv(row, "goodsRating"), "isPic", first(row, "evaluatePic") != null,
                "shopName", str(shop, "shopName"), "shopRating", dbl(shop, "shopRating")));
        return view;
    }

    /** Text and picture reviews (not video ones) whose field equals the value, newest first. */
    static List<JsonObject> evaluations(Store store, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : reversed(store.where("evaluations", field, value))) {
            if (!row.has("videoUrl")) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ==================== goods, shops and types ====================

    /** Enabled goods of an area (0 mall, 1 local life, -1 both). */
    static List<JsonObject> visibleGoods(Store store, int area) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.table("goods")) {
            if (AppRoutes.isEnabled(g) && (area < 0 || intv(shopOf(store, g), "shopType") == area)) {
                list.add(g);
            }
        }
        return list;
    }

    static JsonObject shopOf(Store store, JsonObject g) {
        return store.byId("shops", str(g, "shopId"));
    }

    static List<JsonObject> skus(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        if (g != null && g.has("skus")) {
            g.getAsJsonArray("skus").forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    static JsonObject sku(JsonObject g, long specId) {
        for (JsonObject sku : skus(g)) {
            if (lng(sku, "id") == specId) {
                return sku;
            }
        }
        return null;
    }

    static String specKey(JsonObject g) {
        String key = first(g, "specKey");
        return key == null ? "规格" : key;
    }

    /** The spec text the detail pages match their attribute choice against: {"key":"value"}. */
    static String specJson(JsonObject g, JsonObject sku) {
        JsonObject spec = new JsonObject();
        spec.addProperty(specKey(g), str(sku, "specName"));
        return spec.toString();
    }

    static int inventory(JsonObject g) {
        List<JsonObject> skus = skus(g);
        if (skus.isEmpty()) {
            return intv(g, "stock");
        }
        int n = 0;
        for (JsonObject sku : skus) {
            n += intv(sku, "stock");
        }
        return n;
    }

    /** Price over original price, e.g. 0.88. */
    static double discount(JsonObject g) {
        double original = dbl(g, "goodsOriginalPrice");
        return original <= 0 ? 1 : dbl(g, "goodsPrice") / original;
    }

    static int monthlySales(Store store, JsonObject shop) {
        int n = 0;
        for (JsonObject g : store.where("goods", "shopId", str(shop, "id"))) {
            n += intv(g, "sales");
        }
        return n;
    }

    /** How many different users ordered from the shop. */
    static long buyers(Store store, JsonObject shop) {
        Set<String> users = new HashSet<>();
        for (JsonObject o : store.where("orders", "shopId", str(shop, "id"))) {
            users.add(str(o, "userId"));
        }
        return users.size();
    }

    static String menuTypeName(JsonObject shop, String menuTypeId) {
        if (shop != null && shop.has("menuTypes")) {
            for (JsonElement e : shop.getAsJsonArray("menuTypes")) {
                if (str(e.getAsJsonObject(), "id").equals(menuTypeId)) {
                    return str(e.getAsJsonObject(), "categoryName");
                }
            }
        }
        return null;
    }

    static List<JsonObject> sortedTypes(Store store) {
        List<JsonObject> types = new ArrayList<>(store.table("categories"));
        types.sort(Comparator.comparingInt(t -> intv(t, "typeSort")));
        return types;
    }

    /** The top goods types shown in a home area (a type without areaTypes shows in area 1). */
    static List<JsonObject> topTypes(Store store, int areaType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : sortedTypes(store)) {
            boolean inArea = type.has("areaTypes") ? type.getAsJsonArray("areaTypes").contains(new JsonPrimitive(areaType)) : areaType == 1;
            if ("0".equals(str(type, "parentId")) && inArea) {
                list.add(type);
            }
        }
        return list;
    }

    static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : sortedTypes(store)) {
            if (parentId != null && parentId.equals(str(type, "parentId"))) {
                list.add(type);
            }
        }
        return list;
    }

    /** The type id with all its descendants; empty for no id. A shop menu type id stands for itself. */
    static Set<String> subtree(Store store, String id) {
        Set<String> ids = new HashSet<>();
        id = trim(id);
        if (id != null && !"0".equals(id)) {
            ids.add(id);
            for (JsonObject child : children(store, id)) {
                ids.addAll(subtree(store, str(child, "id")));
            }
        }
        return ids;
    }

    static boolean inTypes(JsonObject g, Set<String> types) {
        return types.contains(str(g, "categoryId")) || types.contains(str(g, "menuTypeId"));
    }

    /**
     * Mall goods (the search result page's sorts): 1 sales, 2/3 price ascending/descending. Local
     * life (the in-shop search): 1 sales, 2 distance, 3/4 price ascending/descending. 0 keeps the
     * order given.
     */
    static void sortGoods(Req r, List<JsonObject> list, int sortType, int area) {
        Comparator<JsonObject> bySales = Comparator.comparingDouble(g -> dbl(g, "sales"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> dbl(g, "goodsPrice"));
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(g -> {
            Double d = distance(r, shopOf(r.store(), g));
            return d == null ? Double.MAX_VALUE : d;
        });
        switch (area == 1 ? sortType : sortType == 0 ? 0 : sortType + 1) {
            case 1:
            case 2:
                list.sort(area == 1 && sortType == 2 ? byDistance : bySales.reversed());
                break;
            case 3:
                list.sort(byPrice);
                break;
            case 4:
                list.sort(byPrice.reversed());
                break;
            default:
        }
    }

    /** Shops: 0 by distance when the caller is located, 1 sales, 2 distance, 3 rating, 4 average price. */
    static void sortShops(Req r, List<JsonObject> list, int sortType) {
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(shop -> {
            Double d = distance(r, shop);
            return d == null ? Double.MAX_VALUE : d;
        });
        switch (sortType) {
            case 0:
            case 2:
                list.sort(byDistance);
                break;
            case 1:
                list.sort(Comparator.comparingInt((JsonObject shop) -> -monthlySales(r.store(), shop)));
                break;
            case 3:
                list.sort(Comparator.comparingDouble((JsonObject shop) -> -dbl(shop, "shopRating")));
                break;
            case 4:
                list.sort(Comparator.comparingDouble((JsonObject shop) -> dbl(shop, "shopAveragePrice")));
                break;
            default:
        }
    }

    /** Metres from the caller's latitude/longitude parameters to the shop, or null when either is unknown. */
    static Double distance(Req r, JsonObject shop) {
        Double lat = coordinate(r.param("latitude"));
        Double lng = coordinate(r.param("longitude"));
        Double shopLat = coordinate(str(shop, "latitude"));
        Double shopLng = coordinate(str(shop, "longitude"));
        if (lat == null || lng == null || shopLat == null || shopLng == null) {
            return null;
        }
        double dLat = Math.toRadians(shopLat - lat);
        double dLng = Math.toRadians(shopLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(shopLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (double) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static Double coordinate(String value) {
        try {
            double v = value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
            return v == 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether now falls in "HH:mm-HH:mm" (an end of 24:00 or before the start runs past midnight). */
    static boolean isOpen(String hours) {
        if (hours == null || !hours.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}")) {
            return false;
        }
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String start = hours.substring(0, 5);
        String end = hours.substring(6);
        return end.compareTo(start) > 0 ? now.compareTo(start) >= 0 && now.compareTo(end) < 0
                : now.compareTo(start) >= 0 || now.compareTo(end) < 0;
    }

    // ==================== helpers ====================

    /**
     * A paged answer (pageNum/pageSize, or the older current/size): without page parameters the
     * whole list; with a page number but no size, pages of defaultSize.
     */
    static Map<String, Object> paged(List<?> rows, Req r, int defaultSize) {
        String num = firstParam(r, "pageNum", "current");
        int pageNum = num == null ? 1 : Math.max(1, AccountRoutes.parseInt(num));
        String size = firstParam(r, "pageSize", "size");
        int pageSize = size != null ? Math.max(1, AccountRoutes.parseInt(size)) : num != null ? defaultSize : Math.max(1, rows.size());
        Map<String, Object> result = BackendServer.page(rows, pageNum, pageSize);
        result.put("pageNum", pageNum);
        result.put("pageSize", pageSize);
        return result;
    }

    static String firstParam(Req r, String... names) {
        for (String name : names) {
            if (trim(r.param(name)) != null) {
                return r.param(name).trim();
            }
        }
        return null;
    }

    static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    static JsonArray list(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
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

    static String trim(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim()) ? null : s.trim();
    }

    static boolean contains(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static double dbl(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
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

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}

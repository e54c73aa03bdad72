// Stand-in for the app's backend: the endpoints the start chain and the account pages call besides
// the account ones (rule texts, splash, home modules and popup, carousel, update check, WeChat and
// share config, file upload, feedback), the bytes of uploaded files, and generated placeholder images.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.Req.first;

public class AppRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/activity/rule/{id}", AppRoutes::rule);
        s.route("GET", "/api/app/splash/current", AppRoutes::splash);
        s.route("GET", "/api/home/moduleList", AppRoutes::homeModules);
        s.route("GET", "/api/app/homePopup/active", r -> ok(firstActive(r.store().table("homePopups"))));
        s.route("GET", "/api/app/carousel/list", AppRoutes::carousel);
        s.route("GET", "/api/app/hotUpdate/check", AppRoutes::updateCheck);
        s.route("GET", "/api/common/commonConfig/wechatConfig", r -> ok(r.store().object("wechatConfig")));
        s.route("GET", "/api/share/shareConfig/listAll", r -> ok(r.store().table("shareConfigs")));
        s.route("POST", "/api/file/upload", AppRoutes::upload);
        s.route("POST", "/api/app/appFeedback/submit", AppRoutes::feedback);
        s.route("GET", "/files/{id}/{name}", AppRoutes::file);
        s.route("GET", "/img/{name}", AppRoutes::placeholderImage);
    }

    /** Rule texts by id (5 service agreement, 6 privacy policy ...): {id, title, content}. */
    static Object rule(Req r) {
        JsonObject rule = r.store().byId("rules", r.path("id"));
        return rule == null ? fail(500, "规则不存在") : ok(rule);
    }

    static Object splash(Req r) {
        for (JsonObject splash : r.store().table("splashes")) {
            if (isEnabled(splash) && String.valueOf(r.intParam("platform", 1)).equals(first(splash, "platform"))) {
                return ok(splash);
            }
        }
        return ok(null);
    }

    /**
     * Home modules, each with its goods in the ModuleGoods shape: those of its goodsIds in the seed, or
     * the running rows of its promotion table (id and price the promotion's, countDown the time they
     * have left). The live module carries the first recommended room on air as liveInfo.
     */
    static Object homeModules(Req r) {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonObject module : r.store().table("homeModules")) {
            JsonObject copy = module.deepCopy();
            copy.remove("goodsIds");
            copy.remove("promotionTable");
            List<Map<String, Object>> goods = new ArrayList<>();
            if (module.has("goodsIds")) {
                for (JsonElement id : module.getAsJsonArray("goodsIds")) {
                    JsonObject g = r.store().byId("goods", id.getAsString());
                    if (g != null) {
                        goods.add(moduleGoods(g));
                    }
                }
            }
            if (module.has("promotionTable")) {
                for (JsonObject promo : r.store().table(first(module, "promotionTable"))) {
                    JsonObject time = PromotionRoutes.timing(r.store(), promo);
                    if (PromotionRoutes.status(time) == 1 && r.store().byId("goods", first(promo, "goodsId")) != null) {
                        goods.add(PromotionRoutes.activityRow(r, promo, 0));
                        copy.addProperty("countDown", PromotionRoutes.countDown(time));
                    }
                }
            }
            if ("liveModule".equals(first(module, "moduleType"))) {
                for (JsonObject room : r.store().table("liveRooms")) {
                    if (MallRoutes.bool(room, "liveStatus") && MallRoutes.bool(room, "isRecommend")) {
                        copy.add("liveInfo", BackendServer.GSON.toJsonTree(LiveRoutes.roomItem(r.store(), room)));
                        break;
                    }
                }
            }
            copy.add("goodsList", BackendServer.GSON.toJsonTree(goods));
            modules.add(copy);
        }
        return ok(modules);
    }

    static Map<String, Object> moduleGoods(JsonObject g) {
        return map("id", first(g, "id"), "goodsPic", first(g, "goodsPic"), "goodsName", first(g, "goodsName"),
                "goodsPrice", g.get("goodsPrice"), "goodsOriginalPrice", g.get("goodsOriginalPrice"));
    }

    static Object carousel(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject banner : r.store().where("banners", "carouselType", r.intParam("carouselType", 0))) {
            if (isEnabled(banner)) {
                rows.add(banner);
            }
        }
        return ok(rows);
    }

    /** The newest version for the platform if it is newer than the caller's versionCode. */
    static Object updateCheck(Req r) {
        int current = r.intParam("versionCode", 0);
        JsonObject newest = null;
        for (JsonObject version : r.store().where("appVersions", "platform", r.intParam("platform", 1))) {
            if (version.get("versionCode").getAsInt() > current
                    && (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = version;
            }
        }
        if (newest == null) {
            return ok(map("hasUpdate", false, "versionCode", current));
        }
        JsonObject data = newest.deepCopy();
        data.addProperty("hasUpdate", true);
        return ok(data);
    }

    /** Keeps the first file part in memory and answers a URL on this server that serves it. */
    static Object upload(Req r) {
        r.user();
        for (Req.Part part : r.parts()) {
            if (part.fileName != null) {
                String name = part.fileName.isEmpty() ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String id = r.store().saveFile(name, part.contentType, part.bytes);
                String url = r.baseUrl() + "/files/" + id + "/" + name;
                return BackendServer.okMsg("上传成功",
                        map("url", url, "fileUrl", url, "name", name, "fileName", name, "size", part.bytes.length));
            }
        }
        return fail(500, "未收到文件");
    }

    /** Keeps the signed-in user's feedback (description, comma-separated image URLs). */
    static Object feedback(Req r) {
        long userId = r.user().get("id").getAsLong();
        String description = first(r.json(), "description");
        if (description == null || description.trim().isEmpty()) {
            return fail(500, "请输入问题描述");
        }
        String images = first(r.json(), "images");
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("description", description.trim());
        row.addProperty("images", images == null ? "" : images);
        row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        r.store().insert("feedbacks", row);
        return BackendServer.okMsg("提交成功", null);
    }

    /** An operator publishes a newer version of the app's package for platform 1; for tests. */
    public static void publishVersion(BackendServer server, int versionCode, String versionName, String updateDesc) {
        synchronized (server.store) {
            JsonObject version = server.store.table("appVersions").get(0).deepCopy();
            version.addProperty("versionCode", versionCode);
            version.addProperty("versionName", versionName);
            version.addProperty("updateDesc", updateDesc);
            server.store.insert("appVersions", version);
        }
    }

    /** A copy of a table's rows; for tests, to see what the app's requests left on the server. */
    public static List<JsonObject> rows(BackendServer server, String table) {
        synchronized (server.store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject row : server.store.table(table)) {
                copy.add(row.deepCopy());
            }
            return copy;
        }
    }

    static Object file(Req r) {
        Store.StoredFile file = r.store().files.get(r.path("id"));
        return file == null
                ? new BackendServer.Raw(404, "text/plain", "not found".getBytes())
                : new BackendServer.Raw(200, file.contentType, file.bytes);
    }

    /** A 64x64 PNG in a colour taken from the name, for the image URLs in the seed. */
    static Object placeholderImage(Req r) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((r.path("name").hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BackendServer.Raw(200, "image/png", out.toByteArray());
    }

    static JsonObject firstActive(List<JsonObject> rows) {
        for (JsonObject row : rows) {
            if (isEnabled(row)) {
                return row;
            }
        }
        return null;
    }

    /** A row is on unless its "enabled" field says false. */
    static boolean isEnabled(JsonObject row) {
        return !"false".equals(first(row, "enabled"));
    }
}

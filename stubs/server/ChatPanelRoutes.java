// Stand-in for the app's backend: what the chat screen's panels read. The sticker panel's emoticon
// categories (not deleted, by sortOrder) and the stickers of a category or of a type; the signed-in
// user's liked posts, newest like first, that the "my likes" panel sends as post cards
// (CollectPostEntity rows, optionally of some postTypes).
// Tables (seed-chatpanel.json): emoticonCategories {id, name, imageUrl, sortOrder, status, deleted};
// emoticons {id, categoryId, name, type, format, staticUrl, dynamicUrl, width, height, sortOrder}.
// Likes are CommunityRoutes' communityLikes rows.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.ok;
import static server.MallRoutes.intv;
import static server.MallRoutes.lng;
import static server.MallRoutes.paged;
import static server.MallRoutes.reversed;
import static server.Req.str;

public class ChatPanelRoutes {

    static void register(BackendServer s) {
        s.route("GET", "/api/im/emoticon/category/list", ChatPanelRoutes::categories);
        s.route("GET", "/api/im/emoticon/list", ChatPanelRoutes::emoticons);
        s.route("GET", "/api/community/post/liked", ChatPanelRoutes::likedPosts);
    }

    static Object categories(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.store().table("emoticonCategories")) {
            if (intv(c, "deleted") == 0) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject c) -> intv(c, "sortOrder")));
        return ok(rows);
    }

    /** Stickers filtered by categoryId and by type, each when given. */
    static Object emoticons(Req r) {
        String category = r.param("categoryId");
        String type = r.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : r.store().table("emoticons")) {
            if ((category == null || category.equals(String.valueOf(lng(e, "categoryId"))))
                    && (type == null || type.equals(str(e, "type")))) {
                rows.add(e);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject e) -> intv(e, "sortOrder")));
        return ok(rows);
    }

    static Object likedPosts(Req r) {
        long me = r.user().get("id").getAsLong();
        Set<String> types = new HashSet<>();
        String query = r.exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("postTypes=")) {
                types.add(Req.decode(pair.substring("postTypes=".length())));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject like : reversed(r.store().where("communityLikes", "userId", me))) {
            JsonObject p = CommunityRoutes.post(r.store(), lng(like, "postId"));
            if (p != null && (types.isEmpty() || types.contains(String.valueOf(intv(p, "postType"))))) {
                Map<String, Object> view = CommunityRoutes.postView(r, p);
                view.put("postId", lng(p, "id"));
                view.put("videoCover", str(p, "coverImage"));
                rows.add(view);
            }
        }
        return paged(rows, r, 10);
    }
}

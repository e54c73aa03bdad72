// Stand-in for the app's backend: the users tab of the collections page and the users and posts
// tabs of the footprints page. A collected user is a community follow (the profile page's follow
// button, communityFollows); the footprints are browseHistory rows (MallRoutes.recordBrowse) of
// type 2 user, recorded when a profile's posts are fetched, and type 3 post (as in collects),
// recorded by the post detail.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.map;
import static server.MallRoutes.lng;
import static server.Req.str;

public class CollectHistoryRoutes {

    static final int USER = 2;

    static void register(BackendServer s) {
        s.route("GET", "/api/user/collect/userCollectList", CommunityRoutes::follows);
        s.route("GET", "/api/user/userBrowseHistory/postHistoryList", r -> byDay(r, CommunityRoutes.POST, "postResList"));
        s.route("GET", "/api/user/userBrowseHistory/userHistoryList", r -> byDay(r, USER, "userResList"));
    }

    /** The user's viewed posts or users, latest first, grouped by day (or of the queryDate only). */
    static Object byDay(Req r, int type, String listName) {
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject row : MallRoutes.history(r, type)) {
            Map<String, Object> item = type == USER ? userItem(r, row) : postItem(r, row);
            if (item != null) {
                item.put("historyDate", str(row, "historyDate"));
                byDay.computeIfAbsent(str(row, "historyDate"), k -> new ArrayList<>()).add(item);
                total++;
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            groups.add(map("historyDate", e.getKey(), listName, e.getValue()));
        }
        Map<String, Object> result = BackendServer.page(groups, 1, Math.max(1, groups.size()));
        result.put("total", total);
        return result;
    }

    static Map<String, Object> postItem(Req r, JsonObject row) {
        JsonObject p = CommunityRoutes.post(r.store(), str(row, "sourceId"));
        if (p == null) {
            return null;
        }
        Map<String, Object> item = CommunityRoutes.postView(r, p);
        item.put("id", lng(row, "id"));
        item.put("postId", lng(p, "id"));
        return item;
    }

    static Map<String, Object> userItem(Req r, JsonObject row) {
        JsonObject user = r.store().byId("users", str(row, "sourceId"));
        if (user == null || Store.isCancelled(user)) {
            return null;
        }
        return map("id", lng(row, "id"), "userId", lng(user, "id"), "nickName", str(user, "nickName"),
                "profilePhoto", str(user, "profilePhoto"));
    }
}

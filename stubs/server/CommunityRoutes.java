// Stand-in for the app's backend: the community endpoints. Posts (hot, recommended with keyword /
// tag / hot filters, the following feed, video posts, a user's posts, detail, create, delete,
// share), likes, comments with threaded replies, follows, star leaders, user statistics, post
// collections (the shared collects table, type 3, toggled by MallRoutes.toggleCollect) and the
// notifications a like, a collect or a comment sends to the post's author, with the unread count.
//
// Tables (seed-community.json): communityTags {id, tagName, browseCount}; communityPosts {id,
// userId, title, content, postType 1 image-text / 2 video, coverImage, coverWidth, coverHeight,
// videoUrl, imageList, tags, goodsIds, isTop, browseCount, shareCount, createTime};
// communityComments {id, postId, userId, content, level 1 / 2, replyCommentId, replyFirstCommentId,
// replyUserId, createTime}; communityLikes {id, userId, postId}; communityFollows {id, userId,
// followUserId}; communityNotifications {id, receiveUserId, operateUserId, notificationType 0 like /
// 1 collect / 2 comment, postId, commentContent, isRead, createTime}. Counts (likes, comments,
// collections, heat) are computed from these rows on every answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.MallRoutes.bool;
import static server.MallRoutes.contains;
import static server.MallRoutes.dbl;
import static server.MallRoutes.intv;
import static server.MallRoutes.list;
import static server.MallRoutes.lng;
import static server.MallRoutes.paged;
import static server.MallRoutes.reversed;
import static server.MallRoutes.trim;
import static server.Req.str;

public class CommunityRoutes {

    /** The collects type of a post (0 goods and 1 shop are MallRoutes'). */
    static final int POST = 3;
    static final int LIKE = 0;
    static final int COLLECT = 1;
    static final int COMMENT = 2;

    static void register(BackendServer s) {
        s.route("GET", "/api/community/tag/list", r -> paged(tags(r.store()), r, 10));
        s.route("GET", "/api/community/post/hot", CommunityRoutes::hotPosts);
        s.route("GET", "/api/community/post/recommend", CommunityRoutes::recommend);
        s.route("GET", "/api/community/post/follow", CommunityRoutes::followingPosts);
        s.route("GET", "/api/community/post/videoPosts", CommunityRoutes::videoPosts);
        s.route("GET", "/api/community/post/user/{userId}", CommunityRoutes::userPosts);
        s.route("POST", "/api/community/post/create", CommunityRoutes::createPost);
        s.route("POST", "/api/community/post/delete/{id}", CommunityRoutes::deletePost);
        s.route("POST", "/api/community/post/{id}/like", r -> like(r, true));
        s.route("POST", "/api/community/post/{id}/unlike", r -> like(r, false));
        s.route("POST", "/api/community/post/{id}/share", CommunityRoutes::share);
        s.route("GET", "/api/community/post/{id}", CommunityRoutes::detail);
        s.route("GET", "/api/community/comment/firstLevel/{postId}", CommunityRoutes::firstLevelComments);
        s.route("GET", "/api/community/comment/secondLevel/{commentId}/{secondLevelCommentId}", CommunityRoutes::replies);
        s.route("POST", "/api/community/comment/create", CommunityRoutes::createComment);
        s.route("POST", "/api/community/user/follow/{userId}", r -> follow(r, true));
        s.route("POST", "/api/community/user/unfollow/{userId}", r -> follow(r, false));
        s.route("GET", "/api/community/user/starLeaders", CommunityRoutes::starLeaders);
        s.route("GET", "/api/community/user/follows", CommunityRoutes::follows);
        s.route("GET", "/api/community/user/statistics/{userId}", CommunityRoutes::statistics);
        s.route("GET", "/api/community/notification/list", CommunityRoutes::notifications);
        s.route("GET", "/api/community/notification/unreadCount", CommunityRoutes::unreadCount);
        s.route("POST", "/api/community/notification/{id}/read", CommunityRoutes::readNotification);
        s.route("GET", "/api/user/collect/postCollectList", CommunityRoutes::collectedPosts);
    }

    // ==================== posts ====================

    static JsonObject post(Store store, Object id) {
        return store.byId("communityPosts", id);
    }

    static Object hotPosts(Req r) {
        List<JsonObject> posts = new ArrayList<>(r.store().table("communityPosts"));
        posts.sort(Comparator.comparingLong((JsonObject p) -> -heat(r.store(), p)));
        return ok(postViews(r, posts.subList(0, Math.min(10, posts.size()))));
    }

    /** Posts matching a keyword (title or content), a tag and the hot flag; top posts first, then newest. */
    static Object recommend(Req r) {
        String keyword = trim(r.param("keyword"));
        String tag = trim(r.param("tag"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : reversed(r.store().table("communityPosts"))) {
            if ((keyword == null || contains(str(p, "title"), keyword) || contains(str(p, "content"), keyword))
                    && (tag == null || strings(p, "tags").contains(tag))) {
                posts.add(p);
            }
        }
        if ("true".equals(r.param("isHot"))) {
            posts.sort(Comparator.comparingLong((JsonObject p) -> -heat(r.store(), p)));
        } else {
            posts.sort(Comparator.comparing((JsonObject p) -> !bool(p, "isTop")));
        }
        return paged(postViews(r, posts), r, 10);
    }

    /** Posts of the users the signed-in user follows, newest first. */
    static Object followingPosts(Req r) {
        long me = r.user().get("id").getAsLong();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : reversed(r.store().table("communityPosts"))) {
            if (follow(r.store(), me, lng(p, "userId")) != null) {
                posts.add(p);
            }
        }
        return paged(postViews(r, posts), r, 10);
    }

    static Object videoPosts(Req r) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : reversed(r.store().table("communityPosts"))) {
            if (intv(p, "postType") == 2) {
                posts.add(p);
            }
        }
        return paged(postViews(r, posts), r, 10);
    }

    static Object userPosts(Req r) {
        JsonObject me = r.userOrNull();
        if (me != null && !str(me, "id").equals(r.param("userId"))) {
            MallRoutes.recordBrowse(r, CollectHistoryRoutes.USER, AccountRoutes.parseLong(r.param("userId")));
        }
        return paged(postViews(r, reversed(r.store().where("communityPosts", "userId", r.param("userId")))), r, 10);
    }

    /** A post's detail; each view counts one browse. */
    static Object detail(Req r) {
        JsonObject p = post(r.store(), r.param("id"));
        if (p == null) {
            return fail(500, "帖子不存在");
        }
        p.addProperty("browseCount", lng(p, "browseCount") + 1);
        MallRoutes.recordBrowse(r, POST, lng(p, "id"));
        return ok(postView(r, p));
    }

    static Object createPost(Req r) {
        JsonObject user = r.user();
        JsonObject body = r.json();
        String title = trim(str(body, "title"));
        String content = trim(str(body, "content"));
        int postType = intv(body, "postType");
        if (title == null || content == null) {
            return fail(500, "标题和内容不能为空");
        }
        if (postType != 1 && postType != 2) {
            return fail(500, "帖子类型错误");
        }
        if (postType == 2 && trim(str(body, "videoUrl")) == null) {
            return fail(500, "请上传视频");
        }
        for (String goodsId : strings(body, "goodsIds")) {
            if (r.store().byId("goods", goodsId) == null) {
                return fail(500, "商品不存在");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("id").getAsLong());
        p.addProperty("title", title);
        p.addProperty("content", content);
        p.addProperty("postType", postType);
        for (String key : new String[]{"coverImage", "coverWidth", "coverHeight", "videoUrl"}) {
            if (str(body, key) != null) {
                p.addProperty(key, str(body, key));
            }
        }
        for (String key : new String[]{"imageList", "tags", "goodsIds"}) {
            p.add(key, body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray());
        }
        for (String tag : strings(p, "tags")) {
            if (tagByName(r.store(), tag) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("tagName", tag);
                r.store().insert("communityTags", row);
            }
        }
        p.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        r.store().insert("communityPosts", p);
        return okMsg("发布成功", lng(p, "id"));
    }

    /** Only the author deletes a post; its likes, comments, collections and notifications go with it. */
    static Object deletePost(Req r) {
        long me = r.user().get("id").getAsLong();
        JsonObject p = post(r.store(), r.param("id"));
        if (p == null) {
            return fail(500, "帖子不存在");
        }
        if (lng(p, "userId") != me) {
            return fail(500, "只能删除自己的帖子");
        }
        long id = lng(p, "id");
        r.store().table("communityPosts").remove(p);
        for (String table : new String[]{"communityLikes", "communityComments", "communityNotifications"}) {
            r.store().table(table).removeIf(row -> lng(row, "postId") == id);
        }
        r.store().table("collects").removeIf(c -> intv(c, "type") == POST && lng(c, "sourceId") == id);
        return okMsg("删除成功", null);
    }

    /** Like or unlike: a second like (or an unlike of a post not liked) is refused, so counts move by one. */
    static Object like(Req r, boolean like) {
        long me = r.user().get("id").getAsLong();
        JsonObject p = post(r.store(), r.param("id"));
        if (p == null) {
            return fail(500, "帖子不存在");
        }
        long id = lng(p, "id");
        JsonObject row = likeOf(r.store(), me, id);
        if (like == (row != null)) {
            return fail(500, like ? "已经点赞过了" : "尚未点赞");
        }
        if (like) {
            row = new JsonObject();
            row.addProperty("userId", me);
            row.addProperty("postId", id);
            r.store().insert("communityLikes", row);
            notify(r.store(), me, p, LIKE, null);
        } else {
            r.store().table("communityLikes").remove(row);
            unnotify(r.store(), me, id, LIKE);
        }
        return okMsg(like ? "点赞成功" : "已取消点赞", map("liked", like, "likeCount", likeCount(r.store(), id)));
    }

    static Object share(Req r) {
        JsonObject p = post(r.store(), r.param("id"));
        if (p == null) {
            return fail(500, "帖子不存在");
        }
        p.addProperty("shareCount", lng(p, "shareCount") + 1);
        return okMsg("分享成功", map("shareCount", lng(p, "shareCount")));
    }

    /** Called by MallRoutes.toggleCollect after a post was collected or uncollected. */
    static void collectChanged(Store store, long userId, int type, long postId, boolean collected) {
        if (type != POST) {
            return;
        }
        if (collected) {
            notify(store, userId, post(store, postId), COLLECT, null);
        } else {
            unnotify(store, userId, postId, COLLECT);
        }
    }

    /** The signed-in user's collected posts, newest collection first (CollectPostEntity rows). */
    static Object collectedPosts(Req r) {
        long me = r.user().get("id").getAsLong();
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : reversed(r.store().where("collects", "userId", me))) {
            JsonObject p = intv(c, "type") == POST ? post(r.store(), str(c, "sourceId")) : null;
            if (p != null) {
                Map<String, Object> view = postView(r, p);
                view.put("postId", lng(p, "id"));
                view.put("videoCover", str(p, "coverImage"));
                rows.add(view);
            }
        }
        return paged(rows, r, 10);
    }

    static List<Object> postViews(Req r, List<JsonObject> posts) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject p : posts) {
            rows.add(postView(r, p));
        }
        return rows;
    }

    /** A post as the list, hot and detail entities read it, with counts and the caller's own state. */
    static Map<String, Object> postView(Req r, JsonObject p) {
        Store store = r.store();
        long id = lng(p, "id");
        long author = lng(p, "userId");
        JsonObject user = store.byId("users", author);
        JsonObject me = r.userOrNull();
        long meId = me == null ? 0 : me.get("id").getAsLong();
        List<Object> goods = new ArrayList<>();
        for (String goodsId : strings(p, "goodsIds")) {
            JsonObject g = store.byId("goods", goodsId);
            if (g != null) {
                goods.add(map("postId", id, "goodsId", lng(g, "id"), "goodsName", str(g, "goodsName"), "goodsPic", str(g, "goodsPic"),
                        "goodsPrice", dbl(g, "goodsPrice"), "goodsOriginalPrice", dbl(g, "goodsOriginalPrice"),
                        "goodsBriefIntroduction", str(g, "goodsDesc"), "tagList", list(g, "tagList")));
            }
        }
        List<String> tags = strings(p, "tags");
        return map("id", id, "userId", author, "userNickName", str(user, "nickName"), "userProfilePhoto", str(user, "profilePhoto"),
                "title", str(p, "title"), "content", str(p, "content"), "postType", intv(p, "postType"),
                "coverImage", str(p, "coverImage"), "coverWidth", str(p, "coverWidth"), "coverHeight", str(p, "coverHeight"),
                "videoUrl", str(p, "videoUrl"), "imageList", list(p, "imageList"), "tags", tags, "tagNames", String.join(",", tags),
                "goodsList", goods, "isTop", bool(p, "isTop"), "browseCount", lng(p, "browseCount"),
                "likeCount", likeCount(store, id), "commentCount", store.where("communityComments", "postId", id).size(),
                "collectCount", collectCount(store, id), "shareCount", lng(p, "shareCount"), "postHeat", heat(store, p),
                "isLiked", likeOf(store, meId, id) != null, "isCollected", MallRoutes.collectOf(store, meId, POST, id) != null,
                "isFollowed", follow(store, meId, author) != null, "isSelf", meId == author, "createTime", str(p, "createTime"));
    }

    static long likeCount(Store store, long postId) {
        return store.where("communityLikes", "postId", postId).size();
    }

    static long collectCount(Store store, long postId) {
        return store.where("collects", "sourceId", postId).stream().filter(c -> intv(c, "type") == POST).count();
    }

    /** Heat: browses, plus likes, comments, collections and shares weighted. */
    static long heat(Store store, JsonObject p) {
        long id = lng(p, "id");
        return lng(p, "browseCount") + 5 * likeCount(store, id) + 5 * collectCount(store, id)
                + 10 * store.where("communityComments", "postId", id).size() + 3 * lng(p, "shareCount");
    }

    static JsonObject likeOf(Store store, long userId, long postId) {
        for (JsonObject row : store.where("communityLikes", "postId", postId)) {
            if (lng(row, "userId") == userId) {
                return row;
            }
        }
        return null;
    }

    // ==================== tags ====================

    /** Tags with their use counts (posts carrying them), most used first. */
    static List<Object> tags(Store store) {
        List<JsonObject> tags = new ArrayList<>(store.table("communityTags"));
        tags.sort(Comparator.comparingLong((JsonObject t) -> -useCount(store, str(t, "tagName"))));
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : tags) {
            rows.add(map("id", lng(t, "id"), "tagName", str(t, "tagName"), "browseCount", lng(t, "browseCount"),
                    "useCount", useCount(store, str(t, "tagName"))));
        }
        return rows;
    }

    static long useCount(Store store, String tagName) {
        return store.table("communityPosts").stream().filter(p -> strings(p, "tags").contains(tagName)).count();
    }

    static JsonObject tagByName(Store store, String name) {
        List<JsonObject> rows = store.where("communityTags", "tagName", name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ==================== comments ====================

    /** First-level comments, newest first, each with its first three replies and its reply count. */
    static Object firstLevelComments(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : reversed(r.store().where("communityComments", "postId", r.param("postId")))) {
            if (intv(c, "level") == 1) {
                List<JsonObject> replies = repliesOf(r.store(), lng(c, "id"), 0);
                Map<String, Object> view = commentView(r.store(), c);
                List<Object> children = new ArrayList<>();
                for (JsonObject reply : replies.subList(0, Math.min(3, replies.size()))) {
                    children.add(commentView(r.store(), reply));
                }
                view.put("children", children);
                view.put("replyCommentCount", replies.size());
                rows.add(view);
            }
        }
        // The total is every comment on the post, replies included, as the post's commentCount.
        Map<String, Object> page = paged(rows, r, 10);
        page.put("total", r.store().where("communityComments", "postId", r.param("postId")).size());
        return page;
    }

    /** Replies under a first-level comment, oldest first; a second id > 0 gives only the later ones. */
    static Object replies(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject reply : repliesOf(r.store(), AccountRoutes.parseLong(r.param("commentId")),
                AccountRoutes.parseLong(r.param("secondLevelCommentId")))) {
            rows.add(commentView(r.store(), reply));
        }
        return paged(rows, r, 10);
    }

    static List<JsonObject> repliesOf(Store store, long rootId, long afterId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("communityComments", "replyFirstCommentId", rootId)) {
            if (intv(c, "level") == 2 && lng(c, "id") > afterId) {
                rows.add(c);
            }
        }
        return rows;
    }

    /**
     * A comment on a post, or a reply (replyCommentId: the comment answered, first- or second-level);
     * a reply is threaded under its first-level comment. The post's author is notified.
     */
    static Object createComment(Req r) {
        long me = r.user().get("id").getAsLong();
        JsonObject body = r.json();
        String content = trim(str(body, "content"));
        JsonObject p = post(r.store(), str(body, "postId"));
        if (content == null) {
            return fail(500, "评论内容不能为空");
        }
        if (p == null) {
            return fail(500, "帖子不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("postId", lng(p, "id"));
        c.addProperty("userId", me);
        c.addProperty("content", content);
        long replyId = lng(body, "replyCommentId");
        if (replyId > 0) {
            JsonObject target = r.store().byId("communityComments", replyId);
            if (target == null || lng(target, "postId") != lng(p, "id")) {
                return fail(500, "回复的评论不存在");
            }
            c.addProperty("level", 2);
            c.addProperty("replyCommentId", replyId);
            c.addProperty("replyFirstCommentId", intv(target, "level") == 1 ? replyId : lng(target, "replyFirstCommentId"));
            c.addProperty("replyUserId", lng(target, "userId"));
        } else {
            c.addProperty("level", 1);
        }
        c.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        r.store().insert("communityComments", c);
        notify(r.store(), me, p, COMMENT, content);
        return okMsg("评论成功", commentView(r.store(), c));
    }

    static Map<String, Object> commentView(Store store, JsonObject c) {
        JsonObject user = store.byId("users", str(c, "userId"));
        JsonObject replyUser = lng(c, "replyUserId") > 0 ? store.byId("users", str(c, "replyUserId")) : null;
        return map("id", lng(c, "id"), "postId", lng(c, "postId"), "userId", lng(c, "userId"),
                "userNickName", str(user, "nickName"), "userProfilePhoto", str(user, "profilePhoto"),
                "content", str(c, "content"), "level", intv(c, "level"), "replyCommentId", lng(c, "replyCommentId"),
                "replyFirstCommentId", lng(c, "replyFirstCommentId"), "replyUserId", lng(c, "replyUserId"),
                "replyUserNickName", str(replyUser, "nickName"), "replyUserProfilePhoto", str(replyUser, "profilePhoto"),
                "replyCommentCount", intv(c, "level") == 1 ? repliesOf(store, lng(c, "id"), 0).size() : 0,
                "createTime", str(c, "createTime"));
    }

    // ==================== users and follows ====================

    static JsonObject follow(Store store, long userId, long followUserId) {
        for (JsonObject row : store.where("communityFollows", "userId", userId)) {
            if (lng(row, "followUserId") == followUserId) {
                return row;
            }
        }
        return null;
    }

    /** Follow and unfollow are idempotent; nobody follows themselves. */
    static Object follow(Req r, boolean follow) {
        long me = r.user().get("id").getAsLong();
        JsonObject target = r.store().byId("users", r.param("userId"));
        if (target == null || Store.isCancelled(target)) {
            return fail(500, "用户不存在");
        }
        long other = lng(target, "id");
        if (other == me) {
            return fail(500, "不能关注自己");
        }
        JsonObject row = follow(r.store(), me, other);
        if (follow && row == null) {
            row = new JsonObject();
            row.addProperty("userId", me);
            row.addProperty("followUserId", other);
            row.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
            r.store().insert("communityFollows", row);
        } else if (!follow && row != null) {
            r.store().table("communityFollows").remove(row);
        }
        return okMsg(follow ? "关注成功" : "已取消关注", null);
    }

    /** 0 the caller themselves, 1 not followed, 2 followed, 3 following each other. */
    static int followedStatus(Req r, long userId) {
        JsonObject me = r.userOrNull();
        if (me == null) {
            return 1;
        }
        long meId = me.get("id").getAsLong();
        if (meId == userId) {
            return 0;
        }
        if (follow(r.store(), meId, userId) == null) {
            return 1;
        }
        return follow(r.store(), userId, meId) == null ? 2 : 3;
    }

    static Map<String, Object> leaderView(Req r, JsonObject user) {
        long id = lng(user, "id");
        long heat = 0;
        for (JsonObject p : r.store().where("communityPosts", "userId", id)) {
            heat += heat(r.store(), p);
        }
        return map("userId", String.valueOf(id), "nickName", str(user, "nickName"), "profilePhoto", str(user, "profilePhoto"),
                "totalUserHeat", heat, "followedStatus", followedStatus(r, id));
    }

    /** Users who have posted, by the heat of their posts. */
    static Object starLeaders(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject user : r.store().table("users")) {
            if (!Store.isCancelled(user) && !r.store().where("communityPosts", "userId", str(user, "id")).isEmpty()) {
                rows.add(leaderView(r, user));
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> -(long) m.get("totalUserHeat")));
        return paged(rows, r, 10);
    }

    /** The users the signed-in user follows, latest first. */
    static Object follows(Req r) {
        long me = r.user().get("id").getAsLong();
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : reversed(r.store().where("communityFollows", "userId", me))) {
            JsonObject user = r.store().byId("users", str(row, "followUserId"));
            if (user != null) {
                rows.add(leaderView(r, user));
            }
        }
        return paged(rows, r, 20);
    }

    static Object statistics(Req r) {
        JsonObject user = r.store().byId("users", r.param("userId"));
        if (user == null || Store.isCancelled(user)) {
            return fail(500, "用户不存在");
        }
        Store store = r.store();
        long id = lng(user, "id");
        long likes = 0;
        long collections = 0;
        long browses = 0;
        List<JsonObject> posts = store.where("communityPosts", "userId", id);
        for (JsonObject p : posts) {
            likes += likeCount(store, lng(p, "id"));
            collections += collectCount(store, lng(p, "id"));
            browses += lng(p, "browseCount");
        }
        return ok(map("userId", id, "nickName", str(user, "nickName"), "profilePhoto", str(user, "profilePhoto"),
                "backgroundImage", str(user, "backgroundImage"), "introduction", str(user, "introduction"),
                "totalPosts", posts.size(), "totalFollows", store.where("communityFollows", "userId", id).size(),
                "totalFollowers", store.where("communityFollows", "followUserId", id).size(),
                "totalLikesReceived", likes, "totalCollectionsReceived", collections, "totalBrowses", browses,
                "followedStatus", followedStatus(r, id)));
    }

    // ==================== notifications ====================

    /** Tells the post's author that someone else liked, collected or commented on it. */
    static void notify(Store store, long operator, JsonObject p, int type, String comment) {
        if (p == null || lng(p, "userId") == operator) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("receiveUserId", lng(p, "userId"));
        n.addProperty("operateUserId", operator);
        n.addProperty("notificationType", type);
        n.addProperty("postId", lng(p, "id"));
        if (comment != null) {
            n.addProperty("commentContent", comment);
        }
        n.addProperty("isRead", false);
        n.addProperty("createTime", AccountRoutes.time(System.currentTimeMillis()));
        store.insert("communityNotifications", n);
    }

    /** An unlike or uncollect takes back the notification the like or collect sent. */
    static void unnotify(Store store, long operator, long postId, int type) {
        store.table("communityNotifications").removeIf(n -> lng(n, "operateUserId") == operator
                && lng(n, "postId") == postId && intv(n, "notificationType") == type);
    }

    static Object notifications(Req r) {
        long me = r.user().get("id").getAsLong();
        List<Object> rows = new ArrayList<>();
        for (JsonObject n : reversed(r.store().where("communityNotifications", "receiveUserId", me))) {
            JsonObject operator = r.store().byId("users", str(n, "operateUserId"));
            JsonObject p = post(r.store(), str(n, "postId"));
            rows.add(map("id", lng(n, "id"), "receiveUserId", me, "operateUserId", lng(n, "operateUserId"),
                    "operateUserNickName", str(operator, "nickName"), "operateUserProfilePhoto", str(operator, "profilePhoto"),
                    "notificationType", intv(n, "notificationType"), "postId", lng(n, "postId"),
                    "postTitle", str(p, "title"), "postType", intv(p, "postType"), "commentContent", str(n, "commentContent"),
                    "isRead", bool(n, "isRead"), "createTime", str(n, "createTime")));
        }
        return paged(rows, r, 20);
    }

    /** Unread notifications of the signed-in user; a guest has none. */
    static Object unreadCount(Req r) {
        JsonObject me = r.userOrNull();
        if (me == null) {
            return ok(0);
        }
        return ok(r.store().where("communityNotifications", "receiveUserId", str(me, "id")).stream()
                .filter(n -> !bool(n, "isRead")).count());
    }

    static Object readNotification(Req r) {
        long me = r.user().get("id").getAsLong();
        JsonObject n = r.store().byId("communityNotifications", r.param("id"));
        if (n == null || lng(n, "receiveUserId") != me) {
            return fail(500, "通知不存在");
        }
        n.addProperty("isRead", true);
        return okMsg("已读", null);
    }

    // ==================== helpers ====================

    static List<String> strings(JsonObject o, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : list(o, key)) {
            if (e.isJsonPrimitive()) {
                values.add(e.getAsString());
            }
        }
        return values;
    }
}

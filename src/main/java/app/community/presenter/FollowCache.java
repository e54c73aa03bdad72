package app.community.presenter;

import com.renvodex.mi.community.entity.CommunityFollowEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Follow state of community users, shared by every screen that shows a follow button, keyed by
 * the user id as text. Each user also has a version number that goes up on every change, so a
 * screen can read it before a request and apply the answer only if nothing changed meanwhile
 * (updateIfUnchanged).
 */
public final class FollowCache {

    public static final Map<String, FollowState> states = new HashMap<>();
    public static final Map<String, Integer> versions = new HashMap<>();

    private FollowCache() {
    }

    /** Cached state of the user, or null when nothing is known yet. */
    public static synchronized FollowState getState(String userId) {
        return userId == null ? null : states.get(userId);
    }

    public static FollowState getState(long userId) {
        return getState(String.valueOf(userId));
    }

    /** Change counter of the user; 0 until the first update. */
    public static synchronized int getVersion(String userId) {
        Integer version = userId == null ? null : versions.get(userId);
        return version == null ? 0 : version;
    }

    public static int getVersion(long userId) {
        return getVersion(String.valueOf(userId));
    }

    public static synchronized void update(String userId, boolean self, boolean followed) {
        if (userId == null || userId.isEmpty()) return;
        states.put(userId, new FollowState(self, followed));
        versions.put(userId, getVersion(userId) + 1);
    }

    public static void update(long userId, boolean self, boolean followed) {
        update(String.valueOf(userId), self, followed);
    }

    /** Applies the state only while the user's version is still the one read before the request. */
    public static synchronized void updateIfUnchanged(String userId, int version, boolean self, boolean followed) {
        if (getVersion(userId) != version) return;
        update(userId, self, followed);
    }

    public static void updateIfUnchanged(long userId, int version, boolean self, boolean followed) {
        updateIfUnchanged(String.valueOf(userId), version, self, followed);
    }

    /** A follow/unfollow answer counts as done on code 0 or 200. */
    public static boolean isSuccess(CommunityFollowEntity entity) {
        return entity != null && (entity.getCode() == 0 || entity.getCode() == 200);
    }

    public static final class FollowState {
        /** The user is the signed-in user: no follow button. */
        public final boolean self;
        public final boolean followed;

        public FollowState(boolean self, boolean followed) {
            this.self = self;
            this.followed = followed;
        }

        public boolean isSelf() {
            return self;
        }

        public boolean isFollowed() {
            return followed;
        }
    }
}

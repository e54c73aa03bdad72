/*
 * Keeps one shared, id-keyed record of each post's like, collect and share state, so the same post
 * loaded as a hot post, a list item or a detail page shows matching values. Each remember method
 * takes a snapshot of an entity as an immutable PostState and replaces any earlier entry for that
 * id. Each apply method copies a stored snapshot back onto a newly loaded entity of any of the
 * three kinds. Every static method synchronizes on the class, and clear empties the whole record.
 */
package app.community.presenter;

import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;

import java.util.HashMap;
import java.util.Map;

public final class PostStateCache {
    /**
     * The remember methods store only ids above zero, so apply lookups for id 0 or below find
     * nothing and leave the entity untouched.
     */
    public static final Map<Long, PostState> states = new HashMap<>();

    public static synchronized void rememberHotState(CommunityHotPostEntity.PostVo post) {
        // Null posts and non-positive ids are skipped rather than stored.
        if (post == null || post.getId() <= 0L) {
            return;
        }
        // Hot posts carry no share count, so keep the one already cached
        PostState previous = states.get(post.getId());
        // For example, if a detail page cached a share count of 7, a later hot update keeps 7;
        // with no earlier entry the share count starts at 0.
        long shareCount = previous != null ? previous.shareCount : 0L;
        states.put(post.getId(), new PostState(
                post.getId(),
                post.isLiked(),
                post.getLikeCount(),
                post.isCollected(),
                post.getCollectCount(),
                shareCount
        ));
    }

    public static synchronized void applyHotState(CommunityHotPostEntity.PostVo post) {
        if (post == null) {
            return;
        }
        // When no snapshot exists for this id, the entity keeps the values it was loaded with.
        PostState state = states.get(post.getId());
        if (state != null) {
            state.applyTo(post);
        }
    }

    public static synchronized void rememberDetailState(CommunityPostDetailEntity.PostVo post) {
        if (post == null || post.getId() <= 0L) {
            return;
        }
        // Replaces the whole entry, share count included, because detail entities carry all five
        // values.
        states.put(post.getId(), new PostState(
                post.getId(),
                post.isLiked(),
                post.getLikeCount(),
                post.isCollected(),
                post.getCollectCount(),
                post.getShareCount()
        ));
    }

    public static synchronized void rememberListState(CommunityPostListEntity.PostVo post) {
        if (post == null || post.getId() <= 0L) {
            return;
        }
        states.put(post.getId(), new PostState(
                post.getId(),
                post.isLiked(),
                post.getLikeCount(),
                post.isCollected(),
                post.getCollectCount(),
                post.getShareCount()
        ));
    }

    public static synchronized void applyDetailState(CommunityPostDetailEntity.PostVo post) {
        if (post == null) {
            return;
        }
        PostState state = states.get(post.getId());
        if (state != null) {
            state.applyTo(post);
        }
    }

    public static synchronized void applyListState(CommunityPostListEntity.PostVo post) {
        if (post == null) {
            return;
        }
        PostState state = states.get(post.getId());
        if (state != null) {
            state.applyTo(post);
        }
    }

    public static synchronized void clear() {
        states.clear();
    }

    /**
     * Immutable snapshot of one post's interaction state; a changed state is stored by replacing
     * the object, never by mutating it.
     */
    public static final class PostState {
        public final long id;
        public final boolean liked;
        public final long likeCount;
        public final boolean collected;
        public final long collectCount;
        public final long shareCount;

        public PostState(long id, boolean liked, long likeCount, boolean collected, long collectCount, long shareCount) {
            this.id = id;
            this.liked = liked;
            // Counts are clamped at zero, so a server value of -1 is stored and later applied as
            // 0.
            this.likeCount = Math.max(0L, likeCount);
            this.collected = collected;
            this.collectCount = Math.max(0L, collectCount);
            this.shareCount = Math.max(0L, shareCount);
        }

        /**
         * Hot entities have no share count, so only the like and collect values are copied.
         */
        public final void applyTo(CommunityHotPostEntity.PostVo post) {
            post.setLiked(liked);
            post.setLikeCount(likeCount);
            post.setCollected(collected);
            post.setCollectCount(collectCount);
        }

        public final void applyTo(CommunityPostDetailEntity.PostVo post) {
            post.setLiked(liked);
            post.setLikeCount(likeCount);
            post.setCollected(collected);
            post.setCollectCount(collectCount);
            post.setShareCount(shareCount);
        }

        public final void applyTo(CommunityPostListEntity.PostVo post) {
            post.setLiked(liked);
            post.setLikeCount(likeCount);
            post.setCollected(collected);
            post.setCollectCount(collectCount);
            post.setShareCount(shareCount);
        }
    }
}

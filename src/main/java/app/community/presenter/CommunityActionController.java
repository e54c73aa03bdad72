package app.community.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.core.utils.LoginUtils;

import app.community.CommunityViewModel;

/**
 * Like/unlike of a post shown in a list (hot cards and feed cards). The post's current liked flag
 * decides which request is sent; on success the post is flipped, its count moved by one, the
 * state kept in PostStateCache and the listener told which post changed.
 */
public class CommunityActionController {

    public final LifecycleOwner owner;
    public final CommunityViewModel viewModel;
    /** Posts whose request is still running; a second tap on them is ignored. */
    public final java.util.Set<Long> pending = new java.util.HashSet<>();

    public interface ActionListener {
        void onSuccess(long postId);

        void onFailure(String msg);
    }

    public CommunityActionController(LifecycleOwner owner, CommunityViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    public final Context getContext() {
        if (owner instanceof Fragment) return ((Fragment) owner).getContext();
        return owner instanceof Context ? (Context) owner : null;
    }

    public void toggleHotLike(CommunityHotPostEntity.PostVo post, ActionListener listener) {
        if (post == null || !begin(post.getId())) return;
        final boolean liked = post.isLiked();
        request(post.getId(), liked).observe(owner, entity -> {
            pending.remove(post.getId());
            if (entity != null && entity.getCode() == 200) {
                post.setLiked(!liked);
                post.setLikeCount(Math.max(0L, post.getLikeCount() + (liked ? -1 : 1)));
                PostStateCache.rememberHotState(post);
                listener.onSuccess(post.getId());
            } else {
                listener.onFailure(failureMessage(entity));
            }
        });
    }

    public void toggleFeedLike(CommunityPostListEntity.PostVo post, ActionListener listener) {
        if (post == null || !begin(post.getId())) return;
        final boolean liked = post.isLiked();
        request(post.getId(), liked).observe(owner, entity -> {
            pending.remove(post.getId());
            if (entity != null && entity.getCode() == 200) {
                post.setLiked(!liked);
                post.setLikeCount(Math.max(0L, post.getLikeCount() + (liked ? -1 : 1)));
                PostStateCache.rememberListState(post);
                listener.onSuccess(post.getId());
            } else {
                listener.onFailure(failureMessage(entity));
            }
        });
    }

    /** Liking needs a signed-in user: without one the login page is opened instead. */
    public final boolean begin(long postId) {
        Context context = getContext();
        if (context == null || !LoginUtils.checkLoginOrRedirect(context)) return false;
        return pending.add(postId);
    }

    public final androidx.lifecycle.LiveData<DataEntity> request(long postId, boolean liked) {
        return liked ? viewModel.unlikePost(postId) : viewModel.likePost(postId);
    }

    public final String failureMessage(DataEntity entity) {
        if (entity != null && entity.getMsg() != null && !entity.getMsg().isEmpty()) return entity.getMsg();
        return "操作失败，请稍后重试";
    }
}

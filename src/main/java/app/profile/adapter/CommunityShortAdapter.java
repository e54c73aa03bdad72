/*
 * Binds collected community posts into item_community_short, showing title, author, a shortened
 * like count, the author avatar, an optional cover and a video marker. Each bind works only from
 * the row passed in, and the adapter keeps no state of its own.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.CollectPostEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

/**
 * 社区短篇收藏列表 Adapter，使用布局 item_community_short。
 */
public class CommunityShortAdapter extends BaseQuickAdapter<CollectPostEntity.Row, BaseViewHolder> {

    public CommunityShortAdapter() {
        super(R.layout.item_community_short);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CollectPostEntity.Row item) {
        holder.setText(R.id.tvCommunityTitle, item.getTitle());
        holder.setText(R.id.tvCommunityAuthor, item.getUserNickName());
        holder.setText(R.id.tvCommunityLikeCount, formatLikeCount(item.getLikeCount()));

        ImageLoadUtils.loadImage(getContext(), item.getUserProfilePhoto(), (ImageView) holder.getView(R.id.ivCommunityAvatar));

        String coverUrl = item.getCoverImage();
        ImageView ivCover = holder.getView(R.id.ivCommunityImage);
        // A null or empty cover URL hides the cover, so rows without one collapse instead of
        // showing a blank image.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            ImageLoadUtils.loadImage(getContext(), coverUrl, ivCover);
            ivCover.setVisibility(View.VISIBLE);
        } else {
            ivCover.setVisibility(View.GONE);
        }

        // Post type 2 shows the video indicator and every other type hides it. Setting it both
        // ways resets recycled views.
        holder.getView(R.id.ivVideoIndicator).setVisibility(item.getPostType() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shortens counts to one decimal place. 12345 gives "1.2w", 1500 gives "1.5k", 999 stays
     * "999", and exactly 10000 gives "1.0w".
     */
    private String formatLikeCount(long count) {
        if (count >= 10000) {
            return String.format("%.1fw", count / 10000.0);
        } else if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        } else {
            return String.valueOf(count);
        }
    }
}

/*
 * Binds each short-video post to a full-screen item: author avatar and name, follow badge,
 * expandable description with merged hashtags, formatted engagement counts, an optional card for
 * the first goods entry, and a cover image. Rows are recycled, so every bind sets every view in
 * both branches: visibility, bottom margin, scale type and alpha. This keeps values from the
 * previously bound post from leaking into the next one. The cover's scale type is picked in a
 * Glide listener, once the loaded drawable's intrinsic size is known. replaceItem and
 * replaceItemAndNotify swap one entry in the backing list; only the second redraws the row.
 */
package app.community.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;

import app.community.presenter.PostTextFormatter;
import app.network.ImageLoadUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAdapter extends BaseQuickAdapter<CommunityPostDetailEntity.PostVo, BaseViewHolder> {

    /** 宽高比 > 此值 → centerCrop（宽图铺满裁剪），否则 → fitCenter（完整显示） */
    public static final float ASPECT_RATIO_LIMIT = 1.6f;

    public ShortVideoAdapter() {
        // Starts with an empty mutable ArrayList, so the replace methods can call set on the list
        // returned by getData.
        super(R.layout.item_short_video, new ArrayList<>());
    }

    /**
     * Picks the suffix by threshold, checking the larger one first, and rounds to one decimal with
     * %.1f. For example, 12345 gives "1.2w", 1500 gives "1.5k" and 999 gives "999". A value of
     * 9999 stays in the k branch and rounds up to "10.0k". Zero and negative counts fall through
     * to the plain number.
     */
    private String formatCount(long count) {
        if (count >= 10000) {
            return String.format("%.1fw", count / 10000.0);
        }
        if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        }
        return String.valueOf(count);
    }

    /**
     * Views are looked up on every bind and each one is written unconditionally, because the
     * holder may still show a different post.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, CommunityPostDetailEntity.PostVo item) {
        ShapeImageView ivAuthorAvatar = holder.getView(R.id.ivAuthorAvatar);
        TextView tvAuthorName = holder.getView(R.id.tvAuthorName);
        ImageView ivFollowBadge = holder.getView(R.id.ivFollowBadge);
        TextView tvPostTitle = holder.getView(R.id.tvPostTitle);
        TextView tvPostDesc = holder.getView(R.id.tvPostDesc);
        ImageView ivLikeIcon = holder.getView(R.id.ivLikeIcon);
        TextView tvLikeCount = holder.getView(R.id.tvLikeCount);
        TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
        TextView tvShareCount = holder.getView(R.id.tvShareCount);
        ImageView ivCollectIcon = holder.getView(R.id.ivCollectIcon);
        TextView tvCollectCount = holder.getView(R.id.tvCollectCount);
        LinearLayout llGoodsCard = holder.getView(R.id.llGoodsCard);
        ImageView ivGoodsPic = holder.getView(R.id.ivGoodsPic);
        TextView tvGoodsTitle = holder.getView(R.id.tvGoodsTitle);
        ImageView ivCover = holder.getView(R.id.ivCover);
        LinearLayout llBottomInfo = holder.getView(R.id.llBottomInfo);
        ProgressBar progressBar = holder.getView(R.id.progressBar);

        // 头像
        Glide.with(ivAuthorAvatar.getContext())
                .load(item.getUserProfilePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default)
                .into(ivAuthorAvatar);

        // 用户名
        tvAuthorName.setText("@" + item.getUserNickName());

        // 关注角标
        ivFollowBadge.setVisibility(item.isSelf() || item.isFollowed() ? View.GONE : View.VISIBLE);

        // 标题
        tvPostTitle.setText("");
        // The title is cleared and hidden on every bind whatever the item holds. Only the
        // expandable description below shows post text.
        tvPostTitle.setVisibility(View.GONE);

        // 描述
        PostTextFormatter.bindExpandableText(
                tvPostDesc,
                PostTextFormatter.mergeHashtags(item.getContent(), item.getTags(), item.getTagNames()),
                null);

        // 点赞
        tvLikeCount.setText(formatCount(item.getLikeCount()));
        // Both icons follow the item's flags on each bind, so a recycled row never keeps a stale
        // liked or collected state.
        ivLikeIcon.setImageResource(item.isLiked() ? R.drawable.ic_liked : R.drawable.ic_video_like);

        // 评论
        tvCommentCount.setText(formatCount(item.getCommentCount()));

        // 分享
        tvShareCount.setText(formatCount(item.getShareCount()));

        // 收藏
        tvCollectCount.setText(formatCount(item.getCollectCount()));
        ivCollectIcon.setImageResource(item.isCollected() ? R.drawable.ic_video_collected : R.drawable.ic_video_collect);

        // 商品卡片
        List<CommunityPostDetailEntity.PostGoodsVo> goodsList = item.getGoodsList();
        // Only the first goods entry is shown. A null or empty list hides the card and takes the
        // else branch.
        if (goodsList != null && !goodsList.isEmpty()) {
            CommunityPostDetailEntity.PostGoodsVo product = goodsList.get(0);
            llGoodsCard.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(ivGoodsPic.getContext(), product.getGoodsPic(), ivGoodsPic);
            tvGoodsTitle.setText(product.getGoodsName() != null ? product.getGoodsName() : "");

            // 商品卡片可见：底部信息栏上移，留出间距
            int cardHeight = (int) (55 * llGoodsCard.getResources().getDisplayMetrics().density); // 商品卡片大约高度
            int cardMargin = (int) (8 * llGoodsCard.getResources().getDisplayMetrics().density); // 间距

            // 动态调整底部信息栏的位置
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) llBottomInfo.getLayoutParams();
            // The bottom margin is 30dp plus the 55dp card height plus the 8dp gap, 93dp in total.
            // Each part is truncated to whole pixels separately. At density 2.0 this gives 60 +
            // 110 + 16 = 186px, which lifts the info bar above the card.
            params.bottomMargin = (int) (30 * llBottomInfo.getResources().getDisplayMetrics().density) + cardHeight + cardMargin; // 正常底边距 + 卡片高度 + 间距
            llBottomInfo.setLayoutParams(params);
        } else {
            llGoodsCard.setVisibility(View.GONE);

            // 商品卡片隐藏：底部信息栏恢复正常位置
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) llBottomInfo.getLayoutParams();
            // Without a card the margin is reset to 60dp, for example 180px at density 3.0. The
            // reset is needed because the holder may last have been bound to a post whose larger
            // margin is still set.
            params.bottomMargin = (int)(60 * llBottomInfo.getResources().getDisplayMetrics().density);
            llBottomInfo.setLayoutParams(params);
        }

        // 封面图：按宽高比自动切换铺满 / 完整显示
        String coverUrl = item.getCoverImage();
        // Cancels any running property animation before restoring alpha and visibility, so an
        // animation still in flight cannot overwrite the reset on a recycled cover.
        ivCover.animate().cancel();
        ivCover.setAlpha(1f);
        ivCover.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(coverUrl)) {
            // dontAnimate skips the crossfade, so the placeholder swaps straight to the loaded
            // image. The same placeholder is shown on error.
            Glide.with(ivCover.getContext())
                    .load(coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // The ratio is the long side over the short side, so it does not
                            // depend on orientation. A 1920x1080 image gives 1.78, which is above
                            // 1.6, so it uses CENTER_CROP. A 1080x1350 image gives 1.25, so it
                            // uses FIT_CENTER. A non-positive short side gives 0 and therefore
                            // FIT_CENTER.
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            float maxSide = Math.max(w, h);
                            float minSide = Math.min(w, h);
                            float ratio = minSide > 0 ? maxSide / minSide : 0f;
                            boolean isWideImage = ratio > ASPECT_RATIO_LIMIT;
                            ivCover.setScaleType(isWideImage
                                    ? ImageView.ScaleType.CENTER_CROP
                                    : ImageView.ScaleType.FIT_CENTER);
                            // Returning false lets Glide go on and set the drawable into the
                            // target itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // The error placeholder is shown whole, and the CENTER_CROP chosen for
                            // a previous image is reset.
                            ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }
                    })
                    .into(ivCover);
        } else {
            // Clearing cancels any pending request on this view, so a slow load started for an
            // earlier post cannot replace the placeholder.
            Glide.with(ivCover.getContext()).clear(ivCover);
            ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivCover.setImageResource(R.drawable.bg_goods_image_placeholder);
        }

        // 进度条（默认隐藏）
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 完整替换指定位置的 item 数据（不调用 notifyItemChanged）
     */
    public void replaceItem(int position, CommunityPostDetailEntity.PostVo postVo) {
        // Positions outside the list are ignored without error.
        if (position >= 0 && position < getData().size()) {
            // No notification is sent, so the row keeps its old content until it is next rebound.
            getData().set(position, postVo);
        }
    }

    /**
     * 完整替换指定位置的 item 数据并通知更新
     */
    public void replaceItemAndNotify(int position, CommunityPostDetailEntity.PostVo postVo) {
        if (position >= 0 && position < getData().size()) {
            getData().set(position, postVo);
            notifyItemChanged(position);
        }
    }

    /**
     * Replaces the whole list through setNewData.
     */
    public void setData(List<CommunityPostDetailEntity.PostVo> vos) {
        setNewData(vos);
    }
}

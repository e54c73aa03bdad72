/*
 * Shows community posts as cards in a RecyclerView, with each card's cover, author, like state and
 * a bottom strip that shows either the first linked product or the post's topic tags. bindPost
 * fills the card from one PostVo and attaches click handlers, which start detail, profile, topic
 * or product screens or pass likes and deletes to listeners the host sets. The posts list is the
 * adapter's only data; addData, setData and refreshAll apply PostStateCache.applyListState to
 * posts before notifying RecyclerView. An optional interceptor can take over the opening of a post
 * detail screen before it starts.
 */
package app.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.ShortVideoFeedActivity;
import com.renvodex.mi.community.view.TopicPostsActivity;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.PriceFormatter;

import app.community.presenter.PostStateCache;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets the prepared detail Intent and the adapter position, and returns true to stop the
     * adapter from starting that Intent itself.
     */
    public interface PostClickInterceptor {
        boolean intercept(Context context, Intent intent, CommunityPostListEntity.PostVo post, int position);
    }

    /**
     * Live backing list, read directly by binding and by getData; changing it without a notify
     * call leaves RecyclerView out of step.
     */
    public List<CommunityPostListEntity.PostVo> posts = new ArrayList<>();
    public PostClickInterceptor interceptor;

    /**
     * Layout kinds returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_SHORT_VIDEO = 0;
    public static final int VIEW_TYPE_IMAGE_TEXT = 1;
    public static final int POST_TYPE_IMAGE_TEXT = 1;
    public static final int POST_TYPE_VIDEO = 2;
    /**
     * Kinds of bottom view recorded in BottomTag.type, so a recycled row can tell whether its
     * bottom view can be reused.
     */
    public static final int ITEM_TYPE_GOODS = 0;
    public static final int ITEM_TYPE_TOPIC = 1;

    public interface OnPostDeleteListener {
        void onDelete(CommunityPostListEntity.PostVo post);
    }

    /**
     * When non-null, every bound row shows a delete button and shifts its video indicator; set
     * through setOnDeleteListener so rows get rebound.
     */
    public OnPostDeleteListener deleteListener;

    public interface OnPostLikeListener {
        void onLike(CommunityPostListEntity.PostVo post);
    }

    /**
     * Read at bind time: a row bound while this is null gets no like-click handler.
     */
    public OnPostLikeListener likeListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts use the same PostViewHolder, so any view id a layout lacks leaves that
        // holder field null.
        if (viewType == VIEW_TYPE_SHORT_VIDEO) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_community_short, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_community_long, parent, false);
        }
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PostViewHolder postHolder = (PostViewHolder) holder;
        CommunityPostListEntity.PostVo post = posts.get(position);
        bindPost(postHolder, post);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * A post with a non-empty image list gets the short layout even if it also has a cover; only a
     * cover-only post gets the long layout, and a post with neither falls back to the short one.
     */
    @Override
    public int getItemViewType(int position) {
        CommunityPostListEntity.PostVo post = posts.get(position);
        if (post.getImageList() != null && post.getImageList().size() > 0) {
            return VIEW_TYPE_SHORT_VIDEO;
        } else if (post.getCoverImage() != null && !post.getCoverImage().isEmpty()) {
            return VIEW_TYPE_IMAGE_TEXT;
        }
        return VIEW_TYPE_SHORT_VIDEO;
    }

    /**
     * Every setter and listener is set again on each bind, so values from the post a recycled
     * holder showed before are overwritten; branches that would leave a view untouched clear it or
     * reset it instead.
     */
    public final void bindPost(PostViewHolder holder, CommunityPostListEntity.PostVo post) {
        holder.titleView.setText(post.getTitle());
        holder.authorView.setText(post.getUserNickName());
        holder.likeCountView.setText(formatCount(post.getLikeCount()));
        if (holder.likeButton != null) {
            if (post.isLiked()) {
                holder.likeButton.setImageResource(R.drawable.ic_community_support);
                // Liked posts get an opaque red tint on the same drawable; the else branch clears
                // it so a recycled row does not keep the tint.
                holder.likeButton.setColorFilter(0xFFFF4444);
            } else {
                holder.likeButton.setImageResource(R.drawable.ic_community_support);
                holder.likeButton.clearColorFilter();
            }
            holder.likeButton.setOnClickListener(likeListener == null ? null : v -> onLikeClick(post, v));
        }
        // With no profile photo, clearing Glide first stops a pending load for an earlier post
        // from replacing the default avatar afterwards.
        if (holder.avatarView != null && post.getUserProfilePhoto() != null && !post.getUserProfilePhoto().isEmpty()) {
            Glide.with(holder.avatarView.getContext())
                    .load(post.getUserProfilePhoto())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarView);
        } else if (holder.avatarView != null) {
            Glide.with(holder.avatarView.getContext()).clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.common_default_avatar);
        }
        // Avatar and nickname share one listener, which opens the author's profile.
        View.OnClickListener openProfile = v -> onAvatarClick(post, v);
        holder.avatarView.setOnClickListener(openProfile);
        holder.authorView.setOnClickListener(openProfile);

        // Cover image wins; when it is empty the first entry of the image list is shown instead.
        String imageUrl = post.getCoverImage();
        if ((imageUrl == null || imageUrl.isEmpty()) && post.getImageList() != null && post.getImageList().size() > 0) {
            imageUrl = post.getImageList().get(0);
        }
        if (holder.coverImage != null && imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(holder.coverImage.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .into(holder.coverImage);
        } else if (holder.coverImage != null) {
            // Setting the placeholder directly keeps a recycled view from showing an earlier
            // post's cover, once its pending load is cleared.
            Glide.with(holder.coverImage.getContext()).clear(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.bg_goods_image_placeholder);
        }
        // Height is adjusted only when the post has its own cover; a cover taken from the image
        // list keeps the container's current height.
        if (post.getCoverImage() != null && !post.getCoverImage().isEmpty()) {
            adjustCoverHeight(holder, post);
        }

        if (holder.videoIndicator != null) {
            // Indicator shows only for postType 2; with delete enabled it moves left by 24 dp,
            // e.g. -72 px at density 3, and otherwise returns to 0.
            holder.videoIndicator.setVisibility(post.getPostType() == 2 ? View.VISIBLE : View.GONE);
            holder.videoIndicator.setTranslationX(deleteListener == null ? 0 : -24 * holder.itemView.getResources().getDisplayMetrics().density);
        }
        if (holder.deleteButton != null) {
            boolean deletable = deleteListener != null;
            holder.deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
            holder.deleteButton.setOnClickListener(!deletable ? null : v -> onDeleteClick(post, v));
        }

        // The bottom area is reused when its tag already holds a view of the same kind
        if (post.getGoodsList() != null && !post.getGoodsList().isEmpty()) {
            CommunityPostListEntity.PostGoodsVo goods = post.getGoodsList().get(0);
            // The tag holds a BottomTag only if this branch or the topic branch set it; a kind
            // mismatch or no tag means the container is emptied and the right layout is inflated
            // once.
            BottomTag tag = (BottomTag) holder.bottomContainer.getTag();
            View bottomView = tag != null && tag.type == ITEM_TYPE_GOODS ? tag.view : null;
            if (bottomView == null) {
                holder.bottomContainer.removeAllViews();
                bottomView = LayoutInflater.from(holder.bottomContainer.getContext())
                        .inflate(R.layout.layout_community_product_bottom, holder.bottomContainer, false);
                holder.bottomContainer.setTag(new BottomTag(ITEM_TYPE_GOODS, bottomView));
                holder.bottomContainer.addView(bottomView);
            }
            ImageView productImage = bottomView.findViewById(R.id.ivProductImage);
            TextView productTitle = bottomView.findViewById(R.id.tvProductTitle);
            TextView priceSymbol = bottomView.findViewById(R.id.tvProductPriceSymbol);
            TextView productPrice = bottomView.findViewById(R.id.tvProductPrice);
            TextView originalPrice = bottomView.findViewById(R.id.tvProductOriginalPrice);
            // With no product picture, no new load is started and the reused image view keeps what
            // it had.
            if (goods.getGoodsPic() != null && !goods.getGoodsPic().isEmpty()) {
                Glide.with(productImage.getContext())
                        .load(goods.getGoodsPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(productImage);
            }
            productTitle.setText(goods.getGoodsName());
            productPrice.setText(PriceFormatter.formatPrice(goods.getGoodsPrice()));
            // Original price shows only when it is positive and above the selling price, e.g.
            // price 59 and original 99 shows 99 struck through; equal or lower hides it.
            boolean hasOriginalPrice = goods.getGoodsOriginalPrice() > goods.getGoodsPrice() && goods.getGoodsOriginalPrice() > 0;
            originalPrice.setVisibility(hasOriginalPrice ? View.VISIBLE : View.GONE);
            if (hasOriginalPrice) {
                originalPrice.setText(PriceFormatter.formatOriginalPrice(goods.getGoodsOriginalPrice()));
                originalPrice.setPaintFlags(originalPrice.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            }
            bottomView.setOnClickListener(v -> openGoodsDetail(goods, productImage, v));
        } else if (post.getTags() != null && !post.getTags().isEmpty()) {
            BottomTag tag = (BottomTag) holder.bottomContainer.getTag();
            View bottomView = tag != null && tag.type == ITEM_TYPE_TOPIC ? tag.view : null;
            if (bottomView == null) {
                holder.bottomContainer.removeAllViews();
                bottomView = LayoutInflater.from(holder.bottomContainer.getContext())
                        .inflate(R.layout.layout_community_topic_bottom, holder.bottomContainer, false);
                holder.bottomContainer.setTag(new BottomTag(ITEM_TYPE_TOPIC, bottomView));
                holder.bottomContainer.addView(bottomView);
            }
            TextView topicName = bottomView.findViewById(R.id.tvTopicName);
            // Tags are joined with two spaces, each prefixed with '#', trimmed, and null or blank
            // entries skipped: [" cats", "", "dogs"] becomes "#cats  #dogs".
            java.util.List<String> tags = post.getTags();
            StringBuilder builder = new StringBuilder();
            for (String item : tags) {
                if (item == null || item.trim().isEmpty()) continue;
                if (builder.length() > 0) builder.append("  ");
                builder.append("#").append(item.trim());
            }
            topicName.setText(builder.toString());
            bottomView.setOnClickListener(v -> openTopic(tags, v));
        } else {
            // Clearing the tag as well makes the next goods or topic bind inflate a fresh view
            // rather than look for one to reuse.
            holder.bottomContainer.removeAllViews();
            holder.bottomContainer.setTag(null);
        }

        if (holder.divider != null) {
            // Same test as the bottom branches, so the divider is visible exactly when the bottom
            // strip has content.
            boolean hasSpecial = (post.getGoodsList() != null && !post.getGoodsList().isEmpty())
                    || (post.getTags() != null && !post.getTags().isEmpty());
            holder.divider.setVisibility(hasSpecial ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(post, holder, v));
    }

    /** Sizes the cover's container to the cover's aspect ratio, clamped to 120..360 dp. */
    public final void adjustCoverHeight(PostViewHolder holder, CommunityPostListEntity.PostVo post) {
        // Cover sizes arrive as strings; a missing, non-numeric, zero or negative value leaves the
        // container height unchanged.
        String widthText = post.getCoverWidth();
        String heightText = post.getCoverHeight();
        if (widthText == null || heightText == null || widthText.isEmpty() || heightText.isEmpty()) {
            return;
        }
        try {
            float coverWidth = Float.parseFloat(widthText);
            float coverHeight = Float.parseFloat(heightText);
            if (coverWidth <= 0 || coverHeight <= 0) return;

            // Example of the fallback: 1080 px screen at density 2.625 gives (1080 - 42) / 2 = 519
            // px.
            int parentWidth = holder.itemView.getWidth();
            if (parentWidth <= 0) {
                // Not laid out yet: assume half the screen width in a two-column grid
                android.util.DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
                parentWidth = (metrics.widthPixels - (int) ((float) 16 * metrics.density)) / 2;
            }
            if (parentWidth <= 0) return;

            // Height follows the cover's ratio: 540 px wide with a 1080x1440 cover gives 720 px,
            // and at density 2 the clamp range is 240..720 px, so 720 stays.
            int imageHeight = Math.round(parentWidth * (coverHeight / coverWidth));
            float density = holder.itemView.getResources().getDisplayMetrics().density;
            int minHeight = Math.round(120 * density);
            int maxHeight = Math.round(360 * density);
            imageHeight = Math.max(minHeight, Math.min(maxHeight, imageHeight));

            // The height is set on the image's parent, not on the image; layout params are set
            // again only when the height changes, avoiding an extra layout request.
            ViewParent parent = holder.coverImage.getParent();
            if (parent instanceof View) {
                View container = (View) parent;
                ViewGroup.LayoutParams params = container.getLayoutParams();
                if (params.height != imageHeight) {
                    params.height = imageHeight;
                    container.setLayoutParams(params);
                }
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * postType 2 opens the video feed with a full snapshot of the post in "initial" extras; any
     * other type opens the image-text detail with only id and type.
     */
    public final void onItemClick(CommunityPostListEntity.PostVo post, PostViewHolder holder, View view) {
        Context context = view.getContext();
        Intent intent = post.getPostType() == 2
                ? new Intent(context, ShortVideoFeedActivity.class)
                : new Intent(context, ImageTextPostDetailActivity.class);
        intent.putExtra("postId", post.getId());
        intent.putExtra("postType", post.getPostType());
        if (post.getPostType() == 2) {
            intent.putExtra("initialVideoUrl", post.getVideoUrl());
            intent.putExtra("initialCoverImage", post.getCoverImage());
            intent.putExtra("initialTitle", post.getTitle());
            intent.putExtra("initialContent", post.getContent());
            intent.putExtra("initialUserId", post.getUserId());
            intent.putExtra("initialUserName", post.getUserNickName());
            intent.putExtra("initialUserAvatar", post.getUserProfilePhoto());
            intent.putExtra("initialLikeCount", post.getLikeCount());
            intent.putExtra("initialCollectCount", post.getCollectCount());
            intent.putExtra("initialCommentCount", post.getCommentCount());
            intent.putExtra("initialBrowseCount", post.getBrowseCount());
            intent.putExtra("initialPostHeat", post.getPostHeat());
            intent.putExtra("initialShareCount", post.getShareCount());
            intent.putExtra("initialLiked", post.isLiked());
            intent.putExtra("initialCollected", post.isCollected());
            // putStringArrayListExtra needs an ArrayList, so any other List implementation is
            // copied into one first.
            if (post.getTags() instanceof ArrayList) {
                intent.putStringArrayListExtra("initialTags", (ArrayList<String>) post.getTags());
            } else if (post.getTags() != null) {
                intent.putStringArrayListExtra("initialTags", new ArrayList<>(post.getTags()));
            }
            putGoodsExtras(intent, post.getGoodsList());
        }
        // The interceptor gets the current binding position, which RecyclerView reports as
        // NO_POSITION if the row is no longer bound; only a true return stops the start.
        if (interceptor == null || !interceptor.intercept(context, intent, post, holder.getBindingAdapterPosition())) {
            context.startActivity(intent);
        }
    }

    /**
     * Reached only from a handler set while likeListener was non-null.
     */
    public final void onLikeClick(CommunityPostListEntity.PostVo post, View view) {
        likeListener.onLike(post);
    }

    public final void onAvatarClick(CommunityPostListEntity.PostVo post, View view) {
        openUserProfile(view.getContext(), post);
    }

    /**
     * Reached only from a handler set while deleteListener was non-null.
     */
    public final void onDeleteClick(CommunityPostListEntity.PostVo post, View view) {
        deleteListener.onDelete(post);
    }

    public final void openUserProfile(Context context, CommunityPostListEntity.PostVo post) {
        // Posts without a positive user id open nothing; the id is then passed to the profile
        // screen as a string.
        if (context == null || post == null || post.getUserId() <= 0) return;
        Intent intent = new Intent(context, CommunityUserProfileActivity.class);
        intent.putExtra("userId", String.valueOf(post.getUserId()));
        intent.putExtra("nickName", post.getUserNickName());
        intent.putExtra("profilePhoto", post.getUserProfilePhoto());
        context.startActivity(intent);
    }

    /**
     * Only the first product of the list is passed, matching the single product the card shows.
     */
    public final void putGoodsExtras(Intent intent, List<CommunityPostListEntity.PostGoodsVo> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) return;
        CommunityPostListEntity.PostGoodsVo goods = goodsList.get(0);
        intent.putExtra("initialGoodsId", goods.getGoodsId());
        intent.putExtra("initialGoodsName", goods.getGoodsName());
        intent.putExtra("initialGoodsPic", goods.getGoodsPic());
        intent.putExtra("initialGoodsBrief", goods.getGoodsBriefIntroduction());
        intent.putExtra("initialGoodsPrice", goods.getGoodsPrice());
        intent.putExtra("initialGoodsOriginalPrice", goods.getGoodsOriginalPrice());
    }

    public static void openGoodsDetail(CommunityPostListEntity.PostGoodsVo goods, ImageView imageView, View view) {
        // Asks the card's parent not to intercept the rest of this touch sequence before
        // navigating to the product.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        GoodsNavigator.openGoodsDetail(view.getContext(), goods.getGoodsId(), imageView);
    }

    public static void openTopic(List<String> tags, View view) {
        Intent intent = new Intent(view.getContext(), TopicPostsActivity.class);
        // Only the first tag in the list is passed, as it is stored.
        intent.putExtra("tag_name", tags.get(0));
        view.getContext().startActivity(intent);
    }

    /**
     * Stored as the bottom container's view tag to record which bottom layout is currently
     * inflated there and the view to reuse.
     */
    public static class BottomTag {
        public int type;
        public View view;

        public BottomTag(int type, View view) {
            this.type = type;
            this.view = view;
        }
    }

    private String formatCount(long count) {
        // Counts of 10000 and above use "w", 1000 and above "k", with one decimal: 12345 becomes
        // "1.2w", 1500 becomes "1.5k", 999 stays "999".
        if (count >= 10000) return String.format("%.1fw", count / 10000.0);
        if (count >= 1000) return String.format("%.1fk", count / 1000.0);
        return String.valueOf(count);
    }

    public void addData(List<CommunityPostListEntity.PostVo> newPosts) {
        if (newPosts != null) {
            // Insert position is the old size, e.g. 20 existing posts plus 10 new ones notify a
            // range inserted at 20, count 10.
            int startPosition = posts.size();
            for (CommunityPostListEntity.PostVo post : newPosts) {
                PostStateCache.applyListState(post);
            }
            // The incoming post objects themselves are added, with cached state already applied.
            posts.addAll(newPosts);
            notifyItemRangeInserted(startPosition, newPosts.size());
        }
    }

    public void setData(List<CommunityPostListEntity.PostVo> newPosts) {
        if (newPosts != null) {
            // Copying first keeps the data when the caller passes this adapter's own list, such as
            // the one getData returns, which posts.clear() would otherwise empty.
            List<CommunityPostListEntity.PostVo> source = new ArrayList<>(newPosts);
            posts.clear();
            for (CommunityPostListEntity.PostVo post : source) {
                PostStateCache.applyListState(post);
                posts.add(post);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first post with a matching id and clamps negative counts to 0; nothing
     * happens if no post matches.
     */
    public void updatePostState(long postId, boolean liked, long likeCount, boolean collected, long collectCount) {
        for (int i = 0; i < posts.size(); i++) {
            CommunityPostListEntity.PostVo post = posts.get(i);
            if (post.getId() == postId) {
                post.setLiked(liked);
                post.setLikeCount(Math.max(0, likeCount));
                post.setCollected(collected);
                post.setCollectCount(Math.max(0, collectCount));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Changes no data; it only rebinds the first matching row so it shows the post object's
     * current fields.
     */
    public void refreshPost(long postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() == postId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes only the first post with this id and returns whether one was found.
     */
    public boolean removePost(long postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() == postId) {
                posts.remove(i);
                notifyItemRemoved(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Reapplies cached like and collect state to every post and rebinds all rows.
     */
    public void refreshAll() {
        for (int i = 0; i < posts.size(); i++) {
            PostStateCache.applyListState(posts.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<CommunityPostListEntity.PostVo> getData() {
        return posts;
    }

    public void setInterceptor(PostClickInterceptor interceptor) { this.interceptor = interceptor; }

    /**
     * Unlike the delete listener, this triggers no rebind, so rows already bound keep their
     * previous like-click handler until they are bound again.
     */
    public void setOnLikeListener(OnPostLikeListener listener) { this.likeListener = listener; }

    /**
     * Passing the same listener again does nothing; a change rebinds every row because delete
     * button visibility and indicator offset depend on it.
     */
    public void setOnDeleteListener(OnPostDeleteListener listener) {
        if (deleteListener == listener) return;
        deleteListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of either post layout; bindPost checks several of these fields for null
     * because a layout may not contain every id.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView videoIndicator;
        public ImageView deleteButton;
        public TextView titleView;
        public ShapeImageView avatarView;
        public TextView authorView;
        public ImageView likeButton;
        public TextView likeCountView;
        public View divider;
        public LinearLayout bottomContainer;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCommunityImage);
            videoIndicator = itemView.findViewById(R.id.ivVideoIndicator);
            deleteButton = itemView.findViewById(R.id.ivDeletePost);
            titleView = itemView.findViewById(R.id.tvCommunityTitle);
            avatarView = itemView.findViewById(R.id.ivCommunityAvatar);
            authorView = itemView.findViewById(R.id.tvCommunityAuthor);
            likeButton = itemView.findViewById(R.id.ivCommunityLike);
            likeCountView = itemView.findViewById(R.id.tvCommunityLikeCount);
            divider = itemView.findViewById(R.id.vDivider);
            bottomContainer = itemView.findViewById(R.id.llCommunityBottom);
        }
    }
}

/*
 * Shows one community post in detail and lets the user react to it: the author header with a
 * follow badge, an image carousel, text, tags, linked goods, a paged comment list, and like,
 * collect and share buttons. initView binds the views and the two view models, and initData reads
 * the post id from the Intent, loads the current user and the post detail, and calls bindData once
 * the detail arrives. Each action (like, collect, share, follow, comment) sets a busy flag,
 * observes a LiveData request, and on success updates the shared `post` object, refreshes the
 * views and writes back through PostStateCache or FollowCache. The carousel height follows the
 * current image's aspect ratio, and the title bar fades in over the distance the carousel takes to
 * scroll under it.
 */
package com.renvodex.mi.community.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;

import app.community.CommunityViewModel;
import app.community.adapter.CommentAdapter;
import app.community.presenter.FollowCache;
import app.community.presenter.PostStateCache;
import app.community.presenter.PostTextUtils;
import app.ui.binding.ActivityImageTextPostDetailBinding;
import app.wechat.WeChatShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Registered under a router path; the caller must put a non-zero long "postId" extra in the
 * Intent, otherwise initData shows a toast and closes the screen.
 */
@Route(path = "/extra/imageTextPostDetail")
public class ImageTextPostDetailActivity extends ActivityBase<ActivityImageTextPostDetailBinding> {

    /**
     * Request code used by openAuthorProfile; onActivityResult accepts follow results only when
     * this code comes back with RESULT_OK.
     */
    public static final int REQUEST_USER_PROFILE = 4101;

    /**
     * Read from the Intent in initView; 0 means no usable id and makes initData finish the
     * activity.
     */
    public long postId;
    /**
     * Null until the detail request succeeds; the click handlers are only wired in bindData after
     * it is set, and later updates mutate this same object before it is written to PostStateCache.
     */
    public CommunityPostDetailEntity.PostVo post;
    public CommunityViewModel postViewModel;
    public UserViewModel userViewModel;

    public CommentAdapter commentAdapter;
    public RecyclerView commentList;
    public ShapeImageView authorAvatar;
    public ImageView followBadge;
    public TextView authorName;
    public ViewPager imageCarousel;
    public TextView photoIndicator;
    public TextView postTitle;
    public LinearLayout tagsLayout;
    public TextView postTime;
    public TextView postContent;
    public LinearLayout goodsSection;
    public LinearLayout goodsListLayout;
    public LinearLayout commentSection;
    public TextView commentTotal;
    public TextView commentFooter;
    public LinearLayout collectLayout, likeLayout, shareLayout;
    public ImageView collectIcon, likeIcon;
    public TextView collectText, likeCountView, shareCountView, browseCountView;

    /**
     * Maps a carousel page index to the intrinsic {width, height} of its loaded image; entries
     * appear only after Glide delivers that image, so a page missing here has no size yet.
     */
    public final Map<Integer, int[]> imageSizes = new HashMap<>();
    /**
     * Index of the selected carousel page; the Glide listener compares against it so only the
     * visible image resizes the carousel.
     */
    public int currentImageIndex = 0;
    public final List<LiveData<?>> liveDataList = new ArrayList<>();

    /**
     * 1 makes loadComments replace the adapter contents; any other value appends the fetched page.
     */
    public int commentPage = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * Local mirror of post.isCollected(), flipped only after the server accepts a collect request.
     */
    public boolean collected = false;
    /**
     * Each flag drops extra taps while its request is in flight and is cleared in the matching
     * result callback.
     */
    public boolean likeBusy = false, collectBusy = false, shareBusy = false;
    public boolean commentBusy = false;

    /**
     * Reply state for the comment dialog: the target is sent to the server as the parent comment,
     * and the root only decides where the local copy of a new reply is inserted.
     */
    public Long replyTargetId;
    public Long replyRootId;
    public String replyNickName;
    /**
     * Nickname used for the local copy of a new comment until user info loads with a non-empty
     * nickname.
     */
    public String selfNickName = "我";
    /**
     * Avatar URL put on locally inserted comments; stays null if user info never arrives.
     */
    public String headUrl;
    public boolean followBusy = false;
    /**
     * True when FollowCache reports the author as the current user, which hides the badge and
     * makes onFollowClick do nothing.
     */
    public boolean followDisabled = false;

    @Override
    public ActivityImageTextPostDetailBinding initBinding() {
        return ActivityImageTextPostDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // A restricted session closes the screen before any view is bound; initData repeats the
        // check so no request is made in that case either.
        if (AccessGuard.isRestricted()) {
            finish();
            return;
        }
        View layoutTitleBar = findViewById(com.renvodex.mi.R.id.ll_title_bar);
        // The screen draws behind the status bar, so the title bar is pushed down by the status
        // bar height.
        applyStatusBarMargin(layoutTitleBar);
        NestedScrollView scrollContent = (NestedScrollView) findViewById(com.renvodex.mi.R.id.scrollContent);
        authorAvatar = (ShapeImageView) findViewById(com.renvodex.mi.R.id.ivAuthorAvatar);
        followBadge = (ImageView) findViewById(com.renvodex.mi.R.id.ivFollowBadge);
        authorName = (TextView) findViewById(com.renvodex.mi.R.id.tvAuthorName);
        // Called before the carousel fields are assigned; this is safe because computeTitleOverlap
        // reads the carousel only when a scroll event arrives and checks it for null.
        setupScrollToolbar(scrollContent, layoutTitleBar);
        imageCarousel = (ViewPager) findViewById(com.renvodex.mi.R.id.vpImageCarousel);
        imageCarouselLayout = findViewById(com.renvodex.mi.R.id.layoutImageCarousel);
        photoIndicator = (TextView) findViewById(com.renvodex.mi.R.id.tvPhotoIndicator);
        postTitle = (TextView) findViewById(com.renvodex.mi.R.id.tvPostTitle);
        tagsLayout = (LinearLayout) findViewById(com.renvodex.mi.R.id.llTags);
        postTime = (TextView) findViewById(com.renvodex.mi.R.id.tvPostTime);
        postContent = (TextView) findViewById(com.renvodex.mi.R.id.tvPostContent);
        goodsSection = (LinearLayout) findViewById(com.renvodex.mi.R.id.llGoodsSection);
        goodsListLayout = (LinearLayout) findViewById(com.renvodex.mi.R.id.rvGoodsList);
        commentSection = (LinearLayout) findViewById(com.renvodex.mi.R.id.llCommentSection);
        commentTotal = (TextView) findViewById(com.renvodex.mi.R.id.tvCommentTotal);
        commentList = (RecyclerView) findViewById(com.renvodex.mi.R.id.rvCommentList);
        commentFooter = (TextView) findViewById(com.renvodex.mi.R.id.tvCommentFooter);
        collectLayout = (LinearLayout) findViewById(com.renvodex.mi.R.id.llCollect);
        collectIcon = (ImageView) findViewById(com.renvodex.mi.R.id.ivCollectIcon);
        collectText = (TextView) findViewById(com.renvodex.mi.R.id.tvCollectText);
        likeLayout = (LinearLayout) findViewById(com.renvodex.mi.R.id.llLike);
        likeIcon = (ImageView) findViewById(com.renvodex.mi.R.id.ivLikeIcon);
        likeCountView = (TextView) findViewById(com.renvodex.mi.R.id.tvLikeCount);
        shareLayout = (LinearLayout) findViewById(com.renvodex.mi.R.id.llShare);
        shareCountView = (TextView) findViewById(com.renvodex.mi.R.id.tvShareCount);
        browseCountView = (TextView) findViewById(com.renvodex.mi.R.id.tvBrowseCount);

        // A missing extra yields 0, which initData treats as an invalid post.
        postId = getIntent().getLongExtra("postId", 0);
        findViewById(com.renvodex.mi.R.id.iv_backs).setOnClickListener(v -> finish());

        postViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Builds the comment adapter and input row now, so comments returned by the first load
        // have a list to fill.
        setupCommentList();
    }


    @Override
    public void initData() {
        if (AccessGuard.isRestricted()) {
            return;
        }
        if (postId == 0) {
            Toast.makeText(this, "帖子不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // User info only feeds the local echo of new comments, so a failed load leaves the default
        // nickname and a null avatar.
        userViewModel.loadUserInfo().observe(this, entity -> {
            if (entity != null && entity.getData() != null) {
                if (!TextUtils.isEmpty(entity.getData().getNickName())) {
                    selfNickName = entity.getData().getNickName();
                }
                headUrl = entity.getData().getHeadUrl();
            }
        });

        // Only a 200 response with data replaces `post`; the state is cached first so other
        // screens can read the latest like, collect and share values.
        postViewModel.getPostDetail(postId).observe(this, entity -> {
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                post = entity.getData();
                PostStateCache.rememberDetailState(post);
                bindData();
            } else {
                // On failure the server message is shown when there is a response; a null response
                // shows a generic load-failure text.
                Toast.makeText(this, entity != null ? entity.getMsg() : "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills every section from `post` and wires the action buttons; it only turns views visible,
     * so sections with no data keep their layout visibility.
     */
    private void bindData() {
        if (post == null)
            return;

        Glide.with(this).load(post.getUserProfilePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.renvodex.mi.R.drawable.ic_default)
                .into(authorAvatar);
        authorName.setText(post.getUserNickName());
        // Avatar and name share one listener, so tapping either opens the author's profile.
        View.OnClickListener openProfile = this::onAuthorClick;
        authorAvatar.setOnClickListener(openProfile);
        authorName.setOnClickListener(openProfile);
        followBadge.setOnClickListener(this::onFollowBadgeClick);
        // Applies the cached follow state at once, then refreshes it from the server.
        loadAuthorFollowState();

        setupImageCarousel();

        // The HTML-stripped body is shown in the title view and the raw title is only a fallback;
        // for content "<p>Nice day</p>" the view shows "Nice day".
        String text = stripHtml(post.getContent());
        if (TextUtils.isEmpty(text)) {
            text = post.getTitle();
        }
        if (!TextUtils.isEmpty(text)) {
            postTitle.setVisibility(View.VISIBLE);
            postTitle.setText(text);
        }

        List<String> tags = post.getTags();
        if (tags != null && !tags.isEmpty()) {
            tagsLayout.setVisibility(View.VISIBLE);
            // Old tag views are removed so a second bind does not duplicate the tags.
            tagsLayout.removeAllViews();
            for (String tag : tags) {
                TextView tv = (TextView) getLayoutInflater().inflate(com.renvodex.mi.R.layout.item_tag, tagsLayout, false);
                tv.setText("# " + tag);
                tagsLayout.addView(tv);
            }
        }

        if (post.getCreateTime() != null && !post.getCreateTime().isEmpty()) {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(post.getCreateTime());
        }

        // The body view stays hidden because its text already appears in the title view above.
        hidePostContent();

        List<CommunityPostDetailEntity.PostGoodsVo> goods = post.getGoodsList();
        if (goods != null && !goods.isEmpty()) {
            goodsSection.setVisibility(View.VISIBLE);
            bindGoods(goods);
        }

        // The comment section is always shown, even when the post has no comments yet.
        commentSection.setVisibility(View.VISIBLE);
        loadComments();

        likeCountView.setText(formatCount(post.getLikeCount()));
        shareCountView.setText(formatCount(post.getShareCount()));

        // Only the liked case is styled here; the unliked look comes from the layout until
        // onUnlikeResult sets it.
        if (post.isLiked()) {
            likeIcon.setColorFilter(0xFFFF4444);
            likeCountView.setTextColor(0xFFF954B1);
        }
        likeLayout.setOnClickListener(this::onLikeClick);

        // `collected` is seeded from the server value before the first refresh so the collect
        // button starts in the right state.
        collected = post.isCollected();
        refreshCollectState();
        collectLayout.setOnClickListener(this::onCollectClick);

        shareLayout.setOnClickListener(this::onShareClick);
    }


    /**
     * Copy of the post's image URLs that the pager adapter reads by position.
     */
    public List<String> imageUrls = new ArrayList<>();

    /**
     * Hides the carousel and indicator when the post has no images; otherwise resets sizes and the
     * selected index before attaching a new adapter.
     */
    public final void setupImageCarousel() {
        List<String> images = post.getImageList();
        if (images == null || images.isEmpty()) {
            imageCarouselLayout.setVisibility(View.GONE);
            photoIndicator.setVisibility(View.GONE);
            return;
        }
        imageUrls.clear();
        imageUrls.addAll(images);
        imageSizes.clear();
        currentImageIndex = 0;

        imageCarouselLayout.setVisibility(View.VISIBLE);
        imageCarousel.setVisibility(View.VISIBLE);
        photoIndicator.setVisibility(View.VISIBLE);
        // The indicator starts at "1/n"; with a single image it stays "1/1" because onPageSelected
        // only rewrites it when there is more than one.
        photoIndicator.setText("1/" + imageUrls.size());

        imageCarousel.setAdapter(new ImagePagerAdapter());
        // Keeping one page on each side loaded means the neighbouring images usually report their
        // size before the user swipes to them.
        imageCarousel.setOffscreenPageLimit(1);
        imageCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentImageIndex = position;
                // Resizes the carousel to the newly selected image; if that image has not loaded
                // yet this does nothing and the Glide listener resizes it on arrival.
                scrollCarouselToIndex(position);
                if (imageUrls.size() > 1) {
                    photoIndicator.setText((position + 1) + "/" + imageUrls.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pager adapter over imageUrls; each page is an inflated layout whose image is loaded by
     * Glide, and loading records the image's size for the carousel height.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the whole
            // check.
            return view == object;
        }

        /**
         * Inflates the page, starts the image load and adds the view to the container; the
         * returned object is that same view, which destroyItem later removes.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(ImageTextPostDetailActivity.this, com.renvodex.mi.R.layout.adapter_post_image, null);
            ImageView imageView = (ImageView) view.findViewById(com.renvodex.mi.R.id.image_view);
            String imageUrl = imageUrls.get(position);

            Glide.with(ImageTextPostDetailActivity.this).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(com.renvodex.mi.R.drawable.ic_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide still show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Intrinsic size of the decoded drawable; a zero or negative side,
                            // which some drawables report, is not stored, so that page never
                            // resizes the carousel.
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            if (w > 0 && h > 0) {
                                imageSizes.put(position, new int[]{w, h});
                                // A page loaded off screen only records its size; the carousel
                                // changes height for the page the user is on.
                                if (position == currentImageIndex) {
                                    scrollCarouselToIndex(position);
                                }
                            }
                            // False lets Glide go on to set the drawable into the ImageView.
                            return false;
                        }
                    }).into(imageView);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Container of the pager and indicator; its height is rewritten by applyCarouselHeight and
     * read by computeTitleOverlap.
     */
    public View imageCarouselLayout;

    /**
     * Despite the name, this only resizes the carousel for the image at the index; it returns
     * early until that image's size is known.
     */
    public final void scrollCarouselToIndex(int index) {
        int[] size = imageSizes.get(index);
        if (size == null || size[0] <= 0 || size[1] <= 0) {
            return;
        }
        // Posted so the layout has measured its width before the height is computed.
        imageCarouselLayout.post(() -> applyCarouselHeight(size));
    }

    // Sizes the carousel to the loaded image's aspect ratio
    public final void applyCarouselHeight(int[] size) {
        // Width may still be 0 before the first layout, so the screen width is used instead; with
        // width 1080 and an 800x600 image the height becomes round(1080 × 600/800) = 810, never
        // less than 1.
        int width = imageCarouselLayout.getWidth();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams params = imageCarouselLayout.getLayoutParams();
        params.height = Math.max(1, Math.round(width * ((float) size[1] / size[0])));
        imageCarouselLayout.setLayoutParams(params);
    }


    /**
     * Rebuilds the goods list from scratch, one inflated card per item, in list order.
     */
    public final void bindGoods(List<CommunityPostDetailEntity.PostGoodsVo> goods) {
        goodsListLayout.removeAllViews();
        for (int i = 0; i < goods.size(); i++) {
            CommunityPostDetailEntity.PostGoodsVo item = goods.get(i);
            View cardView = getLayoutInflater().inflate(com.renvodex.mi.R.layout.item_post_detail_goods_card, goodsListLayout, false);
            ImageView goodsImage = (ImageView) cardView.findViewById(com.renvodex.mi.R.id.ivGoodsImage);
            TextView goodsTitle = (TextView) cardView.findViewById(com.renvodex.mi.R.id.tvGoodsName);
            TextView goodsSubtitle = (TextView) cardView.findViewById(com.renvodex.mi.R.id.tvGoodsSubtitle);
            TextView goodsPrice = (TextView) cardView.findViewById(com.renvodex.mi.R.id.tvPrice);
            LinearLayout goodsTagsLayout = (LinearLayout) cardView.findViewById(com.renvodex.mi.R.id.llTags);

            Glide.with(this).load(item.getGoodsPic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.renvodex.mi.R.drawable.ic_default)
                    .into(goodsImage);
            goodsTitle.setText(item.getGoodsName());
            // Cards are freshly inflated, but the subtitle visibility is still set in both
            // branches so the card never depends on its layout default.
            if (!TextUtils.isEmpty(item.getGoodsBriefIntroduction())) {
                goodsSubtitle.setVisibility(View.VISIBLE);
                goodsSubtitle.setText(item.getGoodsBriefIntroduction());
            } else {
                goodsSubtitle.setVisibility(View.GONE);
            }
            goodsPrice.setText(PriceFormatter.formatPrice(item.getGoodsPrice()));

            List<String> goodsTags = item.getTagList();
            // A null tag list adds no tags; each tag becomes its own inflated view in the card's
            // tag row.
            if (goodsTags != null) {
                for (String goodsTag : goodsTags) {
                    TextView tagView = (TextView) getLayoutInflater().inflate(com.renvodex.mi.R.layout.item_goods_tag, goodsTagsLayout, false);
                    tagView.setText(goodsTag);
                    goodsTagsLayout.addView(tagView);
                }
            }

            View divider = cardView.findViewById(com.renvodex.mi.R.id.divider);
            // Only the last card hides its divider; a layout without a divider is skipped.
            if (divider != null && i == goods.size() - 1) {
                divider.setVisibility(View.GONE);
            }

            // The goods image view is passed to the navigator with the goods id when the card is
            // tapped.
            cardView.setOnClickListener(v -> GoodsNavigator.openGoodsDetail(ImageTextPostDetailActivity.this, item.getGoodsId(), goodsImage));
            goodsListLayout.addView(cardView);
        }
    }


    /**
     * Creates the adapter, then connects its reply callbacks to this screen and the bottom input
     * row to a top-level comment dialog.
     */
    public final void setupCommentList() {
        commentAdapter = new CommentAdapter();
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);

        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onLoadReplies(CommunityCommentEntity.CommentVo comment, int position) {
                // Replies are always fetched from the start (last id 0) and handed back to the
                // adapter with the row position for expanding.
                loadRepliesPage(comment.getId(), 0, position);
            }

            @Override
            public void onCommentReply(CommunityCommentEntity.CommentVo comment) {
                showCommentDialog(comment);
            }
        });

        View llCommentInput = findViewById(com.renvodex.mi.R.id.llCommentInput);
        if (llCommentInput != null) {
            llCommentInput.setOnClickListener(v -> {
                // Clears reply state so a tap on the bottom input always posts a top-level
                // comment; showCommentDialog(null) also clears the target and root.
                replyTargetId = null;
                replyRootId = null;
                replyNickName = null;
                showCommentDialog(null);
            });
        }
    }

    /**
     * Fetches page commentPage with PAGE_SIZE rows; a non-200 response or null rows leaves the
     * list and counter as they were.
     */
    public final void loadComments() {
        postViewModel.getComments(postId, commentPage, PAGE_SIZE).observe(this, entity -> {
            if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
                if (commentPage == 1) {
                    commentAdapter.setData(entity.getRows());
                } else {
                    commentAdapter.addData(entity.getRows());
                }
                commentTotal.setText("评论（" + entity.getTotal() + "）");
                // The footer is shown once a page with rows arrives and is never hidden again
                // here.
                if (!entity.getRows().isEmpty() && commentFooter != null) {
                    commentFooter.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests the first page of replies under a root comment after lastId and lets the adapter
     * expand the row at `position` with the rows and the total count.
     */
    public final void loadRepliesPage(long rootCommentId, long lastId, int position) {
        postViewModel.getReplies(rootCommentId, lastId, 1, PAGE_SIZE)
                .observe(this, entity -> {
                    if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
                        commentAdapter.expandReplies(position, entity.getRows(), entity.getTotal());
                    }
                });
    }


    /**
     * Sets up the reply target from the tapped comment, then opens a bottom sheet with a
     * multi-line input of up to four lines whose hint names the person being replied to.
     */
    public final void showCommentDialog(CommunityCommentEntity.CommentVo comment) {
        if (comment != null) {
            // For a level-2 comment the reply goes to that comment while the root is its
            // first-level parent; a missing parent id (0 or less) leaves the root null, so the new
            // comment is placed at the top of the list.
            if (comment.getLevel() == 2) {
                replyTargetId = comment.getId();
                replyRootId = comment.getReplyFirstCommentId() > 0 ? comment.getReplyFirstCommentId() : null;
            } else {
                // Replying to any other comment makes it both the target and the root, so the
                // local copy is nested under it.
                replyTargetId = comment.getId();
                replyRootId = comment.getId();
            }
        } else {
            replyTargetId = null;
            replyRootId = null;
        }
        replyNickName = comment != null ? comment.getUserNickName() : null;

        String hint = replyNickName != null ? "回复 " + replyNickName : "说说你的感受";

        BottomSheetDialog bottomSheetDialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(com.renvodex.mi.R.layout.dialog_comment_reply, null);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCancelable(true);

        EditText etInput = (EditText) dialogView.findViewById(com.renvodex.mi.R.id.etReplyInput);
        TextView tvSend = (TextView) dialogView.findViewById(com.renvodex.mi.R.id.tvSend);
        etInput.setHint(hint);
        etInput.setSingleLine(false);
        etInput.setMaxLines(4);

        // Blank or whitespace-only input keeps the sheet open with a toast; otherwise the sheet
        // closes before the request starts.
        tvSend.setOnClickListener(v -> {
            String input = etInput.getText().toString().trim();
            if (input.isEmpty()) {
                Toast.makeText(ImageTextPostDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            bottomSheetDialog.dismiss();
            submitComment(input);
        });

        BottomSheetUtils.showBottomSheetWithKeyboard(bottomSheetDialog, etInput);
    }

    /**
     * Sends one comment at a time; the reply fields are cleared before the request so the next
     * dialog starts from a clean state whatever the result.
     */
    public final void submitComment(String content) {
        if (commentBusy)
            return;
        commentBusy = true;
        // Only replyTargetId goes to the server. replyRootId is captured here and used in the
        // callback only to place the local echo.
        final Long rootId = replyRootId;
        CommunityCreateCommentRequest request = new CommunityCreateCommentRequest(postId, content, replyTargetId);
        replyTargetId = null;
        replyRootId = null;
        replyNickName = null;
        LiveData<CommunityCreateCommentEntity> liveData = postViewModel.createComment(request);
        liveData.observe(this, entity -> {
            // Removing the observer on the first value means a LiveData that emits again cannot
            // post the local copy twice.
            liveData.removeObservers(this);
            commentBusy = false;
            if (entity != null && entity.getCode() == 200) {
                Toast.makeText(ImageTextPostDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                // After success the post is reloaded only to update the comment counter from the
                // server; the list itself is updated locally below.
                LiveData<CommunityPostDetailEntity> detailData = postViewModel.getPostDetail(postId);
                detailData.observe(this, postEntity -> {
                    detailData.removeObservers(this);
                    if (postEntity != null && postEntity.getCode() == 200 && postEntity.getData() != null) {
                        post = postEntity.getData();
                        commentTotal.setText("评论（" + post.getCommentCount() + "）");
                    }
                });
                if (rootId != null && rootId > 0) {
                    // The new reply is attached to the root's position in the loaded list;
                    // findCommentIndex returns -1 when that root is not in the adapter's data.
                    int parentIndex = findCommentIndex(rootId);
                    CommunityCommentEntity.CommentVo newReply = new CommunityCommentEntity.CommentVo();
                    fillLocalComment(newReply, content);

                    commentAdapter.addReply(parentIndex, newReply);
                } else {
                    CommunityCommentEntity.CommentVo newComment = new CommunityCommentEntity.CommentVo();
                    fillLocalComment(newComment, content);
                    commentAdapter.prependComment(newComment);
                }
            } else {
                String msg = entity != null ? entity.getMsg() : "评论失败";
                Toast.makeText(ImageTextPostDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The local copy carries only text, the current user's nickname and avatar, and a fixed time
     * label; its id is left at the entity's default.
     */
    public final void fillLocalComment(CommunityCommentEntity.CommentVo comment, String content) {
        comment.setContent(content);
        comment.setUserNickName(selfNickName);
        comment.setUserProfilePhoto(headUrl);
        comment.setCreateTime("刚刚");
    }

    /**
     * Linear search over the adapter's data comparing ids; returns the first match or -1.
     */
    public final int findCommentIndex(long commentId) {
        List<CommunityCommentEntity.CommentVo> list = commentAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == commentId) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Switches icon, label and label color between the collected and normal look from the
     * `collected` field.
     */
    public final void refreshCollectState() {
        if (collected) {
            collectIcon.setImageResource(com.renvodex.mi.R.drawable.ic_collect_post_selected);
            collectText.setText("已收藏");
            collectText.setTextColor(0xFFF954B1);
        } else {
            collectIcon.setImageResource(com.renvodex.mi.R.drawable.ic_collect_post_normal);
            collectText.setText("收藏");
            collectText.setTextColor(0xFF999999);
        }
    }

    /**
     * Any non-200 or null result clears the busy flag and leaves everything unchanged; on success
     * the local flag flips and the count moves by one, never below 0, so a count of 0 stays 0 on
     * uncollect.
     */
    public final void onCollectResult(DataEntity entity) {
        collectBusy = false;
        if (entity == null || entity.getCode() != 200)
            return;
        collected = !collected;
        post.setCollected(collected);
        post.setCollectCount(collected ? post.getCollectCount() + 1 : Math.max(0, post.getCollectCount() - 1));
        refreshCollectState();
        PostStateCache.rememberDetailState(post);
        Toast.makeText(this, collected ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
    }

    public final void onCollectClick(View view) {
        if (collectBusy)
            return;
        collectBusy = true;
        // The first argument is passed unchanged to the view model with the post id; the same call
        // is used for both collecting and uncollecting.
        postViewModel.collectPost(3, postId).observe(this, this::onCollectResult);
    }


    /**
     * Applies a successful like: count plus one, icon tint and count color, then caches the post;
     * a failed like changes nothing.
     */
    public final void onLikeResult(DataEntity entity) {
        likeBusy = false;
        if (entity == null)
            return;
        if (entity.getCode() == 200) {
            post.setLiked(true);
            post.setLikeCount(post.getLikeCount() + 1);
            likeCountView.setText(formatCount(post.getLikeCount()));
            likeIcon.setColorFilter(0xFFFF4444);
            likeCountView.setTextColor(0xFFF954B1);
            PostStateCache.rememberDetailState(post);
        }
    }

    /**
     * Mirror of onLikeResult for unlike; the count is floored at 0 and the icon tint is cleared.
     */
    public final void onUnlikeResult(DataEntity entity) {
        likeBusy = false;
        if (entity == null)
            return;
        if (entity.getCode() == 200) {
            post.setLiked(false);
            post.setLikeCount(Math.max(0, post.getLikeCount() - 1));
            likeCountView.setText(formatCount(post.getLikeCount()));
            likeIcon.setColorFilter(null);
            likeCountView.setTextColor(0xFF999999);
            PostStateCache.rememberDetailState(post);
        }
    }

    /**
     * Chooses the request from the current liked flag, so repeated taps alternate between like and
     * unlike once each call returns.
     */
    public final void onLikeClick(View view) {
        if (likeBusy)
            return;
        likeBusy = true;
        if (post.isLiked()) {
            postViewModel.unlikePost(postId).observe(this, this::onUnlikeResult);
        } else {
            postViewModel.likePost(postId).observe(this, this::onLikeResult);
        }
    }

    /**
     * The share count only grows when the server confirms the share; a failed count request still
     * leaves the WeChat share started.
     */
    public final void onShareResult(DataEntity entity) {
        shareBusy = false;
        if (entity == null || entity.getCode() != 200)
            return;
        post.setShareCount(post.getShareCount() + 1);
        shareCountView.setText(formatCount(post.getShareCount()));
        PostStateCache.rememberDetailState(post);
    }

    public final void onShareClick(View view) {
        if (shareBusy)
            return;
        shareBusy = true;
        postViewModel.sharePost(postId).observe(this, this::onShareResult);
        // The share is started at the same time as the count request and does not wait for its
        // result; the text and cover are derived from the current post.
        WeChatShareHelper.shareWhenReady(this, "article", String.valueOf(postId),
                PostTextUtils.detailTitleOrContent(post),
                PostTextUtils.buildDetailShareText(post),
                PostTextUtils.coverUrlOfDetail(post));
    }

    public final void onAuthorClick(View view) {
        openAuthorProfile();
    }

    public final void onFollowBadgeClick(View view) {
        onFollowClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile screen's result is used only for the current author and only for status
        // values 0 to 3; anything else is ignored.
        if (requestCode == REQUEST_USER_PROFILE && resultCode == RESULT_OK && data != null && post != null) {
            String userId = data.getStringExtra("resultUserId");
            int followedStatus = data.getIntExtra("resultFollowedStatus", -1);
            if (String.valueOf(post.getUserId()).equals(userId) && followedStatus >= 0 && followedStatus <= 3) {
                // Status 0 and status 2 or 3 become the two flags FollowCache.update takes, the
                // same pair loadAuthorFollowState derives from server data, so both paths store
                // the same state for a given status.
                FollowCache.update(post.getUserId(), followedStatus == 0,
                        followedStatus == 2 || followedStatus == 3);
                applyFollowState(FollowCache.getState(post.getUserId()));
                refreshFollowBadge();
            }
        }
    }

    /**
     * Starts the profile for the post's author with the id, nickname and photo as extras and waits
     * for a follow result.
     */
    public final void openAuthorProfile() {
        if (post == null) {
            return;
        }
        Intent intent = new Intent(this, CommunityUserProfileActivity.class);
        intent.putExtra("userId", String.valueOf(post.getUserId()));
        intent.putExtra("nickName", post.getUserNickName());
        intent.putExtra("profilePhoto", post.getUserProfilePhoto());
        startActivityForResult(intent, REQUEST_USER_PROFILE);
    }

    /**
     * Shows the cached follow state straight away, then asks the server for the author's
     * statistics to refresh it; authors with id 0 or less get only the cached state.
     */
    public final void loadAuthorFollowState() {
        if (post == null) {
            return;
        }
        long userId = post.getUserId();
        applyFollowState(FollowCache.getState(userId));
        refreshFollowBadge();
        if (userId <= 0) {
            return;
        }
        // Captured before the request so the cache can ignore a stale response
        int trackedFollowStatus = FollowCache.getVersion(userId);
        LiveData<UserStatisticsEntity> liveData = postViewModel.getUserStatistics(String.valueOf(userId));
        liveData.observe(this, entity -> {
            // Only the first response is used.
            liveData.removeObservers(this);
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                int followedStatus = entity.getData().getFollowedStatus();
                // updateIfUnchanged receives the version read before the request, so a follow
                // change made in between is not overwritten by this older answer.
                FollowCache.updateIfUnchanged(userId, trackedFollowStatus,
                        followedStatus == 0,
                        followedStatus == 2 || followedStatus == 3);
            }
            // The view is refreshed only if `post` still belongs to the same author when the
            // response arrives.
            if (post != null && post.getUserId() == userId) {
                applyFollowState(FollowCache.getState(userId));
                refreshFollowBadge();
            }
        });
    }

    /**
     * Ignored for the user's own posts and while a follow request runs; unfollowing asks for
     * confirmation, following starts at once.
     */
    public final void onFollowClick() {
        if (post == null || followDisabled || followBusy) {
            return;
        }
        if (post.isFollowed()) {
            new AlertDialog.Builder(this)
                    .setMessage("是否确认取消关注？")
                    .setPositiveButton("确认", (dialog, which) -> toggleFollow(false))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        toggleFollow(true);
    }

    /**
     * Marks the request busy and disables the badge before sending, then on success stores the new
     * state in FollowCache and reapplies it; any failure shows the server message or a generic
     * retry text.
     */
    public final void toggleFollow(boolean follow) {
        if (post == null || followBusy) {
            return;
        }
        followBusy = true;
        refreshFollowBadge();
        LiveData<CommunityFollowEntity> liveData = follow
                ? postViewModel.followUser(String.valueOf(post.getUserId()))
                : postViewModel.unfollowUser(String.valueOf(post.getUserId()));
        liveData.observe(this, entity -> {
            followBusy = false;
            liveData.removeObservers(this);
            if (FollowCache.isSuccess(entity)) {
                // The second flag is always false here and the third is the requested direction,
                // so a successful follow stores "followed" and an unfollow stores "not followed".
                FollowCache.update(post.getUserId(), false, follow);
                applyFollowState(FollowCache.getState(post.getUserId()));
            } else {
                Toast.makeText(this, entity != null ? entity.getMsg() : "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            refreshFollowBadge();
        });
    }

    /**
     * Copies the cached state onto the screen: the self flag disables following, and a self author
     * is never shown as followed.
     */
    public final void applyFollowState(FollowCache.FollowState state) {
        if (post == null || state == null) {
            return;
        }
        followDisabled = state.isSelf();
        post.setFollowed(!state.isSelf() && state.isFollowed());
    }

    /**
     * The badge is visible only for another user's post who is not yet followed, and it is
     * disabled while a follow request is running.
     */
    public final void refreshFollowBadge() {
        if (post == null) {
            return;
        }
        followBadge.setVisibility(followDisabled || post.isFollowed() ? View.GONE : View.VISIBLE);
        followBadge.setEnabled(!followBusy);
    }


    /**
     * The body view is always hidden; the post text is shown in the title view instead.
     */
    public final void hidePostContent() {
        postContent.setVisibility(View.GONE);
    }

    /**
     * Counts of 10000 and above use "w" with one decimal and 1000 and above use "k", so 12345
     * gives "1.2w", 1500 gives "1.5k", 999 stays "999" and 9999 rounds to "10.0k".
     */
    public final String formatCount(long count) {
        if (count >= 10000) {
            return String.format("%.1fw", (double) count / 10000);
        } else if (count >= 1000) {
            return String.format("%.1fk", (double) count / 1000);
        }
        return String.valueOf(count);
    }

    /**
     * Empty or null input gives an empty string, which bindData treats as missing text and falls
     * back to the title.
     */
    public final String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Anything between '<' and '>' is removed, so "<p>Hi</p>" becomes "Hi". Entities such as
        // &amp; are left as they are.
        return html.replaceAll("<[^>]+>", "");
    }


    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    /**
     * Starts the title bar fully transparent with no elevation and ties its opacity to the scroll
     * position; nothing happens if either view is missing.
     */
    public final void setupScrollToolbar(NestedScrollView scrollView, View toolbar) {
        if (scrollView == null || toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(0);
        toolbar.setElevation(0f);
        applyToolbarAlpha(0f, toolbar);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onScrollChanged(toolbar, v, scrollX, scrollY, oldScrollX, oldScrollY));
        // Reapplies the transparent state after the first layout pass so the initial look holds
        // once sizes are known.
        toolbar.post(() -> onToolbarPosted(toolbar));
    }

    public final void onScrollChanged(View toolbar, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Opacity follows how far the content has scrolled over the fade distance, clamped to
        // 0..1; with a distance of 660px, a scroll of 330px gives 0.5.
        float fadeDistance = computeTitleOverlap(toolbar);
        float ratio = Math.min(1f, Math.max(0f, (float) scrollY / fadeDistance));
        applyToolbarAlpha(ratio, toolbar);
    }

    public final void onToolbarPosted(View toolbar) {
        applyToolbarAlpha(0f, toolbar);
    }

    // Scroll distance over which the toolbar fades in; falls back to 96dp
    public final float computeTitleOverlap(View toolbar) {
        // Fade distance is the carousel height minus the title bar height, for example 810 − 150 =
        // 660px; if there is no carousel or it is not taller than the bar, 96dp is used, 288px at
        // density 3.
        int imageHeight = imageCarouselLayout == null ? 0 : imageCarouselLayout.getHeight();
        int toolbarHeight = toolbar == null ? 0 : toolbar.getHeight();
        int overlap = imageHeight - toolbarHeight;
        if (overlap <= 0) {
            return Math.round(96 * getResources().getDisplayMetrics().density);
        }
        return overlap;
    }

    public final void applyToolbarAlpha(float ratio, View toolbar) {
        // Background and status bar share one white color whose alpha goes up to 245, so ratio 0.5
        // gives round(122.5) = 123 and the bar never becomes fully opaque.
        int alpha = Math.round(245 * ratio);
        int bgColor = Color.argb(alpha, 255, 255, 255);
        toolbar.setBackgroundColor(bgColor);
        getWindow().setStatusBarColor(bgColor);
        // Elevation grows linearly to 4dp at full opacity.
        toolbar.setElevation(4 * ratio * getResources().getDisplayMetrics().density);
        // The author views are always kept fully opaque and at translation 0, whatever the ratio.
        authorAvatar.setAlpha(1f);
        followBadge.setAlpha(1f);
        authorName.setAlpha(1f);
        float translationX = 0f * getResources().getDisplayMetrics().density;
        authorAvatar.setTranslationX(translationX);
        followBadge.setTranslationX(translationX);
        authorName.setTranslationX(translationX);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows a single community video post full-screen, with a looping ExoPlayer and an overlay for
 * like, collect, share, follow and a comment sheet. initView builds the player and its listeners.
 * initData loads the post into the post field, and bindData fills the overlay and starts playback
 * through playVideo. Each server action is guarded by an in-progress flag, updates post and its
 * counter on a 200 code, and records the new state in PostStateCache. Follow state comes first
 * from FollowCache and is then refreshed from user statistics, from follow requests, and from the
 * author profile screen's result.
 */
package com.renvodex.mi.community.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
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

import app.ui.binding.VideoPostDetailBinding;

import app.community.adapter.CommentAdapter;

import app.community.presenter.FollowCache;
import app.community.presenter.PostStateCache;
import app.community.presenter.PostTextFormatter;
import app.community.presenter.PostTextUtils;
import app.community.presenter.VideoCacheUtils;

import app.community.CommunityViewModel;

import java.util.List;

import app.network.ImageLoadUtils;

import app.wechat.WeChatShareHelper;

/**
 * Registered with ARouter under this path, so other screens can open it by route; the caller is
 * expected to supply a long "postId" extra.
 */
@Route(path = "/extra/videoPostDetail")
public class VideoPostDetailActivity extends ActivityBase<VideoPostDetailBinding> {

    public CommunityViewModel viewModel;
    public UserViewModel networkViewModel;
    /**
     * Read from the intent in initView; 0 means the extra was missing, and initData then closes
     * the screen.
     */
    public long postId;
    /**
     * Null until the detail request succeeds, so each handler that reads it checks for null first;
     * submitComment may later replace it with a fresh copy.
     */
    public CommunityPostDetailEntity.PostVo post;
    /**
     * Set only by applyFollowState from FollowCache; while true, the follow badge and the sheet
     * follow button stay hidden and onFollowClick does nothing.
     */
    public boolean isSelfPost;

    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public ShapeImageView authorAvatar;
    public ImageView followBadge;
    public TextView authorNameView;
    public TextView titleView;
    public TextView descView;
    public LinearLayout bottomInfoLayout;
    public ImageView likeIcon;
    public TextView likeCountView;
    public LinearLayout commentLayout;
    public TextView commentCountView;
    public LinearLayout shareLayout;
    public LinearLayout collectLayout;
    public ImageView collectIcon;
    public TextView collectCountView;

    /**
     * Rebuilt on every showCommentSheet call that finds no visible sheet, so the comment list is
     * loaded again each time the sheet opens.
     */
    public BottomSheetDialog commentSheet;
    public CommentAdapter commentAdapter;
    /**
     * Points at the open sheet's follow button and is cleared when the sheet is dismissed, so
     * refreshFollowButton only updates a visible sheet.
     */
    public TextView sheetFollowButton;

    /**
     * Request code that pairs openAuthorProfile with the result check in onActivityResult.
     */
    public static final int REQUEST_USER_PROFILE = 4101;
    /**
     * Together with PAGE_NUMBER, the comment sheet and reply expansion load only the first page of
     * ten items.
     */
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_NUMBER = 1;

    /**
     * Bound to the main looper, so the progress ticker and the delayed playback retry run on the
     * UI thread and onDestroy can cancel both at once.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable;
    /**
     * These flags block a second tap from sending a duplicate request; each is reset in the
     * response observer whether the call succeeded or not.
     */
    public boolean likeInProgress = false;
    public boolean collectInProgress = false;
    public boolean shareInProgress = false;
    public boolean commentInProgress = false;
    public boolean followInProgress = false;
    /**
     * Mirrors post.isCollected() after bindData and is flipped only after the server confirms a
     * collect toggle.
     */
    public boolean collected = false;
    /**
     * Set only by a tap on the player; playVideo, onResume and the ready-state listener all
     * respect it, so lifecycle resumes never override a pause chosen by the user.
     */
    public boolean pausedByUser = false;
    /**
     * The URL last handed to the player; playVideo compares against it to avoid re-preparing the
     * same media, and onResume uses it to tell whether any video was started.
     */
    public String currentVideoUrl;
    /**
     * Default nickname shown on a locally inserted comment until observeCurrentUser supplies a
     * non-empty one.
     */
    public String userNickName = "我";
    public String userProfilePhoto;
    /**
     * Counts automatic retries after a playback error; showPlayError allows one, and the count is
     * reset when the player reaches STATE_READY or a new video starts with autoPlay.
     */
    public int playRetryCount = 0;

    @Override
    public VideoPostDetailBinding initBinding() {
        return VideoPostDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * With the next three overrides, tells ActivityBase to use a black navigation bar, light
     * status and navigation icons, and immersive mode behind the full-screen player.
     */
    @Override
    public int getNavigationBarColorRes() {
        return android.R.color.black;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean isNavigationBarDarkIcon() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    /**
     * Binds views, reads the post id, and sets up the player and the share handler; the data
     * itself arrives later in initData.
     */
    @Override
    public void initView() {
        // Blocked sessions close the screen before any view or player is created; initData repeats
        // the check so it does nothing in that case.
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        playerView = findViewById(R.id.playerView);
        authorAvatar = findViewById(R.id.ivAuthorAvatar);
        followBadge = findViewById(R.id.ivFollowBadge);
        authorNameView = findViewById(R.id.tvAuthorName);
        titleView = findViewById(R.id.tvPostTitle);
        descView = findViewById(R.id.tvPostDesc);
        bottomInfoLayout = findViewById(R.id.llBottomInfo);
        likeIcon = findViewById(R.id.ivLikeIcon);
        likeCountView = findViewById(R.id.tvLikeCount);
        commentLayout = findViewById(R.id.llComment);
        commentCountView = findViewById(R.id.tvCommentCount);
        shareLayout = findViewById(R.id.llShare);
        collectLayout = findViewById(R.id.llCollect);
        collectIcon = findViewById(R.id.ivCollectIcon);
        collectCountView = findViewById(R.id.tvCollectCount);

        postId = getIntent().getLongExtra("postId", 0L);

        findViewById(R.id.iv_backs).setOnClickListener(v -> finish());

        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        networkViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Buffers at least 15 s and up to 50 s, starts playback after 0.5 s, and needs 1 s after a
        // rebuffer. Allocations are in 64 KiB chunks, and the time thresholds are given priority
        // over the byte-size target.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 64 * 1024)).setBufferDurationsMs(15000, 50000, 500, 1000).setPrioritizeTimeOverSizeThresholds(true).build();
        player = new SimpleExoPlayer.Builder(this).setLoadControl(loadControl).build();
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ONE loops the single video, so the player never reaches an ended state on
        // its own.
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
        playerView.setPlayer(player);
        // A tap toggles playback and records the choice in pausedByUser, which later automatic
        // resumes respect.
        playerView.setOnClickListener(v -> {
            if (player != null) {
                if (player.isPlaying()) {
                    pausedByUser = true;
                    player.pause();
                } else {
                    pausedByUser = false;
                    player.setPlayWhenReady(true);
                    player.play();
                }
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // Drives the progress bar and the retry logic from player events.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == SimpleExoPlayer.STATE_READY) {
                    playRetryCount = 0;
                    // Preparation finishes asynchronously, so playback is re-armed here only if
                    // the user has not paused and the activity is still resumed; otherwise the
                    // video would start in the background.
                    if (!pausedByUser && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        player.setPlayWhenReady(true);
                    }
                } else if (playbackState == SimpleExoPlayer.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // The progress bar is only shown while the ready player is paused
                if (isPlaying) {
                    progressBar.setVisibility(View.GONE);
                    removeProgressCallback();
                } else {
                    // Only a paused, ready player starts the progress ticker; a stall from
                    // buffering or idle leaves it off.
                    if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                        progressBar.setVisibility(View.VISIBLE);
                        startProgressUpdates();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                showPlayError();
            }
        });
        // The comment button toggles the sheet, because showCommentSheet dismisses a sheet that is
        // already showing.
        commentLayout.setOnClickListener(view -> showCommentSheet());
        // The external share opens at once. The share counter is bumped only after the server
        // reports code 200, and the in-progress flag ignores further taps until that response
        // arrives.
        shareLayout.setOnClickListener(v -> {
            if (post == null || shareInProgress) {
                return;
            }
            shareInProgress = true;
            viewModel.sharePost(postId).observe(VideoPostDetailActivity.this, entity -> {
                shareInProgress = false;
                if (entity != null && entity.getCode() == 200) {
                    post.setShareCount(post.getShareCount() + 1);
                    ((TextView) findViewById(R.id.tvShareCount)).setText(formatCount(post.getShareCount()));
                    PostStateCache.rememberDetailState(post);
                }
            });
            // Passes the post type, its id, a title (or the content as fallback), share text and a
            // cover URL, all taken from the loaded post.
            WeChatShareHelper.shareWhenReady(VideoPostDetailActivity.this, "video", String.valueOf(postId), PostTextUtils.detailTitleOrContent(post), PostTextUtils.buildDetailShareText(post), PostTextUtils.coverUrlOfDetail(post));
        });
    }

    /**
     * Starts two independent loads: the signed-in user's profile, used for locally shown comments,
     * and the post detail that drives the whole screen.
     */
    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) {
            return;
        }
        // Covers a missing intent extra, because getLongExtra falls back to 0.
        if (postId == 0L) {
            Toast.makeText(this, "帖子不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        observeCurrentUser();
        viewModel.getPostDetail(postId).observe(this, entity -> {
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                post = entity.getData();
                // Locally cached like, collect and share state is applied to the fresh server copy
                // before binding, so counts changed on other screens stay consistent.
                PostStateCache.applyDetailState(post);
                bindData();
            } else {
                // On a failed response the server message is shown; on a null response a fixed
                // text is shown. The screen stays open either way.
                Toast.makeText(this, entity != null ? entity.getMsg() : "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the overlay from post, attaches click handlers that read post at click time, adds the
     * goods card, and finally starts the video.
     */
    private void bindData() {
        if (post == null) {
            return;
        }
        Glide.with(this).load(post.getUserProfilePhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default).into(authorAvatar);
        authorNameView.setText("@" + post.getUserNickName());
        authorAvatar.setOnClickListener(view -> openAuthorProfile());
        authorNameView.setOnClickListener(view -> openAuthorProfile());
        // Shows the cached follow state right away and then asks the server for the current one.
        loadFollowState();
        followBadge.setOnClickListener(view -> onFollowClick());
        titleView.setText("");
        titleView.setVisibility(View.GONE);
        // The description merges content with hashtags; tapping it opens the comment sheet instead
        // of navigating anywhere else.
        PostTextFormatter.bindExpandableText(descView, getPostText(post), view -> showCommentSheet());
        likeCountView.setText(formatCount(post.getLikeCount()));
        commentCountView.setText(formatCount(post.getCommentCount()));
        ((TextView) findViewById(R.id.tvShareCount)).setText(formatCount(post.getShareCount()));
        // Only the liked case is set explicitly; otherwise the icon keeps its default from the
        // layout.
        if (post.isLiked()) {
            likeIcon.setImageResource(R.drawable.ic_liked);
        }
        // Chooses like or unlike from post.isLiked() at tap time. The icon and counter change only
        // after a 200 response, and an unlike never takes the count below 0.
        likeIcon.setOnClickListener(v -> {
            if (likeInProgress) {
                return;
            }
            likeInProgress = true;
            if (post.isLiked()) {
                viewModel.unlikePost(postId).observe(VideoPostDetailActivity.this, entity -> {
                    likeInProgress = false;
                    if (entity != null && entity.getCode() == 200) {
                        post.setLiked(false);
                        post.setLikeCount(Math.max(0, post.getLikeCount() - 1));
                        likeIcon.setImageResource(R.drawable.ic_video_like);
                        likeCountView.setText(formatCount(post.getLikeCount()));
                        PostStateCache.rememberDetailState(post);
                    }
                });
            } else {
                viewModel.likePost(postId).observe(VideoPostDetailActivity.this, entity -> {
                    likeInProgress = false;
                    if (entity != null && entity.getCode() == 200) {
                        post.setLiked(true);
                        post.setLikeCount(post.getLikeCount() + 1);
                        likeIcon.setImageResource(R.drawable.ic_liked);
                        likeCountView.setText(formatCount(post.getLikeCount()));
                        PostStateCache.rememberDetailState(post);
                    }
                });
            }
        });
        collected = post.isCollected();
        collectCountView.setText(formatCount(post.getCollectCount()));
        if (collected) {
            collectIcon.setImageResource(R.drawable.ic_video_collected);
        }
        // The same collectPost call serves both directions; the local flag is flipped only on
        // success. For example, a count of 5 becomes 6 on collect, and a count of 0 stays 0 on
        // uncollect.
        collectLayout.setOnClickListener(v -> {
            if (collectInProgress) {
                return;
            }
            collectInProgress = true;
            viewModel.collectPost(3, postId).observe(VideoPostDetailActivity.this, entity -> {
                collectInProgress = false;
                if (entity != null && entity.getCode() == 200) {
                    collected = !collected;
                    post.setCollected(collected);
                    collectIcon.setImageResource(collected ? R.drawable.ic_video_collected : R.drawable.ic_video_collect);
                    post.setCollectCount(collected ? post.getCollectCount() + 1 : Math.max(0, post.getCollectCount() - 1));
                    collectCountView.setText(formatCount(post.getCollectCount()));
                    PostStateCache.rememberDetailState(post);
                    Toast.makeText(this, collected ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
                }
            });
        });
        LinearLayout goodsCard = findViewById(R.id.llGoodsCard);
        List<CommunityPostDetailEntity.PostGoodsVo> goods = post.getGoodsList();
        // Only the first linked goods item is shown. The bottom info block is then lifted above
        // the card by 55 dp card + 8 dp gap + 30 dp. At density 3 that is 165 + 24 + 90 = 279 px.
        if (goods != null && !goods.isEmpty()) {
            CommunityPostDetailEntity.PostGoodsVo goodsItem = goods.get(0);
            goodsCard.setVisibility(View.VISIBLE);
            ImageView goodsPic = findViewById(R.id.ivGoodsPic);
            TextView goodsTitle = findViewById(R.id.tvGoodsTitle);
            ImageLoadUtils.loadImage(this, goodsItem.getGoodsPic(), goodsPic);
            goodsTitle.setText(goodsItem.getGoodsName() != null ? goodsItem.getGoodsName() : "");
            goodsCard.setOnClickListener(view -> openGoodsDetail(goodsItem, goodsPic));
            int goodsHeight = (int) (55 * getResources().getDisplayMetrics().density);
            int gap = (int) (8 * getResources().getDisplayMetrics().density);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomInfoLayout.getLayoutParams();
            params.bottomMargin = goodsHeight + gap + (int) (30 * getResources().getDisplayMetrics().density);
            bottomInfoLayout.setLayoutParams(params);
        }
        // Passing autoPlay true resets the retry count for this freshly loaded video.
        playVideo(post.getVideoUrl(), true);
    }

    private void openGoodsDetail(CommunityPostDetailEntity.PostGoodsVo goodsItem, ImageView goodsPic) {
        GoodsNavigator.openGoodsDetail(this, goodsItem.getGoodsId(), goodsPic);
    }

    /**
     * Returns an empty string for a null post, so callers can test the result with
     * TextUtils.isEmpty.
     */
    private String getPostText(CommunityPostDetailEntity.PostVo value) {
        return value == null ? "" : PostTextFormatter.mergeHashtags(value.getContent(), value.getTags(), value.getTagNames());
    }

    /**
     * Abbreviates with one decimal using the default locale, e.g. 12345 gives "1.2w", 1500 gives
     * "1.5k" and 999 stays "999".
     */
    private String formatCount(long count) {
        if (count >= 10000) {
            return String.format("%.1fw", count / 10000.0);
        } else if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        }
        return String.valueOf(count);
    }

    /**
     * Empty URLs and a released player are ignored. autoPlay true marks a new video and clears the
     * retry count, while retryPlayback passes false so its attempt still counts.
     */
    private void playVideo(String url, boolean autoPlay) {
        if (player == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (autoPlay) {
            playRetryCount = 0;
        }
        // The same URL on a player that is not idle is only resumed, not prepared again, so
        // rebinding does not restart the video from the start.
        if (url.equals(currentVideoUrl) && player.getPlaybackState() != SimpleExoPlayer.STATE_IDLE) {
            if (!pausedByUser) {
                player.setPlayWhenReady(true);
                player.play();
            }
            return;
        }
        // A new source is created through VideoCacheUtils and prepared; playback starts only if
        // the user has not paused.
        currentVideoUrl = url;
        MediaSource source = VideoCacheUtils.createMediaSource(this, url);
        player.setMediaSource(source);
        player.prepare();
        if (!pausedByUser) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    private void showPlayError() {
        // Retry once before reporting the failure
        if (player == null || TextUtils.isEmpty(currentVideoUrl) || playRetryCount >= 1) {
            Toast.makeText(this, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first error with a known URL schedules one retry 500 ms later. If a second error
        // comes before the player becomes ready, the toast is shown instead.
        playRetryCount++;
        mainHandler.postDelayed(this::retryPlayback, 500);
    }

    /**
     * Stops and clears the player, then clears currentVideoUrl so playVideo cannot take its
     * same-URL shortcut and must rebuild the media source.
     */
    private void retryPlayback() {
        if (player == null || TextUtils.isEmpty(currentVideoUrl)) {
            return;
        }
        player.stop();
        player.clearMediaItems();
        String url = currentVideoUrl;
        currentVideoUrl = null;
        playVideo(url, false);
    }

    /**
     * Replaces any running ticker with one that updates the bar every 200 ms until
     * removeProgressCallback stops it.
     */
    private void startProgressUpdates() {
        removeProgressCallback();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    // The bar is scaled to thousandths of the duration; for example, 30000 ms into
                    // a 60000 ms video gives 500. Unknown or zero durations skip the update.
                    if (duration > 0) {
                        progressBar.setProgress((int) (position * 1000 / duration));
                    }
                }
                // Reschedules itself even when the player is gone; only removeProgressCallback or
                // onDestroy stops the loop.
                mainHandler.postDelayed(this, 200);
            }
        };
        mainHandler.post(progressRunnable);
    }

    private void removeProgressCallback() {
        if (progressRunnable != null) {
            mainHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    /**
     * Works as a toggle: a visible sheet is dismissed. Otherwise a new sheet is built with author,
     * follow button, goods card, post text and the first page of comments.
     */
    public final void showCommentSheet() {
        if (post == null) {
            return;
        }
        if (commentSheet != null && commentSheet.isShowing()) {
            commentSheet.dismiss();
            return;
        }
        commentSheet = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_video_comment_sheet, null);
        commentSheet.setContentView(contentView);
        commentSheet.setCancelable(true);
        // The bottom sheet view only exists once the dialog is shown. Here it is set to two thirds
        // of the screen height, e.g. 1600 px on a 2400 px screen, and given rounded top corners.
        commentSheet.setOnShowListener(dialogInterface -> {
            View bottomSheet = commentSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
                bottomSheet.setLayoutParams(params);
                float radius = 20 * getResources().getDisplayMetrics().density;
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(0xFFFFFFFF);
                // The corner radii come in x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two top corners are rounded.
                gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                bottomSheet.setBackground(gd);
                if (commentSheet.getWindow() != null) {
                    commentSheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
        });
        RecyclerView commentRecyclerView = contentView.findViewById(R.id.rvSheetCommentList);
        ImageView closeButton = contentView.findViewById(R.id.ivVideoClose);
        View inputButton = contentView.findViewById(R.id.llSheetCommentInput);
        ShapeImageView sheetAuthorAvatar = contentView.findViewById(R.id.ivSheetAuthorAvatar);
        TextView sheetAuthorName = contentView.findViewById(R.id.tvSheetAuthorName);
        TextView sheetFollowTv = contentView.findViewById(R.id.tvSheetFollowBtn);
        TextView sheetCommentTotal = contentView.findViewById(R.id.tvSheetCommentTotal);
        TextView sheetPostContent = contentView.findViewById(R.id.tvSheetPostContent);
        Glide.with(VideoPostDetailActivity.this).load(post.getUserProfilePhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default).into(sheetAuthorAvatar);
        sheetAuthorName.setText(post.getUserNickName());
        View.OnClickListener openAuthor = v -> openAuthorProfile();
        sheetAuthorAvatar.setOnClickListener(openAuthor);
        sheetAuthorName.setOnClickListener(openAuthor);
        // Published so refreshFollowButton can style it now and after later follow changes, until
        // the sheet is dismissed.
        sheetFollowButton = sheetFollowTv;
        refreshFollowButton();
        sheetFollowTv.setOnClickListener(v -> onFollowClick());
        View sheetGoodsCard = contentView.findViewById(R.id.llSheetGoodsCard);
        List<CommunityPostDetailEntity.PostGoodsVo> sheetGoodsList = post.getGoodsList();
        if (sheetGoodsList != null && !sheetGoodsList.isEmpty()) {
            CommunityPostDetailEntity.PostGoodsVo sheetGoodsItem = sheetGoodsList.get(0);
            sheetGoodsCard.setVisibility(View.VISIBLE);
            ShapeImageView sheetGoodsPic = contentView.findViewById(R.id.ivSheetGoodsPic);
            TextView sheetGoodsTitle = contentView.findViewById(R.id.tvSheetGoodsTitle);
            TextView sheetGoodsDesc = contentView.findViewById(R.id.tvSheetGoodsDesc);
            LinearLayout sheetGoodsTags = contentView.findViewById(R.id.llSheetGoodsTags);
            TextView sheetGoodsPrice = contentView.findViewById(R.id.tvSheetGoodsPrice);
            ImageLoadUtils.loadImage(this, sheetGoodsItem.getGoodsPic(), sheetGoodsPic);
            sheetGoodsTitle.setText(sheetGoodsItem.getGoodsName() != null ? sheetGoodsItem.getGoodsName() : "");
            if (sheetGoodsItem.getGoodsBriefIntroduction() != null && !sheetGoodsItem.getGoodsBriefIntroduction().isEmpty()) {
                sheetGoodsDesc.setVisibility(View.VISIBLE);
                sheetGoodsDesc.setText(sheetGoodsItem.getGoodsBriefIntroduction());
            }
            List<String> sheetTags = sheetGoodsItem.getTagList();
            if (sheetTags != null && !sheetTags.isEmpty()) {
                sheetGoodsTags.setVisibility(View.VISIBLE);
                sheetGoodsTags.removeAllViews();
                for (String tag : sheetTags) {
                    TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.item_goods_tag, sheetGoodsTags, false);
                    tagView.setText(tag);
                    sheetGoodsTags.addView(tagView);
                }
            }
            // The price row appears only for a positive price; zero or negative prices stay
            // hidden.
            if (sheetGoodsItem.getGoodsPrice() > 0) {
                sheetGoodsPrice.setVisibility(View.VISIBLE);
                sheetGoodsPrice.setText(PriceFormatter.formatPrice(sheetGoodsItem.getGoodsPrice()));
            }
            sheetGoodsCard.setOnClickListener(view -> GoodsNavigator.openGoodsDetail(VideoPostDetailActivity.this, sheetGoodsItem.getGoodsId(), sheetGoodsPic));
        }
        String postText = getPostText(post);
        if (!TextUtils.isEmpty(postText)) {
            sheetPostContent.setText(PostTextFormatter.highlightHashtags(postText));
            sheetPostContent.setVisibility(View.VISIBLE);
        } else {
            sheetPostContent.setVisibility(View.GONE);
        }
        TextView sheetPostTime = contentView.findViewById(R.id.tvSheetPostTime);
        String createTime = post.getCreateTime();
        // Keeps characters 5 to 9 of the creation time; for a value shaped like yyyy-MM-dd
        // HH:mm:ss this is the MM-dd part. Shorter strings are not shown.
        if (!TextUtils.isEmpty(createTime) && createTime.length() >= 10) {
            sheetPostTime.setText(createTime.substring(5, 10));
            sheetPostTime.setVisibility(View.VISIBLE);
        }
        commentAdapter = new CommentAdapter();
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setAdapter(commentAdapter);
        // With no comments, the total keeps its text from the layout.
        if (post.getCommentCount() > 0) {
            sheetCommentTotal.setText("评论（" + post.getCommentCount() + "）");
        }
        viewModel.getComments(postId, PAGE_NUMBER, PAGE_SIZE).observe(this, entity -> {
            if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
                commentAdapter.setData(entity.getRows());
            }
        });
        // The adapter reports two user actions: expanding replies, which loads the first reply
        // page for that comment, and replying to a comment, which opens the input dialog.
        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onLoadReplies(CommunityCommentEntity.CommentVo comment, int parentPosition) {
                viewModel.getReplies(comment.getId(), 0L, PAGE_NUMBER, PAGE_SIZE).observe(VideoPostDetailActivity.this, replyEntity -> {
                    if (replyEntity != null && replyEntity.getCode() == 200 && replyEntity.getRows() != null) {
                        commentAdapter.expandReplies(parentPosition, replyEntity.getRows(), replyEntity.getTotal());
                    }
                });
            }

            @Override
            public void onCommentReply(CommunityCommentEntity.CommentVo comment) {
                showReplyDialog(comment);
            }
        });
        // The input row writes a top-level comment, so no parent is passed.
        inputButton.setOnClickListener(view -> showReplyDialog(null));
        closeButton.setOnClickListener(view -> commentSheet.dismiss());
        // Dropping the reference stops follow updates from styling a button that is no longer
        // shown.
        commentSheet.setOnDismissListener(dialog -> sheetFollowButton = null);
        commentSheet.show();
    }

    /**
     * Works out which comment the new text answers, then opens a keyboard-focused input dialog
     * whose send button calls submitComment.
     */
    private void showReplyDialog(CommunityCommentEntity.CommentVo parentComment) {
        String hint;
        Long parentCommentId;
        Long replyToCommentId;
        if (parentComment != null) {
            parentCommentId = parentComment.getId();
            // parentCommentId goes to the server, while replyToCommentId picks the row the local
            // copy is inserted under. Replying to level-2 comment 88 whose first-level comment is
            // 12 gives 88 and 12; if that first-level id is not positive, 88 is used for both.
            replyToCommentId = parentComment.getLevel() == 2 ? (parentComment.getReplyFirstCommentId() > 0 ? parentComment.getReplyFirstCommentId() : parentComment.getId()) : parentComment.getId();
            hint = "回复 " + parentComment.getUserNickName();
        } else {
            hint = "说说你的感受";
            parentCommentId = null;
            replyToCommentId = null;
        }
        Dialog inputDialog = new Dialog(this, R.style.InputDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_comment_reply, null);
        inputDialog.setContentView(dialogView);
        inputDialog.setCancelable(true);
        EditText input = dialogView.findViewById(R.id.etReplyInput);
        TextView sendButton = dialogView.findViewById(R.id.tvSend);
        input.setHint(hint);
        input.setSingleLine(false);
        input.setMaxLines(4);
        // Closing the input with nothing typed also closes the comment sheet. A successful send
        // dismisses the dialog while text is still present, so the sheet stays open.
        inputDialog.setOnDismissListener(dialogInterface -> {
            if (TextUtils.isEmpty(input.getText().toString().trim()) && commentSheet != null && commentSheet.isShowing()) {
                commentSheet.dismiss();
            }
        });
        sendButton.setOnClickListener(v -> submitComment(input, inputDialog, parentCommentId, replyToCommentId));
        BottomSheetUtils.showDialogWithKeyboard(inputDialog, input);
    }

    /**
     * Validates the text, sends the create request once, inserts a local copy of the new comment
     * on success, and reloads the post to update the comment counter.
     */
    private void submitComment(EditText input, Dialog inputDialog, Long parentId, Long replyToCommentId) {
        String commentContent = input.getText().toString().trim();
        if (commentContent.isEmpty()) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // A request already in flight swallows further sends, and the dialog stays open for them.
        if (commentInProgress) {
            return;
        }
        commentInProgress = true;
        // Dismissed before the request, with the text still in the field, so the dismiss listener
        // keeps the comment sheet open.
        inputDialog.dismiss();
        CommunityCreateCommentRequest request = new CommunityCreateCommentRequest(postId, commentContent, parentId);
        LiveData<CommunityCreateCommentEntity> commentData = viewModel.createComment(request);
        // Observers are removed after the first result, so a later emission from the same LiveData
        // cannot insert the comment twice.
        commentData.observe(this, entity -> {
            commentData.removeObservers(VideoPostDetailActivity.this);
            commentInProgress = false;
            if (entity != null && entity.getCode() == 200) {
                Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
                CommunityCommentEntity.CommentVo newComment = new CommunityCommentEntity.CommentVo();
                fillLocalComment(newComment, commentContent);
                // A reply goes under its first-level comment in the adapter; anything else is
                // added at the top of the list.
                if (replyToCommentId != null && replyToCommentId > 0 && commentAdapter != null) {
                    int parentPosition = findCommentIndex(replyToCommentId);
                    commentAdapter.addReply(parentPosition, newComment);
                } else if (commentAdapter != null) {
                    commentAdapter.prependComment(newComment);
                }
                // The count shown comes from a fresh server copy of the post, not from a local
                // increment; the follow state is re-checked because post is replaced.
                LiveData<CommunityPostDetailEntity> refreshData = viewModel.getPostDetail(postId);
                refreshData.observe(VideoPostDetailActivity.this, postEntity -> {
                    refreshData.removeObservers(VideoPostDetailActivity.this);
                    if (postEntity != null && postEntity.getCode() == 200 && postEntity.getData() != null) {
                        post = postEntity.getData();
                        commentCountView.setText(formatCount(post.getCommentCount()));
                        loadFollowState();
                    }
                });
            } else {
                Toast.makeText(this, entity != null ? entity.getMsg() : "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills in only what the screen knows locally: the typed text, the current user's name and
     * photo, and a fixed time label.
     */
    private void fillLocalComment(CommunityCommentEntity.CommentVo comment, String content) {
        comment.setContent(content);
        comment.setUserNickName(userNickName);
        comment.setUserProfilePhoto(userProfilePhoto);
        comment.setCreateTime("刚刚");
    }

    /**
     * Searches only the adapter's top-level list by id and returns -1 when nothing matches or no
     * adapter exists.
     */
    private int findCommentIndex(long commentId) {
        if (commentAdapter == null) {
            return -1;
        }
        List<CommunityCommentEntity.CommentVo> comments = commentAdapter.getData();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies the cached follow state at once, then refreshes it from the author's statistics.
     * Authors with ids of 0 or less get no request.
     */
    private void loadFollowState() {
        if (post == null) {
            return;
        }
        long authorUserId = post.getUserId();
        applyFollowState(FollowCache.getState(authorUserId));
        refreshFollowButton();
        if (authorUserId <= 0) {
            return;
        }
        // The cache version is read before the request and handed back to updateIfUnchanged
        // together with the server result.
        final int cachedStatus = FollowCache.getVersion(authorUserId);
        LiveData<UserStatisticsEntity> statisticsLiveData = viewModel.getUserStatistics(String.valueOf(authorUserId));
        statisticsLiveData.observe(this, entity -> {
            statisticsLiveData.removeObservers(VideoPostDetailActivity.this);
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                int followedStatus = entity.getData().getFollowedStatus();
                // Status 0 fills the first flag and status 2 or 3 the second; status 1 sets
                // neither. onActivityResult uses the same mapping.
                FollowCache.updateIfUnchanged(authorUserId, cachedStatus, followedStatus == 0, followedStatus == 2 || followedStatus == 3);
            }
            // post can be replaced while the request runs, so the result is applied only if the
            // screen still shows this author's post.
            if (post != null && post.getUserId() == authorUserId) {
                applyFollowState(FollowCache.getState(authorUserId));
                refreshFollowButton();
            }
        });
    }

    /**
     * A post of the current user is never marked as followed, whatever the cache says.
     */
    private void applyFollowState(FollowCache.FollowState state) {
        if (post == null || state == null) {
            return;
        }
        isSelfPost = state.isSelf();
        post.setFollowed(!state.isSelf() && state.isFollowed());
    }

    /**
     * Styles the overlay badge and, if a comment sheet is open, its follow button from
     * post.isFollowed() and isSelfPost.
     */
    private void refreshFollowButton() {
        if (post == null) {
            return;
        }
        boolean followed = post.isFollowed();
        // The badge only invites following, so it is hidden for own posts and for authors already
        // followed.
        followBadge.setVisibility(!isSelfPost && !followed ? View.VISIBLE : View.GONE);
        if (sheetFollowButton == null) {
            return;
        }
        if (isSelfPost) {
            sheetFollowButton.setVisibility(View.GONE);
            return;
        }
        sheetFollowButton.setVisibility(View.VISIBLE);
        // Disabled while a follow request is pending, which together with followInProgress
        // prevents double taps.
        sheetFollowButton.setEnabled(!followInProgress);
        if (followed) {
            sheetFollowButton.setText("已关注");
            sheetFollowButton.setBackgroundResource(R.drawable.bg_sheet_follow_btn_followed);
            sheetFollowButton.setTextColor(0xFFF02578);
        } else {
            sheetFollowButton.setText("+关注");
            sheetFollowButton.setBackgroundResource(R.drawable.bg_sheet_follow_btn_normal);
            sheetFollowButton.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Following goes straight to requestFollow; unfollowing first asks for confirmation in a
     * dialog.
     */
    private void onFollowClick() {
        if (post == null || isSelfPost || followInProgress) {
            return;
        }
        boolean currentFollowed = post.isFollowed();
        if (currentFollowed) {
            new AlertDialog.Builder(this).setMessage("是否确认取消关注？").setPositiveButton("确认", (dialog, which) -> requestFollow(false)).setNegativeButton("取消", null).show();
            return;
        }
        requestFollow(true);
    }

    /**
     * Marks the request as pending and refreshes the UI so the sheet button is disabled, then
     * sends a follow or unfollow request.
     */
    private void requestFollow(boolean follow) {
        if (post == null || followInProgress) {
            return;
        }
        followInProgress = true;
        refreshFollowButton();
        String userId = String.valueOf(post.getUserId());
        LiveData<CommunityFollowEntity> followLiveData = follow ? viewModel.followUser(userId) : viewModel.unfollowUser(userId);
        followLiveData.observe(this, entity -> {
            followInProgress = false;
            // Only the first result is handled. On success the cache is updated and re-applied; on
            // failure a message is shown. Either way the button is refreshed to re-enable it.
            followLiveData.removeObservers(VideoPostDetailActivity.this);
            if (FollowCache.isSuccess(entity)) {
                FollowCache.update(post.getUserId(), false, follow);
                applyFollowState(FollowCache.getState(post.getUserId()));
            } else {
                Toast.makeText(this, entity != null ? entity.getMsg() : "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            refreshFollowButton();
        });
    }

    /**
     * Opens the author's profile for a result, so a follow change made there can be applied here.
     */
    private void openAuthorProfile() {
        if (post == null) {
            return;
        }
        Intent intent = new Intent(this, CommunityUserProfileActivity.class);
        intent.putExtra("userId", String.valueOf(post.getUserId()));
        intent.putExtra("nickName", post.getUserNickName());
        intent.putExtra("profilePhoto", post.getUserProfilePhoto());
        startActivityForResult(intent, REQUEST_USER_PROFILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_PROFILE && resultCode == RESULT_OK && data != null && post != null) {
            String resultUserId = data.getStringExtra("resultUserId");
            int resultFollowedStatus = data.getIntExtra("resultFollowedStatus", -1);
            // Accepted only for the same author and a status of 0 to 3; the -1 default for a
            // missing extra is rejected.
            if (String.valueOf(post.getUserId()).equals(resultUserId) && resultFollowedStatus >= 0 && resultFollowedStatus <= 3) {
                FollowCache.update(post.getUserId(), resultFollowedStatus == 0, resultFollowedStatus == 2 || resultFollowedStatus == 3);
                applyFollowState(FollowCache.getState(post.getUserId()));
                refreshFollowButton();
            }
        }
    }

    /**
     * Keeps the current user's nickname and photo for comments inserted locally; an empty nickname
     * keeps the previous value.
     */
    private void observeCurrentUser() {
        networkViewModel.loadUserInfo().observe(this, entity -> {
            if (entity == null || entity.getData() == null) {
                return;
            }
            String nickName = entity.getData().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                userNickName = nickName;
            }
            userProfilePhoto = entity.getData().getHeadUrl();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pauses without setting pausedByUser, so onResume starts playback again when the user
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Resumes only after a video URL has been set and only if the user did not pause it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !pausedByUser && !TextUtils.isEmpty(currentVideoUrl)) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    /**
     * Cancels the progress ticker and any pending retry on the handler, then releases the player.
     * Setting it to null makes the null-guarded callbacks do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeProgressCallback();
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

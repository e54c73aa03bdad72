/*
 * Shows a vertically paging short-video feed that opens on the post from the "postId" extra. That
 * post is drawn first from intent extras and then refreshed from the detail request, and related
 * video posts are appended as the user nears the end. One SimpleExoPlayer is moved onto whichever
 * page settles on screen, while a second, idle player prepares the neighbouring video. Like,
 * collect, share, comment and follow actions go through CommunityViewModel and change the post
 * objects in place, and like and collect state is returned through the activity result. Follow
 * state comes from FollowCache and is mirrored onto every post by the same author.
 */
package com.renvodex.mi.community.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;

import androidx.annotation.NonNull;

import binding.ShortVideoFeedBinding;

import app.community.adapter.CommentAdapter;
import app.community.adapter.ShortVideoAdapter;

import app.community.presenter.FollowCache;
import app.community.presenter.PostStateCache;
import app.community.presenter.PostTextFormatter;
import app.community.presenter.PostTextUtils;
import app.community.presenter.VideoCacheUtils;

import app.community.CommunityViewModel;
import app.network.ImageLoadUtils;
import app.wechat.WeChatShareHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频详情信息流页面。
 */
public class ShortVideoFeedActivity extends ActivityBase<ShortVideoFeedBinding> {

    /**
     * Intent extra keys read by buildInitialPost and buildInitialGoods to draw the first page
     * before the detail request returns; without EXTRA_INITIAL_VIDEO_URL no first page is built
     * from extras at all.
     */
    public static final String EXTRA_INITIAL_VIDEO_URL = "initialVideoUrl";
    public static final String EXTRA_INITIAL_COVER_IMAGE = "initialCoverImage";
    public static final String EXTRA_INITIAL_TITLE = "initialTitle";
    public static final String EXTRA_INITIAL_CONTENT = "initialContent";
    public static final String EXTRA_INITIAL_USER_ID = "initialUserId";
    public static final String EXTRA_INITIAL_USER_NAME = "initialUserName";
    public static final String EXTRA_INITIAL_USER_AVATAR = "initialUserAvatar";
    public static final String EXTRA_INITIAL_LIKE_COUNT = "initialLikeCount";
    public static final String EXTRA_INITIAL_COLLECT_COUNT = "initialCollectCount";
    public static final String EXTRA_INITIAL_COMMENT_COUNT = "initialCommentCount";
    public static final String EXTRA_INITIAL_BROWSE_COUNT = "initialBrowseCount";
    public static final String EXTRA_INITIAL_POST_HEAT = "initialPostHeat";
    public static final String EXTRA_INITIAL_SHARE_COUNT = "initialShareCount";
    public static final String EXTRA_INITIAL_LIKED = "initialLiked";
    public static final String EXTRA_INITIAL_COLLECTED = "initialCollected";
    public static final String EXTRA_INITIAL_TAGS = "initialTags";
    public static final String EXTRA_INITIAL_TAG_NAMES = "initialTagNames";
    public static final String EXTRA_INITIAL_GOODS_ID = "initialGoodsId";
    public static final String EXTRA_INITIAL_GOODS_NAME = "initialGoodsName";
    public static final String EXTRA_INITIAL_GOODS_PIC = "initialGoodsPic";
    public static final String EXTRA_INITIAL_GOODS_BRIEF = "initialGoodsBrief";
    public static final String EXTRA_INITIAL_GOODS_PRICE = "initialGoodsPrice";
    public static final String EXTRA_INITIAL_GOODS_ORIGINAL_PRICE = "initialGoodsOriginalPrice";
    /**
     * Result keys written by setResultForPost after each successful like, collect or share, so the
     * caller can update its own copy of that post; each write replaces the earlier result.
     */
    public static final String RESULT_POST_ID = "resultPostId";
    public static final String RESULT_LIKED = "resultLiked";
    public static final String RESULT_LIKE_COUNT = "resultLikeCount";
    public static final String RESULT_COLLECTED = "resultCollected";
    public static final String RESULT_COLLECT_COUNT = "resultCollectCount";
    /**
     * Number of top-level comments requested for the single comment page the sheet loads.
     */
    public static final int COMMENT_PAGE_SIZE = 10;
    /**
     * Page size for fetchVideoPosts; a page returning fewer rows than this ends paging by clearing
     * hasMorePosts.
     */
    public static final int POST_PAGE_SIZE = 10;
    /**
     * First page number for the related-posts request; nextPage starts here and advances by one
     * per non-empty page.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * How many items may remain after the last visible one before maybeLoadMore asks for the next
     * page; with 10 items and item 4 visible, 10 - 1 - 4 = 5 remain, which triggers a load.
     */
    public static final int PRELOAD_THRESHOLD = 5;
    /**
     * Long-to-short side ratio above which a video is zoomed to fill the page instead of fitted;
     * 1920x1080 gives about 1.78 and is zoomed, 1440x1080 gives about 1.33 and is fitted.
     */
    public static final float TALL_VIDEO_RATIO = 1.6f;
    /**
     * Back-off after a failed related-posts request: loadMorePosts ignores calls for this many
     * milliseconds after lastLoadFailureTime.
     */
    public static final long REFRESH_INTERVAL_MS = 1500L;
    /**
     * Upper bound on the 80 ms retries applyPendingScrollPosition makes while waiting for a
     * holder, so it waits roughly 640 ms at most.
     */
    public static final int MAX_SCROLL_RETRY = 8;
    /**
     * Request code for the profile screen; onActivityResult only reads follow results that carry
     * this code.
     */
    public static final int REQUEST_CODE_PROFILE = 4102;

    /**
     * Created in initView; initData and every request helper below call through them.
     */
    public CommunityViewModel communityViewModel;
    public UserViewModel userViewModel;

    /**
     * The feed list and its layout manager; positions used throughout are adapter positions into
     * adapter.getData(), and PagerSnapHelper makes each settled scroll land on one item.
     */
    public ShortVideoAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * player is the only one that renders and is moved between pages by changing which PlayerView
     * it is set on; prefetchPlayer keeps playWhenReady false and only prepares the next likely
     * video. Both are released and nulled in onDestroy, which is why callers check for null.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayer prefetchPlayer;
    /**
     * PlayerView of the page that currently owns player, null until a first page is made current;
     * most view helpers find the cover, overlay and progress bar through its parent, so they act
     * only on the current page.
     */
    public PlayerView currentPlayerView;

    /**
     * Author name and avatar put on locally inserted comments; the default label stays until
     * loadCurrentUser returns a non-empty nickname.
     */
    public String currentUserNickName = "我";
    public String currentUserAvatar;

    /**
     * Post id from the "postId" extra; 0 makes initData show a toast and finish, and related pages
     * filter this id out so the first post is not repeated.
     */
    public long postId;

    /**
     * Height given to each page's status-bar placeholder in bindItem, read once in initView.
     */
    public int statusBarHeight;

    /**
     * currentIndex is the adapter position treated as current; nextPage, loadingPosts and
     * hasMorePosts drive loadMorePosts, with loadingPosts blocking overlapping requests and
     * hasMorePosts cleared by an empty or short page.
     */
    public int currentIndex = 0;
    public int nextPage = FIRST_PAGE;
    public boolean loadingPosts = false;
    public boolean hasMorePosts = true;
    /**
     * Main-thread handler for the progress loop, the delayed reload after a playback error and
     * play runnables; onDestroy clears everything queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable;

    /**
     * Shared by every page, so only one like or unlike request can be in flight across the whole
     * feed; set before the request and cleared in its observer.
     */
    public boolean likeInProgress = false;

    /**
     * currentVideoUrl is the normalized URL loaded into player and lets playVideoUrl skip
     * reloading the same video; lastPreparedUrl is the last URL handed to prefetchPlayer and keeps
     * the same neighbour from being prepared twice.
     */
    public String currentVideoUrl;
    public String lastPreparedUrl;
    /**
     * The open comment sheet, its adapter, and the sheet's follow button and post; the last two
     * are set when the sheet is built and cleared on dismiss, and updateFollowButton does nothing
     * while either is null.
     */
    public BottomSheetDialog commentSheet;
    public CommentAdapter commentAdapter;
    public TextView sheetFollowButton;
    public CommunityPostDetailEntity.PostVo sheetPost;
    /**
     * Request guards, each set before a call and cleared in its observer; followInProgress is
     * shared by the sheet button and the feed badges, so only one follow change runs at a time.
     */
    public boolean collectInProgress = false;
    public boolean shareInProgress = false;
    public boolean commentInProgress = false;
    public boolean followInProgress = false;
    /**
     * User id of the follow change in flight, reset to 0 once the response arrives.
     */
    public long followTargetUserId;
    /**
     * followRequested holds authors whose follow-status request is in flight, so rebinding does
     * not ask twice; followStatusLoaded holds authors already answered, who are not asked again
     * during this activity.
     */
    public final Set<Long> followRequested = new HashSet<>();
    public final Set<Long> followStatusLoaded = new HashSet<>();
    /**
     * userPaused records a pause by tap; automatic resume paths check it, and updateCurrentItem
     * clears it when a different page becomes current. awaitingFirstFrame is set when a new source
     * is loaded so the first rendered frame fades the cover out once.
     */
    public boolean userPaused = false;
    public boolean awaitingFirstFrame = false;
    /**
     * pendingPlayRunnable is the last play runnable made by schedulePlayback; playRetryCount
     * counts automatic reloads after player errors, of which retryPlayback allows one.
     */
    public Runnable pendingPlayRunnable;
    public int playRetryCount = 0;
    /**
     * Time of the last failed related-posts request, or 0 when the last one succeeded or none
     * failed; read by the back-off in loadMorePosts.
     */
    public long lastLoadFailureTime = 0;
    /**
     * Set by any successful like, collect or share; when the detail response for the first post
     * arrives afterwards, its server values are replaced by the local ones so the user's action
     * stays on screen.
     */
    public boolean interactionChanged = false;
    /**
     * pendingScrollPosition is the position applyPendingScrollPosition waits for, NO_POSITION (-1)
     * when none, and scrollRetryCount counts its retries; lastPlayedPosition is the page last made
     * current, used to detect page changes and the scroll direction for prefetching.
     */
    public int pendingScrollPosition = -1;
    public int scrollRetryCount = 0;
    public int lastPlayedPosition = -1;
    /**
     * True while the user drags the seek bar of the current page, which stops the progress loop
     * from moving the thumb under their finger.
     */
    public boolean seeking = false;

    /**
     * Inflates the generated view binding for the feed layout.
     */
    @Override
    public ShortVideoFeedBinding initBinding() {
        return ShortVideoFeedBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds both players, the paging list and their listeners. Returns at once, after finishing,
     * when AccessGuard reports a block; initData makes the same check.
     */
    @Override
    public void initView() {
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        // Status bar height is read before system bars are made edge-to-edge; each page later pads
        // its top by this amount.
        statusBarHeight = getStatusBarHeight();
        setupSystemBars();

        communityViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        postId = getIntent().getLongExtra("postId", 0L);

        // Main player: starts as soon as it is ready and repeats the single video, so a page keeps
        // playing until the user swipes away.
        player = new SimpleExoPlayer.Builder(this)
                .setLoadControl(createLoadControl())
                .build();
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // Second player with its own load control; playWhenReady stays false, so preparing a
        // source on it only buffers.
        prefetchPlayer = new SimpleExoPlayer.Builder(this)
                .setLoadControl(createLoadControl())
                .build();
        prefetchPlayer.setPlayWhenReady(false);
        // Keeps the current page's overlays in step with player; every callback acts on
        // currentPlayerView's page only.
        player.addListener(new Player.Listener() {
            // Shows the current page's progress bar and restarts the 200 ms progress loop whether
            // playback starts or stops; the play overlay appears only when the stop came from a
            // user pause, not from buffering or loading.
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (currentPlayerView == null) {
                    return;
                }
                View parent = (View) currentPlayerView.getParent();
                ProgressBar loading = parent.findViewById(R.id.progressBar);
                if (isPlaying) {
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    setPlayOverlayVisible(false);
                    startProgressUpdates();
                } else {
                    if (player.getPlaybackState() == Player.STATE_READY && loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    if (userPaused) {
                        setPlayOverlayVisible(true);
                    }
                    startProgressUpdates();
                }
            }

            // Fades the cover out on the first rendered frame after a new source, so the cover
            // stays over the surface until video is actually drawn.
            @Override
            public void onRenderedFirstFrame() {
                if (awaitingFirstFrame) {
                    awaitingFirstFrame = false;
                    fadeOutCover();
                }
            }

            // Chooses zoom or fit for the current page from the reported frame size.
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                applyVideoAspect(videoSize.width, videoSize.height);
            }

            // READY clears the error retry budget and restores playWhenReady unless the user
            // paused; BUFFERING shows the current page's progress bar.
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    playRetryCount = 0;
                    if (!userPaused) {
                        player.setPlayWhenReady(true);
                    }
                } else if (state == Player.STATE_BUFFERING && currentPlayerView != null) {
                    View parent = (View) currentPlayerView.getParent();
                    ProgressBar loading = parent.findViewById(R.id.progressBar);
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Every playback error goes through retryPlayback, which reloads once and then gives
            // up with a toast.
            @Override
            public void onPlayerError(PlaybackException error) {
                retryPlayback();
            }
        });

        // Vertical list with no item animations and no over-scroll glow; five off-screen holders
        // are kept, and PagerSnapHelper settles each fling on one page.
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setItemViewCacheSize(5);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        adapter = new ShortVideoAdapter();
        recyclerView.setAdapter(adapter);
        // Page selection happens only when scrolling comes to rest, so swipes in progress never
        // move the player.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            // Only downward scrolls (dy > 0, toward later items) check whether the next page
            // should be loaded.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                maybeLoadMore(lastVisible);
            }
        });
        // When the holder for currentIndex attaches before any PlayerView owns the player, that
        // position is requested again so playback starts as soon as the page exists; a detaching
        // current page pauses playback.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder) {
                    int position = holder.getBindingAdapterPosition();
                    if (position == currentIndex && currentPlayerView == null) {
                        requestScrollTo(currentIndex);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                PlayerView playerView = view.findViewById(R.id.playerView);
                if (playerView != null && playerView == currentPlayerView) {
                    pauseIfPlaying();
                }
            }
        });
        // Insertions and full data changes both go to onAdapterChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onAdapterChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                onAdapterChanged();
            }
        });
    }

    public final void onAdapterChanged() {
    }

    /**
     * Needs postId and the ViewModels from initView. Shows a first page built from intent extras
     * right away when possible, then asks for the post detail; on success the detail replaces or
     * becomes item 0 and related posts start loading, and on failure an extras-built page is kept.
     */
    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) {
            return;
        }
        if (postId == 0L) {
            Toast.makeText(this, "帖子不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loadCurrentUser();
        // buildInitialPost returns null without a video URL, in which case the list stays empty
        // until the detail arrives.
        CommunityPostDetailEntity.PostVo initialPost = buildInitialPost();
        if (initialPost != null) {
            // The extras-built post passes through PostStateCache.applyDetailState before display,
            // as the detail post does later.
            PostStateCache.applyDetailState(initialPost);
            List<CommunityPostDetailEntity.PostVo> initialData = new ArrayList<>();
            initialData.add(initialPost);
            adapter.setData(initialData);
            // requestScrollTo waits for the holder and then makes page 0 current, which attaches
            // the player; refreshHolderLater rebinds it once laid out.
            requestScrollTo(0);
            refreshHolderLater(0);
        }
        communityViewModel.fetchPostDetail(postId, false).observe(this, result -> {
            if (result != null && result.getCode() == 200 && result.getData() != null) {
                CommunityPostDetailEntity.PostVo detail = result.getData();
                // Item 0 is the extras-built post when one was shown; fields missing from the
                // detail are filled from it.
                CommunityPostDetailEntity.PostVo initialData = adapter.getItemCount() > 0
                        ? (CommunityPostDetailEntity.PostVo) adapter.getData().get(0)
                        : null;
                if (initialData != null) {
                    mergePostInfo(detail, initialData);
                    // A like, collect or share made before this response already changed item 0
                    // locally, so those values win over the server's.
                    if (interactionChanged) {
                        detail.setLiked(initialData.isLiked());
                        detail.setLikeCount(initialData.getLikeCount());
                        detail.setCollected(initialData.isCollected());
                        detail.setCollectCount(initialData.getCollectCount());
                        detail.setShareCount(initialData.getShareCount());
                    }
                }
                PostStateCache.applyDetailState(detail);
                // Follow flags are taken from FollowCache rather than from the response.
                FollowCache.FollowState followState = FollowCache.getState(detail.getUserId());
                applyFollowState(detail, followState);
                // When the detail has no goods, the goods built from extras are kept.
                if ((detail.getGoodsList() == null || detail.getGoodsList().isEmpty())
                        && adapter.getItemCount() > 0) {
                    detail.setGoodsList(adapter.getData().get(0).getGoodsList());
                }
                // An empty list means no extras page was shown, so the detail becomes the only
                // item; otherwise item 0 is replaced in place and its laid-out views are redrawn
                // field by field.
                if (adapter.getItemCount() == 0) {
                    List<CommunityPostDetailEntity.PostVo> list = new ArrayList<>();
                    list.add(detail);
                    adapter.setData(list);
                } else {
                    adapter.replaceItem(0, detail);
                    // If the comment sheet is open for this post, it is pointed at the new object
                    // so follow updates reach the sheet.
                    if (sheetPost != null && sheetPost.getId() == detail.getId()) {
                        sheetPost = detail;
                    }
                    bindPostText(0, detail);
                    updateGoodsCard(0, detail);
                    updateLikeCollectViews(0, detail);
                    refreshFollowBadges();
                    updateFollowButton();
                    // The player is restarted only when the detail's video URL differs from the
                    // one already loaded for page 0; clearing currentVideoUrl makes playVideoUrl
                    // load rather than resume.
                    String playableUrl = VideoCacheUtils.normalizeVideoUrl(detail.getVideoUrl());
                    if (currentIndex == 0 && !TextUtils.isEmpty(playableUrl)
                            && !playableUrl.equals(currentVideoUrl)) {
                        currentVideoUrl = null;
                        resetCoverAlpha();
                        playVideoUrl(playableUrl, true);
                    }
                }
                // Related posts start loading only after the detail succeeds, or after it fails
                // with a first page already shown.
                requestScrollTo(0);
                refreshHolderLater(0);
                loadMorePosts();
                return;
            }

            // On failure with no extras page, the screen stays empty apart from a toast.
            Log.w("ShortVideoFeedActivity", "keep initial post after detail refresh failed, postId="
                    + postId + ", code=" + (result == null ? "null" : result.getCode()));
            if (adapter.getItemCount() == 0) {
                Toast.makeText(this, "该视频暂时无法加载", Toast.LENGTH_SHORT).show();
            } else {
                loadMorePosts();
            }
        });
    }

    /**
     * Fetches the next related-posts page for postId and appends it. Calls are dropped while a
     * request runs, after paging ended, or within REFRESH_INTERVAL_MS of a failure: a failure at
     * time t blocks calls until t + 1500 ms.
     */
    public final void loadMorePosts() {
        if (loadingPosts || !hasMorePosts) {
            return;
        }
        if (lastLoadFailureTime > 0
                && System.currentTimeMillis() - lastLoadFailureTime < REFRESH_INTERVAL_MS) {
            return;
        }
        loadingPosts = true;
        communityViewModel.fetchVideoPosts(postId, nextPage, POST_PAGE_SIZE, false).observe(this, result -> {
            loadingPosts = false;
            // An empty page ends paging without advancing nextPage.
            if (result != null && result.getCode() == 200 && result.getRows() != null) {
                lastLoadFailureTime = 0L;
                if (result.getRows().isEmpty()) {
                    hasMorePosts = false;
                    return;
                }
                List<CommunityPostDetailEntity.PostVo> mapped = new ArrayList<>();
                for (CommunityPostListEntity.PostVo item : result.getRows()) {
                    // The opening post is filtered out so it does not appear twice; the short-page
                    // test below still counts the unfiltered rows.
                    if (item.getId() != postId) {
                        mapped.add(toDetailPost(item));
                    }
                }
                adapter.addData(mapped);
                nextPage = nextPage + 1;
                // Rebinds every laid-out holder through bindItem so their listeners point at the
                // updated data.
                refreshVisibleHolders();
                if (result.getRows().size() < POST_PAGE_SIZE) {
                    hasMorePosts = false;
                }
            } else {
                lastLoadFailureTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Attaches all click, follow and seek listeners of one page to the post at position and sizes
     * its insets. It runs again on every refresh of that holder, so each call replaces the
     * previous listeners, and the lambdas capture item and position as they are at this call.
     */
    public final void bindItem(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, int position) {
        CommunityPostDetailEntity.PostVo item = adapter.getData().get(position);
        if (item == null) {
            return;
        }

        TextView descText = findInHolder(holder, R.id.tvPostDesc);
        // Tapping the description opens the comment sheet only when PostTextFormatter reports it
        // expanded.
        descText.setOnClickListener(v -> {
            if (PostTextFormatter.isExpanded(descText)) {
                showCommentSheet(item, position);
            }
        });

        // The placeholder takes the status bar height so page content starts below it in
        // edge-to-edge mode.
        View statusPlaceholder = findInHolder(holder, R.id.vStatusBarPlaceholder);
        if (statusPlaceholder != null) {
            statusPlaceholder.getLayoutParams().height = statusBarHeight;
            statusPlaceholder.setLayoutParams(statusPlaceholder.getLayoutParams());
        }
        applyBottomMargins(holder);

        findInHolder(holder, R.id.ivBack).setOnClickListener(this::onBackClick);

        findInHolder(holder, R.id.ivAuthorAvatar).setOnClickListener(v -> openUserProfile(item));
        ImageView followBadge = findInHolder(holder, R.id.ivFollowBadge);
        followBadge.setOnClickListener(v -> handleFollowBadgeClick(item));

        ImageView likeIcon = findInHolder(holder, R.id.ivLikeIcon);
        TextView likeCount = findInHolder(holder, R.id.tvLikeCount);
        likeIcon.setOnClickListener(v -> toggleLike(item, likeIcon, likeCount, v));

        findInHolder(holder, R.id.llComment).setOnClickListener(v -> showCommentSheet(item, position));

        ImageView collectIcon = findInHolder(holder, R.id.ivCollectIcon);
        TextView collectCount = findInHolder(holder, R.id.tvCollectCount);
        findInHolder(holder, R.id.llCollect).setOnClickListener(v -> toggleCollect(item, collectIcon, collectCount, v));

        TextView shareCount = findInHolder(holder, R.id.tvShareCount);
        findInHolder(holder, R.id.llShare).setOnClickListener(v -> onShareClick(item, shareCount, v));

        // 商品卡片点击
        List<CommunityPostDetailEntity.PostGoodsVo> goodsList = item.getGoodsList();
        // The goods card gets a click listener only when the post has goods; the first goods item
        // is the one opened.
        if (goodsList != null && !goodsList.isEmpty()) {
            ImageView goodsPic = findInHolder(holder, R.id.ivGoodsPic);
            findInHolder(holder, R.id.llGoodsCard).setOnClickListener(v ->
                GoodsNavigator.openGoodsDetail(this, goodsList.get(0).getGoodsId(), goodsPic));
        }

        // Both the video surface and the overlay toggle play and pause of the shared player.
        PlayerView playerView = findInHolder(holder, R.id.playerView);
        playerView.setOnClickListener(v -> togglePlayPause());
        ImageView playOverlay = findInHolder(holder, R.id.ivPlayOverlay);
        playOverlay.setOnClickListener(v -> togglePlayPause());

        // The page's progress view is a SeekBar whose progress is taken as thousandths of the
        // duration: with a 60 000 ms video, dragging to 250 seeks to 15 000 ms. Only the page that
        // owns the player may seek or set the seeking flag.
        SeekBar seekBar = findInHolder(holder, R.id.progressBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null && currentPlayerView == playerView) {
                    long duration = player.getDuration();
                    if (duration > 0) {
                        player.seekTo(duration * progress / 1000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (currentPlayerView == playerView) {
                    seeking = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentPlayerView == playerView) {
                    seeking = false;
                }
            }
        });

        bindFollowBadge(holder, item);
    }

    /**
     * Applies cached follow state to item and sets its badge, then fetches the author's follow
     * status once per author per activity. Authors with id 0 or below, already loaded, or already
     * in flight are skipped. The observer detaches after the first value, marks the author loaded
     * only on success, and refreshes every post by that author either way.
     */
    public final void bindFollowBadge(com.chad.library.adapter.base.viewholder.BaseViewHolder holder,
                                      CommunityPostDetailEntity.PostVo item) {
        ImageView followBadge = findInHolder(holder, R.id.ivFollowBadge);
        long userId = item.getUserId();
        FollowCache.FollowState state = FollowCache.getState(userId);
        applyFollowState(item, state);
        updateFollowBadgeVisibility(followBadge, item);
        if (userId <= 0 || followStatusLoaded.contains(userId)) {
            return;
        }
        if (followRequested.add(userId)) {
            // The FollowCache version is read before the request and passed to updateIfUnchanged
            // along with the new flags.
            int previousFollowedStatus = FollowCache.getVersion(userId);
            LiveData<UserStatisticsEntity> liveData =
                communityViewModel.getUserStatistics(String.valueOf(userId));
            liveData.observe(this, result -> {
                liveData.removeObservers(this);
                followRequested.remove(userId);
                if (result != null && result.getCode() == 200 && result.getData() != null) {
                    // followedStatus 0 is written as not followed and 2 or 3 as both followed; any
                    // other value passes false for both.
                    int followed = result.getData().getFollowedStatus();
                    followStatusLoaded.add(userId);
                    boolean notFollowed = followed == 0;
                    boolean bothFollowed = (followed == 2 || followed == 3);
                    FollowCache.updateIfUnchanged(userId, previousFollowedStatus, notFollowed, bothFollowed);
                }
                refreshFollowState(userId);
            });
        }
    }

    /**
     * Redraws like and collect icons and counts of the page at position from item; does nothing
     * when that page has no holder, as for off-screen positions.
     */
    public final void updateLikeCollectViews(int position, CommunityPostDetailEntity.PostVo item) {
        if (recyclerView == null || item == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder)) {
            return;
        }
        com.chad.library.adapter.base.viewholder.BaseViewHolder baseHolder =
            (com.chad.library.adapter.base.viewholder.BaseViewHolder) holder;
        ImageView likeIcon = findInHolder(baseHolder, R.id.ivLikeIcon);
        TextView likeCount = findInHolder(baseHolder, R.id.tvLikeCount);
        ImageView collectIcon = findInHolder(baseHolder, R.id.ivCollectIcon);
        TextView collectCount = findInHolder(baseHolder, R.id.tvCollectCount);
        likeIcon.setImageResource(item.isLiked() ? R.drawable.ic_liked : R.drawable.ic_video_like);
        likeCount.setText(formatCount(item.getLikeCount()));
        collectIcon.setImageResource(item.isCollected() ? R.drawable.ic_video_collected : R.drawable.ic_video_collect);
        collectCount.setText(formatCount(item.getCollectCount()));
    }

    /**
     * Rebinds the text of the page at position: the title view is always cleared and hidden, and
     * the description carries content plus hashtags as expandable text.
     */
    public final void bindPostText(int position, CommunityPostDetailEntity.PostVo item) {
        if (recyclerView == null || item == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder)) {
            return;
        }
        com.chad.library.adapter.base.viewholder.BaseViewHolder baseHolder =
            (com.chad.library.adapter.base.viewholder.BaseViewHolder) holder;
        TextView titleText = findInHolder(baseHolder, R.id.tvPostTitle);
        TextView descText = findInHolder(baseHolder, R.id.tvPostDesc);
        titleText.setText("");
        titleText.setVisibility(View.GONE);
        PostTextFormatter.bindExpandableText(descText, buildPostText(item), null);
        descText.setOnClickListener(v -> {
            if (PostTextFormatter.isExpanded(descText)) {
                showCommentSheet(item, position);
            }
        });
    }

    /**
     * Shows or hides the goods card of the page at position and moves the bottom info block to
     * clear it. With density 3, no goods puts the block 60 × 3 = 180 px up; goods put it 16 × 3 +
     * 55 × 3 + 8 × 3 = 48 + 165 + 24 = 237 px up.
     */
    public final void updateGoodsCard(int position, CommunityPostDetailEntity.PostVo item) {
        if (recyclerView == null || item == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder)) {
            return;
        }
        com.chad.library.adapter.base.viewholder.BaseViewHolder baseHolder =
            (com.chad.library.adapter.base.viewholder.BaseViewHolder) holder;
        LinearLayout goodsCard = findInHolder(baseHolder, R.id.llGoodsCard);
        LinearLayout bottomInfo = findInHolder(baseHolder, R.id.llBottomInfo);
        List<CommunityPostDetailEntity.PostGoodsVo> goodsList = item.getGoodsList();
        if (goodsList == null || goodsList.isEmpty()) {
            goodsCard.setVisibility(View.GONE);
            // 没有商品卡片时的底部间距
            if (bottomInfo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomInfo.getLayoutParams();
                lp.bottomMargin = (int) (60 * bottomInfo.getResources().getDisplayMetrics().density);
                bottomInfo.setLayoutParams(lp);
            }
            return;
        }
        CommunityPostDetailEntity.PostGoodsVo goods = goodsList.get(0);
        ImageView goodsPic = findInHolder(baseHolder, R.id.ivGoodsPic);
        TextView goodsTitle = findInHolder(baseHolder, R.id.tvGoodsTitle);
        goodsCard.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImage(this, goods.getGoodsPic(), goodsPic);
        goodsTitle.setText(goods.getGoodsName() != null ? goods.getGoodsName() : "");
        goodsCard.setOnClickListener(v -> GoodsNavigator.openGoodsDetail(this, goods.getGoodsId(), goodsPic));

        // 动态调整底部互动区域位置（商品卡片高度 55dp + 8dp 间距）
        int cardHeight = (int) (goodsCard.getResources().getDisplayMetrics().density * 55.0F);
        int cardSpacing = (int) (goodsCard.getResources().getDisplayMetrics().density * 8.0F);
        if (bottomInfo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomInfo.getLayoutParams();
            lp.bottomMargin = (int) (16 * bottomInfo.getResources().getDisplayMetrics().density) + cardHeight
                    + cardSpacing;
            bottomInfo.setLayoutParams(lp);
        }
    }

    /**
     * Pauses or resumes the shared player on tap, recording the choice in userPaused so automatic
     * resumes respect it; does nothing before a page owns the player.
     */
    public final void togglePlayPause() {
        if (player == null || currentPlayerView == null) {
            return;
        }
        if (player.isPlaying()) {
            userPaused = true;
            player.pause();
            setPlayOverlayVisible(true);
        } else {
            userPaused = false;
            player.setPlayWhenReady(true);
            player.play();
            setPlayOverlayVisible(false);
        }
    }

    /**
     * Shows or hides the play icon on the current page only.
     */
    public final void setPlayOverlayVisible(boolean visible) {
        if (currentPlayerView == null) {
            return;
        }
        View parent = (View) currentPlayerView.getParent();
        if (parent == null) {
            return;
        }
        ImageView overlay = parent.findViewById(R.id.ivPlayOverlay);
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The badge is shown only for other users' posts whose author is not followed.
     */
    public final void updateFollowBadgeVisibility(ImageView followBadge,
                                                  CommunityPostDetailEntity.PostVo item) {
        if (followBadge == null || item == null) {
            return;
        }
        boolean showFollow = !item.isSelf() && !item.isFollowed();
        followBadge.setVisibility(showFollow ? View.VISIBLE : View.GONE);
    }

    /**
     * Likes or unlikes according to the post's current flag and changes nothing on screen until
     * the server answers 200; the count then moves by one, never below 0, and the new state goes
     * into the activity result. A failed request only clears likeInProgress.
     */
    private void toggleLike(CommunityPostDetailEntity.PostVo item,
                            ImageView likeIcon,
                            TextView likeCount,
                            View anchorView) {
        if (likeInProgress) {
            return;
        }
        likeInProgress = true;
        long postId = item.getId();
        if (item.isLiked()) {
            communityViewModel.unlikePost(postId).observe(this, res -> {
                likeInProgress = false;
                if (res != null && res.getCode() == 200) {
                    item.setLiked(false);
                    item.setLikeCount(Math.max(0, item.getLikeCount() - 1));
                    likeIcon.setImageResource(R.drawable.ic_video_like);
                    likeCount.setText(formatCount(item.getLikeCount()));
                    interactionChanged = true;
                    setResultForPost(item);
                }
            });
        } else {
            communityViewModel.likePost(postId).observe(this, res -> {
                likeInProgress = false;
                if (res != null && res.getCode() == 200) {
                    item.setLiked(true);
                    item.setLikeCount(item.getLikeCount() + 1);
                    likeIcon.setImageResource(R.drawable.ic_liked);
                    likeCount.setText(formatCount(item.getLikeCount()));
                    interactionChanged = true;
                    setResultForPost(item);
                }
            });
        }
    }

    /**
     * One collectPost call serves both directions; after a 200 reply the new state is the opposite
     * of the local flag, the count moves by one either way, floored at 0, and a toast confirms.
     */
    private void toggleCollect(CommunityPostDetailEntity.PostVo item,
                               ImageView collectIcon,
                               TextView collectCount,
                               View anchorView) {
        if (collectInProgress) {
            return;
        }
        collectInProgress = true;
        communityViewModel.collectPost(3, item.getId()).observe(this, res -> {
            collectInProgress = false;
            if (res != null && res.getCode() == 200) {
                boolean willCollect = !item.isCollected();
                item.setCollected(willCollect);
                collectIcon.setImageResource(willCollect ? R.drawable.ic_video_collected : R.drawable.ic_video_collect);
                item.setCollectCount(willCollect ? item.getCollectCount() + 1 : Math.max(0, item.getCollectCount() - 1));
                collectCount.setText(formatCount(item.getCollectCount()));
                interactionChanged = true;
                setResultForPost(item);
                Toast.makeText(this, willCollect ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the share-count request and the WeChat share together; the counter goes up only on a
     * 200 reply, and while a count request is pending further taps do nothing, including the share
     * itself.
     */
    private void onShareClick(CommunityPostDetailEntity.PostVo item,
                              TextView shareCount,
                              View anchorView) {
        if (shareInProgress) {
            return;
        }
        shareInProgress = true;
        communityViewModel.sharePost(item.getId()).observe(this, res -> {
            shareInProgress = false;
            if (res != null && res.getCode() == 200) {
                item.setShareCount(item.getShareCount() + 1);
                shareCount.setText(formatCount(item.getShareCount()));
                interactionChanged = true;
                setResultForPost(item);
            }
        });
        WeChatShareHelper.shareWhenReady(this, "video", String.valueOf(item.getId()),
            PostTextUtils.detailTitleOrContent(item),
            PostTextUtils.buildDetailShareText(item),
            PostTextUtils.coverUrlOfDetail(item));
    }

    /**
     * Builds a new bottom sheet per call with author row, first goods card, post text, time and
     * the first page of comments; a call while a sheet is showing closes it instead. The sheet's
     * follow button and post are published to fields so follow updates can redraw it, and cleared
     * again on dismiss.
     */
    public final void showCommentSheet(CommunityPostDetailEntity.PostVo item, int position) {
        if (commentSheet != null && commentSheet.isShowing()) {
            commentSheet.dismiss();
            return;
        }
        commentSheet = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_video_comment_sheet, null);
        commentSheet.setContentView(sheetView);
        commentSheet.setCancelable(true);

        // Once shown, the sheet is sized to two thirds of the screen height (a 2400 px screen
        // gives 1600 px) and given a white background rounded only on its top two corners; the
        // window background is made transparent so the rounding shows.
        commentSheet.setOnShowListener(dialog -> {
            View bottomSheet = commentSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
                bottomSheet.setLayoutParams(params);
                float density = getResources().getDisplayMetrics().density;
                float radius = 20 * density;
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.WHITE);
                gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                bottomSheet.setBackground(gd);
                if (commentSheet.getWindow() != null) {
                    commentSheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
        });

        RecyclerView recyclerComments = sheetView.findViewById(R.id.rvSheetCommentList);
        ImageView close = sheetView.findViewById(R.id.ivVideoClose);
        View inputBar = sheetView.findViewById(R.id.llSheetCommentInput);

        // 作者区域
        ShapeImageView avatarView = sheetView.findViewById(R.id.ivSheetAuthorAvatar);
        TextView authorName = sheetView.findViewById(R.id.tvSheetAuthorName);
        TextView followBtn = sheetView.findViewById(R.id.tvSheetFollowBtn);
        TextView commentTotal = sheetView.findViewById(R.id.tvSheetCommentTotal);
        Glide.with(this).load(item.getUserProfilePhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default).into(avatarView);
        authorName.setText(item.getUserNickName());
        // Avatar and name both open the author's profile.
        View.OnClickListener openAuthor = v -> {
            openUserProfile(item);
        };
        avatarView.setOnClickListener(openAuthor);
        authorName.setOnClickListener(openAuthor);
        // These two fields connect the sheet to updateFollowButton and refreshFollowStateByKey.
        sheetFollowButton = followBtn;
        sheetPost = item;
        updateFollowButton();
        followBtn.setOnClickListener(v -> confirmOrFollow());
        // 商品卡片
        View goodsCard = sheetView.findViewById(R.id.llSheetGoodsCard);
        List<CommunityPostDetailEntity.PostGoodsVo> goodsList = item.getGoodsList();
        // Only the first goods item is shown; brief and tags are hidden when empty, and price is
        // hidden unless above 0.
        if (goodsList != null && !goodsList.isEmpty()) {
            CommunityPostDetailEntity.PostGoodsVo goods = goodsList.get(0);
            goodsCard.setVisibility(View.VISIBLE);
            ImageView goodsPic = sheetView.findViewById(R.id.ivSheetGoodsPic);
            TextView goodsTitle = sheetView.findViewById(R.id.tvSheetGoodsTitle);
            TextView goodsDesc = sheetView.findViewById(R.id.tvSheetGoodsDesc);
            LinearLayout goodsTags = sheetView.findViewById(R.id.llSheetGoodsTags);
            TextView goodsPrice = sheetView.findViewById(R.id.tvSheetGoodsPrice);
            ImageLoadUtils.loadImage(this, goods.getGoodsPic(), goodsPic);
            goodsTitle.setText(goods.getGoodsName() != null ? goods.getGoodsName() : "");
            // 简介
            if (goods.getGoodsBriefIntroduction() != null && !goods.getGoodsBriefIntroduction().isEmpty()) {
                goodsDesc.setVisibility(View.VISIBLE);
                goodsDesc.setText(goods.getGoodsBriefIntroduction());
            } else {
                goodsDesc.setVisibility(View.GONE);
            }
            // 标签
            List<String> tags = goods.getTagList();
            if (tags != null && !tags.isEmpty()) {
                goodsTags.setVisibility(View.VISIBLE);
                goodsTags.removeAllViews();
                for (String tag : tags) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_goods_tag, goodsTags, false);
                    tv.setText(tag);
                    goodsTags.addView(tv);
                }
            } else {
                goodsTags.setVisibility(View.GONE);
            }
            // 价格
            if (goods.getGoodsPrice() > 0) {
                goodsPrice.setVisibility(View.VISIBLE);
                goodsPrice.setText(PriceFormatter.format(goods.getGoodsPrice()));
            } else {
                goodsPrice.setVisibility(View.GONE);
            }
            goodsCard.setOnClickListener(v ->
                GoodsNavigator.openGoodsDetail(this, goods.getGoodsId(), goodsPic));
        }

        // 帖子正文
        TextView postContent = sheetView.findViewById(R.id.tvSheetPostContent);
        // Body text is the same content-plus-hashtags string as on the page, shown in full with
        // hashtags highlighted.
        String bodyText = buildPostText(item);
        if (!TextUtils.isEmpty(bodyText)) {
            postContent.setText(PostTextFormatter.highlightHashtags(bodyText));
            postContent.setVisibility(View.VISIBLE);
        } else {
            postContent.setVisibility(View.GONE);
        }

        // 帖子时间
        TextView postTime = sheetView.findViewById(R.id.tvSheetPostTime);
        // Shows characters at indices 5 to 9 of the creation time; shorter or empty strings leave
        // the time view as laid out.
        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime) && createTime.length() >= 10) {
            postTime.setText(createTime.substring(5, 10));
            postTime.setVisibility(View.VISIBLE);
        }

        // 评论列表
        commentAdapter = new CommentAdapter();
        // A fresh CommentAdapter per sheet replaces the field, so reply insertions target the
        // latest sheet.
        recyclerComments.setLayoutManager(new LinearLayoutManager(this));
        recyclerComments.setAdapter(commentAdapter);

        // 显示评论总数
        if (item.getCommentCount() > 0) {
            // The total label is set only for a positive count.
            commentTotal.setText("评论（" + item.getCommentCount() + "）");
        }

        // Loads comment page 1 only; the sheet requests no further pages.
        communityViewModel.getComments(item.getId(), 1, COMMENT_PAGE_SIZE).observe(this, result -> {
            if (result != null && result.getCode() == 200 && result.getRows() != null) {
                commentAdapter.setData(result.getRows());
            }
        });

        // 展开回复的监听
        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            // Expanding a comment fetches its first 10 replies and hands them, with the total, to
            // the adapter at that comment's position.
            @Override
            public void onLoadReplies(CommunityCommentEntity.CommentVo comment, int position) {
                communityViewModel.getReplies(comment.getId(), 0L, 1, 10).observe(
                    ShortVideoFeedActivity.this, result -> {
                        if (result != null && result.getCode() == 200 && result.getRows() != null) {
                            commentAdapter.expandReplies(position, result.getRows(), result.getTotal());
                        }
                    });
            }

            @Override
            public void onCommentReply(CommunityCommentEntity.CommentVo comment) {
                showReplyDialog(item, comment, position);
            }
        });

        // The input bar opens a top-level comment dialog; replying to a comment passes that
        // comment as the target.
        inputBar.setOnClickListener(v -> showReplyDialog(item, null, position));
        close.setOnClickListener(v -> commentSheet.dismiss());

        // Clearing these on dismiss stops follow updates from touching a sheet that is gone.
        commentSheet.setOnDismissListener(dialog -> {
            sheetFollowButton = null;
            sheetPost = null;
        });
        commentSheet.show();
    }

    /**
     * Opens a keyboard dialog that posts a comment on item, or a reply when replyTarget is given.
     * parentId is the comment replied to; topLevelId is the thread it belongs under, taken from
     * replyFirstCommentId for a level-2 target when positive. Replying to level-2 comment 88 whose
     * first comment is 40 gives parentId 88 and topLevelId 40, so the reply is inserted under
     * comment 40.
     */
    public final void showReplyDialog(CommunityPostDetailEntity.PostVo item, CommunityCommentEntity.CommentVo replyTarget, int position) {
        String hint;
        Long parentId;

        Long topLevelId;
        if (replyTarget != null) {
            parentId = replyTarget.getId();
            topLevelId = replyTarget.getLevel() == 2
                ? (replyTarget.getReplyFirstCommentId() > 0 ? replyTarget.getReplyFirstCommentId() : replyTarget.getId())
                : replyTarget.getId();
            hint = "回复 " + replyTarget.getUserNickName();
        } else {
            parentId = null;
            topLevelId = null;
            hint = "说说你的感受";
        }
        android.app.Dialog dialog = new android.app.Dialog(this, R.style.InputDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_comment_reply, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        EditText editText = dialogView.findViewById(R.id.etReplyInput);
        TextView send = dialogView.findViewById(R.id.tvSend);

        editText.setHint(hint);
        // 允许多行输入
        editText.setSingleLine(false);
        editText.setMaxLines(4);

        // Closing the dialog with nothing typed closes the comment sheet too; after a send the
        // text is still present, so the sheet stays open.
        dialog.setOnDismissListener(d -> {
            if (TextUtils.isEmpty(editText.getText().toString().trim())
                    && commentSheet != null && commentSheet.isShowing()) {
                commentSheet.dismiss();
            }
        });

        // Empty text is rejected with a toast and a pending send ignores further taps; the dialog
        // closes before the request starts.
        send.setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(ShortVideoFeedActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (commentInProgress) {
                return;
            }
            commentInProgress = true;
            dialog.dismiss();
            CommunityCreateCommentRequest request = new CommunityCreateCommentRequest(item.getId(), content, parentId);
            LiveData<CommunityCreateCommentEntity> liveData = communityViewModel.createComment(request);
            liveData.observe(this, result -> {
                // The observer removes itself on the first value so this LiveData reports once.
                liveData.removeObservers(ShortVideoFeedActivity.this);
                commentInProgress = false;
                if (result != null && result.getCode() == 200) {
                    Toast.makeText(ShortVideoFeedActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    CommunityCommentEntity.CommentVo newComment = new CommunityCommentEntity.CommentVo();
                    // The response body is not read for the new comment; a local copy carrying the
                    // current user's name and avatar is inserted instead.
                    fillLocalComment(newComment, content);
                    // 追加到本地列表
                    if (topLevelId != null && topLevelId > 0 && commentAdapter != null) {
                        // 回复：追加到对应顶级评论下
                        int topPos = findCommentPosition(topLevelId);
                        // findCommentPosition returns -1 when the thread is not among the loaded
                        // comments.
                        commentAdapter.addReply(topPos, newComment);
                    } else if (commentAdapter != null) {
                        commentAdapter.prependComment(newComment);
                    }
                    // The post's comment count grows by one and the page's counter is redrawn if
                    // its holder is laid out.
                    item.setCommentCount(item.getCommentCount() + 1);
                    RecyclerView rv = findViewById(R.id.recyclerView);
                    RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
                    if (vh instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder) {
                        ((com.chad.library.adapter.base.viewholder.BaseViewHolder) vh).setText(
                            R.id.tvCommentCount, formatCount(item.getCommentCount()));
                    }
                } else {
                    Toast.makeText(ShortVideoFeedActivity.this, result != null ? result.getMsg() : "评论失败", Toast.LENGTH_SHORT).show();
                }
            });
        });

        BottomSheetUtils.showDialogWithKeyboard(dialog, editText);
    }

    /**
     * Fills a locally built comment; its time is a fixed label rather than a timestamp.
     */
    private void fillLocalComment(CommunityCommentEntity.CommentVo comment, String content) {
        comment.setContent(content);
        comment.setUserNickName(currentUserNickName);
        comment.setUserProfilePhoto(currentUserAvatar);
        comment.setCreateTime("刚刚");
    }

    /**
     * Linear search of the loaded top-level comments by id, returning the index or -1.
     */
    private int findCommentPosition(long commentId) {
        if (commentAdapter == null) {
            return -1;
        }
        List<CommunityCommentEntity.CommentVo> data = commentAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    // ========== 关注功能：关注按钮 + 确认弹窗 ==========

    public final void updateFollowButton() {
        // Redraws the sheet's follow button from sheetPost: hidden for the user's own post,
        // disabled while any follow change runs, and styled as followed or not.
        if (sheetFollowButton == null || sheetPost == null) {
            return;
        }
        if (sheetPost.isSelf()) {
            sheetFollowButton.setVisibility(View.GONE);
        } else {
            boolean service = sheetPost.isFollowed();
            sheetFollowButton.setVisibility(View.VISIBLE);
            sheetFollowButton.setEnabled(!followInProgress);
            sheetFollowButton.setText(service ? "已关注" : "+关注");
            sheetFollowButton.setBackgroundResource(service ? R.drawable.bg_sheet_follow_btn_followed : R.drawable
                    .bg_sheet_follow_btn_normal);
            sheetFollowButton.setTextColor(service ? Color.parseColor("#F02578") : Color.WHITE);
        }
    }

    /**
     * Long-id form of refreshFollowStateByKey.
     */
    public final void refreshFollowState(long userId) {
        refreshFollowStateByKey(String.valueOf(userId));
    }

    /**
     * Copies FollowCache's state for userId onto every post whose author id, as a string, equals
     * the key, then redraws badges and the sheet button; nothing happens when the cache has no
     * entry. The string key lets profile-screen results, which arrive as strings, use the same
     * path.
     */
    public final void refreshFollowStateByKey(String userId) {
        FollowCache.FollowState latest = FollowCache.getState(userId);
        if (latest == null) {
            return;
        }
        for (CommunityPostDetailEntity.PostVo item : adapter.getData()) {
            if (item != null && String.valueOf(item.getUserId()).equals(userId)) {
                applyFollowState(item, latest);
            }
        }
        refreshFollowBadges();
        updateFollowButton();
    }

    /**
     * Opens the author's profile for a result; onActivityResult reads the returned follow status.
     */
    public final void openUserProfile(CommunityPostDetailEntity.PostVo item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, CommunityUserProfileActivity.class);
        intent.putExtra("userId", String.valueOf(item.getUserId()));
        intent.putExtra("nickName", item.getUserNickName());
        intent.putExtra("profilePhoto", item.getUserProfilePhoto());
        startActivityForResult(intent, REQUEST_CODE_PROFILE);
    }

    /**
     * Unfollowing from the sheet asks for confirmation first, while following goes straight to the
     * request; no open sheet, an own post or a running follow change make it do nothing.
     */
    public final void confirmOrFollow() {
        if (sheetPost == null || sheetPost.isSelf() || followInProgress) {
            return;
        }
        if (sheetPost.isFollowed()) {
            new android.app.AlertDialog.Builder(this)
                .setMessage("是否确认取消关注？")
                .setPositiveButton("确认", (dialog, which) -> requestSheetFollowChange(false))
                .setNegativeButton("取消", null)
                .show();
        } else {
            requestSheetFollowChange(true);
        }
    }

    /**
     * Follows or unfollows the sheet's author. The target post is captured before the request, so
     * the result applies to that author even if the sheet changes or closes meanwhile; the button
     * is disabled during the request and redrawn after. Failures show the server message or a
     * default toast.
     */
    public final void requestSheetFollowChange(boolean follow) {
        CommunityPostDetailEntity.PostVo target = sheetPost;
        if (target == null || followInProgress) {
            return;
        }
        followInProgress = true;
        long userId = target.getUserId();
        followTargetUserId = userId;
        updateFollowButton();
        LiveData<CommunityFollowEntity> liveData = follow
            ? communityViewModel.followUser(String.valueOf(userId))
            : communityViewModel.unfollowUser(String.valueOf(userId));
        liveData.observe(this, result -> {
            followInProgress = false;
            followTargetUserId = 0L;
            liveData.removeObservers(this);
            if (FollowCache.isSuccess(result)) {
                FollowCache.update(target.getUserId(), false, follow);
                refreshFollowState(target.getUserId());
            } else {
                Toast.makeText(this,
                    result != null ? result.getMsg() : "操作失败，请稍后重试",
                    Toast.LENGTH_SHORT).show();
            }
            updateFollowButton();
        });
    }

    // ========== 关注功能：信息流角标 ==========

    public final void handleFollowBadgeClick(CommunityPostDetailEntity.PostVo item) {
        // Badge counterpart of confirmOrFollow for a feed item; items without a positive author id
        // are ignored.
        if (item == null || item.isSelf() || followInProgress) {
            return;
        }
        if (item.getUserId() <= 0) {
            return;
        }
        if (item.isFollowed()) {
            new android.app.AlertDialog.Builder(this)
                .setMessage("是否确认取消关注？")
                .setPositiveButton("确认", (dialog, which) -> requestFollowChange(item, false))
                .setNegativeButton("取消", null)
                .show();
        } else {
            requestFollowChange(item, true);
        }
    }

    /**
     * Same flow as requestSheetFollowChange for a feed item, sharing the followInProgress guard;
     * on success every post by the author is refreshed, which also redraws an open sheet for that
     * author.
     */
    public final void requestFollowChange(CommunityPostDetailEntity.PostVo item, boolean follow) {
        long userId = item.getUserId();
        if (followInProgress || userId <= 0) {
            return;
        }
        followInProgress = true;
        followTargetUserId = userId;
        LiveData<CommunityFollowEntity> liveData = follow
            ? communityViewModel.followUser(String.valueOf(userId))
            : communityViewModel.unfollowUser(String.valueOf(userId));
        liveData.observe(this, result -> {
            followInProgress = false;
            followTargetUserId = 0L;
            liveData.removeObservers(this);
            if (FollowCache.isSuccess(result)) {
                FollowCache.update(userId, false, follow);
                refreshFollowState(userId);
            } else {
                Toast.makeText(this,
                    result != null ? result.getMsg() : "操作失败，请稍后重试",
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs a self-reposting loop every 200 ms that writes the current position, in thousandths of
     * the duration, to the current page's progress bar: 15 000 ms of 60 000 ms gives 250. Any
     * earlier loop is stopped first so only one runs; the write is skipped while seeking or before
     * the duration is known.
     */
    public final void startProgressUpdates() {
        stopProgressUpdates();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null && currentPlayerView != null) {
                    View parent = (View) currentPlayerView.getParent();
                    ProgressBar progressBar = parent.findViewById(R.id.progressBar);
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    if (duration > 0 && progressBar != null && !seeking) {
                        progressBar.setProgress((int)(position * 1000 / duration));
                    }
                }
                mainHandler.postDelayed(this, 200);
            }
        };
        mainHandler.post(progressRunnable);
    }

    /**
     * Removes the queued loop runnable; does nothing when no loop runs.
     */
    public final void stopProgressUpdates() {
        if (progressRunnable != null) {
            mainHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    /**
     * Prefetches the neighbour in the scroll direction: moving from 3 to 4, or a first page with
     * lastIndex -1, prefetches the next item (5 here), while moving from 4 to 3 prefetches 2.
     */
    public final void prefetchAdjacent(int currentIndex, int lastIndex) {
        boolean movingForward = lastIndex == -1 || currentIndex >= lastIndex;
        int target = movingForward ? currentIndex + 1 : currentIndex - 1;
        prefetchVideoAt(target);
    }

    /**
     * Prepares the video at position on prefetchPlayer without playing it. Out-of-range positions,
     * items without a video, the URL now playing and the URL last prepared are skipped; otherwise
     * the previous prefetch is stopped and replaced.
     */
    public final void prefetchVideoAt(int position) {
        if (prefetchPlayer == null) {
            return;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        CommunityPostDetailEntity.PostVo item = adapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getVideoUrl())) {
            return;
        }
        String url = VideoCacheUtils.normalizeVideoUrl(item.getVideoUrl());
        if (TextUtils.isEmpty(url) || url.equals(currentVideoUrl) || url.equals(lastPreparedUrl)) {
            return;
        }
        lastPreparedUrl = url;
        prefetchPlayer.stop();
        prefetchPlayer.clearMediaItems();
        MediaSource source = VideoCacheUtils.createMediaSource(this, url);
        prefetchPlayer.setMediaSource(source);
        prefetchPlayer.prepare();
    }

    /**
     * Zooms videos whose long-to-short side ratio exceeds TALL_VIDEO_RATIO and fits the rest, and
     * sets the cover's scale type to match so cover and video frame line up; non-positive sizes
     * are ignored.
     */
    public final void applyVideoAspect(int width, int height) {
        if (currentPlayerView == null || width <= 0 || height <= 0) {
            return;
        }
        float longSide = Math.max(width, height);
        float shortSide = Math.min(width, height);
        boolean isTall = shortSide > 0 && longSide / shortSide > TALL_VIDEO_RATIO;
        currentPlayerView.setResizeMode(isTall ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        applyCoverScaleType(isTall ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Sets the scale type of the cover on the current page only.
     */
    public final void applyCoverScaleType(ImageView.ScaleType scaleType) {
        if (currentPlayerView == null) {
            return;
        }
        View parent = (View) currentPlayerView.getParent();
        if (parent == null) {
            return;
        }
        ImageView cover = parent.findViewById(R.id.ivCover);
        if (cover != null) {
            cover.setScaleType(scaleType);
        }
    }

    /**
     * Warms Glide's disk cache with the covers just above and below position.
     */
    public final void preloadCovers(int position) {
        preloadCover(position - 1);
        preloadCover(position + 1);
    }

    /**
     * Out-of-range positions and items without a cover are skipped.
     */
    public final void preloadCover(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        CommunityPostDetailEntity.PostVo item = adapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getCoverImage())) {
            return;
        }
        Glide.with(this)
            .load(item.getCoverImage())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload();
    }

    /**
     * Makes the fully visible page current after a scroll settles, falling back to currentIndex
     * when none is fully visible. A page change clears userPaused and hides the overlay; then
     * load-more is checked and the holder rebound. If that page already owns the player, playback
     * resumes unless paused by the user; otherwise the player moves to the new PlayerView, the
     * cover is reset and the page's video starts.
     */
    public final void updateCurrentItem() {
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) {
            firstVisible = currentIndex;
        }
        if (firstVisible == RecyclerView.NO_POSITION) {
            return;
        }
        // Saved before overwriting, so prefetchAdjacent can tell the scroll direction.
        int previousPosition = lastPlayedPosition;
        boolean positionChanged = firstVisible != lastPlayedPosition;
        if (positionChanged) {
            userPaused = false;
            setPlayOverlayVisible(false);
        }
        currentIndex = firstVisible;
        lastPlayedPosition = firstVisible;
        maybeLoadMore(firstVisible);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
        if (!(holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder)) {
            return;
        }
        com.chad.library.adapter.base.viewholder.BaseViewHolder baseHolder =
            (com.chad.library.adapter.base.viewholder.BaseViewHolder) holder;
        refreshHolderAt(currentIndex);
        PlayerView playerView = findInHolder(baseHolder, R.id.playerView);
        if (playerView == currentPlayerView) {
            if (player != null && !player.isPlaying() && !userPaused) {
                player.setPlayWhenReady(true);
                player.play();
            }
            if (!userPaused) {
                setPlayOverlayVisible(false);
            }
            return;
        }
        // Detaching from the old view first keeps the player on a single PlayerView at a time.
        if (currentPlayerView != null) {
            currentPlayerView.setPlayer(null);
        }
        currentPlayerView = playerView;
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        resetCoverAlpha();
        currentPlayerView.setPlayer(player);

        CommunityPostDetailEntity.PostVo item = adapter.getData().get(currentIndex);
        if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {
            playVideoUrl(item.getVideoUrl(), true);
            prefetchAdjacent(currentIndex, previousPosition);
            preloadCovers(currentIndex);
        }
    }

    /**
     * Plays url on the shared player. The same normalized URL with a player that is not idle only
     * resumes, so returning to a page does not restart loading; a different URL is loaded,
     * prepared and marked awaitingFirstFrame. resetOnChange true restores the single error retry;
     * reloadCurrentVideo passes false so a failing video is retried only once.
     */
    public final void playVideoUrl(String url, boolean resetOnChange) {
        if (player == null || TextUtils.isEmpty(url)) {
            return;
        }
        String normalized = VideoCacheUtils.normalizeVideoUrl(url);
        if (TextUtils.isEmpty(normalized)) {
            return;
        }
        if (resetOnChange) {
            playRetryCount = 0;
        }
        if (normalized.equals(currentVideoUrl) && player.getPlaybackState() != Player.STATE_IDLE) {
            if (!userPaused) {
                player.setPlayWhenReady(true);
                schedulePlayback();
            }
            return;
        }
        currentVideoUrl = normalized;
        awaitingFirstFrame = true;
        player.setMediaSource(VideoCacheUtils.createMediaSource(this, normalized));
        player.prepare();
        if (!userPaused) {
            player.setPlayWhenReady(true);
            schedulePlayback();
        }
    }

    /**
     * Resumes unless the user paused.
     */
    private void resumePlayback() {
        if (player == null) {
            return;
        }
        if (!userPaused) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    /**
     * Pauses only when actually playing; used when the current page leaves the window.
     */
    public final void pauseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 首帧渲染后淡出封面图。
     */
    public final void fadeOutCover() {
        // Fades the current page's cover over 120 ms. The end action hides it only if that page is
        // still current and restores alpha to 1 either way, so a reused cover starts opaque; when
        // the cover is already hidden only the progress bar is shown.
        if (currentPlayerView == null) {
            return;
        }
        PlayerView playerView = currentPlayerView;
        View parent = (View) playerView.getParent();
        ImageView cover = parent.findViewById(R.id.ivCover);
        ProgressBar progressBar = parent.findViewById(R.id.progressBar);
        if (cover == null || cover.getVisibility() != View.VISIBLE) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        cover.animate().cancel();
        cover.animate()
            .alpha(0f)
            .setDuration(120)
            .withEndAction(() -> {
                if (currentPlayerView == playerView) {
                    cover.setVisibility(View.GONE);
                }
                cover.setAlpha(1f);
            })
            .start();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the current page's cover opaque and visible again, cancelling any fade in progress,
     * before a new video is attached.
     */
    public final void resetCoverAlpha() {
        if (currentPlayerView == null) {
            return;
        }
        View parent = (View) currentPlayerView.getParent();
        ImageView cover = parent.findViewById(R.id.ivCover);
        if (cover != null) {
            cover.animate().cancel();
            cover.setAlpha(1f);
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels any earlier play runnable still queued on mainHandler, then runs resumePlayback
     * immediately on the calling thread.
     */
    public final void schedulePlayback() {
        if (pendingPlayRunnable != null) {
            mainHandler.removeCallbacks(pendingPlayRunnable);
        }
        pendingPlayRunnable = () -> resumePlayback();
        pendingPlayRunnable.run();
    }

    /**
     * Handles player errors: the first error after a reset schedules reloadCurrentVideo after 500
     * ms, the next one only shows a toast. playRetryCount returns to 0 on READY or when a new
     * video starts with resetOnChange.
     */
    public final void retryPlayback() {
        if (player == null || TextUtils.isEmpty(currentVideoUrl)) {
            Toast.makeText(this, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (playRetryCount < 1) {
            playRetryCount = playRetryCount + 1;
            mainHandler.postDelayed(this::reloadCurrentVideo, 500);
            return;
        }
        Toast.makeText(this, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the current URL from scratch; clearing currentVideoUrl first keeps playVideoUrl from
     * treating it as the same video.
     */
    private void reloadCurrentVideo() {
        if (player == null || TextUtils.isEmpty(currentVideoUrl)) {
            return;
        }
        player.stop();
        player.clearMediaItems();
        String url = currentVideoUrl;
        currentVideoUrl = null;
        playVideoUrl(url, false);
    }

    /**
     * Applies a follow status returned by the profile screen: 0 is written as not followed, 2 or 3
     * as both followed, and a missing user id or a value outside 0 to 3 is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PROFILE && resultCode == RESULT_OK && data != null) {
            String userId = data.getStringExtra("resultUserId");
            int followedStatus = data.getIntExtra("resultFollowedStatus", -1);
            if (!TextUtils.isEmpty(userId) && followedStatus >= 0 && followedStatus <= 3) {
                FollowCache.update(userId,
                    followedStatus == 0,
                    followedStatus == 2 || followedStatus == 3);
                refreshFollowStateByKey(userId);
            }
        }
    }

    /**
     * Stops the progress loop, drops every queued runnable including a pending reload, releases
     * both players and closes the comment sheet; nulling the players turns later player calls into
     * no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressUpdates();
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (prefetchPlayer != null) {
            prefetchPlayer.release();
            prefetchPlayer = null;
        }
        if (commentSheet != null) {
            commentSheet.dismiss();
            commentSheet = null;
        }
    }

    /**
     * Pauses playback when the activity leaves the foreground, without touching userPaused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Follow state may have changed while away, so every post is re-read from FollowCache;
     * playback resumes only if a video is loaded and the user had not paused it.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFollowStates();
        if (player != null && !userPaused && !TextUtils.isEmpty(currentVideoUrl)) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    /**
     * Builds the first post from intent extras so a page can show before the detail request
     * returns; without a video URL it returns null. Missing numbers default to 0 and flags to
     * false, and postType is set to 2.
     */
    public final CommunityPostDetailEntity.PostVo buildInitialPost() {
        String videoUrl = getIntent().getStringExtra(EXTRA_INITIAL_VIDEO_URL);
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        CommunityPostDetailEntity.PostVo item = new CommunityPostDetailEntity.PostVo();
        item.setId(postId);
        item.setPostType(2);
        item.setVideoUrl(videoUrl);
        item.setCoverImage(getIntent().getStringExtra(EXTRA_INITIAL_COVER_IMAGE));
        item.setTitle(getIntent().getStringExtra(EXTRA_INITIAL_TITLE));
        item.setContent(getIntent().getStringExtra(EXTRA_INITIAL_CONTENT));
        item.setUserId(getIntent().getLongExtra(EXTRA_INITIAL_USER_ID, 0L));
        item.setUserNickName(getIntent().getStringExtra(EXTRA_INITIAL_USER_NAME));
        item.setUserProfilePhoto(getIntent().getStringExtra(EXTRA_INITIAL_USER_AVATAR));
        item.setLikeCount(getIntent().getLongExtra(EXTRA_INITIAL_LIKE_COUNT, 0L));
        item.setCollectCount(getIntent().getLongExtra(EXTRA_INITIAL_COLLECT_COUNT, 0L));
        item.setCommentCount(getIntent().getLongExtra(EXTRA_INITIAL_COMMENT_COUNT, 0L));
        item.setBrowseCount(getIntent().getLongExtra(EXTRA_INITIAL_BROWSE_COUNT, 0L));
        item.setPostHeat(getIntent().getLongExtra(EXTRA_INITIAL_POST_HEAT, 0L));
        item.setShareCount(getIntent().getLongExtra(EXTRA_INITIAL_SHARE_COUNT, 0L));
        item.setLiked(getIntent().getBooleanExtra(EXTRA_INITIAL_LIKED, false));
        item.setCollected(getIntent().getBooleanExtra(EXTRA_INITIAL_COLLECTED, false));
        item.setTags(getIntent().getStringArrayListExtra(EXTRA_INITIAL_TAGS));
        item.setTagNames(getIntent().getStringExtra(EXTRA_INITIAL_TAG_NAMES));
        CommunityPostDetailEntity.PostGoodsVo initialGoods = buildInitialGoods();
        if (initialGoods != null) {
            List<CommunityPostDetailEntity.PostGoodsVo> goodsList = new ArrayList<>();
            goodsList.add(initialGoods);
            item.setGoodsList(goodsList);
        }
        return item;
    }

    /**
     * Builds the single goods entry from extras; a goods id of 0 or below means none.
     */
    public final CommunityPostDetailEntity.PostGoodsVo buildInitialGoods() {
        long goodsId = getIntent().getLongExtra(EXTRA_INITIAL_GOODS_ID, 0L);
        if (goodsId <= 0L) {
            return null;
        }
        CommunityPostDetailEntity.PostGoodsVo goods = new CommunityPostDetailEntity.PostGoodsVo();
        goods.setPostId(postId);
        goods.setGoodsId(goodsId);
        goods.setGoodsName(getIntent().getStringExtra(EXTRA_INITIAL_GOODS_NAME));
        goods.setGoodsPic(getIntent().getStringExtra(EXTRA_INITIAL_GOODS_PIC));
        goods.setGoodsBriefIntroduction(getIntent().getStringExtra(EXTRA_INITIAL_GOODS_BRIEF));
        goods.setGoodsPrice(getIntent().getDoubleExtra(EXTRA_INITIAL_GOODS_PRICE, 0D));
        goods.setGoodsOriginalPrice(getIntent().getDoubleExtra(EXTRA_INITIAL_GOODS_ORIGINAL_PRICE, 0D));
        return goods;
    }

    /**
     * Fills blanks in target from source: strings count as blank when null or empty, userId when
     * 0. Tags are unioned in target order, skipping nulls and duplicates, so target [a, b] and
     * source [b, c] give [a, b, c]. Counts and flags are left alone.
     */
    public final void mergePostInfo(CommunityPostDetailEntity.PostVo target,
                                    CommunityPostDetailEntity.PostVo source) {
        if (target == null || source == null) {
            return;
        }
        if (TextUtils.isEmpty(target.getVideoUrl())) {
            target.setVideoUrl(source.getVideoUrl());
        }
        if (TextUtils.isEmpty(target.getCoverImage())) {
            target.setCoverImage(source.getCoverImage());
        }
        if (TextUtils.isEmpty(target.getTitle())) {
            target.setTitle(source.getTitle());
        }
        if (TextUtils.isEmpty(target.getContent())) {
            target.setContent(source.getContent());
        }
        if (target.getUserId() == 0) {
            target.setUserId(source.getUserId());
        }
        if (TextUtils.isEmpty(target.getUserNickName())) {
            target.setUserNickName(source.getUserNickName());
        }
        if (TextUtils.isEmpty(target.getUserProfilePhoto())) {
            target.setUserProfilePhoto(source.getUserProfilePhoto());
        }
        if (target.getTags() == null || target.getTags().isEmpty()) {
            target.setTags(source.getTags());
        } else if (source.getTags() != null && !source.getTags().isEmpty()) {
            List<String> merged = new ArrayList<>(target.getTags());
            for (String tag : source.getTags()) {
                if (tag != null && !merged.contains(tag)) {
                    merged.add(tag);
                }
            }
            target.setTags(merged);
        }
        if (TextUtils.isEmpty(target.getTagNames())) {
            target.setTagNames(source.getTagNames());
        }
        if (target.getGoodsList() == null || target.getGoodsList().isEmpty()) {
            target.setGoodsList(source.getGoodsList());
        }
    }

    // 根据导航栏高度调整底部 margin
    public final void applyBottomMargins(com.chad.library.adapter.base.viewholder.BaseViewHolder holder) {
        // Lifts the goods card and progress bar above the navigation bar. dm is density rounded to
        // a whole number, so density 2.75 gives 3, the card gets 48 px plus the bar height and the
        // progress bar 6 px plus it.
        int navHeight = getRealNavigationBarHeight();
        int dm = (int) (getResources().getDisplayMetrics().density + 0.5f);
        // llGoodsCard: 16dp 加导航栏高度
        int goodsPaddingBase = dm * 16;
        // progressBar: 2dp 加导航栏高度
        int progressMarginBase = dm * 2;
        View goodsCard = findInHolder(holder, R.id.llGoodsCard);
        if (goodsCard != null && goodsCard.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) goodsCard.getLayoutParams();
            lp.bottomMargin = goodsPaddingBase + navHeight;
            goodsCard.setLayoutParams(lp);
        }
        View progressBar = findInHolder(holder, R.id.progressBar);
        if (progressBar != null && progressBar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
            lp.bottomMargin = progressMarginBase + navHeight;
            progressBar.setLayoutParams(lp);
        }
    }

    /**
     * Stores the post's like and collect state in PostStateCache and as the activity result; each
     * call replaces the previous result, so only the last post acted on is reported.
     */
    public final void setResultForPost(CommunityPostDetailEntity.PostVo item) {
        if (item == null) {
            return;
        }
        PostStateCache.rememberDetailState(item);
        Intent data = new Intent();
        data.putExtra(RESULT_POST_ID, item.getId());
        data.putExtra(RESULT_LIKED, item.isLiked());
        data.putExtra(RESULT_LIKE_COUNT, item.getLikeCount());
        data.putExtra(RESULT_COLLECTED, item.isCollected());
        data.putExtra(RESULT_COLLECT_COUNT, item.getCollectCount());
        setResult(RESULT_OK, data);
    }

    /**
     * Content with the post's tags merged in as hashtags; a null post gives an empty string.
     */
    public final String buildPostText(CommunityPostDetailEntity.PostVo item) {
        if (item == null) {
            return "";
        }
        return PostTextFormatter.mergeHashtags(item.getContent(), item.getTags(), item.getTagNames());
    }

    /**
     * Re-applies FollowCache to every loaded post and redraws badges and the sheet button.
     */
    public final void refreshFollowStates() {
        if (adapter == null) {
            return;
        }
        for (CommunityPostDetailEntity.PostVo item : adapter.getData()) {
            if (item != null) {
                FollowCache.FollowState state = FollowCache.getState(item.getUserId());
                applyFollowState(item, state);
            }
        }
        refreshFollowBadges();
        updateFollowButton();
    }

    /**
     * Copies self and followed from the cache; a self post is never marked followed, and a null
     * state leaves item unchanged.
     */
    public final void applyFollowState(CommunityPostDetailEntity.PostVo item,
                                       FollowCache.FollowState state) {
        if (item == null || state == null) {
            return;
        }
        item.setSelf(state.isSelf());
        item.setFollowed(!state.isSelf() && state.isFollowed());
    }

    /**
     * Updates badges on attached children only, skipping children whose position is no longer in
     * the adapter.
     */
    public final void refreshFollowBadges() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            int position = viewHolder.getBindingAdapterPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                continue;
            }
            CommunityPostDetailEntity.PostVo item = adapter.getData().get(position);
            ImageView followBadge = child.findViewById(R.id.ivFollowBadge);
            if (item != null && followBadge != null) {
                updateFollowBadgeVisibility(followBadge, item);
            }
        }
    }

    /**
     * Rebinds the holder at position through bindItem when one is laid out.
     */
    public final void refreshHolderAt(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder) {
            bindItem((com.chad.library.adapter.base.viewholder.BaseViewHolder) viewHolder, position);
        }
    }

    /**
     * Tries every adapter position, but only positions with a laid-out holder are rebound.
     */
    public final void refreshVisibleHolders() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            refreshHolderAt(i);
        }
    }

    /**
     * Posts the rebind to the list's message queue so it runs after the pending layout has created
     * a holder for fresh data.
     */
    public final void refreshHolderLater(int position) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(() -> refreshHolderAt(position));
    }

    /**
     * Starts a fresh wait for position, replacing any earlier one and resetting the retry count.
     */
    public final void requestScrollTo(int position) {
        pendingScrollPosition = position;
        scrollRetryCount = 0;
        applyPendingScrollPosition();
    }

    /**
     * Does not scroll the list: it waits for a holder at pendingScrollPosition, retrying every 80
     * ms up to MAX_SCROLL_RETRY times, then makes that position current and runs
     * updateCurrentItem. When retries run out, the position stays pending until the next request.
     */
    public final void applyPendingScrollPosition() {
        if (recyclerView == null || pendingScrollPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pendingScrollPosition);
        if (!(holder instanceof com.chad.library.adapter.base.viewholder.BaseViewHolder)) {
            if (scrollRetryCount++ < MAX_SCROLL_RETRY) {
                recyclerView.postDelayed(this::applyPendingScrollPosition, 80);
            }
            return;
        }
        currentIndex = pendingScrollPosition;
        pendingScrollPosition = RecyclerView.NO_POSITION;
        updateCurrentItem();
    }

    /**
     * Makes the navigation bar transparent with no contrast scrim on API 29 and later, lays
     * content out behind it, and clears the light-navigation-bar flag on API 26 and later so its
     * icons stay light.
     */
    public final void setupSystemBars() {
        Window window = getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Loads the next page when at most PRELOAD_THRESHOLD items remain after lastVisible; nothing
     * happens while loading, after paging ended or with an empty list.
     */
    public final void maybeLoadMore(int lastVisible) {
        if (!hasMorePosts || loadingPosts) {
            return;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int remaining = adapter.getItemCount() - 1 - lastVisible;
        if (remaining <= PRELOAD_THRESHOLD) {
            loadMorePosts();
        }
    }

    /**
     * Keeps the user's nickname and avatar for local comments; an empty nickname keeps the default
     * label, while the avatar is taken as given, even when null.
     */
    public final void loadCurrentUser() {
        userViewModel.loadUserInfo().observe(this, result -> {
            if (result == null || result.getData() == null) {
                return;
            }
            String name = result.getData().getNickName();
            if (!TextUtils.isEmpty(name)) {
                currentUserNickName = name;
            }
            currentUserAvatar = result.getData().getHeadUrl();
        });
    }

    /**
     * Copies a list-item post into the detail type held by the adapter, copying each goods entry
     * too; followed starts false until FollowCache state is applied.
     */
    public final CommunityPostDetailEntity.PostVo toDetailPost(CommunityPostListEntity.PostVo source) {
        CommunityPostDetailEntity.PostVo target = new CommunityPostDetailEntity.PostVo();
        target.setId(source.getId());
        target.setTitle(source.getTitle());
        target.setContent(source.getContent());
        target.setPostType(source.getPostType());
        target.setUserId(source.getUserId());
        target.setUserNickName(source.getUserNickName());
        target.setUserProfilePhoto(source.getUserProfilePhoto());
        target.setCoverImage(source.getCoverImage());
        target.setCoverWidth(source.getCoverWidth());
        target.setCoverHeight(source.getCoverHeight());
        target.setImageList(source.getImageList());
        target.setVideoUrl(source.getVideoUrl());
        target.setLikeCount(source.getLikeCount());
        target.setCollectCount(source.getCollectCount());
        target.setCommentCount(source.getCommentCount());
        target.setBrowseCount(source.getBrowseCount());
        target.setPostHeat(source.getPostHeat());
        target.setShareCount(source.getShareCount());
        target.setLiked(source.isLiked());
        target.setCollected(source.isCollected());
        target.setFollowed(false);
        target.setTags(source.getTags());
        target.setTagNames(source.getTagNames());
        target.setCreateTime(source.getCreateTime());
        if (source.getGoodsList() != null) {
            List<CommunityPostDetailEntity.PostGoodsVo> goodsList = new ArrayList<>();
            for (CommunityPostListEntity.PostGoodsVo goods : source.getGoodsList()) {
                CommunityPostDetailEntity.PostGoodsVo gv = new CommunityPostDetailEntity.PostGoodsVo();
                gv.setPostId(goods.getPostId());
                gv.setGoodsId(goods.getGoodsId());
                gv.setGoodsName(goods.getGoodsName());
                gv.setGoodsPic(goods.getGoodsPic());
                gv.setGoodsBriefIntroduction(goods.getGoodsBriefIntroduction());
                gv.setGoodsPrice(goods.getGoodsPrice());
                gv.setGoodsOriginalPrice(goods.getGoodsOriginalPrice());
                gv.setTagList(goods.getTagList());
                goodsList.add(gv);
            }
            target.setGoodsList(goodsList);
        }
        return target;
    }

    /**
     * Short count labels with one decimal: 12 345 gives 1.2w, 1 500 gives 1.5k, 999 stays 999.
     */
    private String formatCount(long value) {
        if (value >= 10000) {
            return String.format("%.1fw", value / 10000.0);
        }
        if (value >= 1000) {
            return String.format("%.1fk", value / 1000.0);
        }
        return String.valueOf(value);
    }

    /**
     * Back arrow on each page closes the activity.
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Base-class hooks: immersive mode on, a black navigation bar colour resource, and light
     * status and navigation bar icons.
     */
    @Override
    public boolean useImmersiveMode() {
        return true;
    }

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

    /**
     * Each player gets its own instance: it buffers at least 15 s and at most 50 s, starts after
     * 500 ms is buffered and resumes after 1 s following a rebuffer, and favours these time
     * thresholds over the size limit.
     */
    public final LoadControl createLoadControl() {
        return new DefaultLoadControl.Builder()
            .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(15_000, 50_000, 500, 1_000)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build();
    }

    /**
     * Looks up a view in the holder's item view, returning null when the id is absent; the result
     * is cast to the type the caller assigns, so a mismatched type fails at the call site.
     */
    public final <T extends View> T findInHolder(com.chad.library.adapter.base.viewholder.BaseViewHolder holder,
                                                 int viewId) {
        return holder.itemView.findViewById(viewId);
    }
}

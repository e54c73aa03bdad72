/*
 * Shows a two-column staggered post feed with pull-to-refresh and load-on-scroll, under header
 * sections for up to two hot posts, up to three star-leader avatars, two topic tags and an
 * unread-notification badge. onViewCreated first builds the views and the ViewModel in initView,
 * then subscribes each header section to its ViewModel LiveData and requests the first page. The
 * paging fields page, loading, hasMore and requestSeq are shared by requestPosts, onPostsLoaded,
 * loadNextPage and the refresh paths, and a sequence number drops responses from superseded
 * requests. Like toggles go through CommunityActionController, which reports back so hot cards or
 * feed rows can be rebound.
 */
package app.community.feed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.community.view.CommunityTopicListActivity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.PublishPostActivity;
import com.renvodex.mi.community.view.ShortVideoFeedActivity;
import com.renvodex.mi.community.view.StarLeaderListActivity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.community.adapter.CommunityPostAdapter;
import app.community.presenter.CommunityActionController;
import app.community.presenter.PostStateCache;
import app.community.presenter.TopicPostsNavigator;
import app.community.CommunityViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 社区内容流。
 * RecyclerView 由 SmartRefreshLayout 包裹，支持下拉刷新和触底加载更多，数据通过 CommunityViewModel 请求。
 */
public class CommunityFeedFragment extends Fragment {
    /**
     * Request code for the publish screen; onActivityResult matches it and reloads page 1 after a
     * successful publish.
     */
    public static final int REQUEST_CODE_PUBLISH = 1001;

    public RecyclerView recyclerView;
    public CommunityPostAdapter adapter;
    public CommunityViewModel viewModel;

    /**
     * 1-based page of the latest request: loadNextPage increments it before requesting,
     * onPostsLoaded rolls it back on failure, and every refresh path resets it to 1.
     */
    public int page = 1;
    /**
     * Rows asked for per page; a response with fewer rows than this ends paging.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * True while a post request is pending; it blocks loadNextPage and any request for a page
     * other than 1, and only onPostsLoaded clears it.
     */
    public boolean loading = false;
    /**
     * Bumped by every requestPosts call; each observer keeps its own value and delivers only if it
     * still matches, so the newest request wins over any older one still in flight.
     */
    private int requestSeq = 0;
    /**
     * Cleared when a page comes back short, and set again by each reset to page 1.
     */
    public boolean hasMore = true;

    public LinearLayout hotTopicsLayout;
    public ImageView hotTopicImage1, hotTopicImage2;
    public TextView hotTopicTitle1, hotTopicTitle2;
    public ShapeImageView hotTopicAvatar1, hotTopicAvatar2;
    public TextView hotTopicAuthor1, hotTopicAuthor2;
    public ImageView hotTopicLike1, hotTopicLike2;
    public TextView hotTopicLikeCount1, hotTopicLikeCount2;
    /**
     * Held so bindHotPosts can rebind the cards on resume or after a like without another request.
     */
    public CommunityHotPostEntity.PostVo firstHotPost;
    public CommunityHotPostEntity.PostVo secondHotPost;

    /**
     * Star-leader avatars filled in order from the first three rows; the frames of slots 2 and 3
     * are hidden when fewer leaders arrive.
     */
    public ShapeImageView leaderAvatar1, leaderAvatar2, leaderAvatar3;
    public View leader2Frame, leader3Frame;

    // 辅助方法
    public CommunityActionController actionController;

    public ImageView hotTag1;
    public TextView topicTag1, topicTag2;
    public TextView topicCount1, topicCount2;
    public View topicZone;

    /**
     * Badge for the unread notification count, filled by onUnreadCountLoaded.
     */
    public TextView unreadBadge;

    public static CommunityFeedFragment newInstance() {
        return new CommunityFeedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_community_placeholder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: initView creates viewModel, which every observe and request call below
        // uses.
        initView(view);
        observeHotPosts();
        observeStarLeaders();
        observeTopicTags();
        requestPosts();
        observeUnreadCount();
    }

    /**
     * 刷新数据
     * 重新观察各数据源
     */
    public void refreshData() {
        // 检查ViewModel是否已初始化
        if (viewModel == null) {
            // Returns when called before onViewCreated has run initView, since nothing can be
            // requested yet.
            return;
        }

        // 重置分页
        page = 1;
        hasMore = true;

        // 重新观察每个数据源
        observeHotPosts();
        observeStarLeaders();
        observeTopicTags();

        // 重新发起帖子获取请求
        requestPosts();

        observeUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面可见时刷新列表和热点卡片
        if (adapter != null) {
            // Rebinds feed rows and hot cards on each return to the screen; bindHotPost applies
            // PostStateCache before reading a post's fields, so whatever that cache holds shows
            // here.
            adapter.refreshAll();
        }
        bindHotPosts();
        // Unread count is fetched again on every resume, not only at creation.
        observeUnreadCount();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rvCommunityContent);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps while scrolling.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so rebinding rows after a like or refresh does not run change
        // animations.
        recyclerView.setItemAnimator(null);
        // Keeps up to 8 off-screen item views bound so short scrolls back do not rebind them.
        recyclerView.setItemViewCacheSize(8);
        adapter = new CommunityPostAdapter();
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        SmartRefreshLayout srlCommunity = view.findViewById(R.id.srlCommunity);
        if (srlCommunity != null) {
            srlCommunity.setOnRefreshListener(this::onRefresh);
        }

        // 滚动加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom; this fires on
                // every scroll event there, and loadNextPage's guards stop repeated requests.
                if (!canScrollDown(rv)) {
                    loadNextPage();
                }
            }

            public final boolean canScrollDown(RecyclerView rv) {
                return rv.canScrollVertically(1);
            }
        });

        // 添加按钮点击
        View addBtn = view.findViewById(R.id.ivAddPost);
        if (addBtn != null) {
            // Publishing needs a login; onAddPostClick checks it before opening the publish
            // screen.
            addBtn.setOnClickListener(this::onAddPostClick);
        }

        unreadBadge = view.findViewById(R.id.tvUnreadBadge);
        View messageIcon = view.findViewById(R.id.flMessageIcon);
        if (messageIcon != null) {
            // The message icon opens the notification screen directly, without a login check.
            messageIcon.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(),
                        com.renvodex.mi.community.view.CommunityNotificationActivity.class);
                startActivity(intent);
            });
        }

        hotTopicsLayout = view.findViewById(R.id.layoutHotTopics);
        hotTopicImage1 = view.findViewById(R.id.ivHotTopicImage1);
        hotTopicImage2 = view.findViewById(R.id.ivHotTopicImage2);
        hotTopicTitle1 = view.findViewById(R.id.tvHotTopicTitle1);
        hotTopicTitle2 = view.findViewById(R.id.tvHotTopicTitle2);
        hotTopicAvatar1 = view.findViewById(R.id.ivHotTopicAvatar1);
        hotTopicAvatar2 = view.findViewById(R.id.ivHotTopicAvatar2);
        hotTopicAuthor1 = view.findViewById(R.id.tvHotTopicAuthor1);
        hotTopicAuthor2 = view.findViewById(R.id.tvHotTopicAuthor2);
        hotTopicLike1 = view.findViewById(R.id.ivHotTopicLike1);
        hotTopicLike2 = view.findViewById(R.id.ivHotTopicLike2);
        hotTopicLikeCount1 = view.findViewById(R.id.tvHotTopicLikeCount1);
        hotTopicLikeCount2 = view.findViewById(R.id.tvHotTopicLikeCount2);
        hotTag1 = view.findViewById(R.id.ivHotTag1);

        View hotItem1 = view.findViewById(R.id.hotTopicItem1);
        if (hotItem1 != null) {
            // Both hot items open the hot-post list through TopicPostsNavigator rather than the
            // single post shown on the card.
            hotItem1.setOnClickListener(this::onHotTopicClick);
        }
        View hotItem2 = view.findViewById(R.id.hotTopicItem2);
        if (hotItem2 != null) {
            hotItem2.setOnClickListener(v -> TopicPostsNavigator.openHotPosts(requireContext()));
        }

        leaderAvatar1 = view.findViewById(R.id.ivLeaderAvatar1);
        leaderAvatar2 = view.findViewById(R.id.ivLeaderAvatar2);
        leaderAvatar3 = view.findViewById(R.id.ivLeaderAvatar3);
        leader2Frame = view.findViewById(R.id.flLeader2);
        leader3Frame = view.findViewById(R.id.flLeader3);

        View starLeaderLayout = view.findViewById(R.id.layoutStarLeaders);
        if (starLeaderLayout != null) {
            // Tapping anywhere on the star-leader row opens the full leader list.
            starLeaderLayout.setOnClickListener(v -> startActivity(
                    new Intent(requireContext(), StarLeaderListActivity.class)));
        }

        topicZone = view.findViewById(R.id.layoutTopicZone);
        topicTag1 = view.findViewById(R.id.tvTopicTag1);
        topicTag2 = view.findViewById(R.id.tvTopicTag2);
        topicCount1 = view.findViewById(R.id.tvTopicCount1);
        topicCount2 = view.findViewById(R.id.tvTopicCount2);

        // 绑定话题区域点击跳转到话题列表页
        if (topicZone != null) {
            topicZone.setOnClickListener(v -> startActivity(
                    new Intent(requireContext(), CommunityTopicListActivity.class)));
        }

        // ViewModel
        viewModel = new ViewModelProvider(this)
                .get(CommunityViewModel.class);

        // 初始化辅助方法
        actionController = new CommunityActionController(this, viewModel);

        // 注册列表项操作回调
        adapter.setOnLikeListener(this::collectPost);
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging and loads page 1; finishRefresh(1000) ends the spinner after a fixed
        // one-second delay, not when the data arrives.
        page = 1;
        hasMore = true;
        requestPosts();
        refreshLayout.finishRefresh(1000);
    }

    private void onAddPostClick(View v) {
        // checkLoginOrRedirect returns false when not logged in, and the handler stops there.
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        startActivityForResult(new Intent(requireContext(), PublishPostActivity.class), REQUEST_CODE_PUBLISH);
    }

    private void onHotTopicClick(View v) {
        TopicPostsNavigator.openHotPosts(requireContext());
    }

    private void observeHotPosts() {
        // Each emission goes to onHotPostsLoaded for as long as the view lifecycle is active.
        viewModel.getHotPosts().observe(getViewLifecycleOwner(), this::onHotPostsLoaded);
    }

    public final void onHotPostsLoaded(CommunityHotPostEntity entity) {
        // A null entity, a code other than 200 or null data leaves the section as it was, visible
        // or not.
        if (entity == null || entity.getCode() != 200 || entity.getData() == null) return;
        List<CommunityHotPostEntity.PostVo> list = entity.getData();
        // An empty list hides the whole hot section.
        if (list.isEmpty()) {
            hotTopicsLayout.setVisibility(View.GONE);
            return;
        }
        hotTopicsLayout.setVisibility(View.VISIBLE);
        firstHotPost = list.get(0);
        bindHotPost(hotTopicImage1, hotTopicTitle1, hotTopicAvatar1,
                hotTopicAuthor1, hotTopicLike1, hotTopicLikeCount1, firstHotPost);
        if (hotTag1 != null) {
            hotTag1.setVisibility(View.VISIBLE);
        }
        // The second item and divider are not held in fields, so they are looked up from the root
        // view; both are hidden when only one hot post arrives.
        View hotItem2 = getView() != null ? getView().findViewById(R.id.hotTopicItem2) : null;
        View hotDivider = getView() != null ? getView().findViewById(R.id.hotTopicDivider) : null;
        if (list.size() > 1) {
            secondHotPost = list.get(1);
            bindHotPost(hotTopicImage2, hotTopicTitle2, hotTopicAvatar2,
                    hotTopicAuthor2, hotTopicLike2, hotTopicLikeCount2, secondHotPost);
            if (hotItem2 != null) hotItem2.setVisibility(View.VISIBLE);
            if (hotDivider != null) hotDivider.setVisibility(View.VISIBLE);
        } else {
            if (hotItem2 != null) hotItem2.setVisibility(View.GONE);
            if (hotDivider != null) hotDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 重新用最新缓存状态绑定热点卡片。
     */
    public final void bindHotPosts() {
        // Rebinds only the cards that have already been loaded; before the first response this
        // does nothing.
        if (firstHotPost != null) {
            bindHotPost(hotTopicImage1, hotTopicTitle1, hotTopicAvatar1,
                    hotTopicAuthor1, hotTopicLike1, hotTopicLikeCount1, firstHotPost);
        }
        if (secondHotPost != null) {
            bindHotPost(hotTopicImage2, hotTopicTitle2, hotTopicAvatar2,
                    hotTopicAuthor2, hotTopicLike2, hotTopicLikeCount2, secondHotPost);
        }
    }

    private void bindHotPost(ImageView img, TextView title, ShapeImageView avatar,
                              TextView name, ImageView likeIcon, TextView likeCount,
                              CommunityHotPostEntity.PostVo post) {
        // Runs before any field is read, so the like flag and count below reflect whatever
        // PostStateCache applies to this post.
        PostStateCache.applyHotState(post);
        if (img != null) {
            String img0 = post.getCoverImage();
            // Uses the cover image, falling back to the first image in the list; with neither, no
            // load starts and the view keeps its current image.
            if (img0 == null || img0.isEmpty()) {
                List<String> list = post.getImageList();
                if (list != null && !list.isEmpty()) {
                    img0 = list.get(0);
                }
            }
            if (img0 != null && !img0.isEmpty()) {
                Glide.with(requireContext())
                        .load(img0)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(img);
            }
        }
        if (title != null) title.setText(post.getTitle());
        if (avatar != null && post.getUserProfilePhoto() != null && !post.getUserProfilePhoto().isEmpty()) {
            Glide.with(requireContext())
                    .load(post.getUserProfilePhoto())
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(avatar);
        }
        if (name != null) name.setText(post.getUserNickName());
        if (likeIcon != null) {
            // The icon is tinted with a fixed colour when liked and untinted otherwise; the
            // listener is set on each bind so it holds the post just bound.
            likeIcon.setImageResource(R.drawable.ic_community_support);
            if (post.isLiked()) {
                likeIcon.setColorFilter(0xFFFF4444);
            } else {
                likeIcon.setColorFilter(null);
            }
            likeIcon.setOnClickListener(v -> onLikeClick(post, v));
        }
        if (likeCount != null) {
            // Count text goes through formatCount, and its colour also follows the liked flag.
            likeCount.setText(formatCount(post.getLikeCount()));
            likeCount.setTextColor(post.isLiked() ? 0xFFF954B1 : 0xFF999999);
        }
    }

    public final void onLikeClick(CommunityHotPostEntity.PostVo post, View v) {
        // The clicked view is not used; only the post decides what is toggled.
        likePost(post);
    }

    /**
     * 切换热点帖点赞状态，成功后重新绑定热点卡片并刷新列表。
     */
    private void likePost(CommunityHotPostEntity.PostVo post) {
        actionController.toggleHotLike(post, new CommunityActionController.ActionListener() {
            @Override
            public void onSuccess(long postId) {
                // On success rebinds both hot cards and every feed row, not just the tapped card.
                bindHotPosts();
                adapter.refreshAll();
            }
            @Override
            public void onFailure(String msg) {
                // The callback can arrive after the fragment is detached, when requireContext
                // would throw, so the toast is skipped then.
                if (isAdded()) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void observeStarLeaders() {
        viewModel.getTopStarLeaders().observe(getViewLifecycleOwner(), this::onStarLeadersLoaded);
    }

    public final void onStarLeadersLoaded(StarLeaderEntity entity) {
        // Same guard as the hot posts: a bad or empty response leaves the avatars untouched.
        if (entity == null || entity.getCode() != 200 || entity.getRows() == null) return;
        List<StarLeaderEntity.StarLeaderVo> rows = entity.getRows();

        ShapeImageView[] avatars = {leaderAvatar1, leaderAvatar2, leaderAvatar3};
        // Caps at three slots; e.g. 5 rows gives 3, 1 row gives 1 and hides frames 2 and 3. Slot
        // 1's frame is never hidden.
        int count = Math.min(rows.size(), 3);
        for (int i = 0; i < count; i++) {
            StarLeaderEntity.StarLeaderVo leader = rows.get(i);
            if (avatars[i] != null && leader.getProfilePhoto() != null && !leader.getProfilePhoto().isEmpty()) {
                Glide.with(requireContext())
                        .load(leader.getProfilePhoto())
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(avatars[i]);
            }
        }
        // 根据数量控制 Frame 的显示
        if (leader2Frame != null) leader2Frame.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        if (leader3Frame != null) leader3Frame.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
    }

    private void observeTopicTags() {
        // Requests page 1 with 10 tags, though only the first two are shown.
        viewModel.getTags(1, 10).observe(getViewLifecycleOwner(), this::onTopicTagsLoaded);
    }

    public final void onTopicTagsLoaded(CommunityTagEntity entity) {
        if (entity == null || entity.getCode() != 200 || entity.getRows() == null) return;
        List<CommunityTagEntity.CommunityTagVo> rows = entity.getRows();

        // The first tag fills slot 1 with its name and a use count plus "参与", e.g. useCount 12345
        // shows "1.2w参与"; with a single tag, slot 2 keeps whatever it showed before.
        if (!rows.isEmpty()) {
            CommunityTagEntity.CommunityTagVo tag0 = rows.get(0);
            if (topicTag1 != null) {
                topicTag1.setText(tag0.getTagName());
                // 绑定点击事件
                topicTag1.setOnClickListener(v -> onTopicTag1Click(tag0, v));
            }
            if (topicCount1 != null) topicCount1.setText(formatCount(tag0.getUseCount()) + "参与");
        }
        if (rows.size() > 1) {
            CommunityTagEntity.CommunityTagVo tag1 = rows.get(1);
            if (topicTag2 != null) {
                topicTag2.setText(tag1.getTagName());
                // 绑定点击事件
                topicTag2.setOnClickListener(v -> onTopicTag2Click(tag1, v));
            }
            if (topicCount2 != null) topicCount2.setText(formatCount(tag1.getUseCount()) + "参与");
        }
    }

    /**
     * 绑定第一个标签的点击事件
     * 点击后打开该标签对应的话题帖子
     *
     * @param tag 第一个标签实体对象
     * @param v   被点击的视图组件
     */
    private void onTopicTag1Click(CommunityTagEntity.CommunityTagVo tag, View v) {
        // Opens the topic's posts by tag name; the view argument is not used.
        TopicPostsNavigator.openTopicPosts(requireContext(), tag.getTagName());
    }

    /**
     * 绑定第二个标签的点击事件
     * 点击后打开该标签对应的话题帖子
     *
     * @param tag 第二个标签实体对象
     * @param v   被点击的视图组件
     */
    public final void onTopicTag2Click(CommunityTagEntity.CommunityTagVo tag, View v) {
        // Same as the first tag's handler, for the second slot.
        TopicPostsNavigator.openTopicPosts(requireContext(), tag.getTagName());
    }

    private void requestPosts() {
        // Drops the call while a request is pending unless it is for page 1, so refreshes always
        // go through.
        if (loading && page != 1) return;
        loading = true;
        // Captured by the observer below to tell this response from ones for later requests.
        final int seq = ++requestSeq;
        // The three leading arguments are passed as null; only page and PAGE_SIZE vary between
        // calls.
        viewModel.searchPosts(null, null, null, page, PAGE_SIZE)
                .observe(getViewLifecycleOwner(), entity -> {
                    // A superseded response is ignored, and loading stays set until the newer one
                    // arrives.
                    if (seq == requestSeq) onPostsLoaded(entity);
                });
    }

    public final void onPostsLoaded(CommunityPostListEntity entity) {
        // Cleared first so both the failure and success branches release the guard.
        loading = false;
        if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
            // A toast shows only for a response with a code other than 200; a null entity or null
            // rows stay silent.
            if (entity != null && entity.getCode() != 200) {
                Toast.makeText(requireContext(),
                        entity.getMsg() != null ? entity.getMsg() : "加载失败",
                        Toast.LENGTH_SHORT).show();
            }
            // Rolls back the page so the next scroll retries it; e.g. page 3 fails, page becomes
            // 2, and loadNextPage asks for 3 again.
            if (page > 1) page--;
            return;
        }
        // Page 1 replaces the adapter's rows; later pages are appended.
        if (page == 1) {
            adapter.setData(entity.getRows());
        } else {
            adapter.addData(entity.getRows());
        }
        // E.g. 7 rows when 10 were asked for clears hasMore; a full page of exactly 10 keeps it
        // set, so one more request may come back empty.
        if (entity.getRows().size() < PAGE_SIZE) {
            hasMore = false;
        }
    }

    private void observeUnreadCount() {
        viewModel.getUnreadCount().observe(getViewLifecycleOwner(), this::onUnreadCountLoaded);
    }

    public final void onUnreadCountLoaded(CommunityUnreadCountEntity entity) {
        // Null, non-200, or a missing badge view leaves the badge as it is.
        if (entity == null || entity.getCode() != 200 || unreadBadge == null) return;
        long count = entity.getData();
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+"; zero or less hides the badge.
            unreadBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    private void loadNextPage() {
        // Increments the page only when nothing is pending and more rows exist.
        if (!loading && hasMore) {
            page++;
            requestPosts();
        }
    }

    private void collectPost(CommunityPostListEntity.PostVo post) {
        // Toggles the like on a feed post and, on success, refreshes only the row with that id.
        actionController.toggleFeedLike(post, new CommunityActionController.ActionListener() {
            @Override
            public void onSuccess(long postId) {
                adapter.refreshPost(postId);
            }
            @Override
            public void onFailure(String msg) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void putPostExtras(Intent intent, CommunityHotPostEntity.PostVo post) {
        // Copies the hot post's fields into "initial…" extras for the short-video screen.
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
        intent.putExtra("initialLiked", post.isLiked());
        intent.putExtra("initialCollected", post.isCollected());
        // putStringArrayListExtra needs an ArrayList: an ArrayList is passed as is, any other list
        // is copied, and null tags add no extra.
        if (post.getTags() instanceof ArrayList) {
            intent.putStringArrayListExtra("initialTags", (ArrayList<String>) post.getTags());
        } else if (post.getTags() != null) {
            ArrayList<String> list = new ArrayList<>(post.getTags());
            intent.putStringArrayListExtra("initialTags", list);
        }
        intent.putExtra("initialTagNames", post.getTagNames());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the publish request code reloads page 1.
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == getActivity().RESULT_OK) {
            page = 1;
            hasMore = true;
            requestPosts();
        }
    }

    private void openPost(CommunityHotPostEntity.PostVo post) {
        Intent intent;
        // Post type 2 opens the short-video screen with all initial extras; any other type opens
        // the image-text detail screen with only the id and type.
        if (post.getPostType() == 2) {
            intent = new Intent(requireContext(), ShortVideoFeedActivity.class);
            putPostExtras(intent, post);
        } else {
            intent = new Intent(requireContext(), ImageTextPostDetailActivity.class);
        }
        intent.putExtra("postId", post.getId());
        intent.putExtra("postType", post.getPostType());
        startActivity(intent);
    }


    private String formatCount(long count) {
        // Examples: 15300 gives "1.5w", 2500 gives "2.5k", 999 gives "999"; 9999 rounds to
        // "10.0k".
        if (count >= 10000) {
            return String.format("%.1fw", count / 10000.0);
        } else if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        }
        return String.valueOf(count);
    }

    /**
     * 解析 JWT Token 中 payload 的 userId 字段
     * 使用 URL 安全的 Base64 解码
     */
    private String parseUserIdFromToken(String token) {
        try {
            // Splits the token on dots and needs at least two parts; the second is decoded as
            // URL-safe Base64, parsed as JSON, and its "userId" read as a long.
            String[] parts = token.split("\\.");
            if (parts.length < 2) {
                return null;
            }
            String payloadBase64 = parts[1];
            byte[] decodedBytes = Base64.decode(payloadBase64, Base64.URL_SAFE);
            String decodedString = new String(decodedBytes, "UTF-8");
            JSONObject payload = new JSONObject(decodedString);
            long userId = payload.getLong("userId");
            return String.valueOf(userId);
        } catch (Exception e) {
            // Any failure, such as a null token, bad Base64, non-JSON text or a missing "userId",
            // prints the stack trace and returns null.
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Hosts a ViewPager2 of follow, live and community pages under a custom tab strip, plus the
 * community page itself as a nested fragment. currentTab is the selected tab and visibleTabs is
 * the page order. Taps, resumes and access changes go through selectTab or updateTabOrder into
 * applyTab, while selectCurrentTabPage snaps the pager back into place after layouts. The live
 * page is removed from the order whenever AccessGuard.isRestricted() is true. The community page
 * loads hot posts, star leaders, tags and a paged two-column feed from CommunityViewModel, and
 * calls back into its parent for the unread badge and for pager re-alignment.
 */
package app.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.community.view.CommunityNotificationActivity;
import com.renvodex.mi.community.view.CommunityTopicListActivity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.PublishPostActivity;
import com.renvodex.mi.community.view.ShortVideoFeedActivity;
import com.renvodex.mi.community.view.StarLeaderListActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.view.LiveStreamFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.community.adapter.CommunityPostAdapter;

import app.community.presenter.CommunityActionController;
import app.community.presenter.LoadMoreHelper;
import app.community.presenter.PostStateCache;
import app.community.presenter.TopicPostsNavigator;

import app.community.CommunityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 主 Tab 页
 * 包含：关注 / 直播 / 社区 三个Tab切换
 */
public class MainTabFragment extends Fragment {

    // Tab 常量：索引 0=关注, 1=直播, 2=社区（启动默认社区）
    public static final int TAB_FOLLOW = 0;
    /**
     * These three values also serve as the pager item ids returned by TabPagerAdapter.getItemId,
     * which is why a restored page can be found under the tag "f" + tab.
     */
    public static final int TAB_LIVE = 1;
    public static final int TAB_COMMUNITY = 2;

    /**
     * Built once and shared: styleSelectedTab applies it to the current tab's label, while
     * unselected labels fall back to Typeface.DEFAULT.
     */
    public static final Typeface TYPEFACE_MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public TextView tabFollowText;
    public TextView tabLiveText;
    public TextView tabCommunityText;
    public View tabLiveContainer;
    public ImageView followIndicator;
    public ImageView liveIndicator;
    public ImageView communityIndicator;
    public View communityActions;
    public TextView unreadBadge;

    public ViewPager2 viewPager;
    /**
     * Created in setupPager only when the pager view exists; updateTabOrder does nothing while it
     * is null.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Set whenever a tab is applied or a page is selected. refreshCurrentFragment, refreshData and
     * openPublish dispatch on its runtime type, so they do nothing until the first tab has been
     * applied.
     */
    public Fragment currentFragment;
    /** 当前选中 Tab */
    public int currentTab = TAB_COMMUNITY;
    /**
     * Keyed by getTabTag, so each tab gets at most one fragment instance per MainTabFragment, and
     * the adapter is handed back that same instance.
     */
    public final Map<String, Fragment> fragments = new HashMap<>();
    /**
     * Tab constants in pager order, where a tab's index here is its page position. For example,
     * with live hidden this holds [0, 2], so the community tab sits at position 1.
     */
    public final List<Integer> visibleTabs = new ArrayList<>();
    /**
     * True from a programmatic page jump in selectCurrentTabPage until the next posted frame.
     * During that time onPageSelected does not overwrite currentTab with an intermediate position,
     * and no second jump starts.
     */
    public boolean tabSwitchPending;
    public UserViewModel homeViewModel;
    /** 视图创建前请求了切到直播 Tab */
    public boolean articleTabPending;

    public MainTabFragment() {
    }

    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_life_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Created after initView, so the tab order built inside setupPager does not depend on it;
        // observeUnread returns early until this is set.
        homeViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        refreshTabsVisibility();
        // currentTab already starts as TAB_COMMUNITY, so this takes the same-tab path:
        // applyTab(false) jumps without animation, then refreshCurrentFragment runs. The community
        // child's refreshData returns early if its view model does not exist yet.
        selectTab(TAB_COMMUNITY);
        // A live-tab request that arrived before the view existed is honoured here, after the
        // community default, so it wins. selectTab still ignores it while access is restricted.
        if (articleTabPending) {
            articleTabPending = false;
            selectTab(TAB_LIVE);
        }
        // Posted so the alignment check runs once the pager has been measured; before that,
        // isTabFullyVisible treats a zero-width pager as aligned.
        if (viewPager != null) viewPager.post(this::selectCurrentTabPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the access check on every resume, so the strip and page order follow its
        // current answer before the visible page reloads.
        refreshTabsVisibility();
        refreshCurrentFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only runs work when the fragment becomes visible again; hiding does nothing.
        if (!hidden) {
            refreshTabsVisibility();
            refreshCurrentFragment();
        }
    }

    private void initView(View view) {
        tabFollowText = view.findViewById(R.id.tvTabFollow);
        tabLiveText = view.findViewById(R.id.tvTabLive);
        tabCommunityText = view.findViewById(R.id.tvTabCommunity);
        tabLiveContainer = view.findViewById(R.id.tabLiveContainer);
        followIndicator = view.findViewById(R.id.ivTabFollowIndicator);
        liveIndicator = view.findViewById(R.id.ivTabLiveIndicator);
        communityIndicator = view.findViewById(R.id.ivTabCommunityIndicator);
        communityActions = view.findViewById(R.id.llCommunityActions);
        unreadBadge = view.findViewById(R.id.tvUnreadBadge);
        // The container view is a ViewPager2. setupPager returns early if it is missing, which
        // leaves the tab strip without pages.
        viewPager = view.findViewById(R.id.fragmentContainer);

        view.findViewById(R.id.tabFollowContainer).setOnClickListener(v ->
                selectTab(TAB_FOLLOW));
        tabLiveContainer.setOnClickListener(v -> selectTab(TAB_LIVE));
        view.findViewById(R.id.tabCommunityContainer).setOnClickListener(v ->
                selectTab(TAB_COMMUNITY));
        // Publishing only proceeds when the community page is current; from the other tabs this
        // tap does nothing.
        view.findViewById(R.id.ivAddPost).setOnClickListener(v -> openPublish());
        view.findViewById(R.id.flMessageIcon).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), CommunityNotificationActivity.class)));

        setupPager();
    }

    /**
     * Wires the adapter and listeners once per view. It is called from initView, so every later
     * tab operation relies on visibleTabs having been filled by the updateTabOrder call at its
     * end.
     */
    public final void setupPager() {
        if (viewPager == null) return;
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page alive on each side, so neighbouring tabs are created before they are
        // swiped to.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips pages reached through a programmatic jump, and positions outside the
                // current order, which can appear while the adapter is being told about a new
                // order.
                if (tabSwitchPending || position < 0 || position >= visibleTabs.size()) return;
                currentTab = visibleTabs.get(position);
                updateTabStyles();
                currentFragment = getFragmentForTab(currentTab);
                refreshCurrentFragment();
            }
        });
        // Any relayout while the pager is at rest, such as the community content growing after a
        // load, can leave it between pages, so alignment is re-checked on the next frame.
        viewPager.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                viewPager.post(this::selectCurrentTabPage);
            }
        });
        // Sets the initial order: [0, 1, 2] when unrestricted, otherwise [0, 2]. This call also
        // applies currentTab without animation.
        updateTabOrder(!AccessGuard.isRestricted());
    }

    /**
     * Entry point for taps and programmatic switches. Choosing the tab that is already current
     * reloads it instead of moving the pager.
     */
    private void selectTab(int index) {
        if (index == TAB_LIVE && AccessGuard.isRestricted()) return;
        boolean sameTab = currentTab == index;
        currentTab = index;
        // Animates only for a real change on a laid-out pager. For example, going from follow to
        // community at width 1080 scrolls smoothly, but the same call before layout (width 0)
        // jumps.
        applyTab(!sameTab && viewPager != null && viewPager.getWidth() > 0);
        if (sameTab) refreshCurrentFragment();
    }

    /**
     * Realigns the pager with currentTab only when nothing else is moving it. It returns while a
     * previous jump is pending, while the user drags or the pager settles, when currentTab is not
     * in the order, or when the page is already fully on screen.
     */
    public void selectCurrentTabPage() {
        if (tabSwitchPending || viewPager == null || viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
        int pagePosition = visibleTabs.indexOf(currentTab);
        if (pagePosition < 0 || isTabFullyVisible(pagePosition)) return;

        tabSwitchPending = true;
        // If the pager already reports the right item but the page is only partly visible, the
        // inner RecyclerView is scrolled to snap it into place instead.
        if (viewPager.getCurrentItem() != pagePosition) viewPager.setCurrentItem(pagePosition, false);
        else scrollPageTo(pagePosition);
        currentFragment = getFragmentForTab(currentTab);
        updateTabStyles();
        // Cleared one frame later, so the onPageSelected call triggered by this jump is ignored.
        viewPager.post(this::clearTabSwitch);
    }

    /**
     * Looks in three places in order: this fragment's own map, then a page the pager restored
     * under its "f" + item id tag, then a new instance. Whatever is found or made is stored in the
     * map, so later calls return it.
     */
    public final Fragment getFragmentForTab(int tab) {
        String tag = getTabTag(tab);
        Fragment fragment = fragments.get(tag);
        if (fragment == null) {
            // After a restore the pager brings back its own pages, tagged "f" + item id.
            fragment = getChildFragmentManager().findFragmentByTag("f" + tab);
        }
        if (fragment == null) {
            // Any tab value other than follow or live yields a community page.
            if (tab == TAB_FOLLOW) {
                fragment = FollowFragment.newInstance();
            } else if (tab == TAB_LIVE) {
                fragment = LiveStreamFragment.newInstance();
            } else {
                fragment = new CommunityTabFragment();
            }
            // A fragment found through the child fragment manager is cached as well. This way,
            // dispatch through currentFragment reaches the instance the pager actually shows.
            fragments.put(tag, fragment);
        }
        return fragment;
    }

    /**
     * These strings key the fragments map only and are not fragment manager tags. Unknown tab
     * values share the community key.
     */
    public final String getTabTag(int tab) {
        if (tab == TAB_FOLLOW) return "CommunityFollowFragment";
        if (tab == TAB_LIVE) return "LiveStreamFragment";
        return "CommunityTabFragment";
    }

    /**
     * Reads the pager's first child, which for ViewPager2 is its internal RecyclerView, and asks
     * its LinearLayoutManager for the first completely visible item. Whenever this cannot be
     * determined (zero width, no child, another view or layout manager type) it answers true, so
     * callers make no correction.
     */
    public final boolean isTabFullyVisible(int pagePosition) {
        int pageWidth = viewPager.getWidth();
        if (pageWidth == 0 || viewPager.getChildCount() == 0) return true;
        View recycler = viewPager.getChildAt(0);
        if (!(recycler instanceof RecyclerView)) return true;
        RecyclerView.LayoutManager lm = ((RecyclerView) recycler).getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return true;
        int firstVisible = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        // Example: if page 2 is fully shown while currentTab maps to position 1, this returns
        // false. If two pages each show half, no item is complete, NO_POSITION comes back, and the
        // result is true.
        return firstVisible == RecyclerView.NO_POSITION || firstVisible == pagePosition;
    }

    /**
     * Moves the inner RecyclerView directly without going through setCurrentItem; it does nothing
     * before the pager has a child.
     */
    public final void scrollPageTo(int pagePosition) {
        if (viewPager.getChildCount() == 0) return;
        View recycler = viewPager.getChildAt(0);
        if (recycler instanceof RecyclerView) ((RecyclerView) recycler).scrollToPosition(pagePosition);
    }

    public final void clearTabSwitch() {
        tabSwitchPending = false;
    }

    /**
     * Moves the pager to currentTab's position, with or without animation, then updates
     * currentFragment and the tab strip. It returns without changes if the order is empty or
     * currentTab is not in it.
     */
    public final void applyTab(boolean smooth) {
        if (viewPager == null || visibleTabs.isEmpty()) return;
        int pagePosition = visibleTabs.indexOf(currentTab);
        if (pagePosition < 0) return;
        if (viewPager.getCurrentItem() != pagePosition) viewPager.setCurrentItem(pagePosition, smooth);
        else if (!isTabFullyVisible(pagePosition)) scrollPageTo(pagePosition);
        currentFragment = getFragmentForTab(currentTab);
        updateTabStyles();
    }

    /**
     * All three labels are reset first, so exactly one is highlighted for the three known tab
     * values and none for any other value.
     */
    public final void updateTabStyles() {
        styleUnselectedTab(tabFollowText, followIndicator);
        styleUnselectedTab(tabLiveText, liveIndicator);
        styleUnselectedTab(tabCommunityText, communityIndicator);

        switch (currentTab) {
            case TAB_FOLLOW:
                styleSelectedTab(tabFollowText, followIndicator);
                break;
            case TAB_LIVE:
                styleSelectedTab(tabLiveText, liveIndicator);
                break;
            case TAB_COMMUNITY:
                styleSelectedTab(tabCommunityText, communityIndicator);
                break;
            default:
                break;
        }

        // The publish and message actions belong to the community page and are shown only while it
        // is current.
        if (communityActions != null) {
            communityActions.setVisibility(currentTab == TAB_COMMUNITY ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Selected labels get size 17, the medium face and a visible indicator; unselected ones get
     * size 15 and the default face. The colour is the same in both states, so size, weight and the
     * indicator carry the difference.
     */
    public final void styleSelectedTab(TextView textView, ImageView indicator) {
        textView.setTextSize(17);
        textView.setTextColor(0xFF272727);
        textView.setTypeface(TYPEFACE_MEDIUM, Typeface.NORMAL);
        if (indicator != null) indicator.setVisibility(View.VISIBLE);
    }

    public final void styleUnselectedTab(TextView textView, ImageView indicator) {
        textView.setTextSize(15);
        textView.setTextColor(0xFF272727);
        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        if (indicator != null) indicator.setVisibility(View.GONE);
    }

    /** 切到直播 Tab；视图未创建时先记下，创建后再切换 */
    public void requestLiveTab() {
        if (getView() == null) {
            articleTabPending = true;
            return;
        }
        // Posted instead of called directly, so the switch happens after the current message, once
        // the view hierarchy has settled.
        getView().post(this::showLiveTab);
    }

    public final void showLiveTab() {
        selectTab(TAB_LIVE);
    }

    /**
     * Rebuilds the page order and notifies the adapter only when it actually changed, so an
     * unchanged order does not recreate pages. If currentTab is no longer present it falls back to
     * community. For example, restricting access while on live turns [0, 1, 2] into [0, 2] and
     * lands on community at position 1.
     */
    public final void updateTabOrder(boolean showLive) {
        if (pagerAdapter == null || viewPager == null) return;
        List<Integer> newOrder = new ArrayList<>();
        newOrder.add(TAB_FOLLOW);
        if (showLive) newOrder.add(TAB_LIVE);
        newOrder.add(TAB_COMMUNITY);
        if (!newOrder.equals(visibleTabs)) {
            visibleTabs.clear();
            visibleTabs.addAll(newOrder);
            pagerAdapter.notifyDataSetChanged();
        }
        if (!visibleTabs.contains(currentTab)) currentTab = TAB_COMMUNITY;
        // Always reapplied without animation, because page positions may have shifted even when
        // currentTab stayed the same.
        applyTab(false);
    }

    /**
     * Dispatches to the page type currently held; nothing happens while currentFragment is null or
     * of another type.
     */
    public final void refreshCurrentFragment() {
        if (currentFragment instanceof FollowFragment) ((FollowFragment) currentFragment).refreshData();
        else if (currentFragment instanceof LiveStreamFragment) {
            ((LiveStreamFragment) currentFragment).refreshData();
        } else if (currentFragment instanceof CommunityTabFragment) {
            ((CommunityTabFragment) currentFragment).refreshData();
        }
    }

    /**
     * Observes with the view lifecycle owner, so this must only be called while this fragment's
     * view exists. The community child's pull-to-refresh calls it.
     */
    public void observeUnread() {
        if (homeViewModel == null) return;
        homeViewModel.loadHomeModule().observe(getViewLifecycleOwner(), this::onHomeModuleLoaded);
    }

    /**
     * 缓存首页模块数据，并刷新直播 Tab 显隐。
     */
    public final void onHomeModuleLoaded(com.renvodex.mi.common.entity.HomeModuleEntity state) {
        // Only a 200 code is cached; a null response or any other code leaves the cache and the
        // tabs unchanged.
        if (state == null || state.getCode() != 200) return;
        com.renvodex.mi.core.utils.HomeModuleCache.cacheModuleData(state);
        refreshTabsVisibility();
    }

    /**
     * Examples: a count of 5 shows "5", 150 shows "99+", and 0 or a negative count hides the
     * badge.
     */
    public final void showUnreadCount(long count) {
        if (unreadBadge == null) return;
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the live tab label and removes its page together, so the strip and the pager order
     * stay in step.
     */
    public final void refreshTabsVisibility() {
        boolean liveVisible = !AccessGuard.isRestricted();
        if (tabLiveContainer != null) tabLiveContainer.setVisibility(liveVisible ? View.VISIBLE : View.GONE);
        updateTabOrder(liveVisible);
        if (!liveVisible && currentTab == TAB_LIVE) selectTab(TAB_COMMUNITY);
    }

    /**
     * An inner class so it reads visibleTabs directly. Its counts and ids follow that list, which
     * is why updateTabOrder must notify it after changing the list.
     */
    public class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return visibleTabs.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the tab constant instead of the position, so a page keeps its identity when
            // live is removed and community shifts from position 2 to 1.
            return visibleTabs.get(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            // Required alongside the custom item ids so FragmentStateAdapter can tell which saved
            // pages still exist; the live page is dropped once it leaves the order.
            return visibleTabs.contains((int) itemId);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands out the cached instance from getFragmentForTab, so the same object is both the
            // pager page and the refresh target.
            return getFragmentForTab(visibleTabs.get(position));
        }
    }

    // ============ 公共刷新接口 ============

    /**
     * 刷新当前显示的 Fragment
     */
    public void refreshData() {
        // Same dispatch as refreshCurrentFragment, exposed for callers outside this class.
        if (currentFragment instanceof LiveStreamFragment) {
            ((LiveStreamFragment) currentFragment).refreshData();
        } else if (currentFragment instanceof FollowFragment) {
            ((FollowFragment) currentFragment).refreshData();
        } else if (currentFragment instanceof CommunityTabFragment) {
            ((CommunityTabFragment) currentFragment).refreshData();
        }
    }

    /**
     * Delegates to the community page, which handles the login check; from the other tabs this
     * does nothing.
     */
    public final void openPublish() {
        if (!(currentFragment instanceof CommunityTabFragment)) return;
        ((CommunityTabFragment) currentFragment).openPublish();
    }

    /** 社区 Tab 页：热门帖子、星级领袖、话题专区与帖子瀑布流 */
    public static class CommunityTabFragment extends Fragment {
        public static final String LOG_TAG = "CommunityTabPaging";

        public RecyclerView contentList;
        public NestedScrollView contentScroll;
        public View loadMoreView;
        public CommunityPostAdapter postAdapter;
        public CommunityViewModel communityViewModel;
        public CommunityActionController postActionHelper;
        public LoadMoreHelper loadMoreHelper;
        /**
         * 1-based number of the last requested feed page. It is moved back by one when a later
         * page fails.
         */
        public int currentPage = 1;
        /**
         * Set when a feed request starts and cleared when its handled response arrives; both
         * loadNextPage and LoadMoreHelper.canLoadMore read it.
         */
        public boolean isLoading = false;
        /** Only the latest posts request is handled; an earlier one still pending is ignored. */
        private int requestSeq = 0;
        /**
         * Becomes false once a page returns fewer than PAGE_SIZE rows or the first page fails.
         * Every refresh path resets it to true.
         */
        public boolean hasMore = true;
        /** 上次请求失败时间（ms），用于失败后短暂冷却 */
        public long lastFailureTime = 0;
        /** 请求失败后的分页冷却时间（ms） */
        public static final long LOAD_THROTTLE_MS = 1500;
        /** 每页条数 */
        public static final int PAGE_SIZE = 10;

        public TextView topicCount1;
        public TextView topicCount2;
        /** 热门标签图标 */
        public ImageView hotTagIcon;

        // 热门话题区域 UI
        public android.widget.LinearLayout hotTopicsLayout;
        public android.widget.ImageView hotTopicImage1;
        public android.widget.ImageView hotTopicImage2;
        public TextView hotTopicTitle1;
        public TextView hotTopicTitle2;
        public com.flyjingfish.shapeimageviewlib.ShapeImageView hotTopicAvatar1;
        public com.flyjingfish.shapeimageviewlib.ShapeImageView hotTopicAvatar2;
        public TextView hotTopicAuthor1;
        public TextView hotTopicAuthor2;
        /** 热门话题卡点赞图标 */
        public android.widget.ImageView hotTopicLikeIcon1;
        public android.widget.ImageView hotTopicLikeIcon2;
        public TextView hotTopicLikeCount1;
        public TextView hotTopicLikeCount2;
        /** 热门话题左右两列数据 */
        public com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo hotPost1;
        /**
         * Kept so toggleHotPostLike can tell, by identity, which card to rebind.
         */
        public com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo hotPost2;

        // 星级领袖
        public com.flyjingfish.shapeimageviewlib.ShapeImageView leaderAvatar1;
        public com.flyjingfish.shapeimageviewlib.ShapeImageView leaderAvatar2;
        public com.flyjingfish.shapeimageviewlib.ShapeImageView leaderAvatar3;
        public View leaderFrame2;
        public View leaderFrame3;

        // 话题专区：前两个
        public View topicZone;
        public TextView topicTag1;
        public TextView topicTag2;

        /**
         * Abbreviates with one decimal: 12345 becomes "1.2w", 1500 becomes "1.5k", and 999 stays
         * "999". Rounding happens in the format, so 9999 gives "10.0k". The decimal separator
         * follows the default locale.
         */
        private String formatCount(long count) {
            if (count >= 10000) {
                return String.format("%.1fw", count / 10000.0);
            } else if (count >= 1000) {
                return String.format("%.1fk", count / 1000.0);
            }
            return String.valueOf(count);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_community_placeholder, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // initView must run first, because it creates the view model that every observe call
            // and loadPosts use.
            initView(view);
            observeHotPosts();
            observeStarLeaders();
            observeTags();
            loadPosts();
            observeUnreadCount();
        }

        @Override
        public void onResume() {
            super.onResume();
            // 刷新已加载条目的状态
            if (postAdapter != null) {
                // Redraws items already in the adapter without a network request, so the unread
                // count is the only data fetched again on return.
                postAdapter.refreshAll();
            }
            observeUnreadCount();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // After a successful publish the feed restarts at page 1, so the new post can appear
            // at the top; other results are ignored.
            if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
                currentPage = 1;
                hasMore = true;
                loadPosts();
            }
        }

        /**
         * Request code that onActivityResult matches for the publish screen.
         */
        public static final int REQUEST_PUBLISH = 1001;

        private void initView(View view) {
            contentList = view.findViewById(R.id.rvCommunityContent);
            contentScroll = view.findViewById(R.id.nsvCommunityContent);
            loadMoreView = view.findViewById(R.id.llCommunityLoadMore);

            // 瀑布流两列
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            contentList.setLayoutManager(layoutManager);
            // The list sits inside a NestedScrollView and does not scroll by itself; paging is
            // driven by the outer scroll view through LoadMoreHelper.
            contentList.setNestedScrollingEnabled(false);
            postAdapter = new CommunityPostAdapter();
            contentList.setAdapter(postAdapter);

            // SmartRefreshLayout 下拉刷新
            SmartRefreshLayout refreshLayout = view.findViewById(R.id.srlCommunity);
            if (refreshLayout != null) {
                // Only pull-to-refresh is used from this layout. Its own load-more is turned off
                // so paging has a single trigger.
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableAutoLoadMore(false);
                refreshLayout.setEnableOverScrollDrag(false);
                refreshLayout.setOnRefreshListener(this::onRefreshRequested);
            }

            // 上滑分页
            if (contentScroll != null) {
                // Calls loadNextPage when the scroll view nears its end, gated by canLoadMore.
                // loadNextPage checks the same flags again, plus the failure cooldown.
                loadMoreHelper = new LoadMoreHelper(contentScroll, new LoadMoreHelper.LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CommunityTabFragment.this.loadNextPage();
                    }

                    @Override
                    public boolean canLoadMore() {
                        return !isLoading && hasMore;
                    }
                });
                loadMoreHelper.start();
            }
            // 搜索框：点击进入帖子搜索页
            View searchLayout = findOptionalView(R.id.llSearchContainer);
            if (searchLayout != null) {
                searchLayout.setOnClickListener(v -> onSearchBoxClick(v));
                // Children are made non-clickable and non-focusable, so a tap anywhere in the box
                // reaches the container's listener.
                if (searchLayout instanceof ViewGroup) {
                    ViewGroup searchGroup = (ViewGroup) searchLayout;
                    for (int i = 0; i < searchGroup.getChildCount(); i++) {
                        searchGroup.getChildAt(i).setClickable(false);
                        searchGroup.getChildAt(i).setFocusable(false);
                    }
                }
            }

            // 热门话题区域初始化
            hotTopicsLayout = findOptionalView(R.id.layoutHotTopics);
            hotTopicImage1 = findOptionalView(R.id.ivHotTopicImage1);
            hotTopicImage2 = findOptionalView(R.id.ivHotTopicImage2);
            hotTopicTitle1 = findOptionalView(R.id.tvHotTopicTitle1);
            hotTopicTitle2 = findOptionalView(R.id.tvHotTopicTitle2);
            hotTopicAvatar1 = findOptionalView(R.id.ivHotTopicAvatar1);
            hotTopicAvatar2 = findOptionalView(R.id.ivHotTopicAvatar2);
            hotTopicAuthor1 = findOptionalView(R.id.tvHotTopicAuthor1);
            hotTopicAuthor2 = findOptionalView(R.id.tvHotTopicAuthor2);
            // 点赞状态
            hotTopicLikeIcon1 = findOptionalView(R.id.ivHotTopicLike1);
            hotTopicLikeIcon2 = findOptionalView(R.id.ivHotTopicLike2);
            hotTopicLikeCount1 = findOptionalView(R.id.tvHotTopicLikeCount1);
            hotTopicLikeCount2 = findOptionalView(R.id.tvHotTopicLikeCount2);
            hotTagIcon = findOptionalView(R.id.ivHotTag1);

            // 热门话题两项：点击均打开热门帖子列表
            View hotTopicItem1 = findOptionalView(R.id.hotTopicItem1);
            // Both hot items open the same hot-post list instead of the individual post.
            if (hotTopicItem1 != null) {
                hotTopicItem1.setOnClickListener(v ->
                        TopicPostsNavigator.openHotPosts(requireContext()));
            }
            View hotTopicItem2 = findOptionalView(R.id.hotTopicItem2);
            if (hotTopicItem2 != null) {
                hotTopicItem2.setOnClickListener(v -> onHotTopicItem2Click(v));
            }

            // 星级领袖初始化
            leaderAvatar1 = findOptionalView(R.id.ivLeaderAvatar1);
            leaderAvatar2 = findOptionalView(R.id.ivLeaderAvatar2);
            leaderAvatar3 = findOptionalView(R.id.ivLeaderAvatar3);
            leaderFrame2 = findOptionalView(R.id.flLeader2);
            leaderFrame3 = findOptionalView(R.id.flLeader3);

            // 点击“星级领袖”区域跳转全部领袖列表
            View starLeadersLayout = findOptionalView(R.id.layoutStarLeaders);
            if (starLeadersLayout != null) {
                starLeadersLayout.setOnClickListener(v ->
                        startActivity(new Intent(requireContext(), StarLeaderListActivity.class)));
            }

            // 话题专区数据初始化
            topicZone = findOptionalView(R.id.layoutTopicZone);
            topicTag1 = findOptionalView(R.id.tvTopicTag1);
            topicTag2 = findOptionalView(R.id.tvTopicTag2);
            topicCount1 = findOptionalView(R.id.tvTopicCount1);
            topicCount2 = findOptionalView(R.id.tvTopicCount2);

            // 点击“话题专区”跳转全部话题列表
            View topicZoneLayout = topicZone;
            if (topicZoneLayout != null) {
                topicZoneLayout.setOnClickListener(v ->
                        startActivity(new Intent(requireContext(), CommunityTopicListActivity.class)));
            }

            // Created last in initView, so the like listener below and all later observers have a
            // view model to use.
            communityViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
            postActionHelper = new CommunityActionController(this, communityViewModel);
            postAdapter.setOnLikeListener(this::toggleFeedPostLike);
        }

        private void observeUnreadCount() {
            // Each call adds another observer tied to the view lifecycle. Only a 200 response
            // updates the badge, and only when the parent is a MainTabFragment.
            communityViewModel.getUnreadCount().observe(getViewLifecycleOwner(), data -> {
                if (data != null && data.getCode() == 200) {
                    Fragment parent = getParentFragment();
                    if (parent instanceof MainTabFragment) {
                        ((MainTabFragment) parent).showUnreadCount(data.getData());
                    }
                }
            });
        }

        public final void observeHotPosts() {
            communityViewModel.getHotPosts().observe(getViewLifecycleOwner(), this::onHotPostsLoaded);
        }

        public final void observeTags() {
            // Requests page 1 with 10 tags, but only the first two fill the topic zone; with a
            // single tag, the second slot keeps whatever it showed before.
            communityViewModel.getTags(1, 10).observe(getViewLifecycleOwner(), data -> {
                if (data == null || data.getCode() != 200 || data.getRows() == null) return;
                java.util.List<com.renvodex.mi.community.entity.CommunityTagEntity.CommunityTagVo> tags = data.getRows();
                // 第1个话题标签
                if (!tags.isEmpty()) {
                    com.renvodex.mi.community.entity.CommunityTagEntity.CommunityTagVo tag0 = tags.get(0);
                    if (topicTag1 != null) {
                        topicTag1.setText(tag0.getTagName());
                        topicTag1.setOnClickListener(v -> onFirstTagClick(tag0, v));
                    }
                    if (topicCount1 != null) {
                        long total0 = tag0.getUseCount();
                        topicCount1.setText(formatCount(total0) + "参与");
                    }
                }
                // 第2个话题标签
                if (tags.size() > 1) {
                    com.renvodex.mi.community.entity.CommunityTagEntity.CommunityTagVo tag1 = tags.get(1);
                    if (topicTag2 != null) {
                        topicTag2.setText(tag1.getTagName());
                        topicTag2.setOnClickListener(v -> onSecondTagClick(tag1, v));
                    }
                    if (topicCount2 != null) {
                        long total1 = tag1.getUseCount();
                        topicCount2.setText(formatCount(total1) + "参与");
                    }
                }
            });
        }

        public final void observeStarLeaders() {
            communityViewModel.getTopStarLeaders().observe(getViewLifecycleOwner(), data -> {
                if (data == null || data.getCode() != 200 || data.getRows() == null) return;
                java.util.List<com.renvodex.mi.community.entity.StarLeaderEntity.StarLeaderVo> leaders = data.getRows();
                com.flyjingfish.shapeimageviewlib.ShapeImageView[] avatars = {leaderAvatar1, leaderAvatar2, leaderAvatar3};
                // At most three leaders are shown. For example, 2 leaders give shown = 2, which
                // shows frame 2 and hides frame 3. The first frame is never hidden here.
                int shown = Math.min(leaders.size(), 3);
                for (int i = 0; i < shown; i++) {
                    com.renvodex.mi.community.entity.StarLeaderEntity.StarLeaderVo leader = leaders.get(i);
                    if (avatars[i] == null) continue;
                    // A leader without a photo URL leaves whatever the avatar showed before.
                    if (leader.getProfilePhoto() != null && !leader.getProfilePhoto().isEmpty()) {
                        Glide.with(requireContext())
                                .load(leader.getProfilePhoto())
                                .centerCrop()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(avatars[i]);
                    }
                }
                // 控制第2/3个领袖显隐：数量不足时隐藏
                if (leaderFrame2 != null) {
                    leaderFrame2.setVisibility(shown >= 2 ? View.VISIBLE : View.GONE);
                }
                if (leaderFrame3 != null) {
                    leaderFrame3.setVisibility(shown >= 3 ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Resets paging and re-runs every load. It does nothing before initView has created the
         * view model, which covers a call from the parent before this view exists.
         */
        public void refreshData() {
            if (communityViewModel == null) return;
            currentPage = 1;
            hasMore = true;
            observeHotPosts();
            observeStarLeaders();
            observeTags();
            loadPosts();
            observeUnreadCount();
        }

        /**
         * Restarts the feed: paging is reset, the footer hidden and LoadMoreHelper reset before
         * page 1 is requested. The parent's home-module load also runs, which can change the tab
         * order.
         */
        private void onRefreshRequested(RefreshLayout rl) {
            // 用户下拉刷新：重置到第1页并重新请求
            currentPage = 1;
            hasMore = true;
            setFooterVisible(false);
            if (loadMoreHelper != null) {
                loadMoreHelper.reset();
            }
            Fragment parent = getParentFragment();
            if (parent instanceof MainTabFragment) {
                ((MainTabFragment) parent).observeUnread();
            }
            loadPosts();
            // Closes the refresh header after 1000 ms, however long the posts take to arrive.
            rl.finishRefresh(1000);
        }

        /**
         * Moves to the next page only if no request is running, more pages are expected, and at
         * least LOAD_THROTTLE_MS has passed since the last failure. For example, a failure at time
         * 10000 blocks paging until 11500.
         */
        public final void loadNextPage() {
            if (isLoading || !hasMore) {
                Log.d(LOG_TAG, "load more skipped: isLoading=" + isLoading
                        + ", hasMore=" + hasMore + ", page=" + currentPage);
                return;
            }
            // 失败后冷却
            if (lastFailureTime > 0 && System.currentTimeMillis() - lastFailureTime < LOAD_THROTTLE_MS) {
                Log.d(LOG_TAG, "load more throttled after failure, page=" + currentPage);
                return;
            }
            // currentPage is advanced before the request is made; onPostsLoaded moves it back if
            // this page fails.
            currentPage++;
            Log.d(LOG_TAG, "load more trigger: nextPage=" + currentPage);
            loadPosts();
        }

        private void onSearchBoxClick(View view) {
            TopicPostsNavigator.openPostSearch(requireContext());
        }

        private void onHotTopicItem2Click(View view) {
            TopicPostsNavigator.openHotPosts(requireContext());
        }

        public final void onFirstTagClick(com.renvodex.mi.community.entity.CommunityTagEntity.CommunityTagVo tag, View view) {
            TopicPostsNavigator.openTopicPosts(requireContext(), tag.getTagName());
        }

        public final void onSecondTagClick(com.renvodex.mi.community.entity.CommunityTagEntity.CommunityTagVo tag, View view) {
            TopicPostsNavigator.openTopicPosts(requireContext(), tag.getTagName());
        }

        public final void onHotPostLike(com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo post, View view) {
            toggleHotPostLike(post);
        }

        /**
         * Post type 2 opens the short-video feed with the post's data passed as initial extras.
         * Any other type opens the image-text detail screen with only the id and type.
         */
        public final void openHotPost(com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo post) {
            Intent intent;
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

        public final void openPublish() {
            // When the login check returns false, the publisher is not opened and no result is
            // expected.
            if (!LoginUtils.checkLoginOrRedirect(requireContext())) return;
            startActivityForResult(new Intent(requireContext(), PublishPostActivity.class), REQUEST_PUBLISH);
        }

        /**
         * Copies the hot post's fields into "initial..." extras for the short-video screen.
         */
        public final void putPostExtras(Intent intent, com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo post) {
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
            // putStringArrayListExtra needs an ArrayList, so an existing one is passed directly
            // and any other list is copied; null tags add no extra.
            if (post.getTags() instanceof java.util.ArrayList) {
                intent.putStringArrayListExtra("initialTags", (java.util.ArrayList<String>) post.getTags());
            } else if (post.getTags() != null) {
                intent.putStringArrayListExtra("initialTags", new java.util.ArrayList<>(post.getTags()));
            }
            intent.putExtra("initialTagNames", post.getTagNames());
        }

        /** 请求当前页帖子 */
        public final void loadPosts() {
            // A reset to page 1 (refresh) is not skipped; it supersedes a pending later page.
            if (isLoading && currentPage != 1) {
                Log.d(LOG_TAG, "load skipped: already loading, page=" + currentPage);
                return;
            }
            // A page-1 request made while another request is in flight supersedes it. The sequence
            // number below makes the earlier response be ignored, and isLoading stays true until
            // the new one answers.
            isLoading = true;
            // Captured so the response is applied to the page it asked for, even if currentPage
            // changes in the meantime.
            final int requestPage = currentPage;
            final int seq = ++requestSeq;
            // The footer spinner shows only for pages after the first, because pull-to-refresh has
            // its own indicator.
            setFooterVisible(requestPage > 1);
            Log.d(LOG_TAG, "request start: page=" + requestPage
                    + ", itemCount=" + postAdapter.getItemCount() + ", hasMore=" + hasMore);
            // Each call adds an observer tied to the view lifecycle; the sequence check decides
            // whether its data is used.
            communityViewModel.searchPosts(null, null, null, requestPage, PAGE_SIZE)
                    .observe(getViewLifecycleOwner(), data -> {
                        // Example: page 3 is loading with seq 4 when a refresh requests page 1
                        // with seq 5. The page 3 response then sees 4 != 5 and is dropped.
                        if (seq == requestSeq) onPostsLoaded(requestPage, data);
                    });
        }

        private void setFooterVisible(boolean visible) {
            if (loadMoreView == null) return;
            loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public final void onHotPostsLoaded(
                com.renvodex.mi.community.entity.CommunityHotPostEntity data) {
            // Only a 200 response with data is applied; anything else keeps the current cards.
            if (data == null || data.getCode() != 200 || data.getData() == null) return;
            java.util.List<com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo> hotList = data.getData();
            // An empty list hides the whole hot-topics area.
            if (hotList.isEmpty()) {
                hotTopicsLayout.setVisibility(View.GONE);
                return;
            }
            hotTopicsLayout.setVisibility(View.VISIBLE);
            // 第一条
            hotPost1 = hotList.get(0);
            bindHotPostCard(hotTopicImage1, hotTopicTitle1, hotTopicAvatar1,
                    hotTopicAuthor1, hotTopicLikeIcon1, hotTopicLikeCount1, hotPost1);

            if (hotTagIcon != null) {
                hotTagIcon.setVisibility(View.VISIBLE);
            }

            // Looked up from the view on each call, because these two views are not kept as
            // fields.
            View hotTopicItem2 = getView() != null ? getView().findViewById(R.id.hotTopicItem2) : null;
            View hotTopicDivider = getView() != null ? getView().findViewById(R.id.hotTopicDivider) : null;
            // 第二条：若存在则显示第二列与分割线，否则隐藏
            if (hotList.size() > 1) {
                // With a single hot post, the second card and divider are hidden and hotPost2
                // keeps its previous value.
                hotPost2 = hotList.get(1);
                bindHotPostCard(hotTopicImage2, hotTopicTitle2, hotTopicAvatar2,
                        hotTopicAuthor2, hotTopicLikeIcon2, hotTopicLikeCount2, hotPost2);
                if (hotTopicItem2 != null) hotTopicItem2.setVisibility(View.VISIBLE);
                if (hotTopicDivider != null) hotTopicDivider.setVisibility(View.VISIBLE);
            } else {
                if (hotTopicItem2 != null) hotTopicItem2.setVisibility(View.GONE);
                if (hotTopicDivider != null) hotTopicDivider.setVisibility(View.GONE);
            }
        }

        /**
         * Fills one hot-post card from post. Any view argument may be null, and a null view is
         * skipped.
         */
        public final void bindHotPostCard(ImageView image, TextView title,
                                     com.flyjingfish.shapeimageviewlib.ShapeImageView avatar,
                                     TextView author, ImageView likeIcon, TextView likeCount,
                                     com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo post) {
            // Called before any field is read, so any state it applies to post is what the card
            // shows.
            PostStateCache.applyHotState(post);
            if (image != null) {
                String imgUrl = post.getCoverImage();
                // Picks the cover image, or else the first entry of the image list. With neither,
                // no load starts and the view keeps its previous image.
                if (imgUrl == null || imgUrl.isEmpty()) {
                    java.util.List<String> imgs = post.getImageList();
                    if (imgs != null && !imgs.isEmpty()) imgUrl = imgs.get(0);
                }
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    Glide.with(requireContext())
                            .load(imgUrl)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(image);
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
            if (author != null) author.setText(post.getUserNickName());
            if (likeIcon != null) {
                likeIcon.setImageResource(R.drawable.ic_community_support);
                // A liked post gets a red tint on the icon and a pink count. The filter is cleared
                // otherwise, because the same view is rebound in place.
                if (post.isLiked()) {
                    likeIcon.setColorFilter(0xFFFF4444);
                } else {
                    likeIcon.setColorFilter(null);
                }
                // The listener captures this post object, so a tap toggles the post the card was
                // last bound to.
                likeIcon.setOnClickListener(v -> onHotPostLike(post, v));
            }
            if (likeCount != null) {
                likeCount.setText(formatCount(post.getLikeCount()));
                likeCount.setTextColor(post.isLiked() ? 0xFFF954B1 : 0xFF999999);
            }
        }

        /**
         * Handles the response for requestPage. Only the latest request reaches here, because of
         * the sequence check in loadPosts.
         */
        public final void onPostsLoaded(int requestPage,
                                   com.renvodex.mi.community.entity.CommunityPostListEntity data) {
            isLoading = false;
            setFooterVisible(false);
            if (data != null && data.getCode() == 200 && data.getRows() != null) {
                lastFailureTime = 0;
                // Page 1 replaces the adapter contents; later pages are appended.
                if (requestPage == 1) {
                    postAdapter.setData(data.getRows());
                } else {
                    postAdapter.addData(data.getRows());
                }
                // A full page implies more may follow: 10 rows keeps paging on, 7 rows stops it.
                hasMore = data.getRows().size() >= PAGE_SIZE;
                Log.d(LOG_TAG, "request success: page=" + requestPage
                        + ", rows=" + data.getRows().size()
                        + ", total=" + data.getTotal()
                        + ", itemCount=" + postAdapter.getItemCount()
                        + ", hasMore=" + hasMore);
                if (contentList != null) {
                    // Requested because the list does not scroll itself inside the
                    // NestedScrollView, and its height must grow with the new rows.
                    contentList.requestLayout();
                }
                // LoadMoreHelper is told a page finished only for later pages. After page 1, the
                // parent re-aligns its pager on the next frame, because the new content can change
                // the layout.
                if (requestPage > 1 && loadMoreHelper != null) {
                    loadMoreHelper.finishLoading();
                } else if (requestPage == 1 && getParentFragment() instanceof MainTabFragment) {
                    // 首页数据加载后，下一帧校正 Tab 页位置
                    MainTabFragment parent = (MainTabFragment) getParentFragment();
                    if (contentScroll != null) {
                        contentScroll.post(parent::selectCurrentTabPage);
                    }
                }
            } else {
                // A failed first page stops paging until a refresh. A failed later page keeps
                // paging on and steps currentPage back: if page 3 fails, currentPage returns to 2
                // and the next attempt asks for 3 again.
                hasMore = requestPage > 1;
                if (requestPage > 1) {
                    currentPage = requestPage - 1;
                }
                // Starts the LOAD_THROTTLE_MS cooldown that loadNextPage checks; a success resets
                // it to 0.
                lastFailureTime = System.currentTimeMillis();
                Log.w(LOG_TAG, "request failed: page=" + requestPage
                        + ", response=" + (data == null ? "null" : data.getCode())
                        + ", rollbackPage=" + currentPage
                        + ", hasMore=" + hasMore);
                // A toast appears only for a non-200 response, using the server message or a
                // fallback text; a null response gives no toast.
                if (data != null && data.getCode() != 200) {
                    Toast.makeText(requireContext(),
                            data.getMsg() != null ? data.getMsg() : "加载失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * On success, the matching card is rebound by identity and all feed items are refreshed.
         * If the hot list was reloaded meanwhile and neither card holds this object, only the feed
         * is refreshed.
         */
        public final void toggleHotPostLike(com.renvodex.mi.community.entity.CommunityHotPostEntity.PostVo hot) {
            postActionHelper.toggleHotLike(hot, new CommunityActionController.ActionListener() {
                @Override
                public void onSuccess(long postId) {
                    if (hot == hotPost1) {
                        bindHotPostCard(hotTopicImage1, hotTopicTitle1, hotTopicAvatar1,
                                hotTopicAuthor1, hotTopicLikeIcon1, hotTopicLikeCount1, hot);
                    } else if (hot == hotPost2) {
                        bindHotPostCard(hotTopicImage2, hotTopicTitle2, hotTopicAvatar2,
                                hotTopicAuthor2, hotTopicLikeIcon2, hotTopicLikeCount2, hot);
                    }
                    postAdapter.refreshAll();
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        /**
         * On success, only the feed item with the returned id is redrawn; a failure shows its
         * message as a toast.
         */
        public final void toggleFeedPostLike(com.renvodex.mi.community.entity.CommunityPostListEntity.PostVo post) {
            postActionHelper.toggleFeedLike(post, new CommunityActionController.ActionListener() {
                @Override
                public void onSuccess(long postId) {
                    postAdapter.refreshPost(postId);
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Returns null instead of throwing when the view is not yet created or already destroyed;
         * the target type comes from the assignment.
         */
        public final <T extends View> T findOptionalView(int id) {
            return getView() == null ? null : getView().findViewById(id);
        }

        /**
         * Splits the token on dots, Base64url-decodes the second segment as UTF-8 JSON, and
         * returns its userId as a decimal string. Fewer than two segments, or any exception such
         * as bad Base64, a missing key or a null token, yields null.
         */
        public final String parseUserId(String token) {
            try {
                String[] parts = token.split("\\.");
                if (parts.length < 2) return null;
                String payload = new String(android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE), "UTF-8");
                org.json.JSONObject jsonObj = new org.json.JSONObject(payload);
                return String.valueOf(jsonObj.getLong("userId"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

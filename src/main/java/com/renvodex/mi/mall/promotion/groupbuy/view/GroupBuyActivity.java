/*
 * Shows the group-buy page: a header with back, share and rules actions, an invite-goods strip,
 * recommendation cards and a paged goods list. refreshData starts one RoundTracker round covering
 * three requests. Every reply handler drops replies from older rounds, and the pull-to-refresh
 * ends once all three have counted down. Scrolling near the end loads further pages inside the
 * current round without counting down. The fields page, currentPage, isLoading, hasMore and
 * goodsList are shared by the loader, the scroll listener and the reply handlers.
 */
package com.renvodex.mi.mall.promotion.groupbuy.view;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;

import app.ui.binding.GroupBuyBinding;

import groupbuy.GroupBuyAdapter;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

import app.wechat.WeChatShareHelper;

import section.GoodsSection;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/extra/groupBuy")
public class GroupBuyActivity extends ActivityBase<GroupBuyBinding> {
    /**
     * The page size for the request made with Boolean.TRUE, which fills the invite strip.
     */
    public static final int TOP_PAGE_SIZE = 4;
    /**
     * The page size for the main list. Pagination stops once goodsList reaches the total the
     * server reports.
     */
    public static final int PAGE_SIZE = 10;
    public UserViewModel groupBuyViewModel;
    public GroupBuyAdapter groupBuyAdapter;
    /**
     * Accumulates every page that has been loaded. Page 1 replaces the whole list, and later pages
     * are appended.
     */
    public List<GroupBuyGoodsEntity> goodsList = new ArrayList<>();

    /**
     * The last page that loaded successfully. It changes only in onGoodsListLoaded on success.
     */
    public int page = 1; // 页码
    public boolean isLoading = false; // 是否正在加载
    public boolean hasMore = true; // 是否有更多数据
    /**
     * The page the next loadPage call will request.
     */
    public int currentPage = 1; // 当前页码
    /**
     * Tags each refresh with a round so late replies from older refreshes can be told apart and
     * ignored.
     */
    public final RoundTracker refreshHelper = new RoundTracker();

    @Override
    public GroupBuyBinding initBinding() {
        return GroupBuyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // refreshData uses groupBuyViewModel and groupBuyAdapter, which initView creates, so this
        // only works after initView has run.
        refreshData();
    }

    @Override
    public void initView() {
        groupBuyViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupBuyAdapter = new GroupBuyAdapter(this);
        // The header gets three handlers: one finishes the activity, one shares through
        // WeChatShareHelper, and one opens WebviewActivity with the rule URL and title.
        groupBuyAdapter.setHeaderClickListeners(
                v -> finish(),
                v -> WeChatShareHelper.shareWhenReady(
                        this,
                        "book",
                        null,
                        "精品拼团",
                        "超低价一起买，快来参与拼团！",
                        null),

                v -> {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("extra_rule_url", ApiUrls.activityRule0);
                    intent.putExtra("extra_title", "拼团规则");
                    startActivity(intent);
                }
        );
        groupBuyAdapter.setInviteListener(this::openGoodsDetail);
        groupBuyAdapter.setMoreClickListener(v -> startActivity(new Intent(this, GroupBuyInviteListActivity.class)));
        // Card ids arrive as strings built from String.valueOf in onCardGoodsLoaded, and
        // openGroupDetailById parses them back into numbers.
        groupBuyAdapter.setCardListener(id -> openGroupDetailById(id));
        groupBuyAdapter.addHeader();
        groupBuyAdapter.setEmptyView(R.layout.view_group_buy_list_empty);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        getBinding().groupBuyList.setLayoutManager(layoutManager);
        // Removing the animator means setList and addData update rows without change animations.
        getBinding().groupBuyList.setItemAnimator(null);
        getBinding().groupBuyList.setItemViewCacheSize(6);
        getBinding().groupBuyList.setAdapter(groupBuyAdapter);
        getBinding().groupBuyList.setHasFixedSize(false);
        getBinding().refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        
        getBinding().groupBuyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // Only scrolling down triggers a load, and only when no request is in flight and
                // more rows remain.
                if (dy <= 0 || isLoading || !hasMore) {
                    return;
                }

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads ahead when the last visible row is within three of the end. For example,
                // with 20 adapter items, index 17 satisfies 17 >= 17 and a load starts.
                if (lastVisibleItemPosition >= totalItemCount - 3) {
                    // Asks for the page after the last successful one. page itself moves only when
                    // the reply succeeds.
                    currentPage = page + 1;
                    // Passes false so this page does not count down the refresh round, which
                    // expects exactly three replies.
                    loadPage(refreshHelper.getRound(), false);
                }
            }
        });
    }

    private void loadPage(int round, boolean finishRefresh) {
        // Prevents overlapping page requests. The flag is cleared only when a reply for the
        // current round arrives, or by refreshData.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Captures the page number so the reply handler knows which page it belongs to even if
        // currentPage changes before the reply arrives.
        int requestPage = currentPage;
        groupBuyViewModel.getGroupBuyGoodsList(null, Boolean.FALSE, requestPage, PAGE_SIZE)
                .observe(this, entity -> onGoodsListLoaded(round, requestPage, finishRefresh, entity));
    }

    // Ends the pull-to-refresh once every request of the round has answered.
    public final void finishRefreshIfDone(int round) {
        if (refreshHelper.countDown(round)) {
            getBinding().refresh.finishRefresh();
        }
    }

    /**
     * Sends the numeric id of the tapped goods to GroupBuyDetailActivity under the key "id".
     */
    public final void openGoodsDetail(GroupBuyGoodsEntity item) {
        Intent intent = new Intent(this, GroupBuyDetailActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    public final void openGroupDetailById(String id) {
        Intent intent = new Intent(this, GroupBuyDetailActivity.class);
        // Long.parseLong throws a NumberFormatException if the id is not a plain decimal number.
        intent.putExtra("id", Long.parseLong(id));
        startActivity(intent);
    }

    public final void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    public final void onGoodsListLoaded(int round, int requestPage, boolean finishRefresh, GroupBuyGoodsListEntity entity) {
        // Ignores replies from an older refresh, so they can neither overwrite newer rows nor
        // count down the current round.
        if (!refreshHelper.isCurrentRound(round)) {
            return;
        }
        isLoading = false;
        // Counts a reply as successful when the code is 200 or 0 and rows is present. Anything
        // else goes to the failure branch.
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null) {
            if (requestPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(entity.getRows());
            // For example, with a total of 25 and pages of 10, 10 and 5, the list reaches 25 and
            // 25 < 25 is false, so loading stops.
            hasMore = goodsList.size() < entity.getTotal();
            if (requestPage == 1) {
                // Page 1 hands over the whole accumulated list, while later pages pass only the
                // new rows to addData.
                groupBuyAdapter.setList(goodsList);
            } else {
                groupBuyAdapter.addData(entity.getRows());
            }
            page = requestPage;
        } else {
            // A failed first page leaves the adapter with an empty list. A failed later page keeps
            // the rows already shown.
            if (requestPage == 1) {
                goodsList.clear();
                groupBuyAdapter.setList(goodsList);
            }
            // After any failure, scrolling stops loading until refreshData resets hasMore.
            hasMore = false;
        }
        // Only the page-1 request started by refreshData counts toward the round.
        if (finishRefresh) {
            finishRefreshIfDone(round);
        }
    }

    public final void onTopGoodsLoaded(int round, GroupBuyGoodsListEntity entity) {
        if (!refreshHelper.isCurrentRound(round)) {
            return;
        }
        // An empty list is treated like a failure and clears the invite strip by passing null.
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null
                && !entity.getRows().isEmpty()) {
            groupBuyAdapter.setInviteGoods(entity.getRows());
        } else {
            groupBuyAdapter.setInviteGoods(null);
        }
        finishRefreshIfDone(round);
    }

    public final void onCardGoodsLoaded(int round, GroupBuyGoodsListEntity entity) {
        if (!refreshHelper.isCurrentRound(round)) {
            return;
        }
        // A failed reply leaves this list empty, so setRecommendCards clears the cards rather than
        // keeping old ones.
        List<GoodsSection.GoodsSectionItem> items = new ArrayList<>();
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null) {
            for (GroupBuyGoodsEntity item : entity.getRows()) {
                // Each goods item becomes a card with its id as a string, its picture and its
                // price.
                items.add(new GoodsSection.GoodsSectionItem(String.valueOf(item.getId()), item.getGoodsPic(), item.getGoodsPrice()));
            }
        }
        groupBuyAdapter.setRecommendCards(items);
        finishRefreshIfDone(round);
    }

    public final void loadTopGoods(int round) {
        groupBuyViewModel.getGroupBuyGoodsList(null, Boolean.TRUE, 1, TOP_PAGE_SIZE)
                .observe(this, entity -> onTopGoodsLoaded(round, entity));
    }

    public final void loadCardGoods(int round) {
        groupBuyViewModel.getGroupBuyGoodsAll().observe(this, entity -> onCardGoodsLoaded(round, entity));
    }

    public final void refreshData() {
        page = 1;
        currentPage = 1;
        hasMore = true;
        // Clearing isLoading here ensures the loadPage call below is not skipped. Skipping it
        // would leave the round one reply short, and the refresh would never finish.
        isLoading = false;
        // One round covers the three requests below.
        int round = refreshHelper.startRound(3);
        loadTopGoods(round);
        loadCardGoods(round);
        loadPage(round, true);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Returning false keeps light status-bar text.
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }
}

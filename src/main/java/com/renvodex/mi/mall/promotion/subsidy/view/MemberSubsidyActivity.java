/*
 * Shows the member subsidy page: a three-slot hot-sell block on top and a paged goods list below,
 * both filled from UserViewModel.fetchVipGoods, with TRUE requesting the hot-sell rows and FALSE
 * the list. refreshData runs on first load and on pull-to-refresh; it resets paging and starts a
 * RoundTracker round that both requests share. Their callbacks drop answers from older rounds, and
 * each counts the round down so the spinner stops once both have answered. Further pages come from
 * loadNextPage, either when scrolling down near the bottom of the NestedScrollView or, through
 * checkLoadMore, when the content is too short to scroll. The fields page, loading and hasMore are
 * the paging state that every one of these paths reads and updates.
 */
package com.renvodex.mi.mall.promotion.subsidy.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsListEntity;

import app.ui.binding.MemberSubsidyBinding;

import app.wechat.WeChatShareHelper;

import vipadapter.SubsidyGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/** 会员补贴活动页。 */
@Route(path = "/extra/memberSubsidy")
public class MemberSubsidyActivity extends ActivityBase<MemberSubsidyBinding> {

    /**
     * Rows per list page; the hot-sell request asks for its own fixed count instead.
     */
    public static final int PAGE_SIZE = 10;

    public SubsidyGoodsAdapter goodsAdapter;
    public UserViewModel viewModel;
    public List<VipGoodsEntity> goodsList = new ArrayList<>();
    /**
     * Next list page to request; it is rolled back by one when a later page fails, so a failed
     * page 3 leaves it at 2.
     */
    public int page = 1;
    /**
     * Set while a list request is in flight; loadSubsidyGoods, loadNextPage and checkLoadMore
     * return early on it, so repeated scroll events do not stack duplicate page requests.
     */
    public boolean loading = false;
    /**
     * Cleared when a page fails, comes back empty or brings the list up to the server total; only
     * refreshData sets it again.
     */
    public boolean hasMore = true;
    public int lastRequestedPage = 1;
    /**
     * Tags every request with a round id; a refresh starts a new round, so answers to earlier
     * requests that arrive late are ignored.
     */
    public final RoundTracker loadState = new RoundTracker();

    @Override
    public MemberSubsidyBinding initBinding() {
        return MemberSubsidyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().tvShare.setOnClickListener(v -> {
            WeChatShareHelper.shareWhenReady(
                    this,
                    "subsidy",
                    null,
                    "会员补贴",
                    "会员专享补贴好价，快来看看！",
                    null);
        });
        getBinding().tvRule.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("extra_rule_url", ApiUrls.activityRule3);
            intent.putExtra("extra_title", "会员补贴规则");
            startActivity(intent);
        });

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        goodsAdapter = new SubsidyGoodsAdapter();
        getBinding().rvSubsidyList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvSubsidyList.setItemAnimator(null);
        getBinding().rvSubsidyList.setItemViewCacheSize(6);
        // With nested scrolling off, paging is driven by the NestedScrollView scroll listener set
        // below rather than by the list itself.
        getBinding().rvSubsidyList.setNestedScrollingEnabled(false);
        getBinding().rvSubsidyList.setAdapter(goodsAdapter);
        // Hides all three hot-sell slots until the hot-sell response arrives.
        bindGoods(null);
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        getBinding().nsvMemberSubsidy.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Fills the three hot-sell slots from the first three rows in order: left, right top, right
     * bottom. Slots beyond the row count are hidden first, so two rows show left and right top and
     * hide right bottom. Null or empty hides all three and returns before any row is read. Prices
     * are set only when present, so a missing price leaves the view's previous text.
     */
    public final void bindGoods(List<VipGoodsEntity> rows) {
        int size = rows == null ? 0 : rows.size();
        setGroupVisible(getBinding().layoutHotSellLeft, size >= 1);
        setGroupVisible(getBinding().layoutHotSellRightTop, size >= 2);
        setGroupVisible(getBinding().layoutHotSellRightBottom, size >= 3);
        if (size == 0) {
            return;
        }

        VipGoodsEntity leftGoods = rows.get(0);
        RequestOptions leftOptions = new RequestOptions()
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .transform(new CenterCrop());
        String leftImgUrl = ApiUrls.normalizeUrl(leftGoods.getGoodsPic());
        Glide.with(this)
                .load(leftImgUrl)
                .apply(leftOptions)
                .into(getBinding().ivHotSellLeftImg);
        getBinding().tvHotSellLeftTitle.setText(leftGoods.getGoodsName());
        if (leftGoods.getGoodsPrice() != null) {
            getBinding().tvHotSellLeftPrice.setText(PriceFormatter.format(leftGoods.getGoodsPrice()));
        }
        // Each filled slot gets a fresh click listener here, replacing the one setGroupVisible
        // dropped if the slot was hidden earlier.
        getBinding().layoutHotSellLeft.setOnClickListener(v -> openGoodsDetail(leftGoods, v));

        RequestOptions rightOptions = new RequestOptions()
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .transform(new CenterCrop());
        if (size >= 2) {
            VipGoodsEntity rightTopGoods = rows.get(1);
            String rightTopImgUrl = ApiUrls.normalizeUrl(rightTopGoods.getGoodsPic());
            Glide.with(this)
                    .load(rightTopImgUrl)
                    .apply(rightOptions)
                    .into(getBinding().ivHotSellRightTopImg);
            getBinding().tvHotSellRightTopTitle.setText(rightTopGoods.getGoodsName());
            if (rightTopGoods.getGoodsPrice() != null) {
                getBinding().tvHotSellRightTopPrice.setText(PriceFormatter.format(rightTopGoods.getGoodsPrice()));
            }
            getBinding().layoutHotSellRightTop.setOnClickListener(v -> openGoodsDetailSecond(rightTopGoods, v));
        }
        if (size >= 3) {
            VipGoodsEntity rightBottomGoods = rows.get(2);
            String rightBottomImgUrl = ApiUrls.normalizeUrl(rightBottomGoods.getGoodsPic());
            Glide.with(this)
                    .load(rightBottomImgUrl)
                    .apply(rightOptions)
                    .into(getBinding().ivHotSellRightBottomImg);
            getBinding().tvHotSellRightBottomTitle.setText(rightBottomGoods.getGoodsName());
            if (rightBottomGoods.getGoodsPrice() != null) {
                getBinding().tvHotSellRightBottomPrice.setText(PriceFormatter.format(rightBottomGoods.getGoodsPrice()));
            }
            getBinding().layoutHotSellRightBottom.setOnClickListener(v -> openGoodsDetailThird(rightBottomGoods, v));
        }
    }

    /**
     * Opens the detail page with the goods id; the other two slot handlers do the same, and the
     * clicked view is not used.
     */
    public final void openGoodsDetail(VipGoodsEntity goods, View v) {
        Intent intent = new Intent(this, MemberSubsidyDetailActivity.class);
        intent.putExtra("id", goods.getId());
        startActivity(intent);
    }

    public final void openGoodsDetailSecond(VipGoodsEntity goods, View v) {
        Intent intent = new Intent(this, MemberSubsidyDetailActivity.class);
        intent.putExtra("id", goods.getId());
        startActivity(intent);
    }

    public final void openGoodsDetailThird(VipGoodsEntity goods, View v) {
        Intent intent = new Intent(this, MemberSubsidyDetailActivity.class);
        intent.putExtra("id", goods.getId());
        startActivity(intent);
    }

    /**
     * Resets paging to page 1 before starting the new round so both requests belong to it; loading
     * is cleared so the list request is not blocked by a load-more still pending from the old
     * round.
     */
    private void refreshData() {
        page = 1;
        lastRequestedPage = 1;
        hasMore = true;
        loading = false;
        // 推荐区与列表两路请求都返回后才结束下拉刷新
        int roundId = loadState.startRound(2);
        loadHotSellGoods(roundId);
        loadSubsidyGoods(roundId, true);
    }

    /**
     * Captures the page in requestPage because page can move before the answer arrives; isRefresh
     * marks whether that answer counts down the refresh round.
     */
    private void loadSubsidyGoods(int roundId, boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        lastRequestedPage = page;
        int requestPage = page;
        viewModel.fetchVipGoods(Boolean.FALSE, page, PAGE_SIZE).observe(this, result -> onGoodsLoaded(roundId, requestPage, isRefresh, result));
    }

    private void loadHotSellGoods(int roundId) {
        // Asks for page 1 with 3 rows, one per hot-sell slot.
        viewModel.fetchVipGoods(Boolean.TRUE, 1, 3).observe(this, result -> onHotSellGoodsLoaded(roundId, result));
    }

    /**
     * On failure, page 1 empties the list while a later page rolls page back. On success, page 1
     * replaces the list and later pages append only their new rows to the adapter. hasMore needs a
     * non-empty page and fewer rows than total, e.g. total 25 stops after the third page of 5
     * rows. The posted checkLoadMore runs after layout, so a list still shorter than the screen
     * keeps loading.
     */
    public final void onGoodsLoaded(int roundId, int requestPage, boolean isRefresh, VipGoodsListEntity result) {
        if (!loadState.isCurrentRound(roundId)) {
            return;
        }
        loading = false;
        if (result == null || result.getRows() == null) {
            if (requestPage == 1) {
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            } else {
                page = Math.max(1, requestPage - 1);
            }
            hasMore = false;
        } else {
            if (requestPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(result.getRows());
            if (requestPage == 1) {
                goodsAdapter.setList(goodsList);
            } else if (!result.getRows().isEmpty()) {
                goodsAdapter.addData(result.getRows());
            }
            hasMore = !result.getRows().isEmpty() && goodsList.size() < result.getTotal();
            getBinding().nsvMemberSubsidy.post(this::checkLoadMore);
        }
        if (isRefresh) {
            finishRefresh(roundId);
        }
    }

    /**
     * Accepts code 200 or 0 as success; any other code, a null result or null rows hides all
     * slots. It always counts down, since hot-sell loads happen only as part of a refresh.
     */
    public final void onHotSellGoodsLoaded(int roundId, VipGoodsListEntity result) {
        if (!loadState.isCurrentRound(roundId)) {
            return;
        }
        if (result == null || (result.getCode() != 200 && result.getCode() != 0) || result.getRows() == null) {
            bindGoods(null);
        } else {
            bindGoods(result.getRows());
        }
        finishRefresh(roundId);
    }

    /**
     * Loads the next page only while scrolling down and once within 120dp of the bottom. Example:
     * content 3000px, viewport 1800px and density 3 give 360px, so a scrollY of 840 or more
     * triggers a load.
     */
    public final void onScrollChanged(
            NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= oldScrollY) {
            return;
        }
        int scrollThreshold = 120;
        if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - dpToPx(scrollThreshold)) {
            loadNextPage();
        }
    }

    /**
     * Covers content shorter than the scroll view, where no scroll event can fire; with no child
     * there is nothing to measure yet.
     */
    public final void checkLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        if (getBinding().nsvMemberSubsidy.getChildCount() == 0) {
            return;
        }
        if (getBinding().nsvMemberSubsidy.getChildAt(0).getMeasuredHeight()
                <= getBinding().nsvMemberSubsidy.getMeasuredHeight()) {
            loadNextPage();
        }
    }

    /**
     * Increments page before requesting. The request reuses the current round, so a refresh
     * started meanwhile makes its answer stale, and it passes false so it never ends the refresh.
     */
    private void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        page++;
        loadSubsidyGoods(loadState.getRound(), false);
    }

    /**
     * Stops the spinner only when countDown reports true for this round; answers from older rounds
     * never reach here.
     */
    private void finishRefresh(int roundId) {
        if (loadState.countDown(roundId)) {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    /**
     * Hides or shows the group's children rather than the group itself. When hiding, it also
     * disables the group and drops its click listener, so an empty slot cannot open goods bound
     * earlier.
     */
    public final void setGroupVisible(ViewGroup group, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(visibility);
        }
        group.setEnabled(visible);
        if (!visible) {
            group.setOnClickListener(null);
        }
    }

    /**
     * Adds 0.5 before truncating to round to nearest: 3dp at density 2.75 is 8.25, which becomes
     * 8.75 and then 8.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

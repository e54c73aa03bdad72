/*
 * Shows the user's bargain goods as a paged list that loads more when scrolled near the end.
 * requestGoodsPage asks UserViewModel for pageIndex, and results arrive through the myBargainGoods
 * LiveData in onGoodsListLoaded, which replaces the list on page 1 and appends on later pages. The
 * loading flag allows one request at a time. Each onResume after the first restarts at page 1, and
 * refreshPending re-requests page 1 when a load was already in flight. goodsList holds all loaded
 * rows and drives the empty-state visibility.
 */
package com.renvodex.mi.mall.promotion.bargain.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsListEntity;

import app.bargain.MyBargainGoodsAdapter;
import app.network.ApiUrls;
import app.ui.binding.MyBargainListBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/extra/myBargainList")
public class MyBargainListActivity extends ActivityBase<MyBargainListBinding> {

    public UserViewModel bargainViewModel;
    public MyBargainGoodsAdapter bargainListAdapter;
    public List<MyBargainGoodsEntity> goodsList = new ArrayList<>();
    /**
     * Page numbers start at 1. The scroll listener increments this just before requesting.
     */
    public int pageIndex = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * True from a request until its result arrives.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Skips the refresh on the first onResume, since initData has already requested page 1.
     */
    public boolean firstResume = true;
    /**
     * Set when onResume asks for page 1 while another page is still loading. That page's result is
     * then discarded and page 1 is requested instead.
     */
    public boolean refreshPending = false;

    @Override
    public MyBargainListBinding initBinding() {
        return MyBargainListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        applyStatusBarMargin(getBinding().titleBarLayout);

        getBinding().backButton.setOnClickListener(new android.view.View.OnClickListener() {	@Override public void onClick(android.view.View v) { finish(); } });
        getBinding().rulesImage.setOnClickListener(new android.view.View.OnClickListener() {	@Override public void onClick(android.view.View v) {
            Intent intent = new Intent(MyBargainListActivity.this, WebviewActivity.class);
            // Opens the rule page in WebviewActivity, passing the URL and the title as extras.
            intent.putExtra("extra_rule_url", ApiUrls.activityRule4);
            intent.putExtra("extra_title", "砍价规则");
            startActivity(intent);
        } });

        bargainViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        bargainListAdapter = new MyBargainGoodsAdapter();
        getBinding().bargainList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().bargainList.setAdapter(bargainListAdapter);

        // 滚动加载更多
        getBinding().bargainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger loading more.
                if (dy <= 0) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int totalItem = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                // Fires when the last visible item is within the final two. With 10 items that
                // means position 8 or 9. Checking loading first stops pageIndex from being bumped
                // while a request is still out.
                if (!loading && hasMore && lastVisible >= totalItem - 2) {
                    pageIndex++;
                    requestGoodsPage();
                }
            }
        });

        // Registered here so that the observer exists before initData sends the first request.
        bargainViewModel.myBargainGoods.observe(this, this::onGoodsListLoaded);
    }

    @Override
    public void initData() {
        requestGoodsPage();
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // 返回时刷新列表
        pageIndex = 1;
        hasMore = true;
        // If a load is in flight, requestGoodsPage below returns early, and the flag makes
        // onGoodsListLoaded ask for page 1 instead.
        refreshPending = loading;
        requestGoodsPage();
    }

    private void requestGoodsPage() {
        // While a request is in flight, further calls are dropped. An onResume refresh made during
        // a page load is sent once that load returns.
        if (loading) return;
        loading = true;
        bargainViewModel.fetchMyBargainGoods(pageIndex, PAGE_SIZE);
    }

    public final void onGoodsListLoaded(MyBargainGoodsListEntity entity) {
        // Cleared first so that the re-request below gets past the loading guard.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            requestGoodsPage();
            // The dropped result may belong to a later page, while pageIndex is already 1.
            return;
        }
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null) {
            List<MyBargainGoodsEntity> rows = entity.getRows();
            if (pageIndex == 1) {
                goodsList.clear();
            }
            // Computed before addAll. Example: 10 held, 10 new, total 25 gives 20 < 25, so there
            // are more. The next 5 rows give 25 < 25, so hasMore becomes false.
            hasMore = goodsList.size() + rows.size() < entity.getTotal();

            goodsList.addAll(rows);
            updateEmptyState();
            if (pageIndex == 1) {
                // Page 1 hands the adapter goodsList itself, while later pages pass only the new
                // rows.
                bargainListAdapter.setList(goodsList);
            } else {
                bargainListAdapter.addData(rows);
            }
        } else {
            // A failure on page 1 empties the list, but on later pages keeps the rows already
            // shown. hasMore = false stops scroll loading until onResume resets it.
            if (pageIndex == 1) {
                goodsList.clear();
                bargainListAdapter.setList(goodsList);
            }
            updateEmptyState();
            hasMore = false;
        }
    }

    /** 有数据时显示标题与内容区，并在布局完成后调整列表卡片高度 */
    public final void updateEmptyState() {
        boolean hasData = !goodsList.isEmpty();
        int vis = hasData ? View.VISIBLE : View.GONE;
        getBinding().bargainTitle.setVisibility(vis);
        getBinding().bargainContentLayout.setVisibility(vis);
        if (vis == android.view.View.VISIBLE) {
            // 延迟到布局完成后调整高度，以获取真实布局尺寸
            getBinding().bargainScrollView.post(this::adjustListCardHeight);
        }
    }

    /** 将列表卡片最小高度设为滚动区域剩余空间 */
    public final void adjustListCardHeight() {
        int scrollViewHeight = getBinding().bargainScrollView.getHeight();
        int titleH = getBinding().bargainTitle.getHeight();
        ViewGroup.MarginLayoutParams stlp = (ViewGroup.MarginLayoutParams) getBinding().bargainTitle.getLayoutParams();
        // Example: scroll view 2000, title margin 30, title 60, content margin 20, banner 400,
        // card margin 24 gives a minimum card height of 1466.
        int contentH = scrollViewHeight - stlp.topMargin - titleH;
        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) getBinding().bargainContentLayout.getLayoutParams();
        contentH -= clp.topMargin;       // 减去内容布局的上间距
        contentH -= getBinding().bargainBanner.getHeight(); // 减去 banner 高度
        contentH -= ((ViewGroup.MarginLayoutParams) getBinding().bargainListCardLayout.getLayoutParams()).topMargin; // 减去 cardView 上间距
        // A non-positive result leaves the card's earlier minimum height unchanged.
        if (contentH <= 0) return;
        getBinding().bargainListCardLayout.setMinimumHeight(contentH);
    }
}

/*
 * Lists every evaluation of one product, ten per page, loading further pages as the user scrolls
 * near the bottom. initData registers one observer on getGoodsEvaluate and then asks
 * getGoodsEvaluateList for a page. Each reply arrives in onEvaluationLoaded, which merges it into
 * rows, recomputes hasMore and refreshes the adapter and the empty state. page, loading and
 * hasMore are the shared paging state: loading blocks overlapping requests, and a page too short
 * to fill the screen triggers the next one after layout.
 */
package com.renvodex.mi.mall.order.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;

import app.ui.binding.ActivityTotalEvaluationBinding;

import order.adapter.EvaluationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评价
 */
@Route(path = "/extra/totalevaluation")
public class TotalEvaluationActivity extends SimpleTitleActivity<ActivityTotalEvaluationBinding> {

    public static final int PAGE_SIZE = 10;

    public UserViewModel viewModel;
    public EvaluationAdapter evaluationAdapter;
    public LinearLayoutManager layoutManager;
    public long goodsId;
    public final List<GoodsEvaluateEntity.Row> rows = new ArrayList<>();
    public LinearLayout emptyView;
    public FrameLayout evaluateCard;

    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Makes sure the observer is added only once even if initData runs again, so that a reply is
     * not handled twice.
     */
    public boolean dataRequested = false;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_total_evaluation;
    }

    @Override
    public String getTitleText() {
        return "查看全部评价";
    }

    @Override
    public void initView() {
        setCenterTitleTextSizeSp(16f);
        // Reads the id as a long, falling back to an int extra under the same key: an int 42 put
        // by the caller is missed by getLongExtra and returned by the fallback.
        goodsId = getIntent().getLongExtra("goodsId",
                getIntent().getIntExtra("goodsId", 0));
        emptyView = getBinding().layEmpty;
        evaluateCard = getBinding().flEvaluateCard;

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        RecyclerView recyclerView = getBinding().rvEvaluateList;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        evaluationAdapter = new EvaluationAdapter();
        recyclerView.setAdapter(evaluationAdapter);
        // Paging follows the NestedScrollView rather than the RecyclerView, so positions are
        // measured against the scroll view's first child.
        getBinding().nsvEvaluateContent.setOnScrollChangeListener(this::onScrollChanged);
    }

    @Override
    public void initData() {
        if (!dataRequested) {
            dataRequested = true;
            viewModel.getGoodsEvaluate().observe(this, this::onEvaluationLoaded);
        }
        requestEvaluations();
    }

    public final void requestEvaluations() {
        // With no valid product id, or while a page is still in flight, nothing is sent and only
        // the empty state is refreshed.
        if (goodsId <= 0 || loading) {
            updateEmptyState();
            return;
        }
        loading = true;
        // Returns nothing here; the rows come back through the LiveData observed in initData.
        viewModel.getGoodsEvaluateList(goodsId, page, PAGE_SIZE);
    }

    public final void onEvaluationLoaded(GoodsEvaluateEntity result) {
        loading = false;
        List<GoodsEvaluateEntity.Row> newRows = result != null ? result.getRows() : null;
        // A first-page reply replaces the list, and later pages append to it.
        if (page == 1) {
            rows.clear();
        }
        if (newRows != null && !newRows.isEmpty()) {
            rows.addAll(newRows);
        }
        int total = result != null ? result.getTotal() : 0;
        // More pages are expected while the last page came back non-empty and, when the server
        // gives a positive total, fewer rows are held than that total. With total 23, paging ends
        // once the third page brings rows to 23; with total 0 it continues until an empty page
        // arrives.
        hasMore = newRows != null && !newRows.isEmpty() && (total <= 0 || rows.size() < total);
        // The adapter gets a fresh copy each time, so it never holds the rows list itself.
        evaluationAdapter.setNewData(new ArrayList<>(rows));
        updateEmptyState();
        checkIfScrollable();
    }

    private void updateEmptyState() {
        boolean empty = rows.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().nsvEvaluateContent.setVisibility(empty ? View.GONE : View.VISIBLE);
        evaluateCard.setVisibility(empty ? View.GONE : View.VISIBLE);
        // "No more" shows only under a non-empty list once the last page has been reached.
        getBinding().tvNoMore.setVisibility(!empty && !hasMore ? View.VISIBLE : View.GONE);
    }

    public final void checkIfScrollable() {
        if (!hasMore || loading || rows.isEmpty()) return;
        // Posting waits until the new rows are laid out, so that the heights compared in
        // checkNeedLoadMore are current.
        getBinding().nsvEvaluateContent.post(this::checkNeedLoadMore);
    }

    public final void checkNeedLoadMore() {
        View child = getBinding().nsvEvaluateContent.getChildAt(0);
        if (child == null) return;
        // Content no taller than the viewport cannot scroll, so no scroll event would ever load
        // the next page; this check loads it directly.
        if (child.getMeasuredHeight() <= getBinding().nsvEvaluateContent.getHeight() && hasMore && !loading) {
            loadNextPage();
        }
    }

    public final void loadNextPage() {
        if (loading || !hasMore) return;
        page++;
        requestEvaluations();
    }

    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Upward scrolling, or none at all, never loads a page.
        if (scrollY <= oldScrollY) return;
        View child = v.getChildAt(0);
        if (child == null) return;
        // Loads once the visible bottom is within 80dp of the content's end; at density 3 that
        // margin is 240px.
        if (scrollY + v.getHeight() >= child.getMeasuredHeight() - dp(80)) {
            loadNextPage();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

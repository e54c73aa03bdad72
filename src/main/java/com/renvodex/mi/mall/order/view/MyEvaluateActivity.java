/*
 * Shows the user's own evaluations as a paged list. Page 1 loads on start, and the next page loads
 * when scrolling down near the end. The loading flag keeps requests from overlapping. hasMore
 * stops paging after a short page or a failed response, and an empty-state view appears when the
 * list has no items.
 */
package com.renvodex.mi.mall.order.view;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;

import androidx.annotation.NonNull;

import app.ui.binding.ActivityMyEvaluateBinding;

import app.profile.adapter.MyEvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/extra/myEvaluate")
public class MyEvaluateActivity extends SimpleTitleActivity<ActivityMyEvaluateBinding> {

    public static final int PAGE_SIZE = 10;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public String getTitleText() {
        return "我的评价";
    }

    public UserViewModel viewModel;
    public MyEvaluateAdapter adapter;
    /**
     * Page currently requested, starting at 1; it is advanced before the next request is made.
     */
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        adapter = new MyEvaluateAdapter();
        getBinding().evaluateList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().evaluateList.setAdapter(adapter);
        getBinding().evaluateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward or zero scrolls never trigger loading.
                if (dy <= 0) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int itemCount = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                // Loads the next page once one of the last two items is visible; with 10 items, a
                // last visible position of 8 qualifies.
                if (!loading && hasMore && lastVisible >= itemCount - 2) {
                    page++;
                    loadEvaluations();
                }
            }
        });
    }

    @Override
    public void initData() {
        loadEvaluations();
    }

    public final void loadEvaluations() {
        // A request already in flight makes further calls no-ops until onEvaluationsLoaded clears
        // the flag.
        if (loading) return;
        loading = true;
        viewModel.getMyEvaluate(page, PAGE_SIZE).observe(this, this::onEvaluationsLoaded);
    }

    public final void onEvaluationsLoaded(MyEvaluateEntity entity) {
        loading = false;
        // Success requires code 200 and a non-null rows list; anything else counts as a failure.
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            List<MyEvaluateEntity.Row> rows = entity.getRows();
            // A page shorter than PAGE_SIZE ends paging; 7 rows gives 7 < 10, so hasMore becomes
            // false.
            hasMore = rows.size() >= PAGE_SIZE;
            // Page 1 replaces the adapter content, and later pages are appended.
            if (page == 1) {
                adapter.setNewData(rows);
            } else {
                adapter.addData(rows);
            }
            updateEmptyView();
        } else {
            // On failure, page 1 is cleared to empty but later pages keep the items already shown;
            // paging stops either way.
            if (page == 1) {
                adapter.setNewData(new ArrayList<>());
            }
            hasMore = false;
            updateEmptyView();
        }
    }

    public final void updateEmptyView() {
        // The empty view is looked up by id and skipped if the layout has none; it shows only when
        // the adapter has no items.
        View v = getBinding().getRoot().findViewById(R.id.layout_empty);
        if (v != null) {
            v.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows the user's collected goods in a two-column grid, paging them ten at a time through
 * pull-to-refresh and load-more. onViewCreated binds the views and loads page one. onRefresh,
 * refresh and later resumes reset the paging state and reload, while onLoadMore moves pageNo
 * forward first. Each loadData call tags its request with a number, and handleResult runs only for
 * the latest tag: it clears the loading flag, closes the refresh indicators, and either fills the
 * list or shows the empty view.
 */
package app.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.profile.adapter.GoodsCollectAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectGoodsFragment extends Fragment {

    /**
     * Rows asked for per page; when a reply has no total, a page of at least this many rows is
     * taken to mean more may follow.
     */
    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public GoodsCollectAdapter adapter;
    public UserViewModel repository;

    /**
     * Paging state shared by loadData, handleResult and the listeners: pageNo is the page in
     * flight or last loaded, hasMore gates onLoadMore, loading blocks overlapping requests, and
     * requestId tags each request so stale replies can be told apart.
     */
    public int pageNo = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean resumedOnce = false;
    private int requestId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_goods, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes just after onViewCreated has started loading, so it is skipped;
        // each later resume reloads from page one.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvGoodsList);
        refreshLayout = view.findViewById(R.id.srlGoods);
        emptyView = view.findViewById(R.id.ivEmptyText);
        repository = new UserViewModel();
        adapter = new GoodsCollectAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadData();
    }

    private void loadData() {
        // A call made while a request is pending is dropped. A refresh clears the flag first, so
        // its request supersedes the pending one, whose reply is then ignored.
        if (loading)
            return;
        loading = true;
        final boolean isLoadMore = pageNo > 1;
        final int id = ++requestId;
        LiveData<GoodsCollectListEntity> result = repository.getGoodsCollectList(null, null, pageNo, PAGE_SIZE);
        // Clears any observers this view lifecycle already holds on the returned LiveData before
        // the one below is added.
        result.removeObservers(getViewLifecycleOwner());
        // Only the latest request is handled; a response superseded by a refresh is ignored.
        result.observe(getViewLifecycleOwner(), entity -> {
            if (id == requestId)
                handleResult(isLoadMore, entity);
        });
    }

    public final void handleResult(boolean isLoadMore, GoodsCollectListEntity entity) {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null reply, null rows or no rows ends paging. On load-more the page counter steps
        // back, so a failed page 3 leaves pageNo at 2 and the next attempt asks for 3 again. On
        // page one the list is cleared and the empty view replaces the refresh layout.
        if (entity == null || entity.getRows() == null || entity.getRows().isEmpty()) {
            if (isLoadMore) {
                pageNo--;
            } else {
                adapter.setNewData(null);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (!isLoadMore) {
            adapter.setNewData(entity.getRows());
        } else {
            // The merged list is the current rows followed by the new page, passed whole to
            // setNewData.
            List current = new ArrayList<>(adapter.getData());
            current.addAll(entity.getRows());
            adapter.setNewData(current);
        }

        // With a positive total, more pages exist while fewer items are shown than the total:
        // pages of 10, 10 and 5 against a total of 25 give 25 < 25, which is false. Without a
        // total, 10 rows means more may follow and 7 means none.
        int total = entity.getTotal();
        if (total > 0) {
            hasMore = adapter.getItemCount() < total;
        } else {
            hasMore = entity.getRows().size() >= PAGE_SIZE;
        }
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public final void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        hasMore = true;
        // Clears the no-more-data state left by an earlier short or empty page, so load-more can
        // fire again.
        this.refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (loading)
            return;
        pageNo++;
        loadData();
    }

    /**
     * Same reset as onRefresh, but called from onResume, which has no layout to pass.
     */
    public final void refresh() {
        pageNo = 1;
        hasMore = true;
        refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }
}

/*
 * Lists the user's collected shops in a single column, paging ten at a time with pull-to-refresh
 * and load-more, and opens a shop's details on tap. Each request sends the last known longitude
 * and latitude along with the page number. onViewCreated sets things up and loads page one.
 * onRefresh, refresh and later resumes reset to page one, and onLoadMore advances pageNo.
 * handleResult, reached only for the latest request number, fills or extends the list and decides
 * whether load-more stays on.
 */
package app.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shop.ShopAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectShopFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public ShopAdapter adapter;
    public UserViewModel repository;

    public int pageNo = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean resumedOnce = false;
    /**
     * Tags each request; the observer compares its captured copy against this to drop replies from
     * requests that a refresh has replaced.
     */
    private int requestId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_shop, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, which follows the load started in onViewCreated; later resumes
        // reload from page one.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvShopList);
        refreshLayout = view.findViewById(R.id.srlShop);
        emptyView = view.findViewById(R.id.ivEmptyText);
        repository = new UserViewModel();
        // The adapter reports taps as position plus item, and they are handed to onShopClick.
        adapter = new ShopAdapter((position, item) -> onShopClick(position, item));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadData();
    }

    private void loadData() {
        if (loading)
            return;
        loading = true;
        // A page above one means the reply is appended; page one replaces the list.
        final boolean isLoadMore = pageNo > 1;
        final int id = ++requestId;
        // Location comes from LocationHelper's last stored values at the moment of each request,
        // so pages of one refresh may use different coordinates if the stored location changes in
        // between.
        String longitude = LocationHelper.getLastLongitude();
        String latitude = LocationHelper.getLastLatitude();
        LiveData<ShopSearchEntity> result = repository.loadShopCollectPaged(longitude, latitude, pageNo, PAGE_SIZE);
        // Clears observers this view lifecycle already holds on the returned LiveData before the
        // new one is added.
        result.removeObservers(getViewLifecycleOwner());
        result.observe(getViewLifecycleOwner(), entity -> {
            if (id == requestId)
                handleResult(isLoadMore, entity);
        });
    }

    public final void handleResult(boolean isLoadMore, ShopSearchEntity entity) {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty or missing page ends paging. A failed load-more steps pageNo back, so the next
        // try repeats the same page; a failed first page clears the list and shows the empty view
        // in place of the refresh layout.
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
            adapter.addData(entity.getRows());
        }
        int total = entity.getTotal();
        // With a positive total, more pages exist while the adapter holds fewer items than the
        // total: 20 items against a total of 23 keeps load-more on. Without a total, a full page
        // of 10 does the same.
        if (total > 0) {
            hasMore = adapter.getItemCount() < total;
        } else {
            hasMore = entity.getRows().size() >= PAGE_SIZE;
        }
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        hasMore = true;
        this.refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // The pending request's result finishes the load-more indicator.
        if (loading)
            return;
        pageNo++;
        loadData();
    }

    /**
     * The same reset as onRefresh, for onResume, which has no layout argument.
     */
    private void refresh() {
        pageNo = 1;
        hasMore = true;
        refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }

    public final void onShopClick(int position, ShopSearchEntity.ShopSearchItem item) {
        Intent intent = new Intent(requireContext(), ShopDetailsActivity.class);
        // The shop's id is sent under the key "companyId".
        intent.putExtra("companyId", item.getShopId());
        startActivity(intent);
    }
}

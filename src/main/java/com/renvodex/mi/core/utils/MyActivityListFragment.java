/*
 * Shows a paged list of the user's activities for the status given to newInstance, loading pages
 * of 20 rows from UserViewModel. Loading starts in onViewCreated, continues when the user scrolls
 * near the end, and restarts from page 1 on pull-to-refresh. The fields page, loading, hasMore and
 * pendingRefresh hold the shared paging state. loadData refuses to start while loading is set.
 * onDataLoaded clears loading, replays a deferred refresh if one is waiting, and then replaces,
 * appends or empties the list.
 */
package com.renvodex.mi.core.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.adapter.MyActivityAdapter;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.promotion.activity.view.ActivityDetailActivity;
import com.renvodex.mi.profile.entity.MyActivityEntity;

public class MyActivityListFragment extends Fragment {

    public static final String STATUS_KEY = "status";
    public static final int PAGE_SIZE = 20;

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SwipeRefreshLayout refreshLayout;
    public MyActivityAdapter adapter;
    public UserViewModel viewModel;

    public int status;
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;
    public boolean pendingRefresh = false;

    /**
     * The status is stored in the arguments so it survives recreation; onCreate reads it back and
     * uses 0 if it is absent.
     */
    public static MyActivityListFragment newInstance(int status) {
        MyActivityListFragment fragment = new MyActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(STATUS_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_activity_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_activity_list);
        emptyView = view.findViewById(R.id.lay_empty);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyActivityAdapter(new MyActivityAdapter.OnActivityActionListener() {
            @Override
            public void onActivityClick(MyActivityEntity.Row row) {
                Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                intent.putExtra("activityId", row.getId());
                intent.putExtra("activityTitle", row.getActivityTitle());
                intent.putExtra("activityStatus", row.getActivityStatus());
                intent.putExtra("isFree", row.isFree());
                intent.putExtra("payAmount", row.getPayAmount());
                intent.putExtra("isSignup", row.isSignup());
                startActivity(intent);
            }

            @Override
            public void onJoinClick(MyActivityEntity.Row row) {
                // An activity status of 2 shows the ended toast and stops. Otherwise a signed-up
                // row shows a toast, and any other row does nothing.
                if (row.getActivityStatus() == 2) {
                    Toast.makeText(getContext(), "活动已结束", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (row.isSignup()) {
                    Toast.makeText(getContext(), "您已报名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Only downward scrolls count, and the loading guard keeps page from being
                // incremented for a load that loadData would refuse.
                if (dy > 0 && !loading && hasMore) {
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    // The next page loads once the last visible position is within two of the end;
                    // with 20 items, position 18 gives 18 >= 18, so page 2 is requested.
                    if (lm != null && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
                        page++;
                        loadData();
                    }
                }
            }
        });

        refreshLayout.setColorSchemeColors(0xFFF954B1);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            hasMore = true;
            // A load in flight makes loadData return at once, so pendingRefresh asks onDataLoaded
            // to start the page-1 load when the current one finishes.
            if (loading) {
                pendingRefresh = true;
            }
            loadData();
        });

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // The page is captured now, so the callback knows which page the data belongs to even if
        // page changes before it arrives.
        final int currentPage = page;
        viewModel.getMyActivityList(status, currentPage, PAGE_SIZE).observe(getViewLifecycleOwner(),
                data -> onDataLoaded(currentPage, data));
    }

    public final void onDataLoaded(int currentPage, MyActivityEntity data) {
        loading = false;
        // The refresh spinner stops on every result, including a deferred or empty one.
        refreshLayout.setRefreshing(false);
        // The result just received is dropped, and loadData then reads page, which the refresh has
        // reset to 1.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadData();
            return;
        }

        if (data != null && data.getRows() != null && !data.getRows().isEmpty()) {
            if (currentPage == 1) {
                adapter.setNewData(data.getRows());
            } else {
                adapter.addData(data.getRows());
            }
            // With a positive total, more pages exist until the adapter holds that many rows
            // (total 45, count 45 after page 3 means none). Without a total, a full page of 20 is
            // taken to mean more may follow.
            hasMore = data.getTotal() > 0
                    ? adapter.getItemCount() < data.getTotal()
                    : data.getRows().size() >= PAGE_SIZE;
            showListView();
        } else if (currentPage > 1) {
            // An empty later page undoes the scroll increment and stops further scroll loads, and
            // the rows already shown stay.
            page = Math.max(1, page - 1);
            hasMore = false;
        } else {
            // An empty first page clears the list and swaps in the empty view.
            adapter.setNewData(null);
            showEmptyView();
        }
    }

    public final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public final void showListView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}

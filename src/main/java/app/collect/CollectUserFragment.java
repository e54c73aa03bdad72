/*
 * Lists the users the current user follows, pages them ten at a time, opens a profile on tap and
 * lets a row be unfollowed in place. onViewCreated builds the adapter with a listener for taps and
 * unfollows, then loads page one. loadData tags each request with requestSeq, and handleResult,
 * run only for the latest tag, replaces or appends rows and sets hasMore. A successful unfollow
 * removes the row locally without reloading and shows the empty view once the list is empty.
 * onRefresh, refresh and later resumes reset to page one.
 */
package app.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.CollectUserEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.profile.adapter.CollectUserAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectUserFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public CollectUserAdapter adapter;
    public UserViewModel viewModel;

    public int pageNo = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean resumedOnce = false;
    /**
     * Increases with every request; only the reply whose captured number still matches is handled.
     */
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_user, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the load started in onViewCreated, so it does nothing; later
        // resumes, such as coming back from a profile, reload from page one.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvUserList);
        refreshLayout = view.findViewById(R.id.srlUser);
        emptyView = view.findViewById(R.id.ivEmptyText);

        // The view model is taken from a ViewModelProvider scoped to this fragment and serves both
        // the list pages and the unfollow calls.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        adapter = new CollectUserAdapter(new CollectUserAdapter.OnCollectActionListener() {
            @Override
            public void onItemClick(int position, CollectUserEntity.Row row) {
                Intent intent = new Intent(requireContext(), CommunityUserProfileActivity.class);
                // The profile screen gets the user id as a string under the key "userId".
                intent.putExtra("userId", String.valueOf(row.getUserId()));
                startActivity(intent);
            }

            @Override
            public void onCancelFollow(int position, CollectUserEntity.Row row) {
                // Cancelling goes through unfollowCommunityUser with the user id as a string. The result
                // is observed on the view lifecycle, so it is dropped once the view is destroyed.
                viewModel.unfollowCommunityUser(String.valueOf(row.getUserId()))
                        .observe(getViewLifecycleOwner(), entity -> onCancelFollowResult(position, entity));
            }

            public final void onCancelFollowResult(int position, CommunityFollowEntity entity) {
                // Any reply other than code 200 counts as failure: a null reply shows a fixed
                // message, otherwise the server's message is shown, and the list is left
                // unchanged.
                if (entity == null || entity.getCode() != 200) {
                    Toast.makeText(requireContext(), entity == null ? "取消关注失败" : entity.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                List<CollectUserEntity.Row> currentData = adapter.getData();
                // The position was captured when the unfollow was tapped; the bounds check stops a
                // removal if the list has since shrunk past it.
                if (currentData != null && position >= 0 && position < currentData.size()) {
                    currentData.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds every row after the removed one, so the positions their click
                    // callbacks receive match their new places: removing row 2 from 6 rebinds rows
                    // 2 to 4.
                    adapter.notifyItemRangeChanged(position, currentData.size() - position);
                }

                // Once the last row is gone the empty view replaces the refresh layout, the same
                // state an empty first page produces.
                if (adapter.getData().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }

                Toast.makeText(requireContext(), "已取消关注", Toast.LENGTH_SHORT).show();
            }
        });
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
        // Page one replaces the list, and any later page appends to it.
        final boolean isLoadMore = pageNo > 1;
        final int seq = ++requestSeq;
        LiveData<CollectUserEntity> result = viewModel.getCollectUserPage(pageNo, PAGE_SIZE);
        // Clears observers this view lifecycle already holds on the returned LiveData before the
        // new one is added.
        result.removeObservers(getViewLifecycleOwner());
        // Only the latest request is handled; a response superseded by a refresh is ignored.
        result.observe(getViewLifecycleOwner(), entity -> {
            if (seq == requestSeq) {
                handleResult(isLoadMore, entity);
            }
        });
    }

    public final void handleResult(boolean isLoadMore, CollectUserEntity entity) {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Empty or missing data ends paging. On load-more, pageNo steps back so the next attempt
        // repeats that page; on page one the list takes whatever rows came back (null or empty)
        // and the empty view is shown.
        if (entity == null || entity.getRows() == null || entity.getRows().isEmpty()) {
            if (isLoadMore) {
                pageNo--;
            } else {
                adapter.setNewData(entity == null ? null : entity.getRows());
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
        // A positive total keeps load-more on while fewer items are shown than the total; without
        // it, a full page of 10 keeps it on and a shorter one ends it.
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
        // After paging has ended, the footer is only set to its no-more-data state again.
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
     * Same reset as onRefresh, called from onResume; clearing loading lets a new request start
     * even while one is pending.
     */
    private void refresh() {
        pageNo = 1;
        hasMore = true;
        refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }
}

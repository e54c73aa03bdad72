/*
 * Lists the user's collected community posts in a two-column grid and opens a post's detail screen
 * on tap. onViewCreated wires the adapter, the click handler and the refresh listeners, then loads
 * page one. loadData asks the view model for a page of ten, and handleResult either replaces or
 * appends rows and decides from the total or the page size whether load-more stays on. onRefresh,
 * refresh and later resumes reset to page one; the request counter makes replies to superseded
 * requests do nothing.
 */
package app.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvodex.mi.R;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.community.CommunityViewModel;
import app.profile.adapter.CommunityShortAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectPostFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public CommunityShortAdapter adapter;
    public CommunityViewModel viewModel;

    public int pageNo = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    public boolean resumedOnce = false;
    /**
     * Increases with every request; a reply is handled only if its captured value still equals
     * this.
     */
    private int requestId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_post, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, since onViewCreated has just loaded page one; each later resume
        // reloads from the start.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvPostList);
        refreshLayout = view.findViewById(R.id.srlPost);
        emptyView = view.findViewById(R.id.ivEmptyText);

        // The view model comes from a ViewModelProvider scoped to this fragment, so it is shared
        // for as long as the fragment lives rather than per view.
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        adapter = new CommunityShortAdapter();
        adapter.setOnItemClickListener((a, v, pos) -> onItemClick(a, v, pos));
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        loadData();
    }

    private void loadData() {
        if (loading)
            return;
        loading = true;
        // Captured before the request, so the reply is handled as an append or a replace according
        // to the page it asked for.
        final boolean isLoadMore = pageNo > 1;
        final int id = ++requestId;
        LiveData<CollectPostEntity> result = viewModel.getCollectedPostsPage(pageNo, PAGE_SIZE);
        result.removeObservers(getViewLifecycleOwner());
        // Only the latest request is handled; a response superseded by a refresh is ignored.
        result.observe(getViewLifecycleOwner(), entity -> {
            if (id == requestId)
                handleResult(isLoadMore, entity);
        });
    }

    public final void handleResult(boolean isLoadMore, CollectPostEntity entity) {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Ending paging on an empty page: load-more steps pageNo back so a retry asks for the same
        // page again, while page one clears the list and swaps the refresh layout for the empty
        // view.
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
            // New rows go after the existing ones through the adapter's addData.
            adapter.addData(entity.getRows());
        }
        int total = entity.getTotal();
        // A positive total means more pages exist while fewer items are shown than that total;
        // otherwise a full page of 10 means more may follow and a shorter one means none.
        if (total > 0) {
            hasMore = adapter.getItemCount() < total;
        } else {
            hasMore = entity.getRows().size() >= PAGE_SIZE;
        }
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CollectPostEntity.Row> data = this.adapter.getData();
        // Ignores taps whose position is outside the adapter's current data.
        if (data == null || position < 0 || position >= data.size())
            return;
        CollectPostEntity.Row row = data.get(position);
        Intent intent;
        // Post type 2 opens the video detail screen; every other type opens the image-and-text
        // detail screen.
        if (row.getPostType() == 2) {
            intent = new Intent(requireContext(), VideoPostDetailActivity.class);
        } else {
            intent = new Intent(requireContext(), ImageTextPostDetailActivity.class);
        }
        // The detail screen receives the post id and type under the keys "postId" and "postType".
        intent.putExtra("postId", row.getId());
        intent.putExtra("postType", row.getPostType());
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        hasMore = true;
        this.refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }

    public final void onLoadMore(RefreshLayout refreshLayout) {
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
     * Same reset as onRefresh, called from onResume; clearing loading lets loadData start a new
     * request even while one is pending.
     */
    private void refresh() {
        pageNo = 1;
        hasMore = true;
        refreshLayout.resetNoMoreData();
        loading = false;
        loadData();
    }
}

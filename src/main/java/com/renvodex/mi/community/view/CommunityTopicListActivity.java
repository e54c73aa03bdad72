/*
 * Shows community topic tags in a paged list and opens a topic's posts when a tag is tapped.
 * initData creates the view model and requests the first page. The scroll listener set up in
 * initView requests further pages when the list nears its end. onTopicsLoaded appends each page
 * and moves page forward only after a full page succeeds.
 */
package com.renvodex.mi.community.view;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.core.utils.AccessGuard;

import app.ui.binding.TopicListBinding;

import app.community.adapter.TagAdapter;

import app.community.presenter.TopicPostsNavigator;

import app.community.CommunityViewModel;

@Route(path = "/extra/communityTopicList")
public class CommunityTopicListActivity extends SimpleTitleActivity<TopicListBinding> {

    private RecyclerView recyclerView;
    private View emptyView;
    private TagAdapter adapter;
    private CommunityViewModel viewModel;

    /**
     * Advanced only in onTopicsLoaded after a full page, so a new request always asks for the next
     * page not yet loaded.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_community_topic_list;
    }

    @Override
    public String getTitleText() {
        return "话题专区";
    }

    @Override
    public void initData() {
                    if (AccessGuard.isBlocked()) return;
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        loadData();
    }

    @Override
    public void initView() {
                    if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        recyclerView = getBinding().topicList;
        // The empty state is shown or hidden through the parent container of the empty icon, not
        // the icon itself.
        emptyView = (View) getBinding().emptyIcon.getParent();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TagAdapter();
        adapter.setListener(this::openTopic);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (!hasMore || loading) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // Loads more once the last visible row is within three of the end; for example,
                // with 20 rows, row 17 being visible triggers the next page.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Skips the request while one is pending or once the end has been reached, so near-end
        // scroll callbacks add no duplicate requests.
        if (loading || !hasMore) return;
        loading = true;
        viewModel.getTags(page, pageSize).observe(this, this::onTopicsLoaded);
    }

    private void openTopic(String topicName) {
        TopicPostsNavigator.openTopicPosts(this, topicName);
    }

    private void onTopicsLoaded(CommunityTagEntity entity) {
        loading = false;

        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            // Every page, including the first, is appended, so the list is built up only from
            // successive pages in order.
            adapter.addData(entity.getRows());

            if (adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // A short page marks the end: 20 rows move on to the next page, while 13 rows stop
            // paging.
            if (entity.getRows().size() < pageSize) {
                hasMore = false;
            } else {
                page++;
            }
            return;
        }

        // Any failed or malformed reply stops paging for the rest of this screen's life, and the
        // list stays as it was.
        hasMore = false;
    }

}

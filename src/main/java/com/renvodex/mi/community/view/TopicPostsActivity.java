/*
 * Shows community posts in a two-column staggered grid, filtered by the tag, hot flag and optional
 * keyword that the launching intent supplies. initView first closes the screen if AccessGuard
 * reports a restriction. Otherwise it sets the title and search box, wires back and search, and
 * creates the adapter, view model and action controller before loading the first page. Each search
 * replaces the observed LiveData, and onPostsLoaded switches between the list and the empty image.
 * A like tap goes through CommunityActionController with a TopicPostActionListener, which reaches
 * the adapter through getAdapter.
 */
package com.renvodex.mi.community.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.core.utils.AccessGuard;

import app.community.adapter.CommunityPostAdapter;
import app.ui.binding.TopicPostsBinding;
import app.community.presenter.CommunityActionController;
import app.community.CommunityViewModel;

@Route(path = "/extra/topicPosts")
public class TopicPostsActivity extends ActivityBase<TopicPostsBinding> {

    /**
     * Intent extra keys read in initView; callers must use these exact strings for the filters and
     * labels to take effect.
     */
    public static final String TAG_NAME = "tag_name";
    public static final String IS_HOT = "is_hot";
    public static final String TITLE = "title";
    public static final String SEARCH_HINT = "search_hint";
    public static final String INITIAL_KEYWORD = "initial_keyword";

    public RecyclerView postsList;
    public ImageView emptyView;
    public CommunityPostAdapter adapter;
    public CommunityViewModel viewModel;
    public CommunityActionController actionManager;
    public LiveData<CommunityPostListEntity> postsLiveData;
    public EditText searchInput;
    public String tagName;
    /**
     * Boxed, but getBooleanExtra defaults to false, so after initView this is never null.
     */
    public Boolean isHot;
    public String title;
    public String searchHint;
    public String initialKeyword;

    /**
     * Lets TopicPostActionListener reach the adapter to refresh one post.
     */
    public static CommunityPostAdapter getAdapter(TopicPostsActivity activity) {
        return activity.adapter;
    }

    @Override
    public TopicPostsBinding initBinding() {
        return TopicPostsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        AccessGuard.isRestricted();
    }

    @Override
    public void initView() {
        // Checked before any view lookup; the return stops the rest of setup from running after
        // finish, which leaves adapter and the LiveData null.
        if (AccessGuard.isRestricted()) {
            finish();
            return;
        }
        postsList = findViewById(R.id.rvPosts);
        emptyView = findViewById(R.id.ivEmpty);
        searchInput = findViewById(R.id.etSearch);

        tagName = getIntent().getStringExtra(TAG_NAME);
        isHot = getIntent().getBooleanExtra(IS_HOT, false);
        title = getIntent().getStringExtra(TITLE);
        searchHint = getIntent().getStringExtra(SEARCH_HINT);
        initialKeyword = getIntent().getStringExtra(INITIAL_KEYWORD);

        // Title precedence is explicit title, then the hot label, then "#" plus the tag, then the
        // generic label; e.g. no title, isHot false, tagName "travel" gives "#travel".
        if (title != null && !title.trim().isEmpty()) {
            getBinding().tvTitle.setText(title);
        } else if (isHot != null && isHot) {
            getBinding().tvTitle.setText("热议帖子");
        } else if (tagName != null) {
            getBinding().tvTitle.setText("#" + tagName);
        } else {
            getBinding().tvTitle.setText("帖子");
        }
        if (searchHint != null && !searchHint.trim().isEmpty()) {
            searchInput.setHint(searchHint);
        }
        if (initialKeyword != null && !initialKeyword.trim().isEmpty()) {
            searchInput.setText(initialKeyword);
            // Puts the cursor after the prefilled keyword so typing continues it.
            searchInput.setSelection(searchInput.getText().length());
        }

        getBinding().btnBack.setOnClickListener(v -> finish());
        // Only the keyboard's search action triggers a load and is consumed; other actions return
        // false and keep their default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch();
                return true;
            }
            return false;
        });
        ((TextView) findViewById(R.id.tvSearch)).setOnClickListener(v -> onSearch());

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        postsList.setLayoutManager(layoutManager);
        postsList.setItemAnimator(null);
        
        adapter = new CommunityPostAdapter();
        postsList.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        actionManager = new CommunityActionController(this, viewModel);

        adapter.setOnLikeListener(this::onPostClicked);

        // A blank or whitespace-only initial keyword becomes null, so the first load uses only the
        // tag and hot filters; otherwise it uses the trimmed keyword.
        loadPosts(initialKeyword == null || initialKeyword.trim().isEmpty() ? null : initialKeyword.trim());
    }

    public final void onSearch() {
        // An empty search box also maps to a null keyword, matching the first load.
        String keyword = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        loadPosts(keyword.isEmpty() ? null : keyword);
    }

    public final void loadPosts(String keyword) {
        // Detaches the previous query's observer so a slower earlier response cannot overwrite
        // results of the newer search.
        if (postsLiveData != null) {
            postsLiveData.removeObservers(this);
        }
        // Always requests page 1 with 20 rows; no further pages are fetched here.
        postsLiveData = viewModel.searchPosts(keyword, tagName, isHot, 1, 20);
        postsLiveData.observe(this, this::onPostsLoaded);
    }

    public final void onPostsLoaded(CommunityPostListEntity result) {
        // Failed or malformed responses are ignored, leaving whatever list is already shown.
        if (result == null || result.getCode() != 200 || result.getRows() == null) {
            return;
        }
        // On an empty result only visibility changes; the adapter keeps its previous rows while
        // hidden.
        if (result.getRows().isEmpty()) {
            postsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            postsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(result.getRows());
            // Posted to the view's queue so span reassignment runs after the adapter update is
            // processed.
            postsList.post(this::invalidateSpanLayout);
        }
    }

    // Recompute span assignments so the staggered grid re-lays out after new data
    public final void invalidateSpanLayout() {
        RecyclerView.LayoutManager layoutManager = postsList.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    /**
     * Wired as the adapter's like listener, so a like tap toggles the like through the action
     * controller.
     */
    public final void onPostClicked(CommunityPostListEntity.PostVo post) {
        actionManager.toggleFeedLike(post, new TopicPostActionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when initView returned early because of the restriction check.
        if (adapter != null) {
            adapter.refreshAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and drops the current query so no result is delivered to the destroyed screen.
        if (postsLiveData != null) {
            postsLiveData.removeObservers(this);
            postsLiveData = null;
        }
    }
}

/*
 * Shows the user's Xb balance from the "xbNum" intent extra and a list of records fetched through
 * UserViewModel in pages of PAGE_SIZE. Paging is driven by a scroll listener rather than a refresh
 * layout. Scrolling down to within the last two items increments currentPage and calls loadPage.
 * loadPage guards with isLoading, replaces the list for page one or appends for later pages, and
 * recomputes hasMore. When a later page fails, currentPage is rolled back so the same page is
 * asked for again.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;

import androidx.annotation.NonNull;

import app.ui.binding.MyXbBinding;

import app.profile.adapter.XbRecordAdapter;

import app.network.ApiUrls;

import java.util.ArrayList;

@Route(path = "/extra/myXb")
public class MyXbActivity extends ActivityBase<MyXbBinding> {

    /**
     * Sent with every request, and used to guess whether more pages exist when the response has no
     * positive total.
     */
    public static final int PAGE_SIZE = 20;

    public XbRecordAdapter xbAdapter;
    public UserViewModel xbViewModel;
    /**
     * Page that loadPage will request; the scroll listener increments it just before calling
     * loadPage.
     */
    public int currentPage = 1;
    public boolean isLoading = false;
    /**
     * Starts true so the first downward scroll near the end can request page two.
     */
    public boolean hasMore = true;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public MyXbBinding initBinding() {
        return MyXbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        xbViewModel = new UserViewModel();
        // Looked up by id and null-checked, so a layout without the placeholder simply skips the
        // status bar adjustment.
        View statusBarPlaceholder = findViewById(R.id.vStatusBarPlaceholder);
        if (statusBarPlaceholder != null) {
            statusBarPlaceholder.setVisibility(View.VISIBLE);
            applyStatusBarHeight(statusBarPlaceholder);
            // Forces a new layout pass after the placeholder becomes visible and its height is
            // set.
            statusBarPlaceholder.requestLayout();
        }

        long xbNum = getIntent().getLongExtra("xbNum", 0L);
        getBinding().tvXbValue.setText(String.valueOf(xbNum));
        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().ivRules.setOnClickListener(v -> openRuleWebview());

        xbAdapter = new XbRecordAdapter();
        getBinding().rvXbList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvXbList.setAdapter(xbAdapter);

        // Loads the next page when scrolling down near the end of the list.
        getBinding().rvXbList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls, with no request pending and more data expected, can
                // trigger a load.
                if (dy > 0 && !isLoading && hasMore) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        int totalCount = layoutManager.getItemCount();
                        // With 20 items loaded, this fires once item 18 or 19 is the last visible
                        // position.
                        if (lastVisible >= totalCount - 2) {
                            // Incremented first because loadPage reads currentPage when it builds
                            // the request.
                            currentPage++;
                            loadPage();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        loadPage();
    }

    public final void loadPage() {
        if (isLoading) return;
        isLoading = true;
        // Snapshot of the page, so the callback checks the page it asked for even if currentPage
        // changes meanwhile.
        int requestPage = currentPage;

        xbViewModel.loadUserXbList(requestPage, PAGE_SIZE).observe(this, result -> {
            isLoading = false;
            if (result != null && result.getRows() != null) {
                if (requestPage == 1) {
                    xbAdapter.setNewData(result.getRows());
                } else {
                    xbAdapter.addData(result.getRows());
                }
                // With total 45 and 40 items after page two, this stays true. With total 0 it
                // depends on page fullness: 20 rows gives true and 12 rows gives false. An empty
                // page always ends paging.
                hasMore = !result.getRows().isEmpty()
                        && (result.getTotal() > 0
                        ? xbAdapter.getItemCount() < result.getTotal()
                        : result.getRows().size() >= PAGE_SIZE);
            } else {
                if (requestPage == 1) {
                    xbAdapter.setNewData(new ArrayList<>());
                } else {
                    // A failed later page steps currentPage back so that page is asked for again;
                    // Math.max keeps it at least 1.
                    currentPage = Math.max(1, currentPage - 1);
                }
                // After a failure hasMore stays false, so the scroll listener stops asking for
                // pages.
                hasMore = false;
            }
        });
    }

    private void openRuleWebview() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule9);
        intent.putExtra("extra_title", "喜呗规则");
        startActivity(intent);
    }
}

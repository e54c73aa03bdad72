/*
 * Shows the user's points balance and a paged list of points records, with pull-to-refresh and
 * load-more going through a UserViewModel. initView wires the header, the adapter and the refresh
 * layout, and initData starts watching the balance and asks for page one. Every page request goes
 * through loadPage, whose loading flag drops overlapping requests. onPointsLoaded then replaces or
 * appends rows, records currentPage and total, and decides whether load-more stays enabled. The
 * balance is first shown from the "points" intent extra and is replaced by the observed balance
 * when it carries non-empty display text.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.UserPointsBalanceEntity;
import com.renvodex.mi.profile.entity.UserPointsEntity;

import app.network.ApiUrls;

import app.profile.adapter.PointsRecordAdapter;

import app.ui.binding.MyPointsBinding;

import java.util.Collections;
import java.util.List;

public class MyPointsActivity extends ActivityBase<MyPointsBinding> {

    /**
     * First page number; onPointsLoaded replaces the adapter data only for this page and appends
     * for any other.
     */
    public static final int FIRST_PAGE = 1;

    public UserViewModel pointsViewModel;
    public PointsRecordAdapter pointsAdapter;
    /**
     * Last page that loaded with a non-null result; load-more asks for currentPage + 1, so a
     * failed request leaves it unchanged.
     */
    public int currentPage = FIRST_PAGE;
    /**
     * Total record count from the latest response, compared with the adapter size to decide
     * whether more pages exist.
     */
    public int total;
    /**
     * True while a request is pending; set in loadPage and cleared in onPointsLoaded.
     */
    public boolean loading;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public MyPointsBinding initBinding() {
        return MyPointsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        pointsViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        adjustStatusBar();

        // Falls back to 0 when the extra is missing, and stays shown until the balance observer
        // delivers non-empty text.
        long pointsNum = getIntent().getLongExtra("points", 0L);
        getBinding().tvPointsValue.setText(String.valueOf(pointsNum));
        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().tvRules.setOnClickListener(v -> openRules());

        pointsAdapter = new PointsRecordAdapter();
        getBinding().rvPointsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvPointsList.setAdapter(pointsAdapter);

        // Load-more starts off and is only enabled by onPointsLoaded once a page shows that more
        // rows remain.
        getBinding().refreshLayout.setEnableLoadMore(false);
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> loadPage(FIRST_PAGE));
        getBinding().refreshLayout.setOnLoadMoreListener(refreshLayout -> loadPage(currentPage + 1));
    }

    @Override
    public void initData() {
        observeBalance();
        loadPage(FIRST_PAGE);
    }

    public final void adjustStatusBar() {
        View statusBarPlaceholder = getBinding().vStatusBarPlaceholder;
        applyStatusBarHeight(statusBarPlaceholder);
        // Posting waits until the placeholder has been laid out, so getHeight returns its applied
        // height instead of 0.
        statusBarPlaceholder.post(() -> setHeaderHeight(statusBarPlaceholder));
    }

    // The header spans the status bar plus a fixed 192dp area.
    public final void setHeaderHeight(View statusBarPlaceholder) {
        ViewGroup.LayoutParams headerParams = getBinding().rlHeader.getLayoutParams();
        // For example, with density 3.0 and a 72px placeholder the header becomes 72 + 576 =
        // 648px.
        headerParams.height = statusBarPlaceholder.getHeight() + dpToPx(192);
        getBinding().rlHeader.setLayoutParams(headerParams);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, so 192dp at density 2.75 gives 528px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void observeBalance() {
        pointsViewModel.getUserPointsBalance().observe(this, this::showBalance);
    }

    public final void showBalance(UserPointsBalanceEntity entity) {
        // A null balance keeps whatever text is already shown, such as the intent extra value.
        if (entity == null) {
            return;
        }
        String displayPoints = entity.getDisplayPoints();
        if (!TextUtils.isEmpty(displayPoints)) {
            getBinding().tvPointsValue.setText(displayPoints);
        }
    }

    private void loadPage(int page) {
        // A call made while a request is pending only stops the refresh and load-more animations.
        // Only the pending request's result is then applied.
        if (loading) {
            finishRefreshing();
            return;
        }

        loading = true;
        // The page is captured in the lambda, so the result is applied to the page that was asked
        // for, not to whatever currentPage holds when it arrives.
        pointsViewModel.getUserPoints(page).observe(this, result -> onPointsLoaded(page, result));
    }

    public final void onPointsLoaded(int page, UserPointsEntity result) {
        loading = false;
        finishRefreshing();

        // On a null result, currentPage, total and load-more state stay unchanged. For page one
        // the empty view reflects the rows left from before.
        if (result == null) {
            if (page == FIRST_PAGE) {
                updateEmptyView(pointsAdapter.getData().isEmpty());
            }
            return;
        }

        // Null rows count as an empty list, so a first-page reply without rows clears the list.
        List<UserPointsEntity.Row> rows = result.getRows() == null ? Collections.emptyList() : result.getRows();
        if (page == FIRST_PAGE) {
            pointsAdapter.setNewData(rows);
        } else {
            pointsAdapter.addData(rows);
        }

        currentPage = page;
        total = result.getTotal();
        // For example, 20 rows shown with a total of 45 keeps load-more on. An empty page turns it
        // off even when the count is below total, so an overstated total cannot make load-more
        // repeat forever.
        boolean hasMore = pointsAdapter.getData().size() < total && !rows.isEmpty();
        getBinding().refreshLayout.setEnableLoadMore(hasMore);
        updateEmptyView(pointsAdapter.getData().isEmpty());
    }

    public final void finishRefreshing() {
        // Both are stopped because either the pull-to-refresh or the load-more gesture may have
        // started this request.
        getBinding().refreshLayout.finishRefresh();
        getBinding().refreshLayout.finishLoadMore();
    }

    private void updateEmptyView(boolean isEmpty) {
        getBinding().tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        getBinding().rvPointsList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public final void openRules() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule8);
        intent.putExtra("extra_title", "积分规则");
        startActivity(intent);
    }
}

/*
 * Shows the special-offer page: a horizontal recommended strip and a paged vertical goods list,
 * both fetched through SyvoRaViewModel with coordinates read from LocationHelper. refreshData
 * resets paging and starts a RoundTracker round shared by both requests; stale answers are
 * dropped, and the pull-to-refresh spinner stops once both have counted down. The list pages when
 * scrolled near its end. A location change triggers a full refresh, whether it is picked through
 * LocationPickerActivity or found in stored values during onResume. page, loading and hasMore are
 * the paging state shared by these paths.
 */
package com.renvodex.mi.mall.promotion.subsidy.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.search.view.GoodsSearchActivity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.syvora.entity.SpecialOfferGoodsEntity;
import com.renvodex.mi.syvora.view.LocationPickerActivity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.binding.ActivitySpecialOfferBinding;

import adapter.FlashSaleGoodsAdapter;
import adapter.GroupBuyAdapter;

import app.navigation.SyvoRaRouter;

import app.zenberex.SyvoRaViewModel;

import java.util.ArrayList;
import java.util.List;

/** 特卖活动页。 */
@Route(path = "/promotion/specialOffer")
public class SpecialOfferActivity extends ActivityBase<ActivitySpecialOfferBinding> {

    public static final int PAGE_SIZE = 10;

    public SyvoRaViewModel viewModel;
    public FlashSaleGoodsAdapter goodsAdapter;
    public GroupBuyAdapter recommendAdapter;
    public TextView locationView;
    public List<ActivityGoodsListEntity> goodsList = new ArrayList<>();
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Coordinates this page last saw; updateLocation compares the stored values against them to
     * decide whether a resume needs a refresh.
     */
    public double latitude;
    public double longitude;
    public final RoundTracker loadState = new RoundTracker();
    /**
     * Ignores the picker's answer unless it returned OK with data. The address extra wins over the
     * name for both the label and the saved location, missing coordinates become 0.0, and a null
     * address is saved as an empty string. Saving comes before refreshData because the requests
     * read coordinates from LocationHelper, not from these fields.
     */
    public final ActivityResultLauncher<Intent> locationLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                            return;
                        }
                        Intent data = result.getData();
                        String address = data.getStringExtra("location_name");
                        String locationAddress = data.getStringExtra("location_address");
                        latitude = data.getDoubleExtra("latitude", 0.0);
                        longitude = data.getDoubleExtra("longitude", 0.0);
                        if (locationAddress != null && !locationAddress.isEmpty()) {
                            address = locationAddress;
                        }
                        if (address != null && !address.isEmpty() && locationView != null) {
                            locationView.setText(address);
                        }
                        LocationHelper.saveManualLocation(latitude, longitude, address == null ? "" : address);
                        refreshData();
                    });

    @Override
    public ActivitySpecialOfferBinding initBinding() {
        return ActivitySpecialOfferBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        applyStatusBarHeight(getBinding().statusBarPlaceholder);
        getBinding().llBack.setOnClickListener(v -> finish());
        locationView = getBinding().tvLocation;
        // Starts with the white top-bar styling.
        applyTheme(true);
        getBinding().llLocation.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocationPickerActivity.class);
            locationLauncher.launch(intent);
        });
        // Passing false only shows the stored location; initData performs the first refresh.
        updateLocation(false);
        setupClicks();
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        goodsAdapter = new FlashSaleGoodsAdapter(this, SyvoRaRouter::startGoodsDetailFromEntity);
        getBinding().rvSpecialOfferList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvSpecialOfferList.setAdapter(goodsAdapter);

        recommendAdapter = new GroupBuyAdapter();
        recommendAdapter.setListener(this::openGoods);
        getBinding().rvRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getBinding().rvRecommend.setAdapter(recommendAdapter);

        getBinding().srlRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        getBinding().rvSpecialOfferList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int total = lm.getItemCount();
                int last = lm.findLastVisibleItemPosition();
                // Loads when the last visible row is within the final two, e.g. 10 rows with row 8
                // visible. page is incremented before the request and rolled back by onGoodsLoaded
                // if that page fails.
                if (!loading && hasMore && last >= total - 2) {
                    page++;
                    requestGoods(loadState.getRound(), false);
                }
            }
        });
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Checks the stored location each time the page comes back, refreshing only if the coordinates
     * differ from the fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLocation(true);
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * true selects white title, location text and icons; false selects black and dark grey text
     * with the dark icon set.
     */
    public final void applyTheme(boolean darkTopBar) {
        int primaryTextColor = darkTopBar ? Color.WHITE : Color.BLACK;
        int secondaryTextColor = darkTopBar ? Color.WHITE : 0xFF333333;
        getBinding().tvTitle.setTextColor(primaryTextColor);
        getBinding().tvLocation.setTextColor(secondaryTextColor);
        getBinding().ivBackIcon.setImageResource(darkTopBar ? R.drawable.btn_left_return_white : R.drawable.btn_left_return);
        getBinding().ivLocationIcon.setImageResource(darkTopBar ? R.drawable.ic_channel_location_white : R.drawable.ic_channel_location_black);
        getBinding().ivLocationExpand.setImageResource(darkTopBar ? R.drawable.ic_arrow_down_white : R.drawable.ic_channel_expand);
    }

    public final void setupClicks() {
        View.OnClickListener searchClick = this::openSearch;
        View searchBar = getBinding().llSearchBar;
        View searchText = getBinding().tvSearch;
        if (searchBar != null) {
            searchBar.setOnClickListener(searchClick);
        }
        if (searchText != null) {
            searchText.setOnClickListener(searchClick);
        }
    }

    public final void openSearch(View view) {
        Intent intent = new Intent(this, GoodsSearchActivity.class);
        intent.putExtra("source", 1);
        startActivity(intent);
    }

    public final void openGoods(ActivityGoodsListEntity goods) {
        SyvoRaRouter.startGoodsDetailFromEntity(this, goods);
    }

    private void refreshData() {
        page = 1;
        hasMore = true;
        loading = false;
        // 推荐区与列表两路请求都返回后才结束下拉刷新
        int roundId = loadState.startRound(2);
        loadRecommendGoods(roundId);
        requestGoods(roundId, true);
    }

    /**
     * Fetches the first 10 recommended rows with the flag set to TRUE, independent of list paging.
     */
    public final void loadRecommendGoods(int roundId) {
        viewModel
                .fetchSpecialOffersFiltered(
                        1,
                        10,
                        Boolean.TRUE,
                        LocationHelper.getLastLatitude(),
                        LocationHelper.getLastLongitude())
                .observe(
                        this,
                        result -> onRecommendGoodsLoaded(roundId, result));
    }

    /**
     * Codes 200 and 0 count as success; any failure or empty rows clears the strip. It always
     * counts down, since recommendations load only during a refresh.
     */
    public final void onRecommendGoodsLoaded(int roundId, SpecialOfferGoodsEntity result) {
        if (!loadState.isCurrentRound(roundId)) {
            return;
        }
        if (result == null || (result.code != 200 && result.code != 0) || result.rows == null || result.rows.isEmpty()) {
            recommendAdapter.setData(new ArrayList<>());
        } else {
            recommendAdapter.setData(result.rows);
        }
        finishRefresh(roundId);
    }

    /**
     * Skips while another list request is running; requestPage freezes the page number for the
     * callback because page may change before the answer arrives.
     */
    private void requestGoods(int roundId, boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        int requestPage = page;
        viewModel
                .fetchRegularSpecialOffers(requestPage, "", 10000, LocationHelper.getLastLatitude(), LocationHelper.getLastLongitude())
                .observe(
                        this,
                        result -> onGoodsLoaded(roundId, requestPage, isRefresh, result));
    }

    /**
     * Uses the same success check as the recommended strip. On failure, page 1 empties the list; a
     * later page rolls page back by one and stops paging. hasMore compares the accumulated size
     * with total: total 23 gives 10, then 20, then 23 rows, and paging stops after page 3. Later
     * pages append only their new rows to the adapter, and only refresh loads count the round
     * down.
     */
    public final void onGoodsLoaded(
            int roundId,
            int requestPage,
            boolean isRefresh,
            SpecialOfferGoodsEntity result) {
        if (!loadState.isCurrentRound(roundId)) {
            return;
        }
        loading = false;
        if (result == null || (result.code != 200 && result.code != 0) || result.rows == null) {
            if (requestPage == 1) {
                goodsList.clear();
                goodsAdapter.setData(goodsList);
            } else {
                page = Math.max(1, requestPage - 1);
            }
            hasMore = false;
        } else {
            if (requestPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(result.rows);
            hasMore = goodsList.size() < result.total;
            if (requestPage == 1) {
                goodsAdapter.setData(goodsList);
            } else {
                goodsAdapter.addData(result.rows);
            }
        }
        if (isRefresh) {
            finishRefresh(roundId);
        }
    }

    /**
     * Returns without change when no valid stored location exists. Otherwise it parses the stored
     * coordinate strings, shows the stored name if it is non-empty, and records the coordinates.
     * Because the launcher callback also writes the fields, a refresh happens only when the caller
     * asks for it and the stored values differ from the last ones this page saw.
     */
    public final void updateLocation(boolean refreshAfterChange) {
        if (!LocationHelper.isStoredLocationValid()) {
            return;
        }
        double newLatitude = Double.parseDouble(LocationHelper.getLastLatitude());
        double newLongitude = Double.parseDouble(LocationHelper.getLastLongitude());
        String locationName = LocationHelper.getLastLocationName();
        if (locationView != null && locationName != null && !locationName.isEmpty()) {
            locationView.setText(locationName);
        }
        boolean changed = newLatitude != latitude || newLongitude != longitude;
        latitude = newLatitude;
        longitude = newLongitude;
        if (refreshAfterChange && changed) {
            refreshData();
        }
    }

    /**
     * Stops the spinner only when countDown reports true for this round; answers from older rounds
     * never reach here.
     */
    private void finishRefresh(int roundId) {
        if (loadState.countDown(roundId)) {
            getBinding().srlRefresh.finishRefresh();
        }
    }
}

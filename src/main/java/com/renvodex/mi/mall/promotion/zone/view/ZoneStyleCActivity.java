/*
 * Shows a paged list of shops for a zone, or a brand-recommendation list when opened with the
 * fromHomeBrand flag. initView wires the list, pull-to-refresh and an infinite-scroll listener,
 * creates the ViewModel and requests the zone title; initData then loads page 1. Every page
 * request bumps requestSeq, and only the response matching the latest value is applied and clears
 * the loading flag. page and total, taken from the last successful response, decide when scrolling
 * stops asking for more.
 */
package com.renvodex.mi.mall.promotion.zone.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeInfoEntity;

import app.navigation.SyvoRaRouter;

import app.ui.binding.ZoneStyleCBinding;

import shop.ShopAdapter;

import zone.ZoneViewModel;

import java.util.ArrayList;
import java.util.List;

public class ZoneStyleCActivity extends ActivityBase<ZoneStyleCBinding> {
    public static final int PAGE_SIZE = 10;

    public ZoneViewModel viewModel;
    public ShopAdapter shopAdapter;
    public final List<ShopSearchEntity.ShopSearchItem> shopList = new ArrayList<>();
    public String zoneTypeId;
    public int

            page = 1;

    /**
     * Server-reported row count; while it is 0, before any success, the scroll listener never
     * loads more.
     */
    public int total;
    /**
     * Incremented by every request, both refresh and load-more.
     */
    public int requestSeq;
    public boolean loading;
    public boolean fromHomeBrand;

    public static final String FROM_HOME_BRAND_KEY = "fromHomeBrand";

    @Override
    public ZoneStyleCBinding initBinding() {
        return ZoneStyleCBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public void initView() {
        zoneTypeId = getIntent().getStringExtra("zoneTypeId");
        fromHomeBrand = getIntent().getBooleanExtra(FROM_HOME_BRAND_KEY, false);

        getBinding().ivZoneShopBack.setOnClickListener(v -> finish());
        if (fromHomeBrand) {
            getBinding().tvZoneShopTitle.setText(R.string.home_brand_recommend);
        }

        shopAdapter = new ShopAdapter((position, shop) -> onShopItemClick(position, shop));
        getBinding().rvZoneShop.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvZoneShop.setItemAnimator(null);
        getBinding().rvZoneShop.setAdapter(shopAdapter);
        getBinding().rvZoneShop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with no request in flight and fewer rows than the total
                // can page.
                if (dy <= 0 || loading || shopList.size() >= total) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Load the next page when close to the end of the list
                if (lastVisible >= shopAdapter.getItemCount() - 2) {
                    // page only advances on success, so a failed page is asked for again on later
                    // scrolls.
                    loadPage(page + 1);
                }
            }
        });

        getBinding().srlZoneShop.setPrimaryColorsId(R.color.white, R.color.main_color);
        // The refresh layout's own load-more is off, because paging is driven by the scroll
        // listener.
        getBinding().srlZoneShop.setEnableLoadMore(false);
        getBinding().srlZoneShop.setOnRefreshListener(refreshLayout -> loadPage(1));

        viewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        loadTypeInfo();
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    public final void loadTypeInfo() {
        if (TextUtils.isEmpty(zoneTypeId)) {
            return;
        }
        viewModel.getZoneTypeInfo(zoneTypeId).observe(this, this::bindTypeInfo);
    }

    public final void bindTypeInfo(ZoneTypeInfoEntity result) {
        if (result == null || result.getData() == null) {
            return;
        }
        String typeName = result.getData().getTypeName();
        if (!TextUtils.isEmpty(typeName)) {
            getBinding().tvZoneShopTitle.setText(typeName);
        }
    }

    private void loadPage(int targetPage) {
        // While a request is outstanding any further call, including a pull-to-refresh, is dropped
        // rather than superseding it.
        if (loading) {
            getBinding().srlZoneShop.finishLoadMore(false);
            return;
        }
        // A zone id is required unless the page was opened from the home brand entry; otherwise
        // the spinners stop and nothing loads.
        if (TextUtils.isEmpty(zoneTypeId) && !fromHomeBrand) {
            getBinding().srlZoneShop.finishRefresh(false);
            getBinding().srlZoneShop.finishLoadMore(false);
            return;
        }

        loading = true;
        int currentSeq = ++requestSeq;
        viewModel.getZoneShops(zoneTypeId, targetPage, PAGE_SIZE).observe(this, result -> {
            onShopsLoaded(currentSeq, targetPage, result);
        });
    }

    public final void onShopsLoaded(int seq, int targetPage, ShopSearchEntity result) {
        // Ignore responses of outdated requests
        if (seq != requestSeq) {
            return;
        }
        loading = false;
        getBinding().srlZoneShop.finishRefresh();
        // A failed page 1 clears the list and resets total; a failed later page keeps the rows
        // already shown.
        if (result == null || (result.getCode() != 0 && result.getCode() != 200) || result.getRows() == null) {
            if (targetPage == 1) {
                shopList.clear();
                shopAdapter.setList(shopList);
                total = 0;
            }
            updateEmptyState();
            return;
        }

        if (targetPage == 1) {
            shopList.clear();
        }
        shopList.addAll(result.getRows());
        // page and total change only on success, so the scroll listener's bounds reflect the last
        // good response.
        page = targetPage;
        total = result.getTotal();
        if (targetPage == 1) {
            shopAdapter.setList(shopList);
        } else {
            shopAdapter.addData(result.getRows());
        }
        updateEmptyState();
    }

    /**
     * Shows the empty label instead of the list whenever no shops are held.
     */
    private void updateEmptyState() {
        boolean empty = shopList.isEmpty();
        getBinding().tvZoneShopEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().rvZoneShop.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void onShopItemClick(int position, ShopSearchEntity.ShopSearchItem shop) {
        openShop(shop);
    }

    public final void openShop(ShopSearchEntity.ShopSearchItem shop) {
        if (shop == null || shop.getShopId() <= 0) {
            return;
        }
        // Shops of type 1 open through SyvoRaRouter with the id as a string and the set-meal flag;
        // other types open ShopDetailsActivity with the numeric companyId.
        if (shop.getShopType() == 1) {
            SyvoRaRouter.startShopDetail(this, String.valueOf(shop.getShopId()), shop.isSetMeal());
            return;
        }
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("companyId", shop.getShopId());
        startActivity(intent);
    }
}

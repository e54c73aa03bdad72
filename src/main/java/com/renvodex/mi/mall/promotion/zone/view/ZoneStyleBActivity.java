/*
 * Shows a promotion zone page with a width-scaled banner, a three-slot hot-sell header and a paged
 * goods list, all inside one NestedScrollView. initView wires the views and creates the ViewModel.
 * initData then fetches the zone info and calls refreshGoods, which starts the hot-goods request
 * and a page-1 goods load in parallel. Each response is checked against the refreshSeq or
 * requestSeq counter, so late replies from a superseded refresh are dropped. Further pages load
 * when scrolling nears the bottom or when the content is shorter than the scroll view, driven by
 * the shared nextPage, loadedCount, hasMore and loading fields.
 */
package com.renvodex.mi.mall.promotion.zone.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneGoodsListEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeInfoEntity;

import app.network.ApiUrls;

import app.ui.binding.ZoneStyleBinding;

import goods.GoodsAdapter;

import zone.ZoneViewModel;

import java.util.ArrayList;
import java.util.List;

public class ZoneStyleBActivity extends ActivityBase<ZoneStyleBinding> {

    public static final int PAGE_SIZE = 10;
    /**
     * With DESIGN_HEIGHT this sets the banner aspect ratio: height = width * 353 / 375, so a
     * 1080px-wide banner becomes round(1016.6) = 1017px tall.
     */
    public static final int DESIGN_WIDTH = 375;
    public static final int DESIGN_HEIGHT = 353;
    /**
     * Measured in dp and added to the status bar height to size the spacer below the title bar.
     */
    public static final int TOOLBAR_HEIGHT = 44;
    /**
     * Scroll distance in dp over which the title bar fades from fully transparent to fully opaque.
     */
    public static final int SCROLL_THRESHOLD = 100;

    public ZoneViewModel viewModel;
    public GoodsAdapter goodsAdapter;
    public final List<VipGoodsEntity> goodsList = new ArrayList<>();
    public String zoneTypeId;
    /**
     * Page number the next load asks for; it only advances when a page returns rows, so an empty
     * page is asked for again on the next load.
     */
    public int

            nextPage = 1;
    /**
     * Running count of rows received since the last refresh, compared with the server total to
     * decide hasMore.
     */
    public int loadedCount;
    /**
     * Bumped only by a refresh; load-more requests reuse the current value, so they are discarded
     * once a newer refresh starts.
     */
    public int requestSeq;
    /**
     * Guards hot-goods responses the same way requestSeq guards goods pages.
     */
    public int refreshSeq;
    /**
     * True while a goods page request is outstanding; it blocks load-more but not refresh.
     */
    public boolean loading;
    public boolean hasMore = true;

    @Override
    public ZoneStyleBinding initBinding() {
        return ZoneStyleBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        zoneTypeId = getIntent().getStringExtra("zoneTypeId");

        getBinding().backImage.setOnClickListener(v -> finish());
        setupHeader();

        goodsAdapter = new GoodsAdapter(this::openGoodsDetail);
        getBinding().subsidyList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().subsidyList.setItemAnimator(null);
        getBinding().subsidyList.setItemViewCacheSize(6);
        // The list scrolls with the outer NestedScrollView, which is why paging is driven by the
        // scroll view's listener rather than the RecyclerView's.
        getBinding().subsidyList.setNestedScrollingEnabled(false);
        getBinding().subsidyList.setAdapter(goodsAdapter);
        // Starts with all three slots hidden while the header container stays visible, until hot
        // goods arrive.
        bindTopGoods(null);
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> refreshGoods());

        getBinding().memberSubsidyScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                this::onScrollChanged);

        // Created after the listeners but before initData runs, which depends on it.
        viewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
    }

    @Override
    public void initData() {
        // Without a zone id nothing is requested, so the page stays empty with hidden slots.
        if (TextUtils.isEmpty(zoneTypeId)) {
            return;
        }
        viewModel.getZoneTypeInfo(zoneTypeId).observe(this, this::bindTypeInfo);
        refreshGoods();
    }

    public final void setupHeader() {
        applyStatusBarHeight(getBinding().statusBarPlaceholder);
        // Posted so the views have been laid out; before layout getWidth returns 0 and
        // updateBannerHeight would return early.
        getBinding().topBackground.post(this::updateBannerHeight);
        getBinding().statusBarPlaceholder.post(this::updateTopSpacerHeight);

        getBinding().titleBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // Keeps the title bar above the banner, which is translated upward while scrolling.
        getBinding().titleBarLayout.bringToFront();
    }

    /**
     * 从上往下计算：状态栏高度 + 固定导航栏高度
     */
    public final void updateTopSpacerHeight() {
        ViewGroup.LayoutParams layoutParams = getBinding().navigationSpacer.getLayoutParams();
        // At density 3 the toolbar part is 132px, added to the measured placeholder height.
        layoutParams.height = getBinding().statusBarPlaceholder.getHeight() + dpToPx(TOOLBAR_HEIGHT);
        getBinding().navigationSpacer.setLayoutParams(layoutParams);
    }

    /**
     * Takes up to three goods in order, skipping null entries and ids that are null or not
     * positive, and fills the left, right-top and right-bottom slots. For rows with ids [5, null,
     * 7] only the left and right-top slots fill. Slots beyond the count become invisible and lose
     * their click listeners.
     */
    public final void bindTopGoods(List<VipGoodsEntity> goodsList) {
        List<VipGoodsEntity> topGoods = new ArrayList<>();
        if (goodsList != null) {
            for (VipGoodsEntity goods : goodsList) {
                if (goods != null && goods.getId() != null && goods.getId() > 0) {
                    topGoods.add(goods);
                }
                // Checked after each add so the loop stops exactly at three.
                if (topGoods.size() == 3) {
                    break;
                }
            }
        }

        getBinding().hotSellLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps each slot's space, so the header layout does not shift.
        setSlotVisible(getBinding().hotSellLeftLayout, topGoods.size() >= 1);
        setSlotVisible(getBinding().hotSellRightTopLayout, topGoods.size() >= 2);
        setSlotVisible(getBinding().hotSellRightBottomLayout, topGoods.size() >= 3);

        if (topGoods.isEmpty()) {
            return;
        }

        // Shared by all three slots: transparent placeholder and error image, center-cropped.
        RequestOptions options = new RequestOptions()
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .transform(new CenterCrop());

        VipGoodsEntity firstGoods = topGoods.get(0);
        Glide.with(this)
                .load(toImageUrl(firstGoods.getGoodsPic()))
                .apply(options)
                .into(getBinding().hotSellLeftImage);
        getBinding().hotSellLeftTitle.setText(firstGoods.getGoodsName());
        getBinding().hotSellLeftPrice.setText(PriceFormatter.format(firstGoods.getGoodsPrice()));
        // Listeners are set again on every bind, so each slot opens the goods it currently shows.
        getBinding().hotSellLeftLayout.setOnClickListener(v -> openGoodsDetail(firstGoods));

        if (topGoods.size() >= 2) {
            VipGoodsEntity secondGoods = topGoods.get(1);
            Glide.with(this)
                    .load(toImageUrl(secondGoods.getGoodsPic()))
                    .apply(options)
                    .into(getBinding().hotSellRightTopImage);
            getBinding().hotSellRightTopTitle.setText(secondGoods.getGoodsName());
            getBinding().hotSellRightTopPrice.setText(PriceFormatter.format(secondGoods.getGoodsPrice()));
            getBinding().hotSellRightTopLayout.setOnClickListener(v -> openGoodsDetail(secondGoods));
        }

        if (topGoods.size() >= 3) {
            VipGoodsEntity thirdGoods = topGoods.get(2);
            Glide.with(this)
                    .load(toImageUrl(thirdGoods.getGoodsPic()))
                    .apply(options)
                    .into(getBinding().hotSellRightBottomImage);
            getBinding().hotSellRightBottomTitle.setText(thirdGoods.getGoodsName());
            getBinding().hotSellRightBottomPrice.setText(PriceFormatter.format(thirdGoods.getGoodsPrice()));
            getBinding().hotSellRightBottomLayout.setOnClickListener(v -> openGoodsDetail(thirdGoods));
        }
    }

    private void refreshGoods() {
        // Each refresh captures a new sequence so that only the newest hot-goods response binds
        // the header.
        int currentSeq = ++refreshSeq;
        viewModel.getZoneHotGoods(zoneTypeId, null, 3).observe(this, result -> onTopGoodsLoaded(currentSeq, result));
        loadGoods(true);
    }

    private void loadMoreIfNeeded() {
        if (!loading && hasMore) {
            loadGoods(false);
        }
    }

    private void loadGoods(boolean refresh) {
        // A refresh goes ahead even while loading, because its new requestSeq makes the in-flight
        // response stale.
        if (loading && !refresh) {
            return;
        }
        if (refresh) {
            nextPage = 1;
            loadedCount = 0;
            hasMore = true;
        }
        loading = true;
        // Captured so the callback knows which page it answers, even if nextPage changes before it
        // arrives.
        int requestPage = nextPage;
        int currentSeq = refresh ? ++requestSeq : requestSeq;
        viewModel.getZoneGoods(zoneTypeId, null, false, requestPage).observe(this, result -> {
            onGoodsPageLoaded(currentSeq, requestPage, result);
        });
    }

    public final void onGoodsPageLoaded(int seq, int requestPage, ZoneGoodsListEntity result) {
        // Ignore responses of requests superseded by a refresh
        if (seq != requestSeq) {
            return;
        }
        loading = false;
        // On failure, page 1 clears the list, and any failure sets hasMore to false, stopping
        // auto-paging until the next refresh.
        if (!isSuccess(result)) {
            if (requestPage == 1) {
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            }
            hasMore = false;
            getBinding().refreshLayout.finishRefresh();
            return;
        }

        List<VipGoodsEntity> rows = result.getRows();
        loadedCount += rows.size();
        if (requestPage == 1) {
            goodsList.clear();
            goodsList.addAll(rows);
            goodsAdapter.setList(goodsList);
        } else if (!rows.isEmpty()) {
            goodsList.addAll(rows);
            goodsAdapter.addData(rows);
        }

        // With a positive server total, more exists while loadedCount is below it: for a total of
        // 23, pages of 10, 10 and 3 give 20 < 23 (true), then 23 (false). Without a total, only a
        // full page of 10 rows implies more, so 7 rows end paging.
        hasMore = !rows.isEmpty()
                && (result.getTotal() > 0 ? loadedCount < result.getTotal() : rows.size() >= PAGE_SIZE);
        if (!rows.isEmpty()) {
            nextPage = requestPage + 1;
        }
        getBinding().refreshLayout.finishRefresh();
        // Posted so the check runs after the new rows are laid out; if they still do not fill the
        // viewport another page loads, chaining until filled or hasMore is false.
        getBinding().memberSubsidyScroll.post(this::checkContentFill);
    }

    public final void checkContentFill() {
        View child = getBinding().memberSubsidyScroll.getChildAt(0);
        if (child == null) {
            return;
        }
        if (child.getMeasuredHeight() <= getBinding().memberSubsidyScroll.getMeasuredHeight()) {
            loadMoreIfNeeded();
        }
    }

    /**
     * Drops replies from superseded refreshes; a failed reply hides all three slots.
     */
    public final void onTopGoodsLoaded(int seq, ZoneGoodsListEntity result) {
        if (seq != refreshSeq) {
            return;
        }
        if (isSuccess(result)) {
            bindTopGoods(result.getRows());
        } else {
            bindTopGoods(null);
        }
    }

    public final void updateBannerHeight() {
        int width = getBinding().topBackground.getWidth();
        if (width <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getBinding().topBackground.getLayoutParams();
        // Float division is required, since integer 353 / 375 would be 0.
        int heightPx = Math.round(width * (DESIGN_HEIGHT / (float) DESIGN_WIDTH));
        layoutParams.height = heightPx;
        getBinding().topBackground.setLayoutParams(layoutParams);
    }

    private void bindTypeInfo(ZoneTypeInfoEntity result) {
        // Missing data leaves the layout's default title and no banner image.
        if (result == null || result.getData() == null) {
            return;
        }
        ZoneTypeEntity.ZoneType type = result.getData();
        String title = normalizeString(type.getTypeName());
        // Falls back to a fixed title when the name is blank or the literal "null".
        getBinding().title.setText(TextUtils.isEmpty(title) ? "精选专区" : title);
        loadBannerImage(type.getHomeBannerImage());
    }

    public final void loadBannerImage(String imageUrl) {
        String finalUrl = toImageUrl(imageUrl);
        // A blank URL skips loading and leaves the current background in place.
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        Glide.with(this)
                .load(finalUrl)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .into(getBinding().topBackground);
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY,
                                 int oldScrollX, int oldScrollY) {
        updateTitleAlpha(scrollY);
        // Only downward scrolling, where scrollY grows, can trigger paging.
        if (scrollY <= oldScrollY) {
            return;
        }
        View child = scrollView.getChildAt(0);
        // Distance left to the bottom: with content 3000px, view 2000px and scrollY 700, remain is
        // 300px, below the 360px threshold at density 3, so another page loads.
        int remain = child.getMeasuredHeight() - scrollView.getMeasuredHeight() - scrollY;
        if (remain < dpToPx(120)) {
            loadMoreIfNeeded();
        }
    }

    public final void updateTitleAlpha(int scrollY) {
        // The banner moves up exactly as far as the content has scrolled.
        getBinding().topBackground.setTranslationY(-scrollY);
        // Clamped to 0..1: at density 3 the threshold is 300px, so scrollY 150 gives progress 0.5
        // and alpha round(127.5) = 128, over a fixed RGB colour.
        float progress = Math.min(Math.max(scrollY, 0) / (float) dpToPx(SCROLL_THRESHOLD), 1f);
        int alpha = Math.round(255 * progress);
        getBinding().titleBarLayout.setBackgroundColor(Color.argb(alpha, 255, 41, 94));
    }

    private void openGoodsDetail(VipGoodsEntity goods) {
        // Goods without an id cannot be opened, so the tap does nothing.
        if (goods == null || goods.getId() == null) {
            return;
        }
        Intent intent = new Intent(this, ZoneGoodsDetailActivity.class);
        intent.putExtra("id", goods.getId());
        intent.putExtra("zoneGoods", true);
        startActivity(intent);
    }

    public final void setSlotVisible(ViewGroup slot, boolean visible) {
        slot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        slot.setEnabled(visible);
        if (!visible) {
            slot.setOnClickListener(null);
        }
    }

    /**
     * Success means a non-null result with code 200 or 0 and non-null rows, so callers can read
     * rows directly.
     */
    public final boolean isSuccess(ZoneGoodsListEntity result) {
        return result != null
                && (result.getCode() == 200 || result.getCode() == 0)
                && result.getRows() != null;
    }

    /**
     * Trims the value and maps null or the literal "null" (any case) to an empty string.
     */
    private String normalizeString(String value) {
        if (value == null) {
            return "";
        }
        String result = value.trim();
        return "null".equalsIgnoreCase(result) ? "" : result;
    }

    /**
     * Returns null for blank input, otherwise the value passed through ApiUrls.normalizeUrl.
     */
    private String toImageUrl(String url) {
        String value = normalizeString(url);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return ApiUrls.normalizeUrl(value);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}

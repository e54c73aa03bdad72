/*
 * Shows a promotion zone screen from a zone id and a style passed in the Intent. It builds a
 * header, a row of category chips, a horizontal hot-goods strip and a paged goods list inside one
 * NestedScrollView, and fills them through ZoneViewModel. Goods pages flow from loadGoods to
 * onGoodsLoaded, and scrolling near the bottom requests the next page through loadMoreGoods. Two
 * request counters let late responses be dropped. The flags hasHotGoods, hasBanner, hasCategories
 * and headerMoved are shared state that updateLayout turns into sizes, colors and visibility.
 */
package com.renvodex.mi.mall.promotion.zone.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneCategoryEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneGoodsListEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeInfoEntity;

import adapter.HotGoodsAdapter;
import adapter.VipGoodsAdapter;
import app.ui.binding.ZoneActivityBinding;
import app.network.ApiUrls;
import zone.ZoneViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ZoneBaseActivity extends ActivityBase<ZoneActivityBinding> {

    public static final String ZONE_TYPE_ID_EXTRA = "zoneTypeId";
    public static final String ZONE_STYLE_EXTRA = "zoneStyle";
    public static final String STYLE_A = "A";
    public static final String STYLE_B = "B";

    /**
     * Only used to guess paging when the response reports no total: a page of at least 10 rows
     * means another page may exist.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Converted with dp() and applied to both the header and the banner image, but only while hot
     * goods exist.
     */
    public static final int HOT_AREA_HEIGHT_DP = 360;
    public static final String THEME_COLOR = "#FFFF2768";

    /**
     * These are the backing lists handed to the adapters. goodsList is replaced on page 1 and
     * appended to on later pages.
     */
    public final List<VipGoodsEntity> goodsList = new ArrayList<>();
    public final List<VipGoodsEntity> hotGoodsList = new ArrayList<>();

    public ZoneViewModel viewModel;
    public VipGoodsAdapter goodsAdapter;
    public HotGoodsAdapter hotAdapter;//热销精选列表

    /**
     * A null or empty value makes initData skip all loading.
     */
    public String zoneTypeId;
    /**
     * An empty string stands for the "all" chip.
     */
    public String selectedCategoryId = "";

    /**
     * pageNum is the next page to request. loadedCount counts raw rows received, including rows
     * that filterGoods dropped, so it can be compared with the server's totalCount.
     */
    public int pageNum = 1;
    public int totalCount;
    public int loadedCount;

    /**
     * loading blocks overlapping next-page requests; hasMore stops paging once the last page or an
     * error is reached.
     */
    public boolean hasMore = true;
    public boolean loading;
    public boolean hasCategories;
    public boolean hasHotGoods;
    public boolean hasBanner;
    public boolean headerMoved;

    /**
     * Each request captures the counter value at send time. A response whose value no longer
     * matches was overtaken by a newer request and is ignored.
     */
    public int goodsRequestSeq;
    public int hotRequestSeq;

    public abstract String getStyleValue();

    @Override
    public void initView() {
        zoneTypeId = getIntent().getStringExtra(ZONE_TYPE_ID_EXTRA);
        // The header is moved before setupHeader posts its height adjustment, so that adjustment
        // applies to the nav at its new position.
        moveHeaderToRoot();
        getBinding().zoneBackImage.setOnClickListener(v -> finish());
        setupHeader();

        goodsAdapter = new VipGoodsAdapter(isStyleA(), this::openGoodsDetail);
        getBinding().zoneGoodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().zoneGoodsList.setItemAnimator(null);
        // The list does not scroll on its own; paging is driven by the outer scroll view's
        // listener below.
        getBinding().zoneGoodsList.setNestedScrollingEnabled(false);
        getBinding().zoneGoodsList.setAdapter(goodsAdapter);

        hotAdapter = new HotGoodsAdapter(this::openGoodsDetail);
        getBinding().zoneRecommendList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getBinding().zoneRecommendList.setItemAnimator(null);
        getBinding().zoneRecommendList.setAdapter(hotAdapter);

        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> refreshZone());

        getBinding().zoneScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) ->
                        onScrollChanged(v, scrollX, scrollY, oldX, oldY)
        );

        viewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        // Applies the initial all-false flags: a zero-height header and a theme-colored nav.
        updateLayout();
    }

    @Override
    public void initData() {
        // Without a zone id the screen stays empty, because no request is made.
        if (zoneTypeId == null || zoneTypeId.isEmpty()) {
            return;
        }

        viewModel.getZoneTypeInfo(zoneTypeId).observe(this, this::bindZoneInfo);
        viewModel.getZoneCategories(zoneTypeId).observe(this, this::bindCategories);
        // Loads the hot goods and the first goods page; the zone info and categories arrive
        // through the observers above.
        refreshZone();
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public final boolean isStyleA() {
        return STYLE_A.equals(getZoneStyle());
    }

    /**
     * A missing or empty extra falls back to the subclass default, so ZoneStyleAActivity opened
     * without the extra reports "A".
     */
    public final String getZoneStyle() {
        String style = getIntent().getStringExtra(ZONE_STYLE_EXTRA);
        return style == null || style.isEmpty() ? getStyleValue() : style;
    }

    // 把头部 View 从原来的布局里摘出来，挂到最外层根布局上
    // 这样和滚动内容完全脱离，就不会一起滚动了
    public final void moveHeaderToRoot() {
        // The flag makes repeated calls no-ops, so the nav is never added to the root twice.
        if (!isStyleA() || headerMoved) {
            return;
        }
        ViewGroup oldParent = (ViewGroup) getBinding().zoneNav.getParent();
        if (oldParent != null) {
            oldParent.removeView(getBinding().zoneNav);
        }
        ViewGroup root = getBinding().getRoot();
        // The 88dp height is only a starting value; adjustHeaderHeight later replaces it with the
        // status bar height plus 44dp.
        ConstraintLayout.LayoutParams params =
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(88)
                );
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(getBinding().zoneNav, params);
        getBinding().zoneNav.setBackgroundColor(Color.parseColor(THEME_COLOR));
        // Draws the floating nav above the scroll content that shares the root.
        getBinding().zoneNav.bringToFront();
        headerMoved = true;
    }

    public final void setupHeader() {
        // Posted to run after the view is attached, so the height is applied to the nav at its
        // final parent.
        getBinding().zoneNav.post(this::adjustHeaderHeight);
    }

    /**
     * 重新拉取热销精选，并从第一页重新加载商品
     */
    private void refreshZone() {
        // The hot counter is incremented before the request, so any earlier hot response is
        // discarded. loadGoods(true) increments its own counter.
        requestHotGoods(++hotRequestSeq);
        loadGoods(true);
    }

    public final void hideLoading() {
        getBinding().zoneLoadingLayout.setVisibility(View.GONE);
        getBinding().zoneProgressBar.setVisibility(View.GONE);
        getBinding().zoneGoodsList.setAlpha(1f);
        // Restores the alpha that showLoadingState lowered and ends any pull-to-refresh in
        // progress.
        getBinding().refreshLayout.finishRefresh();
    }

    public final void bindZoneInfo(ZoneTypeInfoEntity entity) {
        // A missing payload leaves the current title and banner unchanged.
        if (entity == null || entity.getData() == null) {
            return;
        }
        ZoneTypeEntity.ZoneType zone = entity.getData();
        String title = trimText(zone.getTypeName());
        // trimText turns a blank name or the literal "null" into an empty string, which selects
        // the fallback title.
        getBinding().zoneTitleText.setText(TextUtils.isEmpty(title) ? "精选专区" : title);
        loadBanner(zone.getHomeBannerImage());
    }

    public final void bindCategories(ZoneCategoryEntity entity) {
        if (entity == null || entity.getData() == null) {
            // A missing payload is treated as no categories, which hides the chip row.
            setCategories(new ArrayList<ZoneCategoryEntity.ZoneCategory>());
            return;
        }
        setCategories(entity.getData());
    }

    //控制分类区域要不要显示
    //每次加新的ui，先把栏清空，然后一个个加新的
    //默认选中只走“全部”一个入口。
    private void setCategories(List<ZoneCategoryEntity.ZoneCategory> originCategories) {
        List<ZoneCategoryEntity.ZoneCategory> categories = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        // Skips null entries, blank ids or names, status false, isDelete true and repeated ids;
        // for a repeated id, the first occurrence wins.
        for (ZoneCategoryEntity.ZoneCategory category : originCategories) {
            if (category == null
                    || TextUtils.isEmpty(trimText(category.getId()))
                    || TextUtils.isEmpty(trimText(category.getCategoryName()))
                    || Boolean.FALSE.equals(category.getStatus())
                    || Boolean.TRUE.equals(category.getIsDelete())
                    || !ids.add(category.getId())) {
                continue;
            }
            categories.add(category);
        }

        // Sorts in ascending order with null read as 0, so orders [2, null, 1] come out as null,
        // 1, 2. The sort is stable, so equal orders keep the server's order.
        Collections.sort(categories, new Comparator<ZoneCategoryEntity.ZoneCategory>() {
            @Override
            public int compare(ZoneCategoryEntity.ZoneCategory left, ZoneCategoryEntity.ZoneCategory right) {
                int sortLeft = left.getSortOrder() == null ? 0 : left.getSortOrder();
                int sortRight = right.getSortOrder() == null ? 0 : right.getSortOrder();
                return Integer.compare(sortLeft, sortRight);
            }
        });

        // Clears the old chips so that repeated responses do not stack them.
        getBinding().zoneCategoriesLayout.removeAllViews();
        hasCategories = !categories.isEmpty();

        if (!hasCategories) {
            // With no chips to show, the filter falls back to all goods.
            selectedCategoryId = "";
            updateLayout();
            return;
        }

        // The "all" chip comes first with an empty id and starts selected; every real category
        // starts unselected.
        addCategoryView("全部", "", null, true, true);
        for (ZoneCategoryEntity.ZoneCategory category : categories) {
            addCategoryView(
                    trimText(category.getCategoryName()),
                    category.getId(),
                    formatImageUrl(category.getCategoryIcon()),
                    false,
                    false
            );
        }
        updateLayout();
    }

    public final void addCategoryView(String name, String id, String iconUrl, boolean selected, boolean isAll) {
        // The view is inflated without attaching it, so the margin params below can be applied
        // when it is added.
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_zone_category_icon,
                getBinding().zoneCategoriesLayout,
                false
        );
        TextView nameView = view.findViewById(R.id.tv_zone_category_name);
        ImageView iconView = view.findViewById(R.id.iv_zone_category_icon);

        // Style A insets the icon by 3dp; style B uses no padding.
        int iconPadding = isStyleA() ? dp(3) : 0;
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        nameView.setText(name);
        // The "all" chip always uses the bundled icon, and a category with no icon URL uses the
        // default one. Glide loads the rest with a transparent placeholder and a transparent error
        // image.
        if (isAll || TextUtils.isEmpty(iconUrl)) {
            iconView.setImageResource(isAll ? R.drawable.ic_zone_category_all : R.drawable.ic_zone_category_default);
        } else {
            Glide.with(this)
                    .load(iconUrl)
                    .placeholder(android.R.color.transparent)
                    .error(android.R.color.transparent)
                    .into(iconView);
        }
        applyCategoryState(view, selected);

        // The id is captured per chip, so the click reloads goods for that chip's category.
        view.setOnClickListener(v -> onCategoryClick(id, v));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMarginEnd(dp(10));
        getBinding().zoneCategoriesLayout.addView(view, params);
    }

    public final void onCategoryClick(String id, View selectedView) {
        // A null id is stored as "" and means "all".
        selectedCategoryId = id == null ? "" : id;
        // Restyles every chip, matching by view identity, so only the tapped chip stays selected.
        for (int i = 0; i < getBinding().zoneCategoriesLayout.getChildCount(); i++) {
            View child = getBinding().zoneCategoriesLayout.getChildAt(i);
            applyCategoryState(child, child == selectedView);
        }
        if (!isStyleA()) {
            // Style B scrolls so the chips sit 16dp above the header's bottom edge, clamped at 0
            // when the header is shorter than that.
            getBinding().zoneScrollView.smoothScrollTo(
                    0,
                    Math.max(0, getBinding().zoneHeader.getHeight() - dp(16))
            );
        }
        // A category change always restarts from page 1.
        loadGoods(true);
    }

    /**
     * Sets every property in both states, so the result does not depend on the chip's previous
     * state.
     */
    private void applyCategoryState(View view, boolean selected) {
        view.setSelected(selected);
        TextView nameView = view.findViewById(R.id.tv_zone_category_name);
        ImageView iconView = view.findViewById(R.id.iv_zone_category_icon);
        nameView.setTextColor(Color.parseColor(selected ? "#FFFFFFFF" : "#FF36383C"));
        nameView.setTypeface(null, Typeface.NORMAL);
        iconView.setAlpha(1f);
        view.setBackground(createCategoryBackground(selected));
    }

    public final GradientDrawable createCategoryBackground(boolean selected) {
        // A new drawable is made per call, so chips never share background state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(selected ? "#FFFF3A88" : "#FFFFFFFF"));
        drawable.setCornerRadius(dp(18));
        return drawable;
    }

    /**
     * reset=true，从第一页开始加载（切换分类、下拉刷新）
     * reset=false，加载下一页，追加数据（滑到底部自动加载更多）
     */
    private void loadGoods(boolean reset) {
        // A next-page call is ignored while a request is in flight. A reset still goes through and
        // increments the counter, so the in-flight response is then discarded.
        if (loading && !reset) {
            return;
        }
        if (reset) {
            pageNum = 1;
            totalCount = 0;
            loadedCount = 0;
            hasMore = true;
            // With no goods on screen, the full loading layout is shown; otherwise the existing
            // list stays visible but dimmed.
            showLoadingState(goodsList.isEmpty());
        }

        loading = true;
        // The page is captured now because pageNum may change before the callback runs.
        final int requestPage = pageNum;
        // A next-page request reuses the current counter value, so a later reset makes its
        // response stale.
        final int seq = reset ? ++goodsRequestSeq : goodsRequestSeq;
        String categoryId = selectedCategoryId;
        // 非 A 专区未选分类时参数传 null；A 专区传 "" 表示“全部”
        if (!isStyleA() && categoryId.isEmpty()) {
            categoryId = null;//如果是B专区并且为""，赋值null
        }
        // 第二个参数为商品分类 ID
        viewModel.getZoneGoods(zoneTypeId, categoryId, isStyleA(), requestPage)
                .observe(this, entity -> onGoodsLoaded(seq, requestPage, entity));
    }

    public final void onGoodsLoaded(int seq, int requestPage, ZoneGoodsListEntity response) {
        // 防止旧请求的数据覆盖新请求（连点切换分类时有用）
        if (seq != goodsRequestSeq) {
            // Returns before loading is cleared, so a stale response cannot unblock paging for the
            // newer request.
            return;
        }
        loading = false;
        if (response == null || response.getCode() != 200 || response.getRows() == null) {
            // A failed first page clears the list; a failed later page keeps the goods already
            // shown. Either way, hasMore is set to false until the next reset.
            if (requestPage == 1) {
                goodsList.clear();
                goodsAdapter.setItems(goodsList);
            }
            hasMore = false;
            hideLoading();
            updateGoodsVisibility();
            return;
        }

        List<VipGoodsEntity> rows = response.getRows();
        Set<Long> existingIds = new HashSet<>();
        // 翻页时过滤掉和已加载商品重复的数据
        if (requestPage > 1) {
            for (VipGoodsEntity item : goodsList) {
                existingIds.add(item.getId());
            }
        }
        List<VipGoodsEntity> validRows = filterGoods(rows, existingIds);
        totalCount = response.getTotal();
        // Raw rows are counted, so dropped items still move toward the total. With a total of 25
        // and pages of 10, 10 and 5, loadedCount reaches 25 and paging stops.
        loadedCount += rows.size();
        if (requestPage == 1) {
            goodsList.clear();
            goodsList.addAll(validRows);
            goodsAdapter.setItems(goodsList);
        } else {
            goodsList.addAll(validRows);
            goodsAdapter.addItems(validRows);
        }

        // With no total, a full page of 10 rows leaves hasMore true and a page of 7 sets it false.
        // An empty page always ends paging.
        hasMore = !rows.isEmpty()
                && (totalCount > 0 ? loadedCount < totalCount : rows.size() >= PAGE_SIZE);
        if (!rows.isEmpty()) {
            // The page number advances only when rows came back, so an empty page is not skipped
            // past.
            pageNum = requestPage + 1;
        }
        hideLoading();
        updateGoodsVisibility();
        // If every row was filtered out but more pages exist, the next page is fetched right away;
        // there is no content to scroll that would trigger it.
        if (goodsList.isEmpty() && hasMore) {
            getBinding().zoneScrollView.post(this::loadMoreGoods);
        }
    }

    /**
     * 拉取热销精选数据，使用独立的 hotRequestSeq，和商品列表请求互不干扰。
     */
    public final void requestHotGoods(int seq) {
        // No category is passed, so the hot strip ignores the selected chip.
        viewModel.getZoneHotGoods(zoneTypeId, null, 3)
                .observe(this, entity -> onHotGoodsLoaded(seq, entity));
    }

    /**
     * 只处理最新一次热销精选请求的结果，过期的响应直接丢弃。
     */
    public final void onHotGoodsLoaded(int seq, ZoneGoodsListEntity response) {
        if (seq != hotRequestSeq) {
            return;
        }
        // A failed or empty response leaves the list empty, which sets hasHotGoods to false and
        // collapses the header area.
        hotGoodsList.clear();
        if (response != null && response.getCode() == 200 && response.getRows() != null) {
            // A fresh id set is used, so only repeats within this response are dropped.
            hotGoodsList.addAll(filterGoods(response.getRows(), new HashSet<Long>()));
        }
        hotAdapter.setItems(hotGoodsList);
        hasHotGoods = !hotGoodsList.isEmpty();
        updateLayout();
    }

    private void loadMoreGoods() {
        // Called from both scrolling and the empty-page retry; both are guarded here against
        // overlap and against paging past the end.
        if (loading || !hasMore) {
            return;
        }
        loadGoods(false);
    }

    public final void showLoadingState(boolean showRefreshLoading) {
        // With true, only the loading layout shows. With false, the list stays visible at 35%
        // alpha with the progress bar over it. The empty text is hidden in both cases.
        getBinding().zoneProgressBar.setVisibility(showRefreshLoading ? View.GONE : View.VISIBLE);
        getBinding().zoneLoadingLayout.setVisibility(showRefreshLoading ? View.VISIBLE : View.GONE);
        getBinding().zoneGoodsList.setVisibility(showRefreshLoading ? View.GONE : View.VISIBLE);
        getBinding().zoneEmptyText.setVisibility(View.GONE);
        getBinding().zoneGoodsList.setAlpha(showRefreshLoading ? 1f : 0.35f);
    }

    /**
     * 加载商品后，分支控制 空状态 和 商品列表 的显示。
     * 在 VISIBLE 与 GONE 之间切换
     *
     * updateGoodsVisibility 没有在 setItems 里被调用。调用时机是在请求回调统一触发
     */
    public final void updateGoodsVisibility() {
        boolean isEmpty = goodsList.isEmpty();
        getBinding().zoneEmptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        getBinding().zoneGoodsList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public final void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY,
                                      int oldScrollX, int oldScrollY) {
        // Assumes the scroll view has its content as child 0.
        View child = scrollView.getChildAt(0);
        // 当前位置距离内容底部的像素数；向下滑动且接近底部时加载更多
        int distanceToBottom = child.getMeasuredHeight() - scrollView.getMeasuredHeight() - scrollY;
        boolean isScrollingDown = scrollY > oldScrollY;
        if (isScrollingDown && distanceToBottom < dp(180)) {
            loadMoreGoods();
        }
    }

    public final void adjustHeaderHeight() {
        // Adds the status bar height to a 44dp bar: at density 1 with a 24px status bar, the nav
        // becomes 68px, padded down 24px.
        int statusHeight = getStatusBarHeight();
        int titleOffset = dp(5);
        int newHeight = statusHeight + dp(44);

        ViewGroup.LayoutParams params = getBinding().zoneNav.getLayoutParams();
        params.height = newHeight;
        getBinding().zoneNav.setLayoutParams(params);
        getBinding().zoneNav.setPadding(0, statusHeight, 0, 0);
        // The back button and title are lifted 5dp.
        getBinding().zoneBackImage.setTranslationY(-titleOffset);
        getBinding().zoneTitleText.setTranslationY(-titleOffset);
        // Re-runs layout because the refresh margin depends on the nav's new height.
        updateLayout();
    }

    public final void updateLayout() {
        // The header gets 360dp only when hot goods exist; otherwise it collapses to 0.
        int bannerHeight = hasHotGoods ? dp(HOT_AREA_HEIGHT_DP) : 0;
        ViewGroup.LayoutParams headerParams = getBinding().zoneHeader.getLayoutParams();
        headerParams.height = bannerHeight;
        getBinding().zoneHeader.setLayoutParams(headerParams);

        ViewGroup.LayoutParams imageParams = getBinding().zoneBannerImage.getLayoutParams();
        imageParams.height = hasHotGoods ? bannerHeight : 0;
        getBinding().zoneBannerImage.setLayoutParams(imageParams);

        // The banner needs both hot goods and a banner URL to show.
        getBinding().zoneBannerImage.setVisibility(hasHotGoods && hasBanner ? View.VISIBLE : View.GONE);
        getBinding().zoneBannerTransition.setVisibility(hasHotGoods && hasBanner ? View.VISIBLE : View.GONE);
        // The theme color switches sides. With hot goods, the header is colored and the nav is
        // transparent over it; without them, the nav itself is colored.
        getBinding().zoneHeader.setBackgroundColor(hasHotGoods ? Color.parseColor(THEME_COLOR) : Color.TRANSPARENT);
        getBinding().zoneNav.setBackgroundColor(hasHotGoods ? Color.TRANSPARENT : Color.parseColor(THEME_COLOR));

        getBinding().zoneTitleText.setVisibility(View.VISIBLE);
        getBinding().zoneRecommendList.setVisibility(hasHotGoods ? View.VISIBLE : View.GONE);
        getBinding().zoneCategoriesScroll.setVisibility(hasCategories ? View.VISIBLE : View.GONE);
        getBinding().zoneContentLayout.setBackgroundResource(R.drawable.bg_zone_content_plain);

        ViewGroup.LayoutParams refreshParams = getBinding().refreshLayout.getLayoutParams();
        if (refreshParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) refreshParams;
            // Only the floating style A nav, with no hot header under it, pushes the list down by
            // the nav height, so the first goods are not hidden beneath the nav.
            marginParams.topMargin = headerMoved && !hasHotGoods ? getHeaderHeight() : 0;
            getBinding().refreshLayout.setLayoutParams(marginParams);
        }
        // Called again because the param changes above must not leave the nav beneath the content.
        getBinding().zoneNav.bringToFront();
    }

    public final int getHeaderHeight() {
        int height = getBinding().zoneNav.getLayoutParams().height;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not pixel heights, so the expected status
        // bar plus 44dp height is computed instead.
        return height > 0 ? height : getStatusBarHeight() + dp(44);
    }

    public final void loadBanner(String url) {
        String imageUrl = formatImageUrl(url);
        hasBanner = !TextUtils.isEmpty(imageUrl);
        if (!hasBanner) {
            // Clears any earlier banner so that a zone without a banner does not keep a stale
            // image.
            Glide.with(this).clear(getBinding().zoneBannerImage);
            updateLayout();
            return;
        }
        Glide.with(this)
                .load(imageUrl)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .centerCrop()
                .into(getBinding().zoneBannerImage);
        // Layout is refreshed on both paths, because hasBanner changes banner visibility.
        updateLayout();
    }

    /**
     * The caller's id set is changed: each accepted id is added to it, which also removes repeats
     * within the source.
     */
    public final List<VipGoodsEntity> filterGoods(List<VipGoodsEntity> source, Set<Long> existingIds) {
        List<VipGoodsEntity> filtered = new ArrayList<>();
        if (source == null) {
            return filtered;
        }

        for (VipGoodsEntity item : source) {
            // Rejects null items, null ids and ids at or below 0.
            if (item == null || item.getId() == null || item.getId() <= 0) {
                continue;
            }
            if (TextUtils.isEmpty(trimText(item.getGoodsName()))) {
                continue;
            }
            if (!isValidPrice(item.getGoodsPrice())) {
                continue;
            }
            if (!existingIds.add(item.getId())) {
                continue;
            }
            filtered.add(item);
        }
        return filtered;
    }

    /**
     * Zero is accepted; null, NaN, infinite and negative prices are rejected.
     */
    public final boolean isValidPrice(Double price) {
        return price != null && !price.isNaN() && !price.isInfinite() && price >= 0;
    }

    public final String formatImageUrl(String url) {
        String normalized = trimText(url);
        if (TextUtils.isEmpty(normalized)) {
            return "";
        }
        if (normalized.startsWith("//")) {
            return "https:" + normalized;
        }
        if (normalized.startsWith("http://") || normalized.startsWith("https://")) {
            return normalized;
        }
        // Relative paths lose all leading slashes, so "//" never reaches this point and
        // "/img/a.png" becomes "img/a.png" before ApiUrls.normalizeUrl.
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        return ApiUrls.normalizeUrl(normalized);
    }

    public final String trimText(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim();
        // The literal "null", in any case, is treated as empty, just like a null reference.
        return "null".equalsIgnoreCase(result) ? "" : result;
    }

    private void openGoodsDetail(VipGoodsEntity item) {
        if (item == null || item.getId() == null) {
            return;
        }
        Intent intent = new Intent(this, ZoneGoodsDetailActivity.class);
        // The id is passed as a Long extra, with a flag marking the detail as zone goods.
        intent.putExtra("id", item.getId());
        intent.putExtra("zoneGoods", true);
        startActivity(intent);
    }

    /**
     * Convert to screen pixel value
     */
    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) gives 27.5, which rounds to 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}

/*
 * Shows a paged list of self-operated goods for one primary category, with a row of text-only
 * sub-category chips above it. initView reads the category from the Intent, moves the title bar
 * above a status-bar filler and wires the list and scroll listener; initData then requests the
 * chips and the first page through the shared UserViewModel. Scrolling near the bottom fetches
 * further pages, and picking a chip resets paging and reloads. Shared paging fields (page, total,
 * requestId, loading, hasMore) tie requests to their responses, and requestId lets late replies
 * from an earlier category be ignored.
 */
package com.renvodex.mi.mall.category.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.VipGoodsAdapter;
import app.ui.binding.ZoneActivityBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方自营商品列表页，支持按分类筛选并分页加载商品。
 */
public class OfficialSelfSupportActivity extends ActivityBase<ZoneActivityBinding> {

    /**
     * Intent extra keys read in initView; DEFAULT_GOODS_TYPE_ID is used when the id extra is
     * missing or empty.
     */
    public static final String EXTRA_GOODS_TYPE_ID = "goodsTypeId";
    public static final String EXTRA_GOODS_TYPE_NAME = "goodsTypeName";
    public static final String DEFAULT_GOODS_TYPE_ID = "2052323919614521345";

    public final List<VipGoodsEntity> goodsList = new ArrayList<>();
    public UserViewModel viewModel;
    public VipGoodsAdapter adapter;

    /**
     * goodsTypeId is the primary category from the Intent and is fixed after initView;
     * currentGoodsTypeId is the one whose goods are shown, and selectCategory changes it.
     */
    public String goodsTypeId;
    public String currentGoodsTypeId;

    /**
     * page is 1-based and names the page last requested; total comes from the server, where zero
     * or less is read as unknown.
     */
    public int page = 1;
    public int total;
    /**
     * Raised only on refresh, so every page load within one category shares an id and any reply
     * from before a refresh is dropped.
     */
    public int requestId;

    /**
     * loading blocks overlapping page loads; hasMore turns false once a page adds nothing, the
     * total is reached or a request fails.
     */
    public boolean loading;
    public boolean hasMore = true;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    // 启用沉浸式模式，状态栏占位由 adjustTopBar 处理。
    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public ZoneActivityBinding initBinding() {
        return ZoneActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // 接收外部传入的一级分类 ID，缺失时使用代码兜底。
        goodsTypeId = getIntent().getStringExtra(EXTRA_GOODS_TYPE_ID);
        if (TextUtils.isEmpty(goodsTypeId)) {
            goodsTypeId = DEFAULT_GOODS_TYPE_ID;
        }
        currentGoodsTypeId = goodsTypeId;

        // 处理顶部图层和状态栏占位，让背景铺到屏幕顶部。
        adjustTopBar();

        // The title falls back to "官方自营" when no name extra is given.
        getBinding().zoneBackImage.setOnClickListener(v -> finish());

        String goodsTypeName = getIntent().getStringExtra(EXTRA_GOODS_TYPE_NAME);
        getBinding().zoneTitleText.setText(TextUtils.isEmpty(goodsTypeName) ? "官方自营" : goodsTypeName);

        getBinding().zoneBannerImage.setVisibility(View.GONE);
        getBinding().zoneRecommendList.setVisibility(View.GONE);
        getBinding().zoneHeader.setVisibility(View.GONE);
        getBinding().zoneCategoriesScroll.setVisibility(View.GONE);
        getBinding().zoneProgressBar.setVisibility(View.GONE);

        // The list is not scrolled by itself; with nested scrolling off, the outer
        // NestedScrollView scrolls, so paging is driven from its scroll listener instead of the
        // RecyclerView's.
        adapter = new VipGoodsAdapter(true, item -> openGoodsDetail(item));
        getBinding().zoneGoodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().zoneGoodsList.setItemAnimator(null);
        getBinding().zoneGoodsList.setNestedScrollingEnabled(false);
        getBinding().zoneGoodsList.setAdapter(adapter);
        getBinding().zoneScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onNestedScroll);

        // viewModel is assigned only here, and loadPrimaryTypes and loadGoods dereference it, so
        // initData must run after initView.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initData() {
        loadPrimaryTypes();
        loadGoods(true);
    }

    // 将标题栏移到根布局顶部，并在状态栏区域补一块同色占位。
    public final void adjustTopBar() {
        View nav = getBinding().zoneNav;
        // The nav must leave its layout parent before root.addView, because Android throws
        // IllegalStateException when a view that already has a parent is added.
        ViewGroup parent = (ViewGroup) nav.getParent();
        if (parent != null) {
            parent.removeView(nav);
        }
        // Sizes in pixels; dp rounds value times density, so dp(44) at density 2.75 gives 121.
        int statusBarHeight = getStatusBarHeight();
        int headerHeight = dp(44);
        int headerColor = Color.parseColor("#FF2C68");
        nav.setBackgroundColor(headerColor);

        // 状态栏占位视图，与标题栏同色。
        View statusHolder = new View(this);
        statusHolder.setBackgroundColor(headerColor);

        // 调整返回按钮和标题的位置与尺寸。
        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) getBinding().zoneBackImage.getLayoutParams();
        backParams.gravity = Gravity.START | Gravity.BOTTOM;
        getBinding().zoneBackImage.setLayoutParams(backParams);

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) getBinding().zoneTitleText.getLayoutParams();
        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleParams.height = headerHeight;
        titleParams.gravity = Gravity.BOTTOM;
        titleParams.setMarginStart(dp(48));
        titleParams.setMarginEnd(dp(48));
        getBinding().zoneTitleText.setLayoutParams(titleParams);
        getBinding().zoneTitleText.setGravity(Gravity.CENTER);
        getBinding().zoneTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        // The root is given ConstraintLayout params, so it must be a ConstraintLayout: the filler
        // is pinned to the top at status-bar height, and the nav sits just under it.
        ViewGroup root = getBinding().getRoot();
        ConstraintLayout.LayoutParams statusParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        statusParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        statusParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(statusHolder, statusParams);

        ConstraintLayout.LayoutParams navParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        navParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        navParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        navParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        navParams.topMargin = statusBarHeight;
        root.addView(nav, navParams);
        // Drawn above the other root children so scrolled content never covers the bar.
        nav.bringToFront();

        ViewGroup.LayoutParams refreshParams = getBinding().refreshLayout.getLayoutParams();
        if (refreshParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) refreshParams;
            // Pushes the content below both bars; with a 72 px status bar and a 121 px header the
            // top margin is 193 px.
            marginParams.topMargin = statusBarHeight + headerHeight;
            getBinding().refreshLayout.setLayoutParams(marginParams);
        }
    }

    // 加载一级分类下的分类 Tab。
    public final void loadPrimaryTypes() {
        viewModel.loadGoodsPrimaryType(goodsTypeId).observe(this, this::onPrimaryTypeLoaded);
    }

    // 加载当前分类的商品；refresh 为 true 时从第一页重新加载。
    public final void loadGoods(boolean refresh) {
        // A refresh always goes ahead even while a load is running; the older reply is then
        // dropped by the requestId check.
        if (loading && !refresh) {
            return;
        }
        if (refresh) {
            page = 1;
            total = 0;
            hasMore = true;
            goodsList.clear();
            // Clears the visible list at once so the old category's goods vanish before the new
            // reply arrives.
            adapter.setItems(goodsList);
        }
        loading = true;
        // The full loading layout shows only for refreshes; next-page loads show no indicator.
        setLoadingIndicator(refresh);
        // Captured so the callback knows which page it answered, since page may change before the
        // reply arrives.
        int requestPage = page;
        if (refresh) {
            requestId++;
        }
        int currentRequestId = requestId;
        viewModel.fetchOfficialGoods(currentGoodsTypeId, requestPage,
                LocationHelper.getLastLatitude(),
                LocationHelper.getLastLongitude())
                .observe(this, entity -> onGoodsLoaded(currentRequestId, requestPage, entity));
    }

    // 没有正在进行的请求且还有更多数据时加载下一页。
    public final void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        // page moves ahead before the request; onGoodsLoaded moves it back if that page fails.
        page++;
        loadGoods(false);
    }

    public final void onPrimaryTypeLoaded(GoodsPrimaryTypeEntity entity) {
        // Any missing reply, non-200 code or null data becomes an empty list, which hides the chip
        // bar.
        showCategories(entity != null && entity.getCode() == 200 && entity.getData() != null
                ? entity.getData() : new ArrayList<>());
    }

    // 用递增的请求序号过滤分类切换后的旧响应。
    public final void onGoodsLoaded(int currentRequestId, int requestPage, GoodsByTypeEntity entity) {
        // Replies tagged with an id from before the latest refresh are ignored and leave loading
        // untouched.
        if (currentRequestId != requestId) {
            return;
        }
        loading = false;
        setLoadingIndicator(false);

        // On failure of page 3, page drops back to 2 and hasMore becomes false, so paging stops
        // until the next refresh; a failed first page leaves the list empty and shows the empty
        // text.
        if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
            if (requestPage > 1) {
                page--;
            }
            hasMore = false;
            updateEmptyState();
            return;
        }

        List<VipGoodsEntity> items = toVipGoodsList(entity.getRows());
        // Page 1 replaces the whole list, while later pages append only the new rows to both
        // goodsList and the adapter so the two stay equal.
        if (requestPage == 1) {
            goodsList.clear();
            goodsList.addAll(items);
            adapter.setItems(goodsList);
        } else {
            goodsList.addAll(items);
            adapter.addItems(items);
        }
        total = entity.getTotal();
        // With total 25 and 10 rows per page, sizes 10 and 20 keep paging and 25 stops it; with
        // total 0 paging goes on until a page comes back empty.
        hasMore = !items.isEmpty() && (total <= 0 || goodsList.size() < total);
        updateEmptyState();
    }

    // 向下滚动且距底部不足 180dp 时加载下一页。
    public final void onNestedScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View content = view.getChildAt(0);
        // Distance left to scroll: content 3000 px, viewport 1800 px and scrollY 800 leave 400 px,
        // under dp(180) = 540 at density 3, so a downward scroll loads the next page.
        int remainingHeight = content.getMeasuredHeight() - view.getMeasuredHeight() - scrollY;
        if (scrollY > oldScrollY && remainingHeight < dp(180)) {
            loadNextPage();
        }
    }

    // 第一个入口为“全部”，其余分类按接口数据加入。
    public final void showCategories(List<GoodsPrimaryTypeEntity.DataBean> types) {
        // Cleared first so a repeated call does not duplicate chips.
        getBinding().zoneCategoriesLayout.removeAllViews();
        if (types == null || types.isEmpty()) {
            getBinding().zoneCategoriesScroll.setVisibility(View.GONE);
            return;
        }

        // The "全部" chip has an empty id, which selectCategory maps back to goodsTypeId, and it
        // starts selected to match the initial load.
        addCategoryView("", "全部", true);
        for (GoodsPrimaryTypeEntity.DataBean type : types) {
            // Entries without an id or name are skipped, so they never get a chip.
            if (type == null || TextUtils.isEmpty(type.getId()) || TextUtils.isEmpty(type.getTypeName())) {
                continue;
            }
            addCategoryView(type.getId(), type.getTypeName(), false);
        }
        getBinding().zoneCategoriesScroll.setVisibility(View.VISIBLE);
    }

    // 分类入口只显示文字，隐藏图标。
    public final void addCategoryView(String typeId, String typeName, boolean selected) {
        View categoryView = LayoutInflater.from(this)
                .inflate(R.layout.item_zone_category_icon, getBinding().zoneCategoriesLayout, false);
        ImageView imageView = categoryView.findViewById(R.id.iv_zone_category_icon);
        TextView textView = categoryView.findViewById(R.id.tv_zone_category_name);
        imageView.setVisibility(View.GONE);
        textView.setText(typeName);
        updateCategoryStyle(categoryView, selected);
        // The click passes the chip view itself so selectCategory can tell which child to mark
        // selected.
        categoryView.setOnClickListener(v -> selectCategory(typeId, v));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(dp(10));
        getBinding().zoneCategoriesLayout.addView(categoryView, params);
    }

    // 选中态为粉色胶囊，未选中态为浅灰色。
    public final void updateCategoryStyle(View categoryView, boolean selected) {
        categoryView.setSelected(selected);
        TextView textView = categoryView.findViewById(R.id.tv_zone_category_name);
        textView.setTextColor(Color.parseColor(selected ? "#FFFFFFFF" : "#FF36383C"));

        // A new rounded drawable is built each call, so no chip shares a background with another.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(selected ? "#FFF954B1" : "#FFF0F0F0"));
        background.setCornerRadius(dp(20));
        categoryView.setBackground(background);
    }

    // 切换分类时只显示当前分类对应的商品接口结果；空 ID 表示回到初始分类。
    public final void selectCategory(String typeId, View selectedView) {
        currentGoodsTypeId = TextUtils.isEmpty(typeId) ? goodsTypeId : typeId;
        // Every chip is restyled so only the clicked one looks selected; clicking the current chip
        // still reloads from page 1.
        for (int i = 0; i < getBinding().zoneCategoriesLayout.getChildCount(); i++) {
            View child = getBinding().zoneCategoriesLayout.getChildAt(i);
            updateCategoryStyle(child, child == selectedView);
        }
        loadGoods(true);
    }

    private void updateEmptyState() {
        // Driven only by goodsList, so an empty first page and a failed first page look the same.
        boolean empty = goodsList.isEmpty();
        getBinding().zoneEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().zoneGoodsList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void setLoadingIndicator(boolean visible) {
        getBinding().zoneLoadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Hides the empty text while a refresh runs so it does not sit under the loading
            // layout.
            getBinding().zoneEmptyText.setVisibility(View.GONE);
        }
    }

    // 将接口商品行转换为列表卡片使用的实体。
    public final List<VipGoodsEntity> toVipGoodsList(List<GoodsByTypeEntity.Row> rows) {
        List<VipGoodsEntity> result = new ArrayList<>();
        // Null rows are dropped, so a page can yield fewer cards than rows; an empty result makes
        // onGoodsLoaded set hasMore to false.
        for (GoodsByTypeEntity.Row row : rows) {
            if (row == null) {
                continue;
            }
            VipGoodsEntity item = new VipGoodsEntity();
            item.setId(row.getId());
            item.setShopType(row.getShopType());
            item.setIsSetMeal(row.isSetMeal());
            item.setGoodOperationTagIcon(row.getGoodOperationTagIcon());
            item.setGoodsName(row.getGoodsName());
            item.setGoodsPic(row.getGoodsPic());
            item.setGoodsBriefIntroduction(row.getGoodsBriefIntroduction());
            item.setGoodsSpec(row.getGoodsSpec());
            item.setGoodsOriginalPrice(row.getGoodsOriginalPrice());
            item.setGoodsPrice(row.getGoodsPrice());
            item.setGiftPoints(row.getGiftPoints());
            item.setGoodsBrandName(row.getGoodsBrandName());
            item.setDistance(row.getDistance());
            item.setGoodsGuaranteeTag(row.getGoodsGuaranteeTag());
            item.setTagList(row.getTagList());
            result.add(item);
        }
        return result;
    }

    public final void openGoodsDetail(VipGoodsEntity item) {
        // Items without an id open nothing; otherwise the id goes to DetailsPageActivity under the
        // key "id".
        if (item == null || item.getId() == null) {
            return;
        }
        startActivity(new Intent(this, DetailsPageActivity.class)
                .putExtra("id", item.getId()));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

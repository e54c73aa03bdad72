/*
 * Shows a horizontal row of category tabs and, below it, a paged list of goods for the chosen tab,
 * loading both through UserViewModel. initView reads the categoryId extra, builds the list and
 * pull-to-refresh, then calls loadPrimaryTypes. Its result builds the tabs, highlights one and
 * calls loadGoodsOf for page 1. Tab clicks, pull-to-refresh and scrolling near the list end all
 * reset or advance the shared paging fields (page, loading, hasMore, goodsTypeIds, requestSeq)
 * before calling loadGoodsOf, and onGoodsLoaded writes the response into currentAdapter.
 */
package com.renvodex.mi.mall.category.view;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.ui.binding.SelfSupportCategoryBinding;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 同源基础分类页面。
 *
 * 顶部横向展示同源分类 tab（首个为"全部"），下方分页展示所选分类的商品。
 */
@Route(path = "/extra/selfsupport")
public class SelfSupportCategoryActivity extends ActivityBase<SelfSupportCategoryBinding> {
    // ================== 常量 ==================
    public static final String TAG = "SelfSupportCategory";
    /**
     * Used only when the response carries no positive total: a full page of 10 rows is taken to
     * mean another page may exist.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Passed as the count argument when requesting the tab categories.
     */
    public static final int TOP_CATEGORY_COUNT = 4;

    // ================== 视图相关 ==================
    public HorizontalScrollView tabScrollView;
    public RecyclerView recyclerView;
    public ImageView topBackground;
    public RelativeLayout titleBar;
    public android.widget.ImageView backButton;
    public android.widget.LinearLayout tabContainer;
    /**
     * Records which adapter is installed, so setGridMode can skip re-installing the same one.
     */
    public boolean gridMode = false;

    /**
     * Always either listAdapter or gridAdapter once setGridMode has run; every list update goes
     * through this reference.
     */
    public BaseQuickAdapter<GoodsByTypeEntity.Row, BaseViewHolder> currentAdapter;
    public GoodsByTypeAdapter listAdapter;
    public GoodsByTypeLargeAdapter gridAdapter;

    // ================== 数据相关 ==================
    public UserViewModel viewModel;
    public String categoryId;
    public String categoryName;

    /**
     * Mirrors the last successful category response; joinTypeIds and onAllTabClick read it.
     */
    public List<GoodsPrimaryTypeEntity.DataBean> primaryTypes = new ArrayList<>();
    /**
     * Holds either a tab's type id or "all".
     */
    public String selectedId;

    /**
     * 1-based page number; the scroll listener increments it before requesting, and onGoodsLoaded
     * steps it back when a later page fails.
     */
    public int page = 1;
    /**
     * Set when a request starts and cleared by its matching response; it blocks overlapping
     * next-page requests.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Either a single type id or a comma-joined id list; refresh and paging reuse it.
     */
    public String goodsTypeIds;
    /**
     * Incremented per request so onGoodsLoaded can drop responses that are no longer the latest.
     */
    public int requestSeq = 0;

    @Override
    public boolean useImmersiveMode() { return true; }

    @Override
    public boolean isStatusBarDarkFont() { return false; }

    /**
     * 初始化控件、适配器、标题栏和分类数据。
     */
    @Override
    public void initView() {
        // 初始化沉浸式状态栏：标题栏背景延伸进状态栏，状态栏文字/图标使用浅色
        backButton = findViewById(R.id.ivBack);
        topBackground = findViewById(R.id.ivTopBackground);
        titleBar = findViewById(R.id.rlTitleBar);
        if (titleBar != null) {
            applyStatusBarMargin(titleBar);
            // Posted so the layout params exist after layout; taking the max keeps a larger margin
            // already set by applyStatusBarMargin. The cast requires the title bar's parent to use
            // margin params.
            titleBar.post(() -> {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
                params.topMargin = Math.max(getStatusBarHeight(), params.topMargin);
                titleBar.setLayoutParams(params);
            });
        }
        backButton.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("categoryId");
            categoryName = intent.getStringExtra("categoryName");
            Log.d(TAG, "接收到的参数 - categoryId: " + categoryId + ", categoryName: " + categoryName);
        }

        // Scoped to this activity, so the instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        tabContainer = findViewById(R.id.llCategoryTabs);
        tabScrollView = findViewById(R.id.hsv_layout);
        recyclerView = findViewById(R.id.rvGoods);

        // Must run before any load: setGridMode assigns currentAdapter, which loadGoodsOf and
        // onGoodsLoaded dereference.
        setupRecyclerView();
        setupRefresh();

        // Without a categoryId nothing is requested, so neither tabs nor goods appear.
        if (categoryId != null && !categoryId.isEmpty()) {
            loadPrimaryTypes(categoryId);
        } else {
            Log.e(TAG, "categoryId 为空，无法加载二级分类");
            android.widget.Toast.makeText(this, "分类ID为空", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {
        // 数据在 initView 中加载
    }

    /**
     * 创建布局绑定对象。
     */
    @Override
    public SelfSupportCategoryBinding initBinding() {
        return SelfSupportCategoryBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始化商品列表并设置分页滚动监听。
     */
    private void setupRecyclerView() {
        // The scroll listener below casts the layout manager to LinearLayoutManager, so this type
        // must be kept.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        // 关闭默认动画
        recyclerView.setItemAnimator(null);
        // 缓存一定数量 ViewHolder
        recyclerView.setItemViewCacheSize(8);
        // currentAdapter is still null here, so this call installs listAdapter even though
        // gridMode is already false.
        setGridMode(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls, with no request in flight and more data expected, can
                // trigger paging.
                if (dy <= 0 || loading || !hasMore) return;
                androidx.recyclerview.widget.LinearLayoutManager lm =
                        (androidx.recyclerview.widget.LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int total = lm.getItemCount();
                if (total <= 0) return;
                int lastVisible = lm.findLastVisibleItemPosition();
                // 滑到倒数第 2 条就触发加载下一页
                if (lastVisible >= total - 2) {
                    page++;
                    loadGoodsOf(goodsTypeIds);
                }
            }
        });
    }

    /**
     * dp 转 px（根据当前屏幕密度）。
     */
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 11dp gives 30.25 and becomes 30.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置控件上边距。
     */
    private void setTopMargin(android.view.View view, int marginDp) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose parent does not use margin params are left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
            mlp.topMargin = dpToPx(marginDp);
            view.setLayoutParams(mlp);
        }
    }

    /**
     * 初始化下拉刷新控件。
     */
    public final void setupRefresh() {
        getBinding().refreshLayout.setPrimaryColorsId(R.color.main_color);
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1; with no ids it only stops the spinner.
            if (goodsTypeIds != null && !goodsTypeIds.isEmpty()) {
                page = 1;
                hasMore = true;
                loadGoodsOf(goodsTypeIds);
            } else {
                getBinding().refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 按顶部选中的分类加载基础分类商品列表。
     */
    public final void loadGoodsOf(String goodsTypeIds) {
        Log.d(TAG, "开始加载商品列表，goodsTypeIds: " + goodsTypeIds);
        // Empty ids clear the list and stop paging instead of sending a request.
        if (goodsTypeIds == null || goodsTypeIds.isEmpty()) {
            Log.e(TAG, "goodsTypeIds 为空，无法加载商品列表");
            currentAdapter.setNewInstance(new ArrayList<>());
            hasMore = false;
            getBinding().refreshLayout.finishRefresh();
            return;
        }
        // Only next-page loads are blocked while busy. A page-1 load from a tab switch or refresh
        // still goes ahead, and the new sequence number makes the older response stale.
        if (loading && page > 1) return;
        loading = true;

        // Captured so the callback knows whether to replace or append, even if page changes before
        // the response arrives.
        final int capturedPage = page;
        // 每次请求递增序号，使之前的慢请求成为过期请求
        final int seq = ++requestSeq;
        // Each call observes a fresh LiveData tied to this activity's lifecycle.
        viewModel.loadGoodsByLevelOneCategory(goodsTypeIds, capturedPage).observe(this, res ->
                onGoodsLoaded(seq, capturedPage, res));
    }

    /**
     * 处理基础分类商品列表返回结果。
     */
    public final void onGoodsLoaded(int seq, int capturedPage, GoodsByTypeEntity res) {
        // Example: page 2 is sent as seq 3, then a tab tap sends seq 4. The seq 3 result is
        // dropped without clearing loading, which stays true until seq 4 answers.
        if (seq != requestSeq) return; // 过期的旧请求回调，丢弃
        loading = false;
        getBinding().refreshLayout.finishRefresh();
        Log.d(TAG, "收到商品列表响应: " + (res != null ? res.getCode() : "null"));

        if (res != null && res.getCode() == 200 && res.getRows() != null) {
            Log.d(TAG, "商品数量: " + res.getRows().size());
            if (capturedPage == 1) currentAdapter.setNewInstance(res.getRows());
            else currentAdapter.addData(res.getRows());
            // With total 23, paging stops once 23 items are shown. With total 0, a page of 10 rows
            // keeps paging on and 7 rows turns it off. An empty page always turns it off.
            hasMore = !res.getRows().isEmpty()
                    && (res.getTotal() > 0
                    ? currentAdapter.getItemCount() < res.getTotal()
                    : res.getRows().size() >= PAGE_SIZE);
        } else {
            Log.e(TAG, "商品列表数据为空或code错误");
            if (capturedPage == 1) {
                currentAdapter.setNewInstance(new ArrayList<>());
            } else {
                // The failed page number is undone (never below 1), and paging stays off until a
                // refresh or a tab selection sets hasMore back to true.
                page = Math.max(1, page - 1);
            }
            hasMore = false;
        }
    }

    /**
     * 加载一级分类数据。
     */
    public final void loadPrimaryTypes(String categoryId) {
        Log.d(TAG, "开始加载首页同源分类，selectedId: " + categoryId);
        // The categoryId argument is only logged; the request asks for TOP_CATEGORY_COUNT types
        // regardless.
        viewModel.loadPrimaryGoodsTypes(TOP_CATEGORY_COUNT).observe(this, this::onPrimaryTypesLoaded);
    }

    /**
     * 处理一级分类数据。
     */
    private void onPrimaryTypesLoaded(GoodsPrimaryTypeEntity res) {
        Log.d(TAG, "收到首页同源分类响应: " + (res != null ? res.getCode() : "null"));
        if (res != null && res.getCode() == 200 && res.getData() != null) {
            Log.d(TAG, "首页同源分类数量: " + res.getData().size());
            // Cleared first so a repeated response replaces the list instead of growing it.
            primaryTypes.clear();
            primaryTypes.addAll(res.getData());
            buildTabs(res.getData());
            // findType returns null when categoryId is not among the tabs, and selectPrimaryType
            // does not read its argument.
            selectPrimaryType(findType(res.getData(), categoryId));
            selectedId = categoryId;
            // The first load always uses the incoming categoryId, even when buildTabs highlighted
            // "all".
            goodsTypeIds = categoryId;
            page = 1;
            hasMore = true;
            loadGoodsOf(categoryId);
        } else {
            Log.e(TAG, "首页同源分类数据为空或code错误");
        }
    }

    /**
     * 选中分类：切换为列表模式、刷新顶部背景并清空当前商品列表。
     */
    public final void selectPrimaryType(GoodsPrimaryTypeEntity.DataBean type) {
        setGridMode(false);
        updateTopBackground(false, null);

        // Clearing here keeps the previous tab's goods hidden while the new page 1 loads.
        if (currentAdapter != null) currentAdapter.setNewInstance(new ArrayList<>());
    }

    /**
     * 构建分类 tabs：第一个"全部"，其余按数据
     */
    public final void buildTabs(List<GoodsPrimaryTypeEntity.DataBean> list) {
        // Rebuilding from scratch avoids duplicate tabs when the response arrives again.
        tabContainer.removeAllViews();

        // 第一个固定"全部"
        View allTab = createAllTab("全部", R.drawable.ic_sec_all, true);
        // Tags are either "all" or a type id; selection and scrolling find tabs by these tags.
        allTab.setTag("all");
        allTab.setOnClickListener(this::onAllTabClick);
        tabContainer.addView(allTab);

        // 后面为二级分类
        for (int i = 0; i < list.size(); i++) {
            // A spacer goes before each type tab, so spacers sit only between tabs. They have no
            // tag or background view, so selection and scrolling skip them.
            addTabSpacer();

            GoodsPrimaryTypeEntity.DataBean item = list.get(i);
            View tab = createTypeTab(item.getTypeName(), item.getTypeIcon(), false);
            tab.setTag(item.getId());
            tab.setOnClickListener(v -> onTypeTabClick(item, v));
            tabContainer.addView(tab);
        }

        // 选中当前分类，不在列表中时选中"全部"
        updateTabSelection(containsType(list, categoryId) ? categoryId : "all");
    }

    public final void addTabSpacer() {
        Space spacer = new Space(this);
        // 11dp wide and 1px high; only the width matters in the horizontal row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(11),
                1
        );
        tabContainer.addView(spacer, params);
    }

    /**
     * "全部" tab：加载本地图标，圆角 8dp
     */
    public final View createAllTab(String name, int iconResId, boolean selected) {
        // Inflated against the container for its layout params but not attached; addView attaches
        // it later.
        View tab = LayoutInflater.from(this).inflate(R.layout.item_category_tab, tabContainer, false);
        ImageView ivIcon = tab.findViewById(R.id.ivTabIcon);

        Glide.with(this)
                .load(iconResId)
                .transform(new RoundedCorners(dpToPx(8)))
                .into(ivIcon);

        return tab;
    }

    /**
     * 二级分类 tab：加载网络图标，无图标时使用默认图标
     */
    public final View createTypeTab(String name, String iconUrl, boolean selected) {
        View tab = LayoutInflater.from(this).inflate(R.layout.item_category_tab, tabContainer, false);
        ImageView ivIcon = tab.findViewById(R.id.ivTabIcon);

        // Null or empty URLs show the local default icon without a network load.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            Glide.with(this)
                    .load(iconUrl)
                    .placeholder(R.drawable.ic_sec1)
                    .error(R.drawable.ic_sec1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(dpToPx(8)))
                    .into(ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.ic_sec1);
        }

        return tab;
    }

    /**
     * 切换 tab 选中态：给选中的 tab 设置 tab_category_selected 背景（高度 76dp），其他设置 tab_category_normal 背景。
     */
    public final void updateTabSelection(String selectedTypeId) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            FrameLayout bg = child.findViewById(R.id.flTabBackground);
            ImageView icon = child.findViewById(R.id.ivTabIcon);
            if (bg == null || icon == null) continue;

            // Matches by tag, so a type id equal to "all" would also mark the "all" tab.
            boolean isSelected = selectedTypeId.equals(child.getTag());
            bg.setBackgroundResource(isSelected ? R.drawable.tab_category_selected : R.drawable.tab_category_normal);

            // The cast requires flTabBackground's parent in item_category_tab to be a FrameLayout.
            FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) bg.getLayoutParams();
            // Selected tabs grow to 70x76dp; the others are 50x50dp.
            bgLp.width = dpToPx(isSelected ? 70 : 50);
            bgLp.height = dpToPx(isSelected ? 76 : 50);
            bg.setLayoutParams(bgLp);

            FrameLayout.LayoutParams ivLp = (FrameLayout.LayoutParams) icon.getLayoutParams();
            boolean isAllTab = "all".equals(child.getTag());
            if (isSelected && !isAllTab) {
                // 选中的二级分类：背景70x76，图标62x62居中
                int iconSize = dpToPx(62);
                ivLp.width = iconSize;
                ivLp.height = iconSize;
                // Centers the 62dp icon within the top 70dp: at density 3, (210 - 186) / 2 = 12px.
                ivLp.topMargin = (dpToPx(70) - iconSize) / 2;
                ivLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                icon.setAdjustViewBounds(false);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (isSelected) {
                // 选中的"全部"：背景70x76，图标充满宽度，高70
                ivLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivLp.height = dpToPx(70);
                ivLp.topMargin = 0;
                ivLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                icon.setAdjustViewBounds(false);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // 未选中：图标等比例适应，不裁剪
                ivLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ivLp.topMargin = 0;
                ivLp.gravity = Gravity.CENTER;
                icon.setAdjustViewBounds(true);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            icon.setLayoutParams(ivLp);
        }

        // 滚动使选中 tab 尽量居中（或对齐到边缘）
        scrollTabIntoView(selectedTypeId);
    }

    public final void scrollTabIntoView(String selectedTypeId) {
        if (tabScrollView == null || tabContainer == null || selectedTypeId == null) return;
        // Posted so the scroll position is computed after the new tab sizes are laid out.
        tabScrollView.post(() -> centerTabInScroll(selectedTypeId));
    }

    public final void centerTabInScroll(String selectedTypeId) {
        View target = null;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (selectedTypeId.equals(child.getTag())) {
                target = child;
                break;
            }
        }
        if (target == null) return;

        int visibleWidth = tabScrollView.getWidth() - tabScrollView.getPaddingLeft() - tabScrollView.getPaddingRight();
        int totalWidth = tabContainer.getWidth();
        // Example: a visible width of 1000 and a row of 1600 allow scrolling up to 600; a target
        // centered at 1000 with no padding wants 500, which lies inside 0..600.
        int maxScroll = Math.max(0, totalWidth - visibleWidth);
        int targetCenter = target.getLeft() + target.getWidth() / 2;
        int desiredScroll = targetCenter - tabScrollView.getPaddingLeft() - visibleWidth / 2;
        int scrollX = Math.max(0, Math.min(desiredScroll, maxScroll));
        tabScrollView.smoothScrollTo(scrollX, 0);
    }

    public final void onAllTabClick(View v) {
        // Looks up the incoming category; selectPrimaryType does not read the result.
        GoodsPrimaryTypeEntity.DataBean any = findType(primaryTypes, categoryId);
        selectPrimaryType(any);
        updateTabSelection("all");
        selectedId = "all";
        // "All" requests goods for every loaded type id at once.
        goodsTypeIds = joinTypeIds();
        page = 1;
        hasMore = true;
        loadGoodsOf(goodsTypeIds);
    }

    public final void onTypeTabClick(GoodsPrimaryTypeEntity.DataBean item, View v) {
        this.categoryName = item.getTypeName();
        selectPrimaryType(item);
        updateTabSelection(item.getId());
        selectedId = item.getId();
        goodsTypeIds = item.getId();
        page = 1;
        hasMore = true;
        loadGoodsOf(goodsTypeIds);
    }

    public final String joinTypeIds() {
        StringBuilder sb = new StringBuilder();
        for (GoodsPrimaryTypeEntity.DataBean d : primaryTypes) {
            if (d != null && d.getId() != null && !d.getId().isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(d.getId());
            }
        }
        // Ids are separated by commas, so ids "3" and "5" give "3,5". With no usable ids,
        // this falls back to the incoming categoryId.
        return sb.length() > 0 ? sb.toString() : categoryId;
    }

    public final void openGoodsDetail(GoodsByTypeEntity.Row goods) {
        // Rows with no id, or an id of 0 or less, show a toast instead of opening the detail page.
        if (goods == null || goods.getId() <= 0) {
            android.widget.Toast.makeText(this, "商品信息异常", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DetailsPageActivity.class)
                .putExtra("id", goods.getId());
        startActivity(intent);
    }

    public final void onGridBuyNowClick(GoodsByTypeEntity.Row goods, int position) {
        openGoodsDetail(goods);
    }

    public final void onListBuyNowClick(GoodsByTypeEntity.Row goods, int position) {
        openGoodsDetail(goods);
    }

    /**
     * 切换列表 / 网格展示模式。
     */
    public final void setGridMode(boolean grid) {
        // Adapters are created once and reused, so each keeps its data across mode switches;
        // re-installing one resets the RecyclerView's view state.
        if (currentAdapter != null && gridMode == grid) return;
        gridMode = grid;
        if (grid) {
            if (gridAdapter == null) {
                gridAdapter = new GoodsByTypeLargeAdapter();
                gridAdapter.setBuyNowListener(this::onGridBuyNowClick);
                gridAdapter.setItemClickListener(this::openGoodsDetail);
            }
            currentAdapter = gridAdapter;
        } else {
            if (listAdapter == null) {
                listAdapter = new GoodsByTypeAdapter();
                listAdapter.setBuyNowListener(this::onListBuyNowClick);
                listAdapter.setItemClickListener(this::openGoodsDetail);
            }
            currentAdapter = listAdapter;
        }
        recyclerView.setAdapter(currentAdapter);
    }

    /**
     * Neither argument is read: every call applies the same background, margins and padding.
     */
    public final void updateTopBackground(boolean showContainer, GoodsPrimaryTypeEntity.DataBean any) {
        if (topBackground != null) {
            topBackground.setVisibility(android.view.View.VISIBLE);
            android.view.ViewGroup.LayoutParams lp = topBackground.getLayoutParams();
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            topBackground.setLayoutParams(lp);
            topBackground.setImageResource(R.drawable.bg_type_top);
        }
        // 分类按钮和商品列表下移
        setTopMargin(tabScrollView, 10);
        setTopMargin(recyclerView, 5);
        // 列表四周内边距统一为 12dp
        recyclerView.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
    }

    public final GoodsPrimaryTypeEntity.DataBean findType(List<GoodsPrimaryTypeEntity.DataBean> all, String id) {
        // A null list or a null or empty id gives null; with duplicate ids, the first match wins.
        if (all == null || id == null || id.isEmpty()) return null;
        for (GoodsPrimaryTypeEntity.DataBean d : all) {
            if (id.equals(d.getId())) return d;
        }
        return null;
    }

    public final boolean containsType(List<GoodsPrimaryTypeEntity.DataBean> list, String id) {
        return findType(list, id) != null;
    }

}

/*
 * Shows one goods category screen. It reads a categoryId from the launching intent, fetches a
 * fixed list of first-level types, builds a horizontal tab strip with an extra "all" tab, and
 * pages goods for the chosen ids into a RecyclerView. A banner carousel fetched at start sits
 * above the tabs and auto-advances every 4000 ms while the activity is resumed; whether it shows
 * changes the tab and list margins. Tab clicks, pull-to-refresh and scrolling near the end all go
 * through loadGoods, sharing page, hasMore, loading and requestSeq, so only the newest response is
 * applied and later pages append in order.
 */
package com.renvodex.mi.mall.category.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsPrimaryTypeEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.ui.binding.SelfSupportCategoryWithBgBinding;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path, so the router library can open the screen by path as well as
 * by explicit intent.
 */
@Route(path = "/extra/selfsupportwithbg")
public class SelfSupportCategoryWithBgActivity extends ActivityBase<SelfSupportCategoryWithBgBinding> {

    public static final String LOG_TAG = "SelfSupportCategoryWithBg";
    /** 与首页同源分类一致：固定一级分类 type */
    public static final int HOME_CATEGORY_TYPE = 4;

    public RelativeLayout titleBar;
    public ImageView backButton;
    public ViewPager2 carouselPager;
    /**
     * True once the carousel response holds at least one banner with a non-empty image;
     * updateCarouselVisibility combines it with the mode to decide whether the carousel shows.
     */
    public boolean hasCarousel;
    /**
     * Starts true, but switchAdapter's early return also needs adapter to be non-null, so the
     * first call always attaches an adapter.
     */
    public boolean primaryMode = true;
    public final CarouselAdapter carouselAdapter = new CarouselAdapter();
    /**
     * Bound to the main looper, so each posted carousel step touches views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks cancels exactly the pending step;
     * advanceCarousel re-posts this same instance, which forms the loop.
     */
    public final Runnable autoScrollTask = this::advanceCarousel;

    public RecyclerView recyclerView;
    public UserViewModel goodsViewModel;
    public GoodsByTypeLargeAdapter primaryAdapter;
    public GoodsByTypeAdapter secondaryAdapter;
    /**
     * The adapter currently attached to the list; every goods response writes through this
     * reference.
     */
    public BaseQuickAdapter<GoodsByTypeEntity.Row, BaseViewHolder> adapter;

    /** 与首页 categoryType=4 同源拉取的分类栏 */
    public LinearLayout tabContainer;
    public HorizontalScrollView tabScrollView;
    /**
     * Kept as its own list, filled from the last successful category response; the "all" tab reads
     * it to join ids and to look up the incoming category.
     */
    public List<GoodsPrimaryTypeEntity.DataBean> primaryTypes = new ArrayList<>();
    public String categoryId;
    public String categoryName;
    /** 当前请求商品所用的分类 id（"全部"时为逗号拼接的多个 id） */
    public String selectedGoodsTypeIds;
    /**
     * One-based page number. The scroll listener raises it before loadGoods, and a failed later
     * page lowers it again.
     */
    public int page = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * Set when a request starts and cleared only when the newest response arrives; while set, the
     * scroll listener and loadGoods skip next-page loads.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Raised for each goods request; a response whose captured number no longer matches is dropped
     * as stale.
     */
    public int requestSeq = 0;

    @Override
    public void initData() {
        // initView also fetches the model. ViewModelProvider returns the same instance for the
        // same owner, so both calls yield one object.
        if (goodsViewModel == null) {
            goodsViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        }
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.ivBack);
        carouselPager = findViewById(R.id.vpTopCarousel);
        titleBar = findViewById(R.id.rlTitleBar);
        // A posted pass runs again after layout and raises topMargin to at least the status bar
        // height, never lowering a larger margin already set.
        if (titleBar != null) {
            applyStatusBarMargin(titleBar);
            titleBar.post(() -> {
                ViewGroup.MarginLayoutParams titleLp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
                int statusH = getStatusBarHeight();
                titleLp.topMargin = Math.max(statusH, titleLp.topMargin);
                titleBar.setLayoutParams(titleLp);
            });
        }

        backButton.setOnClickListener(v -> finish());

        // 获取传入的参数
        Intent intent = getIntent();
        // Without extras categoryId stays null, and the category tabs and goods are never
        // requested.
        if (intent != null) {
            categoryId = intent.getStringExtra("categoryId");
            categoryName = intent.getStringExtra("categoryName");
        }

        // 初始化ViewModel
        goodsViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        carouselPager.setAdapter(carouselAdapter);
        // Hidden until loadCarousel's response decides whether there is anything to show.
        carouselPager.setVisibility(View.GONE);

        tabContainer = findViewById(R.id.llCategoryTabs);
        tabScrollView = findViewById(R.id.hsv_layout);
        recyclerView = findViewById(R.id.rvGoods);
        // The list and its adapter must exist before any load, because the category and goods
        // callbacks write through adapter.
        setupRecyclerView();
        setupRefresh();
        loadCarousel();

        if (categoryId != null && !categoryId.isEmpty()) {
            loadHomeCategories(categoryId);
        }
    }

    /**
     * Vertical list with item animations turned off and room for 8 off-screen cached views; the
     * first switchAdapter call attaches the large-item adapter.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(8);
        switchAdapter(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Next-page loading only runs on a downward scroll, when no request is in flight
                // and the last response reported more data.
                if (dy > 0 && !loading && hasMore) {
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    if (lm == null || lm.getItemCount() <= 0) {
                        return;
                    }
                    int lastVisible = lm.findLastVisibleItemPosition();
                    // Fires when the last visible row is within two of the end: with 10 items,
                    // index 8 triggers because 8 >= 10 - 2.
                    if (lastVisible >= lm.getItemCount() - 2) {
                        page++;
                        loadGoods(selectedGoodsTypeIds);
                    }
                }
            }
        });
    }

    private void setupRefresh() {
        getBinding().refreshLayout.setPrimaryColorsId(R.color.main_color);
        getBinding().refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Does nothing when the requested mode is already active and an adapter is attached. Each
     * adapter is created once and reused, so its click listeners are wired only once.
     */
    private void switchAdapter(boolean primary) {
        if (adapter != null && primaryMode == primary) {
            return;
        }
        primaryMode = primary;
        if (primary) {
            if (primaryAdapter == null) {
                primaryAdapter = new GoodsByTypeLargeAdapter();
                primaryAdapter.setBuyNowListener(this::onPrimaryBuyNowClick);
                primaryAdapter.setItemClickListener(this::openGoodsDetail);
            }
            adapter = primaryAdapter;
        } else {
            if (secondaryAdapter == null) {
                secondaryAdapter = new GoodsByTypeAdapter();
                secondaryAdapter.setBuyNowListener(this::onSecondaryBuyNowClick);
                secondaryAdapter.setItemClickListener(this::openGoodsDetail);
            }
            adapter = secondaryAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 首页同源：拉取一级分类 + 列表；传入 categoryId 则优先选中并请求该分类商品。
     */
    private void loadHomeCategories(String selectedId) {
        Log.d(LOG_TAG, "开始加载首页同源分类，selectedId: " + selectedId);
        goodsViewModel.loadPrimaryGoodsTypes(HOME_CATEGORY_TYPE)
                .observe(this, entity -> {
                    Log.d(LOG_TAG, "收到首页同源分类响应: " + (entity != null ? entity.getCode() : "null"));
                    // On a failed or empty-data response the tabs and the list are left as they
                    // were.
                    if (entity == null || entity.getCode() != 200 || entity.getData() == null) {
                        Log.e(LOG_TAG, "首页同源分类数据为空或code错误");
                        return;
                    }
                    List<GoodsPrimaryTypeEntity.DataBean> list = entity.getData();
                    Log.d(LOG_TAG, "首页同源分类数量: " + list.size());
                    // Replaces the stored list's contents, so later "all" tab clicks join the ids
                    // from this response.
                    primaryTypes.clear();
                    primaryTypes.addAll(list);
                    buildTabs(list);
                    // hit is null when categoryId is not among the types; the goods request still
                    // uses categoryId as given.
                    GoodsPrimaryTypeEntity.DataBean hit = findTypeById(list, categoryId);
                    onPrimaryTypeSelected(hit);
                    String initialIds = categoryId;
                    selectedTabId = initialIds;
                    selectedGoodsTypeIds = initialIds;
                    // Resetting page and hasMore makes this a fresh first-page load, so loadGoods
                    // replaces the list instead of appending.
                    page = 1;
                    hasMore = true;
                    loadGoods(initialIds);
                });
    }

    public final void loadCarousel() {
        goodsViewModel.getCarousel(2).observe(this, entity -> {
            List<CarouselEntity.Data> banners = new ArrayList<>();
            // A failed response leaves banners empty, which hides the carousel and stops the
            // timer. Entries with no image URL are dropped.
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                for (CarouselEntity.Data item : entity.getData()) {
                    if (item != null && item.getCarouselImage() != null && !item.getCarouselImage().isEmpty()) {
                        banners.add(item);
                    }
                }
            }
            carouselAdapter.setItems(banners);
            hasCarousel = !banners.isEmpty();
            // Jumps back to the first banner without animation, since the item list was just
            // replaced.
            carouselPager.setCurrentItem(0, false);
            updateCarouselVisibility(primaryMode, null);
            restartCarouselTimer();
        });
    }

    public final void advanceCarousel() {
        int size = carouselAdapter.getItemCount();
        // With one banner or none the method returns without re-posting, which ends the loop.
        if (size <= 1 || carouselPager == null) {
            return;
        }
        // Wraps around to the first banner: with 3 banners, from index 2 the next is (2 + 1) % 3 =
        // 0.
        int next = (carouselPager.getCurrentItem() + 1) % size;
        carouselPager.setCurrentItem(next, true);
        handler.postDelayed(autoScrollTask, 4000);
    }

    public final void restartCarouselTimer() {
        // Removing first means repeated calls, such as each carousel response and each onResume,
        // never leave two loops running.
        handler.removeCallbacks(autoScrollTask);
        if (carouselAdapter.getItemCount() > 1) {
            handler.postDelayed(autoScrollTask, 4000);
        }
    }

    /**
     * Linear search using equals on the id. Returns null for a null list, a null or empty id, or
     * no match.
     */
    private GoodsPrimaryTypeEntity.DataBean findTypeById(List<GoodsPrimaryTypeEntity.DataBean> list, String id) {
        if (list == null || id == null || id.isEmpty()) {
            return null;
        }
        for (GoodsPrimaryTypeEntity.DataBean item : list) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tag of the highlighted tab: either "all" or a type id.
     */
    public String selectedTabId;

    /**
     * Joins every non-empty type id with commas, so ids 3 and 5 give "3,5". With no
     * usable ids it falls back to the passed categoryId, which may be null.
     */
    private String joinTypeIds() {
        StringBuilder sb = new StringBuilder();
        for (GoodsPrimaryTypeEntity.DataBean item : primaryTypes) {
            if (item == null || item.getId() == null || item.getId().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "," : "").append(item.getId());
        }
        return sb.length() > 0 ? sb.toString() : categoryId;
    }

    private boolean containsTypeId(List<GoodsPrimaryTypeEntity.DataBean> list, String id) {
        return findTypeById(list, id) != null;
    }

    /**
     * Children alternate as the "all" tab, then a spacer and type tab pair for each type. Spacers
     * have no tab background, so updateTabSelection skips them.
     */
    private void buildTabs(List<GoodsPrimaryTypeEntity.DataBean> types) {
        tabContainer.removeAllViews();
        String allId = "all";

        View allTab = createAllTab("全部", R.drawable.ic_sec_all, true);
        allTab.setTag(allId);
        allTab.setOnClickListener(v -> {
            // The "all" tab requests goods for the comma-joined ids of every stored type, so the
            // list spans all tabs.
            onPrimaryTypeSelected(findTypeById(primaryTypes, categoryId));
            updateTabSelection(allId);
            selectedTabId = allId;
            selectedGoodsTypeIds = joinTypeIds();
            page = 1;
            hasMore = true;
            loadGoods(selectedGoodsTypeIds);
        });
        tabContainer.addView(allTab);

        for (int i = 0; i < types.size(); i++) {
            addTabSpacer();
            GoodsPrimaryTypeEntity.DataBean item = types.get(i);
            View tab = createTypeTab(item.getTypeName(), item.getTypeIcon(), false);
            tab.setTag(item.getId());
            // Each listener captures its own item, so a click loads goods for exactly that type
            // id.
            tab.setOnClickListener(v -> {
                categoryName = item.getTypeName();
                onPrimaryTypeSelected(item);
                updateTabSelection(item.getId());
                selectedTabId = item.getId();
                selectedGoodsTypeIds = item.getId();
                page = 1;
                hasMore = true;
                loadGoods(selectedGoodsTypeIds);
            });
            tabContainer.addView(tab);
        }
        // The initial highlight goes to the incoming category when it is among the types,
        // otherwise to "all".
        updateTabSelection(containsTypeId(types, categoryId) ? categoryId : allId);
    }

    /**
     * Switches to the large-item adapter and empties the list, so the previous goods do not stay
     * visible while the new request is in flight.
     */
    private void onPrimaryTypeSelected(GoodsPrimaryTypeEntity.DataBean type) {
        switchAdapter(true);
        updateCarouselVisibility(true, type);
        if (adapter != null) {
            adapter.setNewInstance(new ArrayList<>());
        }
    }

    private void updateCarouselVisibility(boolean primaryMode, GoodsPrimaryTypeEntity.DataBean type) {
        // The parameter shadows the field. Callers pass either true or the field's current value.
        boolean show = primaryMode && hasCarousel;
        if (carouselPager != null) {
            carouselPager.setVisibility(show ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams lp = carouselPager.getLayoutParams();
            lp.height = dp(400);
            carouselPager.setLayoutParams(lp);
        }
        // With the carousel shown, the tabs sit 180dp down and the list is pulled up 35dp so it
        // overlaps the banner. Without it, the tabs sit 20dp down and the list 5dp down.
        setTopMargin(tabScrollView, show ? 180 : 20);
        setTopMargin(recyclerView, show ? -35 : 5);
        if (show) {
            recyclerView.setPadding(dp(12), dp(15), dp(12), dp(47));
        } else {
            recyclerView.setPadding(dp(12), dp(12), dp(12), dp(12));
        }
    }

    /**
     * Inflates the shared tab layout with a local drawable; its size and background are set later
     * by updateTabSelection.
     */
    private View createAllTab(String name, int iconRes, boolean selected) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_category_tab, tabContainer, false);
        ImageView icon = view.findViewById(R.id.ivTabIcon);
        icon.setImageResource(iconRes);
        return view;
    }

    private View createTypeTab(String name, String iconUrl, boolean selected) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_category_tab, tabContainer, false);
        ImageView icon = view.findViewById(R.id.ivTabIcon);
        // A null or empty URL uses the local icon. The same icon also shows while a remote icon
        // loads and if that load fails.
        if (iconUrl == null || iconUrl.isEmpty()) {
            icon.setImageResource(R.drawable.ic_sec1);
        } else {
            Glide.with(this)
                    .load(iconUrl)
                    .placeholder(R.drawable.ic_sec1)
                    .error(R.drawable.ic_sec1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(icon);
        }
        return view;
    }

    private void addTabSpacer() {
        Space space = new Space(this);
        // Adds a gap 11dp wide and 1px tall between neighbouring tabs.
        tabContainer.addView(space, new LinearLayout.LayoutParams(dp(11), 1));
    }

    /**
     * The selected tab gets a 70x76dp background and a 70dp-tall icon; the others get 50x50dp and
     * 50dp. Tags are compared with equals, so id must be non-null.
     */
    private void updateTabSelection(String id) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            FrameLayout bg = tab.findViewById(R.id.flTabBackground);
            ImageView icon = tab.findViewById(R.id.ivTabIcon);
            if (bg == null || icon == null) {
                continue;
            }
            boolean selected = id.equals(tab.getTag());
            bg.setBackgroundResource(selected ? R.drawable.tab_category_selected : R.drawable.tab_category_normal);
            FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) bg.getLayoutParams();
            bgLp.width = dp(selected ? 70 : 50);
            bgLp.height = dp(selected ? 76 : 50);
            bg.setLayoutParams(bgLp);
            FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) icon.getLayoutParams();
            iconLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            iconLp.height = dp(selected ? 70 : 50);
            iconLp.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(iconLp);
            icon.setAdjustViewBounds(false);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        scheduleTabScroll(id);
    }

    private void scheduleTabScroll(String id) {
        if (tabScrollView == null || tabContainer == null || id == null) {
            return;
        }
        // Posting defers the scroll until layout has run, so the tab and container widths are
        // measured.
        tabScrollView.post(() -> scrollTabIntoView(id));
    }

    public final void scrollTabIntoView(String id) {
        View selectedTab = null;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            if (id.equals(tab.getTag())) {
                selectedTab = tab;
                break;
            }
        }
        if (selectedTab == null) {
            return;
        }
        // Centres the tab within the visible width, clamped to [0, maxScroll]. Example: viewport
        // 300, container 800 gives maxScroll 500; a tab at left 400 with width 70 has centre 435,
        // and with no padding targetX = 435 - 150 = 285.
        int viewport = tabScrollView.getWidth()
                - tabScrollView.getPaddingLeft()
                - tabScrollView.getPaddingRight();
        int maxScroll = Math.max(0, tabContainer.getWidth() - viewport);
        int tabCenter = selectedTab.getLeft() + selectedTab.getWidth() / 2;
        int contentX = tabCenter - tabScrollView.getPaddingLeft() - viewport / 2;
        int targetX = Math.max(0, Math.min(contentX, maxScroll));
        tabScrollView.smoothScrollTo(targetX, 0);
    }

    private void setTopMargin(View view, int topDp) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose layout params carry no margins are left unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin = dp(topDp);
            view.setLayoutParams(mlp);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels with rounding: 12dp at density 2.75 gives 33px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * 根据分类 ID 拉取商品。
     */
    private void loadGoods(String ids) {
        Log.d(LOG_TAG, "开始加载商品列表，goodsTypeIds: " + ids);
        // With no ids the list is emptied, paging stops and any refresh spinner is closed.
        if (ids == null || ids.isEmpty()) {
            Log.e(LOG_TAG, "goodsTypeIds 为空，无法加载商品列表");
            adapter.setNewInstance(new ArrayList<>());
            hasMore = false;
            getBinding().refreshLayout.finishRefresh();
            return;
        }
        // A later page is skipped while any request is in flight. A first-page load, such as a tab
        // change or refresh, goes ahead and makes the older response stale through requestSeq.
        if (loading && page > 1) {
            return;
        }
        loading = true;
        // The sequence number and page are captured now, because the fields may change before the
        // response arrives.
        final int currentRequest = ++requestSeq;
        final int requestPage = page;
        goodsViewModel.loadGoodsByLevelOneCategory(ids, requestPage)
                .observe(this, entity -> {
                    // A stale response returns here, leaving loading and the spinner as the newest
                    // request will set them.
                    if (currentRequest != requestSeq) {
                        return;
                    }
                    loading = false;
                    getBinding().refreshLayout.finishRefresh();
                    Log.d(LOG_TAG, "收到商品列表响应: " + (entity != null ? entity.getCode() : "null"));
                    if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
                        Log.e(LOG_TAG, "商品列表数据为空或code错误");
                        // A failed first page clears the list. A failed later page steps page
                        // back, never below 1. In both cases hasMore becomes false, so scrolling
                        // stops loading until a refresh or tab click resets it.
                        if (requestPage == 1) {
                            adapter.setNewInstance(new ArrayList<>());
                        } else {
                            page = Math.max(1, page - 1);
                        }
                        hasMore = false;
                        return;
                    }
                    Log.d(LOG_TAG, "商品数量: " + entity.getRows().size());
                    if (requestPage == 1) {
                        adapter.setNewInstance(entity.getRows());
                    } else {
                        adapter.addData(entity.getRows());
                    }
                    // With a known total, more exists while fewer rows are shown than the total:
                    // total 25 with 25 shown gives false. With total 0, a full page of 10 rows
                    // gives true and 7 rows gives false. An empty page always gives false.
                    hasMore = !entity.getRows().isEmpty()
                            && (entity.getTotal() > 0
                            ? adapter.getItemCount() < entity.getTotal()
                            : entity.getRows().size() >= PAGE_SIZE);
                });
    }

    /**
     * 处理"立即购买"点击事件
     */
    private void onPrimaryBuyNowClick(GoodsByTypeEntity.Row row, int position) {
        // Buying now from the large-item list opens the same detail page as tapping the item.
        openGoodsDetail(row);
    }

    /**
     * 处理二级分类商品"立即购买"点击事件
     */
    public final void onSecondaryBuyNowClick(GoodsByTypeEntity.Row row, int position) {
        openGoodsDetail(row);
    }

    private void openGoodsDetail(GoodsByTypeEntity.Row row) {
        // A null row or an id of zero or below shows a toast instead of opening the detail page.
        if (row == null || row.getId() <= 0) {
            Toast.makeText(this, "商品信息异常", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DetailsPageActivity.class);
        // The detail page receives the goods id under the "id" extra.
        intent.putExtra("id", row.getId());
        startActivity(intent);
    }

    /**
     * 处理下拉刷新事件
     */
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads the first page of the current selection. If nothing has been selected
        // yet it only closes the spinner.
        if (selectedGoodsTypeIds != null && !selectedGoodsTypeIds.isEmpty()) {
            page = 1;
            hasMore = true;
            loadGoods(selectedGoodsTypeIds);
        } else {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPause() {
        // Cancels the pending carousel step while the screen is not in front; onResume starts it
        // again when there are at least two banners.
        handler.removeCallbacks(autoScrollTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartCarouselTimer();
    }

    /**
     * 使用 ViewBinding
     */
    @Override
    public SelfSupportCategoryWithBgBinding initBinding() {
        return SelfSupportCategoryWithBgBinding.inflate(getLayoutInflater());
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
     * Holds its own list of banners; setItems copies the given entries and treats null as empty.
     */
    public static class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselImageHolder> {
        public final List<CarouselEntity.Data> items = new ArrayList<>();

        public void setItems(List<CarouselEntity.Data> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            // The whole list is replaced, so every page is rebound.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CarouselImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a full-size ImageView built in code and cropped to fill the carousel.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new CarouselImageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull CarouselImageHolder holder, int position) {
            String imageUrl = items.get(position).getCarouselImage();
            // Binding the load to the view ties the request to that view, so a reused holder loads
            // its new image.
            Glide.with(holder.imageView)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class CarouselImageHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public CarouselImageHolder(@NonNull ImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }
    }
}

/*
 * Shows search results for a keyword in one RecyclerView, which switches between a two-column
 * goods grid, a linear shop list and a two-column staggered post feed according to the selected
 * tab. Entering a keyword, picking a tab, choosing a sort or pulling to refresh each reset to page
 * 1 and call loadData, while scrolling near the end asks for the next page. loadData stamps each
 * request with an increasing requestId and records requestPage, and responses are applied only
 * while their id is still the latest, so an older search cannot overwrite a newer one. Each
 * response handler clears the loading flag and the refresh spinner, replaces or appends to the
 * matching list, recomputes hasMore, steps page back after a failed later page, and toggles the
 * empty view. Post detail screens report like and collect changes back through an activity-result
 * launcher, which patches the post adapter in place.
 */
package com.renvodex.mi.common.search.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.core.network.NetworkResult;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import adapter.GoodsAdapter;
import shop.ShopAdapter;
import androidx.annotation.NonNull;
import app.ui.binding.SearchResultBinding;
import app.community.adapter.CommunityPostAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import app.zenberex.SyvoRaViewModel;
import app.navigation.SyvoRaRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果页面
 */
@Route(path = "/extra/searchResult")
public class SearchResultActivity extends ActivityBase<SearchResultBinding> {
    
    /**
     * Type values double as tab indices: tabViews is built in the order tabAll, tabLocal, tabShop,
     * tabCommunity, so index 0 to 3 selects goods, local shop, shop and post search respectively.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_LOCAL_SHOP = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_POST = 3;
    
    /**
     * Sent as the page size to every search call, and used by onLifeShopLoaded to guess whether
     * more pages exist when the server reports no total.
     */
    public static final int PAGE_SIZE = 10;
    
    // 搜索相关
    public String keyword;
    /**
     * Also the index of the highlighted tab, so it has to stay within 0 to 3.
     */
    public int searchType = TYPE_GOODS;
    /**
     * Next page to request: the scroll listener increments it before loadData, search, tab, sort
     * and refresh reset it to 1, and failed later pages step it back by one.
     */
    public int page = 1;
    /**
     * Set by loadData and cleared by the response handlers; it only blocks page loads above 1, so
     * a first-page reload always goes out.
     */
    public boolean loading = false;
    /**
     * Stops the scroll listener from requesting further pages; recomputed from the result totals
     * after each response.
     */
    public boolean hasMore = true;
    
    // Tab相关
    public TextView[] tabViews;
    public View tabIndicator;
    
    // 数据列表
    public List<SearchGoodsEntity.SearchGoodsItem> goodsList = new ArrayList<>();
    public List<ShopSearchEntity.ShopSearchItem> shopList = new ArrayList<>();
    public List<CommunityPostListEntity.PostVo> postList = new ArrayList<>();
    public GoodsAdapter goodsAdapter;
    public ShopAdapter shopAdapter;
    public CommunityPostAdapter postAdapter;
    
    // ViewModel
    public UserViewModel searchViewModel;
    public SyvoRaViewModel lifeViewModel;
    /**
     * Incremented once per loadData call; a response is applied only if the id captured with its
     * request still equals this value.
     */
    public int requestId = 0;
    /**
     * Page of the latest request, read by onGoodsResponse, onShopResponse and onPostsLoaded, which
     * receive no page argument.
     */
    public int requestPage = 1;
    
    // 排序相关：0=综合，1/2 与 3/4 分别为两个排序项的升序/降序
    public int sortMode = 0;
    /**
     * These three texts and two icons are assigned in initSortViews and repainted from sortMode by
     * updateSortViews.
     */
    public TextView defaultSortText;
    public TextView priceSortText;
    public TextView salesSortText;
    public ImageView priceSortIcon;
    public ImageView salesSortIcon;

    // 社区帖子点击打开详情页，点赞/收藏后回写列表
    public ActivityResultLauncher<Intent> postLauncher;

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }
    
    @Override
    public SearchResultBinding initBinding() {
        return SearchResultBinding.inflate(getLayoutInflater());
    }
    
    /**
     * Registers the result launcher, wires the search box, then builds tabs, sort views and lists
     * before observeData, because observeData and the handlers it triggers use the adapters and
     * views set up in the earlier steps.
     */
    @Override
    public void initView() {
        // 获取参数
        keyword = getIntent().getStringExtra("keyword");
        // Any type other than 0 to 3 would index past tabViews in updateTabColors.
        searchType = getIntent().getIntExtra("type", TYPE_GOODS);
        // Hiding the tabs leaves searchType as passed in, so the caller fixes the result type.
        boolean hideTabs = getIntent().getBooleanExtra("hideTabs", false);
        
        // 初始化ViewModel
        searchViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        lifeViewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);

        // 社区帖子详情页返回，读 setResult 携带的最新点赞/收藏状态回写列表
        postLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result carrying data is used; cancelled or data-less returns
                    // leave the list unchanged.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        // A missing id reads as 0, which the check below treats as nothing to
                        // update.
                        long postId = data.getLongExtra("resultPostId", 0);
                        if (postId > 0 && postAdapter != null) {
                            boolean liked = data.getBooleanExtra("resultLiked", false);
                            long likeCount = data.getLongExtra("resultLikeCount", 0L);
                            boolean collected = data.getBooleanExtra("resultCollected", false);
                            long collectCount = data.getLongExtra("resultCollectCount", 0L);
                            // Patches the matching post's like and collect state in the adapter
                            // instead of reloading the page.
                            postAdapter.updatePostState(postId, liked, likeCount, collected, collectCount);
                        }
                    }
                });

        // 设置Tab隐藏（不展示分类tab）
        if (hideTabs) {
            // The indicator is a separate view from the tab row, so it is hidden separately.
            getBinding().layoutTabs.setVisibility(View.GONE);
            getBinding().tabIndicator.setVisibility(View.GONE);
        }

        // 返回按钮
        getBinding().ivBack.setOnClickListener(v -> finish());

        // 初始化搜索框
        EditText searchInput = getBinding().searchInput;
        if (keyword != null) {
            searchInput.setText(keyword);
        }

        // 键盘搜索
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the soft keyboard search action or a hardware Enter key-down; the key-up is
            // not matched, so one Enter press searches once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Trimmed so that input of only spaces reaches search as empty and is rejected
                // there.
                search(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });

        // 搜索按钮
        getBinding().tvSearchAction.setOnClickListener(v -> {
            search(searchInput.getText().toString().trim());
        });

        // 初始化Tabs
        initTabs();
        
        // 初始化排序视图
        initSortViews();
        
        // 初始化RecyclerView
        initRecyclerViews();
        
        // 观察数据
        observeData();

        // 下拉刷新
        getBinding().swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }
    
    /**
     * Without a keyword from the intent nothing loads until the user submits a search.
     */
    @Override
    public void initData() {
        // 有搜索关键词时加载数据
        if (keyword != null && !keyword.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void initImmersionBar() {
        // The navigation bar color is set after the super call, so it is the last color applied in
        // this method.
        super.initImmersionBar();
        // 设置导航栏为白色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
    }
    
    /**
     * 执行搜索
     */
    public final void search(String newKeyword) {
        // An empty keyword only shows a short toast; the previous keyword, page and results stay
        // as they were.
        if (newKeyword.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u8bcd", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // A new keyword starts again from page 1 in the current tab; searchType is not reset.
        keyword = newKeyword;
        page = 1;
        hasMore = true;

        // 重置排序
        sortMode = 0;
        // Repainted before loadData so the sort bar already shows the default state while the
        // request runs.
        updateSortViews();

        loadData();
    }
    
    /**
     * 初始化Tab
     */
    public final void initTabs() {
        // Array order defines the index-to-type mapping used by onTabSelected and updateTabColors.
        tabViews = new TextView[]{
                getBinding().tabAll,
                getBinding().tabLocal,
                getBinding().tabShop,
                getBinding().tabCommunity
        };
        tabIndicator = getBinding().tabIndicator;
        
        // 设置初始选中状态
        updateTabColors(searchType);
        
        // Tab点击事件
        for (int i = 0; i < tabViews.length; i++) {
            // Captured as a final copy so each listener keeps its own index rather than the loop
            // variable.
            final int index = i;
            tabViews[i].setOnClickListener(v -> onTabSelected(index, v));
        }
    }
    
    /**
     * Tab选中事件
     */
    public final void onTabSelected(int index, View view) {
        // Tapping the already selected tab does nothing, so no duplicate request is made.
        if (searchType == index) return;
        
        searchType = index;
        updateTabColors(index);
        
        // 重置分页和排序
        page = 1;
        hasMore = true;
        sortMode = 0;
        updateSortViews();
        
        // 重新加载数据
        loadData();
    }
    
    /**
     * 更新Tab颜色
     */
    public final void updateTabColors(int selectedIndex) {
        // Exactly one tab is bold and highlighted, all others are normal and black.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedIndex) {
                tabViews[i].setTextColor(getResources().getColor(R.color.color_E95B13));
                tabViews[i].setTypeface(null, android.graphics.Typeface.BOLD);
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.color_000000));
                tabViews[i].setTypeface(null, android.graphics.Typeface.NORMAL);
            }
        }
        
        // 移动指示器
        View targetTab = tabViews[selectedIndex];
        // Deferred with post so the tab has been laid out; before layout getLeft and getWidth
        // would be 0 and the indicator would sit at the left edge.
        targetTab.post(() -> moveIndicator(targetTab));
    }
    
    /**
     * 移动Tab指示器
     */
    public final void moveIndicator(View targetTab) {
        // Fixed 14 dp width converted to pixels, for example 42 px at density 3.
        int indicatorWidth = (int) (14 * getResources().getDisplayMetrics().density);
        // Centres the indicator under the tab: with left 100, width 120 and indicator 42, startX
        // is 100 + 60 - 21 = 139. Width is halved with integer division, so odd widths round down.
        float startX = targetTab.getLeft() + (targetTab.getWidth() / 2) - (indicatorWidth / 2f);
        
        ViewGroup.LayoutParams params = tabIndicator.getLayoutParams();
        params.width = indicatorWidth;
        tabIndicator.setLayoutParams(params);
        tabIndicator.setTranslationX(startX);
    }
    
    /**
     * 初始化排序视图
     */
    public final void initSortViews() {
        // Fields are bound by position, not by name: priceSortText and priceSortIcon take the
        // sortSales views, salesSortText and salesSortIcon take the sortPrice views, and the
        // clicks follow the same pairing, so the first sort control is painted from modes 1 and 2
        // and the second from modes 3 and 4.
        defaultSortText = getBinding().tvSortComprehensive;
        priceSortText = getBinding().tvSortSales;
        salesSortText = getBinding().tvSortPrice;
        priceSortIcon = getBinding().ivSortSales;
        salesSortIcon = getBinding().ivSortPrice;
        
        getBinding().sortComprehensive.setOnClickListener(v -> onAllSortClick(v));
        getBinding().sortSales.setOnClickListener(v -> onPriceSortClick(v));
        getBinding().sortPrice.setOnClickListener(v -> onSalesSortClick(v));
    }
    
    /**
     * 更新排序视图
     */
    public final void updateSortViews() {
        // Each control is painted independently from sortMode; for example mode 4 greys the
        // default text, shows the unchecked icon on the first control and the descending icon in
        // bold on the second.
        int selectedColor = getResources().getColor(R.color.color_E95B13);
        int unselectedColor = getResources().getColor(R.color.color_999999);
        
        // 综合排序
        if (sortMode == 0) {
            defaultSortText.setTextColor(selectedColor);
            defaultSortText.setTypeface(null, Typeface.BOLD);
        } else {
            defaultSortText.setTextColor(unselectedColor);
            defaultSortText.setTypeface(null, Typeface.NORMAL);
        }
        
        // 第一个排序项
        switch (sortMode) {
            case 1: // 升序
                priceSortText.setTextColor(selectedColor);
                priceSortText.setTypeface(null, Typeface.BOLD);
                priceSortIcon.setImageResource(R.drawable.order_asc);
                break;
            case 2: // 降序
                priceSortText.setTextColor(selectedColor);
                priceSortText.setTypeface(null, Typeface.BOLD);
                priceSortIcon.setImageResource(R.drawable.order_desc);
                break;
            default:
                priceSortText.setTextColor(unselectedColor);
                priceSortText.setTypeface(null, Typeface.NORMAL);
                priceSortIcon.setImageResource(R.drawable.order_unchecked);
                break;
        }
        
        // 第二个排序项
        switch (sortMode) {
            case 3: // 升序
                salesSortText.setTextColor(selectedColor);
                salesSortText.setTypeface(null, Typeface.BOLD);
                salesSortIcon.setImageResource(R.drawable.order_asc);
                break;
            case 4: // 降序
                salesSortText.setTextColor(selectedColor);
                salesSortText.setTypeface(null, Typeface.BOLD);
                salesSortIcon.setImageResource(R.drawable.order_desc);
                break;
            default:
                salesSortText.setTextColor(unselectedColor);
                salesSortText.setTypeface(null, Typeface.NORMAL);
                salesSortIcon.setImageResource(R.drawable.order_unchecked);
                break;
        }
    }
    
    /**
     * 综合排序点击
     */
    public final void onAllSortClick(View view) {
        // Already in default sort, so no repaint and no reload.
        if (sortMode == 0) return;
        
        sortMode = 0;
        updateSortViews();
        
        page = 1;
        hasMore = true;
        loadData();
    }
    
    /**
     * 第一个排序项点击（默认升序，再次点击切换降序）
     */
    public final void onPriceSortClick(View view) {
        // Toggles between 1 and 2; from any other mode it starts at 1, so clicks from 0 give 1, 2,
        // 1, 2.
        if (sortMode == 1) {
            sortMode = 2; // 切换到降序
        } else {
            sortMode = 1; // 默认升序
        }
        
        updateSortViews();
        
        page = 1;
        hasMore = true;
        loadData();
    }
    
    /**
     * 第二个排序项点击（默认升序，再次点击切换降序）
     */
    public final void onSalesSortClick(View view) {
        // Same toggle for the second control between 3 and 4; from 0 or 1 or 2 it starts at 3.
        if (sortMode == 3) {
            sortMode = 4;
        } else {
            sortMode = 3;
        }
        
        updateSortViews();
        
        page = 1;
        hasMore = true;
        loadData();
    }
    
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {
        // Adapters are created once and reused; loadData only swaps which one the shared list
        // shows.
        goodsAdapter = new GoodsAdapter((position, item) -> onGoodsClick(position, item));
        shopAdapter = new ShopAdapter((position, item) -> onShopClick(position, item));
        postAdapter = new CommunityPostAdapter();
        // 拦截帖子点击
        postAdapter.setInterceptor(this::handlePostClick);

        // Starts as the goods grid; loadData replaces the layout manager on each first-page load
        // to match the tab.
        getBinding().goodsList.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().goodsList.setAdapter(goodsAdapter);
        
        // 滚动监听加载更多
        getBinding().goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward and zero scrolls are ignored, so paging triggers only while moving down.
                if (dy <= 0) return;
                
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm == null) return;
                
                int totalItemCount = lm.getItemCount();
                int lastVisibleItem = findLastVisibleItem(lm);
                
                if (lastVisibleItem == -1) return;
                
                // Loads when the last visible item is within two of the end, for example 10 items
                // and last visible position 8 gives 8 >= 8 and requests the next page. The
                // listener belongs to the shared RecyclerView, so it serves goods, shops and posts
                // alike.
                if (!loading && hasMore && lastVisibleItem >= totalItemCount - 2) {
                    page++;
                    loadData();
                }
            }
        });
    }

    /**
     * Returns the highest visible adapter position, or -1 when the layout manager type is not
     * handled or nothing is visible.
     */
    public final int findLastVisibleItem(RecyclerView.LayoutManager layoutManager) {
        // A staggered layout reports one last position per span; passing null makes it allocate
        // the array, and the maximum wins, for example spans reporting 7 and 9 give 9.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisible = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : lastVisible) {
                max = Math.max(max, position);
            }
            return max;
        }
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }
    
    /**
     * 观察搜索数据
     */
    public final void observeData() {
        // 商品搜索
        searchViewModel.searchGoods.observe(this, data -> {
            // Goods results arrive here only if something posts to searchGoods; the goods requests
            // in loadData call onGoodsLoaded directly.
            onGoodsResponse(data);
        });
        
        // 店铺搜索
        searchViewModel.shopSearch.observe(this, data -> {
            // Filled from loadData's shop request only after its requestId check passes.
            onShopResponse(data);
        });

        // 社区帖子基础列表
        searchViewModel.communityPostData.observe(this, data -> {
            // Filled from loadData's post request only after its requestId check passes.
            onPostsLoaded(data);
        });
    }
    
    /**
     * 处理商品搜索响应
     */
    public final void onGoodsResponse(SearchGoodsEntity data) {
        // Clears loading before anything else, so a later page can be requested even if handling
        // this response fails further down.
        loading = false;
        getBinding().swipeRefreshLayout.setRefreshing(false);

        boolean success = data != null && data.getCode() == 200 && data.getRows() != null;
        // Local copy so the whole handler works with one page value.
        int requestPage = this.requestPage;

        if (success) {
            if (requestPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(data.getRows());
            // More pages remain while the list is shorter than the reported total, for example
            // total 23 after pages of 10, 10 and 3 gives 23 < 23, which is false.
            hasMore = goodsList.size() < data.getTotal();

            if (requestPage == 1) {
                // Page 1 replaces the adapter list; later pages append only the new rows.
                goodsAdapter.setList(goodsList);
            } else {
                goodsAdapter.addData(data.getRows());
            }
        } else {
            if (requestPage == 1) {
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            }
            // A failed first page stops paging, while a failed later page keeps it on so scrolling
            // can retry.
            hasMore = requestPage > 1;
        }

        if (!success && requestPage > 1) {
            // Steps back so the next scroll asks for the failed page again instead of skipping it.
            page = requestPage - 1;
        }

        // Shows the empty view whenever the list ends up empty, including after a failed first
        // page.
        updateEmptyState(goodsList.isEmpty());
    }

    /**
     * 处理店铺搜索响应
     */
    public final void onShopResponse(ShopSearchEntity data) {
        // Same flow as onGoodsResponse for shop search results, using shopList and shopAdapter.
        loading = false;
        getBinding().swipeRefreshLayout.setRefreshing(false);

        boolean success = data != null && data.getCode() == 200 && data.getRows() != null;
        int requestPage = this.requestPage;

        if (success) {
            if (requestPage == 1) {
                shopList.clear();
            }
            shopList.addAll(data.getRows());
            hasMore = shopList.size() < data.getTotal();

            if (requestPage == 1) {
                shopAdapter.setList(shopList);
            } else {
                shopAdapter.addData(data.getRows());
            }
        } else {
            if (requestPage == 1) {
                shopList.clear();
                shopAdapter.setList(shopList);
            }
            hasMore = requestPage > 1;
        }

        if (!success && requestPage > 1) {
            page = requestPage - 1;
        }

        updateEmptyState(shopList.isEmpty());
    }
    
    /**
     * 加载数据
     */
    public final void loadData() {
        // Blocks overlapping next-page loads only; page 1 loads go ahead and make any earlier
        // request stale through requestId.
        if (loading && page > 1) return;
        
        loading = true;
        final int currentPage = page;
        // The captured id travels into the response callbacks and is compared with the field once
        // the result arrives.
        final int currentRequestId = ++requestId;
        requestPage = currentPage;
        
        // Both shop types share the linear list and shopAdapter.
        boolean isShopSearch = searchType == TYPE_SHOP || searchType == TYPE_LOCAL_SHOP;
        boolean isPostSearch = searchType == TYPE_POST;

        // 帖子搜索不显示排序栏
        getBinding().layoutSort.setVisibility(isPostSearch ? View.GONE : View.VISIBLE);

        // Layout and adapter are swapped and the list is cleared only on page 1, so later pages
        // append to whatever the current tab is showing.
        boolean forceRefresh = page == 1;

        if (forceRefresh) {
            if (isPostSearch) {
                // 瀑布流布局
                getBinding().goodsList.setLayoutManager(createStaggeredLayoutManager());
                // Setting the adapter on the shared RecyclerView replaces the previous one, so
                // only the current tab's rows are shown.
                getBinding().goodsList.setAdapter(postAdapter);
                postList.clear();
                postAdapter.setData(postList);
            } else if (isShopSearch) {
                getBinding().goodsList.setLayoutManager(new LinearLayoutManager(this));
                getBinding().goodsList.setAdapter(shopAdapter);
                shopList.clear();
                shopAdapter.setList(shopList);
            } else {
                getBinding().goodsList.setLayoutManager(new GridLayoutManager(this, 2));
                getBinding().goodsList.setAdapter(goodsAdapter);
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            }
        }
        
        // 隐藏空视图
        getBinding().layoutEmpty.getRoot().setVisibility(View.GONE);
        // Hidden and shown here so the empty view from a previous result does not stay up while
        // loading; the response handlers decide again.
        getBinding().goodsList.setVisibility(View.VISIBLE);
        
        // 转换排序模式
        int sortByGoods = 0;
        // Modes 1 and 2 both send 1, mode 3 sends 2, mode 4 sends 3, and 0 or anything else sends
        // 0.
        switch (sortMode) {
            case 1:
            case 2: sortByGoods = 1; break;
            case 3: sortByGoods = 2; break;
            case 4: sortByGoods = 3; break;
        }
        
        // Same mapping as sortByGoods, passed to both shop searches.
        int sortByShop = 0;
        switch (sortMode) {
            case 1:
            case 2: sortByShop = 1; break;
            case 3: sortByShop = 2; break;
            case 4: sortByShop = 3; break;
        }
        
        // Each branch observes a LiveData returned per call with this activity as owner, so
        // delivery stops when the activity is destroyed.
        if (searchType == TYPE_SHOP) {
            // 本店搜索
            searchViewModel.searchShopWrapped(keyword, sortByShop, page, PAGE_SIZE)
                    .observe(this, data -> {
                        // Stale shop results are dropped before they reach shopSearch and
                        // onShopResponse.
                        if (currentRequestId == requestId) {
                            searchViewModel.shopSearch.setValue(data);
                        }
                    });
        } else if (searchType == TYPE_LOCAL_SHOP) {
            // 同城门店搜索
            lifeViewModel.searchShops(keyword, null, null, 
                            sortByShop, null, null, null, null, null, page, PAGE_SIZE, null)
                    .observe(this, data -> onLifeShopLoaded(data, currentPage, currentRequestId));
        } else if (searchType == TYPE_POST) {
            // 帖子搜索：结果写入 ViewModel 的社区帖子列表
            searchViewModel.loadCommunityPosts(keyword, null, null, page, PAGE_SIZE)
                    .observe(this, data -> {
                        // Stale post results are dropped before they reach communityPostData and
                        // onPostsLoaded.
                        if (currentRequestId == requestId) {
                            searchViewModel.communityPostData.setValue(data);
                        }
                    });
        } else {
            // 商品搜索
            searchViewModel.searchGoodsWithState(keyword, sortByGoods, page, PAGE_SIZE)
                    .observe(this, data -> {
                        // Goods results are checked here and handed over with the page that was
                        // requested, not the current field.
                        if (currentRequestId == requestId) {
                            onGoodsLoaded(data, currentPage);
                        }
                    });
        }
    }
    
    /**
     * 商品加载完成
     */
    public final void onGoodsLoaded(NetworkResult<SearchGoodsEntity> result, int currentPage) {
        // Works from the page passed in, so a later change to page or requestPage does not affect
        // this result.
        loading = false;
        getBinding().swipeRefreshLayout.setRefreshing(false);
        
        // A null result and a result with null data both take the failure branch below.
        SearchGoodsEntity entity = result != null ? result.getData() : null;
        
        // Only a successful result that has rows counts; a success without rows is treated as a
        // failure.
        if (result != null && result.isSuccess() && entity != null && entity.getRows() != null) {
            if (currentPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(entity.getRows());
            hasMore = goodsList.size() < entity.getTotal();
            
            if (currentPage == 1) {
                goodsAdapter.setList(goodsList);
            } else {
                goodsAdapter.addData(entity.getRows());
            }
        } else {
            if (currentPage == 1) {
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            } else {
                // Rolls page back for a retry, never below 1.
                page = Math.max(1, currentPage - 1);
            }
            // A first-page failure ends paging, a later-page failure keeps it so the next scroll
            // retries.
            hasMore = currentPage > 1;
            // Cancelled requests fail silently; other failures show the server message or a fixed
            // fallback text when the message is empty.
            if (result != null && result.getType() != NetworkResult.Type.CANCELLED) {
                String message = TextUtils.isEmpty(result.getMessage()) ? "\u641c\u7d22\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : result.getMessage();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        
        updateEmptyState(goodsList.isEmpty());
    }
    
    /**
     * 同城门店加载完成
     */
    public final void onLifeShopLoaded(LifeShopSearchEntity entity, int currentPage, int currentRequestId) {
        // Stale local shop results are discarded here before any state changes, leaving loading as
        // the newer request set it.
        if (currentRequestId != requestId) return;

        loading = false;
        getBinding().swipeRefreshLayout.setRefreshing(false);

        boolean success = entity != null && entity.code == 200 && entity.rows != null;
        List<ShopSearchEntity.ShopSearchItem> newItems = new ArrayList<>();

        if (success) {
            // 转换 LifeShopSearchEntity 为 ShopSearchEntity
            for (LifeShopSearchEntity.ShopInfo shopInfo : entity.rows) {
                ShopSearchEntity.ShopSearchItem item = convertToShopItem(shopInfo);
                newItems.add(item);
            }

            if (currentPage == 1) {
                shopList.clear();
            }
            shopList.addAll(newItems);
            // Uses the server total when positive; otherwise a full page implies more may follow,
            // for example total 0 with 10 rows gives true and with 7 rows false.
            hasMore = entity.total > 0
                    ? shopList.size() < entity.total
                    : newItems.size() >= PAGE_SIZE;

            if (currentPage == 1) {
                shopAdapter.setList(shopList);
            } else {
                // Later pages append only the converted items from this response.
                shopAdapter.addData(newItems);
            }
        } else {
            if (currentPage == 1) {
                shopList.clear();
                shopAdapter.setList(shopList);
            } else {
                page = Math.max(1, currentPage - 1);
            }
            hasMore = currentPage > 1;
        }

        updateEmptyState(shopList.isEmpty());
    }
    
    /**
     * 将 LifeShopSearchEntity.ShopInfo 转换为 ShopSearchEntity.ShopSearchItem
     */
    public final ShopSearchEntity.ShopSearchItem convertToShopItem(LifeShopSearchEntity.ShopInfo shopInfo) {
        // Maps the local shop model onto the shop list item by writing a JSON object and reading
        // it back with Gson, so the keys here must match the item's serialized field names.
        try {
            // 通过 JSON 转换
            JSONObject json = new JSONObject();

            // 基本字段
            json.put("id", shopInfo.id);
            json.put("shopId", shopInfo.shopId);
            json.put("isSelfOperated", shopInfo.isSelfOperated);
            json.put("shopType", shopInfo.shopType);
            json.put("shopSettleType", shopInfo.shopSettleType);
            json.put("shopName", shopInfo.shopName);
            json.put("shopLogo", shopInfo.shopLogo);
            // Null strings and lists become empty values, so the item gets empty text or lists
            // instead of a missing key; org.json drops a key whose value is put as null.
            json.put("shopBigLogo", shopInfo.shopBigLogo != null ? shopInfo.shopBigLogo : "");
            json.put("isSetMeal", shopInfo.isSetMeal);
            json.put("shopBrandId", shopInfo.shopBrandId);
            json.put("is24Hours", shopInfo.is24Hours);
            json.put("isNewShop", shopInfo.isNewShop);
            // Rating and monthly sales are sent as text, whatever their numeric type in the source
            // model.
            json.put("shopRating", String.valueOf(shopInfo.shopRating));
            json.put("monthlySales", String.valueOf(shopInfo.monthlySales));
            json.put("buyUserCount", shopInfo.buyUserCount);
            json.put("distance", shopInfo.distance);
            // A null tag list becomes an empty JSON array.
            json.put("shopTagList", new JSONArray(shopInfo.shopTagList != null ? shopInfo.shopTagList : new java.util.ArrayList<>()));

            // 商品列表
            JSONArray goodsArray = new JSONArray();
            if (shopInfo.goodsResList != null) {
                for (LifeShopSearchEntity.GoodsInfo goods : shopInfo.goodsResList) {
                    JSONObject goodsJson = new JSONObject();
                    goodsJson.put("goodsId", goods.goodsId);
                    goodsJson.put("goodsName", goods.goodsName != null ? goods.goodsName : "");
                    goodsJson.put("goodsPic", goods.goodsPic != null ? goods.goodsPic : "");
                    goodsJson.put("goodsPrice", goods.goodsPrice);
                    goodsArray.put(goodsJson);
                }
            }
            json.put("goodsResList", goodsArray);

            Gson gson = new Gson();
            // Gson fills fields by key; keys with no matching field are ignored and missing keys
            // leave defaults.
            return gson.fromJson(json.toString(), ShopSearchEntity.ShopSearchItem.class);
        } catch (Exception e) {
            // Any failure during conversion yields an empty item, so the row is still added and
            // the page count stays consistent.
            return new ShopSearchEntity.ShopSearchItem();
        }
    }

    /**
     * 更新空视图
     */
    public final void updateEmptyState(boolean isEmpty) {
        // Toggles the empty view and the list together so exactly one of them is visible.
        if (isEmpty) {
            getBinding().layoutEmpty.getRoot().setVisibility(View.VISIBLE);
            getBinding().goodsList.setVisibility(View.GONE);
        } else {
            getBinding().layoutEmpty.getRoot().setVisibility(View.GONE);
            getBinding().goodsList.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 下拉刷新
     */
    public final void onRefresh() {
        // Goes through loadData's page-1 path, which is not blocked by an in-flight load, so pull
        // to refresh always sends a new request.
        page = 1;
        hasMore = true;
        loadData();
    }
    
    /**
     * 商品点击
     */
    public final void onGoodsClick(int position, SearchGoodsEntity.SearchGoodsItem item) {
        // Opens the product page with the item's id as the only extra.
        Intent intent = new Intent(SearchResultActivity.this, DetailsPageActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    /**
     * 店铺点击
     */
    public final void onShopClick(int position, ShopSearchEntity.ShopSearchItem item) {
        // Local shops open through SyvoRaRouter with the shop id as a string. Other shops pass
        // the same id as the companyId extra.
        if (searchType == TYPE_LOCAL_SHOP) {
            // 同城门店跳转本地生活门店详情
            SyvoRaRouter.startShopDetail(SearchResultActivity.this, String.valueOf(item.getShopId()), item.isSetMeal());
        } else {
            // 本店跳转店铺详情
            Intent intent = new Intent(SearchResultActivity.this, ShopDetailsActivity.class);
            intent.putExtra("companyId", item.getShopId());
            startActivity(intent);
        }
    }

    /**
     * 帖子列表点击拦截器，返回 true 表示已消费
     */
    public final boolean handlePostClick(android.content.Context context, Intent intent,
                                    CommunityPostListEntity.PostVo item, int position) {
        // postType=2 的帖子通过 postLauncher 打开，以便回写点赞/收藏状态
        if (item.getPostType() == 2) {
            // Opens through the launcher so the detail page's setResult reaches the callback
            // registered in initView.
            postLauncher.launch(intent);
            return true;
        }
        // Other post types are left to the adapter's own click handling.
        return false;
    }

    /**
     * 帖子加载
     */
    public final void onPostsLoaded(CommunityPostListEntity data) {
        // Same flow as onGoodsResponse for posts, using postList and postAdapter.setData for first
        // pages.
        loading = false;
        getBinding().swipeRefreshLayout.setRefreshing(false);

        boolean success = data != null && data.getCode() == 200 && data.getRows() != null;
        int requestPage = this.requestPage;

        if (success) {
            if (requestPage == 1) {
                postList.clear();
            }
            postList.addAll(data.getRows());
            // Example: total 15 after pages of 10 and 5 gives 15 < 15, so paging stops.
            hasMore = postList.size() < data.getTotal();

            if (requestPage == 1) {
                postAdapter.setData(postList);
            } else {
                postAdapter.addData(data.getRows());
            }
        } else {
            if (requestPage == 1) {
                postList.clear();
                postAdapter.setData(postList);
            }
            hasMore = requestPage > 1;
        }

        if (!success && requestPage > 1) {
            page = requestPage - 1;
        }

        updateEmptyState(postList.isEmpty());
    }

    /**
     * 创建瀑布流布局管理器
     */
    public final StaggeredGridLayoutManager createStaggeredLayoutManager() {
        // Two vertical columns for the post feed.
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 2 is StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, which lets items
        // move between columns to close gaps.
        sglm.setGapStrategy(2);
        return sglm;
    }
}

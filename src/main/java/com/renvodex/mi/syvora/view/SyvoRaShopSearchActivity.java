/*
 * Searches goods within one shop and shows them in a two-column grid with a sort bar and scroll
 * paging. A keyboard search, a sort tab click and initView all reset to page 1 and call loadGoods,
 * while reaching the bottom advances page. loadGoods lets one request run at a time; a page-1
 * request made while busy is remembered in reloadPending and sent when the current result arrives,
 * and that result is dropped. onGoodsLoaded replaces or appends rows, recomputes hasMore and
 * toggles the empty view. GoodsAdapter binds each item and opens goods detail on tap, and
 * SpacingDecoration spaces the grid.
 */
package com.renvodex.mi.syvora.view;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.utils.LocationHelper;

import app.ui.binding.SyvoRaShopSearchBinding;

import java.util.ArrayList;
import java.util.List;

import app.zenberex.SyvoRaViewModel;

import app.navigation.SyvoRaRouter;

/**
 * 本地生活 - 店内搜索
 */
public class SyvoRaShopSearchActivity extends ActivityBase<SyvoRaShopSearchBinding> {

    public EditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public LinearLayout sortBar;
    public GoodsAdapter adapter;
    public SyvoRaViewModel viewModel;

    public String shopId;
    public int page = 1;
    public boolean hasMore = true;
    public boolean loading = false;
    /**
     * Set only when a page-1 load is asked for while another request is in flight; consumed by
     * onGoodsLoaded.
     */
    public boolean reloadPending = false;
    /**
     * Equal to the index of the selected sort tab and sent as-is to the search.
     */
    public int sortType = 0;  // 0综合 1销量 2距离 3价格升 4价格降
    /**
     * An empty keyword is sent as null, giving an unfiltered listing.
     */
    public String keyword = "";

    @Override
    public SyvoRaShopSearchBinding initBinding() {
        return SyvoRaShopSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        shopId = getIntent().getStringExtra("shopId");

        searchInput = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.rvGoods);
        emptyView = findViewById(R.id.llEmpty);
        sortBar = findViewById(R.id.llSortBar);

        // 取消按钮
        View tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> finish());

        // 搜索输入
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the IME search action or a hardware Enter key; returning true consumes the
            // event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A new keyword always restarts from page 1 with paging re-enabled.
                keyword = searchInput.getText().toString().trim();
                page = 1;
                hasMore = true;
                loadGoods();
                return true;
            }
            return false;
        });

        // 排序栏
        buildSortTabs();

        // RecyclerView - 两列网格
        adapter = new GoodsAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 8dp converted to pixels, e.g. density 3 gives 24px between and around cells.
        recyclerView.addItemDecoration(new SpacingDecoration(2, (int) (8 * getResources().getDisplayMetrics().density), true));
        recyclerView.setAdapter(adapter);

        // 分页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Load the next page only when scrolling down, idle, expecting more and unable to
                // scroll further down.
                if (dy > 0 && !loading && hasMore) {
                    if (!rv.canScrollVertically(1)) {
                        page++;
                        loadGoods();
                    }
                }
            }
        });

        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        loadGoods();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private void buildSortTabs() {
        String[] tabs = {"综合排序", "销量优先", "距离优先", "价格升序", "价格降序"};
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(tabs[i]);
            tv.setTextSize(12);
            // The first tab starts highlighted to match the default sortType of 0.
            tv.setTextColor(i == 0 ? 0xFFFF1CA0 : 0xFF333333);
            int hPad = (int) (12 * density);
            int vPad = (int) (6 * density);
            tv.setPadding(hPad, vPad, hPad, vPad);
            tv.setBackgroundResource(i == 0 ? R.drawable.bg_sort_selected : R.drawable.bg_sort_normal);
            // Copied into a final local so the click lambda captures this tab's index.
            final int index = i;
            tv.setOnClickListener(v -> onSortSelected(index, v));
            // LinearLayout params because the tabs sit in the sort bar LinearLayout; each gets an
            // 8dp end margin.
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd((int) (8 * density));
            sortBar.addView(tv, lp);
        }
    }

    /**
     * Relies on buildSortTabs adding tabs in index order, so child i is tab i when restyling.
     */
    private void onSortSelected(int index, View v) {
        sortType = index;
        // 更新选中样式
        for (int i = 0; i < sortBar.getChildCount(); i++) {
            View child = sortBar.getChildAt(i);
            if (child instanceof TextView) {
                child.setBackgroundResource(i == index ? R.drawable.bg_sort_selected : R.drawable.bg_sort_normal);
                ((TextView) child).setTextColor(i == index ? 0xFFFF1CA0 : 0xFF333333);
            }
        }
        // A sort change restarts from page 1 with paging re-enabled.
        page = 1;
        hasMore = true;
        loadGoods();
    }

    private void loadGoods() {
        // While busy, a page-1 request is queued through reloadPending and any other request is
        // simply ignored.
        if (loading) {
            if (page == 1) {
                reloadPending = true;
            }
            return;
        }
        loading = true;
        // Captured so the callback can tell a first page from a later one.
        int requestPage = page;
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        viewModel.searchShopGoodsSized(shopId, keyword.isEmpty() ? null : keyword,
                sortType, requestPage, null, null, null, lat, lng)
                .observe(this, entity -> onGoodsLoaded(requestPage, entity));
    }

    public final void onGoodsLoaded(int requestPage, SearchGoodsEntity entity) {
        loading = false;
        // A newer page-1 request is waiting, so this response belongs to an outdated query; it is
        // dropped and the queued load runs with the current keyword and sort.
        if (reloadPending) {
            reloadPending = false;
            loadGoods();
            return;
        }
        // A null entity or row list clears the grid on page 1, or undoes the page++ for a later
        // page, and stops paging either way.
        if (entity == null || entity.getRows() == null) {
            if (requestPage == 1) {
                adapter.setData(new ArrayList<>());
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                page = Math.max(1, page - 1);
            }
            hasMore = false;
            return;
        }
        List<SearchGoodsEntity.SearchGoodsItem> rows = entity.getRows();
        if (requestPage == 1) {
            adapter.setData(rows);
        } else {
            adapter.appendData(rows);
        }
        int total = entity.getTotal();
        // Same rule as the review list: an empty page stops, a positive total compares against
        // loaded items, otherwise a page of at least 10 assumes more.
        hasMore = !rows.isEmpty() && (total > 0 ? adapter.getItemCount() < total : rows.size() >= 10);

        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    // ==================== Adapter ====================

    public class GoodsAdapter extends BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_shop_search_goods);
        }

        @Override
        public void convert(@androidx.annotation.NonNull BaseViewHolder holder,
                                SearchGoodsEntity.SearchGoodsItem item) {
            // 图片
            Glide.with(SyvoRaShopSearchActivity.this)
                    .load(item.getGoodsPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.ivGoodsPic));

            holder.setText(R.id.tvGoodsName, item.getGoodsName());
            holder.setText(R.id.tvPrice, formatPrice(item.getGoodsPrice()));

            // 销量
            int sales = item.getGoodsSales();
            TextView tvSales = holder.getView(R.id.tvSales);
            // Sales of zero or less hide the label instead of showing a zero count.
            if (sales > 0) {
                tvSales.setText("已售" + formatSales(sales));
                tvSales.setVisibility(View.VISIBLE);
            } else {
                tvSales.setVisibility(View.GONE);
            }

            // Re-set on every bind so a recycled view opens the item it now shows.
            holder.itemView.setOnClickListener(v -> openGoods(item, v));
        }

        public final void openGoods(SearchGoodsEntity.SearchGoodsItem item, View v) {
            // Routes with the item's own id, set-meal flag, shop id and shop type.
            SyvoRaRouter.startGoodsDetail(
                    SyvoRaShopSearchActivity.this,
                    String.valueOf(item.getId()),
                    item.isSetMeal(),
                    false,
                    String.valueOf(item.getShopId()),
                    item.getShopType()
            );
        }

        public void setData(List<SearchGoodsEntity.SearchGoodsItem> list) {
            setNewData(list);
        }

        public void appendData(List<SearchGoodsEntity.SearchGoodsItem> list) {
            addData(list);
        }
    }

    /**
     * Drops a zero fraction: 12.0 gives "12", 12.5 gives "12.5".
     */
    private static String formatPrice(double price) {
        // 去掉不必要的小数
        if (price == (long) price) {
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
    }

    /**
     * Counts of 10000 and above are shown in units of ten thousand with one decimal: 12345 gives
     * "1.2w"; 9999 stays "9999".
     */
    public static String formatSales(int sales) {
        if (sales >= 10000) {
            return String.format("%.1fw", sales / 10000.0);
        }
        return String.valueOf(sales);
    }

    // ==================== 网格间距装饰 ====================

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacing;
        public final boolean includeEdge;

        public SpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Column comes from the adapter position modulo spanCount, so every row starts at
            // column 0.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                // With edges, spanCount 2 and spacing 24: column 0 gets left 24, right 12; column
                // 1 gets left 12, right 24, so outer margins and the middle gap are all 24.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top spacing; every row gets bottom spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, spanCount 2 and spacing 24: column 0 gets left 0, right 12;
                // column 1 gets left 12, right 0, and rows after the first get top spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}

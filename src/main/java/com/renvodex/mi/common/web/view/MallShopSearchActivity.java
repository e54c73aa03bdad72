/*
 * Searches the goods of one shop by keyword and sort order, pages the results into a list, and
 * lets the user add a listed item to the cart. initView reads the shop id and keyword from the
 * intent, wires the input, the sort bar and the list, then starts the first load. Every fetch goes
 * through loadGoods: a new search or sort resets to page 1, and scrolling to the bottom moves to
 * the next page. The fields page, hasMore, loading and reloadPending coordinate overlapping
 * requests. Adding to the cart fetches the item's detail first and opens a spec dialog when there
 * is more than one spec.
 */
package com.renvodex.mi.common.web.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import androidx.annotation.NonNull;

import app.ui.binding.MallShopSearchBinding;
import app.shop.view.GoodsSpecDialog;
import adapter.ShopGoodsByTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallShopSearchActivity extends ActivityBase<MallShopSearchBinding> {

    /**
     * Rows requested per page; also used to judge whether more pages exist when the response gives
     * no total.
     */
    private static final int PAGE_SIZE = 10;

    private EditText searchInput;
    private RecyclerView goodsList;
    private LinearLayout emptyView;
    private LinearLayout sortBar;
    private ShopGoodsByTypeAdapter goodsAdapter;
    private UserViewModel productRepository;
    private long companyId;
    /**
     * The page number starts at 1 and is the page the next request asks for.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * True while a list request is outstanding, so a second request cannot start.
     */
    private boolean loading = false;
    /**
     * Set when a page-1 request arrives while another is loading, so the in-flight response is
     * dropped and page 1 is fetched again.
     */
    private boolean reloadPending = false;
    /**
     * Index 0 is sent as a null sort; the other values are sent as they are.
     */
    private int sortIndex = 0; // 0-综合 1-销量 2-价格↑ 3-价格↓
    private String keyword = "";

    @Override
    public MallShopSearchBinding initBinding() {
        return MallShopSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Reads the id as a long and falls back to an int extra under the same key, so callers may
        // pass either type. It stays 0 when absent, which makes loadGoods show the empty view.
        companyId = getIntent().getLongExtra("companyId",
                getIntent().getIntExtra("companyId", 0));
        String extraKeyword = getIntent().getStringExtra("keyword");
        keyword = extraKeyword == null ? "" : extraKeyword;

        searchInput = findViewById(R.id.etSearch);
        goodsList = findViewById(R.id.rvGoods);
        emptyView = findViewById(R.id.llEmpty);
        sortBar = findViewById(R.id.llSortBar);

        searchInput.setText(keyword);
        // Puts the cursor after the prefilled keyword.
        searchInput.setSelection(searchInput.getText().length());

        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or an Enter key runs the search; returning true
            // consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });

        initSortBar();
        initList();

        // Created before loadGoods, which calls it; initList must already have run because the
        // response handler writes to goodsAdapter.
        productRepository = new UserViewModel();
        loadGoods();
    }

    @Override
    public void initData() {
    }

    private void initList() {
        goodsAdapter = new ShopGoodsByTypeAdapter();
        goodsAdapter.setListener(goods -> {
            addRowToCart(goods);
        });
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setAdapter(goodsAdapter);
        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only on a downward scroll, with no request in flight, with
                // more pages left, and once the list cannot scroll further down.
                if (dy <= 0 || loading || !hasMore || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // The page is advanced before loading; if the response is empty, the handler moves
                // it back.
                page++;
                loadGoods();
            }
        });
    }

    private void initSortBar() {
        String[] labels = {"综合排序", "销量优先", "价格升序", "价格降序"};
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(labels[i]);
            tv.setTextSize(12f);
            tv.setTextColor(i == sortIndex ? 0xFFFF1CA0 : 0xFF333333);
            int padH = (int) (12 * dp);
            int padV = (int) (6 * dp);
            tv.setPadding(padH, padV, padH, padV);
            tv.setBackgroundResource(i == sortIndex
                    ? R.drawable.bg_sort_selected
                    : R.drawable.bg_sort_normal);
            // Each label's index matches its child position, which updateSortBarStyle relies on
            // when it compares positions with sortIndex.
            final int idx = i;
            tv.setOnClickListener(v -> onSortSelected(idx, v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd((int) (8 * dp));
            sortBar.addView(tv, lp);
        }
    }

    private void onSortSelected(int idx, View clicked) {
        sortIndex = idx;
        updateSortBarStyle();
        // Re-searches with the current input text, so typed but unsubmitted text also takes
        // effect.
        search(searchInput.getText().toString().trim());
    }

    private void updateSortBarStyle() {
        for (int i = 0; i < sortBar.getChildCount(); i++) {
            View child = sortBar.getChildAt(i);
            if (child instanceof TextView) {
                child.setBackgroundResource(i == sortIndex
                        ? R.drawable.bg_sort_selected
                        : R.drawable.bg_sort_normal);
                ((TextView) child).setTextColor(i == sortIndex ? 0xFFFF1CA0 : 0xFF333333);
            }
        }
    }

    /**
     * Resets paging so the result replaces the list instead of being appended.
     */
    private void search(String text) {
        keyword = text;
        page = 1;
        hasMore = true;
        loadGoods();
    }

    private void loadGoods() {
        if (companyId <= 0) {
            showEmpty(true);
            return;
        }
        if (loading) {
            // Only a page-1 request is deferred; a later-page request made during loading is
            // dropped. For example, if page 2 is in flight and the user searches, page becomes 1
            // and this flag makes the page-2 response trigger a fresh page-1 fetch.
            if (page == 1) {
                reloadPending = true;
            }
            return;
        }
        loading = true;
        // The page is captured now because the field may change before the response arrives.
        int targetPage = page;
        Integer sort = sortIndex == 0 ? null : sortIndex;
        // An empty keyword is sent as null.
        productRepository.loadShopGoodsList(String.valueOf(companyId), null,
                TextUtils.isEmpty(keyword) ? null : keyword,
                sort, null, targetPage, PAGE_SIZE,
                getLongitude(), getLatitude())
                .observe(this, entity -> {
                    loading = false;
                    // A newer page-1 request is waiting, so this response is stale and is
                    // discarded without touching the list.
                    if (reloadPending) {
                        reloadPending = false;
                        loadGoods();
                        return;
                    }
                    // On a missing response or missing rows, a first page clears the list and
                    // shows the empty view, while a later page undoes the increment. hasMore turns
                    // false, which stops scroll paging until the next search.
                    if (entity == null || entity.getRows() == null) {
                        if (targetPage == 1) {
                            goodsAdapter.setData(new ArrayList<>());
                            showEmpty(true);
                        } else {
                            page = Math.max(1, page - 1);
                        }
                        hasMore = false;
                        return;
                    }
                    List<ShopGoodsListEntity.Row> rows = entity.getRows();
                    if (targetPage == 1) {
                        goodsAdapter.setData(rows);
                    } else {
                        goodsAdapter.addData(rows);
                    }
                    // An empty page ends paging. With a positive total, the loaded count is
                    // compared to it: a total of 25 gives 20 < 25 after two pages (more) and 25
                    // after three (done). Without a total, a full page of 10 rows is taken to mean
                    // more may follow.
                    hasMore = !rows.isEmpty() && (entity.getTotal() > 0
                            ? goodsAdapter.getItemCount() < entity.getTotal()
                            : rows.size() >= PAGE_SIZE);
                    // Works for both replace and append, since it checks the adapter's full count.
                    showEmpty(goodsAdapter.getItemCount() == 0);
                });
    }

    private void addRowToCart(ShopGoodsListEntity.Row goods) {
        // The id must be non-empty and parse as a long; otherwise the same error toast is shown
        // and nothing is requested.
        if (goods == null || TextUtils.isEmpty(goods.getId())) {
            Toast.makeText(this, "商品信息异常，无法加入购物车", Toast.LENGTH_SHORT).show();
            return;
        }
        long goodsId;
        try {
            goodsId = Long.parseLong(goods.getId());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "商品信息异常，无法加入购物车", Toast.LENGTH_SHORT).show();
            return;
        }
        productRepository.getGoodsDetailOnce(String.valueOf(goodsId))
                .observe(this, detail -> handleGoodsDetail(goodsId, detail));
    }

    private void handleGoodsDetail(long goodsId, GoodsDetailEntity detail) {
        // Shows the server message when there is one, otherwise a fixed failure text.
        if (detail == null || detail.getData() == null) {
            String msg = detail == null || TextUtils.isEmpty(detail.getMsg())
                    ? "获取商品规格失败"
                    : detail.getMsg();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        GoodsDetailEntity.GoodsDetailData data = detail.getData();
        // Prefers the detail's id when it is positive, otherwise the id parsed from the row.
        long resolvedGoodsId = data.getId() > 0 ? data.getId() : goodsId;
        List<GoodsDetailEntity.GoodsSpecItem> specList = data.getGoodsSpecList();
        // With more than one spec, the user picks spec and quantity in the dialog, and its
        // callback continues in addSelectedSpecToCart.
        if (specList != null && specList.size() > 1) {
            GoodsSpecDialog.showAddToCartDialog(
                    this,
                    data,
                    (goodsSpecId, goodsSpaceInventoryId, qty, selectedData, selectedSpec) ->
                            addSelectedSpecToCart(resolvedGoodsId,
                                    goodsSpecId,
                                    goodsSpaceInventoryId,
                                    qty,
                                    selectedData,
                                    selectedSpec));
            return;
        }

        // Stays 0 when there is no spec list; with exactly one spec, that spec is used but only if
        // its stock is positive.
        long goodsSpecId = 0;
        if (specList != null && !specList.isEmpty()) {
            GoodsDetailEntity.GoodsSpecItem spec = specList.get(0);
            goodsSpecId = spec.getId();
            if (spec.getGoodsSpecInventory() <= 0) {
                Toast.makeText(this, "该商品默认规格库存不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A direct add always uses quantity 1.
        addGoodsToCart(resolvedGoodsId, goodsSpecId, 1);
    }

    private void addSelectedSpecToCart(long goodsId,
                                       long goodsSpecId,
                                       long goodsSpaceInventoryId,
                                       int qty,
                                       GoodsDetailEntity.GoodsDetailData data,
                                       GoodsDetailEntity.GoodsSpecItem spec) {
        // The first argument sent is the spec id when it is positive, otherwise the goods id; the
        // second is the inventory id chosen in the dialog.
        long addGoodsId = goodsSpecId > 0 ? goodsSpecId : goodsId;
        addGoodsToCart(addGoodsId, goodsSpaceInventoryId, qty);
    }

    private void addGoodsToCart(long goodsId, long goodsSpecId, int num) {
        // Each call observes a new result and shows a toast when it arrives.
        productRepository.addToShoppingCart(goodsId, goodsSpecId, num)
                .observe(this, res -> showAddToCartResult(res));
    }

    private void showAddToCartResult(DataEntity res) {
        // A null response reports failure; a response without a message still reports success text.
        if (res == null) {
            Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String msg = TextUtils.isEmpty(res.getMsg()) ? "已加入购物车" : res.getMsg();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showEmpty(boolean show) {
        // Exactly one of the list and the empty view is visible at a time.
        goodsList.setVisibility(show ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    /**
     * If reading or converting the last longitude throws, null is returned and the list request
     * goes out without it.
     */
    private Double getLongitude() {
        try {
            return Double.valueOf(LocationHelper.getLastLongitude());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getLongitude: any exception gives null rather than failing the request.
     */
    private Double getLatitude() {
        try {
            return Double.valueOf(LocationHelper.getLastLatitude());
        } catch (Exception e) {
            return null;
        }
    }
}

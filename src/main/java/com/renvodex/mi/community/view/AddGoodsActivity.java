/*
 * Lets the user search goods page by page from one of two sources, chosen by tab, in a two-column
 * grid, and hands the tapped item back to the caller as an activity result. initView binds the
 * views and wires the scroll, tab and search listeners, then starts the first query through
 * resetSearch. Every query goes through loadPage, which picks the view-model source from
 * goodsSelected and tags the request with a sequence number. onGoodsLoaded ignores outdated
 * replies, replaces or appends rows, recomputes hasMore and toggles the empty view. The search
 * box, tab switch and scroll listener all reset or advance the shared page, keyword, loading and
 * hasMore fields.
 */
package com.renvodex.mi.community.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;

import androidx.annotation.NonNull;

import app.ui.binding.AddGoodsContentBinding;

import goods.SearchGoodsAdapter;

import java.util.ArrayList;

@Route(path = "/extra/addGoods")
public class AddGoodsActivity extends SimpleTitleActivity<AddGoodsContentBinding> {

    private static final int PAGE_SIZE = 20;

    private RecyclerView goodsList;
    private LinearLayout emptyLayout;
    private EditText searchInput;
    private TextView goodsTab;
    private TextView shopTab;
    private View tabIndicator;

    private UserViewModel viewModel;
    private SearchGoodsAdapter adapter;

    /**
     * True queries searchGoodsLive (the goodsTab side); false queries searchLifeGoods (the shopTab
     * side).
     */
    private boolean goodsSelected = true;
    /**
     * One-based page number sent with the next request; it goes up before a scroll load and resets
     * to 1 on a new search or tab switch.
     */
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;
    private String keyword = "";
    /**
     * Each loadPage call increments this counter and captures the new value, so only the reply to
     * the most recent request matches it in onGoodsLoaded.
     */
    private int requestSeq = 0;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_add_goods;
    }

    @Override
    public String getTitleText() {
        return "添加商品";
    }

    /**
     * The id and price are sent as strings. The tag list is copied into a new ArrayList because
     * putStringArrayListExtra takes that type, and a null tag list becomes an empty list, so the
     * caller always gets a list.
     */
    private void returnPickedGoods(int position, SearchGoodsEntity.SearchGoodsItem item) {
        Intent intent = new Intent();
        intent.putExtra("goodsId", String.valueOf(item.getId()));
        intent.putExtra("goodsName", item.getGoodsName());
        intent.putExtra("goodsPic", item.getGoodsPic());
        intent.putExtra("goodsPrice", String.valueOf(item.getGoodsPrice()));
        intent.putStringArrayListExtra("goodsTags",
                item.getGoodsGuaranteeTag() != null
                        ? new ArrayList<>(item.getGoodsGuaranteeTag())
                        : new ArrayList<>());
        intent.putExtra("goodsBriefIntroduction", item.getGoodsBriefIntroduction());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Switches between the grid and the empty layout by adapter size, so it must run after the
     * adapter data changes.
     */
    private void updateEmptyState() {
        boolean isEmpty = adapter.getItemCount() == 0;
        goodsList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * requestPage is the page captured when the request was sent, not the current field, because
     * the field may have moved on since then.
     */
    private void onGoodsLoaded(int requestId, int requestPage, SearchGoodsEntity entity) {
        // Ignore responses of requests that a newer one has superseded.
        if (requestId != requestSeq) {
            return;
        }
        loading = false;
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            if (requestPage == 1) {
                adapter.setNewData(entity.getRows());
            } else {
                adapter.addData(entity.getRows());
            }
            // With a known total, more rows exist while the loaded count is below it; for example,
            // a total of 45 gives false after page 3 holds 45 items. With no total, a full page of
            // 20 rows means there may be more, while 7 rows means the list has ended. An empty
            // page always stops loading.
            hasMore = !entity.getRows().isEmpty() && (entity.getTotal() > 0
                    ? adapter.getItemCount() < entity.getTotal()
                    : entity.getRows().size() >= PAGE_SIZE);
        } else {
            // A failed first page clears the grid. A failed later page moves page back to the last
            // page that loaded, and never below 1.
            if (requestPage == 1) {
                adapter.setNewData(new ArrayList<>());
            } else {
                page = Math.max(1, page - 1);
            }
            hasMore = false;
        }
        updateEmptyState();
    }

    @Override
    public void initData() {
            if (AccessGuard.isBlocked()) return;
}

    @Override
    public void initView() {
                    if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        goodsList = getBinding().goodsList;
        emptyLayout = getBinding().emptyView;
        searchInput = getBinding().searchInput;
        goodsTab = getBinding().tabMall;
        shopTab = getBinding().tabLocal;
        tabIndicator = getBinding().tabIndicator;

        // Two columns per row; the scroll listener reads this manager back from the RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(layoutManager);
        adapter = new SearchGoodsAdapter(this::returnPickedGoods);
        goodsList.setAdapter(adapter);
        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls and zero-distance layout callbacks are ignored, as are scrolls
                // made while a request is running or after the last page.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Loads more once the last visible position is within two of the end; for example,
                // with 20 items, position 18 being visible triggers page 2.
                if (lastVisibleItem >= manager.getItemCount() - 2) {
                    page++;
                    loadPage(keyword);
                }
            }
        });

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        goodsTab.setOnClickListener(v -> switchTab(true));
        shopTab.setOnClickListener(v -> switchTab(false));

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search resets paging before loading, so the reply to page 1 replaces the
                // grid instead of being appended to it.
                keyword = searchInput.getText().toString().trim();
                page = 1;
                hasMore = true;
                loadPage(keyword);
                return true;
            }
            return false;
        });

        // Tab widths are zero before the first layout, so moveIndicator would return without
        // moving anything. This listener waits for layout, removes itself so it runs once, and
        // then places the indicator under the mall tab.
        tabIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                moveIndicator(true);
            }
        });

        // Loads the first page with an empty keyword as soon as the views are ready.
        resetSearch();
    }

    private void resetSearch() {
        keyword = "";
        page = 1;
        hasMore = true;
        loadPage("");
    }

    private void loadPage(String word) {
        // A page-1 request goes through even while another request is running, and the sequence
        // check makes the older reply be ignored. A later-page request is dropped while one is in
        // flight.
        if (loading && page > 1) {
            return;
        }
        loading = true;
        int requestPage = page;
        int requestId = ++requestSeq;

        LiveData<SearchGoodsEntity> source;

        if (goodsSelected) {
            source = viewModel.searchGoodsLive(word, 0, requestPage, PAGE_SIZE);
        } else {
            source = viewModel.searchLifeGoods(word, 0, requestPage, PAGE_SIZE);
        }
        // The observer captures this request's id and page, so any emission from an outdated
        // source is discarded in onGoodsLoaded.
        source.observe(this, entity -> onGoodsLoaded(requestId, requestPage, entity));
    }

    /**
     * Assumes both tabs share the mall tab's width. With a width of 200, the mall position is 100
     * - 12 = 88 and the other tab is 300 - 12 = 288, where 12 is a fixed half-width of the
     * indicator in pixels.
     */
    private void moveIndicator(boolean toMall) {
        int tabWidth = goodsTab.getWidth();
        if (tabWidth <= 0) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();

        int indicatorCenterOffset = toMall ? tabWidth / 2 : tabWidth + (tabWidth / 2);
        int indicatorHalfWidth = 12;
        params.leftMargin = indicatorCenterOffset - indicatorHalfWidth;

        tabIndicator.setLayoutParams(params);
    }

    /**
     * Switching tabs clears the keyword and the input text and reloads page 1 from the other
     * source, so results from the two sources never mix in the grid.
     */
    private void switchTab(boolean showMall) {
        goodsSelected = showMall;
        goodsTab.setTextColor(showMall ? 0xFFF954B1 : 0xFF333333);
        shopTab.setTextColor(showMall ? 0xFF333333 : 0xFFF954B1);

        moveIndicator(showMall);

        page = 1;
        hasMore = true;
        keyword = "";
        searchInput.setText("");
        loadPage(keyword);
    }
}

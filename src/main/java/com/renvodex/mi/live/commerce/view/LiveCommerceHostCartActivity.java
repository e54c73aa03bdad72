/*
 * Shows the goods list a live-room host manages, with a search box, a category filter and a marked
 * recommended item. The room id from the intent drives every request to the shared
 * LiveCommerceViewModel, and the results come back through LiveData observers registered in
 * initData. Search, pull-to-refresh and category taps all reset the no-more-data state and go
 * through reloadGoods. Goods results and recommend results both feed allItems and
 * recommendGoodsId, and each one re-marks and re-renders, so it does not matter which arrives
 * first. Without a room id nothing loads and the empty view shows.
 */
package com.renvodex.mi.live.commerce.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.live.commerce.adapter.CommerceCategoryAdapter;
import com.renvodex.mi.live.commerce.adapter.CommerceHostGoodsAdapter;
import com.renvodex.mi.live.commerce.viewmodel.LiveCommerceViewModel;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;

import app.ui.binding.LiveCommerceHostCartBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/commerceHostCart")
public class LiveCommerceHostCartActivity extends SimpleTitleActivity<LiveCommerceHostCartBinding> {

    public static final String EXTRA_ROOM_ID = "roomId";

    private LiveCommerceViewModel viewModel;
    private CommerceHostGoodsAdapter adapter;

    private String roomId = "";
    /**
     * Null means no category filter; only category taps in bindCategories set it.
     */
    private Long categoryId;
    /**
     * Zero means no recommended goods; markRecommend only matches positive ids.
     */
    private long recommendGoodsId;
    /**
     * Holds the latest full goods list; markRecommend changes these rows in place before showGoods
     * copies them to the adapter.
     */
    private final List<LiveCarListEntity.Item> allItems = new ArrayList<>();

    @Override
    public String getTitleText() {
        return getString(R.string.live_commerce_product_title);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_live_commerce_host_cart;
    }

    @Override
    public void initParam() {
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // A missing extra becomes "" so the later TextUtils.isEmpty checks catch both the missing
        // and the empty case.
        if (roomId == null) {
            roomId = "";
        }
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(LiveCommerceViewModel.class);
        adapter = new CommerceHostGoodsAdapter();
        getBinding().goodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().goodsList.setAdapter(adapter);
        // Child-view clicks on any row only show a toast.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                Toast.makeText(this, R.string.live_commerce_coming_action, Toast.LENGTH_SHORT).show());
        getBinding().search.setOnEditorActionListener((v, actionId, event) -> {
            // Resetting the no-more-data state first lets load-more work again after an earlier
            // query ran out of pages.
            getBinding().refreshLayout.resetNoMoreData();
            reloadGoods();
            return true;
        });
        getBinding().refreshLayout.setOnRefreshListener(layout -> {
            getBinding().refreshLayout.resetNoMoreData();
            reloadGoods();
        });
        // The spinner this starts is stopped by the load-finished observer in initData.
        getBinding().refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMoreHostGoods());
    }

    @Override
    public void initData() {
        viewModel.getHostGoodsItemsLiveData().observe(this, items -> {
            // Each emission replaces the whole list, and a null emission leaves it empty.
            allItems.clear();
            if (items != null) {
                allItems.addAll(items);
            }
            // Flags are set before showGoods hands the rows to the adapter, so they render with
            // the current recommend mark.
            markRecommend();
            showGoods();
        });
        viewModel.getRecommendLiveData().observe(this, data -> {
            // Resetting to 0 first means a failed or empty response clears any earlier recommend
            // mark.
            recommendGoodsId = 0;
            if (data != null && data.isSuccess() && data.getData() != null) {
                LiveRoomEntity.GoodsItem item = data.getData();
                // Falls back to the raw field when the getter yields no positive id
                recommendGoodsId = item.getGoodsId() > 0 ? item.getGoodsId() : item.goodsId;
            }
            markRecommend();
            showGoods();
        });
        viewModel.getCategoryLiveData().observe(this, this::bindCategories);
        // Each finished signal stops both the refresh and load-more indicators; only an explicit
        // false from has-more switches to no-more-data, while null or true keeps load-more open.
        viewModel.getHostGoodsLoadFinishedLiveData().observe(this, finished -> {
            getBinding().refreshLayout.finishRefresh();
            if (Boolean.FALSE.equals(viewModel.getHostGoodsHasMoreLiveData().getValue())) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                getBinding().refreshLayout.finishLoadMore();
            }
        });
        viewModel.getErrorLiveData().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // The requests start only after all observers are registered, so no result is missed.
        if (!TextUtils.isEmpty(roomId)) {
            reloadGoods();
            viewModel.loadRecommend(roomId);
            viewModel.loadCategories(roomId);
        } else {
            getBinding().empty.setVisibility(View.VISIBLE);
        }
    }

    private void reloadGoods() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        String keyword = getBinding().search.getText() == null
                ? ""
                : getBinding().search.getText().toString().trim();
        // A blank or whitespace-only search box sends null, so the view model gets no keyword
        // filter.
        viewModel.refreshHostGoods(roomId, categoryId, TextUtils.isEmpty(keyword) ? null : keyword);
    }

    private void bindCategories(LiveGoodsCategoryResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        // Runs on every category emission, replacing the layout manager and adapter each time.
        getBinding().categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        CommerceCategoryAdapter categoryAdapter = new CommerceCategoryAdapter();
        getBinding().categoryList.setAdapter(categoryAdapter);
        List<LiveGoodsCategoryResponse.GoodsCategory> categories = new ArrayList<>();
        // A blank GoodsCategory sits at position 0, ahead of the server categories.
        categories.add(new LiveGoodsCategoryResponse.GoodsCategory());
        categories.addAll(response.getData());
        categoryAdapter.setList(categories);
        categoryAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            LiveGoodsCategoryResponse.GoodsCategory goodsCategory = categoryAdapter.getItem(position);
            // A null item or id 0 maps to null, which means no filter; tapping a category with id
            // 7 sets categoryId to 7 and reloads the goods.
            categoryId = goodsCategory == null || goodsCategory.getId() == 0
                    ? null
                    : goodsCategory.getId();
            getBinding().refreshLayout.resetNoMoreData();
            reloadGoods();
        });
    }

    private void showGoods() {
        // The adapter gets a copy, because allItems is cleared on each goods emission.
        adapter.setList(new ArrayList<>(allItems));
        boolean empty = allItems.isEmpty();
        // Exactly one of the empty view and the refresh layout is visible.
        getBinding().empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void markRecommend() {
        for (LiveCarListEntity.Item item : allItems) {
            // For example, with recommendGoodsId 42 only the row with goodsId 42 is flagged, and 0
            // clears every flag.
            item.setRecommend(recommendGoodsId > 0 && item.getGoodsId() == recommendGoodsId);
        }
    }
}

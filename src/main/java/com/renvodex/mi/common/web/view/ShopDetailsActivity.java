/*
 * Drives a shop page for one merchant whose id arrives as the companyId intent extra: a header
 * with logo, rating, a favourite toggle and a live-stream banner, then five tabs whose labels and
 * content views sit in parallel arrays. initView wires the listeners and adapters and selects tab
 * 0, while the shop home request, run from initData and again on each resume, fills the header and
 * an HTML section shown in a WebView. The all-goods, new-goods and category tabs each keep their
 * own page number and has-more flag, and each fetches PAGE_SIZE rows at a time through the same
 * goods-list call, observed against this activity. All three goods adapters send add-to-cart
 * through one flow that fetches the goods detail, picks a spec and then posts the cart request.
 */
package com.renvodex.mi.common.web.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ShopSecondaryAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.live.entity.LiveRoomInfo;
import com.renvodex.mi.live.reservation.LiveReservationUi;
import com.renvodex.mi.live.reservation.LiveReservationViewModel;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import adapter.SectionGoodsAdapter;
import adapter.ShopGoodsByTypeAdapter;

import app.ui.binding.ShopDetailsBinding;

import app.shop.view.GoodsSpecDialog;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/extra/shopdetailsweb")
public class ShopDetailsActivity extends ActivityBase<ShopDetailsBinding> {

    /**
     * Rows requested per page by all three goods lists; has-more is decided by comparing loaded
     * rows with the server total, not with this size.
     */
    private static final int PAGE_SIZE = 10;
    private static final int COLOR_ACCENT = 0xFFF954B1;
    private static final int COLOR_GRAY = 0xFF999999;

    /**
     * Read once in initView; stays 0 when no companyId extra is present, which makes the service
     * tab and the resume reload do nothing.
     */
    private long merchantId;
    private UserViewModel apiClient;

    /**
     * Parallel arrays: the label at index i shows the content view at index i, so both must keep
     * the same order and length, and each label must be a TextView for the cast in switchTab.
     */
    private View[] tabLabels;
    private View[] tabContents;
    /**
     * -1 matches no tab, so the first switchTab(0) call is not skipped by the same-tab check.
     */
    private int currentTab = -1;

    /**
     * Each goods tab owns an adapter, a 1-based page number and a has-more flag; the page is
     * advanced before a load-more request and stepped back if a later page comes back empty.
     */
    private ShopGoodsByTypeAdapter homeGoodsAdapter;
    private int goodsPage = 1;
    private boolean goodsHasMore = true;

    private ShopGoodsByTypeAdapter productListAdapter;
    private int productListPage = 1;
    private boolean productListHasMore = true;

    private ShopSecondaryAdapter primaryTypeAdapter;
    /**
     * 0 means no category is selected; loadGoodsByPrimaryType treats it as an empty result without
     * making a request.
     */
    private long selectedPrimaryTypeId = 0;
    private SectionGoodsAdapter goodsListAdapter;
    private int primaryGoodsPage = 1;
    private boolean primaryGoodsHasMore = true;

    /**
     * Cached from the shop home response so the service tab can pass them to the chat screen; they
     * stay empty until that response arrives.
     */
    private String merchantName = "";
    private String shopLogo = "";
    /**
     * Live state from the latest home response: a non-null liveRoomInfo takes precedence,
     * otherwise a reservationId above 0 enables subscribing and reserved picks between subscribe
     * and cancel.
     */
    private long reservationId;
    private LiveRoomInfo liveRoomInfo;
    private boolean collected = false;
    private boolean reserved;
    private LiveReservationViewModel viewModel;

    @Override
    public ShopDetailsBinding initBinding() {
        return ShopDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // getLongExtra returns its default when the extra was stored as an int, so the nested
        // getIntExtra recovers that case; for example an int extra 42 yields 42, and a missing
        // extra yields 0.
        merchantId = getIntent().getLongExtra("companyId", getIntent().getIntExtra("companyId", 0));
        apiClient = new UserViewModel();
        // The reservation view model is scoped to this activity and handed to the subscribe and
        // cancel dialogs.
        viewModel = new ViewModelProvider(this).get(LiveReservationViewModel.class);

        getBinding().tabIndicatorView.setBackgroundColor(COLOR_ACCENT);
        tabLabels = new View[]{getBinding().tabRecommendText, getBinding().tabAllText, getBinding().tabNewText, getBinding().tabCategoryText, getBinding().tabServiceText};
        tabContents = new View[]{getBinding().recommendScrollView, getBinding().allGoodsContainer, getBinding().newGoodsContainer, getBinding().categoryLayout, getBinding().customerServiceView};

        getBinding().backButton.setOnClickListener(v -> finish());
        getBinding().shopCollectLayout.setOnClickListener(v -> toggleCollect());
        View.OnClickListener searchClick = v -> openSearch(null);
        getBinding().searchBarLayout.setOnClickListener(searchClick);
        getBinding().searchText.setOnClickListener(searchClick);

        getBinding().tabRecommendText.setOnClickListener(v -> switchTab(0));
        getBinding().tabAllText.setOnClickListener(v -> switchTab(1));
        getBinding().tabNewText.setOnClickListener(v -> switchTab(2));
        getBinding().tabCategoryText.setOnClickListener(v -> switchTab(3));
        // The service label opens a chat with the merchant instead of calling switchTab, so the
        // service content view is never shown by a tap; without a positive merchant id the tap is
        // ignored.
        getBinding().tabServiceText.setOnClickListener(v -> {
            if (merchantId <= 0) return;
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("merchantName", merchantName);
            intent.putExtra("shopLogo", shopLogo);
            startActivity(intent);
        });

        getBinding().goReserveText.setOnClickListener(v -> onSubscribeClick());

        // WebView settings are applied here, before any home response can load markup into it.
        setupWebView();

        homeGoodsAdapter = new ShopGoodsByTypeAdapter();
        homeGoodsAdapter.setListener(this::addToCart);
        
        getBinding().allGoodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().allGoodsList.setAdapter(homeGoodsAdapter);
        // Each goods list pairs its refresh layout with its own page handlers; in the category tab
        // the left list picks the category and the right list pages that category's goods.
        getBinding().allGoodsRefresh.setOnRefreshListener(this::onGoodsRefresh);
        getBinding().allGoodsRefresh.setOnLoadMoreListener(this::onGoodsLoadMore);

        productListAdapter = new ShopGoodsByTypeAdapter();
        productListAdapter.setListener(this::addToCart);
        getBinding().newGoodsList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().newGoodsList.setAdapter(productListAdapter);
        getBinding().newGoodsRefresh.setOnRefreshListener(this::onProductListRefresh);
        getBinding().newGoodsRefresh.setOnLoadMoreListener(this::onProductListLoadMore);

        primaryTypeAdapter = new ShopSecondaryAdapter();
        getBinding().categoryLeftList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().categoryLeftList.setAdapter(primaryTypeAdapter);

        goodsListAdapter = new SectionGoodsAdapter();
        goodsListAdapter.setListener(this::addToCart);
        getBinding().categoryRightList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().categoryRightList.setAdapter(goodsListAdapter);

        getBinding().categoryGoodsRefresh.setOnRefreshListener(this::onPrimaryListRefresh);
        getBinding().categoryGoodsRefresh.setOnLoadMoreListener(this::onPrimaryListLoadMore);
        // Tapping a category resets its paging and loads its first page.
        primaryTypeAdapter.setOnItemClickListener((index, item) -> onPrimaryTypeSelected(index, item));

        // Selecting tab 0 last, after every adapter exists, styles the labels and shows the first
        // content view; tab 0 triggers no goods request.
        switchTab(0);
    }

    @Override
    public void initData() {
        loadShopHomePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // apiClient is created in initView, so this check skips the reload until initView has run;
        // after that every resume re-requests the home data and overwrites the header and
        // favourite state as well.
        if (apiClient != null && merchantId > 0) {
            // 返回详情页时刷新首页，确保直播预约状态和直播间信息是最新的
            loadShopHomePage();
        }
    }

    private void switchTab(int index) {
        // Re-tapping the current tab does nothing, so its list is not reloaded; switching to
        // another tab and back does reload it.
        if (currentTab == index) return;
        currentTab = index;
        for (int idx = 0; idx < tabLabels.length; idx++) {
            TextView label = (TextView) tabLabels[idx];
            if (idx == index) {
                label.setTextColor(COLOR_ACCENT);
                label.setTypeface(null, Typeface.BOLD);
            } else {
                label.setTextColor(COLOR_GRAY);
                label.setTypeface(null, Typeface.NORMAL);
            }
        }
        View active = tabLabels[index];
        View indicator = getBinding().tabIndicatorView;
        // Posted so the label and the indicator have been laid out and report real left and width
        // values.
        active.post(() -> alignTabIndicator(active, indicator));
        for (int idx = 0; idx < tabContents.length; idx++) {
            tabContents[idx].setVisibility(idx == index ? View.VISIBLE : View.GONE);
        }
        // The all-goods and new-goods tabs restart at page 1 each time they are shown, and the
        // category tab refetches its categories, which in turn reselects the first one.
        if (index == 1) {
            goodsPage = 1;
            loadGoods(null);
        } else if (index == 2) {
            productListPage = 1;
            loadProductList();
        } else if (index == 3) {
            loadPrimaryTypes();
        }
    }

    // 将指示条水平居中到选中的标签下方
    private static void alignTabIndicator(View tab, View indicator) {
        // Example: a label at left 200 and width 120 with a 40-wide indicator gives 200 + (120 -
        // 40) / 2 = 240; the float division keeps half-pixel offsets.
        indicator.setTranslationX(tab.getLeft() + (tab.getWidth() - indicator.getWidth()) / 2.0F);
    }

    /**
     * Always passes the merchant id as companyId; the keyword extra is added only when non-empty,
     * and the search bar passes null.
     */
    private void openSearch(String keyword) {
        Intent intent = new Intent(this, MallShopSearchActivity.class);
        intent.putExtra("companyId", merchantId);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("keyword", keyword);
        }
        startActivity(intent);
    }

    private void setupWebView() {
        WebView webView = getBinding().shopHomeWebView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // A default WebViewClient makes links clicked in the shop HTML load inside this WebView;
        // the transparent background lets the layout behind it show through.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(0x00000000);
    }

    private void toggleCollect() {
        // Each tap sends a toggle request; the local flag is flipped only when the response
        // reports success.
        apiClient.toggleFavorite(1, merchantId).observe(this, this::onCollectToggled);
    }

    private void onCollectToggled(DataEntity result) {
        // Codes 200 and 0 both count as success. The new state comes from flipping the local flag
        // rather than from the response, so it depends on collected matching the server, which
        // each home load resets.
        if (result != null && (result.getCode() == 200 || result.getCode() == 0)) {
            collected = !collected;
            refreshCollectButtonState();
        }
    }

    private void refreshCollectButtonState() {
        getBinding().shopCollectIcon.setImageResource(collected ? R.drawable.ic_collected : R.drawable.ic_details_collect);
        getBinding().shopCollectText.setText(collected ? "已收藏" : "收藏");
        getBinding().shopCollectText.setTextColor(collected ? COLOR_ACCENT : 0xFF333333);
    }

    /**
     * A live room always wins and the tap opens it. Otherwise both a positive reservation id and a
     * true result from the login check are needed before the reserved flag chooses between
     * confirming a cancel and subscribing.
     */
    private void onSubscribeClick() {
        if (liveRoomInfo != null) {
            LiveReservationUi.openRoom(this, liveRoomInfo);
        } else if (reservationId > 0 && LoginUtils.checkLoginOrRedirect(this)) {
            if (reserved) {
                LiveReservationUi.confirmCancel(this, this, viewModel, reservationId, this::onReservationCancelled);
            } else {
                LiveReservationUi.subscribe(this, this, viewModel, reservationId, this::onReservationSubscribed);
            }
        }
    }

    /**
     * With a live room the banner reads as live and the button enters the room. Otherwise the
     * preview time and reservation content are joined by two spaces when both exist, for example T
     * and C give "T  C", then whichever one is present, then a fixed preview label; the button is
     * enabled only with a positive reservation id.
     */
    private void showLiveInfo(ShopHomePageEntity.DataBean data) {
        if (liveRoomInfo != null) {
            getBinding().livePreviewTimeText.setText("正在直播  ·  " + getLiveBannerText(data));
            getBinding().goReserveText.setText("进入直播间");
            getBinding().goReserveText.setEnabled(true);
        } else {
            String timeText = data.getLivePreviewTime();
            String reservationContent = data.getReservationContent();
            String displayText;
            if (!TextUtils.isEmpty(timeText) && !TextUtils.isEmpty(reservationContent)) {
                displayText = timeText + "  " + reservationContent;
            } else if (!TextUtils.isEmpty(timeText)) {
                displayText = timeText;
            } else if (!TextUtils.isEmpty(reservationContent)) {
                displayText = reservationContent;
            } else {
                displayText = "直播预告";
            }
            getBinding().livePreviewTimeText.setText(displayText);
            getBinding().goReserveText.setText(reserved ? "已预约" : "预约直播");
            getBinding().goReserveText.setEnabled(reservationId > 0);
        }
    }

    /**
     * Prefers a non-empty room title and otherwise uses the reservation content as it is.
     */
    private String getLiveBannerText(ShopHomePageEntity.DataBean data) {
        if (liveRoomInfo != null && !TextUtils.isEmpty(liveRoomInfo.getRoomTitle())) {
            return liveRoomInfo.getRoomTitle();
        }
        return data.getReservationContent();
    }

    /**
     * Runs after a successful subscribe; it updates only the flag and the label, and the next home
     * load overwrites both from the server.
     */
    private void onReservationSubscribed() {
        reserved = true;
        getBinding().goReserveText.setText("已预约");
    }

    private void onReservationCancelled() {
        reserved = false;
        getBinding().goReserveText.setText("预约直播");
    }

    /**
     * finishRefresh runs as soon as the request is started, not when its result arrives; the
     * result replaces the list because the page is 1.
     */
    private void onGoodsRefresh(RefreshLayout refreshLayout) {
        goodsPage = 1;
        goodsHasMore = true;
        loadGoods(null);
        refreshLayout.finishRefresh();
    }

    /**
     * hasMore comes from the previous response. Example with total 23: pages 1, 2 and 3 leave 10,
     * 20 and 23 rows, so after page 3 hasMore is false and the next pull only marks no more data,
     * sending no request.
     */
    private void onGoodsLoadMore(RefreshLayout refreshLayout) {
        if (goodsHasMore) {
            goodsPage++;
            loadGoods(null);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishLoadMore();
    }

    private void onProductListRefresh(RefreshLayout refreshLayout) {
        productListPage = 1;
        productListHasMore = true;
        loadProductList();
        refreshLayout.finishRefresh();
    }

    private void onProductListLoadMore(RefreshLayout refreshLayout) {
        if (productListHasMore) {
            productListPage++;
            loadProductList();
        } else {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * Load more stays disabled until applyGoodsPageData handles the first page of the new
     * category, so a pull cannot ask for page 2 of it early.
     */
    private void onPrimaryTypeSelected(int index, ShopPrimaryTypeEntity.DataBean item) {
        selectedPrimaryTypeId = item.getId();
        primaryGoodsPage = 1;
        primaryGoodsHasMore = true;
        getBinding().categoryGoodsRefresh.setEnableLoadMore(false);
        loadGoodsByPrimaryType(selectedPrimaryTypeId);
    }

    /**
     * Refreshes the currently selected category; with none selected the load falls straight into
     * the empty handling.
     */
    private void onPrimaryListRefresh(RefreshLayout refreshLayout) {
        primaryGoodsPage = 1;
        primaryGoodsHasMore = true;
        loadGoodsByPrimaryType(selectedPrimaryTypeId);
        refreshLayout.finishRefresh();
    }

    private void onPrimaryListLoadMore(RefreshLayout refreshLayout) {
        if (primaryGoodsHasMore) {
            primaryGoodsPage++;
            loadGoodsByPrimaryType(selectedPrimaryTypeId);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * Each call observes a fresh request. A response without data leaves every field and view as
     * it was.
     */
    private void loadShopHomePage() {
        apiClient.loadShopHomePage(String.valueOf(merchantId)).observe(this, new Observer<ShopHomePageEntity>() {
            @Override
            public void onChanged(ShopHomePageEntity result) {
                if (result != null && result.getData() != null) {
                    ShopHomePageEntity.DataBean data = result.getData();
                    getBinding().shopNameText.setText(data.getShopName());
                    merchantName = data.getShopName();
                    shopLogo = data.getShopLogo();
                    // The same drawable is shown while the logo loads and if loading fails, and
                    // Glide keeps both the source and the transformed image in its disk cache.
                    RequestOptions opts = new RequestOptions().placeholder(R.drawable.ic_sec1).error(R.drawable.ic_sec1).diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(ShopDetailsActivity.this).load(data.getShopLogo()).apply(opts).into(getBinding().shopLogo);
                    getBinding().infoShopNameText.setText(data.getShopName());
                    getBinding().ratingBar.setRating((float) data.getShopRating());
                    getBinding().shopRatingText.setText(String.valueOf(data.getShopRating()));
                    getBinding().directSellText.setVisibility(data.isSelfOperated() ? View.VISIBLE : View.GONE);
                    // Favourite and reservation state are taken from the server on every load,
                    // replacing any change made locally since the last one.
                    collected = data.isCollect();
                    refreshCollectButtonState();
                    reservationId = data.getReservationId();
                    reserved = data.isReservationSubscribed();
                    liveRoomInfo = data.getLiveRoomInfo();

                    // The banner shows when there is a live room, a reservation to subscribe to,
                    // or at least a preview time.
                    boolean hasLiveRoom = liveRoomInfo != null || reservationId > 0 || !TextUtils.isEmpty(data.getLivePreviewTime());
                    if (hasLiveRoom) {
                        getBinding().livePreviewLayout.setVisibility(View.VISIBLE);
                        showLiveInfo(data);
                    } else {
                        getBinding().livePreviewLayout.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.getShopHomePage())) {
                        getBinding().shopHomeWebView.setVisibility(View.VISIBLE);
                        // The HTML is loaded as an inline string with a null base URL.
                        getBinding().shopHomeWebView.loadDataWithBaseURL(null, data.getShopHomePage(), "text/html", "utf-8", null);
                    } else {
                        getBinding().shopHomeWebView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void loadGoods(String keyword) {
        // Requests page goodsPage of this merchant's goods, passing null for any coordinate that
        // cannot be read.
        apiClient.loadShopGoodsList(String.valueOf(merchantId), null, keyword, 0, null, goodsPage, PAGE_SIZE, getLatitudeOrNull(), getLongitudeOrNull()).observe(this, new Observer<ShopGoodsListEntity>() {
            @Override
            public void onChanged(ShopGoodsListEntity result) {
                if (result != null && result.getRows() != null) {
                    // Page 1 replaces the list and later pages append; hasMore compares the loaded
                    // row count with the reported total.
                    if (goodsPage == 1) homeGoodsAdapter.setData(result.getRows());
                    else homeGoodsAdapter.addData(result.getRows());
                    goodsHasMore = homeGoodsAdapter.getData().size() < result.getTotal();
                    updateGoodsEmptyState();
                } else if (goodsPage == 1) {
                    homeGoodsAdapter.setData(new ArrayList<>());
                    goodsHasMore = false;
                    updateGoodsEmptyState();
                } else {
                    goodsPage = Math.max(1, goodsPage - 1);
                }
            }
        });
    }

    private void loadPrimaryTypes() {
        apiClient.loadShopPrimaryTypes(String.valueOf(merchantId)).observe(this, new Observer<ShopPrimaryTypeEntity>() {
            @Override
            public void onChanged(ShopPrimaryTypeEntity result) {
                // A null response and null data both reach applyPrimaryTypes as null and are
                // handled as an empty category list.
                List<ShopPrimaryTypeEntity.DataBean> data = result == null ? null : result.getData();
                applyPrimaryTypes(data);
            }
        });
    }

    private void applyPrimaryTypes(List<ShopPrimaryTypeEntity.DataBean> list) {
        // With no categories both lists are cleared, the selection goes back to none, paging stops
        // and the empty layout is shown.
        if (list == null || list.isEmpty()) {
            primaryTypeAdapter.setNewInstance(new ArrayList<>());
            goodsListAdapter.setData(new ArrayList<>());
            selectedPrimaryTypeId = 0;
            primaryGoodsHasMore = false;
            updateSecondaryEmptyState();
            return;
        }
        // The list is copied before it is handed to the adapter, and the first category is
        // selected and loaded from page 1.
        primaryTypeAdapter.setNewInstance(new ArrayList<>(list));
        primaryTypeAdapter.setSelectedPosition(0);
        selectedPrimaryTypeId = list.get(0).getId();
        primaryGoodsPage = 1;
        primaryGoodsHasMore = true;
        getBinding().categoryGoodsRefresh.setEnableLoadMore(false);
        loadGoodsByPrimaryType(selectedPrimaryTypeId);
    }

    private void loadGoodsByPrimaryType(long primaryTypeId) {
        // A non-positive id skips the request and is handled exactly like an empty response.
        if (primaryTypeId <= 0) {
            handleEmptyGoodsPageLoad();
            return;
        }
        apiClient.loadShopGoodsList(String.valueOf(merchantId), null, null, null, primaryTypeId, primaryGoodsPage, PAGE_SIZE, getLatitudeOrNull(), getLongitudeOrNull())
                .observe(this, new Observer<ShopGoodsListEntity>() {
                    @Override
                    public void onChanged(ShopGoodsListEntity result) {
                        if (result != null && result.getRows() != null) {
                            applyGoodsPageData(result.getRows(), result.getTotal());
                        } else {
                            handleEmptyGoodsPageLoad();
                        }
                    }
                });
    }

    /**
     * Page 1 replaces and later pages append; load more is re-enabled here and no-more-data
     * follows the row count against the total, so 10 rows of 12 leaves it off and 12 of 12 turns
     * it on.
     */
    private void applyGoodsPageData(List<ShopGoodsListEntity.Row> rows, long total) {
        if (rows == null) rows = new ArrayList<>();
        if (primaryGoodsPage == 1) goodsListAdapter.setData(rows);
        else goodsListAdapter.addData(rows);
        primaryGoodsHasMore = goodsListAdapter.getData().size() < total;
        getBinding().categoryGoodsRefresh.setEnableLoadMore(true);
        if (!primaryGoodsHasMore){
            getBinding().categoryGoodsRefresh.setNoMoreData(true);
        } else {
            getBinding().categoryGoodsRefresh.setNoMoreData(false);
        }
        updateSecondaryEmptyState();
    }

    /**
     * On page 1 the right list is cleared; on a later page the page is stepped back and paging
     * stops.
     */
    private void handleEmptyGoodsPageLoad() {
        if (primaryGoodsPage == 1) goodsListAdapter.setData(new ArrayList<>());
        else {
            primaryGoodsPage = Math.max(1, primaryGoodsPage - 1);
            primaryGoodsHasMore = false;
            getBinding().categoryGoodsRefresh.setNoMoreData(true);
        }
        updateSecondaryEmptyState();
    }

    private void loadProductList() {
        // Same call as the all-goods tab except that the second argument is TRUE and the fourth is
        // null; paging uses productListPage under the same rules as loadGoods.
        apiClient.loadShopGoodsList(String.valueOf(merchantId), Boolean.TRUE, null, null, null, productListPage, PAGE_SIZE, getLatitudeOrNull(), getLongitudeOrNull()).observe(this, new Observer<ShopGoodsListEntity>() {
            @Override
            public void onChanged(ShopGoodsListEntity result) {
                if (result != null && result.getRows() != null) {
                    if (productListPage == 1) productListAdapter.setData(result.getRows());
                    else productListAdapter.addData(result.getRows());
                    productListHasMore = productListAdapter.getData().size() < result.getTotal();
                    updateProductListEmptyState();
                } else if (productListPage == 1) {
                    productListAdapter.setData(new ArrayList<>());
                    productListHasMore = false;
                    updateProductListEmptyState();
                } else {
                    productListPage = Math.max(1, productListPage - 1);
                }
            }
        });
    }


    /**
     * The empty layout and the refresh layout are shown one at a time; a null adapter counts as
     * empty.
     */
    private void updateGoodsEmptyState() {
        boolean empty = homeGoodsAdapter == null || homeGoodsAdapter.getData().isEmpty();
        getBinding().allGoodsEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().allGoodsRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void updateProductListEmptyState() {
        boolean empty = productListAdapter == null || productListAdapter.getData().isEmpty();
        getBinding().newGoodsEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().newGoodsRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void updateSecondaryEmptyState() {
        boolean empty = goodsListAdapter == null || goodsListAdapter.getData().isEmpty();
        getBinding().categoryEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        getBinding().categoryGoodsRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Ids arrive as strings; an empty or non-numeric id shows the same error toast and sends
     * nothing.
     */
    private void addToCart(ShopGoodsListEntity.Row goods) {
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
        // The goods detail is fetched first because the spec list and its stock come from it.
        apiClient.getGoodsDetailOnce(String.valueOf(goodsId)).observe(this, detail -> {
            onGoodsDetailLoaded(goodsId, detail);
        });
    }

    private void addGoodsToCart(long goodsId, long specId, int count) {
        apiClient.addToShoppingCart(goodsId, specId, count).observe(this, this::showAddCartResult);
    }

    private void onGoodsDetailLoaded(long goodsId, GoodsDetailEntity result) {
        if (result == null || result.getData() == null) {
            // Uses the server message when there is one, otherwise a generic failure text about
            // loading the spec.
            String errorMsg = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "获取商品规格失败";
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        GoodsDetailEntity.GoodsDetailData detail = result.getData();
        // Prefers the id from the detail when it is positive, falling back to the id parsed from
        // the list row.
        long realGoodsId = detail.getId() > 0 ? detail.getId() : goodsId;
        List<GoodsDetailEntity.GoodsSpecItem> specs = detail.getGoodsSpecList();
        // More than one spec needs the user to choose in the dialog, whose returned id wins when
        // positive. A single spec is added directly only if it has stock, and with no spec list
        // spec id 0 is sent; both direct paths add quantity 1.
        if (specs != null && specs.size() > 1) {
            GoodsSpecDialog.showAddToCartDialog(this, detail, (goodsId2, specId, cartCount, picked, spec) -> {
                addGoodsToCart(goodsId2 > 0 ? goodsId2 : realGoodsId, specId, cartCount);
            });
        } else {
            long specId = 0;
            if (specs != null && !specs.isEmpty()) {
                GoodsDetailEntity.GoodsSpecItem spec = specs.get(0);
                specId = spec.getId();
                if (spec.getGoodsSpecInventory() <= 0) {
                    Toast.makeText(this, "该商品默认规格库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            addGoodsToCart(realGoodsId, specId, 1);
        }
    }

    private void showAddCartResult(DataEntity result) {
        // A null response reports failure. Otherwise any non-empty server message is shown as-is,
        // whatever the result code; the default success text appears only when there is none.
        if (result == null) {
            Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "已加入购物车", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception while reading or converting the last latitude yields null, which the goods
     * requests then receive in place of the coordinate.
     */
    private Double getLatitudeOrNull() {
        try { return Double.valueOf(LocationHelper.getLastLatitude()); }
        catch (Exception e) { return null; }
    }

    private Double getLongitudeOrNull() {
        try { return Double.valueOf(LocationHelper.getLastLongitude()); }
        catch (Exception e) { return null; }
    }
}

/*
 * Loads one shop by the "shopId" extra and keeps a header, a sectioned list and a bottom bar in
 * step with it. initParam reads the id, initView wires views, listeners and the ShopDetailAdapter,
 * and initData calls loadData, whose answer goes to onShopLoaded to fill the banner, title,
 * collect state, list and bottom bar. loadData also serves as the refresh callback after a live
 * reservation is made or cancelled. Three things show the current section: the sticky TabLayout,
 * the adapter's selected tab and the scroll position; scrollToTab, onContentScrolled and
 * setStickyTab keep them matched, with syncingTabs stopping code-made tab selections from
 * scrolling again.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.entity.LiveRoomInfo;
import com.renvodex.mi.live.reservation.LiveReservationUi;
import com.renvodex.mi.live.reservation.LiveReservationViewModel;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import java.text.DecimalFormat;
import java.util.List;

import adapter.ShopDetailAdapter;
import app.navigation.SyvoRaRouter;
import app.ui.binding.SyvoRaShopDetailBinding;
import app.zenberex.SyvoRaViewModel;

/**
 * 本地生活（套餐）门店详情：头图、门店信息、直播预告、推荐套餐、服务设施与评价（ShopDetailAdapter），
 * 吸顶分区 Tab，收藏、分享、店内搜索，底部"立即抢购"。
 * Opened by SyvoRaRouter.startShopDetail(context, shopId, true) with the "shopId" extra.
 */
public class SyvoRaShopDetailActivity extends ActivityBase<SyvoRaShopDetailBinding> {

    public SyvoRaViewModel viewModel;
    public LiveReservationViewModel reservationViewModel;
    public ShopDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Null until the first successful load; share, buy and live preview do nothing or fall back
     * while it is null.
     */
    public SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo;
    public String shopId;
    /**
     * Collect state shown in the toolbar; reset from the server on each load and flipped locally
     * after each successful favoriteShop call.
     */
    public boolean collected;
    /**
     * Style last applied to the back icon and status bar, so they are only changed when the
     * collapse progress crosses the threshold.
     */
    public boolean toolbarDark;
    /** True while the sticky tabs are being set from code, so their listener does not scroll. */
    public boolean syncingTabs;

    @Override
    public SyvoRaShopDetailBinding initBinding() {
        return SyvoRaShopDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        reservationViewModel = new ViewModelProvider(this).get(LiveReservationViewModel.class);
        SyvoRaShopDetailBinding b = getBinding();

        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Sizes the placeholder to the status bar so that, in immersive mode, the toolbar sits
        // below the status bar instead of under it.
        b.vStatusBarPlaceholder.getLayoutParams().height = statusBarHeight;
        b.vStatusBarPlaceholder.requestLayout();

        b.ivBack.setOnClickListener(v -> finish());
        // The cast fixes which listener type the method reference implements.
        b.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffset);
        b.tvSearchPill.setOnClickListener(v -> {
            // Store search needs login; when the check returns false nothing is opened.
            if (!LoginUtils.checkLoginOrRedirect(this)) return;
            Intent intent = new Intent(this, SyvoRaShopSearchActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        });
        b.llCollect.setOnClickListener(v -> toggleCollect());
        b.ivShare.setOnClickListener(v -> shareShop());
        b.tvBuyNow.setOnClickListener(v -> buyCheapest());

        // A tapped set meal goes through openGoods and its login check.
        adapter = new ShopDetailAdapter(goods -> openGoods(goods.getId()));
        adapter.setCollectClickListener(this::toggleCollect);
        adapter.setEvaluateClickListener(this::openEvaluations);
        adapter.setLivePreviewClickListener(this::onLivePreviewClick);
        // The list's own tab row scrolls directly, whereas the sticky tabs first go through
        // adapter.selectTab.
        adapter.setTabListener(this::scrollToTab);
        layoutManager = new LinearLayoutManager(this);
        b.rvContent.setLayoutManager(layoutManager);
        b.rvContent.setAdapter(adapter);
        b.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                onContentScrolled();
            }
        });

        // Each tab's position is the tab index handed to the adapter and to scrollToTab, so this
        // order must match the adapter's section order.
        b.stickySectionTabs.addTab(b.stickySectionTabs.newTab().setText("推荐"));
        b.stickySectionTabs.addTab(b.stickySectionTabs.newTab().setText("服务设施"));
        b.stickySectionTabs.addTab(b.stickySectionTabs.newTab().setText("评价"));
        b.stickySectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skipped while setStickyTab selects from code, so following the scroll does not
                // make the adapter jump.
                if (!syncingTabs) adapter.selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab already selected scrolls back to its section.
                if (!syncingTabs) scrollToTab(tab.getPosition());
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public final void loadData() {
        viewModel.fetchShopHomeInfo(shopId, LocationHelper.getLastLatitude(), LocationHelper.getLastLongitude())
                .observe(this, this::onShopLoaded);
    }

    public final void onShopLoaded(SyvoRaShopInfoEntity entity) {
        // A null entity or null data leaves the page and shopInfo as they were.
        if (entity == null || entity.getData() == null) return;
        shopInfo = entity.getData();
        SyvoRaShopDetailBinding b = getBinding();
        // With no background image URL nothing is loaded, and the banner keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(shopInfo.getShopBackgroundImage())) {
            Glide.with(this).load(shopInfo.getShopBackgroundImage())
                    .placeholder(R.drawable.ic_local_life_header_bg)
                    .error(R.drawable.ic_local_life_header_bg)
                    .centerCrop()
                    .into(b.ivBanner);
        }
        b.tvToolbarTitle.setText(shopInfo.getShopName());
        collected = shopInfo.isCollected();
        updateCollectView();
        adapter.setShopInfo(shopInfo);
        adapter.setRecommendGoods(shopInfo.getShopGoodsList());
        // Uses the same goods list the adapter shows, so the bottom price is one of the listed set
        // meals.
        updateBottomBar(shopInfo.getShopGoodsList());
    }

    /** Bottom bar: the lowest set-meal price, "立即抢购" opens that set meal. */
    public final void updateBottomBar(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods) {
        SyvoRaShopInfoEntity.ShopGoodsItem cheapest = findCheapest(goods);
        SyvoRaShopDetailBinding b = getBinding();
        if (cheapest == null) {
            b.llCartBar.setVisibility(View.GONE);
            return;
        }
        b.llCartBar.setVisibility(View.VISIBLE);
        // "0.##" drops needless decimals: a price of 40.0 shows as "¥40起" and 39.9 as "¥39.9起".
        b.tvBottomPrice.setText("¥" + new DecimalFormat("0.##").format(cheapest.getGoodsPrice()) + "起");
    }

    /**
     * Linear scan that skips null items. The strict "<" keeps the first of equal prices, e.g. 59,
     * 39, 39 returns the first 39. A null list, an empty list or an all-null list returns null.
     */
    public static SyvoRaShopInfoEntity.ShopGoodsItem findCheapest(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods) {
        SyvoRaShopInfoEntity.ShopGoodsItem cheapest = null;
        if (goods == null) return null;
        for (SyvoRaShopInfoEntity.ShopGoodsItem item : goods) {
            if (item == null) continue;
            if (cheapest == null || item.getGoodsPrice() < cheapest.getGoodsPrice()) {
                cheapest = item;
            }
        }
        return cheapest;
    }

    public final void buyCheapest() {
        // Recomputed from shopInfo rather than stored, so it picks the same item whose price the
        // bottom bar shows.
        SyvoRaShopInfoEntity.ShopGoodsItem cheapest = findCheapest(shopInfo != null ? shopInfo.getShopGoodsList() : null);
        if (cheapest != null) openGoods(cheapest.getId());
    }

    public final void openGoods(String goodsId) {
        if (!LoginUtils.checkLoginOrRedirect(this)) return;
        SyvoRaRouter.startGoodsDetail(this, goodsId, true, false, shopId, 1);
    }

    public final void openEvaluations() {
        Intent intent = new Intent(this, SyvoRaShopEvaluationListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("isSetMealShop", true);
        startActivity(intent);
    }

    /**
     * A running live room opens directly without a login check. Otherwise login is needed, and the
     * reservation is cancelled or made depending on its current state. loadData runs afterwards so
     * the new reservation state is reloaded.
     */
    public final void onLivePreviewClick() {
        if (shopInfo == null) return;
        LiveRoomInfo livingRoom = shopInfo.getLiveRoomInfo();
        if (livingRoom != null) {
            LiveReservationUi.openRoom(this, livingRoom);
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(this)) return;
        long reservationId = shopInfo.getReservationId();
        if (shopInfo.isReservationSubscribed()) {
            LiveReservationUi.confirmCancel(this, this, reservationViewModel, reservationId, this::loadData);
        } else {
            LiveReservationUi.subscribe(this, this, reservationViewModel, reservationId, this::loadData);
        }
    }

    /** Scrolls the list so that the tab's section sits right under the toolbar. */
    public final void scrollToTab(int tabIndex) {
        int position = adapter.getTabPosition(tabIndex);
        // Only the recommend tab at position 0 leaves the header expanded. Any other tab, or a
        // recommend section further down, collapses it so the section is not hidden under the
        // header.
        if (tabIndex != ShopDetailAdapter.TAB_RECOMMEND || position > 0) {
            getBinding().appBarLayout.setExpanded(false, true);
        }
        // The offset is the height of toolbar, status bar placeholder and sticky tabs together, so
        // the section top lands just below them.
        int offset = getBinding().toolbar.getHeight() + getBinding().vStatusBarPlaceholder.getHeight()
                + getBinding().stickySectionTabs.getHeight();
        layoutManager.scrollToPositionWithOffset(position, offset);
        setStickyTab(tabIndex);
    }

    /** Shows the sticky tabs once the in-list tab row has scrolled away, and follows the section. */
    public final void onContentScrolled() {
        // NO_POSITION happens while the list has no laid-out items; nothing is changed then.
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return;
        // The sticky tabs show once the first visible item is at or past the goods title position,
        // i.e. once the in-list tab row has scrolled away.
        boolean sticky = first >= adapter.getGoodsTitlePosition();
        getBinding().stickySectionTabs.setVisibility(sticky ? View.VISIBLE : View.GONE);
        int tab = adapter.getTabForPosition(first);
        // The adapter is only told when the section under the top actually changes.
        if (tab != adapter.getSelectedTab()) {
            adapter.setSelectedTab(tab);
        }
        setStickyTab(tab);
    }

    private void setStickyTab(int tabIndex) {
        TabLayout tabs = getBinding().stickySectionTabs;
        // Returning early avoids selecting a tab that is already selected.
        if (tabs.getSelectedTabPosition() == tabIndex) return;
        TabLayout.Tab tab = tabs.getTabAt(tabIndex);
        if (tab == null) return;
        // The flag is only raised for the duration of select(), so it only blocks the listener
        // calls that this selection makes.
        syncingTabs = true;
        tab.select();
        syncingTabs = false;
    }

    /** The toolbar turns white with a title as the header collapses. */
    public final void onAppBarOffset(AppBarLayout appBar, int verticalOffset) {
        int range = appBar.getTotalScrollRange();
        // Example: a range of 600 and an offset of -300 give progress 0.5 and alpha 128. A range
        // of 0 gives 0, which avoids dividing by zero.
        float progress = range > 0 ? (float) Math.abs(verticalOffset) / range : 0f;
        int alpha = Math.round(255f * progress);
        SyvoRaShopDetailBinding b = getBinding();
        b.toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        b.vStatusBarPlaceholder.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        b.tvToolbarTitle.setAlpha(progress);
        // Above 0.55 the background is mostly white, so a black back icon and a dark status bar
        // font are used; e.g. 0.5 stays white, 0.6 turns dark.
        boolean dark = progress >= 0.55f;
        if (dark != toolbarDark) {
            toolbarDark = dark;
            b.ivBack.setImageResource(dark ? R.drawable.btn_left_return_black : R.drawable.btn_left_return_white);
            // The base class's bar may be null, in which case only the icon changes.
            if (mImmersionBar != null) {
                mImmersionBar.statusBarDarkFont(dark).init();
            }
        }
    }

    public final void toggleCollect() {
        if (!LoginUtils.checkLoginOrRedirect(this)) return;
        viewModel.favoriteShop(shopId).observe(this, this::onCollectResult);
    }

    public final void onCollectResult(DataEntity entity) {
        // Only codes 200 and 0 count as success; a null entity or any other code shows a failure
        // toast and keeps the current state.
        if (entity == null || (entity.getCode() != 200 && entity.getCode() != 0)) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new state comes from flipping the local flag, not from the response body.
        collected = !collected;
        if (shopInfo != null) {
            shopInfo.setCollected(collected);
            // Item 0 is re-bound after shopInfo changes so that it is drawn from the new collect
            // state.
            adapter.notifyItemChanged(0);
        }
        updateCollectView();
        Toast.makeText(this, collected ? "收藏成功" : "取消收藏", Toast.LENGTH_SHORT).show();
    }

    public final void updateCollectView() {
        SyvoRaShopDetailBinding b = getBinding();
        b.ivCollectIcon.setImageResource(collected ? R.drawable.ic_collected : R.drawable.ic_details_collect);
        b.tvCollectText.setText(collected ? "已收藏" : "收藏");
    }

    public final void shareShop() {
        if (shopInfo == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String address = shopInfo.getShopDetailedAddress();
        // Shares the name alone, or the name and address joined by a space when an address is
        // present.
        send.putExtra(Intent.EXTRA_TEXT, shopInfo.getShopName() + (TextUtils.isEmpty(address) ? "" : " " + address));
        startActivity(Intent.createChooser(send, "分享"));
    }
}

/*
 * Presale zone screen that shows a refreshable, paged list of presale goods under header cards.
 * Each refresh starts a RoundTracker round expecting two results: loadTopGoods fetches up to three
 * top cards, and loadGoods fetches page 1 of the list. Each callback drops its result if its round
 * is no longer current. Both refresh callbacks call countDown, and the refresh indicator closes
 * only when countDown reports true. Scrolling near the end loads later pages under the current
 * round, gated by isLoading and hasMoreData.
 */
package com.renvodex.mi.mall.promotion.presale.view;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsEntity;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsListEntity;

import app.ui.binding.PresaleBinding;

import androidx.annotation.NonNull;

import app.presale.PresaleGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

import app.wechat.WeChatShareHelper;

import section.GoodsSection.GoodsSectionItem;

/**
 * 预售专区页面
 * 核心功能：
 * 1. 双接口加载：分页商品列表与顶部卡片数据
 * 2. 防重复加载机制：加载中不再发起新请求，过期轮次的响应被忽略
 * 3. 下拉刷新：用户可以主动刷新数据
 * 4. 无缝滚动加载：滚动到底部自动加载更多数据
 */
@Route(path = "/extra/presale")
public class PresaleActivity extends ActivityBase<PresaleBinding> {

    public UserViewModel userViewModel;
    public PresaleGoodsAdapter presaleGoodsAdapter;
    /**
     * Accumulated rows: page 1 replaces them and later pages append; their count against the
     * server total decides hasMoreData.
     */
    public List<PresaleGoodsEntity> goodsList = new ArrayList<>();
    public static final int PAGE_SIZE = 10; // 预售专区分页大小
    /**
     * Last page loaded successfully; the scroll listener derives the next page number from it.
     */
    public int currentPage = 1;
    public boolean isLoading = false;
    public boolean hasMoreData = true;

    // 记录下一次应该请求的页码
    public int nextPageNum = 1;

    // 轮次状态管理：使用 RoundTracker 维护“最新轮次 + 剩余异步计数”。
    public final RoundTracker stateManager = new RoundTracker();

    @Override
    public PresaleBinding initBinding() {
        return PresaleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // 初始化ViewModel
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 初始化适配器
        presaleGoodsAdapter = new PresaleGoodsAdapter(this);

        // 设置顶部导航按钮监听器
        presaleGoodsAdapter.setHeaderListeners(
            // 返回按钮
            v -> finish(),
            // 分享按钮
            v -> {
                WeChatShareHelper.shareWhenReady(
                    this,
                    "presell",
                    null,
                    "预售专区",
                    "提前锁定好价，快来看看！",
                    null
                );
            },
            // 规则按钮
            v -> {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("extra_rule_url", ApiUrls.activityRule3);
                intent.putExtra("extra_title", "预售规则");
                startActivity(intent);
            }
        );
        
        // 设置顶部卡片点击监听器
        presaleGoodsAdapter.setCardListener(goodsId -> {
            // 跳转到预售商品详情页
            Intent intent = new Intent(this, PresaleDetailActivity.class);
            // Card ids are built with String.valueOf(getId()) in loadTopGoods, so parsing them
            // back yields the original long.
            intent.putExtra("id", Long.parseLong(goodsId));
            startActivity(intent);
        });
        
        // 添加头部视图
        presaleGoodsAdapter.addHeader();

        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        getBinding().rvPresaleList.setLayoutManager(layoutManager);
        getBinding().rvPresaleList.setItemAnimator(null); // 禁用条目动画
        // 增大ViewHolder缓存
        getBinding().rvPresaleList.setItemViewCacheSize(6);
        getBinding().rvPresaleList.setAdapter(presaleGoodsAdapter);
        getBinding().rvPresaleList.setHasFixedSize(false);

        // 设置下拉刷新
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        // 设置RecyclerView滚动监听器，实现无缝滚动加载
        getBinding().rvPresaleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // 检查是否滚动到底部，开始加载更多
                if (dy > 0 && !isLoading && hasMoreData) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // 当滚动到倒数第3个item时开始加载
                    if (lastVisibleItemPosition >= totalItemCount - 3) {
                        nextPageNum = currentPage + 1;
                        // Tagged with the current round, so a pull-to-refresh started meanwhile
                        // makes this response stale and it is ignored.
                        loadGoods(stateManager.getRound(), false); // 不是下拉刷新，走加载逻辑
                    }
                }
            }
        });
    }

    /**
     * 刷新数据 - 首次加载及下拉刷新时调用
     * 同时请求顶部卡片数据和第一页商品列表
     */
    private void refreshData() {

        // 重置状态
        currentPage = 1;
        nextPageNum = 1;
        hasMoreData = true;
        // Clearing isLoading lets the new page-1 request pass the loadGoods guard even if an older
        // load-more is pending; that older response then fails the round check.
        isLoading = false;

        // 生成下拉会话轮次（同时需要等待顶部卡片与首屏列表两个异步）
        int round = stateManager.startRound(2);

        // 1. 加载顶部卡片数据（用于更新顶部展示区域）
        loadTopGoods(round);

        // 2. 加载第一页商品列表数据（用于更新RecyclerView）
        loadGoods(round, true);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 加载商品数据的方法
     * @param sessionId 轮次ID，用于丢弃过期轮次的响应
     * @param isRefresh 是否是下拉刷新，true表示下拉刷新，false表示加载更多
     */
    private void loadGoods(int sessionId, boolean isRefresh) {
        if (isLoading) {
            return;
        }

        isLoading = true;

        // 页码计算：首屏/刷新统一为第1页
        final int pageNum;
        if (isRefresh) {
            nextPageNum = 1;
            pageNum = 1;
        } else {
            // 加载更多：使用 nextPageNum
            pageNum = nextPageNum;
        }

        // Passes null where loadTopGoods passes true, keeping the list request separate from the
        // card request.
        userViewModel.loadPresaleGoodsPage(null, pageNum, PAGE_SIZE).observe(this, entity -> {
            // 轮次过期直接忽略，避免旧响应覆盖新数据。
            if (!stateManager.isCurrentRound(sessionId)) {
                // Returns before touching isLoading, which the newer round's request now controls.
                return;
            }

            isLoading = false;

            if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null) {
                // 成功获取数据
                if (pageNum == 1) {
                    // 下拉刷新或首次加载，清空旧数据
                    goodsList.clear();
                }

                // 添加新数据
                goodsList.addAll(entity.getRows());

                // 检查是否还有更多数据：用API返回的总数和当前累计加载数来判断
                hasMoreData = goodsList.size() < entity.getTotal();

                // 第一页整体设置，后续页追加
                if (pageNum == 1) {
                    presaleGoodsAdapter.setData(goodsList);
                } else {
                    presaleGoodsAdapter.addData(entity.getRows());
                }

                // 成功后更新当前页码（与请求页码一致）
                currentPage = pageNum;
            } else {
                // 获取数据失败或无数据
                if (pageNum == 1) {
                    // 下拉刷新时，清空列表
                    goodsList.clear();
                    presaleGoodsAdapter.setData(goodsList);
                }
                // Any failure ends paging until the next refresh resets hasMoreData.
                hasMoreData = false;
            }

            // 下拉整轮结束时停止刷新
            if (isRefresh) {
                // Only refresh requests count down, since load-more requests are not among the
                // round's two expected results.
                finishRefreshing(sessionId);
            }
        });
    }

    /**
     * 轮次完成检查
     * - 当当前轮次的所有异步结果都已处理后，收起下拉刷新
     */
    private void finishRefreshing(int sessionId) {
        if (stateManager.countDown(sessionId)) {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    /**
     * 加载顶部卡片数据的方法
     * 核心逻辑：独立调用loadPresaleGoodsPage接口，用于更新顶部卡片数据
     * @param sessionId 刷新会话ID，保证轮次一致
     */
    private void loadTopGoods(int sessionId) {
        // 使用loadPresaleGoodsPage接口获取顶部卡片所需数据
        userViewModel.loadPresaleGoodsPage(true, 1, 3).observe(this, entity -> {
            if (!stateManager.isCurrentRound(sessionId)) {
                return;
            }

            // An empty row list is treated like a failure and clears the cards.
            if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null && !entity.getRows().isEmpty()) {
                // 获取到数据，更新顶部卡片数据
                List<GoodsSectionItem> topCards = new ArrayList<>();
                for (PresaleGoodsEntity goods : entity.getRows()) {
                    topCards.add(new GoodsSectionItem(
                        String.valueOf(goods.getId()),
                        goods.getGoodsPic(),
                        goods.getGoodsPrice()
                    ));
                }
                presaleGoodsAdapter.setTopCards(topCards);
            } else {
                // 获取失败或无数据，设置空列表
                presaleGoodsAdapter.setTopCards(new ArrayList<>());
            }

            // 整轮结束时再收起
            finishRefreshing(sessionId);
        });
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }
}

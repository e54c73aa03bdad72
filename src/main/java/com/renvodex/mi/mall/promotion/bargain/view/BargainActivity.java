/*
 * Shows the bargain goods list with pull-to-refresh and page-by-page loading as the user scrolls.
 * reload() resets paging and starts a new round on pageHelper, and loadGoods() asks UserViewModel
 * for one page. onGoodsLoaded() merges the result into goodsList and the adapter, ignoring replies
 * from an older round. The loading flag, page and requestPage are shared by these methods and the
 * scroll listener, and a draggable floating button opens the user's own bargain list on tap.
 */
package com.renvodex.mi.mall.promotion.bargain.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsEntity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsListEntity;

import androidx.annotation.NonNull;

import app.ui.binding.BargainActivityBinding;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;
import app.bargain.BargainGoodsAdapter;
import app.wechat.WeChatShareHelper;

@Route(path = "/extra/bargain")
public class BargainActivity extends ActivityBase<BargainActivityBinding> {

    public UserViewModel viewModel;

    public BargainGoodsAdapter adapter;
    public List<BargainGoodsEntity> goodsList = new ArrayList<>();

    /**
     * page is the last page loaded successfully. requestPage is the page being fetched, and it
     * only becomes page once its reply succeeds.
     */
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;
    public int requestPage = 1;
    public static final int PAGE_SIZE = 10;

    /**
     * Tags each load with a round, so replies to requests started before the latest reload can be
     * recognised and dropped.
     */
    public final RoundTracker pageHelper = new RoundTracker();

    @Override
    public BargainActivityBinding initBinding() {
        return BargainActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    public final void adjustTopMargin(RelativeLayout title) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        // This only raises the margin to at least the status bar height, so running it after
        // applyStatusBarMargin never undoes a larger value.
        lp.topMargin = Math.max(getStatusBarHeight(), lp.topMargin);
        title.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        reload();
    }

    @Override
    public void initView() {
        RelativeLayout rlTitleBar = findViewById(R.id.rlTitleBar);
        if (rlTitleBar != null) {
            applyStatusBarMargin(rlTitleBar);
            rlTitleBar.post(() -> adjustTopMargin(rlTitleBar));
        }
        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().ivShare.setOnClickListener(v -> share());
        //我的砍价Fab按钮
        getBinding().tvMyBargainFab.setOnClickListener(v -> startActivity(new Intent(this, MyBargainListActivity.class)));
        setupDraggableButton();
        getBinding().ivRules.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("extra_rule_url", ApiUrls.activityRule4);
            intent.putExtra("extra_title", "砍价规则");
            startActivity(intent);
        });
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        adapter = new BargainGoodsAdapter();
        getBinding().rvBargainList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvBargainList.setItemAnimator(null);
        getBinding().rvBargainList.setItemViewCacheSize(6);
        getBinding().rvBargainList.setAdapter(adapter);

        getBinding().srlRefresh.setOnRefreshListener(refreshLayout -> reload());

        getBinding().rvBargainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }

                int total = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                // Prefetches when one of the last two items is visible: with 10 rows, position 8
                // coming into view triggers page+1. The loading and hasMore checks stop duplicate
                // or pointless requests.
                if (!loading && hasMore && lastVisible >= total - 2) {
                    requestPage = page + 1;
                    // Reuses the current round rather than starting a new one, so the reply is
                    // kept unless a reload happens in the meantime.
                    loadGoods(pageHelper.getRound(), false);
                }
            }
        });
    }


    public final void reload() {
        page = 1;
        requestPage = 1;
        hasMore = true;
        // Clearing loading lets a refresh go out even while a page load is in flight. The stale
        // reply is then dropped because the round has changed.
        loading = false;
        int round = pageHelper.startRound(1);
        loadGoods(round, true);
    }

    public final void loadGoods(int round, boolean isRefresh) {
        // A call made while a request is pending is ignored, so repeated scroll events send only
        // one request.
        if (loading) {
            return;
        }
        loading = true;
        if (isRefresh) {
            requestPage = 1;
        }
        // Captured so the reply is matched to the page it asked for, even if requestPage changes
        // before the reply arrives.
        final int reqPage = requestPage;
        viewModel.fetchBargainGoods(null, reqPage, PAGE_SIZE)
                .observe(this, entity -> onGoodsLoaded(round, reqPage, isRefresh, entity));
    }

    public final void onGoodsLoaded(int round, int reqPage, boolean isCurrentRefresh, BargainGoodsListEntity entity) {
        // Replies from a round replaced by reload() are discarded without touching loading or the
        // list.
        if (!pageHelper.isCurrentRound(round)) {
            return;
        }
        loading = false;

        // Codes 200 and 0 both count as success. Any other code, a null entity or null rows takes
        // the failure branch.
        if (entity != null && (entity.getCode() == 200 || entity.getCode() == 0) && entity.getRows() != null) {
            if (reqPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(entity.getRows());
            // Worked example: with a total of 23, the first two pages give 10 and then 20 rows
            // with more left. The third page's 3 rows make 23, so hasMore turns false.
            hasMore = goodsList.size() < entity.getTotal();
            if (reqPage == 1) {
                adapter.setList(goodsList);
            } else {
                adapter.addData(entity.getRows());
            }
            // page advances only here. A failure leaves page as it is and sets hasMore to false,
            // so scrolling stops asking for pages until the next reload.
            page = reqPage;
        } else {
            if (reqPage == 1) {
                goodsList.clear();
                adapter.setList(goodsList);
            }
            hasMore = false;
        }

        // Only refresh loads end the pull-to-refresh spinner, and only when pageHelper.countDown
        // accepts this round.
        if (isCurrentRefresh && pageHelper.countDown(round)) {
            getBinding().srlRefresh.finishRefresh();
        }
    }

    public final void share() {
        WeChatShareHelper.shareWhenReady(this, "bargain", null, "砍价专区", "我正在低价抢这个宝贝，快来看看砍价专区", null);
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initData, which has already loaded the list. Later resumes,
        // such as returning from another screen, reload so the list reflects changes.
        if (firstResume) {
            firstResume = false;
            return;
        }
        reload();
    }

    public final void setupDraggableButton() {
        final android.view.View fab = getBinding().tvMyBargainFab;
        // Movement shorter than the system touch slop still counts as a tap, so small finger
        // jitter does not start a drag.
        final int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        fab.setOnTouchListener(new android.view.View.OnTouchListener() {
            float downX, downY, startX, startY;
            boolean dragging;

            @Override
            public boolean onTouch(android.view.View v, MotionEvent e) {
                android.view.ViewGroup parent = (v.getParent() instanceof android.view.ViewGroup)
                        ? (android.view.ViewGroup) v.getParent() : null;
                if (parent == null) return false;
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().cancel();
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX;
                        float dy = e.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) < slop) {
                            return true;
                        }
                        dragging = true;
                        float maxX = Math.max(0, parent.getWidth() - v.getWidth());
                        float maxY = Math.max(0, parent.getHeight() - v.getHeight());
                        // Clamps the button inside the parent: with a parent width of 1080 and a
                        // button width of 200, maxX is 880. A startX of 850 dragged by 100
                        // therefore stops at 880 instead of 950.
                        float nx = Math.min(Math.max(0, startX + dx), maxX);
                        float ny = Math.min(Math.max(0, startY + dy), maxY);
                        v.setX(nx);
                        v.setY(ny);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            // Snap to the nearer horizontal edge
                            float maxXSnap = Math.max(0, parent.getWidth() - v.getWidth());
                            // Compares the button's centre with the parent's centre: a centre at
                            // 300 in a 1080-wide parent is left of 540, so the button snaps to 0.
                            float targetX = (v.getX() + v.getWidth() / 2f) < (parent.getWidth() / 2f) ? 0 : maxXSnap;
                            v.animate().x(targetX).setDuration(180).start();
                        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                            // A release without a drag is passed on as a click and reaches the
                            // listener that opens MyBargainListActivity. A cancel without a drag
                            // does nothing.
                            v.performClick();
                        }
                        return true;
                }
                return true;
            }
        });
    }
}

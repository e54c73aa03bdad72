/*
 * Lists group-buy goods in a three-column grid under a header with back, share and rule buttons,
 * and opens the group-buy detail screen for a tapped item. initData asks for page 1, and a scroll
 * listener asks for the next page as the end nears. handleGoodsResult merges each response into
 * goods, the adapter, page and hasMore. The loading and hasMore flags, shared by loadPage, the
 * listener and handleGoodsResult, stop requests from overlapping or running past the last page.
 * loadPage relies on viewModel and adapter being set in initView.
 */
package com.renvodex.mi.mall.promotion.groupbuy.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsListEntity;

import app.ui.binding.ActivityGroupBuyInviteListBinding;

import androidx.annotation.NonNull;

import groupbuy.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

import app.wechat.WeChatShareHelper;

/**
 * 拼团邀请 - 商品列表
 * 点击商品跳转拼团详情页
 */
public class GroupBuyInviteListActivity extends ActivityBase<ActivityGroupBuyInviteListBinding> {

    public UserViewModel viewModel;
    public RecommendAdapter adapter;
    /**
     * Rows loaded so far: page 1 replaces them, later pages append, and hasMore compares their
     * count with the server total.
     */
    public final List<GroupBuyGoodsEntity> goods = new ArrayList<>();
    public static final int pageSize = 15;
    /**
     * Last page that loaded successfully; the scroll listener requests page + 1, and failures
     * leave it unchanged.
     */
    public int page = 1;
    /**
     * True from loadPage until handleGoodsResult runs, so only one request is in flight at a time.
     */
    public boolean loading;
    public boolean hasMore = true;

    public final View createHeaderView() {
        // Inflated with the list as layout parent but not attached (false), since the adapter adds
        // it as a header.
        View header = getLayoutInflater().inflate(R.layout.header_group_buy_invite_list,
                getBinding().list, false);
        header.findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        header.findViewById(R.id.ivShare).setOnClickListener(this::onShareClick);
        header.findViewById(R.id.ivRule).setOnClickListener(this::onRuleClick);
        return header;
    }

    @Override
    public ActivityGroupBuyInviteListBinding initBinding() {
        return ActivityGroupBuyInviteListBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    public final void onBackClick(View v) {
        finish();
    }

    public final void onShareClick(View v) {
        WeChatShareHelper.shareWhenReady(this, "book", null, "邀请拼团", "超低价一起买，快来参与拼团！", null);
    }

    public final void onRuleClick(View v) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule0);
        intent.putExtra("extra_title", "拼团规则");
        startActivity(intent);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        adapter = new RecommendAdapter();
        adapter.setListener(this::onGoodsClick);
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(R.layout.view_group_buy_list_empty);

        // Three goods per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        getBinding().list.setLayoutManager(layoutManager);
        getBinding().list.setItemAnimator(null);
        getBinding().list.setAdapter(adapter);

        getBinding().list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging, and never while a request is pending
                // or after the last page.
                if (dy > 0 && !loading && hasMore) {
                    int last = layoutManager.findLastVisibleItemPosition();
                    // Fires within four items of the end: with 31 adapter items, a last visible
                    // position of 27 or more loads the next page.
                    if (last >= adapter.getItemCount() - 4) {
                        loadPage(page + 1);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    public final void loadPage(int requestPage) {
        // Page 1 is still allowed when hasMore is false, so a first load always runs; later pages
        // stop once the end is reached.
        if (loading || (!hasMore && requestPage > 1)) return;
        loading = true;
        // requestPage is captured so the result handler knows whether to replace or append.
        viewModel.getGroupBuyGoodsPage(null, true, requestPage, pageSize).observe(this,
                entity -> handleGoodsResult(requestPage, entity));
    }

    public final void handleGoodsResult(int requestPage, GroupBuyGoodsListEntity entity) {
        loading = false;
        // Codes 0 and 200 both count as success, but only with a non-null rows list.
        boolean success = entity != null && (entity.getCode() == 0 || entity.getCode() == 200)
                && entity.getRows() != null;
        if (success) {
            if (requestPage == 1) goods.clear();
            goods.addAll(entity.getRows());
            // With total 40 and 15 rows per page, counts go 15, 30, 40, and hasMore turns false
            // after the third page.
            hasMore = goods.size() < entity.getTotal();
            page = requestPage;
            if (requestPage == 1) {
                adapter.setData(goods);
            } else {
                adapter.addData(entity.getRows());
            }
        } else {
            // A failed first load shows the empty view; any failure sets hasMore false, so
            // scrolling stops requesting pages.
            if (requestPage == 1) adapter.setData(new ArrayList<>());
            hasMore = false;
        }
    }

    public final void onGoodsClick(GroupBuyGoodsEntity entity) {
        Intent intent = new Intent(this, GroupBuyDetailActivity.class);
        // The detail screen reads the goods id from the "id" extra.
        intent.putExtra("id", entity.getId());
        startActivity(intent);
    }
}

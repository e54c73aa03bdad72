/*
 * Hosts a three-tab live page (follow, live, community) whose list shows rooms from UserViewModel.
 * initView finds the views, wires the tabs, the list and pull-to-refresh, then observes the view
 * model's room-list LiveData. Each emission is rendered by renderLiveList. Tab switches and
 * pull-to-refresh both go through requestLiveList, which does nothing until observeLiveList has
 * stored the LiveData. currentTab only drives styling here, since requests take no tab argument.
 */
package com.renvodex.mi.live.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.adapter.LiveListAdapter;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.binding.LiveBinding;

import java.util.ArrayList;

/**
 * 直播页面
 * 顶部导航栏：关注、直播、社区（默认选中直播）
 * 右侧搜索按钮（预留）
 * 直播列表：下拉刷新
 */
@Route(path = "/extra/live")
public class LiveActivity extends ActivityBase<LiveBinding> {

    // 选中态字体，复用同一个对象
    private final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Tab ids compared against currentTab; TAB_LIVE is the starting tab.
     */
    private static final int TAB_FOLLOW = 0;
    private static final int TAB_LIVE = 1;
    private static final int TAB_COMMUNITY = 2;

    // 当前选中的 tab
    private int currentTab = TAB_LIVE;

    // 顶部导航栏文字
    private TextView tvTabFollow, tvTabLive, tvTabCommunity;

    // 下拉刷新容器
    private SmartRefreshLayout swipeRefreshLayout;

    // 直播列表
    private RecyclerView rvLiveList;

    // 直播列表适配器
    private LiveListAdapter liveAdapter;

    // 直播列表 LiveData
    private LiveData<ResultListLiveNewEntity> liveRoomListLiveData;
    /**
     * Created in initView, so every method that reads it must run after initView.
     */
    private UserViewModel userViewModel;

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public LiveBinding initBinding() {
        return LiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 返回按钮
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        // 搜索按钮（预留）
        findViewById(R.id.ivSearch).setOnClickListener(v -> {
        });

        // 初始化 Tab
        tvTabFollow = findViewById(R.id.tvTabFollow);
        tvTabLive = findViewById(R.id.tvTabLive);
        tvTabCommunity = findViewById(R.id.tvTabCommunity);

        // 下拉刷新和列表
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        rvLiveList = findViewById(R.id.rvLiveList);

        // 初始化 Tab 点击事件
        setupTabs();

        // 初始化列表
        setupRecyclerView();

        // 初始化下拉刷新
        setupSwipeRefresh();

        // Runs last; until it assigns liveRoomListLiveData, requestLiveList ignores tab switches
        // and refreshes.
        observeLiveList();
    }

    @Override
    public void initData() {
    }

    /**
     * 初始化三个 Tab 的点击事件和样式
     */
    private void setupTabs() {
        tvTabFollow.setOnClickListener(v -> switchTab(TAB_FOLLOW));
        tvTabLive.setOnClickListener(v -> switchTab(TAB_LIVE));
        tvTabCommunity.setOnClickListener(v -> switchTab(TAB_COMMUNITY));
        applyTabStyles();
    }

    /**
     * Tab 切换逻辑
     * 1. 切换选中/未选中的文字样式（颜色、大小、字重）
     * 2. 切换时重新请求数据
     */
    private void switchTab(int tab) {
        if (currentTab == tab) {
            return; // 已经在当前 Tab，不重复请求
        }

        currentTab = tab;

        // 更新所有 Tab 的选中/未选中样式
        applyTabStyles();

        // 切换 Tab 时刷新列表数据
        requestLiveList();
    }

    /**
     * 更新所有 Tab 的样式
     * 选中态：主色、17sp、medium
     * 未选中：color_333333、15sp、normal
     */
    private void applyTabStyles() {
        applyTabStyle(tvTabFollow, currentTab == TAB_FOLLOW);
        applyTabStyle(tvTabLive, currentTab == TAB_LIVE);
        applyTabStyle(tvTabCommunity, currentTab == TAB_COMMUNITY);
    }

    /**
     * 设置单个 Tab 的样式
     *
     * @param tab      目标 TextView
     * @param selected 是否选中
     */
    private void applyTabStyle(TextView tab, boolean selected) {
        // Passing Typeface.NORMAL as the style keeps mediumTypeface's own weight instead of asking
        // for a bold or italic variant.
        tab.setTextColor(getResources().getColor(selected ? R.color.main_color : R.color.color_333333));
        tab.setTextSize(selected ? 17 : 15);
        tab.setTypeface(selected ? mediumTypeface : Typeface.DEFAULT, Typeface.NORMAL);
    }

    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        liveAdapter = new LiveListAdapter();
        rvLiveList.setLayoutManager(new LinearLayoutManager(this));
        rvLiveList.setAdapter(liveAdapter);

        // 条目点击事件
        liveAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveNewEntity entity, int position) {
            }

            @Override
            public void onFollowClick(LiveNewEntity entity, int position) {
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void setupSwipeRefresh() {
        // 刷新头背景透明，强调色为主色；关闭上拉加载
        swipeRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.main_color);
        swipeRefreshLayout.setEnableLoadMore(false);
        // Every pull goes through requestLiveList, and renderLiveList stops the spinner when a
        // result arrives.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> requestLiveList());
    }

    private void observeLiveList() {
        liveRoomListLiveData = userViewModel.getLiveRoomListNew();
        // Observed with the activity as owner, so updates stop once the activity is destroyed.
        liveRoomListLiveData.observe(this, this::renderLiveList);
    }

    private void renderLiveList(ResultListLiveNewEntity result) {
        // Stops the spinner for empty and null results too.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
        // A null result, null data or an empty list clears the adapter with a fresh empty list
        // rather than leaving the previous rooms on screen.
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            liveAdapter.setData(new ArrayList<>());
            return;
        }
        liveAdapter.setData(result.getData());
    }

    /**
     * 请求直播列表：仅在已开始观察 LiveData 后请求。
     */
    private void requestLiveList() {
        if (liveRoomListLiveData != null) {
            // The returned LiveData is not kept; results reach the screen only through the
            // observer registered in observeLiveList.
            userViewModel.getLiveRoomListNew();
        }
    }
}

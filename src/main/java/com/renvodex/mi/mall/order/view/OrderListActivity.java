/*
 * Shows an order list as a three-page ViewPager2, with tabs labelled from tabTitles, above a row
 * of six status buttons that filter the page on screen. currentStatus is the shared state.
 * initView seeds it from the "status_position" extra, each page receives it when the adapter
 * creates that page, and it is pushed into the visible OrderListFragment when a status button
 * changes it or when a page is selected. initData's setCurrentItem relies on setupViewPager having
 * already attached the adapter.
 */
package com.renvodex.mi.mall.order.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import androidx.annotation.NonNull;

import app.ui.binding.OrderListBinding;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends ActivityBase<OrderListBinding> {

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public LinearLayout statusButtonsLayout;
    /**
     * Filled in button-id order by initStatusButtons, so list index i is status index i, the same
     * index held in currentStatus and used in statusTitles.
     */
    public final List<TextView> statusButtons = new ArrayList<>();

    /**
     * The pager size comes from this array, and createFragment indexes tabTypes by the same
     * position, so both arrays must keep the same length.
     */
    public static final String[] tabTitles = {"全部订单", "商城", "本地生活"};
    
    // tab 对应的固定 type 值: 全部=null, 商城=0, 本地生活=1
    public static final Integer[] tabTypes = {null, 0, 1};
    
    // 订单状态
    public static final String[] statusTitles = {"全部", "待支付", "待发货", "待收货", "待评价", "售后/退款"};

    // 当前选中的状态 index
    public int currentStatus = 0;

    @Override
    public OrderListBinding initBinding() {
        return OrderListBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        statusButtonsLayout = findViewById(R.id.llStatusButtons);

        // 状态栏适配
        applyStatusBarPadding(findViewById(R.id.llTopContainer));

        // Unselected and selected tab text colors; updateStatusButtons uses the same pair for the
        // status buttons.
        tabLayout.setTabTextColors(Color.parseColor("#ff333333"), Color.parseColor("#fff954b1"));
        
        // 接收传递的状态参数(默认全部)
        int defaultStatus = getIntent().getIntExtra("status_position", 0);
        // Out-of-range extras fall back to "全部": for example 7 or -1 become 0, while 3 is kept.
        currentStatus = (defaultStatus >= 0 && defaultStatus < statusTitles.length) ? defaultStatus : 0;
        
        // 初始化状态按钮
        initStatusButtons();
        
        // 更新状态按钮选中样式
        updateStatusButtons(currentStatus);

        // Must run after currentStatus is set, because createFragment reads it when the pager
        // builds its pages.
        setupViewPager();
        bindBackButton();
    }

    /**
     * Selects page 0 without animation; setupViewPager must already have attached the adapter.
     */
    @Override
    public void initData() {
        // 默认显示第一个 Tab
        viewPager.setCurrentItem(0, false);
    }

    /**
     * 初始化状态按钮区域
     */
    public final void initStatusButtons() {
        int[] btnIds = {R.id.btnStatusAll, R.id.btnStatusUnpaid, R.id.btnStatusShipped,
                R.id.btnStatusReceived, R.id.btnStatusReview, R.id.btnStatusAfterSale};
        
        for (int i = 0; i < btnIds.length; i++) {
            // Copies the loop index into a final local so that each click listener captures its
            // own button's status index.
            final int index = i;
            TextView btn = findViewById(btnIds[i]);
            statusButtons.add(btn);
            
            btn.setOnClickListener(v -> onStatusButtonClick(index, v));
        }
        // Paints button 0 as selected. initView then calls updateStatusButtons again with
        // currentStatus, so that later call decides the selection shown.
        updateStatusButtons(0);
    }

    /**
     * 状态按钮点击事件
     */
    public final void onStatusButtonClick(int index, View v) {
        // The view argument is not used; selectStatus does the work and ignores a click on the
        // button that is already selected.
        selectStatus(index);
    }

    /**
     * 设置 ViewPager2 与 TabLayout 的关联
     */
    public final void setupViewPager() {
        OrderPagerAdapter adapter = new OrderPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // With three tabs and a limit of three, every page stays alive once built. A page that is
        // off screen keeps the status it was created or last refreshed with until onPageSelected
        // pushes currentStatus to it.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 切换 Tab 时通知当前 Fragment 更新状态
                refreshCurrentFragment();
            }
        });

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                bindTabText(tab, position)
        ).attach();
    }

    /**
     * Tab 绑定文本
     */
    public static void bindTabText(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    /**
     * 刷新当前显示的 Fragment
     */
    public final void refreshCurrentFragment() {
        // FragmentStateAdapter adds each page to the fragment manager under the tag "f" plus its
        // item id, which by default is the position, so this finds the visible page. If that page
        // is not built yet the lookup gives null, the instanceof test fails and nothing is
        // updated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (fragment instanceof OrderListFragment) {
            ((OrderListFragment) fragment).setOrderStatus(currentStatus);
        }
    }

    /**
     * 选择状态，更新当前 Fragment 的 orderStatus 属性
     */
    public final void selectStatus(int statusIndex) {
        // A second click on the selected status returns here, so it neither repaints the buttons
        // nor refreshes the page.
        if (statusIndex == currentStatus) return;
        
        currentStatus = statusIndex;
        updateStatusButtons(statusIndex);
        
        // 更新当前 Fragment 的状态
        refreshCurrentFragment();
    }

    /**
     * 更新状态按钮样式
     */
    public final void updateStatusButtons(int selectedIndex) {
        // Repaints every button on each call instead of tracking the previous one. An index
        // outside 0..5 leaves all buttons in the normal style.
        for (int i = 0; i < statusButtons.size(); i++) {
            TextView btn = statusButtons.get(i);
            if (i == selectedIndex) {
                btn.setBackgroundResource(R.drawable.bg_order_status_btn_selected);
                btn.setTextColor(Color.parseColor("#fff954b1"));
            } else {
                btn.setBackgroundResource(R.drawable.bg_order_status_btn_normal);
                btn.setTextColor(Color.parseColor("#ff333333"));
            }
        }
    }

    /**
     * ViewPager2 适配器
     */
    public class OrderPagerAdapter extends FragmentStateAdapter {
        public OrderPagerAdapter(OrderListActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The status passed here is currentStatus at creation time; later changes reach the
            // page only through refreshCurrentFragment.
            Integer type = tabTypes[position];
            // 传递 type 和当前 status 给 Fragment
            return OrderListFragment.newInstance(type, currentStatus);
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }

    private void bindBackButton() {
        backButton.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }
}

/*
 * Shows the user's activities in three tabs, each a MyActivityListFragment created for its
 * position. TabLayoutMediator pairs the tab strip with the ViewPager2 and labels each tab from
 * tabTitles. The pager's page count is tabTitles.length, so adding a title also adds a page.
 */
package com.renvodex.mi.profile.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.utils.MyActivityListFragment;

import androidx.annotation.NonNull;

import app.ui.binding.MyActivityContentBinding;

@Route(path = "/extra/myActivity")
public class MyActivityActivity extends SimpleTitleActivity<MyActivityContentBinding> {

    /**
     * The order sets the position each fragment gets: 0, 1 and 2 for the three states.
     */
    public static final String[] tabTitles = {"未开始", "进行中", "已结束"};
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_my_activity;
    }

    @Override
    public String getTitleText() {
        return "我的活动";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = getBinding().tabLayout;
        viewPager = getBinding().viewPager;

        viewPager.setAdapter(new MyActivityPagerAdapter(this));

        // The mediator must be attached after the adapter is set; position stays within tabTitles
        // because the adapter's count is its length.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();
    }

    public static class MyActivityPagerAdapter extends FragmentStateAdapter {

        public MyActivityPagerAdapter(MyActivityActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets its own fragment instance built from its position, 0 to 2.
            return MyActivityListFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }
}

/*
 * Shows the user's coupons in three tabs, with a ViewPager2 page for each and labels from
 * tabTitles. Pages come from MyCouponFragments.create using the page position, and the page count
 * follows the title array.
 */
package com.renvodex.mi.profile.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.utils.MyCouponFragments;

import androidx.annotation.NonNull;

import app.ui.binding.MyCouponBinding;

public class MyCouponActivity extends SimpleTitleActivity<MyCouponBinding> {

    /**
     * Index order is the position given to MyCouponFragments.create for each tab.
     */
    public static final String[] tabTitles = {"未使用", "已使用", "已过期"};

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public String getTitleText() {
        return "我的优惠券";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        MyCouponPagerAdapter pagerAdapter = new MyCouponPagerAdapter(this);
        getBinding().viewPager.setAdapter(pagerAdapter);

        // Attached after setAdapter so the mediator can build one tab per page, reading its label
        // from tabTitles.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();

    }

    public static class MyCouponPagerAdapter extends FragmentStateAdapter {

        public MyCouponPagerAdapter(MyCouponActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return MyCouponFragments.create(position);
        }

        @Override
        public int getItemCount() {
            // Tied to the titles so the mediator's tabTitles[position] lookup stays in range.
            return tabTitles.length;
        }
    }
}

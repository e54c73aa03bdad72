/*
 * Shows browsing history in four tabs, each holding a fixed fragment type for one kind of entry. A
 * ViewPager2 with swiping turned off holds the pages, so pages change only through the tabs linked
 * by TabLayoutMediator. The back arrow closes the screen.
 */
package com.renvodex.mi.profile.view;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import androidx.annotation.NonNull;

import app.history.ui.BrowsePostFragment;
import app.history.ui.BrowseShopFragment;
import app.history.ui.GoodsFootmarkFragment;
import app.history.ui.UserFootmarkFragment;
import app.ui.binding.MyFootmarkBinding;

@Route(path = "/extra/myFootmark")
public class MyFootmarkActivity extends ActivityBase<MyFootmarkBinding> {
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public MyFootmarkBinding initBinding() {
        return MyFootmarkBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    /**
     * Order must match the switch in createFragment, so the label at each index names the fragment
     * built for that position.
     */
    public static final String[] tabTitles = {"店铺", "商品", "用户", "文章"};

    @Override
    public void initView() {
        backButton = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(new MyFootmarkPagerAdapter(this));

        // 设置ViewPager2不可滑动
        viewPager.setUserInputEnabled(false);

        // Labels come from tabTitles[position], which stays in range only while PAGE_COUNT is at
        // most the array length, now 4 and 4.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(tabTitles[position]);
        }).attach();

        backButton.setOnClickListener(view -> {
            finish();
        });
    }

    public static class MyFootmarkPagerAdapter extends FragmentStateAdapter {
        /**
         * Fixed count that must stay equal to the number of tabTitles and of cases in
         * createFragment.
         */
        public static final int PAGE_COUNT = 4;

        public MyFootmarkPagerAdapter(MyFootmarkActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new BrowseShopFragment();
                case 1:
                    return new GoodsFootmarkFragment();
                case 2:
                    return new UserFootmarkFragment();
                case 3:
                    return new BrowsePostFragment();
                // Any position outside 0 to 3 falls back to the shop history page.
                default:
                    return new BrowseShopFragment();
            }
        }

        @Override
        public int getItemCount() {
            return PAGE_COUNT;
        }
    }
}

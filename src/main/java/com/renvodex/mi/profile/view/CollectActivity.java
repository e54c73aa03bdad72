/*
 * A favorites screen that shows four tabs over a ViewPager2. CollectPagerAdapter builds one
 * fragment per position, and TabLayoutMediator labels each tab from tabTitles at the same
 * position. Swiping is disabled, so the page changes only when a tab is tapped. The order of
 * tabTitles, pageCount and the switch in createFragment must stay aligned.
 */
package com.renvodex.mi.profile.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;

import app.ui.binding.CollectContentBinding;
import app.collect.CollectGoodsFragment;
import app.collect.CollectPostFragment;
import app.collect.CollectShopFragment;
import app.collect.CollectUserFragment;

@Route(path = "/extra/collect")
public class CollectActivity extends SimpleTitleActivity<CollectContentBinding> {

    /**
     * Index order must match createFragment: 0 shop, 1 goods, 2 user, 3 post.
     */
    public static final String[] tabTitles = new String[]{"店铺", "商品", "用户", "文章"};

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * The mediator passes positions from 0 to getItemCount() - 1; a pageCount larger than this
     * array's length would index past its end.
     */
    public static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.content_collect;
    }

    @Override
    public String getTitleText() {
        return "我的收藏";
    }

    @Override
    public void initView() {
        tabLayout = getBinding().tabLayout;
        viewPager = getBinding().viewPager;
        // The adapter must be set before TabLayoutMediator.attach, because attach fails on a
        // ViewPager2 with no adapter.
        viewPager.setAdapter(new CollectPagerAdapter(this));
        // 禁用滑动到另一个Fragment的功能
        viewPager.setUserInputEnabled(false);
        // 创建 TabLayout 和 ViewPager2 的连接器
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
    }

    @Override
    public void initData() {
    }

    public static class CollectPagerAdapter extends FragmentStateAdapter {
        /**
         * Kept equal to tabTitles.length, which is 4.
         */
        public static final int pageCount = 4;

        public CollectPagerAdapter(CollectActivity activity){
            super(activity);
        }

        // 建立Fragment与ViewPager的联系
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position){
                case 1:
                    return new CollectGoodsFragment();
                case 2:
                    return new CollectUserFragment();
                case 3:
                    return new CollectPostFragment();
                // Position 0, and any position not listed, gets the shop fragment.
                default:
                    return new CollectShopFragment();
            }
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }
}

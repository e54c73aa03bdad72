/*
 * Opens the home tab and follows two routes to goods by category. A tile in the category grid
 * leads to Section2CategoryActivity, and a big-category card leads to
 * SelfSupportCategoryWithBgActivity. Each page is checked by the goods names it loads from a
 * backend that is started before each test and stopped after it. A shared helper builds the home
 * page and waits until both the grid and the cards are ready, so the tests can click at once.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.click;
import static com.renvodex.mi.MallTestKit.shows;
import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvodex.mi.mall.category.view.Section2CategoryActivity;
import com.renvodex.mi.mall.category.view.SelfSupportCategoryWithBgActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;
import com.renvodex.mi.mall.product.entity.Section2Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.merchant.HomeFragment;
import server.BackendServer;

/** Browsing goods by category from the home tab's category grid and big-category cards. */
@RunWith(RobolectricTestRunner.class)
public class MallCategoryTest {

    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MallTestKit.startBackend();
    }

    @After
    public void stop() {
        MallTestKit.stopBackend(backend);
    }

    /**
     * Returns the home fragment and passes the activity back through out[0], because the tests
     * need it to read the recorded intent. It waits for the "食品生鲜" tile and for exactly two
     * big-category cards.
     */
    static HomeFragment home(HomeActivity[] out) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        out[0] = home;
        HomeFragment fragment = home.homeFragment;
        waitFor("the categories", () -> fragment.featurePager != null && shows(fragment.featurePager, "食品生鲜")
                && fragment.bigCategoryAdapter.getData().size() == 2);
        return fragment;
    }

    @Test
    public void categoryGridOpensGoodsOfTheCategory() throws Exception {
        HomeActivity[] activity = new HomeActivity[1];
        HomeFragment fragment = home(activity);
        // The tile is found by its text inside the feature pager.
        click(fragment.featurePager, "食品生鲜");
        Intent intent = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(Section2CategoryActivity.class.getName(), intent.getComponent().getClassName());

        Section2CategoryActivity page = Robolectric.buildActivity(Section2CategoryActivity.class, intent).setup().get();
        // The test moves on once the category's goods list is non-empty, then compares the names
        // in order.
        waitFor("the goods", () -> !page.goodsAdapter.getData().isEmpty());
        List<String> names = new ArrayList<>();
        for (Section2Goods goods : page.goodsAdapter.getData()) {
            names.add(goods.getGoodsName());
        }
        assertEquals(List.of("当季苹果 5斤装", "每日坚果礼盒"), names);
    }

    @Test
    public void bigCategoryOpensItsSelfRunPage() throws Exception {
        HomeActivity[] activity = new HomeActivity[1];
        HomeFragment fragment = home(activity);
        // The first card's name is checked before the click, so position 0 is known to be that
        // card.
        assertEquals("数码家电", fragment.bigCategoryAdapter.getData().get(0).name);
        fragment.categoryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(SelfSupportCategoryWithBgActivity.class.getName(), intent.getComponent().getClassName());
        SelfSupportCategoryWithBgActivity page = Robolectric.buildActivity(SelfSupportCategoryWithBgActivity.class, intent).setup().get();
        // primaryAdapter stays null until the page has its data; exactly three goods are expected.
        waitFor("the goods", () -> page.primaryAdapter != null && page.primaryAdapter.getData().size() == 3);
        List<String> names = new ArrayList<>();
        for (GoodsByTypeEntity.Row goods : page.primaryAdapter.getData()) {
            names.add(goods.getGoodsName());
        }
        assertEquals(List.of("无线蓝牙耳机", "便携音箱", "运动智能手表"), names);
    }
}

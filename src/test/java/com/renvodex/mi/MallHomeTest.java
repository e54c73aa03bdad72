/*
 * Drives the home screen under Robolectric against a backend started fresh for each test. It
 * builds HomeActivity and waits through MallTestKit.waitFor until the home fragment's adapter
 * holds topic items. It then checks their titles and order, scrolls the list, clicks one title and
 * reads the intent the activity fired. The backend is kept in a field so the @After method can
 * stop it and clear the RxJava error handler that startBackend installed.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.merchant.HomeFragment;
import home2.HomeAdapter;
import server.BackendServer;

/** The shopping home tab, the app's first screen after the splash: its goods feed and a tap into a product. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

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
     * Reads titles from the adapter's backing list, so it sees every item, including ones not laid
     * out on screen.
     */
    static List<String> titles(HomeFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (HomeAdapter.TopicItem item : fragment.productAdapter.topicItems) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void homeShowsGoodsOfFirstTypeAndOpensTheTappedOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = home.homeFragment;
        // The feed loads asynchronously and the adapter may still be null when setup returns, so
        // the null check has to come before isEmpty.
        waitFor("the goods feed", () -> fragment.productAdapter != null && !fragment.productAdapter.topicItems.isEmpty());
        // The first goods type (数码家电) and its subtypes, best-selling first.
        assertEquals(List.of("无线蓝牙耳机", "运动智能手表", "便携音箱"), titles(fragment));
        // click only finds visible TextViews among laid-out children, so the list is first laid
        // out around position 4.
        MallTestKit.scrollTo(fragment.getContentRecycler(), 4);
        MallTestKit.click(fragment.getContentRecycler(), "运动智能手表");

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailsPageActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped goods' id travels as the long extra "id" with a default of 0, so an absent
        // extra fails this check.
        assertEquals(40004L, detail.getLongExtra("id", 0));
    }
}

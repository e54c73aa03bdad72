/*
 * Robolectric tests of the Me page's collection and footprint screens against a backend that is
 * started signed in for each test. Collections and footprints are first created through the API or
 * by opening pages (via other tests' helpers), and then each ViewPager page of CollectActivity or
 * MyFootmarkActivity is looked up by its fragment tag. Each test waits for that page's list to
 * load and compares it with the backend's data. The static helpers tapOnMePage, page and shows are
 * shared by these tests.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.view.CollectActivity;
import com.renvodex.mi.profile.view.MyFootmarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.collect.CollectGoodsFragment;
import app.collect.CollectShopFragment;
import app.collect.CollectUserFragment;
import app.community.presenter.FollowCache;
import app.history.ui.BrowsePostFragment;
import app.history.ui.BrowseShopFragment;
import app.history.ui.GoodsFootmarkFragment;
import app.history.ui.UserFootmarkFragment;
import server.BackendServer;

/**
 * Collections and footprints from the Me page: what the user collected (goods, shops) and what
 * they viewed (shops, goods, users, posts by date), as the backend recorded it.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCollectTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
        // FollowCache holds static maps that outlive a single test, so they are cleared to start
        // each test with no cached follow state.
        FollowCache.states.clear();
        FollowCache.versions.clear();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Opens the Me tab and taps the view with the given id; returns the intent it starts. */
    static Intent tapOnMePage(int id, Class<?> expected) {
        // The looper is run after building and after switching tabs, so the Me fragment and its
        // view exist before the click; the assertion fails if the tap starts a different activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlMe).performClick();
        ShadowLooper.idleMainLooper();
        home.meFragment.getView().findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by default
     * is the position; the result is null if that page has not been created yet, and a wrong T
     * fails with ClassCastException at the caller's assignment.
     */
    static <T> T page(FragmentActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment;
    }

    /**
     * Depth-first search of the view tree, true at the first TextView whose text contains the
     * string as a substring.
     */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void collectedShopsAndGoods() throws Exception {
        // What the shop and goods pages' collect buttons send.
        assertEquals("收藏成功", PromoTests.post(backend, "/api/user/collect/collect/1/20002", "{}").get("msg").getAsString());
        // Type 1 with shop 20002 and type 0 with goods 40001, as the shop and goods pages below
        // show.
        assertEquals("收藏成功", PromoTests.post(backend, "/api/user/collect/collect/0/40001", "{}").get("msg").getAsString());
        String shopName = PromoTests.get(backend, "/api/shop/shopInfo/homePage?shopId=20002").getAsJsonObject("data").get("shopName").getAsString();

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                tapOnMePage(R.id.llPointsItem3, CollectActivity.class)).setup().get();
        CollectShopFragment shops = page(collect, 0);
        waitUntil("the collected shop", () -> shops.adapter.getData().size() == 1);
        assertEquals(shopName, shops.adapter.getData().get(0).getShopName());
        assertEquals(View.GONE, shops.emptyView.getVisibility());

        // No smooth scroll, so the page is created as soon as the looper runs in page.
        collect.viewPager.setCurrentItem(1, false);
        CollectGoodsFragment goods = page(collect, 1);
        waitUntil("the collected goods", () -> goods.adapter.getData().size() == 1);
        assertEquals(40001, goods.adapter.getData().get(0).getGoodsId());

        // Collecting again takes it back out.
        assertEquals("已取消收藏", PromoTests.post(backend, "/api/user/collect/collect/1/20002", "{}").get("msg").getAsString());
        collect.viewPager.setCurrentItem(0, false);
        // The pager may have recreated the shops page on the way back: refresh the one it shows.
        CollectShopFragment shown = page(collect, 0);
        // Reloads from the backend, and the empty view then shows because no shop is collected.
        shown.refreshLayout.autoRefresh();
        waitUntil("no collected shop", () -> shown.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void footprintsOfViewedShopsAndGoods() throws Exception {
        // Opening a goods detail and a shop page records them.
        String goodsName = PromoTests.get(backend, "/api/goods/goodsInfo/detail/40002").getAsJsonObject("data").get("goodsName").getAsString();
        String shopName = PromoTests.get(backend, "/api/shop/shopInfo/homePage?shopId=20001").getAsJsonObject("data").get("shopName").getAsString();
        // A non-empty name keeps the later substring search from matching any text.
        assertTrue(goodsName.length() > 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlMe).performClick();
        // The footprint items fill in after a network load, so the click waits until the first one
        // is visible.
        waitUntil("the footprints on the Me page", () -> home.meFragment.footprintItemLayouts[0].getVisibility() == View.VISIBLE);
        home.meFragment.footprintItemLayouts[0].performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFootmarkActivity.class.getName(), intent.getComponent().getClassName());

        MyFootmarkActivity footmarks = Robolectric.buildActivity(MyFootmarkActivity.class, intent).setup().get();
        BrowseShopFragment shops = page(footmarks, 0);
        // One date group, because both visits fall in this test's run.
        waitUntil("the viewed shop", () -> shops.dateGroups.size() == 1);
        assertEquals(shopName, shops.dateGroups.get(0).getShopResList().get(0).getShopName());
        // Checks that the name was also rendered, not only loaded.
        assertTrue(shows(shops.getView(), shopName));

        footmarks.viewPager.setCurrentItem(1, false);
        GoodsFootmarkFragment goods = page(footmarks, 1);
        waitUntil("the viewed goods", () -> goods.dateGroups.size() == 1);
        assertEquals(40002, goods.dateGroups.get(0).getGoodsResList().get(0).getGoodsId());
        assertEquals(View.GONE, goods.emptyView.getVisibility());
    }

    @Test
    public void followedUserInCollectedUsersUntilCancelled() throws Exception {
        // The profile page's follow button collects the user.
        CommunityUserProfileActivity profile = CommunityProfileTest.openProfileFromCard("春季通勤穿搭");
        profile.getBinding().followButton.performClick();
        // The button text changes once the follow request has succeeded.
        waitUntil("the follow", () -> "已关注".equals(profile.getBinding().followButton.getText().toString()));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                tapOnMePage(R.id.llPointsItem3, CollectActivity.class)).setup().get();
        // Page 2 of the collections pager holds followed users.
        collect.viewPager.setCurrentItem(2, false);
        CollectUserFragment users = page(collect, 2);
        waitUntil("the collected user", () -> users.adapter.getData().size() == 1);
        assertEquals("测试店员", users.adapter.getData().get(0).getNickName());
        assertTrue(shows(users.getView(), "测试店员"));

        // Its cancel button unfollows: the row goes, and so does the follow.
        ShadowLooper.idleMainLooper();
        users.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCancelFollow).performClick();
        waitUntil("the empty list", () -> users.emptyView.getVisibility() == View.VISIBLE);
        // The backend's follow count confirms that the cancel unfollowed the user, not just hid
        // the row.
        assertEquals(0, PromoTests.get(backend, "/api/community/user/follows").get("total").getAsInt());
    }

    @Test
    public void footprintsOfViewedPostsAndUsers() throws Exception {
        // Opening the post detail and the profile records the two footprints read below.
        CommunityPostDetailTest.openDetail("蓝牙耳机开箱");
        CommunityProfileTest.openProfileFromCard("春季通勤穿搭");

        // Built from an explicit intent instead of through the Me page, which the shop and goods
        // footprint test already covers.
        MyFootmarkActivity footmarks = Robolectric.buildActivity(MyFootmarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFootmarkActivity.class)).setup().get();
        footmarks.viewPager.setCurrentItem(2, false);
        UserFootmarkFragment users = page(footmarks, 2);
        waitUntil("the viewed user", () -> users.dateGroups.size() == 1);
        assertEquals(10002, users.dateGroups.get(0).getUserResList().get(0).getUserId());
        assertTrue(shows(users.getView(), "测试店员"));

        footmarks.viewPager.setCurrentItem(3, false);
        BrowsePostFragment posts = page(footmarks, 3);
        waitUntil("the viewed post", () -> posts.dateGroups.size() == 1);
        assertEquals(62001, posts.dateGroups.get(0).getPostResList().get(0).getPostId());
        assertEquals(View.GONE, posts.emptyView.getVisibility());
    }
}

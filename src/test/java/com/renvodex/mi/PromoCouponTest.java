/*
 * Robolectric and API tests of coupons against a backend that is started signed in for each test.
 * The coupon centre is reached from the home page's new-user banner and My coupons from the Me
 * page, and the API test checks the receive rules directly. indexOf finds a coupon in an adapter's
 * list by id, and received counts received rows by name. The seed data gives the user one coupon
 * already at its limit and no right to new-user coupons, because the user has ordered before.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.utils.MyCouponFragments;
import com.renvodex.mi.mall.category.view.CouponCenterActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.entity.CouponInfo;
import com.renvodex.mi.profile.view.MyCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Coupons: the coupon centre from the home page's new-user banner (receive one), my coupons from
 * the Me page by status, and the receive limits (per user, new users only).
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCouponTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * A linear scan; -1 for an absent id makes the caller's get fail at once.
     */
    static int indexOf(java.util.List<CouponInfo> coupons, long couponId) {
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getCouponId() == couponId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts every row with that name, so a coupon received twice counts 2.
     */
    static int received(JsonArray rows, String name) {
        int n = 0;
        for (JsonElement e : rows) {
            n += name.equals(e.getAsJsonObject().get("couponName").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void couponCenterReceivesACoupon() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.homeFragment.newUserBanner.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CouponCenterActivity.class.getName(), intent.getComponent().getClassName());
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class, intent).setup().get();
        // The coupons load over the network, so the lists are read only once the common list is
        // filled.
        waitUntil("the coupons to receive", () -> !center.commonAdapter.getData().isEmpty());

        java.util.List<CouponInfo> common = center.commonAdapter.getData();
        CouponInfo taken = common.get(indexOf(common, 99401));
        assertFalse("the seed user already holds the one allowed", taken.isCanReceive());
        assertEquals("已达领取上限", taken.getErrorMsg());
        assertFalse("the seed user has ordered before", center.newUserAdapter.getData().get(0).isCanReceive());

        // After receiving, the same CouponInfo in the adapter's list shows it can no longer be
        // received, so the list is read again without a reload.
        int position = indexOf(common, 99403);
        PromoAddressTest.row(center.getBinding().couponList, position).findViewById(R.id.tvReceiveNow).performClick();
        waitUntil("the receipt", () -> ShadowToast.showedToast("领取成功"));
        assertFalse(common.get(position).isCanReceive());
        JsonArray mine = PromoTests.get(backend, "/api/coupon/coupon/receivedCouponList/0").getAsJsonArray("rows");
        // Exactly one copy, so the single tap received it once.
        assertEquals(1, received(mine, "种子数码店满300减30券"));

        // Checked at once with no wait, because the message is already in the row's data.
        PromoAddressTest.row(center.getBinding().couponList, indexOf(common, 99401)).findViewById(R.id.tvReceiveNow).performClick();
        assertTrue(ShadowToast.showedToast("已达领取上限"));
    }

    @Test
    public void receiveLimitsPerUserAndNewUsersOnly() throws Exception {
        String path = "/api/coupon/coupon/receiveCoupon/99410/99403";
        // The same path succeeds twice and fails the third time with code 500, so this coupon
        // allows two per user.
        assertEquals(200, PromoTests.post(backend, path, "{}").get("code").getAsInt());
        assertEquals(200, PromoTests.post(backend, path, "{}").get("code").getAsInt());
        JsonObject third = PromoTests.post(backend, path, "{}");
        assertEquals(500, third.get("code").getAsInt());
        assertEquals("已达领取上限", third.get("msg").getAsString());
        // Changing the first path segment gives 优惠券不存在 for one coupon and 仅限新用户领取 for the new-user
        // coupon.
        assertEquals("优惠券不存在", PromoTests.post(backend, "/api/coupon/coupon/receiveCoupon/99400/99403", "{}").get("msg").getAsString());
        assertEquals("仅限新用户领取", PromoTests.post(backend, "/api/coupon/coupon/receiveCoupon/99400/99405", "{}").get("msg").getAsString());
    }

    @Test
    public void myCouponsFromTheMePageByStatus() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlMe).performClick();
        ShadowLooper.idleMainLooper();
        home.meFragment.getView().findViewById(R.id.ivCoupon).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), intent.getComponent().getClassName());
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The looper is run first so that page f0 exists; it holds the user's two unused seed
        // coupons.
        MyCouponFragments.CouponListFragment unused = (MyCouponFragments.CouponListFragment) coupons.getSupportFragmentManager().findFragmentByTag("f0");
        waitUntil("the unused coupons", () -> unused.adapter.getData().size() == 2);
        assertEquals("种子数码店满150减20券", unused.adapter.getData().get(0).getCouponName());

        // Tab 1 is for used coupons; the seed user has none, so the empty layout shows.
        coupons.getBinding().viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        MyCouponFragments.CouponListFragment used = (MyCouponFragments.CouponListFragment) coupons.getSupportFragmentManager().findFragmentByTag("f1");
        waitUntil("the used coupons", () -> used.binding.layEmpty.getVisibility() == android.view.View.VISIBLE);
        assertTrue(used.adapter.getData().isEmpty());
    }
}

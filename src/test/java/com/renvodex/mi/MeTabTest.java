/*
 * Builds HomeActivity, switches to the Me tab by clicking rlMe and reads the MeFragment's views
 * directly. It does this once for a user signed in through AccountSettingsTest.signIn and once for
 * a guest. The signed-in test polls with NetworkTest.waitUntil until both the name and the
 * counters have arrived, then checks the account number, points, coupon notice and order badges.
 * The guest test checks the sign-in prompt, and that a tap on a service entry starts only the
 * phone login, with the Me tab as the return target.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.MeFragment;
import server.BackendServer;

/**
 * The Me tab of HomeActivity: a signed-in user's header and counters from the backend stand-in,
 * and the sign-in prompt a guest gets.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * The tab click changes fragments through the main looper, so the looper is idled before
     * meFragment is read and cast.
     */
    static MeFragment openMeTab(HomeActivity home) {
        home.findViewById(R.id.rlMe).performClick();
        ShadowLooper.idleMainLooper();
        return (MeFragment) home.meFragment;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesProfileAndCounts() throws Exception {
        AccountSettingsTest.signIn(PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = openMeTab(home);
        // The name and the counters arrive separately, so each gets its own wait. The counters
        // wait needs both the tvPointsCount2 text and the visible pending-receipt badge, so
        // neither half can pass on its own.
        waitUntil("the user info", () -> "测试用户".contentEquals(me.nameView.getText()));
        waitUntil("the counters", () -> "2".equals(text(me.requireView(), R.id.tvPointsCount2))
                && me.pendingReceiptBadge.getVisibility() == View.VISIBLE);

        assertEquals("10001", me.accountNumberView.getText().toString());
        assertEquals("120", me.pointsValueView.getText().toString());
        assertEquals("0", text(me.requireView(), R.id.tvPointsCount3));
        // The coupon notice joins its fixed prefix with the expiry time exactly as the backend
        // returns it.
        assertEquals("有抵扣券即将到期：2030-12-31 23:59:59", me.couponNoticeView.getText().toString());
        assertEquals("1", me.pendingReceiptBadge.getText().toString());
        // For this user the pending-payment badge stays hidden, while the pending-receipt badge
        // shows 1.
        assertEquals(View.GONE, me.pendingPaymentBadge.getVisibility());
    }

    @Test
    public void guestIsAskedToSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = openMeTab(home);
        assertEquals("点击登录", me.nameView.getText().toString());

        // A guest's tap on a service entry starts PhoneLoginActivity carrying "me" as the tab to
        // return to. The null check that follows proves no second activity was started alongside
        // it.
        me.serviceFeedbackLayout.performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("me", login.getStringExtra("extra_return_target_tab"));
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }
}

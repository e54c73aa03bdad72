/*
 * Tests of signing up for an activity. One test goes through the screens: the coming tab of my
 * activities, the detail, the sign-up form, then cancelling. It checks the backend's isSignup flag
 * for activity 99501 after each step. The other test posts straight to the sign-up and cancel
 * endpoints and checks the refusal messages: a paid sign-up awaiting payment, a second sign-up, an
 * ended activity, and cancelling with no sign-up. HTTP calls and reaching pages and rows go
 * through PromoTests, PromoCollectTest and PromoAddressTest.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvodex.mi.core.utils.MyActivityListFragment;
import com.renvodex.mi.mall.promotion.activity.view.ActivityDetailActivity;
import com.renvodex.mi.mall.promotion.activity.view.ActivitySignupActivity;
import com.renvodex.mi.profile.view.MyActivityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Activities: from my activities list to an activity's detail, signing up on its form and
 * cancelling; a paid sign-up waits for payment, ended activities and second sign-ups are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoActivitySignupTest {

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
     * Reads data.isSignup from the activity's detail; if the field is missing, Gson returns null
     * and the call throws instead of returning false.
     */
    static boolean signedUp(BackendServer backend, long id) throws Exception {
        return PromoTests.get(backend, "/api/activity/activity/" + id).getAsJsonObject("data").get("isSignup").getAsBoolean();
    }

    @Test
    public void signUpAndCancelFromMyActivities() throws Exception {
        MyActivityActivity mine = Robolectric.buildActivity(MyActivityActivity.class).setup().get();
        // Page 0 holds the coming activities, and exactly one is expected.
        MyActivityListFragment coming = PromoCollectTest.page(mine, 0);
        waitUntil("the coming activities", () -> coming.adapter.getData().size() == 1);
        PromoAddressTest.row(coming.recyclerView, 0).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The same intent is used again below to reopen the detail after signing up.
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        waitUntil("the activity", () -> detail.detailData != null);
        assertEquals("免费报名", detail.signupButton.getText().toString());
        detail.signupButton.performClick();
        ActivitySignupActivity form = Robolectric.buildActivity(ActivitySignupActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting without a gender is refused with a toast asking for one, before anything is
        // sent.
        assertTrue(ShadowToast.showedToast("请选择性别"));
        form.findViewById(R.id.tv_gender).performClick();
        ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the gender dialog is expected to set the field to "男".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("男", ((TextView) form.findViewById(R.id.tv_gender)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        // The form finishing is taken as the end of the sign-up.
        waitUntil("the sign-up", () -> form.isFinishing());
        assertTrue(ShadowToast.showedToast("报名成功"));
        assertTrue(signedUp(backend, 99501));

        // A fresh detail built from the same intent loads again, so its button shows the cancel
        // label.
        ActivityDetailActivity again = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        waitUntil("the signed-up activity", () -> "取消报名".equals(again.signupButton.getText().toString()));
        again.signupButton.performClick();
        waitUntil("the cancel", () -> ShadowToast.showedToast("已取消报名"));
        // After cancelling, the backend flag must be false again.
        assertFalse(signedUp(backend, 99501));
    }

    @Test
    public void paidEndedAndSecondSignUps() throws Exception {
        // Sign-up body: %d is the activity id and %s the pay type.
        String form = "{\"activityId\":%d,\"realName\":\"张三\",\"idCard\":\"110101199001011234\",\"gender\":1,\"phone\":\"13800000001\",\"payType\":\"%s\"}";
        JsonObject paid = PromoTests.post(backend, "/api/activity/activity/submit", String.format(form, 99502, "wx_app"));
        assertEquals("报名已提交，待支付", paid.get("msg").getAsString());
        // A sign-up with a pay type is held awaiting payment, and isSignup stays false until it is
        // paid.
        assertFalse("an unpaid sign-up does not count", signedUp(backend, 99502));
        // A second submit for the same activity is refused, even though the first is still unpaid.
        assertEquals("您已报名该活动", PromoTests.post(backend, "/api/activity/activity/submit", String.format(form, 99502, "wx_app")).get("msg").getAsString());
        // Activity 99503 is refused as ended, even with no payment.
        assertEquals("活动已结束", PromoTests.post(backend, "/api/activity/activity/submit", String.format(form, 99503, "no_pay")).get("msg").getAsString());
        // Nothing in this test signed up for 99501, so the cancel is refused.
        assertEquals("您未报名该活动", PromoTests.post(backend, "/api/activity/activity/cancel/99501", "{}").get("msg").getAsString());
    }
}

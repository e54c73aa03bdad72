/*
 * Tests of reviewing a received order. Before each test, the apples row in the awaiting-review
 * state is tapped from the order list, and the review page waits until it has loaded the order and
 * laid out at least one rating bar. One test rates and writes a review, submits it, and then finds
 * the text under my reviews through the success page. The other submits with no rating and expects
 * a refusal toast with the page still open.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.all;
import static com.renvodex.mi.OrderSteps.openOrdersFromMe;
import static com.renvodex.mi.OrderSteps.row;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static com.renvodex.mi.OrderSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.mall.order.view.EvaluateSuccessActivity;
import com.renvodex.mi.mall.order.view.GoodsEvaluateActivity;
import com.renvodex.mi.mall.order.view.MyEvaluateActivity;
import com.renvodex.mi.mall.order.view.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Reviewing a received order from its list row, and the review then listed under "my reviews". */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    BackendServer backend;
    GoodsEvaluateActivity evaluate;

    @Before
    public void openReview() throws Exception {
        backend = NetworkTest.startSignedIn();
        OrderListActivity orders = openOrdersFromMe();
        // The apples order must already be in the awaiting-review state on the backend, since this
        // test buys nothing.
        waitForRow(orders, "当季苹果 5斤装", "待评价").findViewById(R.id.btnReview).performClick();
        evaluate = start(orders, GoodsEvaluateActivity.class);
        // all lays out the list first, so rating bars exist only once the list has rows; waiting
        // for them keeps the test from indexing an empty list.
        waitUntil("the goods to review", () -> evaluate.orderDetail != null
                && !all(evaluate.getBinding().rvGoodsEvaluateList, R.id.rb_goods_rating).isEmpty());
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void reviewIsSubmittedAndListedAsMine() throws Exception {
        View list = evaluate.getBinding().rvGoodsEvaluateList;
        // The first goods row gets 4 stars, which meets the rule of rating at least one goods.
        OrderSteps.<AndRatingBar>all(list, R.id.rb_goods_rating).get(0).setRating(4);
        OrderSteps.<EditText>all(list, R.id.et_content).get(0).setText("苹果很甜，包装完好");
        evaluate.getBinding().tvSubmit.performClick();
        // The page finishing is taken as the sign that the review was stored.
        waitUntil("the review to be stored", evaluate::isFinishing);
        EvaluateSuccessActivity success = start(evaluate, EvaluateSuccessActivity.class);

        success.getBinding().tvViewEvaluate.performClick();
        // The next started activity is read from the application's shadow rather than from the
        // success page's.
        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil("my review", () -> texts(mine.getBinding().evaluateList).contains("苹果很甜，包装完好"));
    }

    @Test
    public void unratedReviewIsRefused() throws Exception {
        evaluate.getBinding().tvSubmit.performClick();
        // Lets the submit handler's toast show before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请至少给一个商品评分", ShadowToast.getTextOfLatestToast());
        // The page stays open after the refusal.
        assertFalse(evaluate.isFinishing());
    }
}

package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.checkOutFromCart;
import static com.renvodex.mi.OrderSteps.confirmPopup;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.payment.view.PaymentSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.pay.PayChannelUtils;

import server.BackendServer;

/**
 * Paying an order created from the cart: the pay parameters from /api/pay, the provider that
 * cannot be had here, and the status the app then reads from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    BackendServer backend;
    ConfirmPaymentActivity pay;

    @Before
    public void openPayment() throws Exception {
        backend = NetworkTest.startSignedIn();
        ConfirmTheOrderActivity confirm = checkOutFromCart();
        confirm.getBinding().btnSubmit.performClick();
        waitUntil("the order", confirm::isFinishing);
        pay = start(confirm, ConfirmPaymentActivity.class);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Picks the pay channel whose row shows this name, then taps pay. */
    void payWith(String channelName) {
        ViewGroup methods = pay.getBinding().llPayMethodContainer;
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (texts(methods.getChildAt(i)).contains(channelName)) {
                methods.getChildAt(i).performClick();
            }
        }
        pay.getBinding().btnConfirmPay.performClick();
    }

    @Test
    public void alipayNotCompletedLeavesTheOrderUnpaid() throws Exception {
        payWith("支付宝app支付");
        assertEquals("ali_app", pay.selectedPayType);
        // The Alipay SDK finds no Alipay here and reports the payment not done; the app asks the
        // stand-in once, which still holds the order unpaid, and opens the order to pay later.
        waitUntil("the order page", pay::isFinishing);
        assertEquals("支付宝支付未完成，已返回待支付订单", ShadowToast.getTextOfLatestToast());
        ViewOrderActivity order = start(pay, ViewOrderActivity.class);
        assertEquals(pay.payOrderNo, order.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void leavingUnpaidOpensThatOrderWaitingForPayment() throws Exception {
        pay.onBackPressed();
        confirmPopup();
        // The pay page passes its pay order number; the order page loads the order under it.
        ViewOrderActivity order = start(pay, ViewOrderActivity.class);
        waitUntil("the order", () -> order.orderDetail != null);
        assertTrue(order.findViewById(R.id.ll_order_pending_title).isShown());
        assertEquals("等待付款", ((TextView) order.findViewById(R.id.tv_order_pending_title)).getText().toString());
    }

    @Test
    public void paidOrderFoundByThePollOpensSuccess() throws Exception {
        payWith(PayChannelUtils.channelDisplayName("A_NATIVE"));
        waitUntil("the Alipay QR page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertTrue(alipay.getData().toString().startsWith("alipays://platformapi/startapp?saId=10000007&qrcode="));

        // A first poll finds the order unpaid and the screen keeps waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil("the first poll", () -> pay.checkCount == 1);
        waitUntil("its answer", () -> pay.payStatusLiveData.getValue() != null);
        assertFalse(pay.isFinishing());

        assertTrue(backend.markPaid(pay.payOrderNo));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil("the success page", pay::isFinishing);
        assertEquals(1, shadowOf(pay).getResultCode());
        PaymentSuccessActivity success = start(pay, PaymentSuccessActivity.class);
        assertTrue(texts(success.getWindow().getDecorView()).toString().contains("129.00"));
    }

    @Test
    public void wechatAndDouyinMissingSayWhy() throws Exception {
        payWith("微信支付");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        payWith("抖音支付");
        assertEquals("请先安装抖音", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}

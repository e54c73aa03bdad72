/*
 * Tests of the order list reached through home, the Me tab and my orders, with one test per action
 * on an order in a given state. The actions are confirming receipt, cancelling then deleting,
 * urging shipment, delaying receipt, viewing logistics, paying again, and cancelling a paid order
 * before shipping. Before each test the backend starts signed in and the list opens. Tests that
 * need a new order buy it with buyNow and then tap a status tab before looking for it. Rows are
 * found by goods name and state text through waitForRow. Each action is followed by confirmPopup
 * where a popup is expected, then a wait for the toast the app shows.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.buyNow;
import static com.renvodex.mi.OrderSteps.confirmPopup;
import static com.renvodex.mi.OrderSteps.currentPage;
import static com.renvodex.mi.OrderSteps.row;
import static com.renvodex.mi.OrderSteps.openOrdersFromMe;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static com.renvodex.mi.OrderSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvodex.mi.mall.order.view.LogisticsDetailActivity;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.order.view.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The order list reached from the Me tab, and the actions on an order in each state. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    BackendServer backend;
    OrderListActivity orders;

    @Before
    public void openOrders() throws Exception {
        backend = NetworkTest.startSignedIn();
        orders = openOrdersFromMe();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Waits until the page shows a row with this goods name in this state, and returns it. */
    void showStatus(int index) {
        // Taps the status tab button at this index. In these tests, index 1 is followed by an
        // awaiting-payment row, 2 by an awaiting-shipment row, and 0 by the cancelled row.
        orders.statusButtons.get(index).performClick();
    }

    @Test
    public void shippedOrderIsReceivedFromTheList() throws Exception {
        View row = waitForRow(orders, "无线蓝牙耳机", "待收货");
        // The tab first shown also lists other orders, so another goods is expected on the same
        // page.
        assertNotNull(row(currentPage(orders).getView(), "当季苹果 5斤装"));
        row.findViewById(R.id.btnConfirm).performClick();
        confirmPopup();
        waitUntil("the toast", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // After receipt is confirmed, the same goods is expected to come back in the
        // awaiting-review state.
        waitForRow(orders, "无线蓝牙耳机", "待评价");
    }

    @Test
    public void unpaidOrderIsCancelledThenDeleted() throws Exception {
        // The order is created after the list has opened and stays unpaid; the tab switch below is
        // what brings it up.
        buyNow(40004, 50006);
        showStatus(1);
        View row = waitForRow(orders, "运动智能手表", "待付款");
        row.findViewById(R.id.btnCancel).performClick();
        confirmPopup();
        waitUntil("the toast", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Once cancelled, the order is expected to leave the unpaid tab.
        waitUntil("the row to leave the unpaid tab", () -> row(currentPage(orders).getView(), "运动智能手表") == null);
        showStatus(0);
        // The row is looked up again on tab 0, because the old view belonged to the unpaid tab's
        // page.
        row = waitForRow(orders, "运动智能手表", "已取消");

        row.findViewById(R.id.btnDelete).performClick();
        confirmPopup();
        waitUntil("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the row to go", () -> row(currentPage(orders).getView(), "运动智能手表") == null);
    }

    @Test
    public void paidOrderIsUrgedOncePerDay() throws Exception {
        assertTrue(backend.markPaid(buyNow(40004, 50006)));
        showStatus(2);
        View row = waitForRow(orders, "运动智能手表", "待发货");
        // The shipped earbuds order is absent here, which shows that tab 2 filters by state.
        assertNull(row(currentPage(orders).getView(), "无线蓝牙耳机"));
        row.findViewById(R.id.btnUrgeShipment).performClick();
        waitUntil("the toast", () -> "已提醒商家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
        // The same row is tapped again on the same day, so the app is expected to refuse with its
        // once-a-day message.
        row.findViewById(R.id.btnUrgeShipment).performClick();
        waitUntil("the refusal", () -> "今天已经提醒过商家了，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void receiptIsDelayedOnlyOnce() throws Exception {
        View row = waitForRow(orders, "无线蓝牙耳机", "待收货");
        row.findViewById(R.id.btnDelayReceive).performClick();
        // Accepts a delay with or without a popup: the popup is confirmed only when one is
        // showing.
        confirmPopupIfShown();
        waitUntil("the toast", () -> "延长收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is found again so that the second tap goes to the row view shown now.
        row = waitForRow(orders, "无线蓝牙耳机", "待收货");
        row.findViewById(R.id.btnDelayReceive).performClick();
        confirmPopupIfShown();
        waitUntil("the refusal", () -> "每笔订单只能延长收货一次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shippedOrderShowsItsTrace() throws Exception {
        waitForRow(orders, "无线蓝牙耳机", "待收货").findViewById(R.id.btnLogistics).performClick();
        LogisticsDetailActivity logistics = start(orders, LogisticsDetailActivity.class);
        // Here contains on the list needs an entry equal to the whole trace line.
        waitUntil("the trace", () -> texts(logistics.getBinding().getRoot()).contains("快件已到达【深圳南山营业点】"));
        assertTrue(logistics.getBinding().tvLogisticsCode.getText().toString().contains("SF100000000001"));
    }

    @Test
    public void unpaidOrderIsPaidAgainFromItsRow() throws Exception {
        buyNow(40004, 50006);
        showStatus(1);
        waitForRow(orders, "运动智能手表", "待付款").findViewById(R.id.btnConfirm).performClick();
        ConfirmPaymentActivity pay = startedPayment();
        // The unpaid order's amount, 899.00, is expected on the pay button.
        assertEquals("立即支付：899.00元", pay.getBinding().btnConfirmPay.getText().toString());
    }

    ConfirmPaymentActivity startedPayment() throws InterruptedException {
        // peekNextStartedActivity does not consume the intent, so start can still take it and
        // check its class.
        waitUntil("the payment page", () -> shadowOf(orders).peekNextStartedActivity() != null);
        return start(orders, ConfirmPaymentActivity.class);
    }

    @Test
    public void paidOrderCancelledBeforeShippingIsRefunded() throws Exception {
        assertTrue(backend.markPaid(buyNow(40004, 50006)));
        showStatus(2);
        waitForRow(orders, "运动智能手表", "待发货").findViewById(R.id.btnCancelShipment).performClick();
        confirmPopup();
        waitUntil("the toast", () -> "订单已取消，款项将原路退回".equals(ShadowToast.getTextOfLatestToast()));
        // Once cancelled with a refund, the order is expected to leave the awaiting-shipment tab.
        waitUntil("the row to leave the tab", () -> row(currentPage(orders).getView(), "运动智能手表") == null);
    }

    void confirmPopupIfShown() {
        // The latest dialog may be one already dismissed, so it is tapped only while it is still
        // showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirmPopup();
        }
    }
}

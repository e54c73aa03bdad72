/*
 * Tests that open an order from its row in the order list and check the page it leads to. One test
 * changes the delivery address of a paid mall order by feeding a result back from the address
 * picker. The other checks that a paid local-life order (shop type 1) shows the pay order number
 * as its voucher code. Each test buys through OrderSteps.buyNow, marks the order paid on the
 * backend, then goes through openFromList: home, Me tab, my orders, wait for the row, tap it.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.buyNow;
import static com.renvodex.mi.OrderSteps.currentPage;
import static com.renvodex.mi.OrderSteps.openOrdersFromMe;
import static com.renvodex.mi.OrderSteps.row;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.order.view.SyvoRaViewOrderActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** An order opened from its row in the order list: the mall order page and the local-life one. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Started signed in before each test and stopped after it; tests use it to mark their orders
     * paid.
     */
    BackendServer backend;

    @Before
    public void signInFirst() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        // Being in @After, the backend is stopped even when a test fails.
        NetworkTest.stopBackend(backend);
    }

    /** Opens the order list, taps the row of this goods and returns the page it opens. */
    <T extends Activity> T openFromList(String goodsName, Class<T> type) throws InterruptedException {
        OrderListActivity orders = openOrdersFromMe();
        // A one-element array lets the lambda given to waitUntil hand the found row back out,
        // since a lambda can only capture effectively final locals.
        View[] row = new View[1];
        waitUntil("the row of " + goodsName, () -> {
            // The page's view is null until the fragment has built it, so the check returns false
            // and waitUntil tries again rather than throwing.
            View page = currentPage(orders).getView();
            return page != null && (row[0] = row(page, goodsName)) != null;
        });
        row[0].performClick();
        // start asserts that the tap started an activity of the given class and builds it from
        // that intent.
        return start(orders, type);
    }

    @Test
    public void paidOrderGetsANewAddress() throws Exception {
        // markPaid returns false when it cannot mark the order, which stops the test here rather
        // than at a later wait.
        assertTrue(backend.markPaid(buyNow(40004, 50006)));
        ViewOrderActivity detail = openFromList("运动智能手表", ViewOrderActivity.class);
        waitUntil("the order", () -> detail.orderDetail != null);
        // texts gives a list, and toString joins its entries, so contains matches a substring
        // inside any entry instead of needing a whole entry.
        assertTrue(texts(detail.getBinding().getRoot()).toString().contains("种子路1号"));

        detail.getBinding().cvAddress.performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The answer the address list gives for a chosen address.
        Intent chosen = new Intent().putExtra("name", "新收件人").putExtra("phone", "13800000009")
                .putExtra("province", "广东省").putExtra("provinceId", 440000)
                .putExtra("city", "深圳市").putExtra("cityId", 440300)
                .putExtra("district", "南山区").putExtra("districtId", 440305)
                .putExtra("detailAddress", "新地址路8号");
        // Hands the chosen address back to the detail page as the picker's result, with result
        // code 1, for the intent that started the picker.
        shadowOf(detail).receiveResult(picker, 1, chosen);
        waitUntil("the toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone does not prove the page redrew, so the new detail address is awaited in
        // the page's texts too.
        waitUntil("the new address", () -> texts(detail.getBinding().getRoot()).toString().contains("新地址路8号"));
    }

    @Test
    public void paidVoucherShowsItsCode() throws Exception {
        // The pay order number is kept because the voucher code is expected to be exactly that
        // number.
        String payOrderNo = buyNow(40101, 50101, 1);
        assertTrue(backend.markPaid(payOrderNo));
        SyvoRaViewOrderActivity voucher = openFromList("招牌拿铁", SyvoRaViewOrderActivity.class);
        waitUntil("the voucher code", () -> voucher.getBinding().qrCodeLayout.getVisibility() == View.VISIBLE);
        // For a pay order number "P1", the expected text would be "券号：P1".
        assertEquals("券号：" + payOrderNo, voucher.getBinding().couponCodeText.getText().toString());
    }
}

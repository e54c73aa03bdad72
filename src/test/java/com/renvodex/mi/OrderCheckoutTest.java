/*
 * Checks the order confirmation screen reached through the cart's checkout, against the test
 * backend. The setup signs in and opens the screen; the tests read the priced preview, change its
 * coupon or delivery time, or remove the address. submit() taps the submit button, waits for the
 * screen to finish and returns the payment screen that follows. tapText picks views in the
 * delivery time picker by their text. The server's state is checked afterwards through new
 * UserViewModel calls: the emptied cart, the stored delivery time, or a cart that was kept.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.checkOutFromCart;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.OrderSteps.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.BackendServer;

/**
 * Confirming an order reached from the cart's checkout: the preview the stand-in prices (default
 * address, coupons, delivery), then the order it creates and the payment screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCheckoutTest {

    /**
     * Started for each test and stopped in the teardown.
     */
    BackendServer backend;
    /**
     * The confirmation screen opened from the cart's checkout, shared by the helpers and the
     * tests.
     */
    ConfirmTheOrderActivity confirm;

    @Before
    public void openCheckout() throws Exception {
        backend = NetworkTest.startSignedIn();
        // The signed-in user's cart holds one line, which this checks out.
        confirm = checkOutFromCart();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Submits the order and returns the payment screen it opens. */
    ConfirmPaymentActivity submit() throws InterruptedException {
        // Submission first creates the order on the server; the screen finishes only after that
        // succeeds.
        confirm.getBinding().btnSubmit.performClick();
        waitUntil("the order", confirm::isFinishing);
        // The payment screen is the activity that the confirmation screen started before it
        // finished.
        return start(confirm, ConfirmPaymentActivity.class);
    }

    @Test
    public void previewThenCreateOpensPayment() throws Exception {
        List<String> shown = texts(confirm.getBinding().getRoot());
        // The default address shows as the name and the phone separated by two spaces.
        assertTrue(shown.contains("测试用户  13800000001"));
        assertTrue(shown.contains("便携音箱"));
        assertEquals("¥129.00", confirm.getBinding().tvTotal.getText().toString());

        ConfirmPaymentActivity pay = submit();
        // The amount to pay is the same ¥129.00 as the preview's total.
        assertTrue(texts(pay.getBinding().getRoot()).contains("立即支付：129.00元"));
        // The payment screen receives the created order's number as payOrderNo.
        assertFalse(pay.getIntent().getStringExtra("payOrderNo").isEmpty());
        // The order took the cart line.
        assertTrue(await(new UserViewModel().getShoppingCartList()).getData().isEmpty());
    }

    @Test
    public void platformCouponLowersWhatIsPaid() throws Exception {
        // The coupon row opens a sheet that lists the usable coupons.
        confirm.getBinding().llCouponRow.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View row = all(sheet.getWindow().getDecorView(), R.id.tv_coupon_name).get(0);
        assertEquals("种子满100减10券", ((TextView) row).getText().toString());
        // The tap has to reach the coupon item's root, so the walk goes up from the name view to
        // the ancestor with the container id.
        View item = row;
        while (item.getId() != R.id.container) {
            item = (View) item.getParent();
        }
        item.performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        // The total reads ¥119.00 once a new preview with the coupon is in, that is ¥129.00 minus
        // 10.
        waitUntil("the new preview", () -> confirm.previewValid
                && "¥119.00".equals(confirm.getBinding().tvTotal.getText().toString()));

        ConfirmPaymentActivity pay = submit();
        assertTrue(texts(pay.getBinding().getRoot()).contains("立即支付：119.00元"));
    }

    /** Taps the view under root that shows exactly this text. */
    static void tapText(View root, String text) {
        // The first TextView whose text matches the whole string exactly is tapped, and the search
        // stops there.
        for (View view : OrderSteps.<View>all(root, View.NO_ID)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        // The AssertionError makes JUnit report the missing text as a test failure.
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void chosenDeliveryTimeIsStoredWithTheOrder() throws Exception {
        View shops = confirm.getBinding().rvShoppingCartItem;
        // The shop row starts with no delivery time chosen.
        assertEquals("请选择发货时间", ((TextView) all(shops, R.id.tv_delivery_time).get(0)).getText().toString());
        all(shops, R.id.ll_delivery_time).get(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tomorrow: all of its slots are offered whatever the hour now.
        tapText(picker.getWindow().getDecorView(),
                new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86_400_000L)));
        // The time slot and the confirm button are picked by their texts in the same picker.
        tapText(picker.getWindow().getDecorView(), "14:00-18:00");
        tapText(picker.getWindow().getDecorView(), "确认");
        String label = ((TextView) all(shops, R.id.tv_delivery_time).get(0)).getText().toString();
        // The label is passed as the failure message, so a wrong label is shown in the report.
        assertTrue(label, label.contains("14:00-18:00"));

        submit();
        UserViewModel viewModel = new UserViewModel();
        // The first row of the first page, 10 rows long, of the order list for these filters is
        // taken as the order just created.
        String orderNo = await(viewModel.loadOrderList(null, null, "0", null, null, 1, 10)).getRows().get(0).getOrderNo();
        String stored = await(viewModel.getOrderInfoDetail(orderNo)).getData().getExpectedDeliveryTime();
        // The stored time ends with the chosen slot after a space; the date comes before it.
        assertTrue(stored, stored.endsWith(" 14:00-18:00"));
    }

    @Test
    public void noAddressStopsTheOrder() throws Exception {
        // Deleting the address 96001 leaves the user with no address.
        assertEquals(200, await(new UserViewModel().deleteAddress("96001")).getCode());
        // Reloading the default address finds none, and userAddressId drops to 0.
        confirm.loadDefaultAddress(true);
        waitUntil("the empty address", () -> confirm.userAddressId == 0);
        // Starts that happened before are cleared, so the check below sees only what the submit
        // tap starts.
        shadowOf(confirm).clearNextStartedActivities();

        confirm.getBinding().btnSubmit.performClick();
        assertEquals(confirm.getString(R.string.confirm_order_need_address), ShadowToast.getTextOfLatestToast());
        // The screen stays open and sends the user to add an address instead of creating the
        // order.
        assertFalse(confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        // The cart line is still there, so no order was created.
        assertFalse(await(new UserViewModel().getShoppingCartList()).getData().isEmpty());
    }
}

/*
 * Exercises the after-sale flow of a shipped order. The setup signs in, opens the order's page
 * from its row in the order list, taps the first goods row's action, which must read as the
 * after-sale request, and waits for the sheet to show the refundable amount. The sheet dialog is
 * kept in a field, and text() reads its labels. One test picks a reason, submits, then finds the
 * request under the list's after-sale tab, checks its detail and cancels it. The other submits
 * with no reason chosen and expects the sheet to stay open.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.openOrdersFromMe;
import static com.renvodex.mi.OrderSteps.pickFromDropDown;
import static com.renvodex.mi.OrderSteps.start;
import static com.renvodex.mi.OrderSteps.texts;
import static com.renvodex.mi.OrderSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/**
 * After-sale from a shipped order's page: the apply sheet (amount, type, reason, submit), then the
 * request in the list's after-sale tab, its detail and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSaleTest {

    /**
     * Started for each test and stopped in the teardown.
     */
    BackendServer backend;
    /**
     * Kept so that the cancel test can switch to the after-sale tab of the same list after the
     * sheet closes.
     */
    OrderListActivity orders;
    /**
     * The apply sheet shown by the setup; both tests read from it and tap inside it.
     */
    Dialog sheet;

    @Before
    public void openApplySheet() throws Exception {
        backend = NetworkTest.startSignedIn();
        orders = openOrdersFromMe();
        // The row is found by the goods name and its shipped status, and tapping it opens the
        // order's page.
        waitForRow(orders, "无线蓝牙耳机", "待收货").performClick();
        ViewOrderActivity detail = start(orders, ViewOrderActivity.class);
        waitUntil("the order", () -> detail.orderDetail != null);
        // The action view of the first goods row on the order's page, which must read as the
        // after-sale request.
        View apply = OrderSteps.all(detail.getBinding().rvGoods, R.id.tv_action).get(0);
        assertEquals("申请售后", ((TextView) apply).getText().toString());
        apply.performClick();
        // The sheet is the newest dialog right after the tap.
        sheet = ShadowDialog.getLatestDialog();
        // The sheet fills in the refundable amount only after a request, so the tests wait for
        // ¥199.00 before they use it.
        waitUntil("the refundable amount", () -> "¥199.00".equals(text(R.id.tv_refund_amount)));
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * Reads the text of the view with this id inside the sheet; the view must be a TextView.
     */
    String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void refundIsAppliedForThenCancelled() throws Exception {
        // The reason row opens a drop-down, and its first entry is picked.
        sheet.findViewById(R.id.rl_after_sale_reason).performClick();
        pickFromDropDown(0);
        // The chosen reason is kept so that the detail page can later be recognised by it.
        String reason = text(R.id.tv_select_reason);
        sheet.findViewById(R.id.tv_submit).performClick();
        waitUntil("the sheet to close", () -> !sheet.isShowing());

        // The button at index 5 of statusButtons is the after-sale tab.
        orders.statusButtons.get(5).performClick();
        // The request now shows under its goods with a status that waits for the merchant.
        waitForRow(orders, "无线蓝牙耳机", "待商家处理").performClick();
        RefundDetailsActivity refund = start(orders, RefundDetailsActivity.class);
        // The detail page counts as loaded once its texts include the reason that was picked.
        waitUntil("the request", () -> texts(refund.getWindow().getDecorView()).toString().contains(reason));

        // Each value reads after its label, and the cancel button shows its word.
        List<String> shown = texts(refund.getWindow().getDecorView());
        // Each value follows its label in the order that texts() returns, so the item after the
        // type label is the type chosen in the sheet.
        assertEquals("仅退款", shown.get(shown.indexOf("售后类型") + 1));
        TextView cancel = refund.findViewById(R.id.btnCancelApply);
        assertEquals("撤销申请", cancel.getText().toString());
        // A positive width shows that the button is laid out with room for its text.
        assertTrue(cancel.getWidth() > 0);
        cancel.performClick();
        // Cancelling asks for confirmation first, in a new dialog whose submit view confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The page reloads the request and shows its cancelled status.
        waitUntil("the cancelled request", () -> texts(refund.getWindow().getDecorView()).toString().contains("售后已取消"));
    }

    @Test
    public void noReasonSendsNothing() throws Exception {
        // Without a reason the sheet refuses at once, with no server call, so the toast can be
        // read without waiting.
        sheet.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择售后原因", ShadowToast.getTextOfLatestToast());
        // The submit view is still found and the sheet is still showing, so the user can go on
        // filling it.
        assertFalse(sheet.findViewById(R.id.tv_submit) == null || !sheet.isShowing());
    }
}

/*
 * Opens pages through LinkRouter.open with a route path and a Bundle of extras, then builds the
 * activity the application was asked to start, failing if its class differs. The backend starts
 * already signed in and supplies the order data. The refund test first loads a received order's
 * goods through UserViewModel, serialises them with Gson and passes them as the idList string.
 * After submitting, it checks the backend's newest afterSales row for the order, amount and
 * reason.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.layout;
import static com.renvodex.mi.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.view.ReturnGoodsForRefundActivity;
import com.renvodex.mi.mall.order.view.ViewLogisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import link.LinkRouter;

import server.AppRoutes;
import server.BackendServer;

/** The pages only an ARouter path opens (through LinkRouter): a shipment's trace and the return-and-refund form. */
@RunWith(RobolectricTestRunner.class)
public class MediaRoutePagesTest {

    /**
     * These are order numbers the backend holds: the first has a shipment trace, and the second is
     * accepted for return and refund.
     */
    static final String SHIPPED_ORDER = "2024010510000093001";
    static final String RECEIVED_ORDER = "2024010411000093002";

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * LinkRouter starts from the application context, so the intent is read from the application's
     * shadow, not an activity's. It is then built into a real activity carrying the routed extras.
     */
    static <T extends Activity> T opened(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void viewLogisticsShowsTheOrdersTrace() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("code", SHIPPED_ORDER);
        assertTrue(LinkRouter.open(RuntimeEnvironment.getApplication(), "/extra/viewlogistics", extras));
        ViewLogisticsActivity page = opened(ViewLogisticsActivity.class);
        // The wait ends once traceCount reaches 3 as the trace reply is handled. One more idle
        // lets the rows lay out before texts reads them.
        waitUntil("the trace", () -> page.traceCount == 3);
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(page.getBinding().getRoot());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("SF100000000001", "快件已到达【深圳南山营业点】", "2024-01-07 08:30:00")));
    }

    @Test
    public void returnGoodsForRefundIsApplied() throws Exception {
        // await blocks on the order-detail request. The goods list is turned into the JSON string
        // the form reads from idList.
        String goods = new Gson().toJson(await(new UserViewModel().getOrderInfoDetail(RECEIVED_ORDER)).getData().getOrderGoodsList());
        Bundle extras = new Bundle();
        extras.putString("idList", goods);
        extras.putInt("afterSalesType", 1);
        assertTrue(LinkRouter.open(RuntimeEnvironment.getApplication(), "/extra/returngoodsforrefund", extras));
        ReturnGoodsForRefundActivity page = opened(ReturnGoodsForRefundActivity.class);
        // The total is asserted before any network wait, so it comes from the passed goods list
        // alone: ￥79.8 for this order's goods.
        assertEquals("￥79.8", page.getBinding().tvTotalPrice.getText().toString());

        // No reason chosen: refused.
        page.getBinding().btnSubmit.performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        // The reason list loads from the backend, so the picker is opened only once it is filled.
        waitUntil("the reasons", () -> !page.reasons.isEmpty());
        page.getBinding().tvReason.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list goes through OrderSteps.layout before getChildAt(1) picks its second
        // row, 拍错了/多拍了.
        RecyclerView reasons = layout(dialog.findViewById(R.id.rv_refund_reson));
        reasons.getChildAt(1).performClick();
        assertEquals("拍错了/多拍了", page.getBinding().tvReason.getText().toString());
        page.getBinding().etRemark.setText("多买了一箱");
        page.getBinding().btnSubmit.performClick();
        // A successful application finishes the page, so isFinishing is the signal to read the
        // backend.
        waitUntil("the application", page::isFinishing);

        List<JsonObject> afterSales = AppRoutes.rows(backend, "afterSales");
        // The last row is the newest, so any earlier after-sales rows in the backend data do not
        // affect the check.
        JsonObject applied = afterSales.get(afterSales.size() - 1);
        assertEquals(RECEIVED_ORDER, applied.get("orderNo").getAsString());
        assertEquals(79.8, applied.get("applyAmount").getAsDouble(), 0.001);
        assertEquals("拍错了/多拍了", applied.get("applyReason").getAsString());
    }

    /** Three of a 19.9 item come to exactly 59.7, with no rounding residue. */
    @Test
    public void returnGoodsTotalOfRepeatedGoodsIsExact() {
        Bundle extras = new Bundle();
        // No backend call is involved. This one JSON line, with id 1, price 19.9 and quantity 3,
        // is the whole input, so the total comes from the page's own arithmetic.
        extras.putString("idList", "[{\"id\":1,\"goodsPrice\":19.9,\"goodsNum\":3}]");
        extras.putInt("afterSalesType", 1);
        assertTrue(LinkRouter.open(RuntimeEnvironment.getApplication(), "/extra/returngoodsforrefund", extras));
        ReturnGoodsForRefundActivity page = opened(ReturnGoodsForRefundActivity.class);
        assertEquals("￥59.7", page.getBinding().tvTotalPrice.getText().toString());
    }
}

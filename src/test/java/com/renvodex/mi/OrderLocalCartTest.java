/*
 * Tests of a local-life shop page's cart sheet. Before each test, 2 units of one item are added
 * through SyvoRaViewModel.addToCart. Shop "20003" is then opened from home by the router, and its
 * cart icon is tapped until the sheet's adapter holds that one line. One test checks the sheet's
 * count and total, and that settling opens an order confirmation with the same total. The other
 * clears the sheet and reads the cart through the API, expecting only a line of shop "20001" to be
 * left.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.start;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.syvora.view.SyvoRaNonSetMealShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.navigation.SyvoRaRouter;
import app.zenberex.SyvoRaViewModel;
import server.BackendServer;

/** The cart sheet of a local-life shop page: its lines and total, checkout, and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class OrderLocalCartTest {

    BackendServer backend;
    SyvoRaNonSetMealShopDetailActivity shop;
    /**
     * Taken as the latest dialog right after the cart icon is tapped, so it is the cart sheet; the
     * clear test finds its button here.
     */
    Dialog sheet;

    @Before
    public void openShopCart() throws Exception {
        backend = NetworkTest.startSignedIn();
        // The add is checked for code 200, so a failed setup stops here and not at the cart wait.
        assertEquals(200, await(new SyvoRaViewModel().addToCart(40102, 50103, 2)).getCode());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SyvoRaRouter.startShopDetail(home, "20003", false);
        // The router starts the shop page from home, and start builds it from that intent.
        shop = start(home, SyvoRaNonSetMealShopDetailActivity.class);
        shop.findViewById(R.id.flCartIcon).performClick();
        sheet = ShadowDialog.getLatestDialog();
        waitUntil("the cart lines", () -> shop.cartDialog.adapter.getItemCount() == 1);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void sheetShowsTotalAndChecksOut() throws Exception {
        assertEquals("共2件，合计", shop.cartDialog.summaryLabel.getText().toString());
        // Two units give a total of ¥44.00, so each unit is priced at ¥22.00.
        assertEquals("¥44.00", shop.cartDialog.totalPriceView.getText().toString());
        shop.cartDialog.settleButton.performClick();
        ConfirmTheOrderActivity confirm = start(shop, ConfirmTheOrderActivity.class);
        // The total is read only once the preview is valid, so it is the priced value.
        waitUntil("the preview", () -> confirm.previewValid);
        assertEquals("¥44.00", confirm.getBinding().tvTotal.getText().toString());
    }

    @Test
    public void clearEmptiesTheShopCart() throws Exception {
        sheet.findViewById(R.id.tvClearCart).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing first asks in an AlertDialog, and its positive button confirms.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the empty cart", () -> shop.cartDialog.adapter.getItemCount() == 0);
        // Runs work still queued on the main looper before the cart is read back through the API.
        ShadowLooper.idleMainLooper();
        // Only this shop's lines go; the mall cart keeps its line.
        List<ShoppingCartRes> left = await(new UserViewModel().getShoppingCartList()).getData();
        assertEquals(1, left.size());
        assertEquals("20001", left.get(0).getShopId());
    }
}

/*
 * Checks the shopping cart opened from the home tab's cart icon, against lines served by the test
 * backend. The setup signs in, opens the cart and waits for hasCartItems. The tests select lines,
 * change quantities, open a line's goods, delete a line and check out. They read the screen and
 * also query the server through new UserViewModel calls. Quantity changes are confirmed by polling
 * the server with waitForServerQuantity. Totals come from a price request that the cart sends
 * after a delay, so waitForTotal advances the looper's clock until that answer shows.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static com.renvodex.mi.OrderSteps.all;
import static com.renvodex.mi.OrderSteps.openCartFromHome;
import static com.renvodex.mi.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The cart reached from the home tab's cart icon: its lines from the stand-in, selection and the
 * totals the server prices, quantity changes and deletes stored on the server, and checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCartTest {

    /**
     * Started for each test and stopped in the teardown.
     */
    BackendServer backend;
    ShoppingActivity cart;

    @Before
    public void openCart() throws Exception {
        backend = NetworkTest.startSignedIn();
        cart = openCartFromHome();
        // The cart sets hasCartItems once its lines have loaded, and every test below expects at
        // least one line.
        waitUntil("the cart lines", () -> cart.hasCartItems);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /**
     * The cart's line list, which the tests search for views by id.
     */
    View storeList() {
        return cart.getBinding().storeList;
    }

    @Test
    public void cartShowsLinesSelectsAndChecksOut() throws Exception {
        // The list shows both the shop name and the goods name of its one line.
        assertTrue(texts(storeList()).contains("种子数码旗舰店"));
        assertTrue(texts(storeList()).contains("便携音箱"));

        // Nothing is selected at first, so checked-all is tapped before any total or count can be
        // read.
        cart.getBinding().checkedAllImage.performClick();
        waitForTotal("¥129.00");
        // With the line's quantity of 1, the count and the checkout label both read 1.
        assertEquals("共1件", cart.tv_size.getText().toString());
        assertEquals("结算(1)", cart.getBinding().settlementText.getText().toString());

        cart.getBinding().settlementText.performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmTheOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("99001,", checkout.getStringExtra("carIds"));
        // The type extra is 4 when the checkout starts from the cart.
        assertEquals(4, checkout.getIntExtra("type", 0));
        // The goods are passed as JSON, and the line's spec id must appear in it.
        assertTrue(checkout.getStringExtra("buyGoodsVoListJson").contains("\"goodsSpecId\":50003"));
    }

    /** Waits until the server holds this quantity for the first cart line. */
    void waitForServerQuantity(int quantity) throws InterruptedException {
        // Kept outside the loop so that the final assertion can report the last quantity that was
        // read.
        int held = 0;
        // There are at most 40 reads with 50 ms pauses, so about 2 seconds plus the request times.
        for (int i = 0; i < 40; i++) {
            // Each read is a new cart request, so it shows what the server stores and not what the
            // screen shows; the first line is the first goods of the first shop.
            ShoppingCartListEntity list = await(new UserViewModel().getShoppingCartList());
            held = list.getData().get(0).getGoodsList().get(0).getQuantity();
            if (held == quantity) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when every read has missed, and it fails with the expected and the last
        // held quantity.
        assertEquals(quantity, held);
    }

    /** Runs the cart's price request, which it sends 150 ms after a change, until its answer shows. */
    void waitForTotal(String total) throws InterruptedException {
        waitUntil("the total " + total, () -> {
            // Each poll moves the main looper's clock 200 ms ahead, past the 150 ms delay, so a
            // pending price request is sent and its answer delivered.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return total.equals(cart.tv_total_price.getText().toString());
        });
    }

    @Test
    public void quantityButtonsStoreTheNewQuantity() throws Exception {
        cart.getBinding().checkedAllImage.performClick();
        // The first line's plus button is expected to store the new quantity on the server.
        all(storeList(), R.id.tv_increase_goods_num).get(0).performClick();
        waitForServerQuantity(2);
        // 2 × ¥129.00 gives ¥258.00, priced by the server for the selected line.
        waitForTotal("¥258.00");
        assertEquals("共2件", cart.tv_size.getText().toString());

        all(storeList(), R.id.tv_reduce_goods_num).get(0).performClick();
        waitForServerQuantity(1);
        waitForTotal("¥129.00");

        // At quantity 1 the minus button refuses and sends nothing.
        all(storeList(), R.id.tv_reduce_goods_num).get(0).performClick();
        assertEquals("已是最低商品数量~", ShadowToast.getTextOfLatestToast());
        // The server still holds 1, so the refused tap sent no change.
        waitForServerQuantity(1);
    }

    @Test
    public void specTapOpensTheLinesGoods() throws Exception {
        // Tapping a line's spec text starts the goods' detail page.
        all(storeList(), R.id.tv_good_spec).get(0).performClick();
        Intent details = shadowOf(cart).getNextStartedActivity();
        // The page is built from the started intent, so it receives the extras that the cart put
        // in.
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, details).setup().get();
        // The wait also ends on the not-found toast, so a missing goods fails on the assertion
        // below rather than on a timeout.
        waitUntil("the goods detail", () -> page.goodsDetail != null || ShadowToast.showedToast("商品不存在或已下架"));
        assertEquals("便携音箱", page.goodsDetail == null ? null : page.goodsDetail.getGoodsName());
    }

    @Test
    public void longPressDeletesTheLineAfterConfirming() throws Exception {
        // A long press on the line's root asks for confirmation before anything is deleted.
        all(storeList(), R.id.llItemRoot).get(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除所选商品吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button of that dialog sends the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the last line is gone, hasCartItems turns false and the empty header shows.
        waitUntil("the empty cart", () -> !cart.hasCartItems);
        assertTrue(cart.emptyHeaderAdapter.showEmpty);
        // The server's cart is empty as well, so the delete was stored and not only hidden.
        assertTrue(await(new UserViewModel().getShoppingCartList()).getData().isEmpty());

        // Checkout refuses an empty cart.
        cart.getBinding().settlementText.performClick();
        assertEquals("当前购物车空空如也~", ShadowToast.getTextOfLatestToast());
        // An empty cart starts no checkout screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}

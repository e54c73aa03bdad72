/*
 * Opens DetailsPageActivity for goods ids the test backend serves, in most tests after
 * NetworkTest.signIn, and exercises the spec sheet, cart add, collect, buy-now, reviews and shop
 * entry. Each test waits for the goods detail to load, then clicks views by id or by their shown
 * text. The checks cover the page, the latest dialog, the latest toast, the next started
 * activity's intent, or the backend's own state, which MallTestKit.get fetches under the same
 * sign-in. A backend is started before and stopped after every test.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.click;
import static com.renvodex.mi.MallTestKit.get;
import static com.renvodex.mi.MallTestKit.latestDialog;
import static com.renvodex.mi.MallTestKit.shows;
import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The product detail page: goods info, a spec chosen in the sheet added to the cart, collect. */
@RunWith(RobolectricTestRunner.class)
public class MallProductTest {

    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MallTestKit.startBackend();
    }

    @After
    public void stop() {
        MallTestKit.stopBackend(backend);
    }

    /**
     * Passes the goods id as the long extra "id" and blocks until goodsDetail is set, which the
     * tests treat as the page being filled. A load that never sets it fails after waitFor's
     * 30-second limit.
     */
    static DetailsPageActivity open(long goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsPageActivity.class).putExtra("id", goodsId);
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
        waitFor("the goods detail", () -> page.goodsDetail != null);
        return page;
    }

    /** The user's cart lines of one goods: goodsSpecId -> quantity, as the stand-in holds them. */
    static JsonObject cartLine(BackendServer backend, long specId) throws Exception {
        // Walks each shop group's goodsList in the cart response and returns the first line whose
        // goodsSpecId matches. null means the cart has no line for that spec.
        for (JsonElement shop : get(backend, "/api/order/shoppingCart/list").getAsJsonArray("data")) {
            for (JsonElement line : shop.getAsJsonObject().getAsJsonArray("goodsList")) {
                if (line.getAsJsonObject().get("goodsSpecId").getAsLong() == specId) {
                    return line.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void showsGoodsAddsChosenSpecToCartAndCollects() throws Exception {
        // Cart and collect need a signed-in user. Without it, the add-to-cart tap sends the user
        // to sign-in instead of opening the sheet, as the guest test shows.
        NetworkTest.signIn(NetworkTest.PHONE);
        DetailsPageActivity page = open(40001);
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "无线蓝牙耳机"));
        assertTrue(shows(root, "199"));
        assertTrue(shows(root, "种子数码旗舰店"));
        assertTrue(shows(root, "评价（2）"));
        // Before any choice, the selected-spec line shows 白色. The sheet below switches to 黑色,
        // whose price is 209.0 and whose spec id turns out to be 50002 in the cart.
        assertEquals("白色", page.getBinding().tvSelectedSpec.getText().toString());

        // The sheet is a dialog, and latestDialog returns its decor view only while it is showing.
        page.findViewById(R.id.tv_add_to_cart).performClick();
        View sheet = latestDialog();
        assertNotNull(sheet);
        click(sheet, "黑色");
        assertTrue(shows(sheet, "已选：黑色"));
        assertTrue(shows(sheet, "209.0"));
        click(sheet, "加入购物车");
        // The add is asynchronous and the toast marks when it is done, so the cart is read from
        // the backend only after the toast.
        waitFor("the cart add", () -> ShadowToast.showedToast("已加入购物车"));
        JsonObject line = cartLine(backend, 50002);
        assertNotNull(line);
        assertEquals(40001, line.get("goodsId").getAsLong());
        assertEquals(1, line.get("quantity").getAsInt());

        // Collect is verified twice: by the icon's selected flag on the page, and by the user's
        // goods collect list on the backend, which must then hold just this goods.
        page.findViewById(R.id.ivCollectIcon).performClick();
        waitFor("the collect", () -> page.findViewById(R.id.ivCollectIcon).isSelected());
        JsonArray collected = get(backend, "/api/user/collect/goodsCollectList").getAsJsonArray("rows");
        assertEquals(1, collected.size());
        assertEquals(40001, collected.get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void buysChosenSpecNowAndOpensReviewsAndShop() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        DetailsPageActivity page = open(40001);
        page.findViewById(R.id.tv_play).performClick();
        View sheet = latestDialog();
        click(sheet, "黑色");
        click(sheet, "立即购买");
        // Buy-now skips the cart. It starts ConfirmTheOrderActivity directly with goods id, spec
        // id, quantity 1 and type 1 as extras, each read with a 0 default so a missing extra
        // fails.
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmTheOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(40001, order.getLongExtra("goodsId", 0));
        assertEquals(50002, order.getLongExtra("goodsSpecId", 0));
        assertEquals(1, order.getIntExtra("number", 0));
        assertEquals(1, order.getIntExtra("type", 0));

        page.findViewById(R.id.ll_view_all_evaluate).performClick();
        Intent reviews = shadowOf(page).getNextStartedActivity();
        // getNextStartedActivity consumes started intents in order, so each tap is followed by its
        // own read. The reviews intent is built into a real activity so that its own load can be
        // checked.
        TotalEvaluationActivity all = Robolectric.buildActivity(TotalEvaluationActivity.class, reviews).setup().get();
        waitFor("the reviews", () -> all.evaluationAdapter.getData().size() == 2);
        assertEquals("种子评价：续航一般", all.evaluationAdapter.getData().get(0).getEvaluateContent());

        page.findViewById(R.id.tv_visit_shop).performClick();
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(20001, shop.getLongExtra("companyId", 0));
    }

    @Test
    public void sheetStopsAtTheChosenSpecsStock() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        DetailsPageActivity page = open(40004);
        page.findViewById(R.id.tv_add_to_cart).performClick();
        View sheet = latestDialog();
        click(sheet, "月光银");
        View plus = sheet.findViewById(R.id.tv_increase_goods_num);
        // From a starting count of 1, twelve taps on plus would reach 13. The sheet instead shows
        // 10 for 月光银, and a refused tap leaves the 库存不足 toast.
        for (int i = 0; i < 12; i++) {
            plus.performClick();
        }
        assertTrue(shows(sheet, "10"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedLineFollowsTheSpecChosenInTheSheet() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        DetailsPageActivity page = open(40004);
        // The page preselects 曜石黑 for goods 40004. Choosing 月光银 in the sheet and adding it must
        // write that choice back to this line.
        assertEquals("曜石黑", page.getBinding().tvSelectedSpec.getText().toString());
        page.findViewById(R.id.tv_add_to_cart).performClick();
        View sheet = latestDialog();
        click(sheet, "月光银");
        click(sheet, "加入购物车");
        assertEquals("月光银", page.getBinding().tvSelectedSpec.getText().toString());
    }

    @Test
    public void missingGoodsShowsTheServersMessageAndNoSheet() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        // The backend has no goods for 49999, so goodsDetail never loads and open cannot be used.
        // The test waits for the server's error toast instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsPageActivity.class).putExtra("id", 49999L);
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
        waitFor("the error", () -> ShadowToast.showedToast("商品不存在或已下架"));
        page.findViewById(R.id.tv_add_to_cart).performClick();
        // With no detail loaded, the add-to-cart tap must not open the spec sheet.
        assertEquals(null, latestDialog());
    }

    @Test
    public void guestIsSentToSignInBeforeTheSpecSheet() throws Exception {
        // There is no signIn call, so the page loads as a guest. The add tap must open no dialog
        // and must start PhoneLoginActivity, which is checked by class name.
        DetailsPageActivity page = open(40001);
        page.findViewById(R.id.tv_add_to_cart).performClick();
        assertEquals(null, latestDialog());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.renvodex.mi.auth.view.PhoneLoginActivity", next.getComponent().getClassName());
    }
}

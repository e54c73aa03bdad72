/*
 * Drives the local-life tab of HomeActivity against a backend that is started before each test and
 * stopped after it. The tests check the order and distance of the shop rows, open a shop's menu,
 * follow a set-meal shop through to order confirmation, and add a goods spec to a shop's cart.
 * Robolectric only records the intent when a screen starts an activity. Each next screen is
 * therefore built by hand from the intent captured on the screen before it, so the steps must run
 * in order. The cart test reads the result back through the backend's cart list.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.syvora.view.ShopMenuFragment;
import com.renvodex.mi.syvora.view.SyvoRaNonSetMealGoodsDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaNonSetMealShopDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaSetMealGoodsDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaShopDetailActivity;
import com.renvodex.mi.syvora.view.SyvoRaUsableStoresActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapter.SyvoRaShopAdapter;
import app.syvora.SyvoRaFragment;
import server.BackendServer;

/** The local-life tab: its shops, and a shop's menu. */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeTest {

    /**
     * Set in start() and cleared in stop(); the cart test also queries it directly to see the
     * server-side cart.
     */
    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MallTestKit.startBackend();
    }

    @After
    public void stop() {
        MallTestKit.stopBackend(backend);
    }

    @Test
    public void tabListsShopsAndAShopShowsItsMenu() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab bar exists and
        // can be clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The syvoRaFragment field is read only after this click, which brings up the local-life
        // tab.
        home.findViewById(R.id.rlLivebroad).performClick();
        SyvoRaFragment tab = home.syvoRaFragment;
        // At least three rows are needed because the next assertion compares exactly three shop
        // names.
        waitFor("the shops", () -> tab.adapter != null && tab.adapter.getData().size() >= 3);
        List<String> shops = new ArrayList<>();
        for (SyvoRaShopAdapter.ShopItem item : tab.adapter.getData()) {
            shops.add(item.getName());
        }
        // No location is stored: the shops are nearest first from the default one, each with its distance.
        assertEquals(List.of("种子火锅(西区店)", "种子咖啡馆(人民路店)", "种子咖啡馆(南京路店)"), shops);
        assertEquals("距您4.94km", tab.adapter.getData().get(1).distance);
        // The row is found by name, so here it is 1, following the asserted order.
        int row = shops.indexOf("种子咖啡馆(人民路店)");
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the row
        // is scrolled into view first.
        MallTestKit.scrollTo(tab.binding.rvSyvoRaShops, row);
        // The list drops taps within 500 ms of the clock's start (a device is up longer than that).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tab.binding.rvSyvoRaShops.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity pops the recorded intent; the shop page is not running until it
        // is built from that intent below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SyvoRaNonSetMealShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        // This shop opens the non-set-meal detail page, and its id travels as a string extra.
        assertEquals("20003", intent.getStringExtra("shopId"));

        SyvoRaNonSetMealShopDetailActivity shop = Robolectric.buildActivity(SyvoRaNonSetMealShopDetailActivity.class, intent).setup().get();
        // The one-slot array lets the lambda store the view it finds, since captured locals must
        // be effectively final.
        RecyclerView[] menu = new RecyclerView[1];
        waitFor("the menu", () -> {
            // The fragments are scanned again on every check until a menu fragment with a view
            // exists.
            for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShopMenuFragment && f.getView() != null) {
                    menu[0] = f.getView().findViewById(R.id.rvGoodsList);
                }
            }
            // Both conditions are required so that getData() below reads goods that have already
            // been loaded, not an empty adapter.
            return menu[0] != null && menu[0].getAdapter().getItemCount() > 0;
        });
        // The cast assumes the menu list's adapter is ShopMenuFragment.GoodsAdapter.
        ShopMenuFragment.GoodsAdapter goods = (ShopMenuFragment.GoodsAdapter) menu[0].getAdapter();
        List<String> names = new ArrayList<>();
        for (SearchGoodsEntity.SearchGoodsItem item : goods.getData()) {
            names.add(item.getGoodsName());
        }
        assertEquals(List.of("招牌拿铁", "美式咖啡"), names);
    }

    @Test
    public void setMealShopLeadsToBuyingItsSetMeal() throws Exception {
        // Signs in before the purchase path, which ends on the order confirmation page.
        NetworkTest.signIn(NetworkTest.PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlLivebroad).performClick();
        SyvoRaFragment tab = home.syvoRaFragment;
        waitFor("the shops", () -> tab.adapter != null && tab.adapter.getData().size() >= 3);
        // Row 0 is the hotpot shop from the first test's order, and it opens
        // SyvoRaShopDetailActivity rather than the non-set-meal page.
        MallTestKit.scrollTo(tab.binding.rvSyvoRaShops, 0);
        // Gets past the same 500 ms tap guard that the first test describes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tab.binding.rvSyvoRaShops.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent shopIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SyvoRaShopDetailActivity.class.getName(), shopIntent.getComponent().getClassName());

        SyvoRaShopDetailActivity shop = Robolectric.buildActivity(SyvoRaShopDetailActivity.class, shopIntent).setup().get();
        // The bottom price text is used as the sign that the set meals have loaded; contentEquals
        // is used because getText() returns a CharSequence.
        waitFor("the set meals", () -> "¥168起".contentEquals(shop.getBinding().tvBottomPrice.getText()));
        shop.getBinding().tvBuyNow.performClick();
        Intent goodsIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(SyvoRaSetMealGoodsDetailActivity.class.getName(), goodsIntent.getComponent().getClassName());

        SyvoRaSetMealGoodsDetailActivity goods = Robolectric.buildActivity(SyvoRaSetMealGoodsDetailActivity.class, goodsIntent).setup().get();
        // goodsDetail stays null until the set meal's detail has arrived.
        waitFor("the set meal", () -> goods.goodsDetail != null);
        assertTrue(MallTestKit.shows(goods.getWindow().getDecorView(), "双人火锅套餐"));
        // The usable-store card's intent is turned into a stores page, which must list the hotpot
        // shop.
        goods.findViewById(R.id.cvUsableShop).performClick();
        Intent storesIntent = shadowOf(goods).getNextStartedActivity();
        SyvoRaUsableStoresActivity stores = Robolectric.buildActivity(SyvoRaUsableStoresActivity.class, storesIntent).setup().get();
        waitFor("the usable stores", () -> MallTestKit.shows(stores.getWindow().getDecorView(), "种子火锅(西区店)"));

        // The goods page is still live, because the stores launch was only recorded.
        goods.findViewById(R.id.tvBuyNow).performClick();
        // The spec sheet opened by buy-now is the latest dialog; the "双人餐" spec is picked before
        // the buy button.
        View sheet = MallTestKit.latestDialog();
        MallTestKit.click(sheet, "双人餐");
        MallTestKit.click(sheet, "立即购买");
        Intent order = shadowOf(goods).getNextStartedActivity();
        assertEquals(ConfirmTheOrderActivity.class.getName(), order.getComponent().getClassName());
        // The 0 defaults make a missing extra fail the assertion instead of passing silently.
        assertEquals(40104L, order.getLongExtra("goodsId", 0));
        assertEquals(50105L, order.getLongExtra("goodsSpecId", 0));
        assertEquals(1, order.getIntExtra("shopType", 0));
    }

    @Test
    public void shopGoodsSpecGoesIntoTheShopsCart() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        // The goods page is opened directly with a hand-built intent; goodsId and shopId are
        // strings here, and isSetMeal is false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyvoRaNonSetMealGoodsDetailActivity.class)
                .putExtra("goodsId", "40101").putExtra("isSetMeal", false).putExtra("shopType", 1).putExtra("shopId", "20003");
        SyvoRaNonSetMealGoodsDetailActivity goods = Robolectric.buildActivity(SyvoRaNonSetMealGoodsDetailActivity.class, intent).setup().get();
        waitFor("the goods", () -> goods.goodsDetail != null);
        // The cart icon opens the spec sheet, where "大杯" is chosen before adding to the cart.
        goods.findViewById(R.id.ivCart).performClick();
        View sheet = MallTestKit.latestDialog();
        MallTestKit.click(sheet, "大杯");
        sheet.findViewById(R.id.tvAddToCart).performClick();
        // Once the add-to-cart toast has shown, the cart is checked on the server.
        waitFor("the cart add", () -> ShadowToast.showedToast("已加入购物车"));
        // The list is filtered to shop 20003; the first shop's first line must be spec 50102 with
        // quantity 1.
        JsonArray shops = MallTestKit.get(backend, "/api/order/shoppingCart/list?shopId=20003").getAsJsonArray("data");
        JsonObject line = shops.get(0).getAsJsonObject().getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals(50102L, line.get("goodsSpecId").getAsLong());
        assertEquals(1, line.get("quantity").getAsInt());
    }
}

/*
 * Opens the shop page for company id 20001 and checks the shop name, the all-goods tab and the
 * collect button against the test backend. After the all tab is tapped, the goods list is read
 * through the adapter attached to allGoodsList. Collecting is confirmed both by the button text
 * and by the signed-in user's shop collect list fetched from the backend.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.get;
import static com.renvodex.mi.MallTestKit.shows;
import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adapter.ShopGoodsByTypeAdapter;
import server.BackendServer;

/** The mall shop page as the product detail's shop entry opens it: home, all goods, collect. */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {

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
    public void shopShowsItsGoodsAndIsCollected() throws Exception {
        NetworkTest.signIn(NetworkTest.PHONE);
        // The companyId extra is a long, matching the product page's shop intent, which is read
        // with getLongExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("companyId", 20001L);
        ShopDetailsActivity page = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        waitFor("the shop", () -> shows(page.getWindow().getDecorView(), "种子数码旗舰店"));

        page.getBinding().tabAllText.performClick();
        // The adapter is fetched once after the tab tap. The wait then polls its data, which fills
        // in when the goods reply arrives, and expects four rows in the backend's order.
        ShopGoodsByTypeAdapter goods = (ShopGoodsByTypeAdapter) page.getBinding().allGoodsList.getAdapter();
        waitFor("the shop's goods", () -> goods.getData().size() == 4);
        List<String> names = new ArrayList<>();
        for (ShopGoodsListEntity.Row row : goods.getData()) {
            names.add(row.getGoodsName());
        }
        assertEquals(List.of("无线蓝牙耳机", "便携音箱", "运动智能手表", "轻量跑步鞋"), names);

        page.getBinding().shopCollectLayout.performClick();
        // contentEquals compares the button's CharSequence as is. The check stays false until the
        // collect reply changes the text.
        waitFor("the collect", () -> "已收藏".contentEquals(page.getBinding().shopCollectText.getText()));
        JsonArray shops = get(backend, "/api/user/collect/shopCollectList").getAsJsonArray("rows");
        assertEquals(1, shops.size());
        assertEquals(20001, shops.get(0).getAsJsonObject().get("shopId").getAsLong());
    }
}

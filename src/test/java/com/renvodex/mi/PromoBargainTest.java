/*
 * Robolectric and API tests of the bargain promotion against a backend that is started signed in
 * for each test. The UI test goes from the home fragment's bargain entry through the list and the
 * detail page (with an address returned from the picker) to the record page, and checks the price
 * after the starter's own cut. The API test replays the cut rules with several users' tokens. A
 * friend's cut splits the rest down to the floor, each user cuts once, cuts stop at the floor, and
 * the order price switches from the plain price to the floor once the bargain is done.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainDetailActivity;
import com.renvodex.mi.mall.promotion.bargain.view.MyBargainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/**
 * Bargain: from the home page's bargain card to a goods' detail, starting a bargain there and
 * seeing its record; friends' cuts share what is left down to the floor price, each friend cuts
 * once, and the order of a finished bargain is priced at the floor.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoBargainTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void startABargainFromTheList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Calls the home fragment's bargain handler directly with a null view instead of clicking
        // it.
        home.homeFragment.openBargain(null);
        BargainActivity list = Robolectric.buildActivity(BargainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil("the bargain goods", () -> list.goodsList.size() == 2);
        // The adapter puts header rows before the goods, so the first goods row is at the header
        // count.
        PromoAddressTest.row(list.getBinding().rvBargainList, list.adapter.getHeaderLayoutCount()).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(BargainDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        BargainDetailActivity detail = Robolectric.buildActivity(BargainDetailActivity.class, detailIntent).setup().get();
        waitUntil("the goods and addresses", () -> detail.goodsLoaded && detail.addressLoaded);
        // An address picked on the address list shows below the goods, which keep their name.
        detail.getBinding().llShippingAddress.performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        // Stands in for the address list returning a pick with request code 1; the page joins
        // province, city, district and detail into one line and leaves the goods name as it was.
        shadowOf(detail).receiveResult(picker, 1, new Intent().putExtra("userAddressId", 96001L).putExtra("name", "新收件人")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "南山区").putExtra("detailAddress", "新地址路8号"));
        assertEquals("广东省深圳市南山区新地址路8号", detail.getBinding().tvAddress.getText().toString());
        assertEquals("运动智能手表", detail.getBinding().tvName.getText().toString());
        detail.getBinding().tvPlay.performClick();
        // Starting the bargain goes over the network; peek waits without consuming the intent, and
        // the next line then takes it.
        waitUntil("the bargain record page", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent recordIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyBargainActivity.class.getName(), recordIntent.getComponent().getClassName());

        MyBargainActivity record = Robolectric.buildActivity(MyBargainActivity.class, recordIntent).setup().get();
        // 运动智能手表 899 to a floor of 599: the starter's own cut takes 30% of the way.
        waitUntil("the price after the first cut", () -> "809.0".equals(record.getBinding().currentPriceText.getText().toString()));
        JsonObject mine = PromoTests.get(backend, "/api/activity/bargainGoods/myList").getAsJsonArray("rows").get(0).getAsJsonObject();
        // Status 0 is an unfinished bargain; status 2 marks one cut to the floor.
        assertEquals(0, mine.get("bargainStatus").getAsInt());
    }

    @Test
    public void friendsCutDownToTheFloorOnceEach() throws Exception {
        // 每日坚果礼盒 69.9, floor 9.9, two friends.
        JsonObject created = PromoTests.post(backend, "/api/activity/bargainGoods/create?bargainGoodsId=98002&bargainGoodsSpecId=50008&shippingAddressId=96001", "{}");
        String record = "/api/activity/bargainGoods/bargain/" + created.get("data").getAsString();
        // 69.9 − 9.9 = 60, the starter's 30% is 18, and 69.9 − 18 = 51.9; the starter's own second
        // cut is refused.
        assertEquals(51.9, PromoTests.get(backend, record).getAsJsonObject("data").get("currentPrice").getAsDouble(), 0.001);
        assertEquals("您已经帮砍过了", PromoTests.post(backend, record, "{}").get("msg").getAsString());

        String friend = PromoTests.token(backend, "13800000002");
        // 51.9 − 9.9 = 42 is left for the two friends, so each cuts 21.0; a second cut by the same
        // friend is refused.
        assertEquals(21.0, PromoTests.call(backend, friend, record, "{}").get("data").getAsDouble(), 0.001);
        assertEquals("您已经帮砍过了", PromoTests.call(backend, friend, record, "{}").get("msg").getAsString());

        // Before the bargain succeeds the order is at the plain price.
        String order = "{\"orderType\":3,\"shopType\":0,\"shippingAddressId\":96001,"
                + "\"buyGoodsVoList\":[{\"goodsId\":40005,\"goodsSpecId\":50008,\"goodsNum\":1}]}";
        // Priced from the same goods and spec as the bargain (50008).
        assertEquals(true, PromoTests.post(backend, "/api/order/orderInfo/preview", order).toString().contains("69.9"));

        String last = PromoTests.newUser(backend, "13900000001");
        // 30.9 − 21 reaches the floor of 9.9 and the status becomes 2; a further new user is
        // refused with 已砍至最低价.
        assertEquals(21.0, PromoTests.call(backend, last, record, "{}").get("data").getAsDouble(), 0.001);
        JsonObject done = PromoTests.get(backend, record).getAsJsonObject("data");
        assertEquals(9.9, done.get("currentPrice").getAsDouble(), 0.001);
        assertEquals(2, done.get("bargainStatus").getAsInt());
        assertEquals("已砍至最低价", PromoTests.call(backend, PromoTests.newUser(backend, "13900000002"), record, "{}").get("msg").getAsString());

        PromoTests.post(backend, "/api/order/orderInfo/create", order);
        // Takes the first row as the order just created.
        JsonObject newest = PromoTests.get(backend, "/api/order/orderInfo/list?pageNum=1&pageSize=10").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(9.9, newest.getAsJsonArray("orderGoodsList").get(0).getAsJsonObject().get("goodsPrice").getAsDouble(), 0.001);
    }
}

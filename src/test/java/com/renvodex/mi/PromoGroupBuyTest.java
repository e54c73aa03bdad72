package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyDetailActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.MyGroupBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/**
 * Group buy: the list from the home page's group-buy card and a goods' detail at its group price;
 * checkout of a group-buy order starts or joins a team at the group price, and a team that
 * reaches its size is complete and takes no one else.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoGroupBuyTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** A group-buy order of one 便携音箱 (goods 40002, SKU 50003), joining teamId (0: a new team). */
    static String order(long teamId) {
        return "{\"orderType\":4,\"groupBuyTeamId\":" + teamId + ",\"shopType\":0,\"shippingAddressId\":96001,"
                + "\"buyGoodsVoList\":[{\"goodsId\":40002,\"goodsSpecId\":50003,\"goodsNum\":1}]}";
    }

    @Test
    public void listFromHomeAndDetailAtGroupPrice() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.homeFragment.openGroupBuy(null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupBuyActivity.class.getName(), intent.getComponent().getClassName());
        GroupBuyActivity list = Robolectric.buildActivity(GroupBuyActivity.class, intent).setup().get();
        waitUntil("the group-buy goods", () -> list.goodsList.size() == 3 && list.groupBuyAdapter.goodsList.size() == 2);
        GroupBuyGoodsEntity speaker = list.goodsList.get(0);
        assertEquals(40002L, (long) speaker.getGoodsId());
        assertEquals(99.0, speaker.getGoodsPrice(), 0.001);

        list.openGroupDetailById(String.valueOf(speaker.getId()));
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, detailIntent).setup().get();
        waitUntil("the group price", () -> "99.00".equals(detail.getBinding().tvMinprice.getText().toString()));
        // 97001 allows free grouping, so its button is offered.
        waitUntil("the free-group button", () -> detail.getBinding().tvFreeGroup.getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkoutStartsAndFillsTeamsAtTheGroupPrice() throws Exception {
        JsonObject preview = PromoTests.post(backend, "/api/order/orderInfo/preview", order(0));
        assertEquals(200, preview.get("code").getAsInt());
        assertTrue(preview.toString(), preview.toString().contains("99.0"));

        // Joining the seed team of user 10002 (size 2) completes it.
        JsonObject created = PromoTests.post(backend, "/api/order/orderInfo/create", order(97101));
        assertEquals(created.toString(), 200, created.get("code").getAsInt());
        JsonObject team = PromoTests.get(backend, "/api/activity/groupBuyGoods/groupBuy/97101").getAsJsonObject("data");
        assertEquals(1, team.get("groupStatus").getAsInt());
        assertEquals(2, team.get("joinNum").getAsInt());

        JsonObject again = PromoTests.post(backend, "/api/order/orderInfo/create", order(97101));
        assertEquals("该团已结束或已满员", again.get("msg").getAsString());

        // With no team, the buyer leads a new one (the next team id) that waits for a second member.
        PromoTests.post(backend, "/api/order/orderInfo/create", order(0));
        JsonObject newest = PromoTests.get(backend, "/api/order/orderInfo/list?pageNum=1&pageSize=10")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(99.0, newest.getAsJsonArray("orderGoodsList").get(0).getAsJsonObject().get("goodsPrice").getAsDouble(), 0.001);
        long teamId = 97102;
        JsonObject mine = PromoTests.get(backend, "/api/activity/groupBuyGoods/groupBuy/" + teamId).getAsJsonObject("data");
        assertEquals(10001, mine.get("leaderId").getAsLong());
        assertEquals(0, mine.get("groupStatus").getAsInt());
        assertEquals(1, mine.get("joinNum").getAsInt());

        // Free group (allowed for this goods) completes it at once; no one may join after.
        assertEquals(200, PromoTests.post(backend, "/api/activity/groupBuyGoods/" + teamId + "/freeGroup", "{}").get("code").getAsInt());
        assertEquals("该团已结束或已满员", PromoTests.post(backend, "/api/order/orderInfo/create", order(teamId)).get("msg").getAsString());

        // The order page's group link shows the completed team.
        MyGroupBuyActivity page = Robolectric.buildActivity(MyGroupBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyGroupBuyActivity.class).putExtra("groupBuyTeamId", teamId)).setup().get();
        waitUntil("the completed team", () -> "已成团".equals(page.getBinding().inviteFriend.getText().toString()));
        assertEquals("拼团价¥99.0", page.getBinding().groupPrice.getText().toString());
    }
}

/*
 * Drives the app from the signed-in home page through each promotion list into its detail page,
 * and mostly on to order confirmation, checking prices, labels and button states. Pages are
 * chained with next, which reads the intent the previous activity started and builds the target
 * from it, so each next call must follow the click that started that page. waitUntil polls for the
 * asynchronous backend answers before anything is asserted. Some steps post straight to the
 * backend through PromoTests to change its state, such as selling the remaining stock or starting
 * a bargain, and a page is then reopened to show the effect.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.click;
import static com.renvodex.mi.MallTestKit.latestDialog;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainActivity;
import com.renvodex.mi.mall.promotion.bargain.view.MyBargainActivity;
import com.renvodex.mi.mall.promotion.bargain.view.MyBargainListActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyDetailActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyInviteListActivity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleActivity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleDetailActivity;
import com.renvodex.mi.mall.promotion.seckill.view.FlashSaleActivity;
import com.renvodex.mi.mall.promotion.seckill.view.SeckillDetailActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyDetailActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.SpecialOfferActivity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneGoodsDetailActivity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneStyleAActivity;
import com.renvodex.mi.syvora.view.LocationPickerActivity;
import com.renvodex.mi.syvora.view.SyvoRaNonSetMealGoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import server.BackendServer;

/**
 * The promotion detail pages as their lists open them: each shows its promotion's own price and
 * times from the backend, and buying goes to the order confirm page at the promotion's price.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoDetailTest {

    /**
     * The backend that both the app and PromoTests talk to; set before each test and handed back
     * to NetworkTest.stopBackend after it.
     */
    BackendServer backend;
    /**
     * The set-up home activity; its homeFragment holds the entry points whose started intents the
     * tests read with next.
     */
    HomeActivity home;

    /**
     * Runs before every test, so each test starts signed in on a new home activity.
     */
    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work the home activity posted to the main looper during setup before a test
        // starts clicking.
        ShadowLooper.idleMainLooper();
    }

    /**
     * JUnit runs this after a test even when it fails, so the backend is stopped either way.
     */
    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity hands out each started intent once, oldest first, so repeated
        // calls on the same activity see successive starts; if nothing was started it is null and
        // the next line fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong navigation fail here instead of building an
        // unexpected activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent carries its extras, such as the goods id, into the new
        // page; setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The order confirm page that the detail started, once its preview has come back. */
    static ConfirmTheOrderActivity confirm(Activity detail) throws Exception {
        // The confirm page's total is only read after previewValid turns true, because the preview
        // answer arrives asynchronously.
        ConfirmTheOrderActivity confirm = next(detail, ConfirmTheOrderActivity.class);
        waitUntil("the order preview", () -> confirm.previewValid);
        return confirm;
    }

    /** Buys through the detail's buy button and its sheet; returns the confirm page's total. */
    static String buy(Activity detail, android.view.View buyButton) throws Exception {
        // The buy button opens a sheet; its "立即购买" button starts the confirm page, whose total
        // text is returned, for example "¥299.00" in the presale test.
        buyButton.performClick();
        click(latestDialog(), "立即购买");
        return confirm(detail).getBinding().tvTotal.getText().toString();
    }

    /** A flash-sale order of 无线蓝牙耳机 (white), in its running session. */
    static String seckillOrder(int num) {
        // The order JSON is built by concatenation, with num written as a bare number:
        // seckillOrder(8) gives goodsNum 8 for goods 40001, spec 50001, to address 96001, with
        // orderType 1.
        return "{\"orderType\":1,\"shopType\":0,\"shippingAddressId\":96001,"
                + "\"buyGoodsVoList\":[{\"goodsId\":40001,\"goodsSpecId\":50001,\"goodsNum\":" + num + "}]}";
    }

    @Test
    public void flashSaleGoodsAtTheSessionPriceUntilSoldOut() throws Exception {
        home.homeFragment.openFlashSale(null);
        FlashSaleActivity sale = next(home, FlashSaleActivity.class);
        // The running session's list must be loaded before its first row can be clicked.
        waitUntil("the running session's goods", () -> sale.goodsList.size() == 2);
        // Row 0 is clicked directly because this list has no header rows, unlike the presale, zone
        // and invite lists below.
        PromoAddressTest.row(sale.getBinding().rvFlashSaleList, 0).performClick();
        SeckillDetailActivity detail = next(sale, SeckillDetailActivity.class);
        // The detail page shows the price without a currency sign, "149.00", while the confirm
        // page below shows "¥149.00".
        waitUntil("the flash price", () -> "149.00".equals(detail.getBinding().tvMinprice.getText().toString()));
        // While stock is left the button reads "立即秒杀"; the same button reads "商品已售罄" once the
        // stock is gone.
        assertEquals("立即秒杀", detail.getBinding().tvPlay.getText().toString());
        detail.getBinding().tvPlay.performClick();
        click(latestDialog(), "立即购买");
        ConfirmTheOrderActivity confirm = confirm(detail);
        assertEquals("¥149.00", confirm.getBinding().tvTotal.getText().toString());
        // The first goods row's spec text must be the white variant that the flash-sale goods are
        // sold in.
        assertEquals("白色", OrderSteps.<android.widget.TextView>all(confirm.getBinding().getRoot(), R.id.tv_goods_spec).get(0).getText().toString());

        // The session had 8 of its 20 left: once they are sold the page offers none.
        assertEquals(200, PromoTests.post(backend, "/api/order/orderInfo/create", seckillOrder(8)).get("code").getAsInt());
        // The refusal is checked by its message, since this order is meant to fail.
        assertEquals("秒杀商品已抢光", PromoTests.post(backend, "/api/order/orderInfo/create", seckillOrder(1)).get("msg").getAsString());
        // The list activity from the first visit is reused; next reads the new intent, because the
        // first one was already taken when the first detail was built.
        PromoAddressTest.row(sale.getBinding().rvFlashSaleList, 0).performClick();
        SeckillDetailActivity soldOut = next(sale, SeckillDetailActivity.class);
        waitUntil("the sold-out button", () -> "商品已售罄".equals(soldOut.getBinding().tvPlay.getText().toString()));
        // The sold-out button is also disabled, not only relabelled.
        assertFalse(soldOut.getBinding().tvPlay.isEnabled());
    }

    @Test
    public void presaleGoodsAtThePresalePriceAndEndTime() throws Exception {
        home.homeFragment.openPresale(null);
        PresaleActivity presale = next(home, PresaleActivity.class);
        waitUntil("the presale goods", () -> presale.goodsList.size() == 1);
        // Rows are counted after the adapter's header rows, so the header count is the position of
        // the first goods row.
        PromoAddressTest.row(presale.getBinding().rvPresaleList, presale.presaleGoodsAdapter.getHeaderLayoutCount()).performClick();
        PresaleDetailActivity detail = next(presale, PresaleDetailActivity.class);
        waitUntil("the presale price", () -> "299.00".equals(detail.getBinding().minPriceText.getText().toString()));
        // The goods have sizes but no parameters; the spec section still shows.
        assertEquals(View.VISIBLE, detail.getBinding().specSectionMain.getVisibility());
        // The end time is read from the backend's own presale 99001 rather than written into the
        // test, so the check follows the seeded data.
        String end = PromoTests.get(backend, "/api/activity/presell/99001").getAsJsonObject("data").get("activityEndTime").getAsString();
        // The backend's "yyyy-MM-dd HH:mm:ss" value is reformatted as month and day without
        // leading zeros plus 24-hour time, with "结束" appended, which is the subtitle text the page
        // is expected to show.
        String shown = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(end)) + "结束";
        assertEquals(shown, detail.getBinding().bargainSubText.getText().toString());
        // The presale detail buys through playText, and the order is confirmed at the presale
        // price, not the regular one.
        assertEquals("¥299.00", buy(detail, detail.getBinding().playText));
    }

    /** Member goods and zone goods share one detail page; each buys at its own price. */
    @Test
    public void memberAndZoneGoodsAtTheirPrices() throws Exception {
        // The member card on the home fragment opens the member-subsidy list.
        home.homeFragment.memberCard.performClick();
        MemberSubsidyActivity subsidy = next(home, MemberSubsidyActivity.class);
        waitUntil("the member goods", () -> subsidy.goodsList.size() == 2);
        PromoAddressTest.row(subsidy.getBinding().rvSubsidyList, 0).performClick();
        MemberSubsidyDetailActivity detail = next(subsidy, MemberSubsidyDetailActivity.class);
        waitUntil("the member price", () -> "179.00".equals(detail.getBinding().tvMinPrice.getText().toString()));
        // tvType tells the two uses of the shared detail page apart: "会员优享" for member goods,
        // "专区商品" for zone goods.
        assertEquals("会员优享", detail.getBinding().tvType.getText().toString());
        assertEquals("¥179.00", buy(detail, detail.getBinding().tvPlay));

        // Gson fills only id and uiStyle; uiStyle "A" is what makes openZone start
        // ZoneStyleAActivity.
        ZoneTypeEntity.ZoneType digital = new Gson().fromJson("{\"id\":99201,\"uiStyle\":\"A\"}", ZoneTypeEntity.ZoneType.class);
        home.homeFragment.openZone(digital);
        ZoneStyleAActivity zone = next(home, ZoneStyleAActivity.class);
        waitUntil("the zone goods", () -> zone.goodsAdapter.getData().size() == 2);
        // As in the presale list, the first goods row comes after the adapter's header rows.
        PromoAddressTest.row(zone.getBinding().zoneGoodsList, zone.goodsAdapter.getHeaderLayoutCount()).performClick();
        ZoneGoodsDetailActivity zoneDetail = next(zone, ZoneGoodsDetailActivity.class);
        waitUntil("the zone price", () -> "189.00".equals(zoneDetail.getBinding().tvMinPrice.getText().toString()));
        assertEquals("专区商品", zoneDetail.getBinding().tvType.getText().toString());
        assertEquals("¥189.00", buy(zoneDetail, zoneDetail.getBinding().tvPlay));
    }

    @Test
    public void specialOfferIsBoughtAtTheOfferPrice() throws Exception {
        home.homeFragment.onSpecialOfferCardClick(null);
        SpecialOfferActivity offers = next(home, SpecialOfferActivity.class);
        // Waiting for the first load to finish keeps it from being taken for the reload after the
        // location change.
        waitUntil("the first answer", () -> !offers.loading);
        offers.getBinding().llLocation.performClick();
        // The picker is started for a result; pick.intent is used both to build the picker and to
        // route its answer back.
        ShadowActivity.IntentForResult pick = shadowOf(offers).getNextStartedActivityForResult();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick.intent).setup().get();
        // Typing into the search field starts the place search, which should find exactly one
        // place.
        picker.searchInput.setText("人民路");
        waitUntil("the places", () -> picker.adapter.getData().size() == 1);
        // The places list is the third child of the search field's parent and is reached by
        // position, so this step depends on the picker's layout order.
        PromoAddressTest.row((RecyclerView) ((ViewGroup) picker.searchInput.getParent()).getChildAt(2), 0).performClick();
        // Hands the picker's result code and intent to the offers page, as the system does when a
        // started-for-result activity finishes.
        shadowOf(offers).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the reload the nearest offer is the 19.9 one; == works because both sides are the
        // same decimal value parsed to a double.
        waitUntil("the offers near the place", () -> offers.goodsList.size() == 2 && offers.goodsList.get(0).getGoodsPrice() == 19.9);

        PromoAddressTest.row(offers.getBinding().rvSpecialOfferList, 0).performClick();
        SyvoRaNonSetMealGoodsDetailActivity detail = next(offers, SyvoRaNonSetMealGoodsDetailActivity.class);
        // The goods page shows "19.9" without padding, while the confirm page shows "¥19.90".
        waitUntil("the offer price", () -> "19.9".equals(detail.priceText.getText().toString()));
        assertEquals("招牌拿铁", detail.nameText.getText().toString());

        // The goods page's sheet buys the offer as group-buy goods by the offer's id.
        detail.findViewById(R.id.ivCart).performClick();
        // The sheet needs a size chosen, "中杯", before "立即团购" goes on to the confirm page.
        click(latestDialog(), "中杯");
        click(latestDialog(), "立即团购");
        ConfirmTheOrderActivity confirm = confirm(detail);
        assertEquals("¥19.90", confirm.getBinding().tvTotal.getText().toString());
        confirm.getBinding().btnSubmit.performClick();
        // Submitting creates the order and finishes the confirm page; only then is its started
        // payment page read.
        waitUntil("the order", confirm::isFinishing);
        ConfirmPaymentActivity pay = next(confirm, ConfirmPaymentActivity.class);
        // texts gathers every text on the payment page, so the pay label is found wherever it sits
        // in the layout.
        assertTrue(OrderSteps.texts(pay.getBinding().getRoot()).contains("立即支付：19.90元"));
    }

    @Test
    public void inviteGroupsAndMyBargains() throws Exception {
        home.homeFragment.openGroupBuy(null);
        GroupBuyActivity groups = next(home, GroupBuyActivity.class);
        waitUntil("the group-buy goods", () -> groups.goodsList.size() == 3);
        // The invite link sits in the group-buy adapter's header layout, not in the activity's
        // binding.
        groups.groupBuyAdapter.getHeaderLayout().findViewById(R.id.tvInviteMore).performClick();
        GroupBuyInviteListActivity invite = next(groups, GroupBuyInviteListActivity.class);
        // Only the group buys that allow inviting friends.
        waitUntil("the invite goods", () -> invite.goods.size() == 2);
        // The invite list has header rows too, so its first goods row comes after them.
        PromoAddressTest.row(invite.getBinding().list, invite.adapter.getHeaderLayoutCount()).performClick();
        GroupBuyDetailActivity detail = next(invite, GroupBuyDetailActivity.class);
        waitUntil("the group price", () -> "99.00".equals(detail.getBinding().tvMinprice.getText().toString()));

        // 每日坚果礼盒 69.9: the starter's own cut leaves 51.9.
        PromoTests.post(backend, "/api/activity/bargainGoods/create?bargainGoodsId=98002&bargainGoodsSpecId=50008&shippingAddressId=96001", "{}");
        home.homeFragment.openBargain(null);
        BargainActivity bargains = next(home, BargainActivity.class);
        // The floating button on the bargain page opens the user's own bargains.
        bargains.getBinding().tvMyBargainFab.performClick();
        MyBargainListActivity mine = next(bargains, MyBargainListActivity.class);
        waitUntil("my bargains", () -> mine.goodsList.size() == 1);
        assertEquals("每日坚果礼盒", mine.goodsList.get(0).getBargainGoodsName());
        PromoAddressTest.row(mine.getBinding().bargainList, 0).performClick();
        MyBargainActivity record = next(mine, MyBargainActivity.class);
        // The record page shows the price after the starter's own cut: 69.9 minus an 18.0 cut
        // gives 51.9.
        waitUntil("the price after the first cut", () -> "51.9".equals(record.getBinding().currentPriceText.getText().toString()));
    }
}

/*
 * Opens each promotion list from the signed-in home fragment, builds the started activity straight
 * from the intent that shadowOf(home) reports, and checks the loaded data or list rows against the
 * backend's seeded goods. Unlike the detail tests these stay at list level, except for order
 * previews sent through PromoTests to compare a goods' price inside and outside its flash-sale
 * session. The special-offer test also drives the location picker and feeds its result back by
 * hand.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleActivity;
import com.renvodex.mi.mall.promotion.seckill.view.FlashSaleActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.SpecialOfferActivity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneStyleAActivity;
import com.renvodex.mi.syvora.view.LocationPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/**
 * Flash sale (sessions and their goods), presale and member subsidy lists from the home page's
 * promotion cards, and checkout at the activity price only while the activity runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoSaleTest {

    /**
     * Set before each test and stopped after it, so no test sees another's orders.
     */
    BackendServer backend;
    HomeActivity home;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work the home activity posted to the main looper during setup before the
        // fragment's entry points are used.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void flashSaleSessionsAndTheirGoods() throws Exception {
        home.homeFragment.openFlashSale(null);
        FlashSaleActivity sale = Robolectric.buildActivity(FlashSaleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Three sessions are expected, and the running one is loaded first with its two goods.
        waitUntil("the running session's goods", () -> sale.activityTimes.size() == 3 && sale.goodsList.size() == 2);
        assertEquals(40001L, (long) sale.goodsList.get(0).getGoodsId());
        assertEquals(149.0, sale.goodsList.get(0).getGoodsPrice(), 0.001);

        // Clicking the second session tab reloads goodsList, which the wait below sees replaced by
        // that session's single goods, 40004.
        sale.tabViews.get(1).performClick();
        waitUntil("the next session's goods", () -> sale.goodsList.size() == 1 && sale.goodsList.get(0).getGoodsId() == 40004L);
    }

    @Test
    public void presaleAndMemberSubsidyLists() throws Exception {
        home.homeFragment.openPresale(null);
        PresaleActivity presale = Robolectric.buildActivity(PresaleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil("the presale goods", () -> presale.goodsList.size() == 1);
        assertEquals(40006L, (long) presale.goodsList.get(0).getGoodsId());
        // 轻量跑步鞋 at its presale price, with the 399 it sells for otherwise beside it.
        int first = presale.presaleGoodsAdapter.getHeaderLayoutCount();
        // The list shows prices without decimals, "299", unlike the detail page's "299.00".
        assertEquals("299", PromoAddressTest.text(presale.getBinding().rvPresaleList, first, R.id.tvPrice));
        assertEquals("399", PromoAddressTest.text(presale.getBinding().rvPresaleList, first, R.id.tvOriginalPrice));

        home.homeFragment.memberCard.performClick();
        MemberSubsidyActivity subsidy = Robolectric.buildActivity(MemberSubsidyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil("the member goods", () -> subsidy.goodsList.size() == 2);
    }

    @Test
    public void activityPriceOnlyWhileTheSessionRuns() throws Exception {
        String running = "{\"orderType\":1,\"shopType\":0,\"shippingAddressId\":96001,"
                + "\"buyGoodsVoList\":[{\"goodsId\":40001,\"goodsSpecId\":50001,\"goodsNum\":1}]}";
        JsonObject preview = PromoTests.post(backend, "/api/order/orderInfo/preview", running);
        // The whole preview JSON is searched as text, and the preview is printed if the check
        // fails.
        assertTrue(preview.toString(), preview.toString().contains("149.0"));
        // 运动智能手表 sells at 799 only in the next session, not yet started.
        String coming = running.replace("40001", "40004").replace("50001", "50006");
        // Before its session the preview charges 899.0, not the 799 session price.
        assertTrue(PromoTests.post(backend, "/api/order/orderInfo/preview", coming).toString().contains("899.0"));
    }

    @Test
    public void zoneGoodsByCategory() throws Exception {
        // Only id and uiStyle are set; style "A" is what makes openZone start ZoneStyleAActivity.
        ZoneTypeEntity.ZoneType digital = new com.google.gson.Gson().fromJson("{\"id\":99201,\"uiStyle\":\"A\"}", ZoneTypeEntity.ZoneType.class);
        home.homeFragment.openZone(digital);
        ZoneStyleAActivity zone = Robolectric.buildActivity(ZoneStyleAActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Style A lists the recommended goods of all its categories.
        waitUntil("the zone goods", () -> zone.goodsAdapter.getData().size() == 2);
    }

    @Test
    public void specialOffersNearAPickedLocation() throws Exception {
        home.homeFragment.onSpecialOfferCardClick(null);
        SpecialOfferActivity offers = Robolectric.buildActivity(SpecialOfferActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The list must finish its first load, near the default location, before the goods are
        // checked.
        waitUntil("the first answer", () -> !offers.loading);
        // Both offers lie within 10 km of the default location, the hotpot's shop nearest.
        assertEquals(2, offers.goodsList.size());
        // The hotpot offer at 138.0 comes first, being nearest the default location.
        assertEquals(138.0, offers.goodsList.get(0).getGoodsPrice(), 0.001);

        offers.getBinding().llLocation.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(offers).getNextStartedActivityForResult();
        // The location row must start LocationPickerActivity for a result, not some other page.
        assertEquals(LocationPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick.intent).setup().get();
        picker.searchInput.setText("人民路");
        waitUntil("the places", () -> picker.adapter.getData().size() == 1);
        // The places list is the third child of the search field's parent, reached by position in
        // the picker's layout.
        PromoAddressTest.row((androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) picker.searchInput.getParent()).getChildAt(2), 0).performClick();
        // Choosing a place finishes the picker, which sets the result read below.
        assertTrue(picker.isFinishing());
        // Passes the picker's result to the offers page, as the system would when the picker
        // finishes.
        shadowOf(offers).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // After the reload the 19.9 offer, nearest the picked place, comes first.
        waitUntil("the offers near the place", () -> offers.goodsList.size() == 2 && offers.goodsList.get(0).getGoodsPrice() == 19.9);
        // The location line shows the picked place's address text.
        assertEquals("示例市示例区人民路3号", offers.locationView.getText().toString());
    }
}

/*
 * Drives the audience side of live selling from the viewer's app against a fresh backend. Each
 * test works through the static live-kit event bus: `notify` posts a request event, and `events`
 * records the result events the kit's schedulers answer with. Tests then poll those lists or the
 * backend's tables. Listeners and their sub keys are kept in two lists that must stay
 * index-aligned, because teardown unregisters them pair by pair. Teardown also closes any audience
 * screen and ends the anchor's live on its own device, so a later test starts from a room that is
 * off air.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveReceiveCouponResponse;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;
import com.renvodex.mi.live.goods.viewmodel.LivePrepareGoodsViewModel;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.SessionHolder;
import server.AppRoutes;
import server.BackendServer;
import server.LiveCommerceRoutes;

/**
 * Live commerce as a viewer: the goods the anchor explains, its sheet and buying it from the room;
 * the room's goods list and coupons as the live kit's schedulers answer them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShoppingTest {

    /**
     * Started per test in `startBackend`; the order and coupon checks read its `orders` and
     * `userCoupons` rows directly.
     */
    BackendServer backend;
    /**
     * The second device that broadcasts; it stays null in tests that never put an anchor on air,
     * and teardown then skips ending the live.
     */
    TUIRoomEngineImpl anchor;
    /**
     * Set by `openRoomFromTheLiveList` so teardown can destroy the screen even when a test fails
     * midway.
     */
    ActivityController<VideoLiveAudienceActivity> audience;
    /**
     * Entry i is the sub key under which `listeners` entry i was registered. Both lists are
     * appended together, and teardown relies on that pairing.
     */
    final List<String[]> subKeys = new ArrayList<>();
    final List<ITUINotification> listeners = new ArrayList<>();

    /**
     * Marks the privacy agreement as accepted before any screen is built.
     */
    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        // Unregisters the listeners first, because `TUICore` registration is static. Left in
        // place, this test's lists would keep receiving events from the screens closed below and
        // from later tests.
        for (int i = 0; i < listeners.size(); i++) {
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", subKeys.get(i)[0], listeners.get(i));
        }
        if (audience != null) {
            // Pause, stop, destroy is the normal lifecycle order. The looper is then idled so work
            // posted while the screen closes runs before the backend stops.
            audience.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
        if (anchor != null) {
            // `stopLive` must run as the anchor's device; on the shared engine it would act for
            // the viewer instead.
            TUIRoomEngineImpl.runAs(anchor, () -> LiveCoHostTest.list(anchor).stopLive(null));
            ShadowLooper.idleMainLooper();
        }
        NetworkTest.stopBackend(backend);
    }

    /** The parameters of each live kit event of that sub key, as they arrive. */
    List<Map<String, Object>> events(String subKey) {
        // The returned list grows on whatever thread delivers the event. Callers wait on its size
        // rather than on a single value.
        List<Map<String, Object>> seen = new ArrayList<>();
        ITUINotification listener = (key, sub, param) -> seen.add(param);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", subKey, listener);
        // Registered through the same two lists as any other listener, so teardown removes it.
        subKeys.add(new String[]{subKey});
        listeners.add(listener);
        return seen;
    }

    static void notify(String subKey, Object... keysAndValues) {
        Map<String, Object> param = new java.util.HashMap<>();
        // Reads the varargs as key/value pairs. For example, `notify(s, "a", 1, "b", 2)` posts
        // {a=1, b=2}. Keys must be Strings, an odd count fails on the last key, and a repeated key
        // keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", subKey, param);
    }

    /** The anchor 10002 on air in live_70001 on another phone. */
    static TUIRoomEngineImpl anchorOnAir() {
        // A separate engine instance stands for another phone. Every call for it must run inside
        // `runAs`, or it would act on the viewer's shared engine.
        TUIRoomEngineImpl phone = TUIRoomEngineImpl.newDevice();
        TUIRoomEngineImpl.runAs(phone, () -> {
            TUIRoomEngine.login(RuntimeEnvironment.getApplication(), 0, "10002", "", null);
            TUILiveListManager.LiveInfo live = new TUILiveListManager.LiveInfo();
            live.roomId = "live_70001";
            LiveCoHostTest.list(phone).startLive(live, null);
        });
        // Runs the login and start-live callbacks posted to the main looper, so the room is on air
        // when this returns.
        ShadowLooper.idleMainLooper();
        return phone;
    }

    /** The viewer opens live_70001 from the community tab's live list. */
    ActivityController<VideoLiveAudienceActivity> openRoomFromTheLiveList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = LiveWatchTest.openLiveList(home);
        // Taps the first row; the list is sorted with live_70001 at the top, which is the room the
        // join wait checks for.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent room = LiveCommerceTest.started(VideoLiveAudienceActivity.class);
        // Built from the intent the tap started, so the screen gets the same extras the app
        // passes. The controller is kept in the field for teardown.
        audience = Robolectric.buildActivity(VideoLiveAudienceActivity.class, room).setup();
        // The screen joins asynchronously; 10001 is the viewer signed in by the callers.
        NetworkTest.waitUntil("joined", () -> TUIRoomEngineImpl.sharedInstance().isUserInRoom("live_70001", "10001"));
        return audience;
    }

    @Test
    public void viewerBuysTheExplainedGoodsFromItsSheetAndTheOrderRecordsTheRoom() throws Exception {
        // The anchor goes on air before the viewer signs in, so the room is live when it is listed
        // and joined.
        anchor = anchorOnAir();
        LiveWatchTest.signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = openRoomFromTheLiveList();
        VideoLiveAudienceActivity room = controller.get();

        // The anchor's app explains the room's recommended goods: its live kit answers the sync with
        // the current product, which the anchor's screen writes into the room's metadata.
        ITUINotification anchorScreen = (key, sub, param) -> TUIRoomEngineImpl.runAs(anchor, () ->
                anchor.setRoomMetadataByAdmin(Map.of("product_info", String.valueOf(param.get("EVENT_PARAM_LIVE_PRODUCTS_JSON"))), null));
        // Stands in for the anchor's screen: each current-product result is written by the anchor
        // into the room metadata under `product_info`. That metadata is what the viewer's room
        // reads to show the product card.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_CURRENT_PRODUCT_RESULT", anchorScreen);
        subKeys.add(new String[]{"EVENT_SUB_KEY_LIVE_CURRENT_PRODUCT_RESULT"});
        listeners.add(anchorScreen);
        // The `host_explain` sync asks the kit for the room's current product. Its answer reaches
        // `anchorScreen` above and, through the metadata, the viewer.
        notify("EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "host_explain");

        View screen = LiveWatchTest.root(room);
        // The card text joins the goods name and its lowest price, ¥199.00.
        NetworkTest.waitUntil("the product card", () -> MallTestKit.shows(screen, "无线蓝牙耳机 ¥199.00"));
        MallTestKit.click(screen, "无线蓝牙耳机 ¥199.00");
        NetworkTest.waitUntil("the goods sheet", () -> MallTestKit.latestDialog() != null
                && MallTestKit.shows(MallTestKit.latestDialog(), "无线蓝牙耳机"));
        View sheet = MallTestKit.latestDialog();
        // The sheet opens on the default spec, priced at 199.
        assertEquals("199", ((TextView) sheet.findViewById(R.id.tv_price_main)).getText().toString());
        assertEquals("白色", ((TextView) sheet.findViewById(R.id.tv_selected_spec)).getText().toString());

        // The play button opens a second dialog, the spec picker, which becomes the latest dialog
        // once the looper has run.
        sheet.findViewById(R.id.tv_play).performClick();
        ShadowLooper.idleMainLooper();
        View spec = MallTestKit.latestDialog();
        MallTestKit.click(spec, "黑色");
        MallTestKit.click(spec, "立即购买");
        // Buying from the room starts the order confirmation directly; the next started activity
        // must be that screen.
        Intent confirmIntent = shadowOf(room).getNextStartedActivity();
        assertEquals(ConfirmTheOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());
        ConfirmTheOrderActivity confirm = Robolectric.buildActivity(ConfirmTheOrderActivity.class, confirmIntent).setup().get();
        NetworkTest.waitUntil("the preview", () -> confirm.previewValid);
        // The black spec costs 209, the top of the ¥199.00 - ¥209.00 range seen in the product
        // list, so the total reflects the spec change rather than the default 199.
        assertEquals("¥209.00", confirm.getBinding().tvTotal.getText().toString());
        confirm.getBinding().btnSubmit.performClick();
        // The confirmation screen finishes once the order is created.
        NetworkTest.waitUntil("the order", confirm::isFinishing);

        List<JsonObject> orders = AppRoutes.rows(backend, "orders");
        // Takes the newest order, which this test just placed.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(10001, order.get("userId").getAsLong());
        JsonObject line = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(50002, line.get("goodsSpecId").getAsLong());
        // The room the purchase came from is stored as the number in its id: live_70001 becomes
        // 70001.
        assertEquals(70001, line.get("roomId").getAsLong());
    }

    @Test
    public void goodsNoLongerSoldOpenNoSheet() throws Exception {
        // No anchor is needed; only the detail request for a goods id is exercised.
        LiveWatchTest.signIn("13800000001");
        ActivityController<VideoLiveAudienceActivity> controller = openRoomFromTheLiveList();
        // Clears earlier toasts so the wait below can match only this refusal.
        ShadowToast.reset();
        // 49999 is not among the backend's goods, so the detail lookup is refused.
        notify("EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", "EVENT_PARAM_LIVE_PRODUCT_GOODS_ID", 49999L,
                "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", "live_70001", "EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "product_card");
        NetworkTest.waitUntil("the refusal", () -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        View shown = MallTestKit.latestDialog();
        // Either no dialog appeared, or the latest one is not a goods sheet, since it has no buy
        // button.
        assertTrue(shown == null || shown.findViewById(R.id.tv_play) == null);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The product list payload of the last result event for the room. */
    static JSONObject lastProducts(List<Map<String, Object>> results) throws Exception {
        // Expects at least one result; an empty list throws.
        Map<String, Object> last = results.get(results.size() - 1);
        String json = String.valueOf(last.get("EVENT_PARAM_LIVE_PRODUCTS_JSON"));
        // An empty payload is the no-data case, as the search below shows, and yields null instead
        // of a parse error.
        return json.isEmpty() ? null : new JSONObject(json);
    }

    static List<String> names(JSONObject products) throws Exception {
        List<String> names = new ArrayList<>();
        // Keeps the server's item order, which the list assertions compare exactly.
        JSONArray items = products.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            names.add(items.getJSONObject(i).getString("name"));
        }
        return names;
    }

    @Test
    public void goodsTheAnchorPutsOnTheShelfReachTheRoomsProductList() throws Exception {
        // Registered before sign-in, so no result event sent during setup is missed.
        List<Map<String, Object>> results = events("EVENT_SUB_KEY_LIVE_PRODUCTS_RESULT");
        // Signs in as the anchor account, since shelving goods is an anchor action.
        LiveWatchTest.signIn("13800000002");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        LiveCommerceRoutes.review(backend, 10002, 2, 20001L, 1, 0, null);
        // Only goodsId and name are given; `fromLive` builds the shelf item from them, and the
        // source marks it as taken from the goods pool.
        LiveCarListEntity.Item apples = new Gson().fromJson("{\"goodsId\":40003,\"name\":\"当季苹果 5斤装\"}", LiveCarListEntity.Item.class);
        LivePrepareGoodsItem item = LivePrepareGoodsItem.fromLive(apples);
        item.setSource("POOL");
        // Adding to the shelf is what triggers a product-list result for the room. The wait counts
        // any result.
        new LivePrepareGoodsViewModel(RuntimeEnvironment.getApplication()).addGoods("live_70001", item);
        NetworkTest.waitUntil("the room's products", () -> !results.isEmpty());

        JSONObject products = lastProducts(results);
        assertEquals("success", results.get(results.size() - 1).get("EVENT_PARAM_LIVE_PRODUCT_TRIGGER"));
        // The seeded goods come first and the newly shelved apples last.
        assertEquals(List.of("无线蓝牙耳机", "便携音箱", "运动智能手表", "当季苹果 5斤装"), names(products));
        // The product being explained, 40001, is reported apart from the list order.
        assertEquals(40001, products.getJSONObject("currentProduct").getLong("goodsId"));
        assertEquals("¥199.00 - ¥209.00", products.getJSONArray("items").getJSONObject(0).getString("priceLabel"));
        JSONArray categories = products.getJSONArray("categories");
        assertEquals(3, categories.length());

        // A category keeps to its goods (the explained one stays listed); a search that matches
        // nothing there leaves the list empty.
        notify("EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_PRODUCT_CATEGORY_ID", 30021L, "EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "category");
        // Read right after the category request. The waits below count one new result per request:
        // before+1, before+2, before+3.
        int before = results.size();
        NetworkTest.waitUntil("the category's products", () -> results.size() > before);
        assertEquals(List.of("当季苹果 5斤装", "无线蓝牙耳机"), names(lastProducts(results)));
        notify("EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_PRODUCT_KEYWORDS", "耳机", "EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "search");
        NetworkTest.waitUntil("the search", () -> results.size() > before + 1);
        // A search inside the selected category that finds nothing reports `no_data` with an empty
        // payload.
        assertEquals("no_data", results.get(results.size() - 1).get("EVENT_PARAM_LIVE_PRODUCT_TRIGGER"));
        assertNull(lastProducts(results));

        // Another room's list starts with neither that category nor that search.
        notify("EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", "EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", "live_70002",
                "EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "enter");
        NetworkTest.waitUntil("the other room's products", () -> results.size() > before + 2);
        // The other room's list comes back unfiltered. The category and search chosen for
        // live_70001 did not carry over, so that state is kept per room.
        assertEquals(List.of("当季苹果 5斤装", "每日坚果礼盒"), names(lastProducts(results)));
    }

    /** The last coupon event once one of this trigger arrived. */
    static Map<String, Object> couponSync(List<Map<String, Object>> syncs, String trigger) throws Exception {
        // Only the newest event is checked. The wait ends once the latest sync carries this
        // trigger, even if earlier ones arrived in between.
        NetworkTest.waitUntil(trigger, () -> !syncs.isEmpty()
                && trigger.equals(syncs.get(syncs.size() - 1).get("EVENT_PARAM_LIVE_COUPON_TRIGGER")));
        return syncs.get(syncs.size() - 1);
    }

    static int couponsOf(BackendServer backend, long userId, long activityId) {
        int n = 0;
        // Counts the rows that pair this user with this activity. The row's `couponId` holds the
        // activity id. For example, rows (10001, 97001), (10001, 97001) and (10003, 97001) give 2
        // for user 10001.
        for (JsonObject uc : AppRoutes.rows(backend, "userCoupons")) {
            n += uc.get("userId").getAsLong() == userId && uc.get("couponId").getAsLong() == activityId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void viewerSeesTheRoomsCouponsAndReceivesEachOnce() throws Exception {
        List<Map<String, Object>> syncs = events("EVENT_SUB_KEY_SYNC_LIVE_COUPONS");
        LiveWatchTest.signIn("13800000001");
        openRoomFromTheLiveList();
        // The `panel` fetch asks for the room's coupon activities; its answer is a sync event with
        // the same trigger.
        notify("EVENT_SUB_KEY_FETCH_LIVE_COUPONS", "EVENT_PARAM_LIVE_COUPON_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_COUPON_TRIGGER", "panel");
        Map<String, Object> list = couponSync(syncs, "panel");
        // The room offers two activities, and 直播间专享券 is listed first with face value 20.
        assertEquals(2, list.get("EVENT_PARAM_LIVE_COUPON_COUNT"));
        JSONArray activities = new JSONArray(String.valueOf(list.get("EVENT_PARAM_LIVE_COUPON_ACTIVITIES_JSON")));
        assertEquals("直播间专享券", activities.getJSONObject(0).getString("title"));
        assertEquals(20.0, activities.getJSONObject(0).getDouble("faceValue"), 0.001);

        notify("EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", "EVENT_PARAM_LIVE_COUPON_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_COUPON_ACTIVITY_ID", 97001L, "EVENT_PARAM_LIVE_COUPON_TRIGGER", "receive");
        // A successful receive sends `receive_success` with the coupon's value, then
        // `receive_refresh` with the list recounted. The waits are taken in that order.
        Map<String, Object> received = couponSync(syncs, "receive_success");
        assertEquals("领取成功", received.get("EVENT_PARAM_LIVE_COUPON_MESSAGE"));
        assertEquals(20.0, (Double) received.get("EVENT_PARAM_LIVE_COUPON_FACE_VALUE"), 0.001);
        // One activity is left on offer after taking 97001.
        assertEquals(1, couponSync(syncs, "receive_refresh").get("EVENT_PARAM_LIVE_COUPON_COUNT"));
        assertEquals(1, couponsOf(backend, 10001, 97001));

        // Received once, it is not offered again.
        notify("EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", "EVENT_PARAM_LIVE_COUPON_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_COUPON_ACTIVITY_ID", 97001L, "EVENT_PARAM_LIVE_COUPON_TRIGGER", "receive");
        // A second receive of the same activity reports `receive_empty` and adds no row, so the
        // count stays at 1.
        assertEquals("暂无可领取优惠券", couponSync(syncs, "receive_empty").get("EVENT_PARAM_LIVE_COUPON_MESSAGE"));
        assertEquals(1, couponsOf(backend, 10001, 97001));
    }

    @Test
    public void aCouponAnotherViewerTookLastIsRefused() throws Exception {
        List<Map<String, Object>> syncs = events("EVENT_SUB_KEY_SYNC_LIVE_COUPONS");
        LiveWatchTest.signIn("13800000001");
        // Only the home screen is built; the coupon events are answered without opening the room.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        notify("EVENT_SUB_KEY_FETCH_LIVE_COUPONS", "EVENT_PARAM_LIVE_COUPON_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_COUPON_TRIGGER", "panel");
        // Fetches the panel as viewer 10001 before the other viewer takes the coupon.
        couponSync(syncs, "panel");

        // Meanwhile another viewer takes the one limited coupon.
        LiveWatchTest.signIn("13800000003");
        LiveReceiveCouponResponse[] taken = new LiveReceiveCouponResponse[1];
        // Receives through the session's store as viewer 10003, bypassing the live kit. The
        // subscriber stores the response so the wait can see it.
        SessionHolder.getInstance().getStore().receiveLiveCoupon(97002).subscribe(r -> taken[0] = r);
        NetworkTest.waitUntil("the other viewer's coupon", () -> taken[0] != null);
        assertEquals(200, taken[0].getCode());

        // Switches back to 10001, so the next request is theirs.
        LiveWatchTest.signIn("13800000001");
        notify("EVENT_SUB_KEY_RECEIVE_LIVE_COUPON", "EVENT_PARAM_LIVE_COUPON_ROOM_ID", "live_70001",
                "EVENT_PARAM_LIVE_COUPON_ACTIVITY_ID", 97002L, "EVENT_PARAM_LIVE_COUPON_TRIGGER", "receive");
        // With the single coupon already taken, the request fails with 优惠券已领完 and the two users'
        // counts show who holds it.
        assertEquals("优惠券已领完", couponSync(syncs, "receive_failed").get("EVENT_PARAM_LIVE_COUPON_MESSAGE"));
        assertEquals(0, couponsOf(backend, 10001, 97002));
        assertEquals(1, couponsOf(backend, 10003, 97002));
    }
}

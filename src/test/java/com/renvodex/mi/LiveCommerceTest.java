/*
 * Walks the anchor through live-commerce onboarding under Robolectric, signed in as user 10002 and
 * using a fresh backend for each test. The app starts pages by intent, so started polls for the
 * intent it fires, and the test builds that activity from the intent, checking the extras at each
 * hop. The review record set through LiveCommerceRoutes.review decides where
 * LiveCommerceBridge.openEntry leads. Rows read through AppRoutes show what reached the server.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveCommerceBridge;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.google.gson.JsonObject;
import com.renvodex.mi.live.commerce.view.LiveCommerceAuditActivity;
import com.renvodex.mi.live.commerce.view.LiveCommerceFormActivity;
import com.renvodex.mi.live.commerce.view.LiveCommerceTypeActivity;
import com.renvodex.mi.live.goods.view.LivePrepareGoodsActivity;
import com.renvodex.mi.live.goods.view.LivePrepareGoodsPickerActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppRoutes;
import server.BackendServer;
import server.LiveCommerceRoutes;

/**
 * Live commerce as anchor: the goods entry of the prepare page, the onboarding pages (type, form,
 * audit) and choosing the goods a live sells.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCommerceTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** The next activity of that class the app starts. */
    static Intent started(Class<? extends Activity> type) throws Exception {
        // The result goes into a one-element array because the polling lambda cannot assign a
        // local.
        Intent[] found = new Intent[1];
        NetworkTest.waitUntil(type.getSimpleName(), () -> {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes each intent it returns, so activities of other
            // classes started meanwhile are skipped and lost.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            // After a match, later polls keep the found intent even when the queue is empty.
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void anchorWithoutQualificationIsLedFromThePreparePageToTheApplicationForm() throws Exception {
        VideoLiveAnchorActivity anchor = LiveBroadcastTest.openPrepare("13800000002").get();
        LiveBroadcastTest.tapText(anchor, R.string.live_goods_prepare_title);

        LiveCommerceTypeActivity type = Robolectric.buildActivity(LiveCommerceTypeActivity.class,
                started(LiveCommerceTypeActivity.class)).setup().get();
        RecyclerView questions = type.findViewById(R.id.questionList);
        NetworkTest.waitUntil("the questions", () -> {
            ShadowLooper.idleMainLooper();
            // The type page is ready once its question list holds two entries from the backend.
            return questions.getAdapter().getItemCount() == 2;
        });
        type.findViewById(R.id.cardEnterprise).performClick();
        // the individual-business type shows its samples
        assertEquals(View.VISIBLE, type.findViewById(R.id.layoutSamples).getVisibility());
        type.findViewById(R.id.submitButton).performClick();
        Intent form = started(LiveCommerceFormActivity.class);
        // The enterprise card sends qualification type 2; reading 0 here would mean the extra was
        // missing.
        assertEquals(2, form.getIntExtra("qualificationType", 0));

        // An empty form is refused on the page: nothing reaches the backend.
        Activity page = Robolectric.buildActivity(LiveCommerceFormActivity.class, form).setup().get();
        // Submitting the empty form must stop on the page with a toast.
        page.findViewById(R.id.tvSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.live_commerce_fill_required), ShadowToast.getTextOfLatestToast());
        // No qualification row was stored, which shows the request never left the app.
        assertTrue(AppRoutes.rows(backend, "commerceQualifications").isEmpty());
    }

    @Test
    public void theReviewStateDecidesWhichAuditPageOpens() throws Exception {
        LiveWatchTest.signIn("13800000002");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // The fifth argument is the review status. For a type-1 applicant with no shop, status 0
        // opens the audit page in mode 0, status 1 in mode 1 and status 2 in mode 2, as the three
        // steps below show.
        LiveCommerceRoutes.review(backend, 10002, 1, null, 0, 0, null);
        LiveCommerceBridge.INSTANCE.openEntry("live_70001");
        // A mode of -1 would mean the extra was missing.
        assertEquals(0, started(LiveCommerceAuditActivity.class).getIntExtra("mode", -1));

        // Passed, but a personal anchor still owes the deposit.
        LiveCommerceRoutes.review(backend, 10002, 1, null, 1, 0, null);
        LiveCommerceBridge.INSTANCE.openEntry("live_70001");
        assertEquals(1, started(LiveCommerceAuditActivity.class).getIntExtra("mode", -1));

        LiveCommerceRoutes.review(backend, 10002, 1, null, 2, 0, "证件照片模糊");
        LiveCommerceBridge.INSTANCE.openEntry("live_70001");
        Intent rejected = started(LiveCommerceAuditActivity.class);
        assertEquals(2, rejected.getIntExtra("mode", -1));
        // The rejected page is built from its intent to check that the backend's reason is filled
        // into the hint's template.
        LiveCommerceAuditActivity audit = Robolectric.buildActivity(LiveCommerceAuditActivity.class, rejected).setup().get();
        TextView hint = audit.findViewById(R.id.tvAuditHint);
        assertEquals(audit.getString(R.string.live_commerce_reject_prefix, "证件照片模糊"), hint.getText().toString());

        // A merchant with a shop sells once passed, with no deposit.
        LiveCommerceRoutes.review(backend, 10002, 2, 20001L, 1, 0, null);
        LiveCommerceBridge.INSTANCE.openEntry("live_70001");
        assertEquals("live_70001", started(LivePrepareGoodsActivity.class).getStringExtra("roomId"));
    }

    @Test
    public void qualifiedAnchorPicksGoodsFromThePoolIntoTheLive() throws Exception {
        LiveWatchTest.signIn("13800000002");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        LiveCommerceRoutes.review(backend, 10002, 2, 20001L, 1, 0, null);
        LiveCommerceBridge.INSTANCE.openEntry("live_70001");
        LivePrepareGoodsActivity goods = Robolectric.buildActivity(LivePrepareGoodsActivity.class,
                started(LivePrepareGoodsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // The add button is found by its label, because the goods page is built from the started
        // intent and not by id lookup.
        LiveWatchTest.find(LiveWatchTest.root(goods), TextView.class, goods.getString(R.string.live_goods_add)).get(0).performClick();

        LivePrepareGoodsPickerActivity picker = Robolectric.buildActivity(LivePrepareGoodsPickerActivity.class,
                started(LivePrepareGoodsPickerActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvGoods);
        NetworkTest.waitUntil("the pool", () -> {
            ShadowLooper.idleMainLooper();
            // The picker is ready once the adapter is set and the pool's ten goods are loaded.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 10;
        });
        list.scrollToPosition(2);
        // The list has no size under Robolectric until it is laid out at a phone screen size;
        // without that, findViewByPosition finds no view for position 2.
        NetworkTest.layOut(list, 1080, 1920);
        View item = list.getLayoutManager().findViewByPosition(2);
        assertEquals("当季苹果 5斤装", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        item.findViewById(R.id.tvAction).performClick();
        // The pick is saved asynchronously, so the test polls the backend's table until a row
        // appears.
        NetworkTest.waitUntil("the goods picked", () -> {
            ShadowLooper.idleMainLooper();
            return !AppRoutes.rows(backend, "commerceSelections").isEmpty();
        });
        JsonObject pick = AppRoutes.rows(backend, "commerceSelections").get(0);
        assertEquals(10002, pick.get("userId").getAsLong());
        // Position 2 of the pool is goods 40003, stored with source POOL under the picking user.
        assertEquals(40003, pick.get("goodsId").getAsLong());
        assertEquals("POOL", pick.get("source").getAsString());
    }
}

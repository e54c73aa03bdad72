/*
 * Drives pages reached from the Me tab, from settings, by route and from HomeActivity's resume
 * against a BackendServer started for each test, and checks both what the screen shows and what
 * the backend stored or served. Each test starts with an agreed backend and a user signed in as
 * PHONE, and the server is stopped afterwards, so no test inherits another's server. Each next
 * page is built with Robolectric from the Intent the previous page started, so every navigation
 * step is checked before the flow goes on. Loads that finish later are awaited with waitUntil,
 * which polls a field or view until it holds.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.view.FeedbackActivity;
import com.renvodex.mi.profile.view.MyXbActivity;
import com.renvodex.mi.profile.view.CommonQuestionActivity;
import com.renvodex.mi.profile.entity.QuestionListEntity;
import app.profile.adapter.QuestionAdapter;
import com.renvodex.mi.profile.view.AboutUsActivity;
import com.renvodex.mi.auth.view.ChangePasswordActivity;
import com.renvodex.mi.profile.view.SettingActivity;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.profile.view.MyPointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.MeFragment;
import server.AppRoutes;
import server.BackendServer;

/**
 * Pages reached from the Me tab that do work against the backend stand-in: feedback, and the
 * update check HomeActivity makes when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * Set anew before each test and handed to AppRoutes to publish data or read back stored rows.
     */
    BackendServer backend;

    /**
     * Runs before each test: a fresh agreed backend, then sign-in as PHONE, so every page below
     * opens as a signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startAgreedBackend();
        AccountSettingsTest.signIn(PHONE);
    }

    @After
    public void stopBackend() {
        // Stops the server the current test started, so no server outlives its test.
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void feedbackFromMeTabIsStored() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = MeTabTest.openMeTab(home);
        me.serviceFeedbackLayout.performClick();
        // Tapping the row only records the started Intent; Robolectric does not launch it, so the
        // test reads it back and builds FeedbackActivity from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();

        // With no description the page refuses on the client: only the toast appears and no
        // feedbacks row is stored.
        page.getBinding().tvSubmit.performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRoutes.rows(backend, "feedbacks").isEmpty());

        // The spaces around the text are deliberate; the stored description below has them
        // trimmed.
        page.getBinding().etFeedbackContent.setText("  页面加载很慢  ");
        page.getBinding().tvSubmit.performClick();
        // The page finishes once the submit has gone through, so finishing is the signal that the
        // asynchronous request completed.
        waitUntil("the submit", page::isFinishing);

        assertTrue(ShadowToast.showedToast("提交成功"));
        List<JsonObject> stored = AppRoutes.rows(backend, "feedbacks");
        assertEquals(1, stored.size());
        assertEquals("页面加载很慢", stored.get(0).get("description").getAsString());
        // The row carries the id of the user signed in before the test, 10001, so the request was
        // sent as that user.
        assertEquals(10001, stored.get(0).get("userId").getAsLong());
    }

    @Test
    public void newerVersionOffersDownloadOfItsPackage() throws Exception {
        // The version is published before HomeActivity is built, so the update check it makes on
        // resume finds it.
        AppRoutes.publishVersion(backend, 2, "1.1.1", "修复已知问题");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The check completes asynchronously, so the dialog is polled for rather than expected
        // straight after setup.
        waitUntil("the update dialog", () -> home.updateManager.dialog != null && home.updateManager.dialog.isShowing());
        Dialog dialog = home.updateManager.dialog;
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Tapping update closes the dialog and hands the package to DownloadManager;
        // updateManager.downloadId is the id the request is looked up by.
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(home.updateManager.downloadId));
        // The package URL starts with this test's server base URL, so the download targets the
        // backend that published the version.
        assertEquals(backend.baseUrl() + "/files/none/app.apk", request.getUri().toString());
    }

    @Test
    public void pointsPageShowsBalanceAndRecords() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = MeTabTest.openMeTab(home);
        // The balance loads asynchronously; the header is tapped only once it reads 120, so the
        // extra passed on is the loaded value.
        waitUntil("the points", () -> "120".contentEquals(me.pointsValueView.getText()));
        me.pointsHeaderLayout.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPointsActivity.class.getName(), next.getComponent().getClassName());
        // The balance travels to MyPointsActivity as a long extra, here 120.
        assertEquals(120L, next.getLongExtra("points", 0));
        MyPointsActivity page = Robolectric.buildActivity(MyPointsActivity.class, next).setup().get();
        // The records load separately; two rows are expected for this user.
        waitUntil("the records", () -> page.pointsAdapter.getData().size() == 2);

        assertEquals("120", page.getBinding().tvPointsValue.getText().toString());
        assertEquals("SO202401020001", page.pointsAdapter.getData().get(0).getOrderNo());
        // The list is laid out first so its first row view exists to read the bound reason and
        // signed amount from.
        View row = OrderSteps.layout(page.getBinding().rvPointsList).getChildAt(0);
        assertEquals("购买商品获得积分", ((TextView) row.findViewById(R.id.tvReason)).getText().toString());
        // Earned points are shown with a leading plus sign.
        assertEquals("+20", ((TextView) row.findViewById(R.id.tvPoints)).getText().toString());
    }

    @Test
    public void xbPageByRouteListsRecords() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The page is opened by route from the application context rather than from an activity;
        // open returns true and starts an Intent the app's shadow records.
        assertTrue(link.LinkRouter.open(app, "/extra/myXb", null));
        Intent next = shadowOf(app).getNextStartedActivity();
        MyXbActivity page = Robolectric.buildActivity(MyXbActivity.class, next).setup().get();
        waitUntil("the records", () -> page.xbAdapter.getData().size() == 2);
        List<TextView> amounts = OrderSteps.all(OrderSteps.layout(page.getBinding().rvXbList), R.id.tvAmount);
        // Amounts keep their sign and decimals in list order: a spend reads -3, a credit +18.5.
        assertEquals("-3", amounts.get(0).getText().toString());
        assertEquals("+18.5", amounts.get(1).getText().toString());
    }

    @Test
    public void settingsControlIsTappedByItsLabel() throws Exception {
        SettingActivity settings = AccountSettingsTest.openSettings();
        View page = settings.getWindow().getDecorView();
        // The control is looked up by its visible text, as a user would find it.
        TextView label = MallTestKit.withText(page, "修改密码");
        assertNotNull("no 修改密码 in " + MallTestKit.texts(page), label);
        // A positive width shows the label is laid out, not merely present in the tree.
        assertTrue(label.getWidth() > 0);
        MallTestKit.click(page, "修改密码");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsPrivacyPolicyFromBackend() throws Exception {
        SettingActivity settings = AccountSettingsTest.openSettings();
        // Settings starts AboutUsActivity, which is built from that recorded Intent in the next
        // step.
        settings.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.ll_privacy_policy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        // The policy is loaded into the WebView as data with a base URL once fetched from the
        // backend, so the shadow's last such load is polled until the text arrives.
        waitUntil("the policy text", () -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null
                && shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("隐私政策文本"));
    }

    @Test
    public void commonQuestionsListEnabledOnesAndAnswerATap() throws Exception {
        CommonQuestionActivity page = Robolectric.buildActivity(CommonQuestionActivity.class).setup().get();
        // headerItem is filled once the questions load; polling on a non-empty list avoids reading
        // it before then.
        waitUntil("the questions", () -> page.adapter.headerItem != null && !page.adapter.headerItem.questions.isEmpty());
        List<QuestionListEntity.QuestionItem> questions = page.adapter.headerItem.questions;
        assertEquals(2, questions.size());
        assertEquals("如何修改登录密码？", questions.get(0).getQuestion());

        // The decor view is given a 1080 by 1920 size so the list creates its rows and findText
        // can reach the question's TextView.
        NetworkTest.layOut(page.getWindow().getDecorView(), 1080, 1920);
        findText(page.getWindow().getDecorView(), "积分有什么用？").performClick();
        // A tapped question has its answer appended as the adapter's last item once it loads, so
        // the last item is polled until it is an AnswerItem.
        waitUntil("the answer", () -> page.adapter.items.get(page.adapter.items.size() - 1)
                instanceof QuestionAdapter.AnswerItem);
        assertEquals("积分可在下单时抵扣现金。", ((QuestionAdapter.AnswerItem)
                page.adapter.items.get(page.adapter.items.size() - 1)).answerText);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly, or null when none does; contentEquals compares any CharSequence, so styled text
     * matches too. Example: a group holding labels A and B searched for B checks A, finds nothing
     * there, then returns B.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the in-app web screens with a seed user signed in. Each test builds a web activity under
 * Robolectric, takes the WebViewClient that the activity installed from the ShadowWebView, and
 * calls its callbacks directly with hand-made requests. One test shows that every listed page
 * loads links under ApiUrls.h5BaseUrl itself and sends other sites out through an ACTION_VIEW
 * intent. The other shows that the shop page's log lines mask the login token that its loaded URL
 * carries. A signed-in backend is started before each test and stopped after it.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvodex.mi.common.web.view.ActivityManageWebActivity;
import com.renvodex.mi.common.web.view.H5PageActivity;
import com.renvodex.mi.common.web.view.MerchantEntryWebActivity;
import com.renvodex.mi.common.web.view.MyActivityWebActivity;
import com.renvodex.mi.common.web.view.ShopDetailsWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.network.ApiUrls;
import server.BackendServer;

/**
 * The H5 pages that carry the native bridge, with the seed user signed in: they keep to the app's
 * own pages, and the shop page's log keeps the login token out.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** A main-frame navigation that a tap on a link starts. */
    static WebResourceRequest link(String url) {
        // The request reports main frame, a user gesture and no redirect, which is what a tap on a
        // link produces.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePage() {
        for (Class<? extends Activity> type : List.of(H5PageActivity.class, MyActivityWebActivity.class,
                ActivityManageWebActivity.class, MerchantEntryWebActivity.class, ShopDetailsWebActivity.class)) {
            // setup runs the activity up to resumed, so its WebView and client already exist.
            Activity page = Robolectric.buildActivity(type).setup().get();
            WebView web = LiveWatchTest.find(LiveWatchTest.root(page), WebView.class, null).get(0);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // false means the WebView loads an in-app page itself.
            assertFalse(type.getSimpleName(), client.shouldOverrideUrlLoading(web, link(ApiUrls.h5BaseUrl + "pages/activity/index")));
            // true means the page declined the link, and the intent that it started is checked
            // next.
            assertTrue(type.getSimpleName(), client.shouldOverrideUrlLoading(web, link("https://elsewhere.example/pay")));
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://elsewhere.example/pay", browser.getDataString());
        }
    }

    @Test
    public void theShopPageLogsItsAddressesWithoutTheToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsWebActivity.class).putExtra("companyId", 20001L);
        ShopDetailsWebActivity shop = Robolectric.buildActivity(ShopDetailsWebActivity.class, intent).setup().get();
        WebView web = shop.getBinding().webview;
        String url = shadowOf(web).getLastLoadedUrl();
        // This first checks that the URL really contains the token; without that, the
        // missing-token checks below would pass even if nothing were masked.
        assertTrue(url, shop.tokenValue != null && url.contains(shop.tokenValue));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The callbacks are called in page-load order so that every log line the page writes is
        // collected.
        client.onPageStarted(web, url, null);
        client.shouldOverrideUrlLoading(web, link(url));
        client.onPageFinished(web, url);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ShopDetailsWebActivity.TAG);
        // At least one finished line must show the shop URL followed by *** where the token would
        // be.
        assertTrue(logs.stream().anyMatch(item -> item.msg.startsWith("onPageFinished url=" + ApiUrls.shopPageUrl + "***")));
        for (ShadowLog.LogItem item : logs) {
            // No log line for the shop tag may contain the token.
            assertFalse(item.msg, item.msg.contains(shop.tokenValue));
        }
    }
}

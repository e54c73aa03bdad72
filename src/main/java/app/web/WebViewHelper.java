package app.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiServiceFactory;
import app.network.ApiUrls;
import app.network.BackendHost;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared setup of the app's H5 pages (activity management, "my activities", generic H5 pages):
 * settings on top of each page's own, the token handed to the page, the pay hook, the backend
 * redirection of the app's hosts, console logging and the prompt() bridge.
 */
public final class WebViewHelper {

    public static final String TAG = "WebViewHelper";

    private WebViewHelper() {
    }

    public static void configureSettings(WebSettings settings) {
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
    }

    /**
     * The pages read the login token from localStorage under both names the cookies use.
     */
    public static void injectTokenScript(WebView view, @Nullable String token) {
        if (view == null) {
            return;
        }
        String quoted = JSONObject.quote(token == null ? "" : token);
        view.evaluateJavascript("(function(){try{localStorage.setItem('accessToken'," + quoted
                + ");localStorage.setItem('token'," + quoted + ");}catch(e){}})();", null);
    }

    /**
     * True for a page with the scheme, host and port of the app's own H5 pages
     * (ApiUrls.h5BaseUrl): only such pages are given the login token, and only they open inside a
     * WebView that carries the native bridge (openOutsideIfUntrusted).
     */
    public static boolean isTrustedUrl(@Nullable String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ApiUrls.h5BaseUrl);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(base.getScheme(), target.getScheme())
                && base.getPort() == target.getPort();
    }

    /**
     * For shouldOverrideUrlLoading: an address that isTrustedUrl refuses goes to another app (the
     * browser), as it does from a WebView without a client, and true keeps it out of this WebView.
     */
    public static boolean openOutsideIfUntrusted(WebView view, String url) {
        if (url == null || isTrustedUrl(url)) return false;
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException noAppOrFileUri) {
        }
        return true;
    }

    /**
     * Gives the page a window.appPay(info) that hands the pay info to the native bridge's onPay.
     */
    public static void injectPayInfo(WebView view) {
        if (view == null) {
            return;
        }
        view.evaluateJavascript("(function(){if(window.jsInterface&&!window.appPay){window.appPay=function(info){"
                + "window.jsInterface.onPay(typeof info==='string'?info:JSON.stringify(info));};}})();", null);
    }

    /**
     * Requests for the app's own hosts are fetched from the configured backend when one is set;
     * everything else (and every request without a backend) is left to the WebView.
     */
    @Nullable
    public static WebResourceResponse interceptRequest(String url) {
        String target = BackendHost.rewrite(url);
        if (TextUtils.isEmpty(target) || TextUtils.equals(target, url)) {
            return null;
        }
        try {
            Response response = ApiServiceFactory.getClient()
                    .newCall(new Request.Builder().url(target).build())
                    .execute();
            if (response.body() == null) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "UTF-8" : type.charset().name();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            return new WebResourceResponse(mime, charset, response.code(), reason, headers,
                    response.body().byteStream());
        } catch (Exception e) {
            Log.w(TAG, "intercept failed: " + target, e);
            return null;
        }
    }

    public static boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            Log.d(TAG, consoleMessage.message() + " (" + consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber() + ")");
        }
        return true;
    }

    /**
     * prompt(method, argument) calls the native bridge: the message names the bridge method and
     * the default value carries its argument. Unknown methods fall back to the normal prompt.
     */
    public static boolean handleJsPrompt(WebAppBridge bridge, String message, String defaultValue,
                                         JsPromptResult result) {
        if (bridge == null || TextUtils.isEmpty(message)) {
            return false;
        }
        switch (message) {
            case "onPay":
            case "onpay":
                bridge.onPay(defaultValue);
                break;
            case "backClick":
                bridge.backClick();
                break;
            case "kfClick":
                bridge.kfClick();
                break;
            case "showDialog":
                bridge.showDialog(defaultValue);
                break;
            case "jsLog":
                bridge.jsLog(defaultValue);
                break;
            default:
                return false;
        }
        result.confirm("");
        return true;
    }
}

/*
 * Loads product-detail HTML into a WebView that sizes itself to fit its content and opens tapped
 * images in a preview. loadDetailHtml collects the img sources, configures the view, registers a
 * HeightBridge under heightBridgeName, installs a WebViewClient, then loads the HTML after
 * wrapHtml adds a viewport head and injectScripts adds the click and height scripts. Height
 * reaches the view in two ways: the page scripts call HeightBridge.onHeight, and onPageFinished
 * triggers a JavaScript evaluation plus two delayed getContentHeight reads; both paths end in
 * applyHeight on the main thread. A tapped image navigates to an imageScheme URL carrying its
 * index, which the client intercepts and looks up in the collected source list.
 */
package app.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import preview.ImagePreviewLauncher;

import com.renvodex.mi.core.utils.VideoFormatChecker;

import app.network.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductDetailWeb {

    /**
     * Inserted inside the page head so content lays out at device width with zoom locked, and
     * images and videos scale down to the view's width instead of overflowing it.
     */
    public static final String viewportHead = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style>html,body{width:100%;max-width:100%;margin:0;padding:0;box-sizing:border-box;}body{word-break:break-word;overflow-wrap:break-word;}p{margin:0;}img,video{max-width:100%!important;height:auto!important;display:block;}</style>";
    /**
     * Group 1 captures the opening quote, and the backreference makes the value in group 2 end at
     * the matching quote, so a double-quoted src may contain single quotes; DOTALL lets the tag
     * span lines.
     */
    public static final Pattern imgSrcPattern = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*(['\\\"])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Custom URL scheme used only between the injected click script and handlePreviewUrl; it is
     * compared exactly, with no case change.
     */
    public static final String imageScheme = "renvodex-product-image";
    /**
     * Must match window.RenvodexDetailHeight in both scripts.
     */
    public static final String heightBridgeName = "RenvodexDetailHeight";
    /**
     * Runs in the capture phase and walks up from the click target to the nearest IMG, so taps on
     * children of an image also count; the image's position in document.images becomes the last
     * path segment of the preview URL.
     */
    public static final String imageClickScript = "<script>(function(){document.addEventListener('click',function(event){var node=event.target;while(node&&node.tagName!=='IMG'){node=node.parentElement;}if(!node){return;}event.preventDefault();event.stopPropagation();var images=document.images;var index=Array.prototype.indexOf.call(images,node);if(index>=0){window.location.href='renvodex-product-image://preview/'+index;}},true);})();</script>";
    /**
     * Height is reported at once, at 50, 300 and 800 ms, on every image load or error and when
     * fonts are ready, because images and fonts grow the page after first layout. __renvodexBound
     * keeps a rebind from adding a second listener.
     */
    public static final String heightScript = "<script>(function(){function report(){try{var h=Math.max(document.body?document.body.scrollHeight:0,document.body?document.body.offsetHeight:0,document.documentElement?document.documentElement.scrollHeight:0,document.documentElement?document.documentElement.offsetHeight:0);if(window.RenvodexDetailHeight){window.RenvodexDetailHeight.onHeight(h);}}catch(e){}}function bindImages(){var images=document.images||[];for(var i=0;i<images.length;i++){if(images[i].__renvodexBound){continue;}images[i].__renvodexBound=true;images[i].addEventListener('load',report);images[i].addEventListener('error',report);}}bindImages();report();setTimeout(function(){bindImages();report();},50);setTimeout(function(){bindImages();report();},300);setTimeout(function(){bindImages();report();},800);if(document.fonts&&document.fonts.ready){document.fonts.ready.then(report);}})();</script>";

    /**
     * Returns without change when the view is null or the HTML is empty. The bridge and source
     * list are captured by the client below, so each call replaces both for this WebView.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void loadDetailHtml(WebView webView, String detailHtml) {
        if (webView == null || TextUtils.isEmpty(detailHtml)) {
            return;
        }
        ArrayList<String> imageSources = extractImageSrcs(detailHtml);
        // The JavaScript bridge is called off the main thread, so height updates are posted
        // through this main-looper handler before touching layout params.
        Handler handler = new Handler(Looper.getMainLooper());
        HeightBridge heightBridge = new HeightBridge(webView, handler);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        // Fixing text zoom at 100 keeps system font scaling from changing the measured height.
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Removing first keeps a reload from leaving the previous bridge, and its lastHeight,
        // attached under the same name.
        webView.removeJavascriptInterface(heightBridgeName);
        webView.addJavascriptInterface(heightBridge, heightBridgeName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads return true only for imageScheme URLs, which consumes the
                // navigation; any other URL returns false and loads normally.
                return handleUrl(view, request == null ? null : request.getUrl(), imageSources);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Three checks follow: an immediate script evaluation, then getContentHeight reads
                // at 120 and 480 ms, covering content that grows after the page reports finished.
                heightBridge.scheduleHeightCheck();
                view.postDelayed(()->reportHeight(heightBridge), 120L);
                view.postDelayed(()->reportHeightLater(heightBridge), 480L);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url == null ? null : Uri.parse(url), imageSources);
            }

            public static void reportHeight(HeightBridge heightBridge) {
                heightBridge.fetchContentHeight();
            }

            public static void reportHeightLater(HeightBridge heightBridge) {
                heightBridge.fetchContentHeight();
            }
        });

        // A fixed positive height is reset to WRAP_CONTENT before loading; match-parent style
        // negative values are left unchanged. applyHeight later replaces it with an exact pixel
        // height.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(layoutParams);
        }
        // The API base with a trailing slash serves as base URL, so relative image and link paths
        // in the detail HTML resolve against it.
        webView.loadDataWithBaseURL(
                ApiUrls.trimmedApiBase + "/",
                injectScripts(wrapHtml(detailHtml)),
                "text/html",
                "UTF-8",
                null
        );
    }

    /**
     * Three cases, checked in order: after an existing head tag, in a new head right after the
     * html tag, or a full document around a fragment. For example, "<p>hi</p>" becomes a doctype,
     * html, head with viewportHead, and a body holding the fragment.
     */
    public static String wrapHtml(String detailHtml) {
        String lowerHtml = detailHtml.toLowerCase(Locale.ROOT);
        // Requires whitespace, '>' or '/' after "<head", so "<header>" is not taken for the head
        // tag. Indices found in the lowercase copy are applied to the original string.
        Matcher headMatcher = Pattern.compile("<head[\\s>/]").matcher(lowerHtml);
        int headTagIndex = headMatcher.find() ? headMatcher.start() : -1;
        if (headTagIndex >= 0) {
            int headEndIndex = lowerHtml.indexOf('>', headTagIndex);
            if (headEndIndex >= 0) {
                return detailHtml.substring(0, headEndIndex + 1)
                        + viewportHead
                        + detailHtml.substring(headEndIndex + 1);
            }
        }
        int htmlTagIndex = lowerHtml.indexOf("<html");
        if (htmlTagIndex >= 0) {
            int htmlEndIndex = lowerHtml.indexOf('>', htmlTagIndex);
            if (htmlEndIndex >= 0) {
                return detailHtml.substring(0, htmlEndIndex + 1)
                        + "<head>" + viewportHead + "</head>"
                        + detailHtml.substring(htmlEndIndex + 1);
            }
        }
        return "<!DOCTYPE html>"
                + "<html><head>" + viewportHead + "</head><body>"
                + detailHtml
                + "</body></html>";
    }

    /**
     * Both scripts go together so the height script's first report runs after the click listener
     * is bound.
     */
    public static String injectScripts(String detailHtml) {
        return injectBeforeBody(detailHtml, imageClickScript + heightScript);
    }

    public static String injectBeforeBody(String detailHtml, String scriptHtml) {
        // lastIndexOf targets the final closing body tag, so a "</body>" string earlier in the
        // content is skipped; without any body close the scripts are appended at the end.
        int bodyEndIndex = detailHtml.toLowerCase(Locale.ROOT).lastIndexOf("</body>");
        if (bodyEndIndex >= 0) {
            return detailHtml.substring(0, bodyEndIndex)
                    + scriptHtml
                    + detailHtml.substring(bodyEndIndex);
        }
        return detailHtml + scriptHtml;
    }

    /**
     * Order of the returned list follows the order of img tags in the HTML, which is what click
     * indices are looked up against. Empty src values are skipped and "&amp;" is turned into "&"
     * so the URL matches what the browser requests.
     */
    public static ArrayList<String> extractImageSrcs(String detailHtml) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(detailHtml)) {
            return list;
        }
        Matcher matcher = imgSrcPattern.matcher(detailHtml);
        while (matcher.find()) {
            String src = matcher.group(2);
            if (!TextUtils.isEmpty(src)) {
                list.add(src.trim().replace("&amp;", "&"));
            }
        }
        return list;
    }

    public static boolean handleUrl(WebView webView, Uri uri, List imageSources) {
        return handlePreviewUrl(webView, uri, imageSources);
    }

    public static boolean handlePreviewUrl(WebView webView, Uri uri, List<String> imageSources) {
        if (uri == null || !imageScheme.equals(uri.getScheme())) {
            return false;
        }
        int index = 0;
        try {
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                index = Integer.parseInt(lastPathSegment);
            }
        } catch (NumberFormatException ignored) {
            index = 0;
        }
        previewSingle(webView.getContext(), imageSources, index);
        return true;
    }

    /**
     * Opens only the one tapped image; an index outside the list or an empty entry does nothing.
     */
    public static void previewSingle(Context context, List<String> imageSources, int index) {
        if (context == null || imageSources == null || index < 0 || index >= imageSources.size()) {
            return;
        }
        String src = imageSources.get(index);
        if (TextUtils.isEmpty(src)) {
            return;
        }
        ImagePreviewLauncher.previewImage(context, src.trim());
    }

    /**
     * Builds a list without videos and maps the clicked index into it. Example: [a.jpg, b.mp4,
     * c.jpg] with index 2 gives [a.jpg, c.jpg] and targetIndex 1. A clicked video or empty entry
     * returns before any preview.
     */
    public static void previewFiltered(Context context, List<String> imageSources, int index) {
        if (imageSources == null || index < 0 || index >= imageSources.size()) {
            return;
        }
        String clicked = imageSources.get(index);
        if (TextUtils.isEmpty(clicked) || VideoFormatChecker.isVideoFile(clicked)) {
            return;
        }
        ArrayList<String> imageOnly = new ArrayList<>();
        int targetIndex = -1;
        for (int i = 0; i < imageSources.size(); i++) {
            String src = imageSources.get(i);
            if (TextUtils.isEmpty(src) || VideoFormatChecker.isVideoFile(src)) {
                continue;
            }
            if (i == index) {
                targetIndex = imageOnly.size();
            }
            imageOnly.add(src);
        }
        previewImages(context, imageOnly, targetIndex);
    }

    /**
     * safeIndex counts the non-empty entries before index, so it points at the same item in
     * validSources. Example: [a, "", c] with index 2 gives [a, c] and safeIndex 1. An index of -1
     * yields 0, and the final clamp keeps the index within the list.
     */
    public static void previewImages(Context context, List<String> imageSources, int index) {
        if (context == null || imageSources == null || imageSources.isEmpty()) {
            return;
        }
        ArrayList<String> validSources = new ArrayList<>();
        int safeIndex = 0;
        for (int i = 0; i < imageSources.size(); i++) {
            String src = imageSources.get(i);
            if (TextUtils.isEmpty(src)) {
                continue;
            }
            if (i < index) {
                safeIndex++;
            }
            validSources.add(src.trim());
        }
        if (validSources.isEmpty()) {
            return;
        }
        ImagePreviewLauncher.previewImages(context, validSources, Math.max(0, Math.min(safeIndex, validSources.size() - 1)));
    }

    /**
     * One instance per load; it is both the JavaScript interface and the native height checker,
     * and lastHeight is its only mutable state.
     */
    public static final class HeightBridge {
        public final WebView webView;
        public final Handler handler;
        /**
         * Last applied height in device pixels; starts at 0, so the first positive height is
         * always applied.
         */
        public int lastHeight;

        public HeightBridge(WebView webView, Handler handler) {
            this.webView = webView;
            this.handler = handler;
        }

        /**
         * Heights are CSS pixels from the page scripts; zero and negative reports are dropped
         * before posting to the main thread.
         */
        @JavascriptInterface
        public void onHeight(int cssHeight) {
            if (cssHeight <= 0) {
                return;
            }
            handler.post(()->applyHeightSafely(cssHeight));
        }

        /**
         * Posted so evaluateJavascript runs on the view's thread after the current frame; its
         * result comes back through onHeight rather than a callback.
         */
        public void scheduleHeightCheck() {
            webView.post(this::evaluateHeight);
        }

        /**
         * getContentHeight is in CSS pixels, the same unit as onHeight, so both go through
         * applyHeight's density conversion.
         */
        public void fetchContentHeight() {
            int height = webView.getContentHeight();
            if (height > 0) {
                applyHeight(height);
            }
        }

        public final void evaluateHeight() {
            webView.evaluateJavascript(
                    "(function(){var h=Math.max(document.body?document.body.scrollHeight:0,document.documentElement?document.documentElement.scrollHeight:0);if(window.RenvodexDetailHeight){window.RenvodexDetailHeight.onHeight(h);}return h;})();",
                    null
            );
        }

        public final void applyHeightSafely(int cssHeight) {
            applyHeight(cssHeight);
        }

        /**
         * Skips views not attached to a parent. Example: 600 CSS px at density 3 gives 1800 px.
         * With lastHeight 1800, a report of 1750 is a 50 px drop, below dpToPx(24) = 72, so it is
         * ignored; any growth is applied.
         */
        public final void applyHeight(int cssHeight) {
            if (webView.getParent() == null || cssHeight <= 0) {
                return;
            }
            int pixelHeight = Math.round(cssHeight * webView.getResources().getDisplayMetrics().density);
            if (pixelHeight <= 0 || pixelHeight == lastHeight) {
                return;
            }
            // 高度回落不足 24dp 时忽略
            if (pixelHeight < lastHeight && lastHeight - pixelHeight < dpToPx(24)) {
                return;
            }
            // lastHeight is updated before the layout-params check, so the same height is not
            // retried once recorded.
            lastHeight = pixelHeight;
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            if (layoutParams.height != pixelHeight) {
                layoutParams.height = pixelHeight;
                webView.setLayoutParams(layoutParams);
            }
        }

        public final int dpToPx(int dp) {
            return Math.round(dp * webView.getResources().getDisplayMetrics().density);
        }
    }
}

package com.renvodex.mi.core.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import app.network.RuleClient;

/**
 * Shows a rule/agreement answer in a WebView: a link is opened as a page, anything else is shown
 * as the page's own HTML. Plain text (no tags) keeps its line breaks.
 */
public class ContentLoader {

    public static void load(WebView webView, RuleClient.RuleResponse response) {
        if (webView == null || response == null) {
            return;
        }
        String text = response.getText() == null ? "" : response.getText().trim();
        if (response.isUrl()) {
            webView.loadUrl(text);
            return;
        }
        String html = text.contains("<") ? text
                : TextUtils.htmlEncode(text).replace("\n", "<br/>");
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}

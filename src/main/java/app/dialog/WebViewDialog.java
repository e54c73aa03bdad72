/*
 * Shows a rule page in a web view with agree and disagree buttons. onCreate starts a background
 * fetch of the rule at once. The fetch thread and the button handlers share the ruleLoaded flag,
 * which blocks confirming until the page has been applied. Declining notifies the listener and
 * closes both the dialog and the hosting activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.ContentLoader;

import app.network.ApiUrls;
import app.network.RuleClient;

public class WebViewDialog extends Dialog {

    public Activity activity;
    public WebView webView;
    public TextView okButton;
    public TextView cancelButton;
    public ActionListener listener;
    /**
     * Set on the UI thread once content is applied, and read by the confirm handler; volatile
     * makes the write visible across threads. It never returns to false.
     */
    private volatile boolean ruleLoaded;

    public WebViewDialog(Activity activity, ActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        webView = findViewById(R.id.webview);
        // Turned on so that scripts in the loaded rule content can run.
        webView.getSettings().setJavaScriptEnabled(true);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_no);
        loadRuleContent();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ruleLoaded) {
                    loadRuleContent();
                    return;
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Declining also ends the hosting activity. The check skips finish when the
                // activity is already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                dismiss();
            }
        });
    }

    /**
     * Each call starts its own thread. Several confirm taps before the rule arrives can therefore
     * run several fetches, and the first one to apply its result sets ruleLoaded.
     */
    public final void loadRuleContent() {
        new Thread(this::fetchRule).start();
    }

    public final void fetchRule() {
        try {
            RuleClient.RuleResponse r = RuleClient.fetchRule(ApiUrls.activityRule6);
            // The result is posted to the UI thread, because WebView may only be touched there. It
            // is dropped if the activity is finishing. A failure leaves the page blank, and the
            // confirm button then requests the rule again instead of confirming.
            if (activity != null && !activity.isFinishing() && webView != null) {
                activity.runOnUiThread(() -> {
                    ContentLoader.load(webView, r);
                    ruleLoaded = true;
                });
            }
        } catch (Exception ignored) {}
    }


    /**
     * Exactly one of these methods is called per button press, just before the dialog closes.
     */
    public interface ActionListener {
        void onConfirm();  // 同意

        void onCancel();  // 不同意
    }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Wraps activity_activity_manage_web: a LinearLayout root around one WebView.
 */
public final class WebManageBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final WebView webView;

  public WebManageBinding(@o0_2 LinearLayout rootView, @o0_2 WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static WebManageBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static WebManageBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the binding holds the layout root. Passing attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_activity_manage_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static WebManageBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.webview;
      WebView webView = (WebView) c_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes after the WebView check, so a missing webview is reported even when
      // the root type is also wrong.
      return new WebManageBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a web page screen whose FrameLayout root holds a single WebView; bind finds it by id or
 * throws an error naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MerchantEntryWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Exposed for callers to configure and load; the binding applies no WebView settings itself.
   */
  @NonNull
  public final WebView webView;

  public MerchantEntryWebBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantEntryWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantEntryWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses detached inflation plus a manual addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_merchant_entry_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantEntryWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This is the only lookup, so any failure reports the webview id; a view of another class
      // under it throws ClassCastException instead.
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, throwing ClassCastException for any other root.
      return new MerchantEntryWebBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_shop_details_web layout, a LinearLayout root holding one WebView, so callers
 * get the WebView as a typed field. inflate creates the tree and delegates to bind, which throws
 * an exception naming the webview id if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ShopDetailsWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webview;

  public ShopDetailsWebBinding(@NonNull LinearLayout rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so bind always gets the layout root. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_details_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailsWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // There is a single lookup, so the error path below can only report the webview id. The root
      // cast requires a LinearLayout.
      return new ShopDetailsWebBinding((LinearLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

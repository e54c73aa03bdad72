/*
 * Inflates activity_commodity_classification_web and binds its WebView child under a LinearLayout
 * root. bind is the one place that checks the view tree, and it fails fast when the webview ID is
 * absent. The inflate overloads only add inflation and optional attachment in front of it.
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

public final class CommodityClassificationWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  public CommodityClassificationWebBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommodityClassificationWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommodityClassificationWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // container, while attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.activity_commodity_classification_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommodityClassificationWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-ID exception.
      return new CommodityClassificationWebBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

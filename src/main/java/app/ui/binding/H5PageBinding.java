/*
 * Gives typed access to the activity_h5_page layout: its LinearLayout root and one WebView found
 * under it by id. inflate builds the tree and passes its root to bind, which creates the instance
 * only when the WebView is present.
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

public final class H5PageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  public H5PageBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5PageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5PageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent only shapes the layout params. Attaching
    // happens afterwards when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_h5_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5PageBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means R.id.webview was not found, and the thrown
    // message names it.
    missingId: {
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new H5PageBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

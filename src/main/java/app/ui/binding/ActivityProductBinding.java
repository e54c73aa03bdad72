/*
 * Pairs the activity_product layout with typed access to its root LinearLayout and the WebView
 * under id webview. inflate builds the view tree and hands it to bind, which looks up the WebView
 * and either wraps both views in a new instance or throws with the missing id's name.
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

public final class ActivityProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final WebView webView;

  public ActivityProductBinding(@NonNull LinearLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take the root's layout
    // params from parent without attaching it. Attaching is done separately below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityProductBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_search_web layout, a LinearLayout root holding one WebView under the id
 * webview. inflate creates the tree and bind resolves that single child. If it is missing, bind
 * throws a NullPointerException naming the id.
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

public final class SearchWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final WebView webView;

  public SearchWebBinding(@NonNull LinearLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params; with attachToParent true and a null parent, the
    // addView call below fails.
    View root = inflater.inflate(R.layout.activity_search_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWebBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // With one lookup, a break can only mean webview was not found, so id always names it when the
    // error is thrown.
    missingId: {
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SearchWebBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

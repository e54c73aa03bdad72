/*
 * Binds the web view dialog layout, a LinearLayout root holding two TextView buttons and a
 * WebView, to final fields. The inflate overloads inflate the layout and pass the root to bind,
 * which finds the three children by id in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class WebviewDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final WebView webView;

  /**
   * Fields are filled by position, so the second argument becomes btnNo and the third btnOk; both
   * are TextView, so swapping them still compiles.
   */
  public WebviewDialogBinding(@NonNull LinearLayout root, @NonNull TextView btnNo,
      @NonNull TextView btnOk, @NonNull WebView webView) {
    this.root = root;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_no;
      // The local btnCancel holds the view with id btn_no and ends up in the btnNo field at
      // construction.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root class makes this cast throw
      // ClassCastException.
      return new WebviewDialogBinding((LinearLayout) rootView, btnCancel, btnOk, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

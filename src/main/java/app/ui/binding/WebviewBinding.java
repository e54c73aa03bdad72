/*
 * Gives typed access to the activity_webview layout: a LinearLayout root holding an ImageView, a
 * LinearLayout, a TextView and a WebView, found under iv_backs, ll_title_bar, tv_title and
 * webview. Both inflate overloads end in bind, which checks the four ids in that order. It throws
 * naming the first one absent, or otherwise returns a binding whose fields stay fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class WebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  public WebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBacks,
      @NonNull LinearLayout llTitleBar, @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivBacks = ivBacks;
    this.llTitleBar = llTitleBar;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is left to the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the view that was absent. Example: if tv_title
    // is absent, the block breaks with id = R.id.tv_title and the webview lookup never runs.
    missingId: {
      id = R.id.iv_backs;
      ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
      if (ivBacks == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewBinding((LinearLayout) rootView, ivBacks, llTitleBar, tvTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

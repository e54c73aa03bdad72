package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of activity_activity_detail; all five children must be present or bind throws.
 */
public final class ActivityDetailBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final ImageView backImage;

  @o0_2
  public final LinearLayout titleBar;

  @o0_2
  public final TextView signupButton;

  @o0_2
  public final TextView titleText;

  @o0_2
  public final WebView webView;

  public ActivityDetailBinding(@o0_2 LinearLayout rootView, @o0_2 ImageView backImage,
      @o0_2 LinearLayout titleBar, @o0_2 TextView signupButton, @o0_2 TextView titleText,
      @o0_2 WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleBar = titleBar;
    this.signupButton = signupButton;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityDetailBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityDetailBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityDetailBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order, so a missing iv_backs is reported even if later ids are also
    // missing.
    missingId: {
      id = R.id.iv_backs;
      ImageView backImage = (ImageView) c_2.a(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout titleBar = (LinearLayout) c_2.a(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSignupBtn;
      TextView signupButton = (TextView) c_2.a(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = (WebView) c_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported ahead of
      // a wrong root type.
      return new ActivityDetailBinding((LinearLayout) rootView, backImage, titleBar, signupButton,
          titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

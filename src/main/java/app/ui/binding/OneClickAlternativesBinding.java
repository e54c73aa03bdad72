/*
 * Binds the RelativeLayout root of layout_one_click_alternatives to three LinearLayout children
 * and one TextView. inflate builds the tree and passes it to bind, or bind can be called on a tree
 * that already exists. bind resolves the children in a fixed order, reporting the first missing
 * one through a NullPointerException that carries its resource name. The instance is constructed
 * only when every child has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class OneClickAlternativesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The three LinearLayout fields are typed as plain LinearLayout, not Button, so any click
   * handling set through them applies to the whole container.
   */
  @NonNull
  public final LinearLayout btnOneClickPassword;

  @NonNull
  public final LinearLayout btnOneClickSms;

  @NonNull
  public final LinearLayout btnOneClickWechat;

  @NonNull
  public final TextView tvOneClickOtherTitle;

  public OneClickAlternativesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnOneClickPassword, @NonNull LinearLayout btnOneClickSms,
      @NonNull LinearLayout btnOneClickWechat, @NonNull TextView tvOneClickOtherTitle) {
    this.rootView = rootView;
    this.btnOneClickPassword = btnOneClickPassword;
    this.btnOneClickSms = btnOneClickSms;
    this.btnOneClickWechat = btnOneClickWechat;
    this.tvOneClickOtherTitle = tvOneClickOtherTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneClickAlternativesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneClickAlternativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters, and attaching is left to addView below.
    // A null parent with attachToParent true is therefore not allowed.
    View root = inflater.inflate(R.layout.layout_one_click_alternatives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneClickAlternativesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Before each search, id is set to the view being looked for, so breaking out leaves it naming
    // that view. For example, if btn_one_click_password and btn_one_click_sms are found but
    // btn_one_click_wechat is absent, the error names btn_one_click_wechat and
    // tv_one_click_other_title is not searched.
    missingId: {
      id = R.id.btn_one_click_password;
      LinearLayout btnOneClickPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnOneClickPassword == null) {
        break missingId;
      }

      id = R.id.btn_one_click_sms;
      LinearLayout btnOneClickSms = ViewBindings.findChildViewById(rootView, id);
      if (btnOneClickSms == null) {
        break missingId;
      }

      id = R.id.btn_one_click_wechat;
      LinearLayout btnOneClickWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnOneClickWechat == null) {
        break missingId;
      }

      id = R.id.tv_one_click_other_title;
      TextView tvOneClickOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickOtherTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the four lookups succeed, so a root of
      // another type gives ClassCastException rather than the missing-id error.
      return new OneClickAlternativesBinding((RelativeLayout) rootView, btnOneClickPassword,
          btnOneClickSms, btnOneClickWechat, tvOneClickOtherTitle);
    }
    // The numeric id is converted to its resource name so that the exception message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

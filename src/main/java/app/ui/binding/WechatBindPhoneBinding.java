/*
 * Holds typed references to the views of a form with phone and code input fields, a verification
 * code text, a submit text and a toolbar, under a ConstraintLayout root. Either inflate overload
 * creates the layout and passes its root to bind, which resolves ten required children by id and
 * builds the instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

public final class WechatBindPhoneBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerFields;

  @NonNull
  public final ClearEditText ctvCode;

  @NonNull
  public final ClearEditText ctvPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * bind calls this only after every lookup succeeds; ctvCode and ctvPhone share a type, as do
   * several layouts and text views, so a swapped argument would still compile.
   */
  public WechatBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerFields, @NonNull ClearEditText ctvCode,
      @NonNull ClearEditText ctvPhone, @NonNull ImageView ivBack, @NonNull LinearLayout layoutCode,
      @NonNull LinearLayout llPhone, @NonNull RelativeLayout rlToolbar, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle, @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.containerFields = containerFields;
    this.ctvCode = ctvCode;
    this.ctvPhone = ctvPhone;
    this.ivBack = ivBack;
    this.layoutCode = layoutCode;
    this.llPhone = llPhone;
    this.rlToolbar = rlToolbar;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvVerificationCode = tvVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false the inflater only builds layout params for parent; the view is added
    // by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wechat_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatBindPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order and stop at the first absent view; later views are not searched
    // for once one fails.
    missingId: {
      id = R.id.container_fields;
      LinearLayout containerFields = ViewBindings.findChildViewById(rootView, id);
      if (containerFields == null) {
        break missingId;
      }

      id = R.id.ctv_code;
      ClearEditText ctvCode = ViewBindings.findChildViewById(rootView, id);
      if (ctvCode == null) {
        break missingId;
      }

      id = R.id.ctv_phone;
      ClearEditText ctvPhone = ViewBindings.findChildViewById(rootView, id);
      if (ctvPhone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_code;
      LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      // This id and the ivBack and rlToolbar ids are camel case, unlike the snake case ids around
      // them.
      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new WechatBindPhoneBinding((ConstraintLayout) rootView, containerFields, ctvCode,
          ctvPhone, ivBack, layoutCode, llPhone, rlToolbar, tvSubmit, tvTitle, tvVerificationCode);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

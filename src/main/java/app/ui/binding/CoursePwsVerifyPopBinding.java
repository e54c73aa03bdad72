/*
 * Connects the pop_course_pws_verify layout to typed fields: two ClearEditText inputs, two
 * RoundTextView views and two TextView tips under a RoundLinearLayout root. Data moves one way.
 * inflate creates the tree, bind searches it for six required ids in a fixed order, and the
 * constructor stores what was found. A missing id stops bind with a NullPointerException that
 * names the first absent resource, so a binding never exists with only some of its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;
import com.renvodex.mi.core.widget.RoundLinearLayout;
import com.renvodex.mi.core.widget.RoundTextView;

public final class CoursePwsVerifyPopBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout root;

  @NonNull
  public final ClearEditText edtNickname;

  @NonNull
  public final ClearEditText edtPwd;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvNicknameTips;

  @NonNull
  public final TextView tvPwdTips;

  public CoursePwsVerifyPopBinding(@NonNull RoundLinearLayout root,
      @NonNull ClearEditText edtNickname, @NonNull ClearEditText edtPwd,
      @NonNull RoundTextView tvCancel, @NonNull RoundTextView tvConfirm,
      @NonNull TextView tvNicknameTips, @NonNull TextView tvPwdTips) {
    this.root = root;
    this.edtNickname = edtNickname;
    this.edtPwd = edtPwd;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNicknameTips = tvNicknameTips;
    this.tvPwdTips = tvPwdTips;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoursePwsVerifyPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoursePwsVerifyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true. Otherwise inflate would
    // return parent, and bind would search parent instead of this layout's root.
    View root = inflater.inflate(R.layout.pop_course_pws_verify, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursePwsVerifyPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edt_nickname;
      ClearEditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.edt_pwd;
      ClearEditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      // The field tvCancel is looked up by R.id.tv_cancle. The layout's id must keep exactly this
      // spelling, or this lookup fails.
      id = R.id.tv_cancle;
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_nickname_tips;
      TextView tvNicknameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTips == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tips;
      TextView tvPwdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTips == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If edt_pwd and tv_pwd_tips are both absent,
      // only edt_pwd appears in the message. The root cast requires a RoundLinearLayout at the top
      // of the layout.
      return new CoursePwsVerifyPopBinding((RoundLinearLayout) rootView, edtNickname, edtPwd,
          tvCancel, tvConfirm, tvNicknameTips, tvPwdTips);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

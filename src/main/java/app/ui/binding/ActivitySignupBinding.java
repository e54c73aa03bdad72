/*
 * Holds typed references to the sign-up screen's views from the activity_activity_signup layout.
 * You either inflate that layout with inflate, which hands the new root to bind, or call bind on a
 * root that already exists. bind looks up eight child views by id in a fixed order and stops at
 * the first absent one, throwing an exception that names it. Every field is final and is set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the supplied root to LinearLayout, and getRoot returns
   * this same object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as passed, without checking them; bind is the path that ensures each
   * one was found first.
   */
  public ActivitySignupBinding(@NonNull LinearLayout root, @NonNull EditText etIdCard,
      @NonNull EditText etPhone, @NonNull EditText etRealName, @NonNull ImageView ivBacks,
      @NonNull LinearLayout llTitleBar, @NonNull TextView tvGender, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.etIdCard = etIdCard;
    this.etPhone = etPhone;
    this.etRealName = etRealName;
    this.ivBacks = ivBacks;
    this.llTitleBar = llTitleBar;
    this.tvGender = tvGender;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent,
    // which bind needs; parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_activity_signup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // Lookup order decides the report: if et_phone and tv_title were both missing, the break
      // fires at et_phone and only that name appears in the message.
      id = R.id.et_id_card;
      EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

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

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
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

      // Reached only when all eight lookups succeed; the cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivitySignupBinding((LinearLayout) rootView, etIdCard, etPhone, etRealName,
          ivBacks, llTitleBar, tvGender, tvSubmit, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

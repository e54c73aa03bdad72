/*
 * Holds typed references to the views of the settings screen layout, whose root is a LinearLayout.
 * Either inflate overload creates the layout and passes its root to bind, which resolves nineteen
 * required children by id and hands them to the constructor in field order, or throws naming the
 * first id it could not find. bind also accepts a view inflated elsewhere. An instance keeps only
 * these final references and does no work of its own.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout for this field, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed and looked up as a LinearLayout, unlike the two CardView fields next to it that share
   * its prefix.
   */
  @NonNull
  public final LinearLayout cvDeliveryaddress;

  @NonNull
  public final CardView cvPersonalInfo;

  @NonNull
  public final CardView cvSettings;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAvatar;

  /**
   * Typed as a RelativeLayout, unlike the other fields here whose names start the same way.
   */
  @NonNull
  public final RelativeLayout llBottomButtons;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llMyActivity;

  @NonNull
  public final LinearLayout llMyEvaluate;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvLogOff;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvNicknameValue;

  @NonNull
  public final TextView tvPhoneValue;

  /**
   * Looked up last in bind, so its id appears in the error only when every other view was found.
   */
  @NonNull
  public final LinearLayout yinsixieyi;

  /**
   * bind reaches this only after all nineteen lookups succeed; callers constructing it directly
   * must keep this order, since many parameters share a type and a swapped pair would still
   * compile.
   */
  public SettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvDeliveryaddress, @NonNull CardView cvPersonalInfo,
      @NonNull CardView cvSettings, @NonNull ShapeImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAvatar, @NonNull RelativeLayout llBottomButtons,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llMyActivity,
      @NonNull LinearLayout llMyEvaluate, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llUserAgreement,
      @NonNull TextView tvGenderValue, @NonNull TextView tvLogOff, @NonNull TextView tvLogOut,
      @NonNull TextView tvNicknameValue, @NonNull TextView tvPhoneValue,
      @NonNull LinearLayout yinsixieyi) {
    this.rootView = rootView;
    this.cvDeliveryaddress = cvDeliveryaddress;
    this.cvPersonalInfo = cvPersonalInfo;
    this.cvSettings = cvSettings;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.llAvatar = llAvatar;
    this.llBottomButtons = llBottomButtons;
    this.llGender = llGender;
    this.llMyActivity = llMyActivity;
    this.llMyEvaluate = llMyEvaluate;
    this.llNickname = llNickname;
    this.llPhone = llPhone;
    this.llUserAgreement = llUserAgreement;
    this.tvGenderValue = tvGenderValue;
    this.tvLogOff = tvLogOff;
    this.tvLogOut = tvLogOut;
    this.tvNicknameValue = tvNicknameValue;
    this.tvPhoneValue = tvPhoneValue;
    this.yinsixieyi = yinsixieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied; the three-argument
    // overload lets a caller supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only builds layout params for parent; the view is
    // added by hand afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups stop at the first absent view, so views after it in this list are not searched for
    // and only that one is reported.
    missingId: {
      id = R.id.cv_deliveryaddress;
      LinearLayout cvDeliveryaddress = ViewBindings.findChildViewById(rootView, id);
      if (cvDeliveryaddress == null) {
        break missingId;
      }

      id = R.id.cv_personal_info;
      CardView cvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.cv_settings;
      CardView cvSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvSettings == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This id is written ivBack, while the ids around it use snake case.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_buttons;
      RelativeLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_my_activity;
      LinearLayout llMyActivity = ViewBindings.findChildViewById(rootView, id);
      if (llMyActivity == null) {
        break missingId;
      }

      id = R.id.ll_my_evaluate;
      LinearLayout llMyEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (llMyEvaluate == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_log_off;
      TextView tvLogOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOff == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_nickname_value;
      TextView tvNicknameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameValue == null) {
        break missingId;
      }

      id = R.id.tv_phone_value;
      TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.yinsixieyi;
      LinearLayout yinsixieyi = ViewBindings.findChildViewById(rootView, id);
      if (yinsixieyi == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new SettingActivityBinding((LinearLayout) rootView, cvDeliveryaddress, cvPersonalInfo,
          cvSettings, ivAvatar, ivBack, llAvatar, llBottomButtons, llGender, llMyActivity,
          llMyEvaluate, llNickname, llPhone, llUserAgreement, tvGenderValue, tvLogOff, tvLogOut,
          tvNicknameValue, tvPhoneValue, yinsixieyi);
    }
    // Reached only through a break; getResourceName turns the stored int id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

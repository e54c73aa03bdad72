/*
 * Holds typed references to the twenty child views of the content_setting layout, under a
 * LinearLayout root. Most are LinearLayout rows and TextView values; two are CardView containers
 * and one is a ShapeImageView. Callers get a binding either from one of the inflate overloads,
 * which inflate the layout and pass the result on, or from bind on a view they already have. bind
 * fetches every child by id, stops at the first one it cannot find, and builds the binding only
 * once all twenty are present. The fields are final and public, so callers read views straight
 * from the binding and cannot reassign them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ContentSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, while cvPersonalInfo and cvSettings are CardView. bind assigns each
   * lookup result to its field's type, so the layout must use this class for cv_deliveryaddress.
   */
  @NonNull
  public final LinearLayout cvDeliveryaddress;

  @NonNull
  public final CardView cvPersonalInfo;

  @NonNull
  public final CardView cvSettings;

  /**
   * From the shapeimageviewlib library. If the view with id iv_avatar is another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llIntroduction;

  @NonNull
  public final LinearLayout llMyActivity;

  @NonNull
  public final LinearLayout llMyEvaluate;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPermissionManagement;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * Typed as a TextView, unlike the LinearLayout fields above it.
   */
  @NonNull
  public final TextView llSwitchAccount;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvIntroductionValue;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvNicknameValue;

  @NonNull
  public final TextView tvPhoneValue;

  /**
   * Takes the root and then the twenty children in the order bind finds them, which is
   * alphabetical by id name. Adding a view means adding it here, as a field, in bind and in the
   * call that builds the binding, with the order kept the same in each.
   */
  public ContentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvDeliveryaddress, @NonNull CardView cvPersonalInfo,
      @NonNull CardView cvSettings, @NonNull ShapeImageView ivAvatar,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llChangePassword, @NonNull LinearLayout llGender,
      @NonNull LinearLayout llIntroduction, @NonNull LinearLayout llMyActivity,
      @NonNull LinearLayout llMyEvaluate, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llPermissionManagement, @NonNull LinearLayout llPhone,
      @NonNull TextView llSwitchAccount, @NonNull TextView tvGenderValue,
      @NonNull TextView tvIntroductionValue, @NonNull TextView tvLogOut,
      @NonNull TextView tvNicknameValue, @NonNull TextView tvPhoneValue) {
    this.rootView = rootView;
    this.cvDeliveryaddress = cvDeliveryaddress;
    this.cvPersonalInfo = cvPersonalInfo;
    this.cvSettings = cvSettings;
    this.ivAvatar = ivAvatar;
    this.llAboutUs = llAboutUs;
    this.llAvatar = llAvatar;
    this.llChangePassword = llChangePassword;
    this.llGender = llGender;
    this.llIntroduction = llIntroduction;
    this.llMyActivity = llMyActivity;
    this.llMyEvaluate = llMyEvaluate;
    this.llNickname = llNickname;
    this.llPermissionManagement = llPermissionManagement;
    this.llPhone = llPhone;
    this.llSwitchAccount = llSwitchAccount;
    this.tvGenderValue = tvGenderValue;
    this.tvIntroductionValue = tvIntroductionValue;
    this.tvLogOut = tvLogOut;
    this.tvNicknameValue = tvNicknameValue;
    this.tvPhoneValue = tvPhoneValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root bind was given, narrowed from the ViewBinding type to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that the
    // inflated root, not the parent, is handed to bind. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.content_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup leaves this labeled block with id still set to the id that was not found,
    // so the code after it can name that view. Success returns from inside the block.
    missingId: {
      // Checks run top to bottom. If ll_gender and tv_log_out are both absent, the exception names
      // ll_gender because it is checked first and the later lookups never run.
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

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_introduction;
      LinearLayout llIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llIntroduction == null) {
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

      id = R.id.ll_permission_management;
      LinearLayout llPermissionManagement = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionManagement == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_switch_account;
      TextView llSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchAccount == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_introduction_value;
      TextView tvIntroductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroductionValue == null) {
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

      // The cast requires the root to be a LinearLayout, matching getRoot; any other root type
      // throws ClassCastException.
      return new ContentSettingBinding((LinearLayout) rootView, cvDeliveryaddress, cvPersonalInfo,
          cvSettings, ivAvatar, llAboutUs, llAvatar, llChangePassword, llGender, llIntroduction,
          llMyActivity, llMyEvaluate, llNickname, llPermissionManagement, llPhone, llSwitchAccount,
          tvGenderValue, tvIntroductionValue, tvLogOut, tvNicknameValue, tvPhoneValue);
    }
    // getResourceName turns the int into a full resource name. A missing tv_phone_value gives a
    // message ending in id/tv_phone_value, which is easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

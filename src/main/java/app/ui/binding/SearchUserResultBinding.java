/*
 * Binds the activity_search_user_result layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up seven child views by id and passes them, with the root,
 * to the constructor. The seven are two EditTexts, two ImageViews and three TextViews. Lookups run
 * in a fixed order, and the first missing id ends binding with a NullPointerException naming it.
 * The root must be a LinearLayout.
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

public final class SearchUserResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * etGreeting and etRemark are both EditText, so the views with ids et_greeting and et_remark
   * must be editable text fields or binding fails with a ClassCastException.
   */
  @NonNull
  public final EditText etGreeting;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  public SearchUserResultBinding(@NonNull LinearLayout rootView, @NonNull EditText etGreeting,
      @NonNull EditText etRemark, @NonNull ImageView ivAvatar, @NonNull ImageView ivGender,
      @NonNull TextView tvAddFriend, @NonNull TextView tvNickname, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.etGreeting = etGreeting;
    this.etRemark = etRemark;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.tvAddFriend = tvAddFriend;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, which bind needs; with true the parent
    // would come back instead.
    View root = inflater.inflate(R.layout.activity_search_user_result, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup and skips the rest; e.g. a missing iv_avatar stops
    // binding before iv_gender, tv_add_friend, tv_nickname or tv_phone are tried.
    missingId: {
      id = R.id.et_greeting;
      EditText etGreeting = ViewBindings.findChildViewById(rootView, id);
      if (etGreeting == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_add_friend;
      TextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all seven views exist; a root that is not a LinearLayout throws
      // ClassCastException.
      return new SearchUserResultBinding((LinearLayout) rootView, etGreeting, etRemark, ivAvatar,
          ivGender, tvAddFriend, tvNickname, tvPhone);
    }
    // getResourceName renders the id as package:type/entry, giving e.g. "Missing required view
    // with ID: <package>:id/iv_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

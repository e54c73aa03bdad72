/*
 * Builds a holder of typed view references for the profile-editing dialog layout: a LinearLayout
 * root plus two text inputs, two frame containers, two image views and two text views. inflate
 * creates the tree from R.layout.dialog_edit_profile and passes it to bind. bind finds the eight
 * children by id in a fixed order and either constructs the binding or throws, naming the first id
 * it could not find. A caller that already has the inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class DialogEditProfileBinding implements ViewBinding {
  /**
   * The root itself, not a child found by lookup; bind casts rootView to get it instead of
   * searching by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText introduction;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final FrameLayout genderContainer;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView submitText;

  /**
   * Performs no validation. Every field is assigned once here and never changes, so a binding
   * keeps pointing at the views it was built with.
   */
  public DialogEditProfileBinding(@NonNull LinearLayout root, @NonNull EditText introduction,
      @NonNull EditText nickname, @NonNull FrameLayout avatarContainer,
      @NonNull FrameLayout genderContainer, @NonNull ShapeImageView avatar,
      @NonNull ImageView cameraIcon, @NonNull TextView genderText, @NonNull TextView submitText) {
    this.root = root;
    this.introduction = introduction;
    this.nickname = nickname;
    this.avatarContainer = avatarContainer;
    this.genderContainer = genderContainer;
    this.avatar = avatar;
    this.cameraIcon = cameraIcon;
    this.genderText = genderText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_* attributes in the XML do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // id is declared outside the labeled block so it is still in scope at the throw. For example,
    // a layout lacking only tv_dialog_gender passes six lookups, breaks at the seventh, and the
    // message names tv_dialog_gender.
    missingId: {
      id = R.id.et_dialog_introduction;
      EditText introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.et_dialog_nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.fl_avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.fl_gender_container;
      FrameLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.iv_dialog_avatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_dialog_camera;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_gender;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      return new DialogEditProfileBinding((LinearLayout) rootView, introduction, nickname,
          avatarContainer, genderContainer, avatar, cameraIcon, genderText, submitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the @NonNull result of bind holds whenever the
    // method returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

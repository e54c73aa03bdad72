/*
 * Binds the selected-friend row, holding its avatar image, a remove image and the name text.
 * inflate creates the row and calls bind, which finds the three children by id in order. bind
 * fails on the first missing child and otherwise wraps them with the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SelectedFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * The remove control is a plain ImageView found by iv_remove. bind attaches no click handling to
   * it.
   */
  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView name;

  public SelectedFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView removeButton, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.removeButton = removeButton;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the row root is
    // returned for bind. attachToParent true then calls addView on the parent, which must not be
    // null.
    View root = inflater.inflate(R.layout.item_selected_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedFriendBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing child. With
    // iv_avatar present and iv_remove absent, tv_name is never searched and the message names
    // iv_remove.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children exist. Another root type
      // throws ClassCastException at this point.
      return new SelectedFriendBinding((LinearLayout) rootView, avatar, removeButton, name);
    }
    // getResourceName converts the recorded numeric id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

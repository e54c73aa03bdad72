/*
 * Wraps the item_common_group layout, a LinearLayout root holding a group avatar image and a group
 * name text. inflate builds the tree from that layout and bind finds both children by id. bind
 * throws naming the first view it cannot find, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class CommonGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivGroupAvatar;

  @NonNull
  public final TextView tvGroupName;

  public CommonGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivGroupAvatar, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so bind always gets the inflated root. When attachToParent is
    // true, the root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_common_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar is checked before the name, so if both are missing, the error names the avatar.
      id = R.id.iv_group_avatar;
      ShapeImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new CommonGroupBinding((LinearLayout) rootView, ivGroupAvatar, tvGroupName);
    }
    // id still holds the failed lookup's id, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

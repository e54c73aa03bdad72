/*
 * Wraps the item_follow_avatar layout, a LinearLayout root with an avatar image and a name text.
 * inflate builds the tree from that layout, and bind finds both children by id and stores them. If
 * a child is absent, bind throws naming that view instead of returning a partly filled binding.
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

public final class FollowAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  public FollowAvatarBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView ivAvatar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means attachToParent true needs a non-null
    // parent. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_follow_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run avatar first, so when both children are missing, the reported id is ivAvatar.
      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root
      // element is of another type.
      return new FollowAvatarBinding((LinearLayout) rootView, ivAvatar, tvName);
    }
    // Only reached by a break; id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

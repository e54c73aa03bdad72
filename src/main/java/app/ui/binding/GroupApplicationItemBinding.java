/*
 * Binds a group application row: a ConstraintLayout root with a shaped avatar image and text views
 * for the name and the agree and refuse actions. inflate builds the tree and passes it to bind.
 * bind finds the four children by id and returns the binding, or throws NullPointerException
 * naming the first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class GroupApplicationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is typed as ShapeImageView, so a plain ImageView under id ivAvatar fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRefuse;

  public GroupApplicationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivAvatar, @NonNull TextView tvAgree, @NonNull TextView tvName,
      @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupApplicationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupApplicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupApplicationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order ivAvatar, tvAgree, tvName, tvRefuse; the first absent view ends the
      // search and is the one named.
      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRefuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new GroupApplicationItemBinding((ConstraintLayout) rootView, ivAvatar, tvAgree, tvName,
          tvRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

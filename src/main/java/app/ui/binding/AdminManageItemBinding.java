/*
 * Binds the item_admin_manage layout to typed fields. inflate inflates the layout and hands its
 * root to bind. bind finds the divider, the avatar image and two text views by id under that root,
 * then wraps them together with the root FrameLayout. A binding is built only when all four ids
 * resolve; otherwise bind throws a NullPointerException naming the first id that found nothing.
 * Callers then reach the views through the public final fields, with no further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class AdminManageItemBinding implements ViewBinding {
  
  @NonNull
  public final FrameLayout rootView;
  
  @NonNull
  public final View divider;
  
  @NonNull
  public final ShapeImageView avatar;
  
  @NonNull
  public final TextView nameText;
  
  @NonNull
  public final TextView removeText;
  
  public AdminManageItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ShapeImageView avatar, @NonNull TextView nameText, @NonNull TextView removeText) {
    this.rootView = rootView;
    this.divider = divider;
    this.avatar = avatar;
    this.nameText = nameText;
    this.removeText = removeText;
  }
  
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static AdminManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static AdminManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. The add is done separately below so that root is always the
    // inflated layout root, since an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.item_admin_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static AdminManageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new AdminManageItemBinding((FrameLayout) rootView, divider, avatar, nameText,
          removeText);
    }
    // Only reached through a break, so id holds the first id in lookup order that found nothing.
    // For example, if both tv_name and tv_remove are absent, the message names tv_name and
    // tv_remove is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

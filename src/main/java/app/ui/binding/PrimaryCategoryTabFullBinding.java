/*
 * Binds the item_section2_primary_category_tab_full layout, exposing its root LinearLayout, a
 * ShapeImageView icon from the shapeimageviewlib library, the RelativeLayout around that icon and
 * the category name TextView. inflate builds the tree and passes its root to bind. bind resolves
 * the icon, its container and the name in that order, and builds the holder only when all three
 * are present. The first absent child ends bind with a NullPointerException naming its resource
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class PrimaryCategoryTabFullBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivCategoryIcon;

  @NonNull
  public final RelativeLayout rlIconContainer;

  @NonNull
  public final TextView tvCategoryName;

  public PrimaryCategoryTabFullBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivCategoryIcon, @NonNull RelativeLayout rlIconContainer,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.rlIconContainer = rlIconContainer;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryCategoryTabFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryCategoryTabFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here; attaching happens below so that bind receives this layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_section2_primary_category_tab_full, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryCategoryTabFullBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // The icon is typed as ShapeImageView, so the view under this id must be that class or a
      // subclass, or the generic lookup fails with ClassCastException when assigned.
      id = R.id.ivCategoryIcon;
      ShapeImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      // Looked up separately from the icon even though it presumably contains it, so either may be
      // reported missing on its own; with the icon found but no container, id is
      // R.id.rlIconContainer at the break.
      id = R.id.rlIconContainer;
      RelativeLayout rlIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlIconContainer == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup.
      return new PrimaryCategoryTabFullBinding((LinearLayout) rootView, ivCategoryIcon,
          rlIconContainer, tvCategoryName);
    }
    // The message uses the package-qualified name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

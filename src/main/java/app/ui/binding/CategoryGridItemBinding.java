/*
 * Holds typed references to the views of the category grid item layout, so callers look each one
 * up only once. inflate builds the layout and passes the new root to bind, and bind can also be
 * given a root that is already inflated. bind resolves the icon border, the icon and the name by
 * ID and stops with an exception if any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class CategoryGridItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the view it is given to LinearLayout, so a root of
   * any other type raises ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconBorder;

  @NonNull
  public final ShapeImageView icon;

  @NonNull
  public final TextView name;

  public CategoryGridItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconBorder,
      @NonNull ShapeImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.iconBorder = iconBorder;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root rather than the parent, so bind gets
    // the right view, while the parent still supplies layout params; the addView below does the
    // attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flCategoryIconBorder;
      FrameLayout iconBorder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconBorder == null) {
        break missingId;
      }

      id = R.id.ivCategoryIcon;
      ShapeImageView icon = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CategoryGridItemBinding((LinearLayout) rootView, iconBorder, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

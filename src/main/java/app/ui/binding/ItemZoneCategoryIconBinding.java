/*
 * Binds the item_zone_category_icon layout, a LinearLayout root with a ShapeImageView for the icon
 * and a TextView for the name. inflate builds the tree, and bind finds both children by id. It
 * returns one object holding them with the root, or throws a NullPointerException naming the first
 * id it cannot find.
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

public final class ItemZoneCategoryIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  public ItemZoneCategoryIconBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView categoryIcon, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneCategoryIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is built without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneCategoryIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zone_category_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneCategoryIconBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // The icon is checked first, so when both children are absent the message names
    // iv_zone_category_icon. findChildViewById has a generic return type, so its result is
    // assigned straight to ShapeImageView.
    missingId: {
      id = R.id.iv_zone_category_icon;
      ShapeImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_zone_category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemZoneCategoryIconBinding((LinearLayout) rootView, categoryIcon, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

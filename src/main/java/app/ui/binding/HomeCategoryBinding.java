/*
 * Binds item_home_category_horizontal, a LinearLayout root holding one required ShapeImageView;
 * inflate builds the view and bind locates the icon beneath the root, throwing if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

// Binding class
public final class HomeCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView categoryIcon;

  public HomeCategoryBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView categoryIcon) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's root; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_home_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before the lookup, so after a break it names the missing view for the message
    // below.
    missingId: {
      id = R.id.ivCategoryIcon;
      ShapeImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The root is cast only after the icon is found; a root of another type throws
      // ClassCastException here.
      return new HomeCategoryBinding((LinearLayout) rootView, categoryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

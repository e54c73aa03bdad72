/*
 * Binds one primary category tab item: a linear-layout root holding a shaped icon, the relative
 * layout around it and a name label, each required and found by id. inflate builds the item and
 * delegates to bind, which fills all three fields or throws naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrimaryCategoryTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView categoryIcon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final TextView categoryName;

  public PrimaryCategoryTabBinding(@NonNull LinearLayout root, @NonNull ShapeImageView categoryIcon,
      @NonNull RelativeLayout iconContainer, @NonNull TextView categoryName) {
    this.root = root;
    this.categoryIcon = categoryIcon;
    this.iconContainer = iconContainer;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrimaryCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root's layout attributes are ignored and the root stays
    // detached until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root rather than parent, and bind needs that
    // root for its LinearLayout cast; the flag then decides whether the root is added to parent.
    View root = inflater.inflate(R.layout.item_section2_primary_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryCategoryTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCategoryIcon;
      // The icon is looked up before its container, so if both ids are missing the exception names
      // ivCategoryIcon.
      ShapeImageView categoryIcon = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.rlIconContainer;
      RelativeLayout iconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // All three lookups succeeded here; the rootView cast throws ClassCastException if the item
      // root is not a LinearLayout.
      return new PrimaryCategoryTabBinding((LinearLayout) rootView, categoryIcon, iconContainer,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

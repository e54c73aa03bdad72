package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of one item_section2_primary_category_tab layout. Every field is set once in the
 * constructor and never reassigned.
 */
public final class PrimaryCategoryTabBinding implements b_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final ShapeImageView categoryIcon;

  @o0_2
  public final RelativeLayout iconContainer;

  @o0_2
  public final TextView categoryName;

  public PrimaryCategoryTabBinding(@o0_2 LinearLayout root, @o0_2 ShapeImageView categoryIcon,
      @o0_2 RelativeLayout iconContainer, @o0_2 TextView categoryName) {
    this.root = root;
    this.categoryIcon = categoryIcon;
    this.iconContainer = iconContainer;
    this.categoryName = categoryName;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static PrimaryCategoryTabBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static PrimaryCategoryTabBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent. The
    // parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_section2_primary_category_tab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null. Callers must
      // pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static PrimaryCategoryTabBinding bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivCategoryIcon;
      ShapeImageView categoryIcon = (ShapeImageView) c_2.a(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.ViewIds.rlIconContainer;
      RelativeLayout iconContainer = (RelativeLayout) c_2.a(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tvCategoryName;
      TextView categoryName = (TextView) c_2.a(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found. A root that is not a
      // LinearLayout fails here with ClassCastException, not with the missing-view message.
      return new PrimaryCategoryTabBinding((LinearLayout) rootView, categoryIcon, iconContainer,
          categoryName);
    }
    // id still holds the failed lookup, so with both ivCategoryIcon and tvCategoryName absent the
    // message names ivCategoryIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

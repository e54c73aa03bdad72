/*
 * Gives direct references to the views of the popup_all_categories layout. inflate builds the view
 * tree and hands it to bind, which finds the one required grid child and wraps it together with
 * the root. The resulting object keeps no other state, and its fields are fixed once it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AllCategoriesPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GridView categoryGrid;

  public AllCategoriesPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView categoryGrid) {
    this.root = rootView;
    this.categoryGrid = categoryGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AllCategoriesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_ attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllCategoriesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of the
    // parent. Attaching is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_all_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllCategoriesPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.gvAllCategories;
      GridView categoryGrid = ViewBindings.findChildViewById(rootView, id);
      if (categoryGrid == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new AllCategoriesPopupBinding((ConstraintLayout) rootView, categoryGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

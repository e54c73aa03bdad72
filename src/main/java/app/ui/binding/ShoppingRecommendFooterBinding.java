/*
 * Gives typed access to a LinearLayout item containing one RecyclerView. The inflate overloads
 * build item_shopping_recommend_footer and call bind. bind finds the list by ID
 * rv_recommend_footer or throws, naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ShoppingRecommendFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendFooter;

  public ShoppingRecommendFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecommendFooter) {
    this.rootView = rootView;
    this.rvRecommendFooter = rvRecommendFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingRecommendFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingRecommendFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but not attached; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shopping_recommend_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingRecommendFooterBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break path always reports rv_recommend_footer.
    missingId: {
      id = R.id.rv_recommend_footer;
      // findChildViewById searches the views under rootView, not rootView itself.
      RecyclerView rvRecommendFooter = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFooter == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // the list was found.
      return new ShoppingRecommendFooterBinding((LinearLayout) rootView, rvRecommendFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of layout fragment_shop_menu_all. These are a LinearLayout
 * root with two RecyclerViews. inflate creates the tree and hands it to bind. bind resolves both
 * lists by id and throws, naming the first missing id, so a returned binding always has both set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ShopMenuAllBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryMenu;

  /**
   * This is a second RecyclerView, separate from rvCategoryMenu. The binding only exposes the two
   * lists and sets no adapter on either.
   */
  @NonNull
  public final RecyclerView rvGoodsList;

  /**
   * The constructor does no checks; bind is the path that guarantees non-null arguments.
   */
  public ShopMenuAllBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategoryMenu, @NonNull RecyclerView rvGoodsList) {
    this.rootView = rootView;
    this.rvCategoryMenu = rvCategoryMenu;
    this.rvGoodsList = rvGoodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopMenuAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopMenuAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. The addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_menu_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopMenuAllBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // If rvCategoryMenu is missing, the break leaves id at R.id.rvCategoryMenu and rvGoodsList
      // is never looked up.
      id = R.id.rvCategoryMenu;
      RecyclerView rvCategoryMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryMenu == null) {
        break missingId;
      }

      id = R.id.rvGoodsList;
      RecyclerView rvGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ShopMenuAllBinding((LinearLayout) rootView, rvCategoryMenu, rvGoodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

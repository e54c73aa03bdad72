/*
 * Binds the shop dialog. inflate builds the tree, and bind casts its root to LinearLayout, keeping
 * it as both rootView and layout. bind then looks up a RecyclerView list and a shelves count text
 * view by ID. A missing child makes bind throw a NullPointerException naming the first absent ID,
 * checking the list before the count.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ShopDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rvShopList;

  @NonNull
  public final TextView tvShopShelvesCount;

  public ShopDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView rvShopList, @NonNull TextView tvShopShelvesCount) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvShopList = rvShopList;
    this.tvShopShelvesCount = tvShopShelvesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDialogBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root of another type throws ClassCastException
    // before any child lookup.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_shop_list;
      RecyclerView rvShopList = ViewBindings.findChildViewById(rootView, id);
      if (rvShopList == null) {
        break missingId;
      }

      id = R.id.tv_shop_shelves_count;
      TextView tvShopShelvesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopShelvesCount == null) {
        break missingId;
      }

      // Passes the root twice, cast again for rootView and as layout, so both fields refer to the
      // same view.
      return new ShopDialogBinding((LinearLayout) rootView, layout, rvShopList, tvShopShelvesCount);
    }
    // Reached only via break; id then holds R.id.rv_shop_list or R.id.tv_shop_shelves_count,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_store: a LinearLayout root that must hold an ImageView, a SwipeRecyclerView and a
 * TextView. inflate creates the tree, and bind resolves the three children in order, throwing at
 * the first one it cannot find. The constructor stores them with the root in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView storeIcon;

  /**
   * The lookup casts to SwipeRecyclerView, so the view under rv_goods must be that type or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView goodsList;

  @NonNull
  public final TextView storeName;

  /**
   * The parameter types all differ, so a wrong argument order here fails to compile. Nulls are not
   * checked at runtime.
   */
  public StoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView storeIcon,
      @NonNull SwipeRecyclerView goodsList, @NonNull TextView storeName) {
    this.root = rootView;
    this.storeIcon = storeIcon;
    this.goodsList = goodsList;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the item root. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // This field is filled from the iv_checked_store id. id is set before each search so the
      // message after the block names the first view that is missing.
      id = R.id.iv_checked_store;
      ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      SwipeRecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so missing views are reported
      // before a wrong root type.
      return new StoreItemBinding((LinearLayout) rootView, storeIcon, goodsList, storeName);
    }
    // The message ends with the id's entry name, taken from the package:type/entry form returned
    // by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

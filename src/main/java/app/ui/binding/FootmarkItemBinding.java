/*
 * Gives typed access to the adapter_footmark layout: an ImageView, a RecyclerView and a TextView
 * under a LinearLayout root. The inflate overloads create the layout and pass its root to bind,
 * which resolves the three ids in turn and either constructs the binding or throws with the name
 * of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FootmarkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkedStoreIcon;

  /**
   * Only the reference is held here; this binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TextView storeName;

  public FootmarkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkedStoreIcon,
      @NonNull RecyclerView goodsList, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.checkedStoreIcon = checkedStoreIcon;
    this.goodsList = goodsList;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below and only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_footmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With three lookups in this order, a layout missing both rv_goods and tv_store_name reports
    // rv_goods, since the block exits at the first null.
    missingId: {
      id = R.id.iv_checked_store;
      ImageView checkedStoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedStoreIcon == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new FootmarkItemBinding((LinearLayout) rootView, checkedStoreIcon, goodsList,
          storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the FrameLayout root of the activity_mall_shop_search layout and to five
 * of its children: an EditText, two LinearLayouts, a RecyclerView and a TextView. inflate creates
 * the tree and defers to bind, which finds each child by ID in a fixed order and fills the final
 * fields once. Callers reach the children through the fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MallShopSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSortBar;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvCancel;

  public MallShopSearchBinding(@NonNull FrameLayout root, @NonNull EditText etSearch,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llSortBar,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvCancel) {
    this.root = root;
    this.etSearch = etSearch;
    this.llEmpty = llEmpty;
    this.llSortBar = llSortBar;
    this.rvGoods = rvGoods;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MallShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; because attachToRoot is false, the result
    // is the layout root, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.activity_mall_shop_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallShopSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // On the first null lookup, control jumps past the return with id still set. For example, a
    // tree lacking both llSortBar and rvGoods reports llSortBar, because it is checked earlier.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llSortBar;
      LinearLayout llSortBar = ViewBindings.findChildViewById(rootView, id);
      if (llSortBar == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails with ClassCastException rather than the
      // missing-view message.
      return new MallShopSearchBinding((FrameLayout) rootView, etSearch, llEmpty, llSortBar,
          rvGoods, tvCancel);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the activity_local_life_shop_search layout through a LinearLayout root and five child
 * views resolved by id. inflate inflates the layout without attaching it, adds it to the parent on
 * request, and calls bind. bind looks the children up in order and throws naming the first absent
 * id, so an instance from bind always holds all five.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaShopSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout sortBarLayout;

  @NonNull
  public final RecyclerView goodsRecycler;

  @NonNull
  public final TextView cancelText;

  /**
   * Stores the references without checks, so an instance built directly has no guarantee that its
   * views are present.
   */
  public SyvoRaShopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchEdit, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout sortBarLayout, @NonNull RecyclerView goodsRecycler,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.emptyLayout = emptyLayout;
    this.sortBarLayout = sortBarLayout;
    this.goodsRecycler = goodsRecycler;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvoRaShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_life_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopSearchBinding bind(@NonNull View rootView) {
    int id;
    // If etSearch and rvGoods were both absent, the first lookup already breaks. id still holds
    // etSearch, and no other lookup runs.
    missingId: {
      id = R.id.etSearch;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llSortBar;
      LinearLayout sortBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortBarLayout == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView goodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (goodsRecycler == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise ClassCastException is thrown after all five
      // lookups succeed.
      return new SyvoRaShopSearchBinding((LinearLayout) rootView, searchEdit, emptyLayout,
          sortBarLayout, goodsRecycler, cancelText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a host-side goods screen with a ConstraintLayout root. It holds a search field, category
 * and goods RecyclerViews, a SmartRefreshLayout from the SmartRefresh library and a text view at
 * tvEmpty. inflate creates the hierarchy and passes it to bind. bind locates the five children by
 * id, stops with a NullPointerException naming the first missing one, and only then constructs the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for {@code activity_live_commerce_host_cart.xml}. */
public final class LiveCommerceHostCartBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final EditText search;

  @NonNull public final RecyclerView categoryList;

  @NonNull public final RecyclerView goodsList;

  /**
   * Typed to the SmartRefreshLayout class, so the layout must declare that widget at srlGoods or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final TextView empty;

  public LiveCommerceHostCartBinding(
      @NonNull ConstraintLayout root,
      @NonNull EditText search,
      @NonNull RecyclerView categoryList,
      @NonNull RecyclerView goodsList,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView empty) {
    this.root = root;
    this.search = search;
    this.categoryList = categoryList;
    this.goodsList = goodsList;
    this.refreshLayout = refreshLayout;
    this.empty = empty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveCommerceHostCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCommerceHostCartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root itself rather than the parent, which bind
    // relies on for the cast. An attach request needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_commerce_host_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCommerceHostCartBinding bind(@NonNull View rootView) {
    int id = R.id.etSearch;
    // Each lookup walks the root's descendants only, so the root's own id is never matched.
    EditText search = ViewBindings.findChildViewById(rootView, id);
    if (search == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The two RecyclerViews share a type, so only their ids, rvCategory and rvGoods, keep
    // categoryList and goodsList apart.
    id = R.id.rvCategory;
    RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
    if (categoryList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.rvGoods;
    RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
    if (goodsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.srlGoods;
    // An id that exists but sits on a different widget throws ClassCastException at this
    // assignment rather than taking the null branch.
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tvEmpty;
    TextView empty = ViewBindings.findChildViewById(rootView, id);
    if (empty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Reached only after all five checks pass, and the root must be a ConstraintLayout for the
    // cast.
    return new LiveCommerceHostCartBinding(
        (ConstraintLayout) rootView, search, categoryList, goodsList, refreshLayout, empty);
  }
}

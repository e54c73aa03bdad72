/*
 * Binds the shop tab of the footmark screen from fragment_footmark_shop, whose root is a
 * FrameLayout. bind looks up four ids in order: two of them are containers whose views are handed
 * to their own binding classes, and the other two are a plain LinearLayout and a
 * SmartRefreshLayout. The first missing id stops the lookup and is reported by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FootmarkShopFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A nested binding rooted at the view with id llDateFilter, created by
   * FootmarkDateFilterBinding.bind during this class's bind.
   */
  @NonNull
  public final FootmarkDateFilterBinding dateFilter;

  /**
   * A nested binding rooted at the view with id llEmptyView, created through
   * EmptyFootmarkBinding.bind.
   */
  @NonNull
  public final EmptyFootmarkBinding emptyView;

  @NonNull
  public final LinearLayout shopContainer;

  @NonNull
  public final SmartRefreshLayout shopRefreshLayout;

  public FootmarkShopFragmentBinding(@NonNull FrameLayout root,
      @NonNull FootmarkDateFilterBinding dateFilter, @NonNull EmptyFootmarkBinding emptyView,
      @NonNull LinearLayout shopContainer, @NonNull SmartRefreshLayout shopRefreshLayout) {
    this.root = root;
    this.dateFilter = dateFilter;
    this.emptyView = emptyView;
    this.shopContainer = shopContainer;
    this.shopRefreshLayout = shopRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FootmarkShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the return value; a true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_footmark_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkShopFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      id = R.id.llDateFilter;
      // Found as a plain View because its children are bound by the nested binding, not here.
      View llDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (llDateFilter == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any failure inside it happens before
      // llEmptyView is checked.
      FootmarkDateFilterBinding dateFilter = FootmarkDateFilterBinding.bind(llDateFilter);

      id = R.id.llEmptyView;
      View llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // The empty-state view is bound the same way, rooted at the view found under llEmptyView.
      EmptyFootmarkBinding emptyView = EmptyFootmarkBinding.bind(llEmptyView);

      id = R.id.llShopContainer;
      LinearLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.srlShop;
      SmartRefreshLayout shopRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, unlike the LinearLayout roots used
      // by the other bindings.
      return new FootmarkShopFragmentBinding((FrameLayout) rootView, dateFilter, emptyView,
          shopContainer, shopRefreshLayout);
    }
    // Reports the id that caused the break by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

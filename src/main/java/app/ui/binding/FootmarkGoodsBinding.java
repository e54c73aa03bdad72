/*
 * Binds the fragment_footmark_goods layout, which contains two included sub-layouts plus a
 * container and a pull-to-refresh view. bind walks the ids in a fixed order. It hands each include
 * root to its own binding class's bind and stores the nested binding rather than the raw view. The
 * resulting holder gives callers both nested bindings and direct views. Any missing id or nested
 * failure stops construction before a holder exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FootmarkGoodsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding, so the include's own children are reached through filterBar's fields rather
   * than through fields of this class.
   */
  @NonNull
  public final FootmarkDateFilterBinding filterBar;

  /**
   * Nested the same way as filterBar, built by EmptyFootmarkBinding.bind from the llEmptyView
   * root.
   */
  @NonNull
  public final EmptyFootmarkBinding emptyView;

  @NonNull
  public final LinearLayout goodsContainer;

  /**
   * Typed as the SmartRefreshLayout from its library; the cast during lookup fails if the srlGoods
   * view is another class.
   */
  @NonNull
  public final SmartRefreshLayout goodsRefresh;

  public FootmarkGoodsBinding(@NonNull FrameLayout rootView, @NonNull FootmarkDateFilterBinding filterBar,
      @NonNull EmptyFootmarkBinding emptyView, @NonNull LinearLayout goodsContainer,
      @NonNull SmartRefreshLayout goodsRefresh) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.emptyView = emptyView;
    this.goodsContainer = goodsContainer;
    this.goodsRefresh = goodsRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_footmark_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkGoodsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.llDateFilter;
      // The include root is taken as a plain View and handed to FootmarkDateFilterBinding.bind; any
      // exception from that call leaves this method before llEmptyView is looked up.
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      FootmarkDateFilterBinding binding_filterBar = FootmarkDateFilterBinding.bind(filterBar);

      id = R.id.llEmptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Same as the filter bar: a failure inside EmptyFootmarkBinding.bind propagates before
      // llGoodsContainer is checked.
      EmptyFootmarkBinding binding_emptyView = EmptyFootmarkBinding.bind(emptyView);

      id = R.id.llGoodsContainer;
      LinearLayout goodsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goodsContainer == null) {
        break missingId;
      }

      id = R.id.srlGoods;
      SmartRefreshLayout goodsRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (goodsRefresh == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after both nested binds have already run, so a wrong root
      // type is only detected once every child has been found.
      return new FootmarkGoodsBinding((FrameLayout) rootView, binding_filterBar, binding_emptyView,
          goodsContainer, goodsRefresh);
    }
    // For a missing llGoodsContainer the message ends in ':id/llGoodsContainer'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

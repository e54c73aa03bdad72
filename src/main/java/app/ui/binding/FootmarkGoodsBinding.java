package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of fragment_footmark_goods; filterBar and emptyView are nested bindings for
 * included layouts, not plain views.
 */
public final class FootmarkGoodsBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final DateFilterBinding filterBar;

  @o0_2
  public final EmptyViewBinding emptyView;

  @o0_2
  public final LinearLayout goodsContainer;

  @o0_2
  public final SmartRefreshLayout goodsRefresh;

  public FootmarkGoodsBinding(@o0_2 FrameLayout rootView, @o0_2 DateFilterBinding filterBar,
      @o0_2 EmptyViewBinding emptyView, @o0_2 LinearLayout goodsContainer,
      @o0_2 SmartRefreshLayout goodsRefresh) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.emptyView = emptyView;
    this.goodsContainer = goodsContainer;
    this.goodsRefresh = goodsRefresh;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static FootmarkGoodsBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static FootmarkGoodsBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_footmark_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static FootmarkGoodsBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.llDateFilter;
      // The include root is taken as a plain View and handed to DateFilterBinding.bind; any
      // exception from that call leaves this method before llEmptyView is looked up.
      View filterBar = c_2.a(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      DateFilterBinding binding_filterBar = DateFilterBinding.bind(filterBar);

      id = R.id.llEmptyView;
      View emptyView = c_2.a(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Same as the filter bar: a failure inside EmptyViewBinding.bind propagates before
      // llGoodsContainer is checked.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.llGoodsContainer;
      LinearLayout goodsContainer = (LinearLayout) c_2.a(rootView, id);
      if (goodsContainer == null) {
        break missingId;
      }

      id = R.id.srlGoods;
      SmartRefreshLayout goodsRefresh = (SmartRefreshLayout) c_2.a(rootView, id);
      if (goodsRefresh == null) {
        break missingId;
      }

      return new FootmarkGoodsBinding((FrameLayout) rootView, binding_filterBar, binding_emptyView,
          goodsContainer, goodsRefresh);
    }
    // Only ids checked in this method reach this message; failures inside the nested bind calls
    // produce their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

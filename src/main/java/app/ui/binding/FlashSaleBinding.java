/*
 * Gives typed access to the flash sale screen's views: a title bar with back icon and title, a tab
 * bar, a background view, a refresh container and two recycler lists. inflate builds the tree from
 * the layout resource and bind looks up all eight children in a fixed order. A binding is returned
 * only when every child is present. The root is kept as rootLayout and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * LayoutBinding for {@code activity_flash_sale.xml}.
 */
public final class FlashSaleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTabBar;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvFlashSaleCards;

  @NonNull
  public final RecyclerView rvFlashSaleList;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRedBg;

  public FlashSaleBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout llTabBar, @NonNull RelativeLayout rlTitleBar,
      @NonNull RecyclerView rvFlashSaleCards, @NonNull RecyclerView rvFlashSaleList,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvTitle, @NonNull View vRedBg) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.llTabBar = llTabBar;
    this.rlTitleBar = rlTitleBar;
    this.rvFlashSaleCards = rvFlashSaleCards;
    this.rvFlashSaleList = rvFlashSaleList;
    this.srlRefresh = srlRefresh;
    this.tvTitle = tvTitle;
    this.vRedBg = vRedBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FlashSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; parent only supplies layout params, and attaching
    // happens here at most once. Asking to attach with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_flash_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashSaleBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order and the search stops at the first null. For
    // example, if rvFlashSaleCards and tvTitle were both absent, id would hold
    // R.id.rvFlashSaleCards and only that name would appear in the exception.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llTabBar;
      LinearLayout llTabBar = ViewBindings.findChildViewById(rootView, id);
      if (llTabBar == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvFlashSaleCards;
      RecyclerView rvFlashSaleCards = ViewBindings.findChildViewById(rootView, id);
      if (rvFlashSaleCards == null) {
        break missingId;
      }

      id = R.id.rvFlashSaleList;
      RecyclerView rvFlashSaleList = ViewBindings.findChildViewById(rootView, id);
      if (rvFlashSaleList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedBg;
      View vRedBg = ViewBindings.findChildViewById(rootView, id);
      if (vRedBg == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException rather
      // than the missing-view error.
      return new FlashSaleBinding((FrameLayout) rootView, ivBack, llTabBar, rlTitleBar,
          rvFlashSaleCards, rvFlashSaleList, srlRefresh, tvTitle, vRedBg);
    }
    // getResourceName turns the integer id back into its full resource name, in package:type/entry
    // form, so the failure names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

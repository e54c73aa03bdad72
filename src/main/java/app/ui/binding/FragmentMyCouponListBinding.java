/*
 * Binds the fragment_my_coupon_list layout: a FrameLayout root with a LinearLayout, a coupon
 * RecyclerView and a SmartRefreshLayout. inflate builds the tree and passes it to bind. bind finds
 * the three children in order and throws, naming the first absent one, so a returned binding has
 * no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyCouponListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout layEmpty;

  @NonNull
  public final RecyclerView rvCouponList;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  /**
   * Assigns the references without checks; bind is the path that verifies the views exist.
   */
  public FragmentMyCouponListBinding(@NonNull FrameLayout root, @NonNull LinearLayout layEmpty,
      @NonNull RecyclerView rvCouponList, @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.layEmpty = layEmpty;
    this.rvCouponList = rvCouponList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only lends layout params. The addView below attaches the
    // view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCouponListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id tracks the current lookup. With lay_empty and rv_coupon_list found but
      // swipeRefreshLayout missing, id ends as R.id.swipeRefreshLayout and the message names it.
      id = R.id.lay_empty;
      LinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.rv_coupon_list;
      RecyclerView rvCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only once all three children resolve. The cast requires a FrameLayout root.
      return new FragmentMyCouponListBinding((FrameLayout) rootView, layEmpty, rvCouponList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

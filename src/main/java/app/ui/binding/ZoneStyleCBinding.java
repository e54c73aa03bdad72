/*
 * Binds the activity_zone_style_c layout to typed fields. Its FrameLayout root contains a
 * RelativeLayout, a RecyclerView, a SmartRefreshLayout, an ImageView and two TextViews. inflate
 * creates the tree and passes its root to bind, and bind can also be used directly on a root that
 * is already inflated. bind checks six ids in order and returns a binding only once every one
 * resolves; otherwise it throws an exception naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ZoneStyleCBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivZoneShopBack;

  @NonNull
  public final RelativeLayout llZoneShopToolbar;

  @NonNull
  public final RecyclerView rvZoneShop;

  /**
   * Typed as SmartRefreshLayout, so the layout must declare that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout srlZoneShop;

  @NonNull
  public final TextView tvZoneShopEmpty;

  @NonNull
  public final TextView tvZoneShopTitle;

  public ZoneStyleCBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivZoneShopBack,
      @NonNull RelativeLayout llZoneShopToolbar, @NonNull RecyclerView rvZoneShop,
      @NonNull SmartRefreshLayout srlZoneShop, @NonNull TextView tvZoneShopEmpty,
      @NonNull TextView tvZoneShopTitle) {
    this.rootView = rootView;
    this.ivZoneShopBack = ivZoneShopBack;
    this.llZoneShopToolbar = llZoneShopToolbar;
    this.rvZoneShop = rvZoneShop;
    this.srlZoneShop = srlZoneShop;
    this.tvZoneShopEmpty = tvZoneShopEmpty;
    this.tvZoneShopTitle = tvZoneShopTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneStyleCBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root and decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneStyleCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zone_style_c, parent, false);
    // attachToParent true adds the root as the last child of parent. With a null parent, that
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneStyleCBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase and equal to the field names, so for example R.id.rvZoneShop backs
      // rvZoneShop.
      id = R.id.ivZoneShopBack;
      ImageView ivZoneShopBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivZoneShopBack == null) {
        break missingId;
      }

      id = R.id.llZoneShopToolbar;
      RelativeLayout llZoneShopToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llZoneShopToolbar == null) {
        break missingId;
      }

      id = R.id.rvZoneShop;
      RecyclerView rvZoneShop = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvZoneShop == null) {
        break missingId;
      }

      id = R.id.srlZoneShop;
      // The SmartRefreshLayout and the RecyclerView are found independently by id. bind does not
      // check how they are nested.
      SmartRefreshLayout srlZoneShop = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlZoneShop == null) {
        break missingId;
      }

      id = R.id.tvZoneShopEmpty;
      TextView tvZoneShopEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZoneShopEmpty == null) {
        break missingId;
      }

      id = R.id.tvZoneShopTitle;
      TextView tvZoneShopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZoneShopTitle == null) {
        break missingId;
      }

      return new ZoneStyleCBinding((FrameLayout) rootView, ivZoneShopBack, llZoneShopToolbar,
          rvZoneShop, srlZoneShop, tvZoneShopEmpty, tvZoneShopTitle);
    }
    // Lookups that succeeded are discarded. For example, if only tvZoneShopTitle is missing, five
    // views are found first and then dropped with this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

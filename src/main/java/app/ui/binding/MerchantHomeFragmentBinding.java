/*
 * Binds the merchant home fragment, whose NestedScrollView root is also exposed as
 * scrollContainer. inflate builds the tree and calls bind, which looks up a banner, a hand image,
 * a live list RecyclerView and five text views by ID. bind stops at the first one that is absent.
 * On success the constructor stores each view in a final field. On failure bind throws a
 * NullPointerException with the missing view's resource name, and no instance is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.banner.BannerView;

public final class MerchantHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final RecyclerView rvListLive;

  /**
   * Alias of rootView; bind casts the same root to NestedScrollView for both.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvFlowNum;

  @NonNull
  public final TextView tvLiveUv;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  public MerchantHomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull BannerView bannerView, @NonNull ImageView ivHand, @NonNull RecyclerView rvListLive,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvFlowNum,
      @NonNull TextView tvLiveUv, @NonNull TextView tvOrderNum, @NonNull TextView tvPrice,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivHand = ivHand;
    this.rvListLive = rvListLive;
    this.scrollContainer = scrollContainer;
    this.tvFlowNum = tvFlowNum;
    this.tvLiveUv = tvLiveUv;
    this.tvOrderNum = tvOrderNum;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static MerchantHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the parent is non-null, the inflated root takes its layout params from that parent even
    // though it is not attached yet.
    View root = inflater.inflate(R.layout.fragment_merchanthome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.rv_list_live;
      RecyclerView rvListLive = ViewBindings.findChildViewById(rootView, id);
      if (rvListLive == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a NestedScrollView is reported as a
      // missing view if it lacks bannerView, iv_hand or rv_list_live; otherwise it throws
      // ClassCastException here.
      NestedScrollView scrollContainer = (NestedScrollView) rootView;

      // IDs mix snake_case and camelCase, as in tv_flowNum and tv_liveUv. Each one must match the
      // layout exactly.
      id = R.id.tv_flowNum;
      TextView tvFlowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowNum == null) {
        break missingId;
      }

      id = R.id.tv_liveUv;
      TextView tvLiveUv = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveUv == null) {
        break missingId;
      }

      id = R.id.tv_orderNum;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Ten constructor arguments, five of them TextView. Keep them in parameter order, because a
      // swap still compiles.
      return new MerchantHomeFragmentBinding((NestedScrollView) rootView, bannerView, ivHand,
          rvListLive, scrollContainer, tvFlowNum, tvLiveUv, tvOrderNum, tvPrice, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaShopGoodsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivGoodsPic;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsTags;

  public SyvoRaShopGoodsBinding(@NonNull CardView rootView, @NonNull ImageView ivGoodsPic,
      @NonNull TextView tvBuyNow, @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvGoodsTags) {
    this.rootView = rootView;
    this.ivGoodsPic = ivGoodsPic;
    this.tvBuyNow = tvBuyNow;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsTags = tvGoodsTags;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvoRaShopGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout params of the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_life_shop_goods, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopGoodsBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with the id that was looked up last.
    int id;
    missingId: {
      id = R.id.ivGoodsPic;
      ImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      // Each lookup assigns id first, so if tvBuyNow is missing the message below names tvBuyNow
      // rather than ivGoodsPic.
      id = R.id.tvBuyNow;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvGoodsTags;
      TextView tvGoodsTags = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTags == null) {
        break missingId;
      }

      return new SyvoRaShopGoodsBinding((CardView) rootView, ivGoodsPic, tvBuyNow, tvGoodsName,
          tvGoodsPrice, tvGoodsTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

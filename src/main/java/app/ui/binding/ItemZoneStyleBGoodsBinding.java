/*
 * Binds a goods item card, exposing its image, price, points, group-buy, subsidy and tag views as
 * typed fields. The inflate overloads create the tree and delegate to bind. bind resolves twelve
 * child ids in declaration order and builds the instance only when all twelve are found; otherwise
 * it throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemZoneStyleBGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivGoodsImage;

  /**
   * Unlike the other containers this one is a RelativeLayout. bind's generic lookup yields it
   * under this type, so changing the element type in the layout means changing this field and the
   * constructor too.
   */
  @NonNull
  public final RelativeLayout llGroupBuy;

  @NonNull
  public final LinearLayout llPointsGift;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPointsValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvSubsidyInfo;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  /**
   * All thirteen views are stored as given. The constructor does not check them, so only bind
   * guarantees they are non-null.
   */
  public ItemZoneStyleBGoodsBinding(@NonNull LinearLayout root,
      @NonNull ShapeImageView ivGoodsImage, @NonNull RelativeLayout llGroupBuy,
      @NonNull LinearLayout llPointsGift, @NonNull LinearLayout llTags,
      @NonNull TextView tvGoodsName, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPointsValue, @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvSubsidyInfo, @NonNull TextView tvTag1, @NonNull TextView tvTag2) {
    this.root = root;
    this.ivGoodsImage = ivGoodsImage;
    this.llGroupBuy = llGroupBuy;
    this.llPointsGift = llPointsGift;
    this.llTags = llTags;
    this.tvGoodsName = tvGoodsName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPointsValue = tvPointsValue;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvSubsidyInfo = tvSubsidyInfo;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemZoneStyleBGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneStyleBGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the card's own LinearLayout root, which bind
    // needs; parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_zone_style_b_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneStyleBGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup below assigns id first. On a miss, the break leaves id holding the missing
      // view's id for the message after the block.
      id = R.id.ivGoodsImage;
      ShapeImageView ivGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImage == null) {
        break missingId;
      }

      id = R.id.llGroupBuy;
      RelativeLayout llGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (llGroupBuy == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout llPointsGift = ViewBindings.findChildViewById(rootView, id);
      if (llPointsGift == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView tvPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceSymbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tvSubsidyInfo;
      TextView tvSubsidyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidyInfo == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      // tvTag2 is checked last. With several views missing, only the earliest in this order,
      // starting from ivGoodsImage, is reported.
      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a non-LinearLayout top element
      // throws ClassCastException here, not the missing-view error.
      return new ItemZoneStyleBGoodsBinding((LinearLayout) rootView, ivGoodsImage, llGroupBuy,
          llPointsGift, llTags, tvGoodsName, tvOriginalPrice, tvPointsValue, tvPrice, tvPriceSymbol,
          tvSubsidyInfo, tvTag1, tvTag2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view, for example ending in id/tvTag1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

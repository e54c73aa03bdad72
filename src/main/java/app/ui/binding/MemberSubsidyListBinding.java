/*
 * Binds item_member_subsidy_list, a LinearLayout row with a goods image, group-buy and points-gift
 * sections, a tag row with two tags, name and price texts, a subsidy info text and a purchase area
 * view. inflate builds the tree and hands it to bind, which resolves thirteen ids in a fixed order
 * and constructs the binding only when every one is found. Any missing id aborts with an exception
 * carrying its resource name, so callers either get all thirteen references non-null or no
 * binding. Fields are final and set once, fixing the binding to that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class MemberSubsidyListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView goodsImage;

  @NonNull
  public final RelativeLayout groupBuy;

  @NonNull
  public final LinearLayout pointsGift;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView pointsValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSymbol;

  @NonNull
  public final AppCompatTextView subsidyInfo;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  /**
   * Typed only as View, so callers can set visibility or click listeners but need a cast for
   * anything specific to a subclass.
   */
  @NonNull
  public final View purchaseArea;

  public MemberSubsidyListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView goodsImage, @NonNull RelativeLayout groupBuy,
      @NonNull LinearLayout pointsGift, @NonNull LinearLayout tags, @NonNull TextView goodsName,
      @NonNull TextView originalPrice, @NonNull TextView pointsValue, @NonNull TextView price,
      @NonNull TextView priceSymbol, @NonNull AppCompatTextView subsidyInfo,
      @NonNull TextView tag1, @NonNull TextView tag2, @NonNull View purchaseArea) {
    this.rootView = rootView;
    this.goodsImage = goodsImage;
    this.groupBuy = groupBuy;
    this.pointsGift = pointsGift;
    this.tags = tags;
    this.goodsName = goodsName;
    this.originalPrice = originalPrice;
    this.pointsValue = pointsValue;
    this.price = price;
    this.priceSymbol = priceSymbol;
    this.subsidyInfo = subsidyInfo;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.purchaseArea = purchaseArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSubsidyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSubsidyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params without adding it; the add below runs only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_member_subsidy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSubsidyListBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Because lookups stop at the first null, a layout lacking tvPrice and vPurchaseActionArea
    // reports only tvPrice; the ids after the failure are never resolved.
    missingId:
    {
      id = R.id.ivGoodsImage;
      ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.llGroupBuy;
      // The view under llGroupBuy must be a RelativeLayout; the generic lookup is cast to the
      // declared type here, so any other class throws ClassCastException at this assignment.
      RelativeLayout groupBuy = ViewBindings.findChildViewById(rootView, id);
      if (groupBuy == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout pointsGift = ViewBindings.findChildViewById(rootView, id);
      if (pointsGift == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvPriceSymbol;
      TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbol == null) {
        break missingId;
      }

      id = R.id.tvSubsidyInfo;
      // Declared as AppCompatTextView, so the layout must provide that class or a subclass under
      // tvSubsidyInfo, which is stricter than the plain TextView used for the other texts.
      AppCompatTextView subsidyInfo = ViewBindings.findChildViewById(rootView, id);
      if (subsidyInfo == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.vPurchaseActionArea;
      View purchaseArea = ViewBindings.findChildViewById(rootView, id);
      if (purchaseArea == null) {
        break missingId;
      }

      // Arguments follow constructor order; several share the TextView type, so swapping two of
      // them would still compile but bind the wrong views.
      return new MemberSubsidyListBinding((LinearLayout) rootView, goodsImage, groupBuy, pointsGift,
          tags, goodsName, originalPrice, pointsValue, price, priceSymbol, subsidyInfo, tag1, tag2,
          purchaseArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

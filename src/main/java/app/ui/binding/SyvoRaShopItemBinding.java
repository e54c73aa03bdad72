/*
 * Binds the item_local_life_shop_non_setmeal layout, whose name differs from this class's. It
 * gives typed access to a LinearLayout root and twelve child views: shop image, text details, tag
 * rows and a RecyclerView of goods. Both inflate overloads create the tree and hand it to bind.
 * bind looks up each child by id in a fixed order, then either builds the binding through the
 * constructor or throws naming the first absent id. All fields are final and refer to one view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class SyvoRaShopItemBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to LinearLayout, so the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Found under R.id.ivShopImage, so that view must be a ShapeImageView.
   */
  @NonNull
  public final ShapeImageView shopImage;

  /**
   * Found under R.id.llCouponTags. It is kept separate from tags, which comes from R.id.llTags.
   */
  @NonNull
  public final LinearLayout couponTags;

  @NonNull
  public final LinearLayout tags;

  /**
   * Found under R.id.rvGoodsList. This class gives it no adapter or layout manager, so the caller
   * must set them before items appear.
   */
  @NonNull
  public final RecyclerView goodsList;

  /**
   * Found under R.id.tvShop24Hour. Here the field name adds Text, where other fields drop the tv
   * prefix.
   */
  @NonNull
  public final TextView shop24HourText;

  @NonNull
  public final TextView shopDistance;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView shopNewTag;

  @NonNull
  public final TextView shopRating;

  @NonNull
  public final TextView shopSales;

  @NonNull
  public final TextView shopSelfOperated;

  /**
   * Assigns the thirteen arguments in order and checks none of them. bind is the path that ensures
   * each was found.
   */
  public SyvoRaShopItemBinding(@NonNull LinearLayout root, @NonNull ImageView arrowRight,
      @NonNull ShapeImageView shopImage, @NonNull LinearLayout couponTags,
      @NonNull LinearLayout tags, @NonNull RecyclerView goodsList,
      @NonNull TextView shop24HourText, @NonNull TextView shopDistance,
      @NonNull TextView shopName, @NonNull TextView shopNewTag, @NonNull TextView shopRating,
      @NonNull TextView shopSales, @NonNull TextView shopSelfOperated) {
    this.root = root;
    this.arrowRight = arrowRight;
    this.shopImage = shopImage;
    this.couponTags = couponTags;
    this.tags = tags;
    this.goodsList = goodsList;
    this.shop24HourText = shop24HourText;
    this.shopDistance = shopDistance;
    this.shopName = shopName;
    this.shopNewTag = shopNewTag;
    this.shopRating = shopRating;
    this.shopSales = shopSales;
    this.shopSelfOperated = shopSelfOperated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SyvoRaShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is item_local_life_shop_non_setmeal. attachToRoot stays false so the
    // returned view is that layout's root and not the parent.
    View root = inflater.inflate(R.layout.item_local_life_shop_non_setmeal, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups start with ivArrowRight and follow the order of the fields. The first id that is
      // absent stops the sequence and is the one reported.
      id = R.id.ivArrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.ivShopImage;
      ShapeImageView shopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopImage == null) {
        break missingId;
      }

      id = R.id.llCouponTags;
      LinearLayout couponTags = ViewBindings.findChildViewById(rootView, id);
      if (couponTags == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The lookup is typed as RecyclerView, so rvGoodsList must name a RecyclerView.
      id = R.id.rvGoodsList;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.tvShop24Hour;
      TextView shop24HourText = ViewBindings.findChildViewById(rootView, id);
      if (shop24HourText == null) {
        break missingId;
      }

      id = R.id.tvShopDistance;
      TextView shopDistance = ViewBindings.findChildViewById(rootView, id);
      if (shopDistance == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tvShopNewTag;
      TextView shopNewTag = ViewBindings.findChildViewById(rootView, id);
      if (shopNewTag == null) {
        break missingId;
      }

      id = R.id.tvShopRating;
      TextView shopRating = ViewBindings.findChildViewById(rootView, id);
      if (shopRating == null) {
        break missingId;
      }

      id = R.id.tvShopSales;
      TextView shopSales = ViewBindings.findChildViewById(rootView, id);
      if (shopSales == null) {
        break missingId;
      }

      id = R.id.tvShopSelfOperated;
      TextView shopSelfOperated = ViewBindings.findChildViewById(rootView, id);
      if (shopSelfOperated == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new SyvoRaShopItemBinding((LinearLayout) rootView, arrowRight, shopImage,
          couponTags, tags, goodsList, shop24HourText, shopDistance, shopName, shopNewTag,
          shopRating, shopSales, shopSelfOperated);
    }
    // Worked case: if only tvShopRating is absent, the nine lookups before it succeed. id still
    // holds R.id.tvShopRating, and the message ends with that name in package:id/tvShopRating
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning, so no binding with a null view is ever constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

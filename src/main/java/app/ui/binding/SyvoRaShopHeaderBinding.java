/*
 * Binds the shop header layout item_local_life_shop_header and exposes its nineteen required
 * views. These are the shop name, rating and stars, price, counts, address and distance texts, the
 * collect control, phone and navigation rows, tag containers and an ad banner list. bind resolves
 * them all under the given root in one pass and throws on the first one that is absent, so a
 * returned binding is complete. inflate creates and optionally attaches the header, then defers to
 * bind. The binding keeps no state beyond these references and neither fills nor listens to the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 本地生活店铺头部区域视图绑定类
 */
public final class SyvoRaShopHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * A RecyclerView bound from rvAdBanner; this binding sets neither its adapter nor its layout
   * manager, so callers must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView adBanner;

  @NonNull
  public final TextView averagePrice;

  /**
   * Bound from hsvShopBusinessTags; it is a separate field from businessTags, which comes from
   * llShopBusinessTags.
   */
  @NonNull
  public final HorizontalScrollView businessTagsScroll;

  @NonNull
  public final TextView businessInfo;

  @NonNull
  public final TextView buyUserCount;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final LinearLayout phone;

  /**
   * Bound from ivShopCollect, while shopCollect and shopCollectText come from llShopCollect and
   * tvShopCollect; the three share an id suffix but are distinct views, each updated on its own.
   */
  @NonNull
  public final ImageView shopCollectIcon;

  @NonNull
  public final TextView collectNum;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView evaluateNum;

  @NonNull
  public final LinearLayout businessTags;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout shopCollect;

  @NonNull
  public final TextView shopCollectText;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final ImageView stars;

  @NonNull
  public final LinearLayout tags;

  /**
   * Parameters are grouped by class: one scroll view, two images, five linear layouts, one
   * RecyclerView and ten text views. bind passes all twenty arguments by position, so adding a
   * view means editing both lists together, and a swap among same-class arguments compiles without
   * error.
   */
  public SyvoRaShopHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView businessTagsScroll, @NonNull ImageView shopCollectIcon,
      @NonNull ImageView stars, @NonNull LinearLayout navigation, @NonNull LinearLayout phone,
      @NonNull LinearLayout businessTags, @NonNull LinearLayout shopCollect,
      @NonNull LinearLayout tags, @NonNull RecyclerView adBanner, @NonNull TextView address,
      @NonNull TextView averagePrice, @NonNull TextView businessInfo,
      @NonNull TextView buyUserCount, @NonNull TextView collectNum, @NonNull TextView distance,
      @NonNull TextView evaluateNum, @NonNull TextView rating, @NonNull TextView shopCollectText,
      @NonNull TextView shopName) {
    this.rootView = rootView;
    this.address = address;
    this.adBanner = adBanner;
    this.averagePrice = averagePrice;
    this.businessTagsScroll = businessTagsScroll;
    this.businessInfo = businessInfo;
    this.buyUserCount = buyUserCount;
    this.navigation = navigation;
    this.phone = phone;
    this.shopCollectIcon = shopCollectIcon;
    this.collectNum = collectNum;
    this.distance = distance;
    this.evaluateNum = evaluateNum;
    this.businessTags = businessTags;
    this.rating = rating;
    this.shopCollect = shopCollect;
    this.shopCollectText = shopCollectText;
    this.shopName = shopName;
    this.stars = stars;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvoRaShopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds to parent only if asked; a null parent with
    // attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.item_local_life_shop_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and each first sets id, so the break exits with id naming
    // the first absent view, and the remaining views are not searched for.
    missingId: {
      id = R.id.hsvShopBusinessTags;
      HorizontalScrollView businessTagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (businessTagsScroll == null) {
        break missingId;
      }

      id = R.id.ivShopCollect;
      ImageView shopCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivStars;
      ImageView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.llNavigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.llShopBusinessTags;
      LinearLayout businessTags = ViewBindings.findChildViewById(rootView, id);
      if (businessTags == null) {
        break missingId;
      }

      id = R.id.llShopCollect;
      LinearLayout shopCollect = ViewBindings.findChildViewById(rootView, id);
      if (shopCollect == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Typed as RecyclerView; if the layout declares this id on a different view class, the
      // assignment from the generic lookup fails with ClassCastException before the null check is
      // reached.
      id = R.id.rvAdBanner;
      RecyclerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tvAveragePrice;
      TextView averagePrice = ViewBindings.findChildViewById(rootView, id);
      if (averagePrice == null) {
        break missingId;
      }

      id = R.id.tvBusinessInfo;
      TextView businessInfo = ViewBindings.findChildViewById(rootView, id);
      if (businessInfo == null) {
        break missingId;
      }

      id = R.id.tvBuyUserCount;
      TextView buyUserCount = ViewBindings.findChildViewById(rootView, id);
      if (buyUserCount == null) {
        break missingId;
      }

      id = R.id.tvCollectNum;
      TextView collectNum = ViewBindings.findChildViewById(rootView, id);
      if (collectNum == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.tvEvaluateNum;
      TextView evaluateNum = ViewBindings.findChildViewById(rootView, id);
      if (evaluateNum == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tvShopCollect;
      TextView shopCollectText = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectText == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Only reached after all nineteen lookups succeed; the root must itself be a LinearLayout
      // for this cast to work.
      return new SyvoRaShopHeaderBinding((LinearLayout) rootView, businessTagsScroll,
          shopCollectIcon, stars, navigation, phone, businessTags, shopCollect, tags, adBanner,
          address, averagePrice, businessInfo, buyUserCount, collectNum, distance, evaluateNum,
          rating, shopCollectText, shopName);
    }
    // An absent shop name, for instance, produces "Missing required view with ID:
    // com.renvodex.mi:id/tvShopName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_special_offer_detail layout: a ConstraintLayout
 * root plus 63 child views held in final fields. inflate builds the tree from the layout resource
 * and passes it to bind, which looks up each child by resource id in a fixed sequence inside a
 * labeled block. A binding is created only if every lookup succeeds. The first lookup that returns
 * null leaves the block with id still set to that resource, and bind throws a NullPointerException
 * naming it. The constructor only stores references, so inflate and bind are the paths that check
 * the views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole lifetime.
 */
public final class ActivitySpecialOfferDetailBinding implements ViewBinding {
  /**
   * Top-level view, cast from rootView at the end of bind. getRoot returns it under its concrete
   * type.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up under id cv and taken as a LinearLayout. A view of another class at that id fails
   * with a ClassCastException at bind's assignment, not with the missing-view message.
   */
  @NonNull
  public final LinearLayout cardLayout;

  /**
   * Bound from id tv_cart as a LinearLayout. The field's declared type, not the id's prefix,
   * decides what the lookup expects.
   */
  @NonNull
  public final LinearLayout cartLayout;

  @NonNull
  public final LinearLayout shopLayout;

  /**
   * Bound from id sec_card. In the constructor it sits among the RecyclerView and TextView
   * parameters, so its position there must match bind's call.
   */
  @NonNull
  public final LinearLayout secCardLayout;

  @NonNull
  public final LinearLayout shopInfoLayout;

  @NonNull
  public final LinearLayout propertyListLayout;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final LinearLayout guaranteeTagsLayout;

  @NonNull
  public final LinearLayout customerServiceLayout;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout evaluateCardLayout;

  @NonNull
  public final LinearLayout evaluateStatsLayout;

  @NonNull
  public final LinearLayout viewAllEvaluateLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout specSectionLayout;

  @NonNull
  public final LinearLayout dynamicTagsLayout;

  @NonNull
  public final LinearLayout seckillBannerLayout;

  @NonNull
  public final LinearLayout mediaSwitchLayout;

  @NonNull
  public final LinearLayout productCardLayout;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  /**
   * Bound from fl_carousel. bind only checks that each id exists somewhere under the root, not how
   * the views are nested.
   */
  @NonNull
  public final FrameLayout carouselFrame;

  @NonNull
  public final FrameLayout shopLogoFrame;

  /**
   * Comes from hsv_dynamic_tags, while dynamicTagsLayout comes from ll_dynamic_tags. These are two
   * independent lookups, and neither depends on the other.
   */
  @NonNull
  public final HorizontalScrollView dynamicTagsScroll;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final ImageView logoImage;

  /**
   * Typed as ShapeImageView from the shapeimageviewlib library. The layout must declare that
   * class, or a subclass, at iv_shop_logo or the assignment in bind fails.
   */
  @NonNull
  public final ShapeImageView shopLogoImage;

  /**
   * Typed as plain View, so any view class at viewShippingAddressDivider satisfies the lookup. The
   * same holds for switchDivider.
   */
  @NonNull
  public final View shippingAddressDivider;

  @NonNull
  public final View switchDivider;

  /**
   * Bound from wv_info, the last id bind checks. It is only reached once the other 62 lookups have
   * succeeded.
   */
  @NonNull
  public final WebView infoWebView;

  @NonNull
  public final RecyclerView evaluateRecycler;

  @NonNull
  public final RecyclerView specRecycler;

  /**
   * AndRatingBar found under rating_star. A different class at that id fails the assignment cast
   * in bind.
   */
  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView descToggleText;

  @NonNull
  public final TextView directSellText;

  @NonNull
  public final TextView estimatedShippingText;

  @NonNull
  public final TextView evaluateText;

  @NonNull
  public final TextView expressFeeText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView maxPriceText;

  @NonNull
  public final TextView minPriceText;

  @NonNull
  public final TextView moreSpecText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView positiveRateText;

  @NonNull
  public final TextView presalePriceText;

  @NonNull
  public final TextView priceMainText;

  @NonNull
  public final TextView priceSuffixText;

  @NonNull
  public final TextView selectedSpecText;

  @NonNull
  public final TextView selfTagText;

  @NonNull
  public final TextView shopNameText;

  @NonNull
  public final TextView shopRatingText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView switchImageText;

  @NonNull
  public final TextView switchVideoText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView visitShopText;

  /**
   * Bound from vp_logo as the androidx.viewpager ViewPager class.
   */
  @NonNull
  public final ViewPager logoPager;

  public ActivitySpecialOfferDetailBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout cardLayout, @NonNull FrameLayout carouselFrame,
      @NonNull FrameLayout shopLogoFrame, @NonNull HorizontalScrollView dynamicTagsScroll,
      @NonNull ImageView backImage, @NonNull ImageView collectIcon, @NonNull ImageView logoImage,
      @NonNull ShapeImageView shopLogoImage, @NonNull LinearLayout productCardLayout,
      @NonNull LinearLayout seckillBannerLayout, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout dynamicTagsLayout, @NonNull LinearLayout evaluateCardLayout,
      @NonNull LinearLayout evaluateStatsLayout, @NonNull LinearLayout guaranteeTagsLayout,
      @NonNull LinearLayout mediaSwitchLayout, @NonNull LinearLayout pointsLayout,
      @NonNull LinearLayout propertyListLayout, @NonNull LinearLayout shareLayout,
      @NonNull LinearLayout shippingAddressLayout, @NonNull LinearLayout shopInfoLayout,
      @NonNull LinearLayout specSectionLayout, @NonNull LinearLayout tagsLayout,
      @NonNull LinearLayout viewAllEvaluateLayout, @NonNull AndRatingBar ratingBar,
      @NonNull RecyclerView evaluateRecycler, @NonNull RecyclerView specRecycler,
      @NonNull LinearLayout secCardLayout, @NonNull TextView addToCartText,
      @NonNull TextView addressText, @NonNull LinearLayout cartLayout,
      @NonNull LinearLayout customerServiceLayout, @NonNull TextView descToggleText,
      @NonNull TextView directSellText, @NonNull TextView estimatedShippingText,
      @NonNull TextView evaluateText, @NonNull TextView expressFeeText, @NonNull TextView infoText,
      @NonNull TextView maxPriceText, @NonNull TextView minPriceText, @NonNull TextView moreSpecText,
      @NonNull TextView nameText, @NonNull TextView numberText, @NonNull TextView playText,
      @NonNull TextView pointsText, @NonNull TextView positiveRateText,
      @NonNull TextView presalePriceText, @NonNull TextView priceMainText,
      @NonNull TextView priceSuffixText, @NonNull TextView selectedSpecText,
      @NonNull TextView selfTagText, @NonNull LinearLayout shopLayout,
      @NonNull TextView shopNameText, @NonNull TextView shopRatingText,
      @NonNull TextView subtitleText, @NonNull TextView switchImageText,
      @NonNull TextView switchVideoText, @NonNull TextView typeText, @NonNull TextView visitShopText,
      @NonNull View shippingAddressDivider, @NonNull View switchDivider,
      @NonNull ViewPager logoPager, @NonNull WebView infoWebView) {
    // Assignment order differs from parameter order. Each assignment is independent, so the order
    // here has no effect.
    this.root = root;
    this.cardLayout = cardLayout;
    this.cartLayout = cartLayout;
    this.shopLayout = shopLayout;
    this.secCardLayout = secCardLayout;
    this.shopInfoLayout = shopInfoLayout;
    this.propertyListLayout = propertyListLayout;
    this.pointsLayout = pointsLayout;
    this.guaranteeTagsLayout = guaranteeTagsLayout;
    this.customerServiceLayout = customerServiceLayout;
    this.tagsLayout = tagsLayout;
    this.shareLayout = shareLayout;
    this.evaluateCardLayout = evaluateCardLayout;
    this.evaluateStatsLayout = evaluateStatsLayout;
    this.viewAllEvaluateLayout = viewAllEvaluateLayout;
    this.bottomLayout = bottomLayout;
    this.specSectionLayout = specSectionLayout;
    this.dynamicTagsLayout = dynamicTagsLayout;
    this.seckillBannerLayout = seckillBannerLayout;
    this.mediaSwitchLayout = mediaSwitchLayout;
    this.productCardLayout = productCardLayout;
    this.shippingAddressLayout = shippingAddressLayout;
    this.carouselFrame = carouselFrame;
    this.shopLogoFrame = shopLogoFrame;
    this.dynamicTagsScroll = dynamicTagsScroll;
    this.backImage = backImage;
    this.collectIcon = collectIcon;
    this.logoImage = logoImage;
    this.shopLogoImage = shopLogoImage;
    this.shippingAddressDivider = shippingAddressDivider;
    this.switchDivider = switchDivider;
    this.infoWebView = infoWebView;
    this.evaluateRecycler = evaluateRecycler;
    this.specRecycler = specRecycler;
    this.ratingBar = ratingBar;
    this.addToCartText = addToCartText;
    this.addressText = addressText;
    this.descToggleText = descToggleText;
    this.directSellText = directSellText;
    this.estimatedShippingText = estimatedShippingText;
    this.evaluateText = evaluateText;
    this.expressFeeText = expressFeeText;
    this.infoText = infoText;
    this.maxPriceText = maxPriceText;
    this.minPriceText = minPriceText;
    this.moreSpecText = moreSpecText;
    this.nameText = nameText;
    this.numberText = numberText;
    this.playText = playText;
    this.pointsText = pointsText;
    this.positiveRateText = positiveRateText;
    this.presalePriceText = presalePriceText;
    this.priceMainText = priceMainText;
    this.priceSuffixText = priceSuffixText;
    this.selectedSpecText = selectedSpecText;
    this.selfTagText = selfTagText;
    this.shopNameText = shopNameText;
    this.shopRatingText = shopRatingText;
    this.subtitleText = subtitleText;
    this.switchImageText = switchImageText;
    this.switchVideoText = switchVideoText;
    this.typeText = typeText;
    this.visitShopText = visitShopText;
    this.logoPager = logoPager;
  }

  /**
   * Returns ConstraintLayout rather than View, a covariant override of ViewBinding.getRoot, so
   * callers get the concrete layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySpecialOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.activity_special_offer_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws, the tree already added stays in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already built. rootView must be a ConstraintLayout for the final
   * cast. ViewBindings.findChildViewById searches rootView's descendants but not rootView itself,
   * and returns null when rootView is not a ViewGroup, so such a root fails on the first lookup.
   */
  @NonNull
  public static ActivitySpecialOfferDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break. Every break follows an
    // assignment, so id always holds the id of the lookup that failed.
    int id;
    // Stands in for 63 nested null checks. Any break jumps past the return to the error path
    // below, and the block cannot complete normally because it ends in a return.
    missingId: {
      // Example: if cv is found but fl_carousel is absent, the second lookup returns null, id
      // stays R.id.fl_carousel, and the exception message ends with that id's full resource name.
      id = R.id.cv;
      // The generic result type is inferred from the variable. The view's real class is therefore
      // checked only by the cast at this assignment, which throws ClassCastException on a
      // mismatch.
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.fl_carousel;
      FrameLayout carouselFrame = ViewBindings.findChildViewById(rootView, id);
      if (carouselFrame == null) {
        break missingId;
      }

      id = R.id.fl_shop_logo;
      FrameLayout shopLogoFrame = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoFrame == null) {
        break missingId;
      }

      // A missing id here means every lookup above it succeeded. The sequence order decides which
      // missing view gets reported when several are absent.
      id = R.id.hsv_dynamic_tags;
      HorizontalScrollView dynamicTagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTagsScroll == null) {
        break missingId;
      }

      id = R.id.iv_backs;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The lookup succeeds only if iv_shop_logo holds a ShapeImageView. A plain ImageView there
      // passes the null check but fails the assignment cast.
      id = R.id.iv_shop_logo;
      ShapeImageView shopLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoImage == null) {
        break missingId;
      }

      id = R.id.layoutProductCard;
      LinearLayout productCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (productCardLayout == null) {
        break missingId;
      }

      id = R.id.layoutSeckillBanner;
      LinearLayout seckillBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (seckillBannerLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_tags;
      LinearLayout dynamicTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTagsLayout == null) {
        break missingId;
      }

      id = R.id.llEvaluateCard;
      LinearLayout evaluateCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluateCardLayout == null) {
        break missingId;
      }

      id = R.id.llEvaluateStats;
      LinearLayout evaluateStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluateStatsLayout == null) {
        break missingId;
      }

      id = R.id.ll_guarantee_tags;
      LinearLayout guaranteeTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guaranteeTagsLayout == null) {
        break missingId;
      }

      id = R.id.ll_media_switch;
      LinearLayout mediaSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_points;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.ll_property_list;
      LinearLayout propertyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyListLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.llShippingAddress;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.ll_shop_info;
      LinearLayout shopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_spec_section_main;
      LinearLayout specSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (specSectionLayout == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.ll_view_all_evaluate;
      LinearLayout viewAllEvaluateLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllEvaluateLayout == null) {
        break missingId;
      }

      // The layout must declare the AndRatingBar class at rating_star for this assignment to
      // succeed.
      id = R.id.rating_star;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Both RecyclerViews are only located here. bind sets no adapter or layout manager on them.
      id = R.id.rv_evaluate;
      RecyclerView evaluateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (evaluateRecycler == null) {
        break missingId;
      }

      id = R.id.rv_spec;
      RecyclerView specRecycler = ViewBindings.findChildViewById(rootView, id);
      if (specRecycler == null) {
        break missingId;
      }

      id = R.id.sec_card;
      LinearLayout secCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (secCardLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_to_cart;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // tv_cart is read as a LinearLayout. If the layout declared a TextView there, this line
      // would throw ClassCastException instead of reaching the missing-view message.
      id = R.id.tv_cart;
      LinearLayout cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      // Like tv_cart, tv_customer_service is expected to be a LinearLayout.
      id = R.id.tv_customer_service;
      LinearLayout customerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc_toggle;
      TextView descToggleText = ViewBindings.findChildViewById(rootView, id);
      if (descToggleText == null) {
        break missingId;
      }

      id = R.id.tv_direct_sell;
      TextView directSellText = ViewBindings.findChildViewById(rootView, id);
      if (directSellText == null) {
        break missingId;
      }

      id = R.id.tv_estimated_shipping;
      TextView estimatedShippingText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedShippingText == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView evaluateText = ViewBindings.findChildViewById(rootView, id);
      if (evaluateText == null) {
        break missingId;
      }

      id = R.id.tv_express_fee;
      TextView expressFeeText = ViewBindings.findChildViewById(rootView, id);
      if (expressFeeText == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_maxprice;
      TextView maxPriceText = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceText == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView minPriceText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.tv_more_spec;
      TextView moreSpecText = ViewBindings.findChildViewById(rootView, id);
      if (moreSpecText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.tv_positive_rate;
      TextView positiveRateText = ViewBindings.findChildViewById(rootView, id);
      if (positiveRateText == null) {
        break missingId;
      }

      id = R.id.tv_presale_price;
      TextView presalePriceText = ViewBindings.findChildViewById(rootView, id);
      if (presalePriceText == null) {
        break missingId;
      }

      id = R.id.tv_price_main;
      TextView priceMainText = ViewBindings.findChildViewById(rootView, id);
      if (priceMainText == null) {
        break missingId;
      }

      id = R.id.tv_price_suffix;
      TextView priceSuffixText = ViewBindings.findChildViewById(rootView, id);
      if (priceSuffixText == null) {
        break missingId;
      }

      id = R.id.tv_selected_spec;
      TextView selectedSpecText = ViewBindings.findChildViewById(rootView, id);
      if (selectedSpecText == null) {
        break missingId;
      }

      id = R.id.tvSelfTag;
      TextView selfTagText = ViewBindings.findChildViewById(rootView, id);
      if (selfTagText == null) {
        break missingId;
      }

      // tv_shop is also read as a LinearLayout. It is a separate id from tv_shop_name_in_card, the
      // TextView looked up next.
      id = R.id.tv_shop;
      LinearLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.tv_shop_name_in_card;
      TextView shopNameText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.tv_shop_rating;
      TextView shopRatingText = ViewBindings.findChildViewById(rootView, id);
      if (shopRatingText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_switch_image;
      TextView switchImageText = ViewBindings.findChildViewById(rootView, id);
      if (switchImageText == null) {
        break missingId;
      }

      id = R.id.tv_switch_video;
      TextView switchVideoText = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoText == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tv_visit_shop;
      TextView visitShopText = ViewBindings.findChildViewById(rootView, id);
      if (visitShopText == null) {
        break missingId;
      }

      // Any View subclass passes this lookup, since only the null check and a cast to View apply.
      id = R.id.viewShippingAddressDivider;
      View shippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.view_switch_divider;
      View switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }

      // The pager is only located. No adapter is attached during binding.
      id = R.id.vp_logo;
      ViewPager logoPager = ViewBindings.findChildViewById(rootView, id);
      if (logoPager == null) {
        break missingId;
      }

      // Final check. Passing it guarantees that all 63 locals are non-null when the constructor
      // runs.
      id = R.id.wv_info;
      WebView infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order or the lookup
      // order. The (ConstraintLayout) cast runs only after all child lookups and throws
      // ClassCastException if the root is another class.
      return new ActivitySpecialOfferDetailBinding((ConstraintLayout) rootView, cardLayout,
          carouselFrame, shopLogoFrame, dynamicTagsScroll, backImage, collectIcon, logoImage,
          shopLogoImage, productCardLayout, seckillBannerLayout, bottomLayout, dynamicTagsLayout,
          evaluateCardLayout, evaluateStatsLayout, guaranteeTagsLayout, mediaSwitchLayout,
          pointsLayout, propertyListLayout, shareLayout, shippingAddressLayout, shopInfoLayout,
          specSectionLayout, tagsLayout, viewAllEvaluateLayout, ratingBar, evaluateRecycler,
          specRecycler, secCardLayout, addToCartText, addressText, cartLayout,
          customerServiceLayout, descToggleText, directSellText, estimatedShippingText,
          evaluateText, expressFeeText, infoText, maxPriceText, minPriceText, moreSpecText,
          nameText, numberText, playText, pointsText, positiveRateText, presalePriceText,
          priceMainText, priceSuffixText, selectedSpecText, selfTagText, shopLayout, shopNameText,
          shopRatingText, subtitleText, switchImageText, switchVideoText, typeText, visitShopText,
          shippingAddressDivider, switchDivider, logoPager, infoWebView);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form. If the
    // id cannot be resolved, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract, since bind never returns null. A caller that
    // wants to recover from a layout without one of these ids must catch the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

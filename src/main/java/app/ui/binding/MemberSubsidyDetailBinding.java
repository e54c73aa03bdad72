/*
 * Holds typed references to the views of the member subsidy detail layout, so callers reach them
 * as fields instead of calling findViewById. A caller gets an instance in one of two ways. The
 * inflate methods build the tree from R.layout.activity_member_subsidy_detail and pass its root to
 * bind. Callers that already have such a tree call bind directly. bind looks up each child id in a
 * fixed order and constructs the object only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. All fields are final, so one instance stays tied to the
 * one view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.richtext.RichText;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.mall.product.widget.GoodsVideoEvaluationView;

public final class MemberSubsidyDetailBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it receives to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under R.id.cv, and first in bind's order. A tree lacking it is therefore reported
   * under this id before any other missing view is checked.
   */
  @NonNull
  public final LinearLayout cv;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final FrameLayout flShopLogo;

  /**
   * A custom view type. bind's lookup result is assigned to a variable of this type, so the view
   * under R.id.goods_video_evaluation must be this class or a subclass, or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final GoodsVideoEvaluationView goodsVideoEvaluation;

  @NonNull
  public final HorizontalScrollView hsvDynamicTags;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ShapeImageView ivShopLogo;

  /**
   * Bound to the camel-case id R.id.layoutProductCard. Ids in this layout mix camel case and snake
   * case, and each field maps to exactly the id bind uses for it, not to a name formed from the
   * field.
   */
  @NonNull
  public final LinearLayout layoutProductCard;

  @NonNull
  public final RelativeLayout layoutSeckillBanner;

  @NonNull
  public final LinearLayout llBannerLeft;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDynamicTags;

  @NonNull
  public final LinearLayout llEvaluateCard;

  @NonNull
  public final LinearLayout llEvaluateStats;

  @NonNull
  public final LinearLayout llGuaranteeTags;

  @NonNull
  public final LinearLayout llMediaSwitch;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llPropertyList;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShippingAddress;

  @NonNull
  public final LinearLayout llShopInfo;

  @NonNull
  public final LinearLayout llSpecSectionMain;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llViewAllEvaluate;

  /**
   * Like every field here, found anywhere below the root, not only among its direct children.
   * Moving it deeper in the layout's hierarchy does not change binding as long as the id stays
   * unique.
   */
  @NonNull
  public final NestedScrollView nsvDetail;

  @NonNull
  public final AndRatingBar ratingStar;

  @NonNull
  public final RichText richTextInfo;

  /**
   * Shares its type with rvSpec; the two differ only by the id bind uses: R.id.rv_evaluate for
   * this one and R.id.rv_spec for rvSpec.
   */
  @NonNull
  public final RecyclerView rvEvaluate;

  @NonNull
  public final RecyclerView rvSpec;

  @NonNull
  public final LinearLayout secCard;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBargainSlogan;

  @NonNull
  public final TextView tvBargainSub;

  @NonNull
  public final TextView tvBargainTag;

  /**
   * Typed as LinearLayout, as is tvCustomerService. A layout where R.id.tv_cart holds a view of
   * another type fails in bind with ClassCastException rather than with the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout tvCart;

  @NonNull
  public final LinearLayout tvCustomerService;

  @NonNull
  public final TextView tvDescToggle;

  @NonNull
  public final TextView tvDirectSell;

  @NonNull
  public final TextView tvEstimatedShipping;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvExpressFee;

  /**
   * Bound to R.id.tv_maxprice, written as one word after the prefix; tvMinPrice likewise uses
   * R.id.tv_minprice. Renaming either id in the layout needs the matching change in bind.
   */
  @NonNull
  public final TextView tvMaxPrice;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvMoreSpec;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPositiveRate;

  @NonNull
  public final TextView tvPriceMain;

  @NonNull
  public final TextView tvPriceSuffix;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvSelectedSpec;

  @NonNull
  public final TextView tvSelfTag;

  @NonNull
  public final TextView tvShopNameInCard;

  @NonNull
  public final TextView tvShopRating;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSwitchImage;

  @NonNull
  public final TextView tvSwitchVideo;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVisitShop;

  /**
   * Declared as plain View, so any view type under R.id.viewShippingAddressDivider passes the
   * lookup; only its presence is checked. viewSwitchDivider below behaves the same way.
   */
  @NonNull
  public final View viewShippingAddressDivider;

  @NonNull
  public final View viewSwitchDivider;

  /**
   * The last id bind checks, so it is reported as missing only when every earlier view was found.
   */
  @NonNull
  public final ViewPager vpLogo;

  public MemberSubsidyDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cv,
      @NonNull FrameLayout flCarousel, @NonNull FrameLayout flShopLogo,
      @NonNull GoodsVideoEvaluationView goodsVideoEvaluation,
      @NonNull HorizontalScrollView hsvDynamicTags, @NonNull ImageView ivBacks,
      @NonNull ImageView ivLogo, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout layoutProductCard, @NonNull RelativeLayout layoutSeckillBanner,
      @NonNull LinearLayout llBannerLeft, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDynamicTags, @NonNull LinearLayout llEvaluateCard,
      @NonNull LinearLayout llEvaluateStats, @NonNull LinearLayout llGuaranteeTags,
      @NonNull LinearLayout llMediaSwitch, @NonNull LinearLayout llPoints,
      @NonNull LinearLayout llPropertyList, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llShippingAddress, @NonNull LinearLayout llShopInfo,
      @NonNull LinearLayout llSpecSectionMain, @NonNull LinearLayout llTags,
      @NonNull LinearLayout llViewAllEvaluate, @NonNull NestedScrollView nsvDetail,
      @NonNull AndRatingBar ratingStar, @NonNull RichText richTextInfo,
      @NonNull RecyclerView rvEvaluate, @NonNull RecyclerView rvSpec,
      @NonNull LinearLayout secCard, @NonNull TextView tvAddress,
      @NonNull TextView tvBargainSlogan, @NonNull TextView tvBargainSub,
      @NonNull TextView tvBargainTag, @NonNull LinearLayout tvCart,
      @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
      @NonNull TextView tvDirectSell, @NonNull TextView tvEstimatedShipping,
      @NonNull TextView tvEvaluate, @NonNull TextView tvExpressFee, @NonNull TextView tvMaxPrice,
      @NonNull TextView tvMinPrice, @NonNull TextView tvMoreSpec, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvPlay, @NonNull TextView tvPoints,
      @NonNull TextView tvPositiveRate, @NonNull TextView tvPriceMain,
      @NonNull TextView tvPriceSuffix, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvSelectedSpec, @NonNull TextView tvSelfTag,
      @NonNull TextView tvShopNameInCard, @NonNull TextView tvShopRating,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchImage,
      @NonNull TextView tvSwitchVideo, @NonNull TextView tvType, @NonNull TextView tvVisitShop,
      @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
      @NonNull ViewPager vpLogo) {
    this.rootView = rootView;
    this.cv = cv;
    this.flCarousel = flCarousel;
    this.flShopLogo = flShopLogo;
    this.goodsVideoEvaluation = goodsVideoEvaluation;
    this.hsvDynamicTags = hsvDynamicTags;
    this.ivBacks = ivBacks;
    this.ivLogo = ivLogo;
    this.ivShopLogo = ivShopLogo;
    this.layoutProductCard = layoutProductCard;
    this.layoutSeckillBanner = layoutSeckillBanner;
    this.llBannerLeft = llBannerLeft;
    this.llBottom = llBottom;
    this.llDynamicTags = llDynamicTags;
    this.llEvaluateCard = llEvaluateCard;
    this.llEvaluateStats = llEvaluateStats;
    this.llGuaranteeTags = llGuaranteeTags;
    this.llMediaSwitch = llMediaSwitch;
    this.llPoints = llPoints;
    this.llPropertyList = llPropertyList;
    this.llShare = llShare;
    this.llShippingAddress = llShippingAddress;
    this.llShopInfo = llShopInfo;
    this.llSpecSectionMain = llSpecSectionMain;
    this.llTags = llTags;
    this.llViewAllEvaluate = llViewAllEvaluate;
    this.nsvDetail = nsvDetail;
    this.ratingStar = ratingStar;
    this.richTextInfo = richTextInfo;
    this.rvEvaluate = rvEvaluate;
    this.rvSpec = rvSpec;
    this.secCard = secCard;
    this.tvAddress = tvAddress;
    this.tvBargainSlogan = tvBargainSlogan;
    this.tvBargainSub = tvBargainSub;
    this.tvBargainTag = tvBargainTag;
    this.tvCart = tvCart;
    this.tvCustomerService = tvCustomerService;
    this.tvDescToggle = tvDescToggle;
    this.tvDirectSell = tvDirectSell;
    this.tvEstimatedShipping = tvEstimatedShipping;
    this.tvEvaluate = tvEvaluate;
    this.tvExpressFee = tvExpressFee;
    this.tvMaxPrice = tvMaxPrice;
    this.tvMinPrice = tvMinPrice;
    this.tvMoreSpec = tvMoreSpec;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPlay = tvPlay;
    this.tvPoints = tvPoints;
    this.tvPositiveRate = tvPositiveRate;
    this.tvPriceMain = tvPriceMain;
    this.tvPriceSuffix = tvPriceSuffix;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvSelectedSpec = tvSelectedSpec;
    this.tvSelfTag = tvSelfTag;
    this.tvShopNameInCard = tvShopNameInCard;
    this.tvShopRating = tvShopRating;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitchImage = tvSwitchImage;
    this.tvSwitchVideo = tvSwitchVideo;
    this.tvType = tvType;
    this.tvVisitShop = tvVisitShop;
    this.viewShippingAddressDivider = viewShippingAddressDivider;
    this.viewSwitchDivider = viewSwitchDivider;
    this.vpLogo = vpLogo;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to be resolved against
   * and LayoutInflater drops them. The caller must attach the returned root itself.
   */
  @NonNull
  public static MemberSubsidyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSubsidyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater.inflate would return the
    // parent rather than the new root, and bind would then search the wrong tree. Passing the
    // parent still lets layout params be built from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_member_subsidy_detail, parent, false);
    // Attaching is done by hand after inflation so the same root can be both attached and bound.
    // This requires a non-null parent whenever attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, whether it came from inflate or was supplied by
   * the caller. rootView itself is cast only at the end, after all child lookups have succeeded.
   */
  @NonNull
  public static MemberSubsidyDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // A labeled block. Each failed lookup breaks out to the code after the block, skipping the
    // remaining lookups and the constructor. id is assigned just before each lookup, so at the
    // break it still holds the id that failed.
    missingId: {
      id = R.id.cv;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. The result is cast to this variable's type.
      LinearLayout cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      // For example, if this lookup returns null, the break leaves id equal to R.id.fl_carousel.
      // No later lookups run, so even if other views are also missing, the exception names only
      // fl_carousel.
      id = R.id.fl_carousel;
      FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
      if (flCarousel == null) {
        break missingId;
      }

      id = R.id.fl_shop_logo;
      FrameLayout flShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (flShopLogo == null) {
        break missingId;
      }

      id = R.id.goods_video_evaluation;
      GoodsVideoEvaluationView goodsVideoEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (goodsVideoEvaluation == null) {
        break missingId;
      }

      id = R.id.hsv_dynamic_tags;
      HorizontalScrollView hsvDynamicTags = ViewBindings.findChildViewById(rootView, id);
      if (hsvDynamicTags == null) {
        break missingId;
      }

      id = R.id.iv_backs;
      ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
      if (ivBacks == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      // Camel-case ids such as this one are resolved the same way as snake-case ones; only the
      // constant name used in the layout matters.
      id = R.id.layoutProductCard;
      LinearLayout layoutProductCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductCard == null) {
        break missingId;
      }

      id = R.id.layoutSeckillBanner;
      RelativeLayout layoutSeckillBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeckillBanner == null) {
        break missingId;
      }

      id = R.id.llBannerLeft;
      LinearLayout llBannerLeft = ViewBindings.findChildViewById(rootView, id);
      if (llBannerLeft == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_tags;
      LinearLayout llDynamicTags = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicTags == null) {
        break missingId;
      }

      id = R.id.llEvaluateCard;
      LinearLayout llEvaluateCard = ViewBindings.findChildViewById(rootView, id);
      if (llEvaluateCard == null) {
        break missingId;
      }

      id = R.id.llEvaluateStats;
      LinearLayout llEvaluateStats = ViewBindings.findChildViewById(rootView, id);
      if (llEvaluateStats == null) {
        break missingId;
      }

      id = R.id.ll_guarantee_tags;
      LinearLayout llGuaranteeTags = ViewBindings.findChildViewById(rootView, id);
      if (llGuaranteeTags == null) {
        break missingId;
      }

      id = R.id.ll_media_switch;
      LinearLayout llMediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llMediaSwitch == null) {
        break missingId;
      }

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_property_list;
      LinearLayout llPropertyList = ViewBindings.findChildViewById(rootView, id);
      if (llPropertyList == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // Each step repeats the same pattern: assign id, look it up, break on null. A new view added
      // to the layout needs all three lines, plus a field and a constructor argument in matching
      // positions.
      id = R.id.llShippingAddress;
      LinearLayout llShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llShippingAddress == null) {
        break missingId;
      }

      id = R.id.ll_shop_info;
      LinearLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfo == null) {
        break missingId;
      }

      id = R.id.ll_spec_section_main;
      LinearLayout llSpecSectionMain = ViewBindings.findChildViewById(rootView, id);
      if (llSpecSectionMain == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.ll_view_all_evaluate;
      LinearLayout llViewAllEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (llViewAllEvaluate == null) {
        break missingId;
      }

      id = R.id.nsv_detail;
      NestedScrollView nsvDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvDetail == null) {
        break missingId;
      }

      // A custom rating view type; as with the other custom types, a view of a different class
      // under R.id.rating_star fails at this assignment with ClassCastException, not with a null.
      id = R.id.rating_star;
      AndRatingBar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.rich_text_info;
      // Same rule for the RichText type: the lookup checks the type as well as the presence of the
      // view.
      RichText richTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (richTextInfo == null) {
        break missingId;
      }

      id = R.id.rv_evaluate;
      RecyclerView rvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluate == null) {
        break missingId;
      }

      id = R.id.rv_spec;
      RecyclerView rvSpec = ViewBindings.findChildViewById(rootView, id);
      if (rvSpec == null) {
        break missingId;
      }

      id = R.id.sec_card;
      LinearLayout secCard = ViewBindings.findChildViewById(rootView, id);
      if (secCard == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_bargain_slogan;
      TextView tvBargainSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainSlogan == null) {
        break missingId;
      }

      id = R.id.tv_bargain_sub;
      TextView tvBargainSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainSub == null) {
        break missingId;
      }

      id = R.id.tv_bargain_tag;
      TextView tvBargainTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainTag == null) {
        break missingId;
      }

      id = R.id.tv_cart;
      // The result goes into a LinearLayout, matching the tvCart field. A TextView under
      // R.id.tv_cart would throw ClassCastException here instead of breaking to the missing-view
      // path.
      LinearLayout tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tv_customer_service;
      LinearLayout tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_desc_toggle;
      TextView tvDescToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescToggle == null) {
        break missingId;
      }

      id = R.id.tv_direct_sell;
      TextView tvDirectSell = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectSell == null) {
        break missingId;
      }

      id = R.id.tv_estimated_shipping;
      TextView tvEstimatedShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedShipping == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_express_fee;
      TextView tvExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressFee == null) {
        break missingId;
      }

      // The id constant is R.id.tv_maxprice while the variable is tvMaxPrice; the two are linked
      // only by this line.
      id = R.id.tv_maxprice;
      TextView tvMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPrice == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tv_more_spec;
      TextView tvMoreSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSpec == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_positive_rate;
      TextView tvPositiveRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveRate == null) {
        break missingId;
      }

      id = R.id.tv_price_main;
      TextView tvPriceMain = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMain == null) {
        break missingId;
      }

      id = R.id.tv_price_suffix;
      TextView tvPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_selected_spec;
      TextView tvSelectedSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSpec == null) {
        break missingId;
      }

      // Another camel-case id, R.id.tvSelfTag, among otherwise snake-case TextView ids.
      id = R.id.tvSelfTag;
      TextView tvSelfTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfTag == null) {
        break missingId;
      }

      id = R.id.tv_shop_name_in_card;
      TextView tvShopNameInCard = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNameInCard == null) {
        break missingId;
      }

      id = R.id.tv_shop_rating;
      TextView tvShopRating = ViewBindings.findChildViewById(rootView, id);
      if (tvShopRating == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_image;
      TextView tvSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchImage == null) {
        break missingId;
      }

      id = R.id.tv_switch_video;
      TextView tvSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchVideo == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_visit_shop;
      TextView tvVisitShop = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitShop == null) {
        break missingId;
      }

      id = R.id.viewShippingAddressDivider;
      // A plain View lookup, so only presence is checked here; any view class under this id is
      // accepted.
      View viewShippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewShippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.view_switch_divider;
      View viewSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchDivider == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor call below means every id above resolved to a
      // non-null view.
      id = R.id.vp_logo;
      ViewPager vpLogo = ViewBindings.findChildViewById(rootView, id);
      if (vpLogo == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast of rootView happens here, so
      // a root that is not a ConstraintLayout throws ClassCastException only after all children
      // were found. Arguments are passed positionally in field order; many are TextViews, so
      // swapping two of them would still compile but bind the wrong views.
      return new MemberSubsidyDetailBinding((ConstraintLayout) rootView, cv, flCarousel, flShopLogo,
          goodsVideoEvaluation, hsvDynamicTags, ivBacks, ivLogo, ivShopLogo, layoutProductCard,
          layoutSeckillBanner, llBannerLeft, llBottom, llDynamicTags, llEvaluateCard,
          llEvaluateStats, llGuaranteeTags, llMediaSwitch, llPoints, llPropertyList, llShare,
          llShippingAddress, llShopInfo, llSpecSectionMain, llTags, llViewAllEvaluate, nsvDetail,
          ratingStar, richTextInfo, rvEvaluate, rvSpec, secCard, tvAddress, tvBargainSlogan,
          tvBargainSub, tvBargainTag, tvCart, tvCustomerService, tvDescToggle, tvDirectSell,
          tvEstimatedShipping, tvEvaluate, tvExpressFee, tvMaxPrice, tvMinPrice, tvMoreSpec,
          tvName, tvNumber, tvPlay, tvPoints, tvPositiveRate, tvPriceMain, tvPriceSuffix,
          tvPriceSymbol, tvSelectedSpec, tvSelfTag, tvShopNameInCard, tvShopRating, tvSubtitle,
          tvSwitchImage, tvSwitchVideo, tvType, tvVisitShop, viewShippingAddressDivider,
          viewSwitchDivider, vpLogo);
    }
    // Reached only through a break. getResourceName turns the failed id into its full name in
    // package:type/entry form; for a missing tv_name, for instance, the name ends in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, with the resource name appended to the
    // fixed message. The message points to the layout entry whose absence stopped binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

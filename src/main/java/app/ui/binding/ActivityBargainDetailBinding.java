/*
 * Holds typed references to the views of one inflated layout so other code can reach them without
 * repeated lookups. A caller either inflates R.layout.activity_bargain_detail through one of the
 * two inflate methods or passes an already inflated tree to bind, and both routes end in bind.
 * bind resolves each expected child id below the root and, only when all of them are found, hands
 * the views to the constructor in one fixed order. The constructor copies each reference into a
 * public final field, so the set of views is fixed for the life of the object, and getRoot returns
 * the top ConstraintLayout. If any id cannot be resolved, no instance is created and bind throws a
 * NullPointerException naming that id.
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
import android.widget.RelativeLayout;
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
import com.renvodex.mi.mall.product.widget.GoodsVideoEvaluationView;

/**
 * No method changes a field after construction and the class is final, so callers always see
 * exactly the views that bind resolved. It keeps no reference to the inflater or the parent, only
 * to views inside the inflated tree, and holding rootView keeps that whole tree reachable for as
 * long as this object is.
 */
public final class ActivityBargainDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it is given to that class before
   * constructing; getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout, and bind reads it with that type, so the view carrying this id in
   * the layout has to be a LinearLayout or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout cv;

  @NonNull
  public final LinearLayout cvEarnestMoney;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final FrameLayout flShopLogo;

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
  public final LinearLayout llPayADeposit;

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

  @NonNull
  public final AndRatingBar ratingStar;

  /**
   * Only the reference is stored; nothing in this class sets an adapter or layout manager on it,
   * and the same holds for rvSpec below.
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
  public final TextView tvBalancePayment;

  @NonNull
  public final TextView tvBargainSlogan;

  @NonNull
  public final TextView tvBargainSub;

  @NonNull
  public final TextView tvBargainTag;

  /**
   * Declared as LinearLayout, not TextView, as is tvCustomerService below; bind reads both ids
   * with that type, so TextView methods are not available on these fields.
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
  public final TextView tvEarnestMoney;

  @NonNull
  public final TextView tvEstimatedShipping;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvExpressFee;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMaxprice;

  @NonNull
  public final TextView tvMinprice;

  @NonNull
  public final TextView tvMoreSpec;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayADeposit;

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
   * Declared as plain View, as is viewSwitchDivider, so bind accepts any view class for this id
   * and fails only when the id is absent.
   */
  @NonNull
  public final View viewShippingAddressDivider;

  @NonNull
  public final View viewSwitchDivider;

  /**
   * Typed as the androidx ViewPager class, so the view with this id must be that class or a
   * subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final ViewPager vpLogo;

  /**
   * bind only requires that this id resolves to a WebView; this class stores the reference and
   * configures nothing on it.
   */
  @NonNull
  public final WebView wvInfo;

  /**
   * Takes every view in the same order as the fields are declared, and bind is the caller here
   * that supplies them after checking each for null. Many parameters share a type, so arguments
   * placed in a wrong position still compile and quietly bind the wrong view to a field.
   */
  public ActivityBargainDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cv,
      @NonNull LinearLayout cvEarnestMoney, @NonNull FrameLayout flCarousel,
      @NonNull FrameLayout flShopLogo, @NonNull GoodsVideoEvaluationView goodsVideoEvaluation,
      @NonNull HorizontalScrollView hsvDynamicTags, @NonNull ImageView ivBacks,
      @NonNull ImageView ivLogo, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout layoutProductCard, @NonNull RelativeLayout layoutSeckillBanner,
      @NonNull LinearLayout llBannerLeft, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDynamicTags, @NonNull LinearLayout llEvaluateCard,
      @NonNull LinearLayout llEvaluateStats, @NonNull LinearLayout llGuaranteeTags,
      @NonNull LinearLayout llMediaSwitch, @NonNull LinearLayout llPayADeposit,
      @NonNull LinearLayout llPoints, @NonNull LinearLayout llPropertyList,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShippingAddress,
      @NonNull LinearLayout llShopInfo, @NonNull LinearLayout llSpecSectionMain,
      @NonNull LinearLayout llTags, @NonNull LinearLayout llViewAllEvaluate,
      @NonNull AndRatingBar ratingStar, @NonNull RecyclerView rvEvaluate,
      @NonNull RecyclerView rvSpec, @NonNull LinearLayout secCard, @NonNull TextView tvAddress,
      @NonNull TextView tvBalancePayment, @NonNull TextView tvBargainSlogan,
      @NonNull TextView tvBargainSub, @NonNull TextView tvBargainTag, @NonNull LinearLayout tvCart,
      @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
      @NonNull TextView tvDirectSell, @NonNull TextView tvEarnestMoney,
      @NonNull TextView tvEstimatedShipping, @NonNull TextView tvEvaluate,
      @NonNull TextView tvExpressFee, @NonNull TextView tvInfo, @NonNull TextView tvMaxprice,
      @NonNull TextView tvMinprice, @NonNull TextView tvMoreSpec, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvPayADeposit, @NonNull TextView tvPlay,
      @NonNull TextView tvPoints, @NonNull TextView tvPositiveRate, @NonNull TextView tvPriceMain,
      @NonNull TextView tvPriceSuffix, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvSelectedSpec, @NonNull TextView tvSelfTag,
      @NonNull TextView tvShopNameInCard, @NonNull TextView tvShopRating,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchImage,
      @NonNull TextView tvSwitchVideo, @NonNull TextView tvType, @NonNull TextView tvVisitShop,
      @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
      @NonNull ViewPager vpLogo, @NonNull WebView wvInfo) {
    // Plain assignments: the @NonNull marks are not checked here, so a direct caller passing null
    // gets a null field, and the failure only shows at first use.
    this.rootView = rootView;
    this.cv = cv;
    this.cvEarnestMoney = cvEarnestMoney;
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
    this.llPayADeposit = llPayADeposit;
    this.llPoints = llPoints;
    this.llPropertyList = llPropertyList;
    this.llShare = llShare;
    this.llShippingAddress = llShippingAddress;
    this.llShopInfo = llShopInfo;
    this.llSpecSectionMain = llSpecSectionMain;
    this.llTags = llTags;
    this.llViewAllEvaluate = llViewAllEvaluate;
    this.ratingStar = ratingStar;
    this.rvEvaluate = rvEvaluate;
    this.rvSpec = rvSpec;
    this.secCard = secCard;
    this.tvAddress = tvAddress;
    this.tvBalancePayment = tvBalancePayment;
    this.tvBargainSlogan = tvBargainSlogan;
    this.tvBargainSub = tvBargainSub;
    this.tvBargainTag = tvBargainTag;
    this.tvCart = tvCart;
    this.tvCustomerService = tvCustomerService;
    this.tvDescToggle = tvDescToggle;
    this.tvDirectSell = tvDirectSell;
    this.tvEarnestMoney = tvEarnestMoney;
    this.tvEstimatedShipping = tvEstimatedShipping;
    this.tvEvaluate = tvEvaluate;
    this.tvExpressFee = tvExpressFee;
    this.tvInfo = tvInfo;
    this.tvMaxprice = tvMaxprice;
    this.tvMinprice = tvMinprice;
    this.tvMoreSpec = tvMoreSpec;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPayADeposit = tvPayADeposit;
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
    this.wvInfo = wvInfo;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as a
   * ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityBargainDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. attachToParent set to true needs a non-null parent,
   * because parent.addView is then called on it directly.
   */
  @NonNull
  public static ActivityBargainDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent rather than
    // the layout's own root, and bind would then be handed the wrong view. Passing parent still
    // lets the inflater build layout params for the root from that container.
    View root = inflater.inflate(R.layout.activity_bargain_detail, parent, false);
    // Attaching by hand keeps root pointing at the layout's own top view; the one-argument addView
    // appends it after the parent's existing children. Example: a container that already has 2
    // children gets the new root at index 2.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the exception is thrown while the root is
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as one from inflate. rootView must be a
   * ConstraintLayout, or the cast when building the result throws ClassCastException, and that
   * happens only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityBargainDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first id that cannot be found is reported.
    int id;
    // Labeled block used as an early exit: a failing lookup breaks out of it, skipping the return,
    // and control falls through to the throw with id still holding the value it had at the break.
    // Lookups run in a fixed sequence, so with both tv_name and wv_info absent, tv_name fails
    // first, the break leaves id at R.id.tv_name, and wv_info is never looked up.
    missingId: {
      // id is set before each lookup, never after, so its value at any break is the id that was
      // just searched for.
      id = R.id.cv;
      // findChildViewById looks below rootView, and its generic result is cast to the declared
      // variable type, so a view with this id but an unrelated class throws ClassCastException
      // here instead of producing null.
      LinearLayout cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.cv_earnest_money;
      LinearLayout cvEarnestMoney = ViewBindings.findChildViewById(rootView, id);
      if (cvEarnestMoney == null) {
        break missingId;
      }

      id = R.id.fl_carousel;
      FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
      if (flCarousel == null) {
        break missingId;
      }

      // Trace with fl_shop_logo absent: cv, cv_earnest_money and fl_carousel resolve, id becomes
      // R.id.fl_shop_logo, the lookup below returns null, the break skips all later lookups, and
      // the thrown message names fl_shop_logo.
      id = R.id.fl_shop_logo;
      FrameLayout flShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (flShopLogo == null) {
        break missingId;
      }

      // Same check against a custom view class: the layout must declare that class or a subclass
      // for this id, or the assignment fails with ClassCastException rather than breaking out.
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

      // Ids here mix camelCase entries such as layoutProductCard with snake_case ones such as
      // ll_bottom; each R.id name must match the layout's id exactly, while the local variable and
      // the field use camelCase in every case.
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

      id = R.id.ll_pay_a_deposit;
      LinearLayout llPayADeposit = ViewBindings.findChildViewById(rootView, id);
      if (llPayADeposit == null) {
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

      id = R.id.rating_star;
      AndRatingBar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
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

      id = R.id.tv_balance_payment;
      TextView tvBalancePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvBalancePayment == null) {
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

      // tv_cart is read as LinearLayout; if the layout declares a TextView under that id, the
      // assignment throws ClassCastException instead of taking the break path.
      id = R.id.tv_cart;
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

      id = R.id.tv_earnest_money;
      TextView tvEarnestMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnestMoney == null) {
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

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_maxprice;
      TextView tvMaxprice = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxprice == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView tvMinprice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinprice == null) {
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

      id = R.id.tv_pay_a_deposit;
      TextView tvPayADeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvPayADeposit == null) {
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

      // Read as plain View, so any class with this id passes and only absence of the id leads to
      // the break.
      id = R.id.viewShippingAddressDivider;
      View viewShippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewShippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.view_switch_divider;
      View viewSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchDivider == null) {
        break missingId;
      }

      id = R.id.vp_logo;
      ViewPager vpLogo = ViewBindings.findChildViewById(rootView, id);
      if (vpLogo == null) {
        break missingId;
      }

      // Last lookup in the sequence; reaching the return below means every lookup above gave a
      // non-null view.
      id = R.id.wv_info;
      WebView wvInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvInfo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, which follow the field declaration
      // order. The cast of rootView happens only here, so a root of another class fails after all
      // lookups have already run.
      return new ActivityBargainDetailBinding((ConstraintLayout) rootView, cv, cvEarnestMoney,
          flCarousel, flShopLogo, goodsVideoEvaluation, hsvDynamicTags, ivBacks, ivLogo, ivShopLogo,
          layoutProductCard, layoutSeckillBanner, llBannerLeft, llBottom, llDynamicTags,
          llEvaluateCard, llEvaluateStats, llGuaranteeTags, llMediaSwitch, llPayADeposit, llPoints,
          llPropertyList, llShare, llShippingAddress, llShopInfo, llSpecSectionMain, llTags,
          llViewAllEvaluate, ratingStar, rvEvaluate, rvSpec, secCard, tvAddress, tvBalancePayment,
          tvBargainSlogan, tvBargainSub, tvBargainTag, tvCart, tvCustomerService, tvDescToggle,
          tvDirectSell, tvEarnestMoney, tvEstimatedShipping, tvEvaluate, tvExpressFee, tvInfo,
          tvMaxprice, tvMinprice, tvMoreSpec, tvName, tvNumber, tvPayADeposit, tvPlay, tvPoints,
          tvPositiveRate, tvPriceMain, tvPriceSuffix, tvPriceSymbol, tvSelectedSpec, tvSelfTag,
          tvShopNameInCard, tvShopRating, tvSubtitle, tvSwitchImage, tvSwitchVideo, tvType,
          tvVisitShop, viewShippingAddressDivider, viewSwitchDivider, vpLogo, wvInfo);
    }
    // getResourceName yields the full "package:type/entry" form, for example
    // "com.renvodex.mi:id/tv_name" when tv_name is the first view not found. So the message reads
    // "Missing required view with ID: com.renvodex.mi:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so inflate and bind declare no throws clause; a
    // caller that wants to recover from an incomplete layout has to catch this type. Success never
    // reaches this line, because the labeled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_seckill_detail layout, so callers can reach
 * them without their own ID lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves each child by its R.id value and stops at the first one it cannot find, throwing
 * with that ID's resource name. Otherwise it passes all sixty-six child views and the root to the
 * constructor, which stores them in final fields. After that the binding holds no other state, and
 * getRoot returns the same view that bind received.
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
import com.renvodex.mi.core.widget.SeckillDetailCountDownView;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.mall.product.widget.GoodsVideoEvaluationView;

/**
 * Every field is final and is assigned once in the constructor, so an instance always points at
 * the views it was built with and does not follow views that are later swapped out of the
 * hierarchy.
 */
public final class ActivitySeckillDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout before storing it here, so the layout's root
   * element must be a ConstraintLayout or a subclass, or no binding can be built.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared with the custom SeckillDetailCountDownView type, so the view found under
   * R.id.countDownDetail must be that class or a subclass; a plain view with the same ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SeckillDetailCountDownView countDownDetail;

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

  /**
   * bind checks only that a view with this ID and type exists somewhere under the root, not where
   * it sits or how it is nested; the same holds for every field.
   */
  @NonNull
  public final HorizontalScrollView hsvDynamicTags;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final LinearLayout layoutPriceArea;

  @NonNull
  public final LinearLayout layoutProductCard;

  @NonNull
  public final RelativeLayout layoutSeckillBanner;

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

  /**
   * Typed as the custom AndRatingBar class, so the view under R.id.rating_star must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final AndRatingBar ratingStar;

  /**
   * A RecyclerView shows nothing until the caller gives it a LayoutManager and an adapter; the
   * binding supplies only the reference.
   */
  @NonNull
  public final RecyclerView rvEvaluate;

  /**
   * Needs its own LayoutManager apart from rvEvaluate, because one LayoutManager instance cannot
   * be attached to two RecyclerViews at once.
   */
  @NonNull
  public final RecyclerView rvSpec;

  @NonNull
  public final LinearLayout secCard;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBalancePayment;

  /**
   * Typed as LinearLayout despite the tv prefix, so TextView methods such as setText are not
   * available on it; only LinearLayout and View methods are.
   */
  @NonNull
  public final LinearLayout tvCart;

  /**
   * Also a LinearLayout rather than a TextView, so treat it as a container when changing its
   * content.
   */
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
  public final TextView tvPresalePrice;

  @NonNull
  public final TextView tvPriceMain;

  @NonNull
  public final TextView tvPriceSuffix;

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
  public final TextView tvVisitShop;

  @NonNull
  public final View viewShippingAddressDivider;

  @NonNull
  public final View viewSwitchDivider;

  /**
   * A ViewPager stays empty until the caller sets a PagerAdapter on it.
   */
  @NonNull
  public final ViewPager vpLogo;

  /**
   * The binding keeps this WebView reference but never loads, pauses or destroys it; whoever owns
   * the screen stays responsible for that lifecycle.
   */
  @NonNull
  public final WebView wvInfo;

  public ActivitySeckillDetailBinding(@NonNull ConstraintLayout root,
      @NonNull SeckillDetailCountDownView countDownDetail, @NonNull LinearLayout cv,
      @NonNull LinearLayout cvEarnestMoney, @NonNull FrameLayout flCarousel,
      @NonNull FrameLayout flShopLogo, @NonNull GoodsVideoEvaluationView goodsVideoEvaluation,
      @NonNull HorizontalScrollView hsvDynamicTags, @NonNull ImageView ivBacks,
      @NonNull ImageView ivLogo, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout layoutPriceArea, @NonNull LinearLayout layoutProductCard,
      @NonNull RelativeLayout layoutSeckillBanner, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDynamicTags, @NonNull LinearLayout llEvaluateCard,
      @NonNull LinearLayout llEvaluateStats, @NonNull LinearLayout llGuaranteeTags,
      @NonNull LinearLayout llMediaSwitch, @NonNull LinearLayout llPayADeposit,
      @NonNull LinearLayout llPoints, @NonNull LinearLayout llPropertyList,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShippingAddress,
      @NonNull LinearLayout llShopInfo, @NonNull LinearLayout llSpecSectionMain,
      @NonNull LinearLayout llTags, @NonNull LinearLayout llViewAllEvaluate,
      @NonNull AndRatingBar ratingStar, @NonNull RecyclerView rvEvaluate,
      @NonNull RecyclerView rvSpec, @NonNull LinearLayout secCard, @NonNull TextView tvAddress,
      @NonNull TextView tvBalancePayment, @NonNull LinearLayout tvCart,
      @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
      @NonNull TextView tvDirectSell, @NonNull TextView tvEarnestMoney,
      @NonNull TextView tvEstimatedShipping, @NonNull TextView tvEvaluate,
      @NonNull TextView tvExpressFee, @NonNull TextView tvInfo, @NonNull TextView tvMinprice,
      @NonNull TextView tvMoreSpec, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPayADeposit, @NonNull TextView tvPlay, @NonNull TextView tvPoints,
      @NonNull TextView tvPositiveRate, @NonNull TextView tvPresalePrice,
      @NonNull TextView tvPriceMain, @NonNull TextView tvPriceSuffix,
      @NonNull TextView tvSelectedSpec, @NonNull TextView tvSelfTag,
      @NonNull TextView tvShopNameInCard, @NonNull TextView tvShopRating,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchImage,
      @NonNull TextView tvSwitchVideo, @NonNull TextView tvVisitShop,
      @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
      @NonNull ViewPager vpLogo, @NonNull WebView wvInfo) {
    // Each assignment copies one parameter into its matching final field; the order has no effect
    // because the fields do not depend on one another.
    this.root = root;
    this.countDownDetail = countDownDetail;
    this.cv = cv;
    this.cvEarnestMoney = cvEarnestMoney;
    this.flCarousel = flCarousel;
    this.flShopLogo = flShopLogo;
    this.goodsVideoEvaluation = goodsVideoEvaluation;
    this.hsvDynamicTags = hsvDynamicTags;
    this.ivBacks = ivBacks;
    this.ivLogo = ivLogo;
    this.ivShopLogo = ivShopLogo;
    this.layoutPriceArea = layoutPriceArea;
    this.layoutProductCard = layoutProductCard;
    this.layoutSeckillBanner = layoutSeckillBanner;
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
    this.tvCart = tvCart;
    this.tvCustomerService = tvCustomerService;
    this.tvDescToggle = tvDescToggle;
    this.tvDirectSell = tvDirectSell;
    this.tvEarnestMoney = tvEarnestMoney;
    this.tvEstimatedShipping = tvEstimatedShipping;
    this.tvEvaluate = tvEvaluate;
    this.tvExpressFee = tvExpressFee;
    this.tvInfo = tvInfo;
    this.tvMinprice = tvMinprice;
    this.tvMoreSpec = tvMoreSpec;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPayADeposit = tvPayADeposit;
    this.tvPlay = tvPlay;
    this.tvPoints = tvPoints;
    this.tvPositiveRate = tvPositiveRate;
    this.tvPresalePrice = tvPresalePrice;
    this.tvPriceMain = tvPriceMain;
    this.tvPriceSuffix = tvPriceSuffix;
    this.tvSelectedSpec = tvSelectedSpec;
    this.tvSelfTag = tvSelfTag;
    this.tvShopNameInCard = tvShopNameInCard;
    this.tvShopRating = tvShopRating;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitchImage = tvSwitchImage;
    this.tvSwitchVideo = tvSwitchVideo;
    this.tvVisitShop = tvVisitShop;
    this.viewShippingAddressDivider = viewShippingAddressDivider;
    this.viewSwitchDivider = viewSwitchDivider;
    this.vpLogo = vpLogo;
    this.wvInfo = wvInfo;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the result without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout_* attributes on the root
   * element, because there is no parent to build LayoutParams from.
   */
  @NonNull
  public static ActivitySeckillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent true must supply a non-null parent, because parent.addView is
   * called on it; with false, parent may be null.
   */
  @NonNull
  public static ActivitySeckillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, while a given parent still supplies LayoutParams for that root. Attaching
    // through inflate would return the parent, and bind would then search from, and cast, the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_seckill_detail, parent, false);
    // Attachment happens here, after inflation, so the returned binding still wraps the inflated
    // root while the root joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; it only resolves views and does not
   * inflate, attach or change anything.
   */
  @NonNull
  public static ActivitySeckillDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the throw at the
    // end. id is assigned before each lookup, so after a break it still holds the ID that failed:
    // if countDownDetail is found but R.id.cv is not, the break leaves id equal to R.id.cv.
    missingId: {
      // Lookups run in field order and only the first missing view is reported, so a layout
      // lacking both R.id.cv and R.id.wv_info reports only R.id.cv.
      id = R.id.countDownDetail;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that exists under this ID but has another class throws
      // ClassCastException instead of taking the missing-view path.
      SeckillDetailCountDownView countDownDetail = ViewBindings.findChildViewById(rootView, id);
      if (countDownDetail == null) {
        break missingId;
      }

      // Found views live only in locals until the constructor call, so a failure partway through
      // leaves no partly built binding behind.
      id = R.id.cv;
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

      // Resource IDs mix camelCase and snake_case (R.id.layoutPriceArea beside R.id.ll_bottom),
      // while field names are camelCase either way, so search the layout by the R.id name rather
      // than by the field name.
      id = R.id.layoutPriceArea;
      LinearLayout layoutPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceArea == null) {
        break missingId;
      }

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

      // The view under this ID must be a LinearLayout or a subclass; a TextView is neither, so a
      // layout that puts a TextView here fails at this line.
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

      id = R.id.tv_presale_price;
      TextView tvPresalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPresalePrice == null) {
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

      id = R.id.tv_visit_shop;
      TextView tvVisitShop = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitShop == null) {
        break missingId;
      }

      // View is the base type, so this lookup can fail only through absence, never through a type
      // mismatch.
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

      // This is the last lookup; getting past it means all sixty-six child views were found.
      id = R.id.wv_info;
      WebView wvInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvInfo == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root of the wrong type shows
      // up as ClassCastException rather than as a missing view, and only when all IDs are present.
      return new ActivitySeckillDetailBinding((ConstraintLayout) rootView, countDownDetail, cv,
          cvEarnestMoney, flCarousel, flShopLogo, goodsVideoEvaluation, hsvDynamicTags, ivBacks,
          ivLogo, ivShopLogo, layoutPriceArea, layoutProductCard, layoutSeckillBanner, llBottom,
          llDynamicTags, llEvaluateCard, llEvaluateStats, llGuaranteeTags, llMediaSwitch,
          llPayADeposit, llPoints, llPropertyList, llShare, llShippingAddress, llShopInfo,
          llSpecSectionMain, llTags, llViewAllEvaluate, ratingStar, rvEvaluate, rvSpec, secCard,
          tvAddress, tvBalancePayment, tvCart, tvCustomerService, tvDescToggle, tvDirectSell,
          tvEarnestMoney, tvEstimatedShipping, tvEvaluate, tvExpressFee, tvInfo, tvMinprice,
          tvMoreSpec, tvName, tvNumber, tvPayADeposit, tvPlay, tvPoints, tvPositiveRate,
          tvPresalePrice, tvPriceMain, tvPriceSuffix, tvSelectedSpec, tvSelfTag, tvShopNameInCard,
          tvShopRating, tvSubtitle, tvSwitchImage, tvSwitchVideo, tvVisitShop,
          viewShippingAddressDivider, viewSwitchDivider, vpLogo, wvInfo);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, ending in id/cv for R.id.cv, so the message names the layout ID
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced, so
    // callers that want to catch a binding failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

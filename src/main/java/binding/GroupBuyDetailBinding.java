/*
 * Holds typed references to the views of the R.layout.activity_group_buy_detail layout, whose root
 * must be a ConstraintLayout. Callers either build the view tree with one of the inflate methods
 * or hand an already-built tree to bind; both paths end in bind. bind looks up every required
 * child by id, in a fixed order, and passes them all to the constructor in one call. The
 * constructor only stores them, so once an instance exists every field is set and never changes.
 * If any id is absent, bind throws a NullPointerException naming that resource, and no binding is
 * produced.
 */
package binding;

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
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete layout. All fields are public and final and are assigned only by the constructor.
 */
public final class GroupBuyDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, and the value getRoot returns. bind obtains it by casting the View
   * it receives, so a layout whose root is not a ConstraintLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the lookup of R.id.cv. The field name differs from the id, so searching the layout
   * for the field name will not find it.
   */
  @NonNull
  public final LinearLayout cvLayout;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final FrameLayout flShopLogo;

  /**
   * The layout must declare this project view class, or a subclass, at
   * R.id.goods_video_evaluation. Otherwise the typed assignment in bind throws ClassCastException
   * before any binding exists.
   */
  @NonNull
  public final GoodsVideoEvaluationView goodsVideoEvaluation;

  @NonNull
  public final HorizontalScrollView hsvDynamicTags;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as the library's ShapeImageView rather than a plain ImageView, so the view at
   * R.id.iv_shop_logo must be that class or a subclass.
   */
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

  /**
   * Must be an AndRatingBar at R.id.rating_star. bind only stores the reference and sets no
   * rating.
   */
  @NonNull
  public final AndRatingBar ratingStar;

  /**
   * Only the view reference is held. Nothing in this class attaches an adapter or layout manager,
   * so that setup must happen before the list can show items.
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
   * Despite the tv prefix, this is typed as LinearLayout because the view at R.id.tv_cart is bound
   * as one. Only LinearLayout and View methods are reachable through it.
   */
  @NonNull
  public final LinearLayout tvCart;

  /**
   * Like tvCart, this is bound as a LinearLayout from R.id.tv_customer_service, so TextView
   * methods are not available on it.
   */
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

  @NonNull
  public final TextView tvFreeGroup;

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
   * Declared as plain View, so any widget class at R.id.viewShippingAddressDivider satisfies the
   * lookup. Only the id must be present.
   */
  @NonNull
  public final View viewShippingAddressDivider;

  @NonNull
  public final View viewSwitchDivider;

  /**
   * A ViewPager from the original androidx.viewpager artifact. bind sets no adapter on it.
   */
  @NonNull
  public final ViewPager vpLogo;

  /**
   * The WebView at R.id.wv_info is only referenced here. bind loads no content and applies no
   * settings to it.
   */
  @NonNull
  public final WebView wvInfo;

  public GroupBuyDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cvLayout,
      @NonNull FrameLayout flCarousel, @NonNull FrameLayout flShopLogo,
      @NonNull GoodsVideoEvaluationView goodsVideoEvaluation,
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
      @NonNull TextView tvBargainSlogan, @NonNull TextView tvBargainSub,
      @NonNull TextView tvBargainTag, @NonNull LinearLayout tvCart,
      @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
      @NonNull TextView tvDirectSell, @NonNull TextView tvEstimatedShipping,
      @NonNull TextView tvEvaluate, @NonNull TextView tvExpressFee, @NonNull TextView tvFreeGroup,
      @NonNull TextView tvInfo, @NonNull TextView tvMaxprice, @NonNull TextView tvMinprice,
      @NonNull TextView tvMoreSpec, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPayADeposit, @NonNull TextView tvPlay, @NonNull TextView tvPoints,
      @NonNull TextView tvPositiveRate, @NonNull TextView tvPriceMain,
      @NonNull TextView tvPriceSuffix, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvSelectedSpec, @NonNull TextView tvSelfTag,
      @NonNull TextView tvShopNameInCard, @NonNull TextView tvShopRating,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchImage,
      @NonNull TextView tvSwitchVideo, @NonNull TextView tvType, @NonNull TextView tvVisitShop,
      @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
      @NonNull ViewPager vpLogo, @NonNull WebView wvInfo) {
    // The assignments follow the parameter list one to one. Adding a view means adding a field, a
    // parameter, an assignment here and a lookup plus argument in bind.
    this.rootView = rootView;
    this.cvLayout = cvLayout;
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
    this.tvFreeGroup = tvFreeGroup;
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
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. Because the inflater gets a null root, the layout_*
   * attributes on the XML root are not turned into LayoutParams. The container that later receives
   * getRoot decides the sizing.
   */
  @NonNull
  public static GroupBuyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then validates and wraps it through bind.
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static GroupBuyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. A non-null parent is used only so the inflater can build
    // LayoutParams of the parent's type for the root. Adding the view is left to the explicit
    // addView call below.
    View root = inflater.inflate(R.layout.activity_group_buy_detail, parent, false);
    // Attaching happens before bind runs. If a required view is then missing, bind throws while
    // the new root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind gives freshly inflated trees the same presence and type checks as trees
    // inflated elsewhere.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree by finding each required id below rootView, in field
   * order. It either returns a complete instance or throws. Every lookup is mandatory; there is no
   * path that returns a binding with an absent view.
   */
  @NonNull
  public static GroupBuyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // A labeled block replaces a chain of nested ifs. Any break missingId jumps past the return to
    // the error code after the block, and id still holds the id that failed.
    missingId: {
      // The order of the lookups decides which id gets reported. For example, if both R.id.cv and
      // R.id.wv_info were absent, the first check breaks at once and the message names only
      // R.id.cv, because later lookups never run.
      id = R.id.cv;
      // findChildViewById is generic, so assigning its result to a LinearLayout inserts a cast. A
      // view of an unrelated class at this id raises ClassCastException here rather than the
      // missing-view exception.
      LinearLayout cvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvLayout == null) {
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

      // The ids mix camelCase, such as layoutProductCard, with snake_case, such as ll_bottom. Each
      // lookup must use the exact generated R.id name, whatever the field is called.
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

      // Both RecyclerView lookups succeed even when their lists are empty. Only the views'
      // presence in the tree is checked, not their contents.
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

      // The target type here is LinearLayout, matching the field. A TextView placed at
      // R.id.tv_cart would fail the cast on this line.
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

      id = R.id.tvFreeGroup;
      TextView tvFreeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeGroup == null) {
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

      // Because the local is typed View, no class check applies at this id. Absence is the only
      // way this lookup can fail.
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

      // This is the last of the lookups. Reaching the return below means every id was found and
      // every typed cast succeeded.
      id = R.id.wv_info;
      WebView wvInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvInfo == null) {
        break missingId;
      }

      // Casts rootView, which the method accepts as any View, to the root type the fields expect.
      // The arguments must follow the constructor's parameter order exactly, since most neighbors
      // share a type and a mismatch would not be caught at compile time.
      return new GroupBuyDetailBinding((ConstraintLayout) rootView, cvLayout, flCarousel,
          flShopLogo, goodsVideoEvaluation, hsvDynamicTags, ivBacks, ivLogo, ivShopLogo,
          layoutProductCard, layoutSeckillBanner, llBannerLeft, llBottom, llDynamicTags,
          llEvaluateCard, llEvaluateStats, llGuaranteeTags, llMediaSwitch, llPayADeposit, llPoints,
          llPropertyList, llShare, llShippingAddress, llShopInfo, llSpecSectionMain, llTags,
          llViewAllEvaluate, ratingStar, rvEvaluate, rvSpec, secCard, tvAddress, tvBargainSlogan,
          tvBargainSub, tvBargainTag, tvCart, tvCustomerService, tvDescToggle, tvDirectSell,
          tvEstimatedShipping, tvEvaluate, tvExpressFee, tvFreeGroup, tvInfo, tvMaxprice, tvMinprice,
          tvMoreSpec, tvName, tvNumber, tvPayADeposit, tvPlay, tvPoints, tvPositiveRate,
          tvPriceMain, tvPriceSuffix, tvPriceSymbol, tvSelectedSpec, tvSelfTag, tvShopNameInCard,
          tvShopRating, tvSubtitle, tvSwitchImage, tvSwitchVideo, tvType, tvVisitShop,
          viewShippingAddressDivider, viewSwitchDivider, vpLogo, wvInfo);
    }
    // Reached only by a break, so id is the first id whose lookup returned null. getResourceName
    // turns that integer into the package:type/entry form, which makes the message readable
    // without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message ends with the resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

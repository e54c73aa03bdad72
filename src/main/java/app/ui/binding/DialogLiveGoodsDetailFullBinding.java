/*
 * Holds typed, final references to the views of the dialog_live_goods_detail_full layout, from its
 * root down to 69 children found by id. An instance comes from one of the two inflate methods,
 * which inflate that layout and hand its root to bind, or from bind alone when a tree built from
 * the same layout already exists. bind looks up every required id in a fixed order and calls the
 * constructor only if all of them are present. Otherwise it throws a NullPointerException naming
 * the first id it could not find. Because every field is final and set once, a binding keeps
 * pointing at the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The class is final and has no mutable state. Calling bind twice on the same root builds two
 * separate objects that reference the same views.
 */
public final class DialogLiveGoodsDetailFullBinding implements ViewBinding {
  /**
   * Top of the tree. bind fills it by casting the whole rootView, so the layout's root element
   * must be a ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout cv;

  @NonNull
  public final LinearLayout cvEarnestMoney;

  @NonNull
  public final ConstraintLayout detailTopNavigation;

  @NonNull
  public final NestedScrollView detailsScrollView;

  @NonNull
  public final FrameLayout flShopLogo;

  @NonNull
  public final HorizontalScrollView hsvDynamicTags;

  @NonNull
  public final ImageView ivCollectIcon;

  @NonNull
  public final ImageView ivLiveGoodsDetailClose;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as ShapeImageView from the shapeimageviewlib library, not as a plain ImageView. The same
   * holds for ratingStar (AndRatingBar) and richTextInfo (RichText), which are app classes. bind
   * casts to these exact types, so the layout elements must be those classes or subclasses of
   * them.
   */
  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final LinearLayout layoutProductCard;

  @NonNull
  public final LinearLayout layoutSeckillBanner;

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

  @NonNull
  public final RichText richTextInfo;

  @NonNull
  public final RecyclerView rvEvaluate;

  @NonNull
  public final RecyclerView rvSpec;

  @NonNull
  public final LinearLayout secCard;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBalancePayment;

  /**
   * Typed LinearLayout even though it shares the tv prefix with the TextView fields. TextView
   * calls such as setText do not compile on it, and the same holds for tvCustomerService and
   * tvShop.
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
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvSelectedSpec;

  @NonNull
  public final TextView tvSelfTag;

  @NonNull
  public final LinearLayout tvShop;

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
   * A plain View, so only View methods such as setVisibility or setBackground are available
   * without a cast.
   */
  @NonNull
  public final View viewShippingAddressDivider;

  @NonNull
  public final View viewSwitchDivider;

  @NonNull
  public final ViewPager vpLogo;

  public DialogLiveGoodsDetailFullBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout cv, @NonNull LinearLayout cvEarnestMoney,
      @NonNull ConstraintLayout detailTopNavigation, @NonNull NestedScrollView detailsScrollView,
      @NonNull FrameLayout flShopLogo, @NonNull HorizontalScrollView hsvDynamicTags,
      @NonNull ImageView ivCollectIcon, @NonNull ImageView ivLiveGoodsDetailClose,
      @NonNull ImageView ivLogo, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout layoutProductCard, @NonNull LinearLayout layoutSeckillBanner,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llDynamicTags,
      @NonNull LinearLayout llEvaluateCard, @NonNull LinearLayout llEvaluateStats,
      @NonNull LinearLayout llGuaranteeTags, @NonNull LinearLayout llMediaSwitch,
      @NonNull LinearLayout llPayADeposit, @NonNull LinearLayout llPoints,
      @NonNull LinearLayout llPropertyList, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llShippingAddress, @NonNull LinearLayout llShopInfo,
      @NonNull LinearLayout llSpecSectionMain, @NonNull LinearLayout llTags,
      @NonNull LinearLayout llViewAllEvaluate, @NonNull AndRatingBar ratingStar,
      @NonNull RichText richTextInfo, @NonNull RecyclerView rvEvaluate,
      @NonNull RecyclerView rvSpec, @NonNull LinearLayout secCard, @NonNull TextView tvAddToCart,
      @NonNull TextView tvAddress, @NonNull TextView tvBalancePayment, @NonNull LinearLayout tvCart,
      @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
      @NonNull TextView tvDirectSell, @NonNull TextView tvEarnestMoney,
      @NonNull TextView tvEstimatedShipping, @NonNull TextView tvEvaluate,
      @NonNull TextView tvExpressFee, @NonNull TextView tvMaxPrice, @NonNull TextView tvMinPrice,
      @NonNull TextView tvMoreSpec, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPayADeposit, @NonNull TextView tvPlay, @NonNull TextView tvPoints,
      @NonNull TextView tvPositiveRate, @NonNull TextView tvPresalePrice,
      @NonNull TextView tvPriceMain, @NonNull TextView tvPriceSuffix,
      @NonNull TextView tvPriceSymbol, @NonNull TextView tvSelectedSpec,
      @NonNull TextView tvSelfTag, @NonNull LinearLayout tvShop,
      @NonNull TextView tvShopNameInCard, @NonNull TextView tvShopRating,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchImage, @NonNull TextView tvSwitchVideo,
      @NonNull TextView tvType, @NonNull TextView tvVisitShop,
      @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
      @NonNull ViewPager vpLogo) {
    // Plain assignments in parameter order. The fields are final, so the constructor is the only
    // place they can be set.
    this.rootLayout = rootLayout;
    this.cv = cv;
    this.cvEarnestMoney = cvEarnestMoney;
    this.detailTopNavigation = detailTopNavigation;
    this.detailsScrollView = detailsScrollView;
    this.flShopLogo = flShopLogo;
    this.hsvDynamicTags = hsvDynamicTags;
    this.ivCollectIcon = ivCollectIcon;
    this.ivLiveGoodsDetailClose = ivLiveGoodsDetailClose;
    this.ivLogo = ivLogo;
    this.ivShopLogo = ivShopLogo;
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
    this.richTextInfo = richTextInfo;
    this.rvEvaluate = rvEvaluate;
    this.rvSpec = rvSpec;
    this.secCard = secCard;
    this.tvAddToCart = tvAddToCart;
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
    this.tvMaxPrice = tvMaxPrice;
    this.tvMinPrice = tvMinPrice;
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
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvSelectedSpec = tvSelectedSpec;
    this.tvSelfTag = tvSelfTag;
    this.tvShop = tvShop;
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
   * Satisfies ViewBinding with a narrowed return type, so callers get the ConstraintLayout without
   * a cast. It is the same object bind received as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflater does not turn the root's layout_ attributes into LayoutParams.
   * The view gets LayoutParams only when something later adds it to a parent.
   */
  @NonNull
  public static DialogLiveGoodsDetailFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveGoodsDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With true, LayoutInflater.inflate returns the parent
    // instead of the inflated root, and bind would then search and cast the wrong view. Passing
    // parent still lets the inflater build LayoutParams of the parent's type. Inflation errors
    // from the layout propagate from this call unchanged.
    View root = inflater.inflate(R.layout.dialog_live_goods_detail_full, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true, parent must be
    // non-null; with parent null, addView throws NullPointerException. For example,
    // inflate(inflater, container, true) adds the new root as container's last child and returns a
    // binding over that root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If an id is missing, the exception is thrown while the incomplete
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and whose descendants carry all 69 ids, not
   * only one produced by inflate. Lookups run one after another and stop at the first miss. If
   * several ids are missing, the exception names only the earliest one in this order.
   */
  @NonNull
  public static DialogLiveGoodsDetailFullBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block gives every miss a single exit. break missingId skips the constructor call
    // and lands on the name lookup below. id is declared outside the block so it still holds the
    // value set just before the failed search. The label and the String variable of the same name
    // below live in separate namespaces, so both compile.
    missingId: {
      id = R.id.cv;
      // findChildViewById is generic, and its result type comes from the assignment target. If the
      // view found under this id is not a LinearLayout, the cast throws ClassCastException here;
      // the null check below does not catch that case. A null result means no view below rootView
      // has this id.
      LinearLayout cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      // Id names and field names do not follow one rule. cv_earnest_money becomes cvEarnestMoney,
      // while ivCollectIcon and detailsScrollView are used as written, and tv_maxprice becomes
      // tvMaxPrice. Search by the R.id name when tracing a field back to the layout.
      id = R.id.cv_earnest_money;
      LinearLayout cvEarnestMoney = ViewBindings.findChildViewById(rootView, id);
      if (cvEarnestMoney == null) {
        break missingId;
      }

      id = R.id.detail_top_navigation;
      ConstraintLayout detailTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (detailTopNavigation == null) {
        break missingId;
      }

      id = R.id.detailsScrollView;
      NestedScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.fl_shop_logo;
      FrameLayout flShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (flShopLogo == null) {
        break missingId;
      }

      id = R.id.hsv_dynamic_tags;
      HorizontalScrollView hsvDynamicTags = ViewBindings.findChildViewById(rootView, id);
      if (hsvDynamicTags == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView ivCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivLiveGoodsDetailClose;
      ImageView ivLiveGoodsDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveGoodsDetailClose == null) {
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

      id = R.id.layoutProductCard;
      LinearLayout layoutProductCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductCard == null) {
        break missingId;
      }

      id = R.id.layoutSeckillBanner;
      LinearLayout layoutSeckillBanner = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rich_text_info;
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

      id = R.id.tv_add_to_cart;
      TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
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

      // Like tv_customer_service and tv_shop, this tv_ id is looked up as a LinearLayout. Changing
      // that element to a TextView in the layout would make this line throw ClassCastException.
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

      id = R.id.tv_shop;
      LinearLayout tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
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
      // Typed as plain View, so any view class matches. This lookup can only fail because the id
      // is missing, never because of a cast.
      View viewShippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewShippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.view_switch_divider;
      View viewSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchDivider == null) {
        break missingId;
      }

      // Last of the 69 lookups. Getting past it means every view the constructor needs has been
      // found and is non-null.
      id = R.id.vp_logo;
      ViewPager vpLogo = ViewBindings.findChildViewById(rootView, id);
      if (vpLogo == null) {
        break missingId;
      }

      // The arguments are positional and many share a type. Swapping two TextView arguments here
      // would still compile and bind each field to the other's view. No lookup above checks
      // rootView's class, so this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogLiveGoodsDetailFullBinding((ConstraintLayout) rootView, cv, cvEarnestMoney,
          detailTopNavigation, detailsScrollView, flShopLogo, hsvDynamicTags, ivCollectIcon,
          ivLiveGoodsDetailClose, ivLogo, ivShopLogo, layoutProductCard, layoutSeckillBanner,
          llBottom, llDynamicTags, llEvaluateCard, llEvaluateStats, llGuaranteeTags, llMediaSwitch,
          llPayADeposit, llPoints, llPropertyList, llShare, llShippingAddress, llShopInfo,
          llSpecSectionMain, llTags, llViewAllEvaluate, ratingStar, richTextInfo, rvEvaluate,
          rvSpec, secCard, tvAddToCart, tvAddress, tvBalancePayment, tvCart, tvCustomerService,
          tvDescToggle, tvDirectSell, tvEarnestMoney, tvEstimatedShipping, tvEvaluate,
          tvExpressFee, tvMaxPrice, tvMinPrice, tvMoreSpec, tvName, tvNumber, tvPayADeposit, tvPlay,
          tvPoints, tvPositiveRate, tvPresalePrice, tvPriceMain, tvPriceSuffix, tvPriceSymbol,
          tvSelectedSpec, tvSelfTag, tvShop, tvShopNameInCard, tvShopRating, tvSubtitle,
          tvSwitchImage, tvSwitchVideo, tvType, tvVisitShop, viewShippingAddressDivider,
          viewSwitchDivider, vpLogo);
    }
    // Reached only through break missingId. getResourceName turns the int id back into its full
    // name in the form package:id/entry. For example, if tv_name is missing, the message ends in
    // id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing null was dereferenced. Code that handles
    // a failed bind must catch this type, not an inflation exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

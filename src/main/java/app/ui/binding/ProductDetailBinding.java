/*
 * Wraps the views of R.layout.activity_details_page in one object whose final fields point
 * straight at the layout's root ConstraintLayout and at each child view it needs, so callers skip
 * repeated findViewById calls. Both inflate overloads inflate the layout and pass the resulting
 * tree to bind, and bind can also be called on a tree that is already inflated. bind looks up
 * every child by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that ID. Because of this, a binding that is returned never holds
 * a null field. The constructor only stores the references it is given, and the class keeps no
 * other state.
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
import com.renvodex.mi.mall.product.widget.GoodsVideoEvaluationView;

/**
 * Every field is final and set once in the constructor, so a binding is fixed to the one view tree
 * it was built from and has to be rebuilt whenever that tree is inflated again.
 */
public final class ProductDetailBinding implements ViewBinding {
    /**
     * Holds the same object that bind received, cast to ConstraintLayout, and getRoot returns it.
     * Callers hand this view to the screen or its container, and all the child fields sit inside
     * it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.cv, an ID that does not match the field's name. Search the layout for "cv",
     * not "cv_container", when tracing this view.
     */
    @NonNull
    public final LinearLayout cvContainer;

    @NonNull
    public final LinearLayout cvEarnestMoney;

    @NonNull
    public final ConstraintLayout detailTopNavigation;

    @NonNull
    public final NestedScrollView detailsScrollView;

    @NonNull
    public final FrameLayout flCarousel;

    @NonNull
    public final FrameLayout flShopLogo;

    /**
     * The layout element with ID goods_video_evaluation must be GoodsVideoEvaluationView or a
     * subclass of it. Any other view class fails the cast in bind with a ClassCastException rather
     * than a missing-view error.
     */
    @NonNull
    public final GoodsVideoEvaluationView goodsVideoEvaluation;

    @NonNull
    public final HorizontalScrollView hsvDynamicTags;

    @NonNull
    public final ImageView ivBacks;

    @NonNull
    public final ImageView ivCollectIcon;

    @NonNull
    public final ImageView ivLogo;

    /**
     * Typed as the ShapeImageView class from the imported image library. A plain ImageView at
     * iv_shop_logo in the layout would not satisfy this field's type.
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

    /**
     * AndRatingBar and RichText are widget classes from the app's core package. The elements at
     * rating_star and rich_text_info must be these classes for bind to succeed.
     */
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
     * Declared as LinearLayout even though the name starts with tv. TextView methods such as
     * setText are not available here, so callers treat it as a container, and the same applies to
     * tvCustomerService and tvShop.
     */
    @NonNull
    public final LinearLayout tvCart;

    @NonNull
    public final TextView tvCartBadge;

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
     * Typed as a plain View, so only general View operations such as visibility or background are
     * available through this field.
     */
    @NonNull
    public final View viewShippingAddressDivider;

    @NonNull
    public final View viewSwitchDivider;

    /**
     * The class from androidx.viewpager, not ViewPager2. The vp_logo element in the layout must
     * use this same class.
     */
    @NonNull
    public final ViewPager vpLogo;

    public ProductDetailBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout cvContainer,
            @NonNull LinearLayout cvEarnestMoney, @NonNull ConstraintLayout detailTopNavigation,
            @NonNull NestedScrollView detailsScrollView, @NonNull FrameLayout flCarousel,
            @NonNull FrameLayout flShopLogo, @NonNull GoodsVideoEvaluationView goodsVideoEvaluation,
            @NonNull HorizontalScrollView hsvDynamicTags, @NonNull ImageView ivBacks,
            @NonNull ImageView ivCollectIcon, @NonNull ImageView ivLogo,
            @NonNull ShapeImageView ivShopLogo, @NonNull LinearLayout layoutProductCard,
            @NonNull LinearLayout layoutSeckillBanner, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llDynamicTags, @NonNull LinearLayout llEvaluateCard,
            @NonNull LinearLayout llEvaluateStats, @NonNull LinearLayout llGuaranteeTags,
            @NonNull LinearLayout llMediaSwitch, @NonNull LinearLayout llPayADeposit,
            @NonNull LinearLayout llPoints, @NonNull LinearLayout llPropertyList,
            @NonNull LinearLayout llShare, @NonNull LinearLayout llShippingAddress,
            @NonNull LinearLayout llShopInfo, @NonNull LinearLayout llSpecSectionMain,
            @NonNull LinearLayout llTags, @NonNull LinearLayout llViewAllEvaluate,
            @NonNull AndRatingBar ratingStar, @NonNull RichText richTextInfo,
            @NonNull RecyclerView rvEvaluate, @NonNull RecyclerView rvSpec,
            @NonNull LinearLayout secCard, @NonNull TextView tvAddToCart,
            @NonNull TextView tvAddress, @NonNull TextView tvBalancePayment,
            @NonNull LinearLayout tvCart, @NonNull TextView tvCartBadge,
            @NonNull LinearLayout tvCustomerService, @NonNull TextView tvDescToggle,
            @NonNull TextView tvDirectSell, @NonNull TextView tvEarnestMoney,
            @NonNull TextView tvEstimatedShipping, @NonNull TextView tvEvaluate,
            @NonNull TextView tvExpressFee, @NonNull TextView tvMaxprice,
            @NonNull TextView tvMinprice, @NonNull TextView tvMoreSpec, @NonNull TextView tvName,
            @NonNull TextView tvNumber, @NonNull TextView tvPayADeposit, @NonNull TextView tvPlay,
            @NonNull TextView tvPoints, @NonNull TextView tvPositiveRate,
            @NonNull TextView tvPresalePrice, @NonNull TextView tvPriceMain,
            @NonNull TextView tvPriceSuffix, @NonNull TextView tvPriceSymbol,
            @NonNull TextView tvSelectedSpec, @NonNull TextView tvSelfTag,
            @NonNull LinearLayout tvShop, @NonNull TextView tvShopNameInCard,
            @NonNull TextView tvShopRating, @NonNull TextView tvSubtitle,
            @NonNull TextView tvSwitchImage, @NonNull TextView tvSwitchVideo,
            @NonNull TextView tvType, @NonNull TextView tvVisitShop,
            @NonNull View viewShippingAddressDivider, @NonNull View viewSwitchDivider,
            @NonNull ViewPager vpLogo) {
        // The binding keeps these views reachable for as long as the binding itself is referenced,
        // so holding a binding after its screen is gone also keeps that whole view tree in memory.
        this.root = root;
        this.cvContainer = cvContainer;
        this.cvEarnestMoney = cvEarnestMoney;
        this.detailTopNavigation = detailTopNavigation;
        this.detailsScrollView = detailsScrollView;
        this.flCarousel = flCarousel;
        this.flShopLogo = flShopLogo;
        this.goodsVideoEvaluation = goodsVideoEvaluation;
        this.hsvDynamicTags = hsvDynamicTags;
        this.ivBacks = ivBacks;
        this.ivCollectIcon = ivCollectIcon;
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
        this.tvCartBadge = tvCartBadge;
        this.tvCustomerService = tvCustomerService;
        this.tvDescToggle = tvDescToggle;
        this.tvDirectSell = tvDirectSell;
        this.tvEarnestMoney = tvEarnestMoney;
        this.tvEstimatedShipping = tvEstimatedShipping;
        this.tvEvaluate = tvEvaluate;
        this.tvExpressFee = tvExpressFee;
        this.tvMaxprice = tvMaxprice;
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the narrower ConstraintLayout type in place of the View that the ViewBinding
        // interface declares, so callers can use constraint-specific APIs without casting.
        return root;
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment. Without a parent, the root's own layout_
        // attributes produce no LayoutParams, and the caller must attach the returned root itself,
        // for example as an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while asking the inflater not to attach lets it build the root's
        // LayoutParams from parent's type without adding the view yet. Attaching, if requested, is
        // done by hand in the next step.
        View root = inflater.inflate(R.layout.activity_details_page, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment. If a required child is missing, the exception
        // propagates while root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that it keeps its value after a break. Each lookup
        // writes its ID here before searching, so after a break the variable holds the ID that was
        // not found.
        int id;
        // Any null result jumps past the return with break missingId and lands on the error code
        // below the block. Normal completion always leaves through the return statement inside the
        // block.
        missingId: {
            id = R.id.cv;
            // findChildViewById searches the views below rootView and returns null when no view
            // has the ID. Its result is cast to the declared type at assignment, so a view of the
            // wrong class throws ClassCastException here rather than a missing-view error.
            LinearLayout cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) break missingId;

            id = R.id.cv_earnest_money;
            LinearLayout cvEarnestMoney = ViewBindings.findChildViewById(rootView, id);
            if (cvEarnestMoney == null) break missingId;

            id = R.id.detail_top_navigation;
            ConstraintLayout detailTopNavigation = ViewBindings.findChildViewById(rootView, id);
            if (detailTopNavigation == null) break missingId;

            id = R.id.detailsScrollView;
            NestedScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (detailsScrollView == null) break missingId;

            id = R.id.fl_carousel;
            FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
            if (flCarousel == null) break missingId;

            id = R.id.fl_shop_logo;
            FrameLayout flShopLogo = ViewBindings.findChildViewById(rootView, id);
            if (flShopLogo == null) break missingId;

            // A custom view class is resolved at this point. If the layout element exists but is a
            // different class, inflation succeeds and the failure appears only here.
            id = R.id.goods_video_evaluation;
            GoodsVideoEvaluationView goodsVideoEvaluation = ViewBindings.findChildViewById(rootView, id);
            if (goodsVideoEvaluation == null) break missingId;

            id = R.id.hsv_dynamic_tags;
            HorizontalScrollView hsvDynamicTags = ViewBindings.findChildViewById(rootView, id);
            if (hsvDynamicTags == null) break missingId;

            id = R.id.iv_backs;
            ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
            if (ivBacks == null) break missingId;

            id = R.id.ivCollectIcon;
            ImageView ivCollectIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCollectIcon == null) break missingId;

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) break missingId;

            id = R.id.iv_shop_logo;
            ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivShopLogo == null) break missingId;

            id = R.id.layoutProductCard;
            LinearLayout layoutProductCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductCard == null) break missingId;

            id = R.id.layoutSeckillBanner;
            LinearLayout layoutSeckillBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeckillBanner == null) break missingId;

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) break missingId;

            id = R.id.ll_dynamic_tags;
            LinearLayout llDynamicTags = ViewBindings.findChildViewById(rootView, id);
            if (llDynamicTags == null) break missingId;

            id = R.id.llEvaluateCard;
            LinearLayout llEvaluateCard = ViewBindings.findChildViewById(rootView, id);
            if (llEvaluateCard == null) break missingId;

            id = R.id.llEvaluateStats;
            LinearLayout llEvaluateStats = ViewBindings.findChildViewById(rootView, id);
            if (llEvaluateStats == null) break missingId;

            id = R.id.ll_guarantee_tags;
            LinearLayout llGuaranteeTags = ViewBindings.findChildViewById(rootView, id);
            if (llGuaranteeTags == null) break missingId;

            id = R.id.ll_media_switch;
            LinearLayout llMediaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llMediaSwitch == null) break missingId;

            id = R.id.ll_pay_a_deposit;
            LinearLayout llPayADeposit = ViewBindings.findChildViewById(rootView, id);
            if (llPayADeposit == null) break missingId;

            id = R.id.ll_points;
            LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
            if (llPoints == null) break missingId;

            id = R.id.ll_property_list;
            LinearLayout llPropertyList = ViewBindings.findChildViewById(rootView, id);
            if (llPropertyList == null) break missingId;

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) break missingId;

            id = R.id.llShippingAddress;
            LinearLayout llShippingAddress = ViewBindings.findChildViewById(rootView, id);
            if (llShippingAddress == null) break missingId;

            id = R.id.ll_shop_info;
            LinearLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
            if (llShopInfo == null) break missingId;

            id = R.id.ll_spec_section_main;
            LinearLayout llSpecSectionMain = ViewBindings.findChildViewById(rootView, id);
            if (llSpecSectionMain == null) break missingId;

            id = R.id.ll_tags;
            LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
            if (llTags == null) break missingId;

            id = R.id.ll_view_all_evaluate;
            LinearLayout llViewAllEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (llViewAllEvaluate == null) break missingId;

            // Lookups run strictly one after another, so when several views are missing, only the
            // first in this order is reported. Fixing it may reveal the next missing ID on the
            // following run.
            id = R.id.rating_star;
            AndRatingBar ratingStar = ViewBindings.findChildViewById(rootView, id);
            if (ratingStar == null) break missingId;

            id = R.id.rich_text_info;
            RichText richTextInfo = ViewBindings.findChildViewById(rootView, id);
            if (richTextInfo == null) break missingId;

            id = R.id.rv_evaluate;
            RecyclerView rvEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (rvEvaluate == null) break missingId;

            id = R.id.rv_spec;
            RecyclerView rvSpec = ViewBindings.findChildViewById(rootView, id);
            if (rvSpec == null) break missingId;

            id = R.id.sec_card;
            LinearLayout secCard = ViewBindings.findChildViewById(rootView, id);
            if (secCard == null) break missingId;

            id = R.id.tv_add_to_cart;
            TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToCart == null) break missingId;

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) break missingId;

            id = R.id.tv_balance_payment;
            TextView tvBalancePayment = ViewBindings.findChildViewById(rootView, id);
            if (tvBalancePayment == null) break missingId;

            // The layout element with ID tv_cart must be a LinearLayout or a subclass. Changing it
            // to a TextView in XML would fail with ClassCastException at this assignment.
            id = R.id.tv_cart;
            LinearLayout tvCart = ViewBindings.findChildViewById(rootView, id);
            if (tvCart == null) break missingId;

            id = R.id.tvCartBadge;
            TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvCartBadge == null) break missingId;

            id = R.id.tv_customer_service;
            LinearLayout tvCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerService == null) break missingId;

            id = R.id.tv_desc_toggle;
            TextView tvDescToggle = ViewBindings.findChildViewById(rootView, id);
            if (tvDescToggle == null) break missingId;

            id = R.id.tv_direct_sell;
            TextView tvDirectSell = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectSell == null) break missingId;

            id = R.id.tv_earnest_money;
            TextView tvEarnestMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvEarnestMoney == null) break missingId;

            id = R.id.tv_estimated_shipping;
            TextView tvEstimatedShipping = ViewBindings.findChildViewById(rootView, id);
            if (tvEstimatedShipping == null) break missingId;

            id = R.id.tv_evaluate;
            TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (tvEvaluate == null) break missingId;

            id = R.id.tv_express_fee;
            TextView tvExpressFee = ViewBindings.findChildViewById(rootView, id);
            if (tvExpressFee == null) break missingId;

            id = R.id.tv_maxprice;
            TextView tvMaxprice = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxprice == null) break missingId;

            id = R.id.tv_minprice;
            TextView tvMinprice = ViewBindings.findChildViewById(rootView, id);
            if (tvMinprice == null) break missingId;

            id = R.id.tv_more_spec;
            TextView tvMoreSpec = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreSpec == null) break missingId;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) break missingId;

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) break missingId;

            id = R.id.tv_pay_a_deposit;
            TextView tvPayADeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvPayADeposit == null) break missingId;

            id = R.id.tv_play;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) break missingId;

            id = R.id.tv_points;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) break missingId;

            id = R.id.tv_positive_rate;
            TextView tvPositiveRate = ViewBindings.findChildViewById(rootView, id);
            if (tvPositiveRate == null) break missingId;

            id = R.id.tv_presale_price;
            TextView tvPresalePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPresalePrice == null) break missingId;

            id = R.id.tv_price_main;
            TextView tvPriceMain = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceMain == null) break missingId;

            id = R.id.tv_price_suffix;
            TextView tvPriceSuffix = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceSuffix == null) break missingId;

            id = R.id.tv_price_symbol;
            TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceSymbol == null) break missingId;

            id = R.id.tv_selected_spec;
            TextView tvSelectedSpec = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedSpec == null) break missingId;

            // Layout IDs here mix camelCase, as in tvSelfTag, with snake_case, as in tv_self_tag
            // would be. Each constant must match the XML spelling exactly, or the lookup returns
            // null and bind throws.
            id = R.id.tvSelfTag;
            TextView tvSelfTag = ViewBindings.findChildViewById(rootView, id);
            if (tvSelfTag == null) break missingId;

            id = R.id.tv_shop;
            LinearLayout tvShop = ViewBindings.findChildViewById(rootView, id);
            if (tvShop == null) break missingId;

            id = R.id.tv_shop_name_in_card;
            TextView tvShopNameInCard = ViewBindings.findChildViewById(rootView, id);
            if (tvShopNameInCard == null) break missingId;

            id = R.id.tv_shop_rating;
            TextView tvShopRating = ViewBindings.findChildViewById(rootView, id);
            if (tvShopRating == null) break missingId;

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) break missingId;

            id = R.id.tv_switch_image;
            TextView tvSwitchImage = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchImage == null) break missingId;

            id = R.id.tv_switch_video;
            TextView tvSwitchVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchVideo == null) break missingId;

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) break missingId;

            id = R.id.tv_visit_shop;
            TextView tvVisitShop = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitShop == null) break missingId;

            id = R.id.viewShippingAddressDivider;
            View viewShippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewShippingAddressDivider == null) break missingId;

            id = R.id.view_switch_divider;
            View viewSwitchDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewSwitchDivider == null) break missingId;

            // This is the final lookup. A new required view needs its own find-and-check step in
            // this block, plus a field, a constructor parameter and an argument in the call below.
            id = R.id.vp_logo;
            ViewPager vpLogo = ViewBindings.findChildViewById(rootView, id);
            if (vpLogo == null) break missingId;

            // The cast requires the layout's top-level element to be a ConstraintLayout, and it
            // runs only after every child was found. Arguments are positional, and many of them
            // share the types LinearLayout or TextView, so swapping two of them still compiles but
            // binds the wrong widgets to fields.
            return new ProductDetailBinding((ConstraintLayout) rootView, cvContainer, cvEarnestMoney,
                    detailTopNavigation, detailsScrollView, flCarousel, flShopLogo,
                    goodsVideoEvaluation, hsvDynamicTags, ivBacks, ivCollectIcon, ivLogo, ivShopLogo,
                    layoutProductCard, layoutSeckillBanner, llBottom, llDynamicTags, llEvaluateCard,
                    llEvaluateStats, llGuaranteeTags, llMediaSwitch, llPayADeposit, llPoints,
                    llPropertyList, llShare, llShippingAddress, llShopInfo, llSpecSectionMain, llTags,
                    llViewAllEvaluate, ratingStar, richTextInfo, rvEvaluate, rvSpec, secCard,
                    tvAddToCart, tvAddress, tvBalancePayment, tvCart, tvCartBadge, tvCustomerService,
                    tvDescToggle, tvDirectSell, tvEarnestMoney, tvEstimatedShipping, tvEvaluate,
                    tvExpressFee, tvMaxprice, tvMinprice, tvMoreSpec, tvName, tvNumber, tvPayADeposit,
                    tvPlay, tvPoints, tvPositiveRate, tvPresalePrice, tvPriceMain, tvPriceSuffix,
                    tvPriceSymbol, tvSelectedSpec, tvSelfTag, tvShop, tvShopNameInCard, tvShopRating,
                    tvSubtitle, tvSwitchImage, tvSwitchVideo, tvType, tvVisitShop,
                    viewShippingAddressDivider, viewSwitchDivider, vpLogo);
        }
        // Reached only through a break, with id still holding the failed lookup's ID. For example,
        // if iv_logo is absent, id equals R.id.iv_logo, and getResourceName yields a name in the
        // form "<package>:id/iv_logo".
        String resourceName = rootView.getResources().getResourceName(id);
        // No binding object is created on this path, so callers never receive one with unset
        // fields. The exception propagates to whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

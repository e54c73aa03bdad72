/*
 * Gives typed access to the views of the activity_presale_detail layout through public final
 * fields, so callers do not repeat ID lookups. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks up each required child by resource ID, checks it
 * for null and hands them all to the constructor, which stores them. bind can also be called
 * directly on a tree inflated elsewhere. If any listed ID is absent, bind throws
 * NullPointerException naming that ID instead of returning a partly filled object, so every
 * binding it returns has all its fields set to views found in the tree.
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

public final class PresaleDetailBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so this is the
     * same object the caller passed in, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound to R.id.cv. As with every child field, the view that bind finds must be a LinearLayout
     * or a subclass, or the typed assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout cvContainer;

    @NonNull
    public final FrameLayout carouselFrame;

    @NonNull
    public final FrameLayout shopLogoFrame;

    /**
     * Bound to R.id.goods_video_evaluation. The view with that ID must be a
     * GoodsVideoEvaluationView, a project widget, because the lookup result is assigned to this
     * type.
     */
    @NonNull
    public final GoodsVideoEvaluationView videoEvaluation;

    /**
     * Bound to R.id.hsv_dynamic_tags. The binding only stores this scroll container; filling
     * dynamicTagsLayout inside it is left to the caller.
     */
    @NonNull
    public final HorizontalScrollView dynamicTagsScroll;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView logoImage;

    /**
     * Bound to R.id.iv_shop_logo. It must be a ShapeImageView from the shapeimageviewlib library,
     * not a plain ImageView, or bind fails on the typed assignment.
     */
    @NonNull
    public final ShapeImageView shopLogoImage;

    @NonNull
    public final LinearLayout productCard;

    /**
     * Bound to R.id.layoutSeckillBanner and held as a RelativeLayout, unlike most containers here,
     * which are LinearLayout.
     */
    @NonNull
    public final RelativeLayout seckillBanner;

    @NonNull
    public final LinearLayout bannerLeft;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final LinearLayout dynamicTagsLayout;

    @NonNull
    public final LinearLayout evaluateCard;

    @NonNull
    public final LinearLayout evaluateStats;

    @NonNull
    public final LinearLayout guaranteeTags;

    @NonNull
    public final LinearLayout mediaSwitch;

    @NonNull
    public final LinearLayout pointsLayout;

    @NonNull
    public final LinearLayout propertyList;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final LinearLayout shippingAddress;

    @NonNull
    public final LinearLayout shopInfo;

    @NonNull
    public final LinearLayout specSectionMain;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final LinearLayout viewAllEvaluate;

    /**
     * Bound to R.id.rating_star. Its type is the project's AndRatingBar, so a stock RatingBar
     * under that ID would not pass bind.
     */
    @NonNull
    public final AndRatingBar ratingBar;

    /**
     * Bound to R.id.rv_evaluate. bind sets no adapter or layout manager, so the caller must supply
     * both before the list shows anything.
     */
    @NonNull
    public final RecyclerView evaluateList;

    /**
     * Bound to R.id.rv_spec. Like evaluateList, it is stored without an adapter or layout manager.
     */
    @NonNull
    public final RecyclerView specList;

    /**
     * Bound to R.id.sec_card. The field name does not echo the ID, so search by the ID when
     * tracing this view from the layout.
     */
    @NonNull
    public final LinearLayout sectionCard;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView bargainSloganText;

    @NonNull
    public final TextView bargainSubText;

    @NonNull
    public final TextView bargainTagText;

    /**
     * Bound to R.id.tv_cart but declared as LinearLayout, so the view with that ID must be a
     * LinearLayout or a subclass. A TextView there makes bind fail with ClassCastException, not
     * with the missing-view exception.
     */
    @NonNull
    public final LinearLayout cartText;

    /**
     * Bound to R.id.tv_customer_service and, like cartText, declared as LinearLayout despite the
     * tv_ ID, with the same type rule.
     */
    @NonNull
    public final LinearLayout customerServiceText;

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
    public final TextView priceMainText;

    @NonNull
    public final TextView priceSuffixText;

    @NonNull
    public final TextView priceSymbolText;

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
     * Bound to R.id.viewShippingAddressDivider and declared as plain View. Any view class under
     * that ID passes bind; only its absence fails.
     */
    @NonNull
    public final View shippingDivider;

    /**
     * Bound to R.id.view_switch_divider and, like shippingDivider, accepts any view class.
     */
    @NonNull
    public final View switchDivider;

    /**
     * Bound to R.id.vp_logo. The binding stores this ViewPager without an adapter; pages come from
     * the caller.
     */
    @NonNull
    public final ViewPager logoPager;

    /**
     * Bound to R.id.wv_info. bind does no WebView configuration, so settings and content loading
     * are left to the caller.
     */
    @NonNull
    public final WebView infoWebView;

    public PresaleDetailBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout cvContainer,
            @NonNull FrameLayout carouselFrame, @NonNull FrameLayout shopLogoFrame,
            @NonNull GoodsVideoEvaluationView videoEvaluation,
            @NonNull HorizontalScrollView dynamicTagsScroll, @NonNull ImageView backImage,
            @NonNull ImageView logoImage, @NonNull ShapeImageView shopLogoImage,
            @NonNull LinearLayout productCard, @NonNull RelativeLayout seckillBanner,
            @NonNull LinearLayout bannerLeft, @NonNull LinearLayout bottomBar,
            @NonNull LinearLayout dynamicTagsLayout, @NonNull LinearLayout evaluateCard,
            @NonNull LinearLayout evaluateStats, @NonNull LinearLayout guaranteeTags,
            @NonNull LinearLayout mediaSwitch, @NonNull LinearLayout pointsLayout,
            @NonNull LinearLayout propertyList, @NonNull LinearLayout shareLayout,
            @NonNull LinearLayout shippingAddress, @NonNull LinearLayout shopInfo,
            @NonNull LinearLayout specSectionMain, @NonNull LinearLayout tagsLayout,
            @NonNull LinearLayout viewAllEvaluate, @NonNull AndRatingBar ratingBar,
            @NonNull RecyclerView evaluateList, @NonNull RecyclerView specList,
            @NonNull LinearLayout sectionCard, @NonNull TextView addressText,
            @NonNull TextView bargainSloganText, @NonNull TextView bargainSubText,
            @NonNull TextView bargainTagText, @NonNull LinearLayout cartText,
            @NonNull LinearLayout customerServiceText, @NonNull TextView descToggleText,
            @NonNull TextView directSellText, @NonNull TextView estimatedShippingText,
            @NonNull TextView evaluateText, @NonNull TextView expressFeeText,
            @NonNull TextView infoText, @NonNull TextView maxPriceText,
            @NonNull TextView minPriceText, @NonNull TextView moreSpecText,
            @NonNull TextView nameText, @NonNull TextView numberText, @NonNull TextView playText,
            @NonNull TextView pointsText, @NonNull TextView positiveRateText,
            @NonNull TextView priceMainText, @NonNull TextView priceSuffixText,
            @NonNull TextView priceSymbolText, @NonNull TextView selectedSpecText,
            @NonNull TextView selfTagText, @NonNull TextView shopNameText,
            @NonNull TextView shopRatingText, @NonNull TextView subtitleText,
            @NonNull TextView switchImageText, @NonNull TextView switchVideoText,
            @NonNull TextView typeText, @NonNull TextView visitShopText,
            @NonNull View shippingDivider, @NonNull View switchDivider,
            @NonNull ViewPager logoPager, @NonNull WebView infoWebView) {
        this.root = root;
        this.cvContainer = cvContainer;
        this.carouselFrame = carouselFrame;
        this.shopLogoFrame = shopLogoFrame;
        this.videoEvaluation = videoEvaluation;
        this.dynamicTagsScroll = dynamicTagsScroll;
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.shopLogoImage = shopLogoImage;
        this.productCard = productCard;
        this.seckillBanner = seckillBanner;
        this.bannerLeft = bannerLeft;
        this.bottomBar = bottomBar;
        this.dynamicTagsLayout = dynamicTagsLayout;
        this.evaluateCard = evaluateCard;
        this.evaluateStats = evaluateStats;
        this.guaranteeTags = guaranteeTags;
        this.mediaSwitch = mediaSwitch;
        this.pointsLayout = pointsLayout;
        this.propertyList = propertyList;
        this.shareLayout = shareLayout;
        this.shippingAddress = shippingAddress;
        this.shopInfo = shopInfo;
        this.specSectionMain = specSectionMain;
        this.tagsLayout = tagsLayout;
        this.viewAllEvaluate = viewAllEvaluate;
        this.ratingBar = ratingBar;
        this.evaluateList = evaluateList;
        this.specList = specList;
        this.sectionCard = sectionCard;
        this.addressText = addressText;
        this.bargainSloganText = bargainSloganText;
        this.bargainSubText = bargainSubText;
        this.bargainTagText = bargainTagText;
        this.cartText = cartText;
        this.customerServiceText = customerServiceText;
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
        this.priceMainText = priceMainText;
        this.priceSuffixText = priceSuffixText;
        this.priceSymbolText = priceSymbolText;
        this.selectedSpecText = selectedSpecText;
        this.selfTagText = selfTagText;
        this.shopNameText = shopNameText;
        this.shopRatingText = shopRatingText;
        this.subtitleText = subtitleText;
        this.switchImageText = switchImageText;
        this.switchVideoText = switchVideoText;
        this.typeText = typeText;
        this.visitShopText = visitShopText;
        this.shippingDivider = shippingDivider;
        this.switchDivider = switchDivider;
        this.logoPager = logoPager;
        this.infoWebView = infoWebView;
    }

    /**
     * Required by ViewBinding. It returns the ConstraintLayout that bind received, which is the
     * view a caller places on screen or adds to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching. The layout's root layout attributes have no parent
     * to build layout params from, and the caller must add the returned root to a window or
     * container itself.
     */
    @NonNull
    public static PresaleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When parent is given, the root's layout params are built
     * for that parent. When attachToParent is also true, the root is added to parent before
     * binding.
     */
    @NonNull
    public static PresaleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater turn the
        // root's layout attributes into params that fit parent's type. Attaching is left to the
        // next step so that the inflater always returns the layout's own root, which bind needs;
        // with true it would return parent instead.
        View root = inflater.inflate(R.layout.activity_presale_detail, parent, false);
        // parent is dereferenced on this branch, so a caller that passes true must also pass a
        // non-null parent.
        if (attachToParent) {
            // The view is added before binding, so if bind then throws for a missing ID, the view
            // tree has already been placed in parent.
            parent.addView(root);
        }
        // The result of bind, or its NullPointerException, goes straight back to the caller; there
        // is no fallback binding.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout holding every ID checked below, whether
     * it came from inflate or from elsewhere. Lookups run in a fixed order, and that order decides
     * which ID is reported when several are missing. For example, if both tv_address and tv_name
     * are absent, the search stops at tv_address, the earlier check, and only that ID appears in
     * the message.
     */
    @NonNull
    public static PresaleDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the search.
        int id;
        // The label lets any failed check jump past the return to the error code after the block.
        // id is written just before each lookup, so after a break it holds exactly the ID that was
        // not found.
        missingId: {
            id = R.id.cv;
            // findChildViewById is generic in its return type, so this assignment performs a
            // checked cast. A view with this ID of an unrelated class raises ClassCastException
            // here. The null check below only catches an absent ID.
            LinearLayout cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) {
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

            // Same pattern as every lookup: set id, look it up, break on null. Here the result
            // type is a project view class, so the layout must use that class for this ID.
            id = R.id.goods_video_evaluation;
            GoodsVideoEvaluationView videoEvaluation = ViewBindings.findChildViewById(rootView, id);
            if (videoEvaluation == null) {
                break missingId;
            }

            id = R.id.hsv_dynamic_tags;
            HorizontalScrollView dynamicTagsScroll = ViewBindings.findChildViewById(rootView, id);
            if (dynamicTagsScroll == null) {
                break missingId;
            }

            // The ID iv_backs and the field backImage differ in name. If the ID is renamed in the
            // layout, this reference stops compiling until it is updated.
            id = R.id.iv_backs;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_shop_logo;
            ShapeImageView shopLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (shopLogoImage == null) {
                break missingId;
            }

            // From here the ID names switch between underscore and camel-case styles
            // (layoutProductCard, ll_bottom, llEvaluateCard). Each reference must match the
            // layout's spelling exactly.
            id = R.id.layoutProductCard;
            LinearLayout productCard = ViewBindings.findChildViewById(rootView, id);
            if (productCard == null) {
                break missingId;
            }

            id = R.id.layoutSeckillBanner;
            RelativeLayout seckillBanner = ViewBindings.findChildViewById(rootView, id);
            if (seckillBanner == null) {
                break missingId;
            }

            id = R.id.llBannerLeft;
            LinearLayout bannerLeft = ViewBindings.findChildViewById(rootView, id);
            if (bannerLeft == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.ll_dynamic_tags;
            LinearLayout dynamicTagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dynamicTagsLayout == null) {
                break missingId;
            }

            id = R.id.llEvaluateCard;
            LinearLayout evaluateCard = ViewBindings.findChildViewById(rootView, id);
            if (evaluateCard == null) {
                break missingId;
            }

            id = R.id.llEvaluateStats;
            LinearLayout evaluateStats = ViewBindings.findChildViewById(rootView, id);
            if (evaluateStats == null) {
                break missingId;
            }

            id = R.id.ll_guarantee_tags;
            LinearLayout guaranteeTags = ViewBindings.findChildViewById(rootView, id);
            if (guaranteeTags == null) {
                break missingId;
            }

            id = R.id.ll_media_switch;
            LinearLayout mediaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mediaSwitch == null) {
                break missingId;
            }

            id = R.id.ll_points;
            LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
            if (pointsLayout == null) {
                break missingId;
            }

            id = R.id.ll_property_list;
            LinearLayout propertyList = ViewBindings.findChildViewById(rootView, id);
            if (propertyList == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.llShippingAddress;
            LinearLayout shippingAddress = ViewBindings.findChildViewById(rootView, id);
            if (shippingAddress == null) {
                break missingId;
            }

            id = R.id.ll_shop_info;
            LinearLayout shopInfo = ViewBindings.findChildViewById(rootView, id);
            if (shopInfo == null) {
                break missingId;
            }

            id = R.id.ll_spec_section_main;
            LinearLayout specSectionMain = ViewBindings.findChildViewById(rootView, id);
            if (specSectionMain == null) {
                break missingId;
            }

            id = R.id.ll_tags;
            LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.ll_view_all_evaluate;
            LinearLayout viewAllEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (viewAllEvaluate == null) {
                break missingId;
            }

            id = R.id.rating_star;
            AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.rv_evaluate;
            RecyclerView evaluateList = ViewBindings.findChildViewById(rootView, id);
            if (evaluateList == null) {
                break missingId;
            }

            id = R.id.rv_spec;
            RecyclerView specList = ViewBindings.findChildViewById(rootView, id);
            if (specList == null) {
                break missingId;
            }

            id = R.id.sec_card;
            LinearLayout sectionCard = ViewBindings.findChildViewById(rootView, id);
            if (sectionCard == null) {
                break missingId;
            }

            // Worked case: if the layout lacks tv_address, every check up to sec_card passes, this
            // lookup returns null and the break leaves id holding R.id.tv_address. The thrown
            // message then ends with id/tv_address.
            id = R.id.tv_address;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.tv_bargain_slogan;
            TextView bargainSloganText = ViewBindings.findChildViewById(rootView, id);
            if (bargainSloganText == null) {
                break missingId;
            }

            id = R.id.tv_bargain_sub;
            TextView bargainSubText = ViewBindings.findChildViewById(rootView, id);
            if (bargainSubText == null) {
                break missingId;
            }

            id = R.id.tv_bargain_tag;
            TextView bargainTagText = ViewBindings.findChildViewById(rootView, id);
            if (bargainTagText == null) {
                break missingId;
            }

            // The ID has a tv_ prefix, but the result is assigned to LinearLayout, so the layout
            // must use a LinearLayout or a subclass for tv_cart.
            id = R.id.tv_cart;
            LinearLayout cartText = ViewBindings.findChildViewById(rootView, id);
            if (cartText == null) {
                break missingId;
            }

            // Same type rule as tv_cart: tv_customer_service must be a LinearLayout in the layout.
            id = R.id.tv_customer_service;
            LinearLayout customerServiceText = ViewBindings.findChildViewById(rootView, id);
            if (customerServiceText == null) {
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

            id = R.id.tv_price_symbol;
            TextView priceSymbolText = ViewBindings.findChildViewById(rootView, id);
            if (priceSymbolText == null) {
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

            // The ID is tv_shop_name_in_card while the field is shopNameText. Other shop views
            // such as tv_shop_rating keep the shorter pattern.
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

            // Assigned to plain View, so any widget type under this ID is accepted and only a
            // missing ID stops the binding.
            id = R.id.viewShippingAddressDivider;
            View shippingDivider = ViewBindings.findChildViewById(rootView, id);
            if (shippingDivider == null) {
                break missingId;
            }

            id = R.id.view_switch_divider;
            View switchDivider = ViewBindings.findChildViewById(rootView, id);
            if (switchDivider == null) {
                break missingId;
            }

            id = R.id.vp_logo;
            ViewPager logoPager = ViewBindings.findChildViewById(rootView, id);
            if (logoPager == null) {
                break missingId;
            }

            // Last required check. Reaching the return below means every ID was found as its
            // declared type.
            id = R.id.wv_info;
            WebView infoWebView = ViewBindings.findChildViewById(rootView, id);
            if (infoWebView == null) {
                break missingId;
            }

            // The cast of rootView is the only type check on the root, and it runs only after all
            // children were found. A root of another class with every child present fails here
            // with ClassCastException, while one with a missing child fails with the
            // NullPointerException below first. The argument order mirrors the constructor's
            // parameters.
            return new PresaleDetailBinding((ConstraintLayout) rootView, cvContainer, carouselFrame,
                    shopLogoFrame, videoEvaluation, dynamicTagsScroll, backImage, logoImage,
                    shopLogoImage, productCard, seckillBanner, bannerLeft, bottomBar, dynamicTagsLayout,
                    evaluateCard, evaluateStats, guaranteeTags, mediaSwitch, pointsLayout, propertyList,
                    shareLayout, shippingAddress, shopInfo, specSectionMain, tagsLayout, viewAllEvaluate,
                    ratingBar, evaluateList, specList, sectionCard, addressText, bargainSloganText,
                    bargainSubText, bargainTagText, cartText, customerServiceText, descToggleText,
                    directSellText, estimatedShippingText, evaluateText, expressFeeText, infoText,
                    maxPriceText, minPriceText, moreSpecText, nameText, numberText, playText, pointsText,
                    positiveRateText, priceMainText, priceSuffixText, priceSymbolText, selectedSpecText,
                    selfTagText, shopNameText, shopRatingText, subtitleText, switchImageText,
                    switchVideoText, typeText, visitShopText, shippingDivider, switchDivider, logoPager,
                    infoWebView);
        }
        // Reached only through a break out of the labeled block. getResourceName turns the numeric
        // ID into its full name in package:type/entry form, so the message names the missing view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers of bind and inflate never
        // receive a binding with unset fields. The exception reaches whoever triggered the
        // inflation or binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

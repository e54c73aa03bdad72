/*
 * Holds typed references to every view of the live goods detail dialog layout: a close button, six
 * section containers, a rich text view, a scroll container, fourteen text views, a divider and a
 * media pager. inflate creates the layout and, like a direct call, ends in bind. bind looks up all
 * twenty-five children by ID in a fixed order before it builds the instance. The constructor
 * stores the root and those twenty-five references in final fields. A single absent ID makes bind
 * throw, so the layout must declare every ID that bind looks up.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.richtext.RichText;

public final class LiveGoodsDetailDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Six LinearLayout section fields follow. propertiesSection is bound from llLiveGoodsProperties
   * and propertiesDetailSection from llLiveGoodsPropertiesSection, so the field names do not match
   * the ID suffixes one to one.
   */
  @NonNull
  public final LinearLayout guaranteesSection;

  @NonNull
  public final LinearLayout propertiesSection;

  @NonNull
  public final LinearLayout propertiesDetailSection;

  @NonNull
  public final LinearLayout richDetailSection;

  @NonNull
  public final LinearLayout specOptionsSection;

  @NonNull
  public final LinearLayout tagsSection;

  /**
   * Typed as the app's RichText view, so the cast in bind requires the layout to declare
   * rtLiveGoodsDetail with that class or a subclass.
   */
  @NonNull
  public final RichText richDetail;

  /**
   * Bound from sv_dialog_content, which does not share the LiveGoods prefix of the other IDs, so a
   * search on that prefix will not find it.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView addCartButton;

  @NonNull
  public final TextView buyNowButton;

  @NonNull
  public final TextView detailBrief;

  @NonNull
  public final TextView detailEmpty;

  @NonNull
  public final TextView detailName;

  @NonNull
  public final TextView detailOriginalPrice;

  @NonNull
  public final TextView detailPrice;

  @NonNull
  public final TextView detailStock;

  @NonNull
  public final TextView mediaIndex;

  @NonNull
  public final TextView quantityText;

  /**
   * quantityDecrease and quantityIncrease are typed TextView, and bind casts their IDs to TextView
   * too, so these controls must be TextView or a subclass in the layout.
   */
  @NonNull
  public final TextView quantityDecrease;

  @NonNull
  public final TextView quantityIncrease;

  @NonNull
  public final TextView selectedSpecText;

  @NonNull
  public final TextView shippingText;

  /**
   * Kept as a plain View with no cast in bind, so the layout may use any view type for
   * vLiveGoodsRichDivider.
   */
  @NonNull
  public final View richDivider;

  /**
   * The cast in bind targets androidx.viewpager's ViewPager, so a different pager widget under
   * vpLiveGoodsMedia fails with ClassCastException.
   */
  @NonNull
  public final ViewPager mediaPager;

  /**
   * Parameters come in the order in which bind passes them. Adding a view means adding a field, a
   * parameter here, a lookup in bind and an argument in the call at its end. Keep the positions
   * matched: fourteen parameters share the TextView type, so a swap would still compile.
   */
  public LiveGoodsDetailDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout guaranteesSection, @NonNull LinearLayout propertiesSection,
      @NonNull LinearLayout propertiesDetailSection, @NonNull LinearLayout richDetailSection,
      @NonNull LinearLayout specOptionsSection, @NonNull LinearLayout tagsSection,
      @NonNull RichText richDetail, @NonNull NestedScrollView contentScroll,
      @NonNull TextView addCartButton, @NonNull TextView buyNowButton,
      @NonNull TextView detailBrief, @NonNull TextView detailEmpty, @NonNull TextView detailName,
      @NonNull TextView detailOriginalPrice, @NonNull TextView detailPrice,
      @NonNull TextView detailStock, @NonNull TextView mediaIndex, @NonNull TextView quantityText,
      @NonNull TextView quantityDecrease, @NonNull TextView quantityIncrease,
      @NonNull TextView selectedSpecText, @NonNull TextView shippingText,
      @NonNull View richDivider, @NonNull ViewPager mediaPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guaranteesSection = guaranteesSection;
    this.propertiesSection = propertiesSection;
    this.propertiesDetailSection = propertiesDetailSection;
    this.richDetailSection = richDetailSection;
    this.specOptionsSection = specOptionsSection;
    this.tagsSection = tagsSection;
    this.richDetail = richDetail;
    this.contentScroll = contentScroll;
    this.addCartButton = addCartButton;
    this.buyNowButton = buyNowButton;
    this.detailBrief = detailBrief;
    this.detailEmpty = detailEmpty;
    this.detailName = detailName;
    this.detailOriginalPrice = detailOriginalPrice;
    this.detailPrice = detailPrice;
    this.detailStock = detailStock;
    this.mediaIndex = mediaIndex;
    this.quantityText = quantityText;
    this.quantityDecrease = quantityDecrease;
    this.quantityIncrease = quantityIncrease;
    this.selectedSpecText = selectedSpecText;
    this.shippingText = shippingText;
    this.richDivider = richDivider;
    this.mediaPager = mediaPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGoodsDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false makes inflate return the dialog root rather than parent, which bind
    // needs; parent, when given, only supplies layout params until the addView below, which
    // requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_live_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsDetailDialogBinding bind(@NonNull View rootView) {
    int id;
    // With twenty-five lookups, the label gives every failure one shared exit; id always holds the
    // ID of the lookup that just ran, so the code after the block names the first view that came
    // back null.
    missingId: {
      // Lookups run in alphabetical order of ID rather than by screen area. A missing ID early in
      // that order hides any later ones, which only show up once the earlier ID is present.
      id = R.id.ivLiveGoodsDetailClose;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsGuarantees;
      LinearLayout guaranteesSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guaranteesSection == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsProperties;
      LinearLayout propertiesSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (propertiesSection == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsPropertiesSection;
      LinearLayout propertiesDetailSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (propertiesDetailSection == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsRichDetailSection;
      LinearLayout richDetailSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (richDetailSection == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsSpecOptions;
      LinearLayout specOptionsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (specOptionsSection == null) {
        break missingId;
      }

      id = R.id.llLiveGoodsTags;
      LinearLayout tagsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsSection == null) {
        break missingId;
      }

      id = R.id.rtLiveGoodsDetail;
      RichText richDetail = (RichText) ViewBindings.findChildViewById(rootView, id);
      if (richDetail == null) {
        break missingId;
      }

      id = R.id.sv_dialog_content;
      NestedScrollView contentScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsAddCart;
      TextView addCartButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addCartButton == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsBuyNow;
      TextView buyNowButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailBrief;
      TextView detailBrief = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailBrief == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailEmpty;
      TextView detailEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailEmpty == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailName;
      TextView detailName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailName == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailOriginalPrice;
      TextView detailOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailPrice;
      TextView detailPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailPrice == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsDetailStock;
      TextView detailStock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailStock == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsMediaIndex;
      TextView mediaIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaIndex == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsQuantity;
      TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsQuantityDecrease;
      TextView quantityDecrease = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityDecrease == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsQuantityIncrease;
      TextView quantityIncrease = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityIncrease == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsSelectedSpec;
      TextView selectedSpecText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedSpecText == null) {
        break missingId;
      }

      id = R.id.tvLiveGoodsShipping;
      TextView shippingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.vLiveGoodsRichDivider;
      // No cast is applied because the field is typed View, so only a null result can stop bind at
      // this step.
      View richDivider = ViewBindings.findChildViewById(rootView, id);
      if (richDivider == null) {
        break missingId;
      }

      id = R.id.vpLiveGoodsMedia;
      ViewPager mediaPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup, so a root of the
      // wrong type surfaces as ClassCastException only when all twenty-five IDs are present.
      return new LiveGoodsDetailDialogBinding((LinearLayout) rootView, closeButton,
          guaranteesSection, propertiesSection, propertiesDetailSection, richDetailSection,
          specOptionsSection, tagsSection, richDetail, contentScroll, addCartButton, buyNowButton,
          detailBrief, detailEmpty, detailName, detailOriginalPrice, detailPrice, detailStock,
          mediaIndex, quantityText, quantityDecrease, quantityIncrease, selectedSpecText,
          shippingText, richDivider, mediaPager);
    }
    // Reached only through a break; id still holds the failed lookup's ID, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_live_prepare_goods layout, a goods row built from a card, a cover image,
 * commission and earn blocks, several texts and an action text. inflate creates the tree and hands
 * the root to bind. bind looks up fourteen children by id in a fixed order, reuses the root
 * LinearLayout as contentLayout, and passes everything to the constructor. If any lookup returns
 * null, bind stops at that one and throws a NullPointerException naming its resource. Fields are
 * final and set only in the constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** 直播预备商品列表项的视图绑定类 */
public final class ItemLivePrepareGoodsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id card, not an id named cardLayout.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CardView coverWrap;

  /**
   * Typed as a plain View, so any view kind under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout commissionLayout;

  @NonNull
  public final LinearLayout earnLayout;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionLabel;

  @NonNull
  public final TextView earn;

  @NonNull
  public final TextView earnLabel;

  /**
   * Filled from the view with id tvName.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView stock;

  /**
   * Stores sixteen views without checks. The argument order must match the call in bind, because
   * several arguments share a type and a swapped pair would still compile while holding the wrong
   * views.
   */
  public ItemLivePrepareGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull CardView coverWrap, @NonNull View divider,
      @NonNull ImageView ivCover, @NonNull LinearLayout layoutCommission,
      @NonNull LinearLayout layoutEarn, @NonNull LinearLayout contentLayout,
      @NonNull TextView tvAction, @NonNull TextView tvCommission,
      @NonNull TextView tvCommissionLabel, @NonNull TextView tvEarn, @NonNull TextView tvEarnLabel,
      @NonNull TextView name, @NonNull TextView tvPrice, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.coverWrap = coverWrap;
    this.divider = divider;
    this.cover = ivCover;
    this.commissionLayout = layoutCommission;
    this.earnLayout = layoutEarn;
    this.contentLayout = contentLayout;
    this.action = tvAction;
    this.commission = tvCommission;
    this.commissionLabel = tvCommissionLabel;
    this.earn = tvEarn;
    this.earnLabel = tvEarnLabel;
    this.name = name;
    this.price = tvPrice;
    this.stock = tvStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePrepareGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePrepareGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_live_prepare_goods, parent, false);
    // When this is true, parent must be non-null, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePrepareGoodsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id for the message. For
    // example, if layoutEarn is absent, the error names it and tvAction onward are never searched.
    missingId: {
      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.coverWrap;
      CardView coverWrap = ViewBindings.findChildViewById(rootView, id);
      if (coverWrap == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutCommission;
      LinearLayout layoutCommission = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommission == null) {
        break missingId;
      }

      id = R.id.layoutEarn;
      LinearLayout layoutEarn = ViewBindings.findChildViewById(rootView, id);
      if (layoutEarn == null) {
        break missingId;
      }

      // The content layout is the root, so no lookup is needed; the cast requires a LinearLayout
      // root.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvCommissionLabel;
      TextView tvCommissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionLabel == null) {
        break missingId;
      }

      id = R.id.tvEarn;
      TextView tvEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvEarn == null) {
        break missingId;
      }

      id = R.id.tvEarnLabel;
      TextView tvEarnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. card goes to cardLayout, and content goes to
      // contentLayout as the LinearLayout argument right after layoutEarn.
      return new ItemLivePrepareGoodsBinding((LinearLayout) rootView, card, coverWrap, divider,
          ivCover, layoutCommission, layoutEarn, content, tvAction, tvCommission, tvCommissionLabel,
          tvEarn, tvEarnLabel, tvName, tvPrice, tvStock);
    }
    // Reached only by break; getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

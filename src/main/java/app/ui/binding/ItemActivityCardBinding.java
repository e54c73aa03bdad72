/*
 * Wraps the views of the item_activity_card layout. inflate builds the view tree from the layout
 * and hands its root to bind. bind looks up four child views by id and stores them, with the root,
 * in final fields. Callers then read the fields directly, and no state changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** 活动卡片 */
public final class ItemActivityCardBinding implements ViewBinding {

  /**
   * bind casts the given view to ConstraintLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView tvCardCurrency;

  @NonNull
  public final TextView price;

  /**
   * Only stores the given views and checks nothing. Callers who pass views directly must supply
   * the right ones, while bind supplies them after lookup.
   */
  public ItemActivityCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCardGoods,
      @NonNull LinearLayout llCardPrice, @NonNull TextView tvCardCurrency,
      @NonNull TextView tvCardPrice) {
    this.rootView = rootView;
    this.goodsImage = ivCardGoods;
    this.priceLayout = llCardPrice;
    this.tvCardCurrency = tvCardCurrency;
    this.price = tvCardPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the call returns the
    // layout's own root rather than the parent. Attaching is done by hand below so that bind
    // always receives that root.
    View root = inflater.inflate(R.layout.item_activity_card, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run in a fixed order. The first missing view breaks out of the block with id still
    // set to it, so the error names that view and later ones are never checked.
    missingId: {
      id = R.id.ivCardGoods;
      ImageView ivCardGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivCardGoods == null) {
        break missingId;
      }

      id = R.id.llCardPrice;
      LinearLayout llCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCardPrice == null) {
        break missingId;
      }

      id = R.id.tvCardCurrency;
      TextView tvCardCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCurrency == null) {
        break missingId;
      }

      id = R.id.tvCardPrice;
      TextView tvCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPrice == null) {
        break missingId;
      }

      return new ItemActivityCardBinding((ConstraintLayout) rootView, ivCardGoods, llCardPrice,
          tvCardCurrency, tvCardPrice);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the item_chat_goods_card layout. inflate builds the layout, and bind resolves
 * five children by id, plus the root itself, into final fields. rootView and rootLayout refer to
 * the same LinearLayout, because bind reuses the root for the second. Lookups stop at the first
 * missing child, which is then reported by resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** 聊天页商品卡片 */
public final class ItemChatGoodsCardBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView goodsPic;

  /**
   * Same object as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView giftPoints;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsPriceUnit;

  /**
   * Stores the views as given with no checks. rootView and llGoodsCardRoot may be the same view,
   * as they are when bind calls this.
   */
  public ItemChatGoodsCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoodsPic,
      @NonNull LinearLayout llGoodsCardRoot, @NonNull LinearLayout priceLayout,
      @NonNull TextView tvGiftPoints, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice, @NonNull TextView tvGoodsPriceUnit) {
    this.rootView = rootView;
    this.goodsPic = ivGoodsPic;
    this.rootLayout = llGoodsCardRoot;
    this.priceLayout = priceLayout;
    this.giftPoints = tvGiftPoints;
    this.goodsName = tvGoodsName;
    this.goodsPrice = tvGoodsPrice;
    this.goodsPriceUnit = tvGoodsPriceUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGoodsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGoodsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent, and parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_goods_card, parent, false);
    // parent must be non-null here when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGoodsCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // The labelled block exits early on the first missing child. id then names that child for the
    // error below, and any later children are not looked up.
    missingId: {
      id = R.id.ivGoodsPic;
      ImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      // The card root is the root view itself, so no lookup is needed. This cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llGoodsCardRoot = (LinearLayout) rootView;

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tvGiftPoints;
      TextView tvGiftPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPoints == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvGoodsPriceUnit;
      TextView tvGoodsPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPriceUnit == null) {
        break missingId;
      }

      return new ItemChatGoodsCardBinding((LinearLayout) rootView, ivGoodsPic, llGoodsCardRoot,
          priceLayout, tvGiftPoints, tvGoodsName, tvGoodsPrice, tvGoodsPriceUnit);
    }
    // Reached only via break, so id always holds the resource id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

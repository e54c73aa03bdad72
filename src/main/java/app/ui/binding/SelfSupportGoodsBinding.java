/*
 * Holds references to the views of a goods card: a CardView root, a cover ImageView and TextViews
 * for title, description, price and a buy action. The inflate overloads inflate the layout and
 * pass the tree to bind. bind checks each required child by id before it constructs the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SelfSupportGoodsBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * Declared as a TextView, so any TextView subclass placed under this id is accepted.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView ivGoodsCover;

  @NonNull
  public final TextView tvGoodsDesc;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsTitle;

  public SelfSupportGoodsBinding(@NonNull CardView root, @NonNull TextView btnBuy,
      @NonNull ImageView ivGoodsCover, @NonNull TextView tvGoodsDesc,
      @NonNull TextView tvGoodsPrice, @NonNull TextView tvGoodsTitle) {
    this.root = root;
    this.btnBuy = btnBuy;
    this.ivGoodsCover = ivGoodsCover;
    this.tvGoodsDesc = tvGoodsDesc;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsTitle = tvGoodsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static SelfSupportGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSupportGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params only; attachToParent true adds the root
    // afterwards and fails with a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_self_support_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSupportGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The search order is btnBuy, ivGoodsCover, tvGoodsDesc, tvGoodsPrice, tvGoodsTitle; the first
    // null breaks out with id set to that view's id.
    missingId: {
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ivGoodsCover;
      ImageView ivGoodsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.tvGoodsDesc;
      TextView tvGoodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      return new SelfSupportGoodsBinding((CardView) rootView, btnBuy, ivGoodsCover, tvGoodsDesc,
          tvGoodsPrice, tvGoodsTitle);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // message, so the mismatch with the layout can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_returngoods_forrefund layout: an image and three TextViews for name, number
 * and price under a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * resolves iv_goodsHead, tv_goodsName, tv_number and tv_price in that order. The binding exists
 * only when all four are found; the first missing one stops the lookups and is named in a
 * NullPointerException.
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

public final class ReturnGoodsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView price;

  /**
   * goodsName, number and price are all TextViews, so their order here must match the call in
   * bind; swapping them would compile but show text in the wrong view.
   */
  public ReturnGoodsItemBinding(@NonNull LinearLayout root, @NonNull ImageView goodsImage,
      @NonNull TextView goodsName, @NonNull TextView number, @NonNull TextView price) {
    this.root = root;
    this.goodsImage = goodsImage;
    this.goodsName = goodsName;
    this.number = number;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_returngoods_forrefund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnGoodsItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // For example, if tv_number is missing, tv_price is never searched and the message names
    // tv_number.
    missingId: {
      id = R.id.iv_goodsHead;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than reaching the null check.
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.tv_goodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ReturnGoodsItemBinding((LinearLayout) rootView, goodsImage, goodsName, number,
          price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

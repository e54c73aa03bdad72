/*
 * Binds the group-buy recommendation item: a ConstraintLayout root with a ShapeImageView, an
 * ImageView and two text views. inflate creates the tree from the item layout and always hands it
 * to bind, which resolves each child by id, returns a binding holding all four, and otherwise
 * throws for the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class GroupBuyRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView goodsPicImage;

  @NonNull
  public final ImageView buyButton;

  @NonNull
  public final TextView goodsNameText;

  @NonNull
  public final TextView priceText;

  public GroupBuyRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView goodsPicImage, @NonNull ImageView buyButton,
      @NonNull TextView goodsNameText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.goodsPicImage = goodsPicImage;
    this.buyButton = buyButton;
    this.goodsNameText = goodsNameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBuyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBuyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflater can still take layout parameters from parent;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_group_buy_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBuyRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivGoodsPic;
      // The lookup's result is cast to the variable's declared type, so a view with this id of a
      // different class fails with ClassCastException at this assignment.
      ShapeImageView goodsPicImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsPicImage == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      ImageView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsNameText = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed, so every field of the binding is non-null,
      // matching the annotations.
      return new GroupBuyRecommendBinding((ConstraintLayout) rootView, goodsPicImage, buyButton,
          goodsNameText, priceText);
    }
    // Example: if tvBuy is missing, id still holds R.id.tvBuy from its assignment, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

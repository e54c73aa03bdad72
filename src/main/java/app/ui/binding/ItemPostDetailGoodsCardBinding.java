/*
 * Holds direct references to the views of the item_post_detail_goods_card layout. These are a
 * LinearLayout root with a divider, a goods image, a tag container and three TextViews for name,
 * subtitle and price. inflate builds the tree and passes it to bind, which looks each child up by
 * id in a fixed order. It stops at the first missing child and throws an exception that names it.
 * The tags field is typed as a LinearLayout rather than a plain View.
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

public final class ItemPostDetailGoodsCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsSubtitle;

  @NonNull
  public final LinearLayout tags;

  /**
   * Parameter order differs from field order: tags comes before goodsName and goodsSubtitle, and
   * goodsPrice comes last. Positional calls must follow this signature, not the field list.
   */
  public ItemPostDetailGoodsCardBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView goodsImage, @NonNull LinearLayout tags, @NonNull TextView goodsName,
      @NonNull TextView goodsSubtitle, @NonNull TextView goodsPrice) {
    this.rootView = rootView;
    this.divider = divider;
    this.goodsImage = goodsImage;
    this.goodsName = goodsName;
    this.goodsPrice = goodsPrice;
    this.goodsSubtitle = goodsSubtitle;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailGoodsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailGoodsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; adding to the
    // parent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_detail_goods_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailGoodsCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Lookups run divider, ivGoodsImage, llTags, tvGoodsName, tvGoodsSubtitle, tvPrice in that
    // order. If the first three exist but tvGoodsName does not, control leaves here with id still
    // set to tvGoodsName, and that name is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivGoodsImage;
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsSubtitle;
      TextView goodsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      return new ItemPostDetailGoodsCardBinding((LinearLayout) rootView, divider, goodsImage,
          tags, goodsName, goodsSubtitle, goodsPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

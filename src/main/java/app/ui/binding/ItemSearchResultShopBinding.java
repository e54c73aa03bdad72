/*
 * Gives callers typed references to the CardView root and twenty child views of the
 * item_search_result_shop layout. Three of those views are a FlexboxLayout and a goods preview
 * row, and the rest include three parallel goods slots. Each slot has a container, an image, a
 * name and a price. inflate builds the tree and hands it to bind, which finds each child by id in
 * a fixed order. bind then either constructs the binding or throws, naming the first id that is
 * absent. The fields are final, so one instance always refers to the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;

public final class ItemSearchResultShopBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to CardView, so the layout's top element
   * must be a CardView.
   */
  @NonNull
  public final CardView root;

  /**
   * Found under R.id.flexTags. The lookup is typed, so the view with that id must be a
   * FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout flexTags;

  /**
   * Found under the plain id R.id.goods1, which has no type prefix. The second and third
   * containers follow the same pattern with goods2 and goods3.
   */
  @NonNull
  public final LinearLayout goods1Container;

  @NonNull
  public final LinearLayout goods2Container;

  @NonNull
  public final LinearLayout goods3Container;

  /**
   * Found under R.id.ivGoods1, paired by its number with goods1Container, goods1Name and price1.
   */
  @NonNull
  public final ImageView goods1Image;

  @NonNull
  public final ImageView goods2Image;

  @NonNull
  public final ImageView goods3Image;

  @NonNull
  public final ImageView shopLogo;

  @NonNull
  public final LinearLayout goodsPreview;

  @NonNull
  public final TextView enterShop;

  /**
   * Found under R.id.tvGoodsName1. The slot number sits at the end of the id but in the middle of
   * this field name.
   */
  @NonNull
  public final TextView goods1Name;

  @NonNull
  public final TextView goods2Name;

  @NonNull
  public final TextView goods3Name;

  @NonNull
  public final TextView monthlySales;

  /**
   * Found under R.id.tvPrice1. price2 and price3 map to tvPrice2 and tvPrice3 the same way.
   */
  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView price3;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView selfTag;

  @NonNull
  public final TextView shopName;

  /**
   * Assigns the twenty-one arguments in order without validating them. Only bind guarantees they
   * are non-null and belong to one tree.
   */
  public ItemSearchResultShopBinding(@NonNull CardView root, @NonNull FlexboxLayout flexTags,
      @NonNull LinearLayout goods1Container, @NonNull LinearLayout goods2Container,
      @NonNull LinearLayout goods3Container, @NonNull ImageView goods1Image,
      @NonNull ImageView goods2Image, @NonNull ImageView goods3Image,
      @NonNull ImageView shopLogo, @NonNull LinearLayout goodsPreview,
      @NonNull TextView enterShop, @NonNull TextView goods1Name, @NonNull TextView goods2Name,
      @NonNull TextView goods3Name, @NonNull TextView monthlySales, @NonNull TextView price1,
      @NonNull TextView price2, @NonNull TextView price3, @NonNull TextView rating,
      @NonNull TextView selfTag, @NonNull TextView shopName) {
    this.root = root;
    this.flexTags = flexTags;
    this.goods1Container = goods1Container;
    this.goods2Container = goods2Container;
    this.goods3Container = goods3Container;
    this.goods1Image = goods1Image;
    this.goods2Image = goods2Image;
    this.goods3Image = goods3Image;
    this.shopLogo = shopLogo;
    this.goodsPreview = goodsPreview;
    this.enterShop = enterShop;
    this.goods1Name = goods1Name;
    this.goods2Name = goods2Name;
    this.goods3Name = goods3Name;
    this.monthlySales = monthlySales;
    this.price1 = price1;
    this.price2 = price2;
    this.price3 = price3;
    this.rating = rating;
    this.selfTag = selfTag;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchResultShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. Otherwise inflate would return the
    // parent instead of this layout's root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_search_result_shop, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultShopBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a miss at any step leaves the block with that
      // step's id.
      id = R.id.flexTags;
      FlexboxLayout flexTags = ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      // The three goods slots are checked as containers first, then images, then names, then
      // prices. A missing third image is therefore reported even when a first name is also
      // missing.
      id = R.id.goods1;
      LinearLayout goods1Container = ViewBindings.findChildViewById(rootView, id);
      if (goods1Container == null) {
        break missingId;
      }

      id = R.id.goods2;
      LinearLayout goods2Container = ViewBindings.findChildViewById(rootView, id);
      if (goods2Container == null) {
        break missingId;
      }

      id = R.id.goods3;
      LinearLayout goods3Container = ViewBindings.findChildViewById(rootView, id);
      if (goods3Container == null) {
        break missingId;
      }

      id = R.id.ivGoods1;
      ImageView goods1Image = ViewBindings.findChildViewById(rootView, id);
      if (goods1Image == null) {
        break missingId;
      }

      id = R.id.ivGoods2;
      ImageView goods2Image = ViewBindings.findChildViewById(rootView, id);
      if (goods2Image == null) {
        break missingId;
      }

      id = R.id.ivGoods3;
      ImageView goods3Image = ViewBindings.findChildViewById(rootView, id);
      if (goods3Image == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopLogo == null) {
        break missingId;
      }

      id = R.id.layoutGoodsPreview;
      LinearLayout goodsPreview = ViewBindings.findChildViewById(rootView, id);
      if (goodsPreview == null) {
        break missingId;
      }

      id = R.id.tvEnterShop;
      TextView enterShop = ViewBindings.findChildViewById(rootView, id);
      if (enterShop == null) {
        break missingId;
      }

      id = R.id.tvGoodsName1;
      TextView goods1Name = ViewBindings.findChildViewById(rootView, id);
      if (goods1Name == null) {
        break missingId;
      }

      id = R.id.tvGoodsName2;
      TextView goods2Name = ViewBindings.findChildViewById(rootView, id);
      if (goods2Name == null) {
        break missingId;
      }

      id = R.id.tvGoodsName3;
      TextView goods3Name = ViewBindings.findChildViewById(rootView, id);
      if (goods3Name == null) {
        break missingId;
      }

      id = R.id.tvMonthlySales;
      TextView monthlySales = ViewBindings.findChildViewById(rootView, id);
      if (monthlySales == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView price3 = ViewBindings.findChildViewById(rootView, id);
      if (price3 == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tvSelfTag;
      TextView selfTag = ViewBindings.findChildViewById(rootView, id);
      if (selfTag == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new ItemSearchResultShopBinding((CardView) rootView, flexTags, goods1Container,
          goods2Container, goods3Container, goods1Image, goods2Image, goods3Image, shopLogo,
          goodsPreview, enterShop, goods1Name, goods2Name, goods3Name, monthlySales, price1, price2,
          price3, rating, selfTag, shopName);
    }
    // Worked case: if ivGoods2 alone is absent, flexTags, goods1 to goods3 and ivGoods1 are found
    // first. id then holds R.id.ivGoods2, and the message ends with that name in
    // package:id/ivGoods2 form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning, so a binding with any null view is never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the goods card item layout: a picture and three text views for the name, the original
 * price and the price. Callers get an instance through inflate or bind. bind finds each child by
 * ID in a fixed order, then passes all four, with the root cast to LinearLayout, to the
 * constructor.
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

public final class CommunityGoodsCardBinding implements ViewBinding {
  /**
   * Root of the card, returned by getRoot; the other fields are its descendants, found by ID.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  public CommunityGoodsCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView picture,
      @NonNull TextView name, @NonNull TextView originalPrice, @NonNull TextView price) {
    this.rootView = rootView;
    this.picture = picture;
    this.name = name;
    this.originalPrice = originalPrice;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityGoodsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityGoodsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_goods_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityGoodsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivGoodsPic;
      // The cast assumes the layout declares ivGoodsPic on an ImageView or a subclass; a view of
      // another type throws ClassCastException before the null check is reached.
      ImageView picture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvGoodsOriginalPrice;
      // originalPrice and price share the TextView type, so an ID swapped between these two
      // lookups would still compile and bind without error.
      TextView originalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new CommunityGoodsCardBinding((LinearLayout) rootView, picture, name, originalPrice,
          price);
    }
    // getResourceName turns the numeric ID of the first missing view into its full resource name,
    // so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

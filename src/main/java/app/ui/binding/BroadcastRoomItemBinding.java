/*
 * Holds typed references to the views of one broadcast room list item whose root is a CardView.
 * Either inflate overload creates the layout and hands its root to bind, and bind can also take a
 * view inflated elsewhere. bind looks up each required child by id, wraps the two goods sub-views
 * in bindings of their own, and passes all of them to the constructor, or throws naming the first
 * id it could not find. A finished instance holds only these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class BroadcastRoomItemBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CardView, so the item layout's top element must be a
   * CardView or the cast fails.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout flLiveType;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLiveStatus;

  @NonNull
  public final ShapeImageView ivLogo;

  /**
   * Both goods slots use the same nested binding type; each wraps a different included view, so
   * the two can be filled independently.
   */
  @NonNull
  public final ItemLiveGoodsSimpleBinding layoutGoodsFirst;

  @NonNull
  public final ItemLiveGoodsSimpleBinding layoutGoodsSecond;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView tvLiveType;

  @NonNull
  public final TextView tvName;

  /**
   * bind calls this only after all eleven lookups succeed; callers building it by hand must keep
   * the argument order, since several arguments share a type and a swap would still compile.
   */
  public BroadcastRoomItemBinding(@NonNull CardView rootView, @NonNull FrameLayout flLiveType,
      @NonNull ImageView ivImage, @NonNull ImageView ivLiveStatus, @NonNull ShapeImageView ivLogo,
      @NonNull ItemLiveGoodsSimpleBinding layoutGoodsFirst,
      @NonNull ItemLiveGoodsSimpleBinding layoutGoodsSecond, @NonNull LinearLayout llGoods,
      @NonNull LinearLayout llShop, @NonNull LinearLayout rightPanel, @NonNull TextView tvLiveType,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flLiveType = flLiveType;
    this.ivImage = ivImage;
    this.ivLiveStatus = ivLiveStatus;
    this.ivLogo = ivLogo;
    this.layoutGoodsFirst = layoutGoodsFirst;
    this.layoutGoodsSecond = layoutGoodsSecond;
    this.llGoods = llGoods;
    this.llShop = llShop;
    this.rightPanel = rightPanel;
    this.tvLiveType = tvLiveType;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout attributes on
    // the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; when attachToParent is true, parent must be non-null because
    // the view is then added by hand.
    View root = inflater.inflate(R.layout.adapter_listofbroadcastrooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastRoomItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order and stop at the first absent view, so when several are absent the
    // error names the earliest one in this list.
    missingId: {
      id = R.id.fl_live_type;
      FrameLayout flLiveType = ViewBindings.findChildViewById(rootView, id);
      if (flLiveType == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_live_status;
      ImageView ivLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveStatus == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_goods_first;
      View layoutGoodsFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsFirst == null) {
        break missingId;
      }
      ItemLiveGoodsSimpleBinding bindingLayoutGoodsFirst = ItemLiveGoodsSimpleBinding.bind(layoutGoodsFirst);

      id = R.id.layout_goods_second;
      View layoutGoodsSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoodsSecond == null) {
        break missingId;
      }
      ItemLiveGoodsSimpleBinding bindingLayoutGoodsSecond = ItemLiveGoodsSimpleBinding.bind(layoutGoodsSecond);

      id = R.id.ll_goods;
      LinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.tv_live_type;
      TextView tvLiveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new BroadcastRoomItemBinding((CardView) rootView, flLiveType, ivImage, ivLiveStatus,
          ivLogo, bindingLayoutGoodsFirst, bindingLayoutGoodsSecond, llGoods, llShop, rightPanel,
          tvLiveType, tvName);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

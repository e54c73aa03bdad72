/*
 * Holds the thirteen views of item_logistics, the ConstraintLayout root and twelve children, so an
 * item can be filled in without repeated lookups. inflate produces the tree, and bind resolves
 * each child by id in a fixed order, throwing at the first one that is absent. The constructor
 * then stores everything in final fields that never change. One child is a Barrier, a
 * ConstraintLayout helper that positions other views and shows no content, and another is kept
 * only as a plain View.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class LogisticsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A Barrier lays out the views it references and draws nothing, so this field is for adjusting
   * layout, not for showing data.
   */
  @NonNull
  public final Barrier logisticsBarrier;

  /**
   * Typed as plain View, so whatever widget carries the divider id is accepted by bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeImageView productImage;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final LinearLayout shopInfo;

  @NonNull
  public final TextView logisticsCompany;

  @NonNull
  public final TextView logisticsStatus;

  @NonNull
  public final TextView receiveAddress;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView sendTimeTop;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView viewDetail;

  /**
   * The arguments are positional and seven of them are TextView, so swapping two, such as sendTime
   * and sendTimeTop, still compiles but binds the wrong views. The order must match the call in
   * bind.
   */
  public LogisticsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier logisticsBarrier, @NonNull View divider,
      @NonNull ShapeImageView productImage, @NonNull ImageView shopIcon,
      @NonNull LinearLayout shopInfo, @NonNull TextView logisticsCompany,
      @NonNull TextView logisticsStatus, @NonNull TextView receiveAddress,
      @NonNull TextView sendTime, @NonNull TextView sendTimeTop, @NonNull TextView shopName,
      @NonNull TextView viewDetail) {
    this.root = rootView;
    this.logisticsBarrier = logisticsBarrier;
    this.divider = divider;
    this.productImage = productImage;
    this.shopIcon = shopIcon;
    this.shopInfo = shopInfo;
    this.logisticsCompany = logisticsCompany;
    this.logisticsStatus = logisticsStatus;
    this.receiveAddress = receiveAddress;
    this.sendTime = sendTime;
    this.sendTimeTop = sendTimeTop;
    this.shopName = shopName;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LogisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes, such as its width and height in a
    // list, are not applied until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the item root. The manual addView then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_logistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogisticsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order below, and id is overwritten before each one. When a break exits
    // the block, id names the first missing view; for example, if tvLogisticsCompany is absent,
    // the eight views after it are never searched.
    missingId: {
      id = R.id.barrierLogisticsInfo;
      Barrier logisticsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (logisticsBarrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      // findChildViewById is generic, so the cast to ShapeImageView happens at this assignment. An
      // id bound to a different view type throws ClassCastException here instead of the
      // missing-view message.
      ShapeImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.ivShopIcon;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.llShopInfo;
      LinearLayout shopInfo = ViewBindings.findChildViewById(rootView, id);
      if (shopInfo == null) {
        break missingId;
      }

      id = R.id.tvLogisticsCompany;
      TextView logisticsCompany = ViewBindings.findChildViewById(rootView, id);
      if (logisticsCompany == null) {
        break missingId;
      }

      id = R.id.tvLogisticsStatus;
      TextView logisticsStatus = ViewBindings.findChildViewById(rootView, id);
      if (logisticsStatus == null) {
        break missingId;
      }

      id = R.id.tvReceiveAddress;
      TextView receiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (receiveAddress == null) {
        break missingId;
      }

      id = R.id.tvSendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      id = R.id.tvSendTimeTop;
      TextView sendTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (sendTimeTop == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tvViewDetail;
      TextView viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      // The root is cast only after all twelve children exist, and the argument order here must
      // line up with the constructor's parameter order.
      return new LogisticsItemBinding((ConstraintLayout) rootView, logisticsBarrier, divider,
          productImage, shopIcon, shopInfo, logisticsCompany, logisticsStatus, receiveAddress,
          sendTime, sendTimeTop, shopName, viewDetail);
    }
    // getResourceName yields the package:type/entry form, so the message ends with the entry name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

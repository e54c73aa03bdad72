/*
 * Binds the activity_pay_adeposit layout to twenty-eight typed fields under a CardView root: five
 * CardViews, two ImageViews, three LinearLayouts, five RecyclerViews and thirteen TextViews.
 * inflate creates the tree and passes its root to bind. bind looks up every id one after another,
 * in alphabetical order of the id names, and only then calls the constructor with all of them. Any
 * absent view ends the chain at once and raises an exception naming that id, so a binding that
 * bind returns never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PayAdepositBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final CardView cvEarnestMoney;

  @NonNull
  public final CardView cvThree;

  @NonNull
  public final CardView cvTwo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMinprice1;

  /**
   * Bound from the id ll_pay_a_deposit, so the field name and the layout id differ. Search the
   * layout for the id, not for the field name.
   */
  @NonNull
  public final LinearLayout llPayDeposit;

  /**
   * Typed as CardView, like the cv fields, even though its id rv_image shares the rv prefix of the
   * RecyclerView fields.
   */
  @NonNull
  public final CardView rvImage;

  @NonNull
  public final RecyclerView rvSku;

  @NonNull
  public final RecyclerView rvSkuFive;

  @NonNull
  public final RecyclerView rvSkuFour;

  @NonNull
  public final RecyclerView rvSkuThree;

  @NonNull
  public final RecyclerView rvSkuTwo;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBalancePayment;

  @NonNull
  public final TextView tvExpressDelivery;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvIncreaseGoodsNum;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final TextView tvMinprice;

  @NonNull
  public final TextView tvMinprice1;

  @NonNull
  public final TextView tvPaidPrice;

  @NonNull
  public final TextView tvPayADeposit;

  @NonNull
  public final TextView tvReduceGoodsNum;

  @NonNull
  public final TextView tvTotal;

  public PayAdepositBinding(@NonNull CardView rootView, @NonNull CardView cvAddress,
      @NonNull CardView cvEarnestMoney, @NonNull CardView cvThree, @NonNull CardView cvTwo,
      @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llMinprice1, @NonNull LinearLayout llPayDeposit,
      @NonNull CardView rvImage, @NonNull RecyclerView rvSku, @NonNull RecyclerView rvSkuFive,
      @NonNull RecyclerView rvSkuFour, @NonNull RecyclerView rvSkuThree,
      @NonNull RecyclerView rvSkuTwo, @NonNull TextView tvAddToCart, @NonNull TextView tvAddress,
      @NonNull TextView tvBalancePayment, @NonNull TextView tvExpressDelivery,
      @NonNull TextView tvGoodsNum, @NonNull TextView tvIncreaseGoodsNum,
      @NonNull TextView tvInventory, @NonNull TextView tvMinprice, @NonNull TextView tvMinprice1,
      @NonNull TextView tvPaidPrice, @NonNull TextView tvPayADeposit,
      @NonNull TextView tvReduceGoodsNum, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.cvAddress = cvAddress;
    this.cvEarnestMoney = cvEarnestMoney;
    this.cvThree = cvThree;
    this.cvTwo = cvTwo;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.llBottom = llBottom;
    this.llMinprice1 = llMinprice1;
    this.llPayDeposit = llPayDeposit;
    this.rvImage = rvImage;
    this.rvSku = rvSku;
    this.rvSkuFive = rvSkuFive;
    this.rvSkuFour = rvSkuFour;
    this.rvSkuThree = rvSkuThree;
    this.rvSkuTwo = rvSkuTwo;
    this.tvAddToCart = tvAddToCart;
    this.tvAddress = tvAddress;
    this.tvBalancePayment = tvBalancePayment;
    this.tvExpressDelivery = tvExpressDelivery;
    this.tvGoodsNum = tvGoodsNum;
    this.tvIncreaseGoodsNum = tvIncreaseGoodsNum;
    this.tvInventory = tvInventory;
    this.tvMinprice = tvMinprice;
    this.tvMinprice1 = tvMinprice1;
    this.tvPaidPrice = tvPaidPrice;
    this.tvPayADeposit = tvPayADeposit;
    this.tvReduceGoodsNum = tvReduceGoodsNum;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayAdepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static PayAdepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it gets LayoutParams for that container, but it is
    // not attached yet. This way bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_pay_adeposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayAdepositBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared error path after it. Views found
    // before the failure are simply dropped.
    missingId: {
      id = R.id.cv_address;
      // findChildViewById searches only the views below rootView. An id set on the root itself
      // would not match, and a rootView that is not a ViewGroup yields null for every id.
      CardView cvAddress = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvAddress == null) {
        break missingId;
      }

      id = R.id.cv_earnest_money;
      CardView cvEarnestMoney = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvEarnestMoney == null) {
        break missingId;
      }

      id = R.id.cv_three;
      CardView cvThree = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvThree == null) {
        break missingId;
      }

      id = R.id.cv_two;
      CardView cvTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvTwo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_minprice1;
      LinearLayout llMinprice1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMinprice1 == null) {
        break missingId;
      }

      id = R.id.ll_pay_a_deposit;
      LinearLayout llPayDeposit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPayDeposit == null) {
        break missingId;
      }

      id = R.id.rv_image;
      // The result is cast to CardView. If the view with id rv_image has an incompatible class,
      // bind throws ClassCastException instead of the missing-id exception.
      CardView rvImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_sku;
      // The five RecyclerViews are looked up separately by their own ids. Nothing here sets an
      // adapter or a layout manager on them.
      RecyclerView rvSku = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSku == null) {
        break missingId;
      }

      id = R.id.rv_sku_five;
      RecyclerView rvSkuFive = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSkuFive == null) {
        break missingId;
      }

      id = R.id.rv_sku_four;
      RecyclerView rvSkuFour = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSkuFour == null) {
        break missingId;
      }

      id = R.id.rv_sku_three;
      RecyclerView rvSkuThree = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSkuThree == null) {
        break missingId;
      }

      id = R.id.rv_sku_two;
      RecyclerView rvSkuTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSkuTwo == null) {
        break missingId;
      }

      id = R.id.tv_add_to_cart;
      TextView tvAddToCart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_balance_payment;
      TextView tvBalancePayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalancePayment == null) {
        break missingId;
      }

      id = R.id.tv_express_delivery;
      TextView tvExpressDelivery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDelivery == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView tvGoodsNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_increase_goods_num;
      TextView tvIncreaseGoodsNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_inventory;
      TextView tvInventory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInventory == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView tvMinprice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinprice == null) {
        break missingId;
      }

      // tv_minprice1 is a distinct id from tv_minprice and ll_minprice1, and each one must exist
      // in the layout.
      id = R.id.tv_minprice1;
      TextView tvMinprice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinprice1 == null) {
        break missingId;
      }

      id = R.id.tv_paid_price;
      TextView tvPaidPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaidPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_a_deposit;
      TextView tvPayADeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayADeposit == null) {
        break missingId;
      }

      id = R.id.tv_reduce_goods_num;
      TextView tvReduceGoodsNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReduceGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Only reached when all 28 lookups returned non-null views. The root cast further requires
      // the top element of the layout to be a CardView.
      return new PayAdepositBinding((CardView) rootView, cvAddress, cvEarnestMoney, cvThree, cvTwo,
          ivClose, ivImage, llBottom, llMinprice1, llPayDeposit, rvImage, rvSku, rvSkuFive,
          rvSkuFour, rvSkuThree, rvSkuTwo, tvAddToCart, tvAddress, tvBalancePayment,
          tvExpressDelivery, tvGoodsNum, tvIncreaseGoodsNum, tvInventory, tvMinprice, tvMinprice1,
          tvPaidPrice, tvPayADeposit, tvReduceGoodsNum, tvTotal);
    }
    // Reports whichever lookup failed first. For example, if only tv_total is missing, the 27
    // earlier lookups succeed first and the message ends with id/tv_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

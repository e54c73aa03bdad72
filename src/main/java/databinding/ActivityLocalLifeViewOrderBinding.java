/*
 * Gives typed access to the views of the order page layout. inflate builds the view tree and hands
 * its root to bind. bind finds each required child by id, casts it to its declared type and passes
 * all of them with the root to the constructor, and the resulting object only holds those
 * references in final fields. If any id is absent, bind stops at the first gap and throws, so a
 * binding either has every view or is not created. The layout's root must be a LinearLayout, since
 * both bind and getRoot treat it as one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_local_life_view_order: the local-life order page. The scrolling
 * part holds the status, coupon code, shop, usable stores, set meal, goods and order information;
 * the bottom bar holds the order actions (countdown, cancel, pay) and the write-off button.
 */
public final class ActivityLocalLifeViewOrderBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * waitingPaymentLayout and countdownTimeText come first both in the fields and in bind's lookup
   * order, so a layout missing both is reported under waitingPaymentLayout.
   */
  @NonNull
  public final LinearLayout waitingPaymentLayout;

  @NonNull
  public final TextView countdownTimeText;

  @NonNull
  public final TextView statusText;

  /**
   * qrCodeLayout and qrCodeImage are separate lookups; the image is found by its own id starting
   * from the root, not from inside qrCodeLayout.
   */
  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView couponCodeText;

  @NonNull
  public final LinearLayout shopInfoLayout;

  /**
   * bind casts this to ImageView, so a layout view of another class with this id makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageView shopLogoImage;

  @NonNull
  public final TextView shopNameText;

  @NonNull
  public final LinearLayout usableStoresLayout;

  @NonNull
  public final TextView usableShopTitleText;

  @NonNull
  public final LinearLayout usableShopContainer;

  @NonNull
  public final LinearLayout setMealLayout;

  @NonNull
  public final LinearLayout setMealContainer;

  /**
   * Typed as the androidx RecyclerView, so the layout must use that class or a subclass for this
   * id.
   */
  @NonNull
  public final RecyclerView goodsRecyclerView;

  @NonNull
  public final TextView payTimeText;

  @NonNull
  public final LinearLayout useTimeLayout;

  @NonNull
  public final TextView useTimeText;

  @NonNull
  public final LinearLayout expirationLayout;

  @NonNull
  public final TextView expirationText;

  @NonNull
  public final LinearLayout orderInfoContainer;

  @NonNull
  public final TextView purchaseNoticeText;

  /**
   * bottomActionLayout and orderActionLayout are both required, so hiding one means changing its
   * visibility, not dropping it from the layout, or bind throws.
   */
  @NonNull
  public final LinearLayout bottomActionLayout;

  @NonNull
  public final LinearLayout orderActionLayout;

  @NonNull
  public final TextView countdownText;

  /**
   * cancelButton, payButton and verifyButton are held as TextView; a Button in the layout still
   * casts fine, because Button extends TextView.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView verifyButton;

  public ActivityLocalLifeViewOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout waitingPaymentLayout, @NonNull TextView countdownTimeText,
      @NonNull TextView statusText, @NonNull LinearLayout qrCodeLayout,
      @NonNull ImageView qrCodeImage, @NonNull TextView couponCodeText,
      @NonNull LinearLayout shopInfoLayout, @NonNull ImageView shopLogoImage,
      @NonNull TextView shopNameText, @NonNull LinearLayout usableStoresLayout,
      @NonNull TextView usableShopTitleText, @NonNull LinearLayout usableShopContainer,
      @NonNull LinearLayout setMealLayout, @NonNull LinearLayout setMealContainer,
      @NonNull RecyclerView goodsRecyclerView, @NonNull TextView payTimeText,
      @NonNull LinearLayout useTimeLayout, @NonNull TextView useTimeText,
      @NonNull LinearLayout expirationLayout, @NonNull TextView expirationText,
      @NonNull LinearLayout orderInfoContainer, @NonNull TextView purchaseNoticeText,
      @NonNull LinearLayout bottomActionLayout, @NonNull LinearLayout orderActionLayout,
      @NonNull TextView countdownText, @NonNull TextView cancelButton, @NonNull TextView payButton,
      @NonNull TextView verifyButton) {
    // Plain assignments in field order; since the fields are final, the binding never changes
    // after construction.
    this.rootView = rootView;
    this.waitingPaymentLayout = waitingPaymentLayout;
    this.countdownTimeText = countdownTimeText;
    this.statusText = statusText;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeImage = qrCodeImage;
    this.couponCodeText = couponCodeText;
    this.shopInfoLayout = shopInfoLayout;
    this.shopLogoImage = shopLogoImage;
    this.shopNameText = shopNameText;
    this.usableStoresLayout = usableStoresLayout;
    this.usableShopTitleText = usableShopTitleText;
    this.usableShopContainer = usableShopContainer;
    this.setMealLayout = setMealLayout;
    this.setMealContainer = setMealContainer;
    this.goodsRecyclerView = goodsRecyclerView;
    this.payTimeText = payTimeText;
    this.useTimeLayout = useTimeLayout;
    this.useTimeText = useTimeText;
    this.expirationLayout = expirationLayout;
    this.expirationText = expirationText;
    this.orderInfoContainer = orderInfoContainer;
    this.purchaseNoticeText = purchaseNoticeText;
    this.bottomActionLayout = bottomActionLayout;
    this.orderActionLayout = orderActionLayout;
    this.countdownText = countdownText;
    this.cancelButton = cancelButton;
    this.payButton = payButton;
    this.verifyButton = verifyButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The shortcut with no parent: the root's layout params come only from its own attributes, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityLocalLifeViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, that parent supplies the root's layout params during inflation.
   */
  @NonNull
  public static ActivityLocalLifeViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. Attaching is done by hand below, so bind gets the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_local_life_view_order, parent, false);
    // The root is added only when asked, as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, such as a view inflated elsewhere, as long as it is a
   * LinearLayout holding all the ids.
   */
  @NonNull
  public static ActivityLocalLifeViewOrderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // A labeled block: any failed lookup breaks out of it to the throw after it, and only a run
    // that finds every view reaches the return inside.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id that failed.
      id = R.id.waitingPaymentLayout;
      LinearLayout waitingPaymentLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingPaymentLayout == null) {
        break missingId;
      }

      id = R.id.countdownTimeText;
      TextView countdownTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownTimeText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.couponCodeText;
      TextView couponCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.shopInfoLayout;
      LinearLayout shopInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopInfoLayout == null) {
        break missingId;
      }

      id = R.id.shopLogoImage;
      ImageView shopLogoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shopLogoImage == null) {
        break missingId;
      }

      id = R.id.shopNameText;
      TextView shopNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.usableStoresLayout;
      LinearLayout usableStoresLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (usableStoresLayout == null) {
        break missingId;
      }

      id = R.id.usableShopTitleText;
      TextView usableShopTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usableShopTitleText == null) {
        break missingId;
      }

      id = R.id.usableShopContainer;
      LinearLayout usableShopContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (usableShopContainer == null) {
        break missingId;
      }

      id = R.id.setMealLayout;
      LinearLayout setMealLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (setMealLayout == null) {
        break missingId;
      }

      id = R.id.setMealContainer;
      LinearLayout setMealContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (setMealContainer == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView makes this cast throw ClassCastException,
      // not the missing-view NullPointerException.
      id = R.id.goodsRecyclerView;
      RecyclerView goodsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (goodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.payTimeText;
      TextView payTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payTimeText == null) {
        break missingId;
      }

      id = R.id.useTimeLayout;
      LinearLayout useTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (useTimeLayout == null) {
        break missingId;
      }

      id = R.id.useTimeText;
      TextView useTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (useTimeText == null) {
        break missingId;
      }

      id = R.id.expirationLayout;
      LinearLayout expirationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expirationLayout == null) {
        break missingId;
      }

      id = R.id.expirationText;
      TextView expirationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expirationText == null) {
        break missingId;
      }

      id = R.id.orderInfoContainer;
      LinearLayout orderInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderInfoContainer == null) {
        break missingId;
      }

      id = R.id.purchaseNoticeText;
      TextView purchaseNoticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseNoticeText == null) {
        break missingId;
      }

      id = R.id.bottomActionLayout;
      LinearLayout bottomActionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.orderActionLayout;
      LinearLayout orderActionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderActionLayout == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.payButton;
      TextView payButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The last lookup; passing it means every view was found.
      id = R.id.verifyButton;
      TextView verifyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root that is not a
      // LinearLayout fails at this point, after all children were found.
      return new ActivityLocalLifeViewOrderBinding((LinearLayout) rootView, waitingPaymentLayout,
          countdownTimeText, statusText, qrCodeLayout, qrCodeImage, couponCodeText, shopInfoLayout,
          shopLogoImage, shopNameText, usableStoresLayout, usableShopTitleText, usableShopContainer,
          setMealLayout, setMealContainer, goodsRecyclerView, payTimeText, useTimeLayout,
          useTimeText, expirationLayout, expirationText, orderInfoContainer, purchaseNoticeText,
          bottomActionLayout, orderActionLayout, countdownText, cancelButton, payButton,
          verifyButton);
    }
    // getResourceName gives the full package:type/entry name; for example, if statusText is
    // absent, id still holds R.id.statusText and the message ends in id/statusText.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

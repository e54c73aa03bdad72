/*
 * Binds a presale goods item holding a countdown timer, a goods image, four container layouts and
 * eight text views for name, prices, points, countdown label and two tags. The inflate overloads
 * create the layout and pass it to bind. bind looks up all fourteen children by id in a fixed
 * order and either constructs the holder or throws, naming the first id it could not find. Fields
 * are final, so one binding always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.CountDownTimerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPresaleGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CountDownTimerView countDownTimer;

  @NonNull
  public final ShapeImageView goodsImage;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final LinearLayout pointsGiftLayout;

  @NonNull
  public final RelativeLayout rushBuyLayout;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView pointsValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  /**
   * Assigns each view unchanged. bind's final call supplies them in this exact order, so
   * reordering or adding a parameter must be mirrored there.
   */
  public ItemPresaleGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerView countDownTimer, @NonNull ShapeImageView goodsImage,
      @NonNull LinearLayout countdownLayout, @NonNull LinearLayout pointsGiftLayout,
      @NonNull RelativeLayout rushBuyLayout, @NonNull LinearLayout tagsLayout,
      @NonNull TextView countdownLabel, @NonNull TextView goodsName,
      @NonNull TextView originalPrice, @NonNull TextView pointsValue, @NonNull TextView price,
      @NonNull TextView priceTag, @NonNull TextView tag1, @NonNull TextView tag2) {
    this.rootView = rootView;
    this.countDownTimer = countDownTimer;
    this.goodsImage = goodsImage;
    this.countdownLayout = countdownLayout;
    this.pointsGiftLayout = pointsGiftLayout;
    this.rushBuyLayout = rushBuyLayout;
    this.tagsLayout = tagsLayout;
    this.countdownLabel = countdownLabel;
    this.goodsName = goodsName;
    this.originalPrice = originalPrice;
    this.pointsValue = pointsValue;
    this.price = price;
    this.priceTag = priceTag;
    this.tag1 = tag1;
    this.tag2 = tag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ItemPresaleGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresaleGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. The real attach,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_presale_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all fourteen ids resolve to views of the declared types and the root is a
   * LinearLayout. A missing id throws NullPointerException, and a wrong type throws
   * ClassCastException.
   */
  @NonNull
  public static ItemPresaleGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order runs from countDownTimer through tvTag2. With both llTags and tvPrice
    // absent, the error names llTags because it is checked earlier.
    missingId: {
      id = R.id.countDownTimer;
      CountDownTimerView countDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.ivGoodsImage;
      ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.llCountdown;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout pointsGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsGiftLayout == null) {
        break missingId;
      }

      // The view under this id is expected to be a RelativeLayout; a LinearLayout here would throw
      // ClassCastException on assignment.
      id = R.id.llRushBuy;
      RelativeLayout rushBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (rushBuyLayout == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.tvCountdownLabel;
      TextView countdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvPriceTag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      // Last check: reaching the return below means every earlier id resolved.
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all lookups succeed.
      return new ItemPresaleGoodsBinding((LinearLayout) rootView, countDownTimer, goodsImage,
          countdownLayout, pointsGiftLayout, rushBuyLayout, tagsLayout, countdownLabel, goodsName,
          originalPrice, pointsValue, price, priceTag, tag1, tag2);
    }
    // Turns the last assigned id into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the adapter_continuetopay_item layout to typed final fields. inflate builds
 * the tree and passes its root to bind. bind looks up ten child views in order and throws with the
 * name of the first id it cannot find. The root view is stored twice, as rootLayout and
 * rootContainer, and both refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ContinueToPayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView headUrlImage;

  /**
   * The same object as rootLayout; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout pointsWrapper;

  /**
   * A RelativeLayout bound from R.id.rl_add.
   */
  @NonNull
  public final RelativeLayout addButton;

  @NonNull
  public final TextView goodsNumText;

  @NonNull
  public final TextView increaseGoodsNumText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView reduceGoodsNumText;

  @NonNull
  public final TextView typeText;

  /**
   * Stores views that are already resolved, with no checks; rootView and rootContainer arrive as
   * the same object from bind.
   */
  public ContinueToPayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView headUrlImage,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout pointsWrapper,
      @NonNull RelativeLayout addButton, @NonNull TextView goodsNumText,
      @NonNull TextView increaseGoodsNumText, @NonNull TextView moneyText,
      @NonNull TextView nameText, @NonNull TextView numberText,
      @NonNull TextView reduceGoodsNumText, @NonNull TextView typeText) {
    this.rootLayout = rootView;
    this.headUrlImage = headUrlImage;
    this.rootContainer = rootContainer;
    this.pointsWrapper = pointsWrapper;
    this.addButton = addButton;
    this.goodsNumText = goodsNumText;
    this.increaseGoodsNumText = increaseGoodsNumText;
    this.moneyText = moneyText;
    this.nameText = nameText;
    this.numberText = numberText;
    this.reduceGoodsNumText = reduceGoodsNumText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContinueToPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching so the returned view is the item's root; when attachToParent
   * is true, parent must be non-null.
   */
  @NonNull
  public static ContinueToPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_continuetopay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueToPayItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed; for example, a missing tv_money is
    // reported after five successful lookups.
    missingId: {
      id = R.id.iv_headUrl;
      ImageView headUrlImage = ViewBindings.findChildViewById(rootView, id);
      if (headUrlImage == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills rootContainer, so id is not updated here, and a failed
      // cast throws ClassCastException instead of reaching the missing-id message.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ll_points_wrapper;
      LinearLayout pointsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pointsWrapper == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView goodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (goodsNumText == null) {
        break missingId;
      }

      id = R.id.tv_increase_goods_num;
      TextView increaseGoodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (increaseGoodsNumText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_reduce_goods_num;
      TextView reduceGoodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (reduceGoodsNumText == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time; both casts give the same object already
      // held in rootContainer.
      return new ContinueToPayItemBinding((LinearLayout) rootView, headUrlImage, rootContainer,
          pointsWrapper, addButton, goodsNumText, increaseGoodsNumText, moneyText, nameText,
          numberText, reduceGoodsNumText, typeText);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

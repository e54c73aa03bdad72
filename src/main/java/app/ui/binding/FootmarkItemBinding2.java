package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of adapter_footmark_item; layout and rootView are always the same object.
 */
public final class FootmarkItemBinding2 implements b_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ConstraintLayout layout;

  @o0_2
  public final CardView imageCard;

  @o0_2
  public final ImageView checkedImage;

  @o0_2
  public final ImageView headImage;

  @o0_2
  public final TextView minPriceText;

  @o0_2
  public final TextView nameText;

  public FootmarkItemBinding2(@o0_2 ConstraintLayout rootView,
      @o0_2 ConstraintLayout layout, @o0_2 CardView imageCard,
      @o0_2 ImageView checkedImage, @o0_2 ImageView headImage,
      @o0_2 TextView minPriceText, @o0_2 TextView nameText) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageCard = imageCard;
    this.checkedImage = checkedImage;
    this.headImage = headImage;
    this.minPriceText = minPriceText;
    this.nameText = nameText;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static FootmarkItemBinding2 inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static FootmarkItemBinding2 inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_footmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static FootmarkItemBinding2 bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order, so when several children are absent only the first one is named.
    missingId: {
      // The root is cast before any child is checked, so a root that is not a ConstraintLayout
      // fails with ClassCastException first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.cv_image;
      CardView imageCard = (CardView) c_2.a(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.iv_checked_goods;
      ImageView checkedImage = (ImageView) c_2.a(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.iv_headUrl;
      ImageView headImage = (ImageView) c_2.a(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView minPriceText = (TextView) c_2.a(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) c_2.a(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new FootmarkItemBinding2((ConstraintLayout) rootView, layout, imageCard, checkedImage,
          headImage, minPriceText, nameText);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the adapter_footmark_item layout, whose ConstraintLayout root holds an image card, two
 * images and two text views. inflate builds the layout and passes its root to bind. bind casts the
 * root first, then looks up five children by id and returns a holder of final fields. A missing
 * child stops bind with a NullPointerException carrying the child's resource name. A root or child
 * of another type fails its cast instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterFootmarkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind assigns both from the one
   * root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView minPriceText;

  @NonNull
  public final TextView nameText;

  public AdapterFootmarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull CardView imageCard,
      @NonNull ImageView checkedImage, @NonNull ImageView headImage,
      @NonNull TextView minPriceText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageCard = imageCard;
    this.checkedImage = checkedImage;
    this.headImage = headImage;
    this.minPriceText = minPriceText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFootmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFootmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater; attaching, if
    // requested, happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_footmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFootmarkItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException without any child being searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.cv_image;
      CardView imageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // Looked up only after cv_image is found; when both are absent, only cv_image is named in
      // the error.
      id = R.id.iv_checked_goods;
      ImageView checkedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.iv_headUrl;
      ImageView headImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_minprice;
      TextView minPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AdapterFootmarkItemBinding((ConstraintLayout) rootView, layout, imageCard, checkedImage,
          headImage, minPriceText, nameText);
    }
    // Resolving the name needs the id to exist in rootView's resources; the message then reads
    // like 'Missing required view with ID: ...:id/cv_image'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

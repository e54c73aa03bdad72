/*
 * Binds the layout_presale_top layout: a LinearLayout root holding a container row, three numbered
 * goods entries each with an image, a row and a text view, and a spacer View. inflate inflates the
 * layout detached and passes it to bind. bind looks up the eleven child IDs in a fixed order and
 * constructs the object only when all of them are found. The first missing ID is reported through
 * a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PresaleTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The suffixes 1 to 3 pair up across fields: ivTopGoods1, llTopGoods1 and tvTopBtn1 share an
   * index, and likewise for 2 and 3.
   */
  @NonNull
  public final ImageView ivTopGoods1;

  @NonNull
  public final ImageView ivTopGoods2;

  @NonNull
  public final ImageView ivTopGoods3;

  /**
   * A separate view from llTopGoods1 to llTopGoods3, with its own ID R.id.llTopGoods.
   */
  @NonNull
  public final LinearLayout llTopGoods;

  @NonNull
  public final LinearLayout llTopGoods1;

  @NonNull
  public final LinearLayout llTopGoods2;

  @NonNull
  public final LinearLayout llTopGoods3;

  @NonNull
  public final TextView tvTopBtn1;

  @NonNull
  public final TextView tvTopBtn2;

  @NonNull
  public final TextView tvTopBtn3;

  /**
   * Kept as a plain View, so the lookup below needs no cast and accepts any view class.
   */
  @NonNull
  public final View vHeaderSpacer;

  /**
   * Assigns the references without checking them; bind is the path that ensures none are null.
   */
  public PresaleTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopGoods1,
      @NonNull ImageView ivTopGoods2, @NonNull ImageView ivTopGoods3,
      @NonNull LinearLayout llTopGoods, @NonNull LinearLayout llTopGoods1,
      @NonNull LinearLayout llTopGoods2, @NonNull LinearLayout llTopGoods3,
      @NonNull TextView tvTopBtn1, @NonNull TextView tvTopBtn2, @NonNull TextView tvTopBtn3,
      @NonNull View vHeaderSpacer) {
    this.rootView = rootView;
    this.ivTopGoods1 = ivTopGoods1;
    this.ivTopGoods2 = ivTopGoods2;
    this.ivTopGoods3 = ivTopGoods3;
    this.llTopGoods = llTopGoods;
    this.llTopGoods1 = llTopGoods1;
    this.llTopGoods2 = llTopGoods2;
    this.llTopGoods3 = llTopGoods3;
    this.tvTopBtn1 = tvTopBtn1;
    this.tvTopBtn2 = tvTopBtn2;
    this.tvTopBtn3 = tvTopBtn3;
    this.vHeaderSpacer = vHeaderSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresaleTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresaleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout root itself; attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.layout_presale_top, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresaleTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported. For example, with both ivTopGoods2 and
      // tvTopBtn3 missing, the message names ivTopGoods2.
      id = R.id.ivTopGoods1;
      ImageView ivTopGoods1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopGoods1 == null) {
        break missingId;
      }

      id = R.id.ivTopGoods2;
      ImageView ivTopGoods2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopGoods2 == null) {
        break missingId;
      }

      id = R.id.ivTopGoods3;
      ImageView ivTopGoods3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopGoods3 == null) {
        break missingId;
      }

      id = R.id.llTopGoods;
      LinearLayout llTopGoods = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopGoods == null) {
        break missingId;
      }

      id = R.id.llTopGoods1;
      LinearLayout llTopGoods1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopGoods1 == null) {
        break missingId;
      }

      id = R.id.llTopGoods2;
      LinearLayout llTopGoods2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopGoods2 == null) {
        break missingId;
      }

      id = R.id.llTopGoods3;
      LinearLayout llTopGoods3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopGoods3 == null) {
        break missingId;
      }

      id = R.id.tvTopBtn1;
      TextView tvTopBtn1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopBtn1 == null) {
        break missingId;
      }

      id = R.id.tvTopBtn2;
      TextView tvTopBtn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopBtn2 == null) {
        break missingId;
      }

      id = R.id.tvTopBtn3;
      TextView tvTopBtn3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopBtn3 == null) {
        break missingId;
      }

      id = R.id.vHeaderSpacer;
      // No cast here: only the presence of the ID is checked.
      View vHeaderSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderSpacer == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new PresaleTopBinding((LinearLayout) rootView, ivTopGoods1, ivTopGoods2, ivTopGoods3,
          llTopGoods, llTopGoods1, llTopGoods2, llTopGoods3, tvTopBtn1, tvTopBtn2, tvTopBtn3,
          vHeaderSpacer);
    }
    // Reached only by a break. getResourceName turns the saved id into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

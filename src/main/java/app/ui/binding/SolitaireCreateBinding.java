/*
 * Binds R.layout.activity_solitaire_create: a ConstraintLayout root and thirteen required
 * children. These include three EditTexts, a ShapeImageView, a ScrollView, the LinearLayout llRows
 * and the FrameLayout layoutSubmitBar. inflate builds the tree, and bind resolves every child by
 * id in field-declaration order, returning a binding only when all are found with the expected
 * types. The root and cardMain are both ConstraintLayout but come from different places: the root
 * is the inflated view itself, while cardMain is a descendant found by its own id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SolitaireCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardMain;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etExtra;

  @NonNull
  public final EditText etFormat;

  @NonNull
  public final ShapeImageView ivInitiator;

  @NonNull
  public final FrameLayout layoutSubmitBar;

  @NonNull
  public final LinearLayout llRows;

  @NonNull
  public final ScrollView scrollJielong;

  /**
   * tvAddRow is typed as ImageView, so bind casts it to ImageView and TextView methods are not
   * available through this field.
   */
  @NonNull
  public final ImageView tvAddRow;

  @NonNull
  public final TextView tvExampleTag;

  @NonNull
  public final TextView tvInitiator;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitleHint;

  /**
   * Stores the fourteen views as given without checks. bind is the path that guarantees each one
   * is non-null and of the declared type.
   */
  public SolitaireCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardMain, @NonNull EditText etDescription,
      @NonNull EditText etExtra, @NonNull EditText etFormat, @NonNull ShapeImageView ivInitiator,
      @NonNull FrameLayout layoutSubmitBar, @NonNull LinearLayout llRows,
      @NonNull ScrollView scrollJielong, @NonNull ImageView tvAddRow, @NonNull TextView tvExampleTag,
      @NonNull TextView tvInitiator, @NonNull TextView tvSubmit, @NonNull TextView tvTitleHint) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.etDescription = etDescription;
    this.etExtra = etExtra;
    this.etFormat = etFormat;
    this.ivInitiator = ivInitiator;
    this.layoutSubmitBar = layoutSubmitBar;
    this.llRows = llRows;
    this.scrollJielong = scrollJielong;
    this.tvAddRow = tvAddRow;
    this.tvExampleTag = tvExampleTag;
    this.tvInitiator = tvInitiator;
    this.tvSubmit = tvSubmit;
    this.tvTitleHint = tvTitleHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolitaireCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the caller must supply a parent. Inflation always uses attach
   * false, so the returned view is the ConstraintLayout root rather than the parent, and addView
   * attaches it afterwards.
   */
  @NonNull
  public static SolitaireCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_solitaire_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolitaireCreateBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here, skipping the return, and id still holds the failed
    // lookup's value. For example, a layout lacking only R.id.tvSubmit fails after eleven
    // successful lookups, with id equal to R.id.tvSubmit.
    missingId: {
      id = R.id.cardMain;
      ConstraintLayout cardMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etExtra;
      EditText etExtra = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etExtra == null) {
        break missingId;
      }

      id = R.id.etFormat;
      EditText etFormat = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFormat == null) {
        break missingId;
      }

      id = R.id.ivInitiator;
      // ShapeImageView comes from a third-party library, and the cast requires that class, or a
      // subclass, at this id.
      ShapeImageView ivInitiator = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInitiator == null) {
        break missingId;
      }

      id = R.id.layoutSubmitBar;
      FrameLayout layoutSubmitBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmitBar == null) {
        break missingId;
      }

      id = R.id.llRows;
      LinearLayout llRows = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRows == null) {
        break missingId;
      }

      id = R.id.scrollJielong;
      ScrollView scrollJielong = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollJielong == null) {
        break missingId;
      }

      id = R.id.tvAddRow;
      ImageView tvAddRow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddRow == null) {
        break missingId;
      }

      id = R.id.tvExampleTag;
      TextView tvExampleTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTag == null) {
        break missingId;
      }

      id = R.id.tvInitiator;
      TextView tvInitiator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInitiator == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitleHint;
      TextView tvTitleHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout means bind fails with ClassCastException when handed
      // a view of another root type, even if all thirteen children are found.
      return new SolitaireCreateBinding((ConstraintLayout) rootView, cardMain, etDescription,
          etExtra, etFormat, ivInitiator, layoutSubmitBar, llRows, scrollJielong, tvAddRow,
          tvExampleTag, tvInitiator, tvSubmit, tvTitleHint);
    }
    // Reached only after a break. The resource name lets the exception message name the absent id
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

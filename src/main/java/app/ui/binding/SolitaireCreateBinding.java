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
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the 13 views of activity_solitaire_create plus the ConstraintLayout root. bind guarantees
 * that none of the fields is null.
 */
public final class SolitaireCreateBinding implements b_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ConstraintLayout cardMain;

  @o0_2
  public final EditText etDescription;

  @o0_2
  public final EditText etExtra;

  @o0_2
  public final EditText etFormat;

  @o0_2
  public final ShapeImageView ivInitiator;

  @o0_2
  public final FrameLayout layoutSubmitBar;

  @o0_2
  public final LinearLayout llRows;

  @o0_2
  public final ScrollView scrollJielong;

  @o0_2
  public final ImageView tvAddRow;

  @o0_2
  public final TextView tvExampleTag;

  @o0_2
  public final TextView tvInitiator;

  @o0_2
  public final TextView tvSubmit;

  @o0_2
  public final TextView tvTitleHint;

  public SolitaireCreateBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 ConstraintLayout cardMain, @o0_2 EditText etDescription,
      @o0_2 EditText etExtra, @o0_2 EditText etFormat, @o0_2 ShapeImageView ivInitiator,
      @o0_2 FrameLayout layoutSubmitBar, @o0_2 LinearLayout llRows,
      @o0_2 ScrollView scrollJielong, @o0_2 ImageView tvAddRow, @o0_2 TextView tvExampleTag,
      @o0_2 TextView tvInitiator, @o0_2 TextView tvSubmit, @o0_2 TextView tvTitleHint) {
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
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static SolitaireCreateBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static SolitaireCreateBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching the view and makes it return the layout root itself;
    // attaching is done below only on request. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_solitaire_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static SolitaireCreateBinding bind(@o0_2 View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. If a lookup comes back null, the block is
    // left and that ID goes into the error message.
    missingId: {
      id = ViewIds.cardMain;
      ConstraintLayout cardMain = (ConstraintLayout) c_2.a(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = ViewIds.etDescription;
      EditText etDescription = (EditText) c_2.a(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = ViewIds.etExtra;
      EditText etExtra = (EditText) c_2.a(rootView, id);
      if (etExtra == null) {
        break missingId;
      }

      id = ViewIds.etFormat;
      EditText etFormat = (EditText) c_2.a(rootView, id);
      if (etFormat == null) {
        break missingId;
      }

      id = ViewIds.ivInitiator;
      ShapeImageView ivInitiator = (ShapeImageView) c_2.a(rootView, id);
      if (ivInitiator == null) {
        break missingId;
      }

      id = ViewIds.layoutSubmitBar;
      FrameLayout layoutSubmitBar = (FrameLayout) c_2.a(rootView, id);
      if (layoutSubmitBar == null) {
        break missingId;
      }

      id = ViewIds.llRows;
      LinearLayout llRows = (LinearLayout) c_2.a(rootView, id);
      if (llRows == null) {
        break missingId;
      }

      id = ViewIds.scrollJielong;
      ScrollView scrollJielong = (ScrollView) c_2.a(rootView, id);
      if (scrollJielong == null) {
        break missingId;
      }

      // Despite its name, this field is cast to ImageView, so the layout must declare tvAddRow as
      // an ImageView or a subclass.
      id = ViewIds.tvAddRow;
      ImageView tvAddRow = (ImageView) c_2.a(rootView, id);
      if (tvAddRow == null) {
        break missingId;
      }

      id = ViewIds.tvExampleTag;
      TextView tvExampleTag = (TextView) c_2.a(rootView, id);
      if (tvExampleTag == null) {
        break missingId;
      }

      id = ViewIds.tvInitiator;
      TextView tvInitiator = (TextView) c_2.a(rootView, id);
      if (tvInitiator == null) {
        break missingId;
      }

      id = ViewIds.tvSubmit;
      TextView tvSubmit = (TextView) c_2.a(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIds.tvTitleHint;
      TextView tvTitleHint = (TextView) c_2.a(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SolitaireCreateBinding((ConstraintLayout) rootView, cardMain, etDescription,
          etExtra, etFormat, ivInitiator, layoutSubmitBar, llRows, scrollJielong, tvAddRow,
          tvExampleTag, tvInitiator, tvSubmit, tvTitleHint);
    }
    // The message carries the resource name of the first missing ID in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

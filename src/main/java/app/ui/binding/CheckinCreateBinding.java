/*
 * Gives the check-in creation view tree a single object of final fields, one per required child,
 * among them two EditText fields and two scroll containers. inflate loads the
 * activity_checkin_create layout and passes it to bind; bind can also take a tree that is already
 * inflated. bind walks 22 id lookups in a fixed order, stops at the first that returns null and
 * reports it, and otherwise hands all 22 views plus the root to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Each field is final and assigned once in the constructor, so a binding always points at the
 * views of the tree it was built from; binding another tree needs a new instance.
 */
public final class CheckinCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout optionsCard;

  @NonNull
  public final ConstraintLayout topCard;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerOptions;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final ImageView formatArrow;

  @NonNull
  public final ImageView timeArrow;

  @NonNull
  public final LinearLayout createActions;

  @NonNull
  public final LinearLayout coversLayout;

  @NonNull
  public final ConstraintLayout formatRow;

  @NonNull
  public final ConstraintLayout timeRow;

  @NonNull
  public final ScrollView checkinScroll;

  @NonNull
  public final HorizontalScrollView coversScroll;

  @NonNull
  public final TextView coverCountText;

  @NonNull
  public final TextView endCheckinText;

  @NonNull
  public final TextView formatLabel;

  @NonNull
  public final TextView formatValue;

  @NonNull
  public final LinearLayout pickCoverLayout;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeRequired;

  @NonNull
  public final TextView timeValue;

  /**
   * The constructor does no checks of its own and the NonNull annotations are not enforced at
   * runtime; bind is what guarantees non-null views, so code calling this directly must supply all
   * 23 views itself.
   */
  public CheckinCreateBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout optionsCard, @NonNull ConstraintLayout topCard,
      @NonNull View dividerOptions, @NonNull EditText descriptionEdit,
      @NonNull EditText titleEdit, @NonNull ImageView formatArrow,
      @NonNull ImageView timeArrow, @NonNull LinearLayout createActions,
      @NonNull LinearLayout coversLayout, @NonNull ConstraintLayout formatRow,
      @NonNull ConstraintLayout timeRow, @NonNull ScrollView checkinScroll,
      @NonNull HorizontalScrollView coversScroll, @NonNull TextView coverCountText,
      @NonNull TextView endCheckinText, @NonNull TextView formatLabel,
      @NonNull TextView formatValue, @NonNull LinearLayout pickCoverLayout,
      @NonNull TextView submitText, @NonNull TextView timeLabel,
      @NonNull TextView timeRequired, @NonNull TextView timeValue) {
    this.root = root;
    this.optionsCard = optionsCard;
    this.topCard = topCard;
    this.dividerOptions = dividerOptions;
    this.descriptionEdit = descriptionEdit;
    this.titleEdit = titleEdit;
    this.formatArrow = formatArrow;
    this.timeArrow = timeArrow;
    this.createActions = createActions;
    this.coversLayout = coversLayout;
    this.formatRow = formatRow;
    this.timeRow = timeRow;
    this.checkinScroll = checkinScroll;
    this.coversScroll = coversScroll;
    this.coverCountText = coverCountText;
    this.endCheckinText = endCheckinText;
    this.formatLabel = formatLabel;
    this.formatValue = formatValue;
    this.pickCoverLayout = pickCoverLayout;
    this.submitText = submitText;
    this.timeLabel = timeLabel;
    this.timeRequired = timeRequired;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is detached and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only borrows parent for layout parameters; attaching is a
    // separate step, which keeps the view handed to bind equal to the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_checkin_create, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static CheckinCreateBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that lookup, skipping the
    // return; falling out of the block therefore always means a required view is missing.
    missingId: {
      id = R.id.cardOptions;
      // findChildViewById returns null when no descendant carries the id; the result is cast to
      // the local's type, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      ConstraintLayout optionsCard = ViewBindings.findChildViewById(rootView, id);
      if (optionsCard == null) {
        break missingId;
      }

      id = R.id.cardTop;
      ConstraintLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.dividerOptions;
      View dividerOptions = ViewBindings.findChildViewById(rootView, id);
      if (dividerOptions == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.ivFormatArrow;
      ImageView formatArrow = ViewBindings.findChildViewById(rootView, id);
      if (formatArrow == null) {
        break missingId;
      }

      id = R.id.ivTimeArrow;
      ImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }

      id = R.id.layoutCreateActions;
      LinearLayout createActions = ViewBindings.findChildViewById(rootView, id);
      if (createActions == null) {
        break missingId;
      }

      id = R.id.llCovers;
      LinearLayout coversLayout = ViewBindings.findChildViewById(rootView, id);
      if (coversLayout == null) {
        break missingId;
      }

      id = R.id.rowFormat;
      ConstraintLayout formatRow = ViewBindings.findChildViewById(rootView, id);
      if (formatRow == null) {
        break missingId;
      }

      id = R.id.rowTime;
      ConstraintLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.scrollCheckinCreate;
      ScrollView checkinScroll = ViewBindings.findChildViewById(rootView, id);
      if (checkinScroll == null) {
        break missingId;
      }

      id = R.id.scrollCovers;
      HorizontalScrollView coversScroll = ViewBindings.findChildViewById(rootView, id);
      if (coversScroll == null) {
        break missingId;
      }

      id = R.id.tvCoverCount;
      TextView coverCountText = ViewBindings.findChildViewById(rootView, id);
      if (coverCountText == null) {
        break missingId;
      }

      id = R.id.tvEndCheckin;
      TextView endCheckinText = ViewBindings.findChildViewById(rootView, id);
      if (endCheckinText == null) {
        break missingId;
      }

      id = R.id.tvFormatLabel;
      TextView formatLabel = ViewBindings.findChildViewById(rootView, id);
      if (formatLabel == null) {
        break missingId;
      }

      id = R.id.tvFormatValue;
      TextView formatValue = ViewBindings.findChildViewById(rootView, id);
      if (formatValue == null) {
        break missingId;
      }

      id = R.id.tvPickCover;
      LinearLayout pickCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickCoverLayout == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeRequired;
      TextView timeRequired = ViewBindings.findChildViewById(rootView, id);
      if (timeRequired == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; many share the TextView type, so
      // swapping two such as timeLabel and timeValue would still compile but bind the wrong views.
      // The root cast requires a ConstraintLayout.
      return new CheckinCreateBinding((ConstraintLayout) rootView, optionsCard, topCard,
          dividerOptions, descriptionEdit, titleEdit, formatArrow, timeArrow, createActions,
          coversLayout, formatRow, timeRow, checkinScroll, coversScroll, coverCountText,
          endCheckinText, formatLabel, formatValue, pickCoverLayout, submitText, timeLabel,
          timeRequired, timeValue);
    }
    // Example: if tvTimeRequired is the only missing view, the 20 lookups before it pass, id is
    // left at R.id.tvTimeRequired, and the message ends in id/tvTimeRequired.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name rather than the raw number; concat builds the
    // message only on this failure path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

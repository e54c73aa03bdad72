/*
 * Binds a date picker view: a constraint-layout root with year, month and day number pickers, a
 * title and two text buttons, all required and found by id. inflate builds the tree, and bind
 * resolves the six ids in the order cancel, day, month, ok, title, year, then returns a filled
 * binding or throws a NullPointerException for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;
import com.shawnlin.numberpicker.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewTimePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * Three parameters share the NumberPicker type, so the positional order matters: day and month
   * come before ok and title, and year comes last. A swap still compiles but wires the wrong
   * picker to each field.
   */
  public ViewTimePickerBinding(@NonNull ConstraintLayout root, @NonNull TextView cancelButton,
      @NonNull NumberPicker dayPicker, @NonNull NumberPicker monthPicker,
      @NonNull TextView okButton, @NonNull TextView titleView, @NonNull NumberPicker yearPicker) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.okButton = okButton;
    this.titleView = titleView;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the picker root is returned detached and its layout attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts to ConstraintLayout,
    // not parent.
    View root = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.day;
      // day is looked up before month and year, so if all three pickers are missing the exception
      // names day.
      NumberPicker dayPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.month;
      NumberPicker monthPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.year;
      NumberPicker yearPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the rootView cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ViewTimePickerBinding((ConstraintLayout) rootView, cancelButton, dayPicker,
          monthPicker, okButton, titleView, yearPicker);
    }
    // id here is the one that failed; getResourceName yields a package:type/name string, for
    // example one ending in id/day, and itself throws Resources.NotFoundException if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

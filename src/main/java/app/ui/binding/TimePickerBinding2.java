package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;
import com.shawnlin.numberpicker.NumberPicker;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binds view_time_picker: three NumberPicker wheels for year, month and day, plus title, ok and
 * cancel texts.
 */
public final class TimePickerBinding2 implements b_2 {
  @o0_2
  public final ConstraintLayout root;

  @o0_2
  public final TextView cancelButton;

  @o0_2
  public final NumberPicker dayPicker;

  @o0_2
  public final NumberPicker monthPicker;

  @o0_2
  public final TextView okButton;

  @o0_2
  public final TextView titleView;

  @o0_2
  public final NumberPicker yearPicker;

  /**
   * Three NumberPicker and three TextView parameters are positional and share types, so reordering
   * arguments compiles but mixes up pickers or buttons. The call in bind must follow this order.
   */
  public TimePickerBinding2(@o0_2 ConstraintLayout root, @o0_2 TextView cancelButton,
      @o0_2 NumberPicker dayPicker, @o0_2 NumberPicker monthPicker,
      @o0_2 TextView okButton, @o0_2 TextView titleView, @o0_2 NumberPicker yearPicker) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.okButton = okButton;
    this.titleView = titleView;
    this.yearPicker = yearPicker;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @o0_2
  public static TimePickerBinding2 inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static TimePickerBinding2 inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the ConstraintLayout root, not the parent.
    // Attachment is done separately.
    View root = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static TimePickerBinding2 bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run cancel, day, month, ok, title, year. This is alphabetical by id, not on-screen
      // order, so with both day and year missing the message names day.
      id = R.ViewIds.cancel;
      TextView cancelButton = (TextView) c_2.a(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.day;
      // The pickers must be com.shawnlin.numberpicker.NumberPicker. An android.widget.NumberPicker
      // under the same id fails the cast with ClassCastException.
      NumberPicker dayPicker = (NumberPicker) c_2.a(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.ViewIds.month;
      NumberPicker monthPicker = (NumberPicker) c_2.a(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.ViewIds.ok;
      TextView okButton = (TextView) c_2.a(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView titleView = (TextView) c_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.ViewIds.year;
      NumberPicker yearPicker = (NumberPicker) c_2.a(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all six children are found.
      return new TimePickerBinding2((ConstraintLayout) rootView, cancelButton, dayPicker,
          monthPicker, okButton, titleView, yearPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

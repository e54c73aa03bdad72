/*
 * Inflates the include_picker_bg layout or wraps an existing one, and keeps typed references to
 * its root ConstraintLayout, three WheelView children and one LinearLayout. bind resolves them by
 * id in the order options1, options2, options3, optionspicker. It either returns a filled binding
 * or throws naming the first missing id, and both inflate overloads route through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.pickerUntil.WheelView;

public final class IncludePickerBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  /**
   * Filled from the id optionspicker, all lower case, so the lookup depends on that exact spelling
   * of the id in the XML.
   */
  @NonNull
  public final LinearLayout optionsPicker;

  public IncludePickerBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionsPicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionsPicker = optionsPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePickerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePickerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ConstraintLayout root that bind casts; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.include_picker_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePickerBgBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.options1;
      // A view under this id that is not a WheelView fails the generic cast with
      // ClassCastException rather than being reported as missing.
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      return new IncludePickerBgBinding((ConstraintLayout) rootView, options1, options2, options3,
          optionspicker);
    }
    // id is the first of the four lookups that returned null, and later ids are not checked. So a
    // layout lacking both options2 and optionspicker reports only options2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

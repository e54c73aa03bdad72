/*
 * Binds the check-in range day item layout: inflate creates the view tree from the layout
 * resource, and bind resolves three required children by id under the FrameLayout root. A binding
 * is built only when every child is found; otherwise bind throws, naming the first absent id.
 * Callers then read the final fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinRangeDayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView labelText;

  public CheckinRangeDayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dayLayout,
      @NonNull TextView dayText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.dayLayout = dayLayout;
    this.dayText = dayText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinRangeDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinRangeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the step
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checkin_range_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinRangeDayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id that was not
      // found; for example, if tvDay is absent, the message names tvDay's resource.
      id = R.id.layoutDay;
      LinearLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CheckinRangeDayBinding((FrameLayout) rootView, dayLayout, dayText, labelText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated calendar-day layout, holding its FrameLayout root, a day TextView and a dot
 * View as final fields. Both inflate overloads create the view tree and pass it to bind, which
 * looks up each child by id and either builds the holder or throws an exception naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinCalendarDayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final View vDayDot;

  public CheckinCalendarDayBinding(@NonNull FrameLayout root, @NonNull TextView tvDay,
      @NonNull View vDayDot) {
    this.root = root;
    this.tvDay = tvDay;
    this.vDayDot = vDayDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckinCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view; the parent, if given, only supplies layout
    // params, and the root is added on the next lines instead. If attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_checkin_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so when a lookup fails the break leaves it on the
    // first missing view, and the message below names that view.
    missingId: {
      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.vDayDot;
      View vDayDot = ViewBindings.findChildViewById(rootView, id);
      if (vDayDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new CheckinCalendarDayBinding((FrameLayout) rootView, tvDay, vDayDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

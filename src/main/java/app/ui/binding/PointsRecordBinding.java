/*
 * Binds item_points_record, a CardView holding date, points and reason texts. inflate creates the
 * tree and passes it to bind, which looks up the three texts in order. bind builds the binding
 * only if all three exist; otherwise it throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PointsRecordBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView reason;

  /**
   * The constructor stores the views as given and does no checks; only bind ensures they were
   * actually found in a layout.
   */
  public PointsRecordBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView points, @NonNull TextView reason) {
    this.rootView = rootView;
    this.date = date;
    this.points = points;
    this.reason = reason;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: parent only informs layout params, and the root is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_points_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsRecordBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // tvDate is checked first, so a row missing both tvDate and tvReason reports tvDate.
    missingId:
    {
      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws.
      return new PointsRecordBinding((CardView) rootView, date, points, reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

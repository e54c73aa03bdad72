/*
 * Binds the dialog_checkin_range layout: a close icon, an included weekday row, a RecyclerView and
 * a text used as the confirm control, under a LinearLayout root. inflate creates the tree and
 * hands it to bind. bind resolves ivClose, layoutWeekdays, rvRange and tvOk in that order. It
 * wraps the weekday view in a LayoutCheckinWeekdaysBinding before moving on. Only when every
 * lookup succeeds is the binding constructed; the first failure throws with that id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinRangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Nested binding over the view found under layoutWeekdays, giving access to that include's own
   * children.
   */
  @NonNull
  public final LayoutCheckinWeekdaysBinding weekdays;

  @NonNull
  public final RecyclerView rangeList;

  @NonNull
  public final TextView okButton;

  /**
   * Parameters come in the same order bind fills them; rangeList and okButton have different
   * types, so a swap there would not compile.
   */
  public CheckinRangeBinding(@NonNull LinearLayout root, @NonNull ImageView closeIcon,
      @NonNull LayoutCheckinWeekdaysBinding weekdays, @NonNull RecyclerView rangeList,
      @NonNull TextView okButton) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.weekdays = weekdays;
    this.rangeList = rangeList;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckinRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only lends layout params; attaching, if asked, is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_checkin_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinRangeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null. For example, if rvRange is absent, tvOk is never searched
    // and the error names rvRange.
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.layoutWeekdays;
      View layoutWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekdays == null) {
        break missingId;
      }
      // Built from the found weekday view before rvRange is checked, so a failure inside this
      // nested bind surfaces first.
      LayoutCheckinWeekdaysBinding weekdays = LayoutCheckinWeekdaysBinding.bind(layoutWeekdays);

      id = R.id.rvRange;
      RecyclerView rangeList = ViewBindings.findChildViewById(rootView, id);
      if (rangeList == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CheckinRangeBinding((LinearLayout) rootView, closeIcon, weekdays, rangeList,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the three text views of one record list item, tvAmount, tvTime and
 * tvTitle, under a LinearLayout root; inflate creates the layout and bind resolves each view by
 * id, throwing with the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class XbRecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public XbRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XbRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XbRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; with attachToParent true,
    // parent must be non-null since the view is added by hand.
    View root = inflater.inflate(R.layout.adapter_xb_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XbRecordItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached once all three lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new XbRecordItemBinding((LinearLayout) rootView, tvAmount, tvTime, tvTitle);
    }
    // Reached only through a break, with id holding the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

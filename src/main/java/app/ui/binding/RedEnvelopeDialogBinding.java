/*
 * Binds the dialog_red_envelope layout, a LinearLayout root holding a RecyclerView list, to typed
 * fields. The root is exposed twice, as rootView and mainLayout. Both inflate overloads end in
 * bind, which casts the root first and then requires the list view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class RedEnvelopeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView rvRedEnvelopeList;

  public RedEnvelopeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull RecyclerView rvRedEnvelopeList) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rvRedEnvelopeList = rvRedEnvelopeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_red_envelope, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the missing-view check. id is still unassigned at this point,
      // which the compiler allows because the only break comes after id is set.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rv_red_envelope_list;
      RecyclerView rvRedEnvelopeList = ViewBindings.findChildViewById(rootView, id);
      if (rvRedEnvelopeList == null) {
        break missingId;
      }

      return new RedEnvelopeDialogBinding((LinearLayout) rootView, mainLayout, rvRedEnvelopeList);
    }
    // Only rv_red_envelope_list can be missing, so the message always ends in
    // ":id/rv_red_envelope_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

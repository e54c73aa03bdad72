/*
 * Binds the dialog_distance_filter layout: a LinearLayout root, a RecyclerView for the distance
 * options and a confirm TextView. bind finds the list first and then the confirm view. It builds
 * the holder only when both exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DistanceFilterDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Only located here; the RecyclerView shows no rows until a caller gives it a layout manager and
   * an adapter.
   */
  @NonNull
  public final RecyclerView rvDistanceOptions;

  @NonNull
  public final TextView tvDistanceConfirm;

  public DistanceFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDistanceOptions, @NonNull TextView tvDistanceConfirm) {
    this.root = rootView;
    this.rvDistanceOptions = rvDistanceOptions;
    this.tvDistanceConfirm = tvDistanceConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DistanceFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; attaching waits for attachToParent, and a null parent
    // with true throws at addView.
    View root = inflater.inflate(R.layout.dialog_distance_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceFilterDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvDistanceOptions;
      RecyclerView rvDistanceOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvDistanceOptions == null) {
        break missingId;
      }

      id = R.id.tvDistanceConfirm;
      TextView tvDistanceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceConfirm == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a missing child is reported before a root that
      // is not a LinearLayout.
      return new DistanceFilterDialogBinding((LinearLayout) rootView, rvDistanceOptions,
          tvDistanceConfirm);
    }
    // If only the confirm view is absent, the list check passes and the message names the
    // id/tvDistanceConfirm entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

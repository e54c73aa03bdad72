/*
 * Binds the individual mute layout, exposing its RecyclerView of muted members and its unmute
 * confirm TextView under a FrameLayout root. Both inflate methods delegate to bind. A layout
 * missing either child therefore fails when the object is created, not later when a field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupIndividualMuteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMutedMembers;

  @NonNull
  public final TextView tvUnmuteConfirm;

  public GroupIndividualMuteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMutedMembers, @NonNull TextView tvUnmuteConfirm) {
    this.rootView = rootView;
    this.rvMutedMembers = rvMutedMembers;
    this.tvUnmuteConfirm = tvUnmuteConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupIndividualMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupIndividualMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching through addView keeps the parent's layout
    // params, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_individual_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupIndividualMuteBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception can name whichever one broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.rvMutedMembers;
      RecyclerView rvMutedMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMutedMembers == null) {
        break missingId;
      }

      id = R.id.tvUnmuteConfirm;
      TextView tvUnmuteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnmuteConfirm == null) {
        break missingId;
      }

      return new GroupIndividualMuteBinding((FrameLayout) rootView, rvMutedMembers,
          tvUnmuteConfirm);
    }
    // For example, a layout with rvMutedMembers but no tvUnmuteConfirm gets past the first check
    // and throws naming tvUnmuteConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

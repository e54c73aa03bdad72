/*
 * Binds a cover item layout made of a FrameLayout root, a cover image and a remove text view, and
 * gives callers final typed fields for the three. inflate creates the view tree and passes it to
 * bind. bind requires both children and throws NullPointerException naming the one that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinCoverItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvRemove;

  public CheckinCoverItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always works on a detached root. A true attachToParent
    // then adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_checkin_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinCoverItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivCover is checked before tvRemove, so when both are missing the message names ivCover. A
      // root that is not a ViewGroup makes every lookup return null, so ivCover is reported in
      // that case too.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new CheckinCoverItemBinding((FrameLayout) rootView, ivCover, tvRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

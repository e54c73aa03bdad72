/*
 * Binds a layout whose FrameLayout root holds a RecyclerView and two TextViews. The inflate
 * overloads create the layout and pass its root to bind. bind looks up the list first, then the
 * two text views, throwing on the first that is absent. Otherwise it wraps all three with the root
 * in one binding.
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

public final class SolitaireListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSolitaire;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvEmpty;

  public SolitaireListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSolitaire,
      @NonNull TextView tvCreate, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvSolitaire = rvSolitaire;
    this.tvCreate = tvCreate;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolitaireListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolitaireListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below when requested; a true attachToParent with a null parent
    // would reach addView on null.
    View root = inflater.inflate(R.layout.activity_solitaire_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolitaireListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return, and leaves the
    // failing value in id for the message.
    missingId: {
      id = R.id.rvSolitaire;
      // findChildViewById returns null when no view under the root carries this id, which triggers
      // the break.
      RecyclerView rvSolitaire = ViewBindings.findChildViewById(rootView, id);
      if (rvSolitaire == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups, so a missing id is reported
      // before a root of the wrong type.
      return new SolitaireListBinding((FrameLayout) rootView, rvSolitaire, tvCreate, tvEmpty);
    }
    // Only the first missing id is named: if rvSolitaire and tvEmpty were both absent, the message
    // would name rvSolitaire.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_solitaire_list layout: a LinearLayout root with two required TextView children,
 * tvPreview and tvTitle. inflate creates the tree and calls bind, which looks up both ids. bind
 * either builds an immutable binding or throws a NullPointerException naming the first id not
 * found.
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

public final class SolitaireListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTitle;

  public SolitaireListItemBinding(@NonNull LinearLayout root, @NonNull TextView tvPreview,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SolitaireListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; attaching it to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolitaireListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.item_solitaire_list, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolitaireListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If tvPreview exists but tvTitle does not, id is R.id.tvTitle when the block is left, so
      // the error names tvTitle. If both are absent, only tvPreview is reported.
      return new SolitaireListItemBinding((LinearLayout) rootView, tvPreview, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

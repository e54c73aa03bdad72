/*
 * Binds the item_solitaire_row layout: a LinearLayout root holding an EditText, a remove ImageView
 * and an index TextView. inflate creates the tree and bind looks up the three children in order,
 * returning a binding or throwing on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemSolitaireRowBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Found under R.id.etRow, so that view must be an EditText.
   */
  @NonNull
  public final EditText editText;

  /**
   * Found under R.id.ivRemove. This class only exposes the view and attaches no click handling to
   * it.
   */
  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView indexText;

  public ItemSolitaireRowBinding(@NonNull LinearLayout root, @NonNull EditText editText,
      @NonNull ImageView removeImage, @NonNull TextView indexText) {
    this.root = root;
    this.editText = editText;
    this.removeImage = removeImage;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSolitaireRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolitaireRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this row's root, not the parent. The parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.item_solitaire_row, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSolitaireRowBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Order is etRow, ivRemove, then tvIndex. The first of these that is absent is the one named
      // in the exception.
      id = R.id.etRow;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemSolitaireRowBinding((LinearLayout) rootView, editText, removeImage, indexText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

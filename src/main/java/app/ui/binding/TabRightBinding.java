/*
 * Binds the LinearLayout root of tab_right to one ImageView and one TextView. inflate builds the
 * tree and passes it to bind. bind looks up the two children in order and throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class TabRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id iv_left, and tabLeft from tab_left; an error message names those
   * ids.
   */
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tabLeft;

  public TabRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull TextView tabLeft) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tabLeft = tabLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each search, so if iv_left is found but tab_left is not, the error names
    // tab_left.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tab_left;
      TextView tabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new TabRightBinding((LinearLayout) rootView, ivLeft, tabLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds life_dialog_fragment_popup_list: a ConstraintLayout root with a divider view, a
 * RecyclerView and two TextViews. inflate builds the tree, and bind resolves the four children in
 * a fixed order, throwing at the first one missing. The constructor then keeps them in final
 * fields with no further state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PopupListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Held as a plain View, so any widget type under dividing_line passes the lookup.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  /**
   * The two TextView parameters sit next to each other, so emptyText and titleText can be swapped
   * without a compile error. bind passes them in the order tv_empty, then tv_title.
   */
  public PopupListBinding(@NonNull ConstraintLayout rootView, @NonNull View dividingLine,
      @NonNull RecyclerView listView, @NonNull TextView emptyText, @NonNull TextView titleText) {
    this.root = rootView;
    this.dividingLine = dividingLine;
    this.listView = listView;
    this.emptyText = emptyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupListBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: without a parent, the root's layout_ attributes produce no layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root. The later addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.life_dialog_fragment_popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view. For
    // example, if recycler_view is missing, tv_empty and tv_title are never checked.
    missingId: {
      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic lookup casts at this assignment, so a view under recycler_view that is not a
      // RecyclerView throws ClassCastException here.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all four children are found.
      return new PopupListBinding((ConstraintLayout) rootView, dividingLine, listView, emptyText,
          titleText);
    }
    // The message carries the full resource name from getResourceName, ending in the id entry that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the empty-data layout and holds typed references to its icon and text views, so callers
 * don't repeat id lookups. Both inflate overloads build the view tree and pass it to bind, which
 * finds each child by id and creates the holder only when every one is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EmptyDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView emptyText;

  public EmptyDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.icon = icon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent and still return the layout root, which bind needs. Attaching is done by hand below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.life_layout_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing id. With
    // iv_empty present and textView absent, the message names textView.
    missingId: {
      id = R.id.iv_empty;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new EmptyDataBinding((ConstraintLayout) rootView, icon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_dropdown layout, whose root is a single TextView. bind does no lookups and uses
 * the root both as rootView and as dropdownLabel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class ItemDropdownBinding implements ViewBinding {

  @NonNull
  public final TextView rootView;

  /**
   * Same TextView object as rootView.
   */
  @NonNull
  public final TextView dropdownLabel;

  public ItemDropdownBinding(@NonNull TextView rootView, @NonNull TextView dropdownLabel) {
    this.rootView = rootView;
    this.dropdownLabel = dropdownLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownBinding bind(@NonNull View rootView) {
    // Explicit check despite the @NonNull annotation, so a null root fails here with the message
    // rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout root is not a TextView.
    TextView view = (TextView) rootView;
    return new ItemDropdownBinding((TextView) rootView, view);
  }
}

/*
 * Wraps the item_after_sale_dropdown layout, whose root is itself a TextView; inflate builds that
 * view and passes it to bind, which exposes the same object as both rootView and dropdownText.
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

// Binding class
public final class AfterSaleDropdownBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView dropdownText;

  public AfterSaleDropdownBinding(@NonNull TextView rootView, @NonNull TextView dropdownText) {
    this.rootView = rootView;
    this.dropdownText = dropdownText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterSaleDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterSaleDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching is left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_after_sale_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterSaleDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields hold this one view, and a root of any other type fails the cast.
    TextView dropdownText = (TextView) rootView;
    return new AfterSaleDropdownBinding((TextView) rootView, dropdownText);
  }
}

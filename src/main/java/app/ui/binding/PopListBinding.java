/*
 * Holds the pop-up list layout's LinearLayout root and its single ListView, so callers can reach
 * the list without searching the tree. bind looks up one child and either returns the binding or
 * throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * LayoutBinding for {@code pop_list.xml}.
 */
public final class PopListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ListView listView;

  public PopListBinding(@NonNull LinearLayout root, @NonNull ListView listView) {
    this.root = root;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The listView field is filled from the view whose id is lv_custom.
      id = R.id.lv_custom;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new PopListBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

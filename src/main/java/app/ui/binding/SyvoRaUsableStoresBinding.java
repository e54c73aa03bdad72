/*
 * Binds the activity_local_life_usable_stores layout to a holder whose only child field is the
 * rvStores RecyclerView. inflate creates the tree and calls bind, which throws with the ID's
 * resource name if rvStores is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaUsableStoresBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStores;

  /**
   * Stores both views unchecked; bind is where their presence is verified.
   */
  public SyvoRaUsableStoresBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvStores) {
    this.rootView = rootView;
    this.rvStores = rvStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached root without layout params from a parent.
   */
  @NonNull
  public static SyvoRaUsableStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaUsableStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, or addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_life_usable_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaUsableStoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SyvoRaUsableStoresBinding((LinearLayout) rootView, rvStores);
    }
    // With a single lookup, reaching here always means rvStores was absent, so the message ends
    // with id/rvStores.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

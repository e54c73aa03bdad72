/*
 * Binds the apply-for layout, whose LinearLayout root is kept both as rootView and as layout, plus
 * one required Toolbar child. inflate creates the tree and calls bind, which casts the root first
 * and then looks up the toolbar. If the toolbar is absent, bind throws a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ApplyForLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same LinearLayout instance as rootView; bind stores the cast root under both names.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  public ApplyForLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyForLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyForLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.apply_for_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyForLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when the toolbar is present.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ApplyForLayoutBinding((LinearLayout) rootView, layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

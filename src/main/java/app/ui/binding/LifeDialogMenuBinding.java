/*
 * Binds the life_dialog_fragment_menu layout, exposing its FrameLayout root and a FrameLayout
 * child with id fragment_container. Callers either call inflate, which creates the tree and calls
 * bind, or call bind on an existing tree. bind throws if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LifeDialogMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id fragment_container must be a FrameLayout. A view of
   * another type makes bind fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  public LifeDialogMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeDialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeDialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind receives this layout's root. The
    // addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.life_dialog_fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeDialogMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LifeDialogMenuBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_category_tab layout: inflate builds the view tree
 * and passes it to bind. bind looks up the tab background frame and the tab icon by id, then packs
 * them with the root FrameLayout into a holder whose fields are final. If either view is absent,
 * bind throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CategoryTabItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flTabBackground;

  @NonNull
  public final ImageView ivTabIcon;

  public CategoryTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTabBackground, @NonNull ImageView ivTabIcon) {
    this.root = rootView;
    this.flTabBackground = flTabBackground;
    this.ivTabIcon = ivTabIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CategoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_ attributes are dropped and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so fitting LayoutParams are built; attaching is a separate step,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTabItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flTabBackground;
      FrameLayout flTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (flTabBackground == null) {
        break missingId;
      }

      id = R.id.ivTabIcon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CategoryTabItemBinding((FrameLayout) rootView, flTabBackground, ivTabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

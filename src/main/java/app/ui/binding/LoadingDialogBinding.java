/*
 * Binds the loading_dialog layout, a FrameLayout root with a single required ImageView. inflate
 * builds the tree and bind looks up that one child by id. It returns the binding when the child is
 * found and otherwise throws a NullPointerException naming the id.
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

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  public LoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. The view is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the break can only ever report iv_loading.
      id = R.id.iv_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a root of another class fails here with
      // ClassCastException.
      return new LoadingDialogBinding((FrameLayout) rootView, loadingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

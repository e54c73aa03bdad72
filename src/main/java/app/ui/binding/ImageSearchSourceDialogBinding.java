/*
 * Binds a dialog layout with a LinearLayout root and three TextViews looked up by the
 * actionImageSearch ids. inflate loads dialog_image_search_source and passes the tree to bind,
 * which confirms each child in turn and builds the instance or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ImageSearchSourceDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final TextView cancelText;

  public ImageSearchSourceDialogBinding(@NonNull LinearLayout root,
      @NonNull TextView albumText, @NonNull TextView cameraText, @NonNull TextView cancelText) {
    this.root = root;
    this.albumText = albumText;
    this.cameraText = cameraText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageSearchSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSearchSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the dialog's own root reaches bind; parent only supplies layout
    // parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_image_search_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSearchSourceDialogBinding bind(@NonNull View rootView) {
    int id;
    // id moves through Album, Camera and Cancel in that order; a break keeps the id of the first
    // missing one, so a tree lacking only the cancel view fails after two successful lookups.
    missingId: {
      id = R.id.actionImageSearchAlbum;
      TextView albumText = ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.actionImageSearchCamera;
      TextView cameraText = ViewBindings.findChildViewById(rootView, id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.actionImageSearchCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Constructed only when all three are present; the root must be a LinearLayout for the cast.
      return new ImageSearchSourceDialogBinding((LinearLayout) rootView, albumText, cameraText,
          cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

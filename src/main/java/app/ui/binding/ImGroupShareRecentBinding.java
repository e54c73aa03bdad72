/*
 * Holds typed references to the views of layout item_im_group_share_recent. These are a
 * LinearLayout root with a ShapeImageView and a TextView. inflate creates the tree and passes it
 * to bind. bind resolves both children by id and throws, naming the first missing one, so every
 * field of a returned binding is set.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ImGroupShareRecentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivShareAvatar;

  @NonNull
  public final TextView tvShareName;

  /**
   * No checks happen here; bind is the path that supplies verified, non-null views.
   */
  public ImGroupShareRecentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivShareAvatar, @NonNull TextView tvShareName) {
    this.rootView = rootView;
    this.ivShareAvatar = ivShareAvatar;
    this.tvShareName = tvShareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImGroupShareRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImGroupShareRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off gives the view parent's layout params without attaching it.
    // The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_im_group_share_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImGroupShareRecentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // If ivShareAvatar is missing, the break leaves id at R.id.ivShareAvatar and tvShareName is
      // never looked up.
      id = R.id.ivShareAvatar;
      ShapeImageView ivShareAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAvatar == null) {
        break missingId;
      }

      id = R.id.tvShareName;
      TextView tvShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires that root type; another type throws
      // ClassCastException.
      return new ImGroupShareRecentBinding((LinearLayout) rootView, ivShareAvatar, tvShareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

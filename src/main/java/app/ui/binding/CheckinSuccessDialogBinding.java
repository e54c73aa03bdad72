/*
 * Binds the check-in success dialog layout to four required children under a LinearLayout root,
 * two ImageViews and two TextViews. inflate produces the tree and passes it to bind, and bind
 * either returns a fully populated instance or throws naming the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView successSubText;

  public CheckinSuccessDialogBinding(@NonNull LinearLayout root,
      @NonNull ImageView closeImage, @NonNull ImageView successImage,
      @NonNull TextView okText, @NonNull TextView successSubText) {
    this.root = root;
    this.closeImage = closeImage;
    this.successImage = successImage;
    this.okText = okText;
    this.successSubText = successSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckinSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root, not parent, is what reaches bind;
    // parent only lends layout parameters, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_checkin_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivClose, ivSuccessImage, tvOk, tvSuccessSub; with ivClose present and
    // ivSuccessImage absent, the second check breaks out and the message names ivSuccessImage.
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivSuccessImage;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tvSuccessSub;
      TextView successSubText = ViewBindings.findChildViewById(rootView, id);
      if (successSubText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed; a different root type throws
      // ClassCastException even after all children were found.
      return new CheckinSuccessDialogBinding((LinearLayout) rootView, closeImage, successImage,
          okText, successSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

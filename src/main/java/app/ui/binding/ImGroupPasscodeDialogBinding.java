/*
 * Gives typed access to the views of a passcode dialog layout: a close icon and three text views
 * held in final fields beside the FrameLayout root. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child by id in a fixed order and throws with the
 * resource name of the first one missing. Once built, a binding never changes which views it
 * holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ImGroupPasscodeDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView pasteText;

  /**
   * Stores the references without checking them; bind is the path that guarantees each one was
   * found, so direct callers must supply views from the same inflated tree.
   */
  public ImGroupPasscodeDialogBinding(@NonNull FrameLayout root, @NonNull ImageView closeIcon,
      @NonNull TextView bodyText, @NonNull TextView expireText, @NonNull TextView pasteText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.bodyText = bodyText;
    this.expireText = expireText;
    this.pasteText = pasteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImGroupPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImGroupPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only; attaching happens
    // in the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_im_group_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImGroupPasscodeDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the absent view and
    // the message reports the first missing child in lookup order.
    int id;
    missingId: {
      id = R.id.ivPasscodeClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvPasscodeBody;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.tvPasscodeExpire;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.tvPastePasscode;
      TextView pasteText = ViewBindings.findChildViewById(rootView, id);
      if (pasteText == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ImGroupPasscodeDialogBinding((FrameLayout) rootView, closeIcon, bodyText,
          expireText, pasteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_im_group_share layout: a FrameLayout root holding four LinearLayout actions, a
 * close ImageView and a recent-share container. Both inflate overloads feed the inflated root into
 * bind. bind resolves the six children in order and throws on the first one that is absent, so
 * every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogImGroupShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout actionCopyLink;

  @NonNull
  public final LinearLayout actionPassword;

  @NonNull
  public final LinearLayout actionPrivate;

  @NonNull
  public final LinearLayout actionQr;

  @NonNull
  public final ImageView ivShareClose;

  @NonNull
  public final LinearLayout llShareRecent;

  /**
   * Only assigns fields. No lookup or check happens here, so views passed from another layout are
   * not detected.
   */
  public DialogImGroupShareBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout actionCopyLink, @NonNull LinearLayout actionPassword,
      @NonNull LinearLayout actionPrivate, @NonNull LinearLayout actionQr,
      @NonNull ImageView ivShareClose, @NonNull LinearLayout llShareRecent) {
    this.root = root;
    this.actionCopyLink = actionCopyLink;
    this.actionPassword = actionPassword;
    this.actionPrivate = actionPrivate;
    this.actionQr = actionQr;
    this.ivShareClose = ivShareClose;
    this.llShareRecent = llShareRecent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogImGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImGroupShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, while the parent still supplies
    // layout params. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_im_group_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImGroupShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is stored before its lookup. If actionCopyLink through actionQr exist but
      // ivShareClose does not, the break carries R.id.ivShareClose and the later llShareRecent
      // lookup is skipped.
      id = R.id.actionCopyLink;
      LinearLayout actionCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (actionCopyLink == null) {
        break missingId;
      }

      id = R.id.actionPassword;
      LinearLayout actionPassword = ViewBindings.findChildViewById(rootView, id);
      if (actionPassword == null) {
        break missingId;
      }

      id = R.id.actionPrivate;
      LinearLayout actionPrivate = ViewBindings.findChildViewById(rootView, id);
      if (actionPrivate == null) {
        break missingId;
      }

      id = R.id.actionQr;
      LinearLayout actionQr = ViewBindings.findChildViewById(rootView, id);
      if (actionQr == null) {
        break missingId;
      }

      id = R.id.ivShareClose;
      ImageView ivShareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivShareClose == null) {
        break missingId;
      }

      id = R.id.llShareRecent;
      LinearLayout llShareRecent = ViewBindings.findChildViewById(rootView, id);
      if (llShareRecent == null) {
        break missingId;
      }

      // Reached only when all six children were found. The FrameLayout cast throws for any other
      // root type.
      return new DialogImGroupShareBinding((FrameLayout) rootView, actionCopyLink, actionPassword,
          actionPrivate, actionQr, ivShareClose, llShareRecent);
    }
    // The error uses getResourceName, which gives the id in package:type/entry form rather than as
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_header_type layout, a LinearLayout holding close, normal and specific text
 * views, to typed fields. Both inflate overloads finish in bind. bind finds the three text views
 * in the order close, normal, specific and throws naming the first absent one. The root is cast to
 * LinearLayout only after all three are found.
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

public final class DialogHeaderTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvSpecific;

  public DialogHeaderTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvNormal, @NonNull TextView tvSpecific) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvNormal = tvNormal;
    this.tvSpecific = tvSpecific;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_header_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderTypeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_specific;
      TextView tvSpecific = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecific == null) {
        break missingId;
      }

      // The root cast comes last, so a layout that lacks tv_normal reports that id even when its
      // root is not a LinearLayout.
      return new DialogHeaderTypeBinding((LinearLayout) rootView, tvClose, tvNormal, tvSpecific);
    }
    // For example, if tv_close and tv_normal are found but tv_specific is not, id is
    // R.id.tv_specific and the message ends in ":id/tv_specific".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

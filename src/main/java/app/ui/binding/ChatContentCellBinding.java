/*
 * Wraps an inflated chat content cell layout and exposes its root and six child views as final
 * fields. Callers either inflate the layout through one of the inflate overloads, which always end
 * in bind, or pass an already inflated view straight to bind. bind resolves each child by id and
 * throws when one is absent, building the binding only after every lookup succeeds, so a returned
 * instance never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.im.SquareFrameLayout;

public final class ChatContentCellBinding implements ViewBinding {
  @NonNull
  public final SquareFrameLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  public ChatContentCellBinding(@NonNull SquareFrameLayout rootView, @NonNull ImageView ivFileIcon,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivThumb, @NonNull TextView tvDuration,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.ivPlaceholder = ivPlaceholder;
    this.ivThumb = ivThumb;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated view itself rather than the parent,
    // which bind needs as its root; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_chat_content_cell, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentCellBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out past the return, leaving id set to the child that was missing;
    // for example, if both ivThumb and tvFileSize are absent, ivThumb is reported because it is
    // checked first.
    missingId: {
      id = R.id.ivFileIcon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The root must be a SquareFrameLayout; any other root type throws ClassCastException here,
      // even after all six children were found.
      return new ChatContentCellBinding((SquareFrameLayout) rootView, ivFileIcon, ivPlaceholder,
          ivThumb, tvDuration, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

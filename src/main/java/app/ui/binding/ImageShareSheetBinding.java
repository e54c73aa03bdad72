/*
 * Holds typed references to the views of layout dialog_image_share_sheet. Its LinearLayout root
 * holds a plain View, an ImageView, two LinearLayouts and two TextViews. Both inflate overloads
 * end in bind. bind resolves the six children by id in a fixed order and either returns a binding
 * with no null fields or throws, naming the first missing id.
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

public final class ImageShareSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * divShareFavorite is typed only as View, so any view class under divShareFavorite is accepted
   * and needs a cast for subclass methods.
   */
  @NonNull
  public final View divShareFavorite;

  @NonNull
  public final ImageView ivShareClose;

  @NonNull
  public final LinearLayout layoutShareActions;

  @NonNull
  public final LinearLayout llShareRecent;

  @NonNull
  public final TextView tvShareFavorite;

  @NonNull
  public final TextView tvShareSave;

  /**
   * The constructor stores its arguments without validation; bind is the path that ensures each
   * one is non-null.
   */
  public ImageShareSheetBinding(@NonNull LinearLayout rootView, @NonNull View divShareFavorite,
      @NonNull ImageView ivShareClose, @NonNull LinearLayout layoutShareActions,
      @NonNull LinearLayout llShareRecent, @NonNull TextView tvShareFavorite,
      @NonNull TextView tvShareSave) {
    this.rootView = rootView;
    this.divShareFavorite = divShareFavorite;
    this.ivShareClose = ivShareClose;
    this.layoutShareActions = layoutShareActions;
    this.llShareRecent = llShareRecent;
    this.tvShareFavorite = tvShareFavorite;
    this.tvShareSave = tvShareSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so parent only lends layout params here.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_image_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageShareSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is updated before each lookup so the error names the failing view. If divShareFavorite
      // through llShareRecent are found but tvShareFavorite is not, the message shows
      // tvShareFavorite and tvShareSave is never searched.
      id = R.id.divShareFavorite;
      View divShareFavorite = ViewBindings.findChildViewById(rootView, id);
      if (divShareFavorite == null) {
        break missingId;
      }

      id = R.id.ivShareClose;
      ImageView ivShareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivShareClose == null) {
        break missingId;
      }

      id = R.id.layoutShareActions;
      // findChildViewById is generic, so a view under this id that is not a LinearLayout throws
      // ClassCastException here rather than taking the missing-id path.
      LinearLayout layoutShareActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareActions == null) {
        break missingId;
      }

      id = R.id.llShareRecent;
      LinearLayout llShareRecent = ViewBindings.findChildViewById(rootView, id);
      if (llShareRecent == null) {
        break missingId;
      }

      id = R.id.tvShareFavorite;
      TextView tvShareFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFavorite == null) {
        break missingId;
      }

      id = R.id.tvShareSave;
      TextView tvShareSave = ViewBindings.findChildViewById(rootView, id);
      if (tvShareSave == null) {
        break missingId;
      }

      // Reaching here means all six lookups succeeded. The cast still needs the root to be a
      // LinearLayout.
      return new ImageShareSheetBinding((LinearLayout) rootView, divShareFavorite, ivShareClose,
          layoutShareActions, llShareRecent, tvShareFavorite, tvShareSave);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

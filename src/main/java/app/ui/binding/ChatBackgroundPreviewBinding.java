/*
 * Binds the activity_chat_background_preview layout, whose root is a FrameLayout, to nine typed
 * child references. The inflate overloads create the root and hand it to bind. bind resolves each
 * child by id in a fixed order and either returns a fully populated instance or throws. An
 * instance with a missing child can never be built, so every field can be final and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatBackgroundPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * ivPeerAvatar and ivSelfAvatar are ShapeImageViews from the shapeimageviewlib library. The
   * views behind those ids must be that class or a subclass, or the casts in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivPeerAvatar;

  @NonNull
  public final ImageView ivPreviewBg;

  @NonNull
  public final ShapeImageView ivSelfAvatar;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final LinearLayout previewBody;

  @NonNull
  public final TextView tvApplyBg;

  public ChatBackgroundPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionRow, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ShapeImageView ivPeerAvatar, @NonNull ImageView ivPreviewBg,
      @NonNull ShapeImageView ivSelfAvatar, @NonNull LinearLayout navBar,
      @NonNull LinearLayout previewBody, @NonNull TextView tvApplyBg) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivPeerAvatar = ivPeerAvatar;
    this.ivPreviewBg = ivPreviewBg;
    this.ivSelfAvatar = ivSelfAvatar;
    this.navBar = navBar;
    this.previewBody = previewBody;
    this.tvApplyBg = tvApplyBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, because attachToRoot is false. Attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_background_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBackgroundPreviewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break.
    // Leaving the block this way is the only path to the throw below.
    missingId: {
      id = R.id.actionRow;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPeerAvatar;
      ShapeImageView ivPeerAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPeerAvatar == null) {
        break missingId;
      }

      id = R.id.ivPreviewBg;
      ImageView ivPreviewBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBg == null) {
        break missingId;
      }

      id = R.id.ivSelfAvatar;
      ShapeImageView ivSelfAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelfAvatar == null) {
        break missingId;
      }

      id = R.id.navBar;
      LinearLayout navBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.previewBody;
      LinearLayout previewBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewBody == null) {
        break missingId;
      }

      id = R.id.tvApplyBg;
      TextView tvApplyBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyBg == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a FrameLayout. Any other root type fails
      // here with ClassCastException, even after all nine children were found.
      return new ChatBackgroundPreviewBinding((FrameLayout) rootView, actionRow, ivBack, ivClose,
          ivPeerAvatar, ivPreviewBg, ivSelfAvatar, navBar, previewBody, tvApplyBg);
    }
    // getResourceName returns the "package:type/entry" form, so a missing ivClose gives a message
    // ending in ":id/ivClose". If the id has no resource entry at all, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

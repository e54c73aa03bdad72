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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the nine child views of R.layout.activity_chat_background_preview plus its FrameLayout
 * root. When built through bind, none is null.
 */
public final class ChatBackgroundPreviewBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final LinearLayout actionRow;

  @o0_2
  public final ImageView ivBack;

  @o0_2
  public final ImageView ivClose;

  @o0_2
  public final ShapeImageView ivPeerAvatar;

  @o0_2
  public final ImageView ivPreviewBg;

  @o0_2
  public final ShapeImageView ivSelfAvatar;

  @o0_2
  public final LinearLayout navBar;

  @o0_2
  public final LinearLayout previewBody;

  @o0_2
  public final TextView tvApplyBg;

  /**
   * Stores the references as given, with no null check. Only bind checks each one.
   */
  public ChatBackgroundPreviewBinding(@o0_2 FrameLayout rootView,
      @o0_2 LinearLayout actionRow, @o0_2 ImageView ivBack, @o0_2 ImageView ivClose,
      @o0_2 ShapeImageView ivPeerAvatar, @o0_2 ImageView ivPreviewBg,
      @o0_2 ShapeImageView ivSelfAvatar, @o0_2 LinearLayout navBar,
      @o0_2 LinearLayout previewBody, @o0_2 TextView tvApplyBg) {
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
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ChatBackgroundPreviewBinding inflate(@o0_2 LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ChatBackgroundPreviewBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. With attachToParent true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_background_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ChatBackgroundPreviewBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionRow;
      LinearLayout actionRow = (LinearLayout) c_2.a(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) c_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) c_2.a(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPeerAvatar;
      // The avatars are cast to ShapeImageView. A plain ImageView under these ids throws
      // ClassCastException here, not the missing-view error.
      ShapeImageView ivPeerAvatar = (ShapeImageView) c_2.a(rootView, id);
      if (ivPeerAvatar == null) {
        break missingId;
      }

      id = R.id.ivPreviewBg;
      ImageView ivPreviewBg = (ImageView) c_2.a(rootView, id);
      if (ivPreviewBg == null) {
        break missingId;
      }

      id = R.id.ivSelfAvatar;
      ShapeImageView ivSelfAvatar = (ShapeImageView) c_2.a(rootView, id);
      if (ivSelfAvatar == null) {
        break missingId;
      }

      id = R.id.navBar;
      LinearLayout navBar = (LinearLayout) c_2.a(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.previewBody;
      LinearLayout previewBody = (LinearLayout) c_2.a(rootView, id);
      if (previewBody == null) {
        break missingId;
      }

      id = R.id.tvApplyBg;
      TextView tvApplyBg = (TextView) c_2.a(rootView, id);
      if (tvApplyBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ChatBackgroundPreviewBinding((FrameLayout) rootView, actionRow, ivBack, ivClose,
          ivPeerAvatar, ivPreviewBg, ivSelfAvatar, navBar, previewBody, tvApplyBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

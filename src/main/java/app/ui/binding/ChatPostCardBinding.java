/*
 * Binds the item_chat_post_card layout. inflate builds the view tree and bind looks up the author
 * avatar, the cover, the play icon, the author row and the author name by id, then wraps them with
 * the root in a holder of final fields. The root FrameLayout is exposed twice, as root and as
 * rootFrame, and both refer to the same object. Lookups run in a fixed order and stop at the first
 * absent id, which becomes the message of a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatPostCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivPostAuthorAvatar;

  @NonNull
  public final ImageView ivPostCover;

  @NonNull
  public final ImageView ivPostPlay;

  /**
   * Same object as root, because bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout llPostAuthor;

  @NonNull
  public final TextView tvPostAuthorName;

  public ChatPostCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPostAuthorAvatar, @NonNull ImageView ivPostCover,
      @NonNull ImageView ivPostPlay, @NonNull FrameLayout rootFrame,
      @NonNull LinearLayout llPostAuthor, @NonNull TextView tvPostAuthorName) {
    this.root = rootView;
    this.ivPostAuthorAvatar = ivPostAuthorAvatar;
    this.ivPostCover = ivPostCover;
    this.ivPostPlay = ivPostPlay;
    this.rootFrame = rootFrame;
    this.llPostAuthor = llPostAuthor;
    this.tvPostAuthorName = tvPostAuthorName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; it never attaches the view, so the later addView
    // cannot add it twice.
    View root = inflater.inflate(R.layout.item_chat_post_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPostCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPostAuthorAvatar;
      ImageView ivPostAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPostAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.ivPostCover;
      ImageView ivPostCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPostCover == null) {
        break missingId;
      }

      id = R.id.ivPostPlay;
      ImageView ivPostPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPlay == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing avatar, cover or play view is reported first,
      // while a root that is not a FrameLayout throws ClassCastException before llPostAuthor is
      // checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.llPostAuthor;
      LinearLayout llPostAuthor = ViewBindings.findChildViewById(rootView, id);
      if (llPostAuthor == null) {
        break missingId;
      }

      id = R.id.tvPostAuthorName;
      TextView tvPostAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAuthorName == null) {
        break missingId;
      }

      // rootFrame fills both the root and rootFrame parameters, so the two fields can never point
      // at different views.
      return new ChatPostCardBinding(rootFrame, ivPostAuthorAvatar, ivPostCover,
          ivPostPlay, rootFrame, llPostAuthor, tvPostAuthorName);
    }
    // getResourceName returns the package:type/entry form, so a layout lacking only the author
    // name reports an id/tvPostAuthorName entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

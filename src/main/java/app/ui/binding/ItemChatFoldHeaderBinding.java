/*
 * Inflates the item_chat_fold_header layout or wraps an existing one, and keeps typed references
 * to its root LinearLayout, one ImageView and three TextViews. Each inflate overload hands the new
 * root to bind. bind finds the four children by id and returns a filled binding, or throws on the
 * first one missing.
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

public final class ItemChatFoldHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFoldArrow;

  @NonNull
  public final TextView tvFoldCount;

  @NonNull
  public final TextView tvFoldTitle;

  @NonNull
  public final TextView tvUnreadBadge;

  public ItemChatFoldHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFoldArrow, @NonNull TextView tvFoldCount,
      @NonNull TextView tvFoldTitle, @NonNull TextView tvUnreadBadge) {
    this.rootView = rootView;
    this.ivFoldArrow = ivFoldArrow;
    this.tvFoldCount = tvFoldCount;
    this.tvFoldTitle = tvFoldTitle;
    this.tvUnreadBadge = tvUnreadBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFoldHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout_ attributes are not turned into layout
    // params; the caller must set them or attach the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFoldHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout root, which bind needs, not parent.
    View root = inflater.inflate(R.layout.item_chat_fold_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFoldHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: ivFoldArrow,
      // tvFoldCount, tvFoldTitle, then tvUnreadBadge.
      id = R.id.ivFoldArrow;
      ImageView ivFoldArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldArrow == null) {
        break missingId;
      }

      id = R.id.tvFoldCount;
      TextView tvFoldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldCount == null) {
        break missingId;
      }

      id = R.id.tvFoldTitle;
      TextView tvFoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldTitle == null) {
        break missingId;
      }

      id = R.id.tvUnreadBadge;
      TextView tvUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadBadge == null) {
        break missingId;
      }

      return new ItemChatFoldHeaderBinding((LinearLayout) rootView, ivFoldArrow, tvFoldCount,
          tvFoldTitle, tvUnreadBadge);
    }
    // getResourceName turns id into its package:type/entry name for the exception message, for
    // example one ending in id/tvUnreadBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a tile view that was already inflated: there is no inflate method, so a caller passes in a
 * view it got elsewhere. bind finds the icon and then the title among the root's descendants. The
 * first one missing is reported through a NullPointerException that names its id, and only then is
 * the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for one tile of the chat "+" panel (R.layout.item_chat_more_tile, included eight times
 * by layout_chat_more_page): an icon above a title.
 */
public final class ChatMoreTile implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTileIcon;

  @NonNull
  public final TextView tvTileTitle;

  public ChatMoreTile(@NonNull LinearLayout rootView, @NonNull ImageView ivTileIcon,
      @NonNull TextView tvTileTitle) {
    this.rootView = rootView;
    this.ivTileIcon = ivTileIcon;
    this.tvTileTitle = tvTileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMoreTile bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and falls through to the throw, with id still set to the lookup
    // that failed. If ivTileIcon is missing, tvTileTitle is never looked up.
    missingId: {
      id = R.id.ivTileIcon;
      ImageView ivTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTileIcon == null) {
        break missingId;
      }

      id = R.id.tvTileTitle;
      TextView tvTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileTitle == null) {
        break missingId;
      }

      return new ChatMoreTile((LinearLayout) rootView, ivTileIcon, tvTileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

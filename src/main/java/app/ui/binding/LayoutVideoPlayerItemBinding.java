/*
 * Binds the layout_video_player_item layout, giving typed access to its FrameLayout root, a
 * play/pause ImageView and an ExoPlayer PlayerView. inflate builds the tree and bind looks up both
 * children by id, returning a binding only when both exist and otherwise throwing with the missing
 * id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;

public final class LayoutVideoPlayerItemBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView playPauseImage;

  /**
   * Found under R.id.player_view. This class only locates the view and does not attach a player to
   * it.
   */
  @NonNull
  public final PlayerView playerView;

  public LayoutVideoPlayerItemBinding(@NonNull FrameLayout root,
      @NonNull ImageView playPauseImage, @NonNull PlayerView playerView) {
    this.root = root;
    this.playPauseImage = playPauseImage;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than the parent, which
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_video_player_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // These ids use snake_case, unlike the camelCase ids in the other bindings, so a search for
      // them must match this spelling.
      id = R.id.iv_play_pause;
      ImageView playPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new LayoutVideoPlayerItemBinding((FrameLayout) rootView, playPauseImage, playerView);
    }
    // If player_view is missing, id holds R.id.player_view at this point, and its resource name is
    // what appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

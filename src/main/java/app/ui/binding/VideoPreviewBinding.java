/*
 * Binds the activity_video_preview layout, a FrameLayout root with a back image, an error panel, a
 * player view, a progress bar and a retry text. inflate builds the layout, and bind requires all
 * five children in a fixed order, then casts the root. The holder gives non-null, typed access to
 * each view. bind fails on the first missing view with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Typed as the ExoPlayer PlayerView; binding only finds it, so attaching a player is left to
   * whoever holds this binding.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryText;

  public VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout errorLayout, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.errorLayout = errorLayout;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true calls addView on parent, so parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      // A view with this id that is not a PlayerView fails this cast with ClassCastException
      // instead of the missing-view error.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView retryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed.
      return new VideoPreviewBinding((FrameLayout) rootView, backImage, errorLayout, playerView,
          progressBar, retryText);
    }
    // The name comes from rootView's resources; for a missing tvRetry the message ends in
    // ':id/tvRetry'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

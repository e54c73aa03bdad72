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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of activity_video_preview; each field is assigned once in the constructor and is
 * final.
 */
public final class VideoPreviewBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final ImageView backImage;

  @o0_2
  public final LinearLayout errorLayout;

  @o0_2
  public final PlayerView playerView;

  @o0_2
  public final ProgressBar progressBar;

  @o0_2
  public final TextView retryText;

  public VideoPreviewBinding(@o0_2 FrameLayout rootView, @o0_2 ImageView backImage,
      @o0_2 LinearLayout errorLayout, @o0_2 PlayerView playerView,
      @o0_2 ProgressBar progressBar, @o0_2 TextView retryText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.errorLayout = errorLayout;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.retryText = retryText;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static VideoPreviewBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static VideoPreviewBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so layout params can come from parent while attaching
    // happens only below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static VideoPreviewBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id lives outside the block so that after a break it still holds the id whose lookup came
    // back null, and that id names the failure.
    missingId: {
      id = R.id.ivBack;
      ImageView backImage = (ImageView) c_2.a(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout errorLayout = (LinearLayout) c_2.a(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) c_2.a(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) c_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView retryText = (TextView) c_2.a(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new VideoPreviewBinding((FrameLayout) rootView, backImage, errorLayout, playerView,
          progressBar, retryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

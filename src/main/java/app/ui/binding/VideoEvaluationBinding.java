/*
 * Binds a video evaluation card built on a CardView root: a product picture and name, a text
 * input, and a video area with thumbnail, play and delete icons, an add-video layout and upload
 * progress views. inflate creates the card and calls bind, which finds ten children in a fixed
 * order and throws, naming the first one that is missing. Only references are held; no switching
 * between the add, uploading and preview views happens here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class VideoEvaluationBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * This is the one EditText in the card. bind neither reads nor sets its text.
   */
  @NonNull
  public final EditText contentInput;

  /**
   * The video area container, found by fl_video. The thumbnail, play and delete icons are looked
   * up separately by their own ids rather than through this container.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView deleteVideo;

  @NonNull
  public final ShapeImageView goodsPic;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView videoThumb;

  @NonNull
  public final LinearLayout addVideoLayout;

  /**
   * The ProgressBar is found by progress_upload. bind sets no range or value on it, so both stay
   * as the layout declares.
   */
  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView uploadingText;

  /**
   * Receives all ten children already resolved. bind guarantees that none is null, and direct
   * callers must keep the same non-null rule.
   */
  public VideoEvaluationBinding(@NonNull CardView rootView, @NonNull EditText contentInput,
      @NonNull FrameLayout videoContainer, @NonNull ImageView deleteVideo,
      @NonNull ShapeImageView goodsPic, @NonNull ImageView playIcon,
      @NonNull ImageView videoThumb, @NonNull LinearLayout addVideoLayout,
      @NonNull ProgressBar uploadProgress, @NonNull TextView goodsName,
      @NonNull TextView uploadingText) {
    this.rootView = rootView;
    this.contentInput = contentInput;
    this.videoContainer = videoContainer;
    this.deleteVideo = deleteVideo;
    this.goodsPic = goodsPic;
    this.playIcon = playIcon;
    this.videoThumb = videoThumb;
    this.addVideoLayout = addVideoLayout;
    this.uploadProgress = uploadProgress;
    this.goodsName = goodsName;
    this.uploadingText = uploadingText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Because attachToRoot is false, the CardView
    // root is returned for bind. attachToParent true attaches by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the first missing id in it. If iv_play
    // is absent, the lookups from iv_video_thumb on are skipped and the message names iv_play.
    missingId: {
      id = R.id.et_content;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete_video;
      ImageView deleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideo == null) {
        break missingId;
      }

      id = R.id.iv_goods_pic;
      ShapeImageView goodsPic = ViewBindings.findChildViewById(rootView, id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      id = R.id.ll_add_video;
      LinearLayout addVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVideoLayout == null) {
        break missingId;
      }

      id = R.id.progress_upload;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView uploadingText = ViewBindings.findChildViewById(rootView, id);
      if (uploadingText == null) {
        break missingId;
      }

      // The cast to CardView runs only after all ten children are found. A root of another type
      // throws ClassCastException even with every id present.
      return new VideoEvaluationBinding((CardView) rootView, contentInput, videoContainer,
          deleteVideo, goodsPic, playIcon, videoThumb, addVideoLayout, uploadProgress, goodsName,
          uploadingText);
    }
    // This point is reached only through a break. The recorded id becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

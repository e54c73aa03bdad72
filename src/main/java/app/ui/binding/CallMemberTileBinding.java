/*
 * Wraps a call member tile layout whose FrameLayout root holds an avatar image, a video view, a
 * dimming view and a row of waiting dots, and exposes each of them as a final typed field. Both
 * inflate methods build the view tree and pass it to bind. bind looks up each child by id and
 * returns the filled binding, or throws NullPointerException naming the first child it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;

public final class CallMemberTileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView tileAvatar;

  @NonNull
  public final TUIVideoView tileVideo;

  @NonNull
  public final View tileWaitingDim;

  @NonNull
  public final LinearLayout tileWaitingDots;

  public CallMemberTileBinding(@NonNull FrameLayout rootView, @NonNull ImageView tileAvatar,
      @NonNull TUIVideoView tileVideo, @NonNull View tileWaitingDim,
      @NonNull LinearLayout tileWaitingDots) {
    this.rootView = rootView;
    this.tileAvatar = tileAvatar;
    this.tileVideo = tileVideo;
    this.tileWaitingDim = tileWaitingDim;
    this.tileWaitingDots = tileWaitingDots;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMemberTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMemberTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters and the root is
    // attached below, after inflation. A true attachToParent needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_im_call_member_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMemberTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tileAvatar;
      ImageView tileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tileAvatar == null) {
        break missingId;
      }

      id = R.id.tileVideo;
      TUIVideoView tileVideo = ViewBindings.findChildViewById(rootView, id);
      if (tileVideo == null) {
        break missingId;
      }

      id = R.id.tileWaitingDim;
      View tileWaitingDim = ViewBindings.findChildViewById(rootView, id);
      if (tileWaitingDim == null) {
        break missingId;
      }

      id = R.id.tileWaitingDots;
      LinearLayout tileWaitingDots = ViewBindings.findChildViewById(rootView, id);
      if (tileWaitingDots == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new CallMemberTileBinding((FrameLayout) rootView, tileAvatar, tileVideo, tileWaitingDim,
          tileWaitingDots);
    }
    // getResourceName turns the failing id into its package:id/name form for the message, so a
    // missing video view is reported with a name ending in id/tileVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the liked-items cover cell: a FrameLayout root with a nested flPick
 * FrameLayout, cover and play images, and like-count and pick-index text views. The inflate
 * overloads build the view and pass it to bind. bind resolves the five children in order and stops
 * at the first absent one with a NullPointerException naming it. It then casts the root and builds
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** My likes cover binding. */
public final class MyLikesCoverBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  /**
   * A nested FrameLayout found by id under the root, separate from rootView.
   */
  @NonNull public final FrameLayout flPick;

  @NonNull public final ImageView ivCover;

  @NonNull public final ImageView ivPlay;

  @NonNull public final TextView tvLikeCount;

  @NonNull public final TextView tvPickIndex;

  public MyLikesCoverBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout flPick,
      @NonNull ImageView ivCover,
      @NonNull ImageView ivPlay,
      @NonNull TextView tvLikeCount,
      @NonNull TextView tvPickIndex) {
    this.rootView = rootView;
    this.flPick = flPick;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvLikeCount = tvLikeCount;
    this.tvPickIndex = tvPickIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLikesCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLikesCoverBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps attachment under the explicit check below; the parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.item_my_likes_cover, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLikesCoverBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookups run flPick, ivCover, ivPlay, tvLikeCount, tvPickIndex; with ivPlay and tvPickIndex
    // both absent, the error names ivPlay.
    missingId: {
      id = R.id.flPick;
      FrameLayout flPick = ViewBindings.findChildViewById(rootView, id);
      if (flPick == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvPickIndex;
      TextView tvPickIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPickIndex == null) {
        break missingId;
      }

      // The root cast comes after every child is found, so a root that is not a FrameLayout
      // surfaces as ClassCastException only when nothing is missing.
      return new MyLikesCoverBinding((FrameLayout) rootView, flPick, ivCover, ivPlay, tvLikeCount,
          tvPickIndex);
    }
    // id names the failed lookup, and getResourceName turns it into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

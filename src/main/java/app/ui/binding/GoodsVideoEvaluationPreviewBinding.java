/*
 * Holds the CardView root of the video evaluation preview layout and its single cover ImageView.
 * Both inflate overloads route the new tree through bind. bind requires the cover view to be
 * present among the root's descendants and otherwise throws an exception that gives its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GoodsVideoEvaluationPreviewBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivVideoCover;

  public GoodsVideoEvaluationPreviewBinding(@NonNull CardView root,
      @NonNull ImageView ivVideoCover) {
    this.root = root;
    this.ivVideoCover = ivVideoCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static GoodsVideoEvaluationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsVideoEvaluationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_goods_video_evaluation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsVideoEvaluationPreviewBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but the labeled block keeps the same exit: a missing view breaks
    // out with id set to R.id.iv_video_cover.
    missingId: {
      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      return new GoodsVideoEvaluationPreviewBinding((CardView) rootView, ivVideoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

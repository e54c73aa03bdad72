/*
 * Binds adapter_popularlive_streaming, rooted in a ConstraintLayout, to an ImageView, a
 * ShapeImageView and a TextView. inflate creates the root and calls bind. bind resolves the three
 * ids in order and throws on the first one that is absent, so a returned instance always carries
 * all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopularLiveStreamingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ShapeImageView ivLogo;

  @NonNull
  public final TextView tvName;

  public PopularLiveStreamingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHot,
      @NonNull ShapeImageView ivLogo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularLiveStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularLiveStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from that container, while attachToRoot false
    // keeps it detached. attachToParent true then adds it through addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_popularlive_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularLiveStreamingBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_hot;
      ImageView ivHot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeImageView ivLogo = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise bind throws
      // ClassCastException even though every child was found.
      return new PopularLiveStreamingBinding((ConstraintLayout) rootView, ivHot, ivLogo, tvName);
    }
    // For example, if iv_hot is present but iv_logo is missing, id holds R.id.iv_logo and the
    // message ends in ":id/iv_logo". tv_name is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.adapter_popularlive_streaming. When built through bind, every field
 * is set once and is never null.
 */
public final class PopularLiveStreamingBinding implements b_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ImageView ivHot;

  @o0_2
  public final ShapeImageView ivLogo;

  @o0_2
  public final TextView tvName;

  public PopularLiveStreamingBinding(@o0_2 ConstraintLayout rootView, @o0_2 ImageView ivHot,
      @o0_2 ShapeImageView ivLogo, @o0_2 TextView tvName) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static PopularLiveStreamingBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root element have nothing to resolve
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static PopularLiveStreamingBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_popularlive_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static PopularLiveStreamingBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_hot;
      ImageView ivHot = (ImageView) c_2.a(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeImageView ivLogo = (ShapeImageView) c_2.a(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new PopularLiveStreamingBinding((ConstraintLayout) rootView, ivHot, ivLogo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

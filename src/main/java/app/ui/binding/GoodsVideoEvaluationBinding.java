/*
 * Inflates view_goods_video_evaluation and binds its three required children, a LinearLayout
 * container and two TextViews, beneath a LinearLayout root. inflate hands the root to bind, which
 * checks the IDs in order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GoodsVideoEvaluationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container found by ll_video_evaluation_items; the binding adds no child views to it.
   */
  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView titleText;

  public GoodsVideoEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsLayout, @NonNull TextView allText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
    this.allText = allText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent before bind runs, so when a required view is missing the
    // exception is thrown with the root already attached.
    View root = inflater.inflate(R.layout.view_goods_video_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsVideoEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_video_evaluation_items;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.tv_video_evaluation_all;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.tv_video_evaluation_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GoodsVideoEvaluationBinding((LinearLayout) rootView, itemsLayout, allText,
          titleText);
    }
    // id here is whichever lookup failed, for example tv_video_evaluation_title when the first two
    // IDs were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

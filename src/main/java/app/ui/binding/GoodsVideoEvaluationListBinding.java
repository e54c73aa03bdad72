/*
 * Binds the activity_goods_video_evaluation_list layout. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up a TextView and a RecyclerView by id and keeps
 * them, with the FrameLayout root, in final fields. If any view is missing, bind throws instead of
 * returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * ViewBinding for R.layout.activity_goods_video_evaluation_list
 */
public final class GoodsVideoEvaluationListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rvVideoEvaluations;

  public GoodsVideoEvaluationListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEmpty,
      @NonNull RecyclerView rvVideoEvaluations) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.rvVideoEvaluations = rvVideoEvaluations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsVideoEvaluationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsVideoEvaluationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_goods_video_evaluation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsVideoEvaluationListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.ll_empty;
      // The tvEmpty field is filled from the ll_empty id.
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_video_evaluations;
      RecyclerView rvVideoEvaluations = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoEvaluations == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new GoodsVideoEvaluationListBinding((FrameLayout) rootView, tvEmpty,
          rvVideoEvaluations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

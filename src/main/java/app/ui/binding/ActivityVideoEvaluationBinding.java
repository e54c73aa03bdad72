/*
 * Holds typed references to the root and two children of the video-evaluation layout so callers
 * avoid repeated view lookups. Both inflate overloads inflate that layout and hand the result to
 * bind, which is also the entry point for a view tree inflated elsewhere; bind returns an instance
 * only when every required child is found and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityVideoEvaluationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView submitButton;

  public ActivityVideoEvaluationBinding(@NonNull RelativeLayout root, @NonNull RecyclerView videoList,
      @NonNull TextView submitButton) {
    this.root = root;
    this.videoList = videoList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout parameters, and
    // attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break leaves it on the first missing view for
    // the error below; a tree lacking only tv_submit fails after one successful lookup.
    missingId: {
      id = R.id.rv_video_evaluation;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityVideoEvaluationBinding((RelativeLayout) rootView, videoList, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

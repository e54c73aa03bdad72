/*
 * Binds fragment_shop_evaluation, a LinearLayout root holding a second LinearLayout and a
 * RecyclerView. inflate creates the tree under an optional parent and passes its root to bind,
 * which resolves llViewAllEvaluation and then rvEvaluationList and throws naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

// Binding class
public final class ShopEvaluationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout evaluationLayout;

  @NonNull
  public final RecyclerView evaluationList;

  public ShopEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout evaluationLayout, @NonNull RecyclerView evaluationList) {
    this.rootView = rootView;
    this.evaluationLayout = evaluationLayout;
    this.evaluationList = evaluationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind requires,
    // while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_shop_evaluation, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so a break leaves it at the first missing view. For
    // example, if both views are absent, the first lookup fails, id stays
    // R.id.llViewAllEvaluation, and the RecyclerView is never searched.
    missingId: {
      id = R.id.llViewAllEvaluation;
      LinearLayout evaluationLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluationLayout == null) {
        break missingId;
      }

      id = R.id.rvEvaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ShopEvaluationBinding((LinearLayout) rootView, evaluationLayout, evaluationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_evaluate layout, a LinearLayout root holding an included empty view and a
 * RecyclerView. inflate produces the view tree and bind resolves its children in order. bind first
 * finds layout_empty and wraps it in an EmptyFootmarkBinding, then finds rv_my_evaluate. A missing
 * child stops the lookups and raises a NullPointerException carrying that child's resource name.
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

public final class ActivityMyEvaluateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Wraps the included view found under layout_empty; its own child references come from
   * EmptyFootmarkBinding.bind.
   */
  @NonNull
  public final EmptyFootmarkBinding emptyState;

  @NonNull
  public final RecyclerView evaluateList;

  public ActivityMyEvaluateBinding(@NonNull LinearLayout root, @NonNull EmptyFootmarkBinding emptyState,
      @NonNull RecyclerView evaluateList) {
    this.root = root;
    this.emptyState = emptyState;
    this.evaluateList = evaluateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens in the next step and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyEvaluateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // If layout_empty exists but rv_my_evaluate does not, the break leaves id as
    // R.id.rv_my_evaluate, and the message below names it.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      EmptyFootmarkBinding emptyState = EmptyFootmarkBinding.bind(layoutEmpty);

      id = R.id.rv_my_evaluate;
      RecyclerView evaluateList = ViewBindings.findChildViewById(rootView, id);
      if (evaluateList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMyEvaluateBinding((LinearLayout) rootView, emptyState, evaluateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the total evaluation fragment layout: an empty-state container, a SmartRefreshLayout and a
 * RecyclerView under a LinearLayout root. inflate ends in bind, which finds the three children by
 * ID and throws rather than return an instance with any of them missing.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TotalEvaluationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView; it only exposes
   * it.
   */
  @NonNull
  public final RecyclerView list;

  public TotalEvaluationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false makes inflate
    // return the layout root itself. The addView below does the attaching, so with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_totalevaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_empty;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // refreshLayout and list are each looked up from rootView, so either ID is found wherever it
      // sits among the root's descendants, even if one view is inside the other.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new TotalEvaluationBinding((LinearLayout) rootView, emptyLayout, refreshLayout, list);
    }
    // If lay_empty is missing, the message names lay_empty and the other two IDs are never looked
    // up; the first null stops the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

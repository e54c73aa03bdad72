/*
 * Wraps the total evaluation screen layout and exposes its root frame and five child views as
 * final fields. Both inflate overloads build the view tree from the layout resource and pass it to
 * bind. Bind looks up each required child by id in a fixed order, and the constructor only stores
 * what bind found. Because the fields never change, callers read them directly with no further
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityTotalEvaluationBinding implements ViewBinding {
  public final FrameLayout root;

  public final FrameLayout flEvaluateCard;

  public final LinearLayout layEmpty;

  public final NestedScrollView nsvEvaluateContent;

  public final RecyclerView rvEvaluateList;

  public final TextView tvNoMore;

  public ActivityTotalEvaluationBinding(@NonNull FrameLayout root, @NonNull FrameLayout flEvaluateCard,
      @NonNull LinearLayout layEmpty, @NonNull NestedScrollView nsvEvaluateContent,
      @NonNull RecyclerView rvEvaluateList, @NonNull TextView tvNoMore) {
    this.root = root;
    this.flEvaluateCard = flEvaluateCard;
    this.layEmpty = layEmpty;
    this.nsvEvaluateContent = nsvEvaluateContent;
    this.rvEvaluateList = rvEvaluateList;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTotalEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotalEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and
    // attachment is done by hand below; a call with attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_total_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotalEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break, id still names the view that was missing;
    // for example, if lay_empty is absent, the message reports lay_empty and the two lookups after
    // nsv_evaluate_content are never tried.
    missingId: {
      id = R.id.fl_evaluate_card;
      FrameLayout flEvaluateCard = ViewBindings.findChildViewById(rootView, id);
      if (flEvaluateCard == null) {
        break missingId;
      }

      id = R.id.lay_empty;
      LinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.nsv_evaluate_content;
      NestedScrollView nsvEvaluateContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvEvaluateContent == null) {
        break missingId;
      }

      id = R.id.rv_evaluate_list;
      RecyclerView rvEvaluateList = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluateList == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityTotalEvaluationBinding((FrameLayout) rootView, flEvaluateCard, layEmpty,
          nsvEvaluateContent, rvEvaluateList, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

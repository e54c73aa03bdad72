/*
 * Gives typed access to the activity_local_life_shop_evaluation_list layout: a LinearLayout root
 * with a LinearLayout under R.id.llEmpty and a RecyclerView under R.id.rvEvaluationList. Inflating
 * hands the new root to bind, which finds both views or throws, naming the missing id.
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

public final class SyvoRaShopEvaluationListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvEvaluationList;

  public SyvoRaShopEvaluationListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvEvaluationList) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvEvaluationList = rvEvaluationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvoRaShopEvaluationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopEvaluationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below does so when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_life_shop_evaluation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopEvaluationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llEmpty is checked first, so if both views are absent the message names llEmpty, not
      // rvEvaluationList.
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvEvaluationList;
      RecyclerView rvEvaluationList = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluationList == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SyvoRaShopEvaluationListBinding((LinearLayout) rootView, llEmpty,
          rvEvaluationList);
    }
    // Builds the message from the resource name of whichever id was being looked up when the block
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the group-buy screen, whose root is a SmartRefreshLayout wrapping a RecyclerView list.
 * Both inflate overloads delegate to bind, which looks up the list by id and reuses the root for
 * the refresh field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class GroupBuyBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView groupBuyList;

  /**
   * This is the same object as rootView, not a separate child, so calls through either reference
   * affect one view.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  public GroupBuyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView groupBuyList, @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.groupBuyList = groupBuyList;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBuyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rvGroupBuyList;
      RecyclerView groupBuyList = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyList == null) {
        break missingId;
      }

      // Taken straight from the root instead of by id, because findChildViewById searches only
      // descendants.
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView;

      // Both casts of rootView throw ClassCastException if the layout root is another type.
      return new GroupBuyBinding((SmartRefreshLayout) rootView, groupBuyList, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

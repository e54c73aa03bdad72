/*
 * Holds typed references to the views of layout fragment_follow_list_of_broadcast_rooms. These are
 * a LinearLayout root with a LinearLayout, a SmartRefreshLayout and a RecyclerView inside it.
 * inflate creates the tree and passes it to bind. bind resolves the three children by id and
 * throws, naming the first missing id, so a returned binding has every field set.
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

public final class FollowBroadcastRoomsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * layEmpty and rvLiveRecommendation are separate children. The binding only exposes them and
   * sets no visibility on either.
   */
  @NonNull
  public final LinearLayout layEmpty;

  /**
   * findChildViewById is generic, so if the view under refreshLayout is not a SmartRefreshLayout
   * the assignment in bind throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLiveRecommendation;

  /**
   * The constructor performs no checks; only bind supplies views verified as non-null.
   */
  public FollowBroadcastRoomsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layEmpty, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvLiveRecommendation) {
    this.rootView = rootView;
    this.layEmpty = layEmpty;
    this.refreshLayout = refreshLayout;
    this.rvLiveRecommendation = rvLiveRecommendation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowBroadcastRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowBroadcastRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so parent only supplies layout params. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_follow_list_of_broadcast_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowBroadcastRoomsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup; if lay_empty and refreshLayout are found but
      // rv_live_recommendation is not, the message names rv_live_recommendation.
      id = R.id.lay_empty;
      LinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_live_recommendation;
      RecyclerView rvLiveRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveRecommendation == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout's root to be of that type.
      return new FollowBroadcastRoomsBinding((LinearLayout) rootView, layEmpty, refreshLayout,
          rvLiveRecommendation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

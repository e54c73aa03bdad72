package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binds activity_community_topic_list. All four children are required, so the layout must keep the
 * ivEmpty image present even while the list shows items.
 */
public final class CommunityTopicListBinding implements b_2 {
  @o0_2
  public final RelativeLayout root;

  @o0_2
  public final ImageView backButton;

  @o0_2
  public final ImageView emptyIcon;

  @o0_2
  public final RecyclerView topicList;

  @o0_2
  public final TextView titleView;

  /**
   * backButton and emptyIcon are both ImageView. Swapping them in the constructor call compiles
   * and binds each to the other's view.
   */
  public CommunityTopicListBinding(@o0_2 RelativeLayout root, @o0_2 ImageView backButton,
      @o0_2 ImageView emptyIcon, @o0_2 RecyclerView topicList, @o0_2 TextView titleView) {
    this.root = root;
    this.backButton = backButton;
    this.emptyIcon = emptyIcon;
    this.topicList = topicList;
    this.titleView = titleView;
  }

  @Override
  @o0_2
  public RelativeLayout getRoot() {
    return root;
  }

  @o0_2
  public static CommunityTopicListBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static CommunityTopicListBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the RelativeLayout root. With true the inflater would
    // return the parent.
    View root = inflater.inflate(R.layout.activity_community_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static CommunityTopicListBinding bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivBack;
      ImageView backButton = (ImageView) c_2.a(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ViewIds.ivEmpty;
      ImageView emptyIcon = (ImageView) c_2.a(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.ViewIds.rvTopicList;
      RecyclerView topicList = (RecyclerView) c_2.a(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView titleView = (TextView) c_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A different root type fails here with
      // ClassCastException after every child resolves.
      return new CommunityTopicListBinding((RelativeLayout) rootView, backButton, emptyIcon,
          topicList, titleView);
    }
    // The message names the first missing view in the order ivBack, ivEmpty, rvTopicList, tvTitle.
    // For example, with ivEmpty and tvTitle both absent, it names ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

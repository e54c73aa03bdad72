/*
 * Wraps the inflated topic-list screen, holding its relative-layout root and four required child
 * views found by id so callers use fields instead of repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind, which resolves the children in a fixed order
 * and returns a filled binding, or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommunityTopicListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView topicList;

  @NonNull
  public final TextView titleView;

  public CommunityTopicListBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton,
      @NonNull ImageView emptyIcon, @NonNull RecyclerView topicList, @NonNull TextView titleView) {
    this.root = root;
    this.backButton = backButton;
    this.emptyIcon = emptyIcon;
    this.topicList = topicList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the root
    // is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes the call return the layout root rather than parent, which bind
    // needs for its RelativeLayout cast; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_community_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.rvTopicList;
      RecyclerView topicList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the rootView cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new CommunityTopicListBinding((RelativeLayout) rootView, backButton, emptyIcon,
          topicList, titleView);
    }
    // If ivBack and tvTitle are both absent, id still holds ivBack because the block stops at the
    // first miss, so the message names ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

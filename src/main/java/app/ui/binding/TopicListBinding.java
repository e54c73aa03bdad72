/*
 * Binds the content_community_topic_list layout, a FrameLayout root holding an ImageView and a
 * RecyclerView. The inflate overloads inflate it and call bind, which finds both children by id
 * and builds the instance, or throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class TopicListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView topicList;

  public TopicListBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attaching happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_community_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // ivEmpty is checked before rvTopicList, so when both are absent the message names ivEmpty.
    missingId: {
      id = R.id.ivEmpty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.rvTopicList;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      // The FrameLayout cast follows both lookups, so a missing child is reported ahead of a wrong
      // root type.
      return new TopicListBinding((FrameLayout) rootView, emptyIcon, topicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

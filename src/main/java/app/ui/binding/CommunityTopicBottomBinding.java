/*
 * Wraps the layout_community_topic_bottom layout, whose LinearLayout root must contain one
 * TextView under tvTopicName. inflate creates the tree, and bind resolves that child and returns
 * it paired with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CommunityTopicBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView topicName;

  public CommunityTopicBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView topicName) {
    this.root = rootView;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityTopicBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no matching layout params
    // until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent. When
    // attachToParent is true the parent is added to by hand, so it must not be null.
    View root = inflater.inflate(R.layout.layout_community_topic_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvTopicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The root is cast only after the child is found. A layout whose root is not a LinearLayout
      // throws ClassCastException here.
      return new CommunityTopicBottomBinding((LinearLayout) rootView, topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

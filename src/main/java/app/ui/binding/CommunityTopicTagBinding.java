/*
 * Gives direct, typed access to the icon, count and name views of the item_community_topic_tag
 * layout. inflate builds the layout and passes its root to bind. bind fetches the children in a
 * fixed order and stops at the first absent one, reporting its id in a NullPointerException. The
 * field named layout is the root RelativeLayout itself, so it and rootView refer to the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CommunityTopicTagBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView topicCount;

  @NonNull
  public final TextView topicName;

  public CommunityTopicTagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout layout, @NonNull TextView topicCount, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.topicCount = topicCount;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTopicTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines rather than to the inflater, so root is the inflated
    // layout itself; a non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.item_community_topic_tag, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must supply a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicTagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivTagIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root fills this slot without a lookup, so only the three looked-up ids can ever be
      // reported missing.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tvTopicCount;
      TextView topicCount = ViewBindings.findChildViewById(rootView, id);
      if (topicCount == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new CommunityTopicTagBinding((RelativeLayout) rootView, icon, layout, topicCount,
          topicName);
    }
    // For a layout whose icon is present but whose count view is absent, id was last set to
    // R.id.tvTopicCount, and that resource's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

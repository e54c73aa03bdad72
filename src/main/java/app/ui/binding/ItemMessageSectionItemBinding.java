/*
 * Binds a message-list row made of an avatar image and four text views (last message, name, time,
 * unread badge) under a LinearLayout root. Both inflate overloads funnel into bind. bind finds
 * each child by id in a fixed order and either builds the holder or throws, naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageSectionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unreadBadge;

  /**
   * Stores the views as given. bind passes them in the same order as this parameter list, so the
   * two must change together.
   */
  public ItemMessageSectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView lastMessage, @NonNull TextView name, @NonNull TextView time,
      @NonNull TextView unreadBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.name = name;
    this.time = time;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps parent for layout params only. The attachment below requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a holder only when all five children exist and the root is a LinearLayout; every other
   * case throws.
   */
  @NonNull
  public static ItemMessageSectionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is avatar, last message, name, time, badge. With both tvName and tvTime absent,
    // the error names tvName.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvTime;
      // A view with this id but not a TextView throws ClassCastException at this assignment rather
      // than breaking out.
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvUnreadBadge;
      TextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type.
      return new ItemMessageSectionItemBinding((LinearLayout) rootView, avatar, lastMessage, name,
          time, unreadBadge);
    }
    // Reports the failing id by its package-qualified resource name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

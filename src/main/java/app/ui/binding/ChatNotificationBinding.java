/*
 * Binds the item_chat_message_notification layout to typed fields: inflate builds the tree under
 * an optional parent and hands its root to bind, which requires one TextView beneath the
 * LinearLayout root and throws if it is absent.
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

// Binding class
public final class ChatNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView notificationText;

  public ChatNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_notification, parent, false);
    // A true attachToParent requires a non-null parent, because the view is added here by hand
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before the lookup, so after a break out of this labeled block it still
    // names the view that was not found.
    missingId: {
      id = R.id.tvNotification;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      return new ChatNotificationBinding((LinearLayout) rootView, notificationText);
    }
    // Reached only through the break; getResourceName turns the numeric id into its resource name,
    // so the message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

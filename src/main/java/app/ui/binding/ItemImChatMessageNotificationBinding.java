/*
 * Binds a chat notification row with two text views, the notification text and a time label, under
 * a ConstraintLayout root. inflate creates the row and delegates to bind. bind looks up both
 * children by id and either returns the holder or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImChatMessageNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView notification;

  @NonNull
  public final TextView timeLabel;

  /**
   * Holds the two text views and the root; no copying or validation happens here.
   */
  public ItemImChatMessageNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notification, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.notification = notification;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImChatMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImChatMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params. Attachment happens on the next lines, which require
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_im_chat_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tvNotification is looked up before tvTimeLabel, so with both missing the error names
   * tvNotification.
   */
  @NonNull
  public static ItemImChatMessageNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvNotification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups. A root of another type with both
      // children present throws ClassCastException here.
      return new ItemImChatMessageNotificationBinding((ConstraintLayout) rootView, notification,
          timeLabel);
    }
    // Builds the error text from the resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

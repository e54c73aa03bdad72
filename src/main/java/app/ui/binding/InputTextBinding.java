/*
 * Binds the dialog_input_text layout, a RelativeLayout root holding a clearable edit field, a
 * button row, a send Button and a send ImageView. inflate produces the layout, and bind checks the
 * children in order, taking the root itself as the layout field partway through. Every field is
 * final and non-null once construction succeeds. The first missing id becomes a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as ClearEditText, so the edit_chat view must be that class or the cast in bind throws.
   */
  @NonNull
  public final ClearEditText chatInput;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Holds the root itself, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView sendIcon;

  public InputTextBinding(@NonNull RelativeLayout rootView, @NonNull ClearEditText chatInput,
      @NonNull LinearLayout buttonLayout, @NonNull RelativeLayout layout,
      @NonNull Button sendButton, @NonNull ImageView sendIcon) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.buttonLayout = buttonLayout;
    this.layout = layout;
    this.sendButton = sendButton;
    this.sendIcon = sendIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.edit_chat;
      ClearEditText chatInput = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.ll_button_edit;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The root is cast after edit_chat and ll_button_edit are found but before the send views,
      // so with a wrong root type a missing send_message_btn is never reported.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.send_message_btn;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_message_iv;
      ImageView sendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      return new InputTextBinding((RelativeLayout) rootView, chatInput, buttonLayout, layout,
          sendButton, sendIcon);
    }
    // For a missing send_message_iv the message ends in ':id/send_message_iv'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of dialog_input_text; layout and rootView are always the same object.
 */
public final class InputTextBinding implements b_2 {
  @o0_2
  public final RelativeLayout rootView;

  @o0_2
  public final ClearEditText chatInput;

  @o0_2
  public final LinearLayout buttonLayout;

  @o0_2
  public final RelativeLayout layout;

  @o0_2
  public final Button sendButton;

  @o0_2
  public final ImageView sendIcon;

  public InputTextBinding(@o0_2 RelativeLayout rootView, @o0_2 ClearEditText chatInput,
      @o0_2 LinearLayout buttonLayout, @o0_2 RelativeLayout layout,
      @o0_2 Button sendButton, @o0_2 ImageView sendIcon) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.buttonLayout = buttonLayout;
    this.layout = layout;
    this.sendButton = sendButton;
    this.sendIcon = sendIcon;
  }

  @Override
  @o0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static InputTextBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static InputTextBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static InputTextBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id keeps the id of the lookup that broke out, and that id names the failure.
    missingId: {
      id = R.id.edit_chat;
      ClearEditText chatInput = (ClearEditText) c_2.a(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.ll_button_edit;
      LinearLayout buttonLayout = (LinearLayout) c_2.a(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // This cast sits between lookups, so a wrong root type throws ClassCastException only after
      // edit_chat and ll_button_edit were both found; if either is absent, the missing-view
      // exception wins.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.send_message_btn;
      Button sendButton = (Button) c_2.a(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_message_iv;
      ImageView sendIcon = (ImageView) c_2.a(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      return new InputTextBinding((RelativeLayout) rootView, chatInput, buttonLayout, layout,
          sendButton, sendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

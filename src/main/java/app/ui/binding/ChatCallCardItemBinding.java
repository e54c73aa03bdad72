/*
 * Binds the item_chat_call_card layout, a LinearLayout root with a call icon and an action text,
 * to typed fields. Both inflate overloads go through bind. bind requires both child views and
 * reuses the root itself as llCall, so rootView and llCall are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatCallCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final TextView tvCallAction;

  public ChatCallCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCallIcon,
      @NonNull LinearLayout llCall, @NonNull TextView tvCallAction) {
    this.rootView = rootView;
    this.ivCallIcon = ivCallIcon;
    this.llCall = llCall;
    this.tvCallAction = tvCallAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCallCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCallCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that attachment depends only on attachToParent;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_chat_call_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCallCardItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivCallIcon;
      ImageView ivCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      // Taken from the root by a cast, so a root that is not a LinearLayout throws
      // ClassCastException here. That happens after ivCallIcon is found but before tvCallAction is
      // checked.
      LinearLayout llCall = (LinearLayout) rootView;

      id = R.id.tvCallAction;
      TextView tvCallAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAction == null) {
        break missingId;
      }

      return new ChatCallCardItemBinding((LinearLayout) rootView, ivCallIcon, llCall, tvCallAction);
    }
    // id names the first absent view: ivCallIcon if that is missing, otherwise tvCallAction. Its
    // resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

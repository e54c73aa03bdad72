/*
 * Gives typed access to the chat forward section layout, whose root is a single TextView; both
 * inflate overloads end in bind, which needs no child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class ChatForwardSectionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ChatForwardSectionBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatForwardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatForwardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the addView below attaches, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_forward_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatForwardSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so both fields refer to one object; a root of any other
    // type fails this cast with ClassCastException.
    TextView textView = (TextView) rootView;

    return new ChatForwardSectionBinding((TextView) rootView, textView);
  }
}

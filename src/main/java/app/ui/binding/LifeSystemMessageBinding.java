/*
 * Binds item_life_system_message, a layout made of a single TextView that serves as both rootView
 * and message.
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

public final class LifeSystemMessageBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView message;

  public LifeSystemMessageBinding(@NonNull TextView rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only supplies layout params here; attaching follows only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_life_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeSystemMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // message is the root itself, not a child found by id, so setting its text changes the root
    // view directly.
    TextView message = (TextView) rootView;

    return new LifeSystemMessageBinding((TextView) rootView, message);
  }
}

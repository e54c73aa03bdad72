/*
 * Binds the life_item_life_broadcast layout, whose root is itself the only view of interest: a
 * single TextView held both as rootView and as text. bind does no id lookup, only a null check and
 * casts.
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

public final class LifeBroadcastBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public LifeBroadcastBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand, so the returned root is the TextView that bind then casts.
    View root = inflater.inflate(R.layout.life_item_life_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeBroadcastBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, hence this explicit test, whose message
    // is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView rootView_ = (TextView) rootView;
    // This is the same object as rootView_, so setting text through either field changes the one
    // view; a root that is not a TextView throws ClassCastException.
    TextView text = (TextView) rootView;

    return new LifeBroadcastBinding(rootView_, text);
  }
}

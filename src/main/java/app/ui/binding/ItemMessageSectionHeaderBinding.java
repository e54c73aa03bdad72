/*
 * Binds the item_message_section_header layout, whose LinearLayout root holds one required
 * TextView exposed as title. inflate creates the view tree and hands it to bind, which finds
 * tvSectionTitle and wraps both views. If that TextView is absent, bind throws a
 * NullPointerException naming the missing resource id.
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

public final class ItemMessageSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  public ItemMessageSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent supplied, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_message_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSectionHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.tvSectionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ItemMessageSectionHeaderBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

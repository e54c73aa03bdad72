/*
 * Holds typed references to the root LinearLayout of the item_contact_entry layout and to its
 * icon, badge and name views. The inflate overloads build the view tree and pass it to bind. bind
 * finds each child by id and then either returns a complete binding or throws with the first id it
 * could not find, so callers never get a binding with a null field.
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

public final class ContactEntryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView entryIcon;

  @NonNull
  public final TextView entryBadge;

  @NonNull
  public final TextView entryName;

  public ContactEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView entryIcon,
      @NonNull TextView entryBadge, @NonNull TextView entryName) {
    this.rootView = rootView;
    this.entryIcon = entryIcon;
    this.entryBadge = entryBadge;
    this.entryName = entryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent's layout params while
    // keeping the add to parent a separate, optional step; attachToParent true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_contact_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactEntryBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in a fixed order, so if both tv_entry_badge and tv_entry_name are absent, only
    // tv_entry_badge is reported.
    missingId:
    {
      id = R.id.iv_entry_icon;
      ImageView entryIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryIcon == null) {
        break missingId;
      }

      id = R.id.tv_entry_badge;
      TextView entryBadge = ViewBindings.findChildViewById(rootView, id);
      if (entryBadge == null) {
        break missingId;
      }

      id = R.id.tv_entry_name;
      TextView entryName = ViewBindings.findChildViewById(rootView, id);
      if (entryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a LinearLayout.
      return new ContactEntryBinding((LinearLayout) rootView, entryIcon, entryBadge, entryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a CardView containing two ImageViews and one TextView, inflated
 * from adapter_follow_listofbroadcastrooms. Both inflate overloads end in bind, which also accepts
 * an existing tree, and bind returns an instance only after finding all three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FollowRoomItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView liveStatusIcon;

  @NonNull
  public final TextView nameText;

  public FollowRoomItemBinding(@NonNull CardView root, @NonNull ImageView coverImage,
      @NonNull ImageView liveStatusIcon, @NonNull TextView nameText) {
    this.root = root;
    this.coverImage = coverImage;
    this.liveStatusIcon = liveStatusIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static FollowRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the card itself; when attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.adapter_follow_listofbroadcastrooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowRoomItemBinding bind(@NonNull View rootView) {
    int id;
    // Checked order is iv_image, iv_live_status, tv_name; the first null breaks out with id on
    // that view, so a missing iv_live_status leaves tv_name unchecked.
    missingId: {
      id = R.id.iv_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_live_status;
      ImageView liveStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast expects a CardView and throws ClassCastException for any other root type.
      return new FollowRoomItemBinding((CardView) rootView, coverImage, liveStatusIcon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the chat name card target item: an avatar image and two text views found by
 * ID. The one-argument inflate delegates with no parent, and the three-argument inflate inflates
 * the layout and may attach it. Both end in bind, which builds the instance only when all three
 * children are found.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ChatNamecardTargetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView send;

  public ChatNamecardTargetBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView avatar,
      @NonNull TextView name, @NonNull TextView send) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNamecardTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNamecardTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_namecard_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNamecardTargetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, and a null result breaks out of this
    // labeled block, so the code after it reports the first missing ID in lookup order; if
    // ivAvatar exists but tvName does not, the message names tvName and tvSend is never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ShapeImageView avatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new ChatNamecardTargetBinding((LinearLayout) rootView, avatar, name, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

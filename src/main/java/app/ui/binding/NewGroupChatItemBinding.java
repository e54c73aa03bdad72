/*
 * Binds the LinearLayout root of item_new_group_chat to a ShapeImageView and three TextViews.
 * inflate builds the tree and passes it to bind, or a caller can bind an existing tree. bind finds
 * each child by id in a fixed order and builds the instance only when all four exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class NewGroupChatItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  public NewGroupChatItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView ivAvatar,
      @NonNull TextView tvMsg, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGroupChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewGroupChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; the explicit addView below does, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewGroupChatItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id of each step is stored before its lookup, so a break leaves id pointing at the
    // failing view. For example, if ivAvatar and tvMsg are found but tvName is absent, the error
    // names tvName and tvStatus is never searched.
    missingId: {
      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after all four lookups succeed, so a wrong root type
      // gives ClassCastException rather than the missing-view message.
      return new NewGroupChatItemBinding((LinearLayout) rootView, ivAvatar, tvMsg, tvName, tvStatus);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

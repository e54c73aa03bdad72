/*
 * Gives typed access to a group-buy avatar slot: an avatar image, a leader tag text and a
 * placeholder view. The inflate overloads create the layout and hand it to bind. bind finds the
 * three children by id and either builds the holder or throws, naming the first one it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupBuyAvatarSlotBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView leaderTag;

  @NonNull
  public final View placeholder;

  /**
   * Keeps the views exactly as passed; bind supplies them in this order.
   */
  public ItemGroupBuyAvatarSlotBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeImageView avatar, @NonNull TextView leaderTag, @NonNull View placeholder) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.leaderTag = leaderTag;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBuyAvatarSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBuyAvatarSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here. The explicit addView below does
    // the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_buy_avatar_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast in the return throws ClassCastException. That cast
   * comes after all three lookups, so a missing child is reported first.
   */
  @NonNull
  public static ItemGroupBuyAvatarSlotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks avatar, then leader tag, then placeholder. With all three absent, the error names
    // ivSlotAvatar.
    missingId: {
      id = R.id.ivSlotAvatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvSlotLeaderTag;
      TextView leaderTag = ViewBindings.findChildViewById(rootView, id);
      if (leaderTag == null) {
        break missingId;
      }

      id = R.id.vSlotPlaceholder;
      // Accepts any View type for this id, so only its absence can fail this step.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      return new ItemGroupBuyAvatarSlotBinding((FrameLayout) rootView, avatar, leaderTag,
          placeholder);
    }
    // getResourceName yields the package-qualified name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

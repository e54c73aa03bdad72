/*
 * Binds the item_muted_member layout, a member row with a divider, avatar, selection icon, name,
 * role tag, remain text and unmute text. inflate builds the view tree, and bind looks up seven
 * children by id under the FrameLayout root, in the same order as the constructor parameters. The
 * first missing child aborts bind with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/** 禁言成员列表项：选择框 + 头像 + 名称/角色/剩余 + 解禁按钮 */
public final class ItemMutedMemberBinding implements ViewBinding {

  /**
   * bind casts the root to FrameLayout, so another root type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain View, so the divider may be any view kind.
   */
  @NonNull
  public final View divider;

  /**
   * Looked up as ShapeImageView, so a different view class under ivAvatar fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView roleTag;

  @NonNull
  public final TextView unmute;

  /**
   * Assigns the eight views as given, with no null or type checks here.
   */
  public ItemMutedMemberBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ShapeImageView ivAvatar, @NonNull ImageView ivSelect, @NonNull TextView tvName,
      @NonNull TextView tvRemain, @NonNull TextView tvRoleTag, @NonNull TextView tvUnmute) {
    this.rootView = rootView;
    this.divider = divider;
    this.avatar = ivAvatar;
    this.select = ivSelect;
    this.name = tvName;
    this.remain = tvRemain;
    this.roleTag = tvRoleTag;
    this.unmute = tvUnmute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMutedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMutedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.item_muted_member, parent, false);
    // Requires a non-null parent when true; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMutedMemberBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run divider, ivAvatar, ivSelect, tvName, tvRemain, tvRoleTag, then tvUnmute. On the
    // first null, break skips the rest with id still holding that child's id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tvRoleTag;
      TextView tvRoleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTag == null) {
        break missingId;
      }

      id = R.id.tvUnmute;
      TextView tvUnmute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnmute == null) {
        break missingId;
      }

      return new ItemMutedMemberBinding((FrameLayout) rootView, divider, ivAvatar, ivSelect, tvName,
          tvRemain, tvRoleTag, tvUnmute);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

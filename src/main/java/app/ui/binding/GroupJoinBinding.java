/*
 * Binds the FrameLayout root of activity_group_join to its child views, one of which is the root
 * itself. inflate builds the tree and passes it to bind. bind looks up six children by id in a
 * fixed order, reuses the root for loadingContainer, and throws a NullPointerException naming the
 * first id it could not find. The instance is built only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class GroupJoinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view with id ivAvatar, so an error that names ivAvatar refers to this field.
   */
  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final ImageView ivCopyId;

  @NonNull
  public final LinearLayout layoutJoinSheet;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvJoin;

  public GroupJoinBinding(@NonNull FrameLayout rootView, @NonNull ShapeImageView avatar,
      @NonNull ImageView ivCopyId, @NonNull LinearLayout layoutJoinSheet,
      @NonNull FrameLayout loadingContainer, @NonNull TextView tvGroupId,
      @NonNull TextView tvGroupName, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivCopyId = ivCopyId;
    this.layoutJoinSheet = layoutJoinSheet;
    this.loadingContainer = loadingContainer;
    this.tvGroupId = tvGroupId;
    this.tvGroupName = tvGroupName;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; the addView call below does that, and it requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupJoinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivCopyId;
      ImageView ivCopyId = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyId == null) {
        break missingId;
      }

      id = R.id.layoutJoinSheet;
      LinearLayout layoutJoinSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinSheet == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root itself fills this field. It
      // can never be reported missing, and id is left unchanged.
      FrameLayout loadingContainer = (FrameLayout) rootView;

      // Lookups resume after the root reuse. A missing tvGroupId, tvGroupName or tvJoin is still
      // reported by its own id, because each step sets id before searching.
      id = R.id.tvGroupId;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as loadingContainer.
      return new GroupJoinBinding((FrameLayout) rootView, avatar, ivCopyId, layoutJoinSheet,
          loadingContainer, tvGroupId, tvGroupName, tvJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

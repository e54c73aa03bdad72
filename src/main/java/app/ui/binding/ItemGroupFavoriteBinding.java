/*
 * Gives typed access to the item_group_favorite layout. inflate builds it, and bind looks up a
 * thumbnail image and two text views by id, keeping them with the LinearLayout root in final
 * fields. A missing child makes bind throw a NullPointerException naming the first id not found.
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

/** 群收藏列表项：缩略图 + 元信息 + 摘要 */
public final class ItemGroupFavoriteBinding implements ViewBinding {

  /**
   * Root as cast by bind; a layout root of any other type throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView summary;

  /**
   * Assigns the views without checking them; bind is the path that checks for missing children.
   */
  public ItemGroupFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull TextView tvMeta, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.thumb = ivThumb;
    this.meta = tvMeta;
    this.summary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, so bind receives it and not
    // parent.
    View root = inflater.inflate(R.layout.item_group_favorite, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupFavoriteBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Checks ivThumb, tvMeta, then tvSummary. A break leaves id at the missing one, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new ItemGroupFavoriteBinding((LinearLayout) rootView, ivThumb, tvMeta, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

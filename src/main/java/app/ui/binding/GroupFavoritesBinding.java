/*
 * Binds the activity_group_favorites layout, whose root is a FrameLayout holding a RecyclerView
 * and a TextView. inflate creates the tree and bind finds both children by id, in list-then-text
 * order, and builds the binding only when both exist. Otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupFavoritesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView favoritesList;

  @NonNull
  public final TextView emptyText;

  public GroupFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView favoritesList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.favoritesList = favoritesList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and adds the view itself when asked. parent must
    // not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvFavorites;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast here, after both lookups succeed, so a non-FrameLayout root fails with
      // ClassCastException instead of the missing-view error.
      return new GroupFavoritesBinding((FrameLayout) rootView, favoritesList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

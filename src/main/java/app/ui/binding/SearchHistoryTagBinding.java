/*
 * Gives typed access to a CardView item holding a delete icon and a keyword text view. The inflate
 * overloads build item_search_history_tag and call bind. bind finds both children by ID and either
 * builds the binding or throws, naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SearchHistoryTagBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvSearchKeyword;

  public SearchHistoryTagBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvSearchKeyword) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvSearchKeyword = tvSearchKeyword;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; with attachToParent true, addView on the next line
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_history_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivDelete is searched first, so if both views are absent the message names ivDelete.
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvSearchKeyword;
      TextView tvSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKeyword == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a CardView.
      return new SearchHistoryTagBinding((CardView) rootView, ivDelete, tvSearchKeyword);
    }
    // Only reached through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

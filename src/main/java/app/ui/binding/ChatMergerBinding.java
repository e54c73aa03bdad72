/*
 * Binds the chat merger layout: a root frame, a list, and an empty-state section wrapped in its
 * own nested binding. Inflate builds the tree from the layout resource and hands it to bind, which
 * resolves layoutEmpty first and rvMerger second.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatMergerBinding implements ViewBinding {
  public final FrameLayout root;

  /**
   * Holds a nested binding object rather than a raw view, so the empty state's own children are
   * reached through this field.
   */
  public final LayoutImEmptyStateBinding layoutEmpty;

  public final RecyclerView rvMerger;

  public ChatMergerBinding(@NonNull FrameLayout root,
      @NonNull LayoutImEmptyStateBinding layoutEmpty, @NonNull RecyclerView rvMerger) {
    this.root = root;
    this.layoutEmpty = layoutEmpty;
    this.rvMerger = rvMerger;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatMergerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMergerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_merger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMergerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs on the found view before rvMerger is looked up, so the empty-state
      // section is resolved first.
      LayoutImEmptyStateBinding binding_layoutEmpty = LayoutImEmptyStateBinding.bind(layoutEmpty);

      id = R.id.rvMerger;
      RecyclerView rvMerger = ViewBindings.findChildViewById(rootView, id);
      if (rvMerger == null) {
        break missingId;
      }

      return new ChatMergerBinding((FrameLayout) rootView, binding_layoutEmpty, rvMerger);
    }
    // Reached only by a break; id holds the first view that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

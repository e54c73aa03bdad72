/*
 * Wraps the item_chat_merger_card layout. inflate builds the tree and bind collects a divider,
 * three text views and the root into final fields. The root is stored twice, as rootView and as
 * main, because bind casts the root itself into the main slot instead of searching for it. bind
 * stops at the first child it cannot find and reports that view's resource name.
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

import com.renvodex.mi.R;

public final class ChatMergerCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerMergerFooter;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvMergerAbstract;

  @NonNull
  public final TextView tvMergerFooter;

  @NonNull
  public final TextView tvMergerTitle;

  public ChatMergerCardBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerMergerFooter, @NonNull LinearLayout main,
      @NonNull TextView tvMergerAbstract, @NonNull TextView tvMergerFooter,
      @NonNull TextView tvMergerTitle) {
    this.rootView = rootView;
    this.dividerMergerFooter = dividerMergerFooter;
    this.main = main;
    this.tvMergerAbstract = tvMergerAbstract;
    this.tvMergerFooter = tvMergerFooter;
    this.tvMergerTitle = tvMergerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMergerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMergerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; attaching happens below.
    // attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_merger_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMergerCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup, so a break reports the view that was actually missing.
    missingId: {
      id = R.id.dividerMergerFooter;
      View dividerMergerFooter = ViewBindings.findChildViewById(rootView, id);
      if (dividerMergerFooter == null) {
        break missingId;
      }

      // main is the root view itself, not a child. Because the child lookup would not find it, it
      // is cast here with no null check and can never trigger the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvMergerAbstract;
      TextView tvMergerAbstract = ViewBindings.findChildViewById(rootView, id);
      if (tvMergerAbstract == null) {
        break missingId;
      }

      id = R.id.tvMergerFooter;
      TextView tvMergerFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvMergerFooter == null) {
        break missingId;
      }

      id = R.id.tvMergerTitle;
      TextView tvMergerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMergerTitle == null) {
        break missingId;
      }

      // rootView and main refer to the same LinearLayout object.
      return new ChatMergerCardBinding((LinearLayout) rootView, dividerMergerFooter, main,
          tvMergerAbstract, tvMergerFooter, tvMergerTitle);
    }
    // Only reached by a break; the resource name makes the exception show which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

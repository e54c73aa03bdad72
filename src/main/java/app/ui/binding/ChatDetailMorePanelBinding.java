/*
 * Holds typed references to the root LinearLayout of layout_chat_detail_more_panel and to four
 * LinearLayout children, so callers do not have to look up ids again. Callers either call inflate,
 * which builds the view tree and passes it to bind, or call bind on a tree they already have. bind
 * resolves the children in a fixed order and returns an instance only when all four exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatDetailMorePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final LinearLayout llOrder;

  public ChatDetailMorePanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAlbum,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llGoods,
      @NonNull LinearLayout llOrder) {
    this.rootView = rootView;
    this.llAlbum = llAlbum;
    this.llCamera = llCamera;
    this.llGoods = llGoods;
    this.llOrder = llOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the right layout parameters, and the inflater is
    // told not to attach it; attaching is done below, so the same root is returned either way.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_chat_detail_more_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailMorePanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores its id before searching, so after a break, id holds the one that failed.
    // For example, if llAlbum is found but llCamera is absent, the message names llCamera and the
    // lookups for llGoods and llOrder never run.
    missingId: {
      id = R.id.llAlbum;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llGoods;
      LinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.llOrder;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of another type fails
      // with ClassCastException instead of the missing-id message.
      return new ChatDetailMorePanelBinding((LinearLayout) rootView, llAlbum, llCamera, llGoods,
          llOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

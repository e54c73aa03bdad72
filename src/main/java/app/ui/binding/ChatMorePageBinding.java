/*
 * Holds typed references to the views of the layout_chat_more_page layout: a LinearLayout root,
 * two LinearLayout rows and eight tiles, each tile wrapped by ChatMoreTile.bind. An instance comes
 * either from inflate, which inflates the layout and hands the result to bind, or from bind called
 * directly on a view inflated elsewhere. bind resolves all ten child IDs before it calls the
 * constructor. So a returned instance has every field set; otherwise bind throws and names the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMorePageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowMore1;

  @NonNull
  public final LinearLayout rowMore2;

  /**
   * Tiles are kept as ChatMoreTile wrappers rather than raw views, and tile0 through tile7 map one
   * to one onto R.id.tile0 through R.id.tile7.
   */
  @NonNull
  public final ChatMoreTile tile0;

  @NonNull
  public final ChatMoreTile tile1;

  @NonNull
  public final ChatMoreTile tile2;

  @NonNull
  public final ChatMoreTile tile3;

  @NonNull
  public final ChatMoreTile tile4;

  @NonNull
  public final ChatMoreTile tile5;

  @NonNull
  public final ChatMoreTile tile6;

  @NonNull
  public final ChatMoreTile tile7;

  public ChatMorePageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowMore1,
      @NonNull LinearLayout rowMore2, @NonNull ChatMoreTile tile0, @NonNull ChatMoreTile tile1,
      @NonNull ChatMoreTile tile2, @NonNull ChatMoreTile tile3, @NonNull ChatMoreTile tile4,
      @NonNull ChatMoreTile tile5, @NonNull ChatMoreTile tile6, @NonNull ChatMoreTile tile7) {
    this.rootView = rootView;
    this.rowMore1 = rowMore1;
    this.rowMore2 = rowMore2;
    this.tile0 = tile0;
    this.tile1 = tile1;
    this.tile2 = tile2;
    this.tile3 = tile3;
    this.tile4 = tile4;
    this.tile5 = tile5;
    this.tile6 = tile6;
    this.tile7 = tile7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMorePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root takes no layout params from any container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_chat_more_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMorePageBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break leaves the labeled block it still holds
    // the ID that was not found, and the code after the block can report it.
    int id;
    missingId: {
      id = R.id.rowMore1;
      LinearLayout rowMore1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowMore1 == null) {
        break missingId;
      }

      id = R.id.rowMore2;
      LinearLayout rowMore2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowMore2 == null) {
        break missingId;
      }

      id = R.id.tile0;
      View tile0 = ViewBindings.findChildViewById(rootView, id);
      if (tile0 == null) {
        break missingId;
      }
      // The tile view is checked for null before it is wrapped, so a missing tile is reported
      // under its own ID rather than failing inside ChatMoreTile.bind.
      ChatMoreTile binding_tile0 = ChatMoreTile.bind(tile0);

      id = R.id.tile1;
      View tile1 = ViewBindings.findChildViewById(rootView, id);
      if (tile1 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile1 = ChatMoreTile.bind(tile1);

      id = R.id.tile2;
      View tile2 = ViewBindings.findChildViewById(rootView, id);
      if (tile2 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile2 = ChatMoreTile.bind(tile2);

      id = R.id.tile3;
      View tile3 = ViewBindings.findChildViewById(rootView, id);
      if (tile3 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile3 = ChatMoreTile.bind(tile3);

      id = R.id.tile4;
      View tile4 = ViewBindings.findChildViewById(rootView, id);
      if (tile4 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile4 = ChatMoreTile.bind(tile4);

      id = R.id.tile5;
      View tile5 = ViewBindings.findChildViewById(rootView, id);
      if (tile5 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile5 = ChatMoreTile.bind(tile5);

      id = R.id.tile6;
      View tile6 = ViewBindings.findChildViewById(rootView, id);
      if (tile6 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile6 = ChatMoreTile.bind(tile6);

      id = R.id.tile7;
      View tile7 = ViewBindings.findChildViewById(rootView, id);
      if (tile7 == null) {
        break missingId;
      }
      ChatMoreTile binding_tile7 = ChatMoreTile.bind(tile7);

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child ID is present.
      return new ChatMorePageBinding((LinearLayout) rootView, rowMore1, rowMore2, binding_tile0,
          binding_tile1, binding_tile2, binding_tile3, binding_tile4, binding_tile5, binding_tile6,
          binding_tile7);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so a missing tile3 yields a message ending in the resource name of
    // R.id.tile3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

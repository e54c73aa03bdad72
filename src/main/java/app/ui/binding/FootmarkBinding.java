/*
 * Inflates activity_footmark, a RelativeLayout root, and holds typed references to its thirteen
 * required children: two ImageViews, three layouts, a RecyclerView and seven TextViews. Both
 * inflate overloads end in bind, which looks up each ID in a fixed order and returns the binding
 * only when every one is found. The first missing ID stops the search and is reported in a
 * NullPointerException, so later IDs are never checked. Beyond these final view references the
 * binding keeps no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FootmarkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkedAllIcon;

  /**
   * Bound from ivEmptyText; the field type, not the ID name, decides the type the generic lookup
   * is assigned to.
   */
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * RecyclerView from rv_store; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final TextView checkedAllText;

  @NonNull
  public final TextView collectGoodsText;

  @NonNull
  public final TextView deleteGoodsText;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView settlementText;

  @NonNull
  public final TextView shareGoodsText;

  @NonNull
  public final TextView totalText;

  /**
   * Takes the root and all thirteen children in the order bind finds them; the constructor checks
   * nothing, so callers outside bind must pass matching views.
   */
  public FootmarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkedAllIcon,
      @NonNull ImageView emptyIcon, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout editLayout, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView storeList, @NonNull TextView checkedAllText,
      @NonNull TextView collectGoodsText, @NonNull TextView deleteGoodsText,
      @NonNull TextView selectedText, @NonNull TextView settlementText,
      @NonNull TextView shareGoodsText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.checkedAllIcon = checkedAllIcon;
    this.emptyIcon = emptyIcon;
    this.bottomLayout = bottomLayout;
    this.editLayout = editLayout;
    this.emptyLayout = emptyLayout;
    this.storeList = storeList;
    this.checkedAllText = checkedAllText;
    this.collectGoodsText = collectGoodsText;
    this.deleteGoodsText = deleteGoodsText;
    this.selectedText = selectedText;
    this.settlementText = settlementText;
    this.shareGoodsText = shareGoodsText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_footmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to its own ID, so one throw
    // site can report whichever view was missing.
    missingId: {
      id = R.id.iv_checked_all;
      ImageView checkedAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedAllIcon == null) {
        break missingId;
      }

      // Example: if iv_checked_all is found but ivEmptyText is not, the break happens here and the
      // message names ivEmptyText; lay_bottom through tv_total are never searched.
      id = R.id.ivEmptyText;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.lay_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }

      id = R.id.tv_checked_all;
      TextView checkedAllText = ViewBindings.findChildViewById(rootView, id);
      if (checkedAllText == null) {
        break missingId;
      }

      id = R.id.tv_collect_goods;
      TextView collectGoodsText = ViewBindings.findChildViewById(rootView, id);
      if (collectGoodsText == null) {
        break missingId;
      }

      id = R.id.tv_delete_goods;
      TextView deleteGoodsText = ViewBindings.findChildViewById(rootView, id);
      if (deleteGoodsText == null) {
        break missingId;
      }

      // The ID is tv_Selected with a capital S; resource names are case-sensitive, so the layout
      // must use that exact spelling.
      id = R.id.tv_Selected;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      TextView settlementText = ViewBindings.findChildViewById(rootView, id);
      if (settlementText == null) {
        break missingId;
      }

      id = R.id.tv_share_goods;
      TextView shareGoodsText = ViewBindings.findChildViewById(rootView, id);
      if (shareGoodsText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root element that is not a RelativeLayout throws
      // ClassCastException after all thirteen lookups have passed.
      return new FootmarkBinding((RelativeLayout) rootView, checkedAllIcon, emptyIcon, bottomLayout,
          editLayout, emptyLayout, storeList, checkedAllText, collectGoodsText, deleteGoodsText,
          selectedText, settlementText, shareGoodsText, totalText);
    }
    // getResourceName yields the full package:type/entry name, for example ending in id/tv_total
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

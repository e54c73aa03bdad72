/*
 * Holds typed references to the views of the dialog_cs_product_select layout under a FrameLayout
 * root. These are a search field and button, a close icon, a tab row, three tab texts and a
 * product RecyclerView. Both inflate overloads pass the inflated view to bind, which fetches each
 * child by id, stops at the first one that is absent, and constructs the binding only when all
 * eight exist. The fields are final, so each binding keeps the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogCsProductSelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final TextView tabBrowse;

  @NonNull
  public final TextView tabCart;

  @NonNull
  public final TextView tabCollect;

  /**
   * Parameters follow bind's lookup order, alphabetical by id name from btnSearch to tabCollect. A
   * new view must be added in the same place in the fields, this list, bind and the constructor
   * call.
   */
  public DialogCsProductSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull LinearLayout layoutTabs,
      @NonNull RecyclerView rvProductList, @NonNull TextView tabBrowse, @NonNull TextView tabCart,
      @NonNull TextView tabCollect) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.layoutTabs = layoutTabs;
    this.rvProductList = rvProductList;
    this.tabBrowse = tabBrowse;
    this.tabCart = tabCart;
    this.tabCollect = tabCollect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCsProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root's layout_* attributes without a parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCsProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the inflated root is returned instead of the
    // parent. The parent still supplies layout params, and when attachToParent is true it must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_cs_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCsProductSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A null lookup leaves the labeled block with id naming the view that was missing. Only a
    // complete set reaches the return inside it.
    missingId: {
      // Checked first. If btnSearch and tabCart are both absent, the exception names btnSearch and
      // the later lookups are skipped.
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.rvProductList;
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tabBrowse;
      TextView tabBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tabBrowse == null) {
        break missingId;
      }

      id = R.id.tabCart;
      TextView tabCart = ViewBindings.findChildViewById(rootView, id);
      if (tabCart == null) {
        break missingId;
      }

      id = R.id.tabCollect;
      TextView tabCollect = ViewBindings.findChildViewById(rootView, id);
      if (tabCollect == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException before
      // a binding exists.
      return new DialogCsProductSelectBinding((FrameLayout) rootView, btnSearch, etSearch, ivClose,
          layoutTabs, rvProductList, tabBrowse, tabCart, tabCollect);
    }
    // Converts the failing int id into its resource name for the message, for example one ending
    // in id/ivClose when the close icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

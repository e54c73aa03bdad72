/*
 * Wraps the product-selection dialog layout in one object with a field for each view: a
 * LinearLayout root, a search field, a RecyclerView list and a title. inflate produces the views
 * and hands them to bind, which finds the three children by id and throws if any of them is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogProductSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Takes the views as given; only bind checks that they exist.
   */
  public DialogProductSelectBinding(@NonNull LinearLayout root, @NonNull EditText searchInput,
      @NonNull RecyclerView productList, @NonNull TextView dialogTitle) {
    this.root = root;
    this.searchInput = searchInput;
    this.productList = productList;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_product_select, parent, false);
    // The inflater is never asked to attach, so bind always gets the inflated root and not the
    // parent. An inflater that attaches returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSelectBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // The lookup order etSearch, rvProductList, tvDialogTitle decides which id is reported when
    // several are missing. For example, with both the list and the title absent, the message names
    // rvProductList.
    missingId: {
      id = R.id.etSearch;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.rvProductList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogProductSelectBinding((LinearLayout) rootView, searchInput, productList,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

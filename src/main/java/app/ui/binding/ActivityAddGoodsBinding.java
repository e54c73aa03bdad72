/*
 * Collects the views of the activity_add_goods layout into one object, with a non-null typed field
 * for the root and for each of eleven child views. inflate builds the view tree from the layout
 * resource and passes its root to bind. A caller can also pass an existing tree to bind directly.
 * bind resolves the eleven IDs in a fixed sequence and calls the constructor only after every one
 * is found; otherwise it throws, so a binding it returns never holds a partial set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityAddGoodsBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root it is given to that type; getRoot hands
   * back this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final LinearLayout searchBoxLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView localTabText;

  @NonNull
  public final TextView mallTabText;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final View tabIndicator;

  /**
   * Assigns the views exactly as passed and checks none of them; bind is the path that confirms
   * each one exists before calling here.
   */
  public ActivityAddGoodsBinding(@NonNull LinearLayout rootView, @NonNull EditText search,
      @NonNull ImageView backImage, @NonNull ImageView cameraImage,
      @NonNull LinearLayout searchBoxLayout, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView goodsList, @NonNull TextView searchText,
      @NonNull TextView localTabText, @NonNull TextView mallTabText,
      @NonNull View statusBarPlaceholder, @NonNull View tabIndicator) {
    this.rootView = rootView;
    this.search = search;
    this.backImage = backImage;
    this.cameraImage = cameraImage;
    this.searchBoxLayout = searchBoxLayout;
    this.emptyLayout = emptyLayout;
    this.goodsList = goodsList;
    this.searchText = searchText;
    this.localTabText = localTabText;
    this.mallTabText = mallTabText;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested. With true, LayoutInflater.inflate
    // returns the parent instead of the layout's own root, and bind would then search and cast the
    // wrong view, so the attach is done by hand just below.
    View root = inflater.inflate(R.layout.activity_add_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGoodsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was not found. For example, if etSearch and ivBack resolve but ivCamera does
    // not, the eight later lookups are skipped and the message names ivCamera.
    missingId: {
      id = R.id.etSearch;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.layoutSearchBox;
      LinearLayout searchBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLayout == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rvGoodsList;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tvTabLocal;
      TextView localTabText = ViewBindings.findChildViewById(rootView, id);
      if (localTabText == null) {
        break missingId;
      }

      id = R.id.tvTabMall;
      TextView mallTabText = ViewBindings.findChildViewById(rootView, id);
      if (mallTabText == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.vTabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though all
      // eleven children were found.
      return new ActivityAddGoodsBinding((LinearLayout) rootView, search, backImage, cameraImage,
          searchBoxLayout, emptyLayout, goodsList, searchText, localTabText, mallTabText,
          statusBarPlaceholder, tabIndicator);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

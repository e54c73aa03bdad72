/*
 * Binds the activity_live_in_live_goods layout to typed fields. inflate builds the view tree from
 * that layout, and bind looks up twelve child views by id. Among them are an EditText, two
 * RecyclerViews, a SmartRefreshLayout, several layout containers and a plain View. bind passes
 * these, with the root, to the constructor. Lookups run in a fixed order, and the first missing id
 * ends binding with a NullPointerException naming that id. The root must be a ConstraintLayout, so
 * this binding only fits a layout whose top element is one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveGoodsBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is typed as ConstraintLayout, and getRoot returns that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPanel;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * The view with id srlGoods must be a SmartRefreshLayout for this field to be assigned without a
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlGoods;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying id viewDim binds here.
   */
  @NonNull
  public final View viewDim;

  public LiveGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutEmpty, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutPanel, @NonNull LinearLayout layoutSearch,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvGoods,
      @NonNull SmartRefreshLayout srlGoods, @NonNull TextView tvAdd,
      @NonNull TextView tvEmptyHint, @NonNull TextView tvTitle, @NonNull View viewDim) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutEmpty = layoutEmpty;
    this.layoutHeader = layoutHeader;
    this.layoutPanel = layoutPanel;
    this.layoutSearch = layoutSearch;
    this.rvCategory = rvCategory;
    this.rvGoods = rvGoods;
    this.srlGoods = srlGoods;
    this.tvAdd = tvAdd;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTitle = tvTitle;
    this.viewDim = viewDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the inflated root rather than the parent; the parent
    // is still passed so layout params fit it.
    View root = inflater.inflate(R.layout.activity_live_in_live_goods, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id set to that view; e.g. a missing layoutPanel leaves id
    // as R.id.layoutPanel, and the later lookups are never tried.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPanel;
      LinearLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.srlGoods;
      SmartRefreshLayout srlGoods = ViewBindings.findChildViewById(rootView, id);
      if (srlGoods == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup; reaching it means the eleven views before it were all found.
      id = R.id.viewDim;
      View viewDim = ViewBindings.findChildViewById(rootView, id);
      if (viewDim == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though every
      // child lookup succeeded.
      return new LiveGoodsBinding((ConstraintLayout) rootView, etSearch, layoutEmpty, layoutHeader,
          layoutPanel, layoutSearch, rvCategory, rvGoods, srlGoods, tvAdd, tvEmptyHint, tvTitle,
          viewDim);
    }
    // getResourceName yields package:type/entry, so a missing layoutPanel reads "Missing required
    // view with ID: <package>:id/layoutPanel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

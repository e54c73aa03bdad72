/*
 * Binds one search goods row: a LinearLayout root holding a title TextView and a description
 * TextView. Every creation path ends in bind, which either returns both views or throws with the
 * missing id's resource name.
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

public final class SearchGoodsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGoodsDesc;

  @NonNull
  public final TextView tvGoodsTitle;

  public SearchGoodsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoodsDesc,
      @NonNull TextView tvGoodsTitle) {
    this.rootView = rootView;
    this.tvGoodsDesc = tvGoodsDesc;
    this.tvGoodsTitle = tvGoodsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent can supply layout params. When attachToParent is true,
    // addView adds the root, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    // tvGoodsDesc is looked up first, so a root lacking both views is reported as missing
    // tvGoodsDesc.
    missingId: {
      id = R.id.tvGoodsDesc;
      TextView tvGoodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException follows.
      return new SearchGoodsItemBinding((LinearLayout) rootView, tvGoodsDesc, tvGoodsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

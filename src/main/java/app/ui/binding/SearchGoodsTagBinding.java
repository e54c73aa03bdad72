/*
 * Wraps a layout whose root is a single TextView, exposing that view as both rootView and tvTag.
 * inflate builds the view and passes it to bind, which does no id lookups. bind only checks for
 * null and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class SearchGoodsTagBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvTag;

  public SearchGoodsTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGoodsTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGoodsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_goods_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGoodsTagBinding bind(@NonNull View rootView) {
    // The only failures are a null root, reported with the message rootView, and a root that is
    // not a TextView, which fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made, so tvTag and rootView end up as the same object.
    TextView tvTag = (TextView) rootView;

    return new SearchGoodsTagBinding((TextView) rootView, tvTag);
  }
}

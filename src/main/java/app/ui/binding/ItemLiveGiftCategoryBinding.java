/*
 * Binds a gift-category item whose whole layout is a single TextView. Both the root and the text
 * field point to that same view, and no child lookup takes place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveGiftCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The same view object as rootView, exposed under a content-specific name.
   */
  @NonNull
  public final TextView text;

  public ItemLiveGiftCategoryBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveGiftCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveGiftCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_gift_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveGiftCategoryBinding bind(@NonNull View rootView) {
    // The only failure besides the casts: a null root gives a NullPointerException naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView; any other view type throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemLiveGiftCategoryBinding((TextView) rootView, text);
  }
}

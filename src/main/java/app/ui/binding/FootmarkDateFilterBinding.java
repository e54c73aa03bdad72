/*
 * Binds the footmark date filter layout, a LinearLayout root with one TextView, either by
 * inflating it or by wrapping an existing view.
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

/**
 * 足迹日期筛选组件 ViewBinding 类
 */
public final class FootmarkDateFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateFilter;

  /**
   * The constructor performs no checks; the non-null guarantee comes from bind.
   */
  public FootmarkDateFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateFilter) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_footmark_date_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkDateFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This is the only lookup, so a failure here always reports tvFilterDate.
      id = R.id.tvFilterDate;
      TextView dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FootmarkDateFilterBinding((LinearLayout) rootView, dateFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

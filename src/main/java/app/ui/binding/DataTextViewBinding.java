/*
 * Binds the data_textview layout, whose whole content is one TextView, so rootView and textView
 * are the same object. bind does no child lookups; it only checks for null and casts the root.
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

public final class DataTextViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public DataTextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataTextViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView textView = (TextView) rootView;

    return new DataTextViewBinding((TextView) rootView, textView);
  }
}

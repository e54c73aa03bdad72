/*
 * Binds the adapter_refundreasonlist layout: inflate builds the tree, and bind finds the single
 * TextView tv_name under a LinearLayout root, throwing a NullPointerException naming tv_name if it
 * is absent.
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

public final class RefundReasonItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  public RefundReasonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_refundreasonlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundReasonItemBinding bind(@NonNull View rootView) {
    // With only one lookup, a missing view is reported right away instead of through a labeled
    // block.
    int id = R.id.tv_name;
    TextView tvName = ViewBindings.findChildViewById(rootView, id);
    if (tvName == null) {
      // getResourceName yields package:type/entry, e.g. "<package>:id/tv_name", for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new RefundReasonItemBinding((LinearLayout) rootView, tvName);
  }
}

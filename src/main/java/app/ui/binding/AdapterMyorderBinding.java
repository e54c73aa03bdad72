/*
 * Binds the adapter_myorder layout: a LinearLayout root with one ImageView and two TextViews,
 * found by id in bind and held in final fields. inflate builds the tree and delegates to bind,
 * which throws a NullPointerException naming the first of the three ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterMyorderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubscriptLiveBroad;

  public AdapterMyorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNumber,
      @NonNull TextView tvName, @NonNull TextView tvSubscriptLiveBroad) {
    this.rootView = rootView;
    this.ivNumber = ivNumber;
    this.tvName = tvName;
    this.tvSubscriptLiveBroad = tvSubscriptLiveBroad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root, which bind
    // expects. The caller's attachToParent is honoured by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_myorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyorderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The three lookups run in the order ivNumber, tvName, tv_Subscript_LiveBroad. The first null
    // breaks out with id naming it.
    missingId: {
      id = R.id.ivNumber;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_Subscript_LiveBroad;
      TextView tvSubscriptLiveBroad = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptLiveBroad == null) {
        break missingId;
      }

      return new AdapterMyorderBinding((LinearLayout) rootView, ivNumber, tvName,
          tvSubscriptLiveBroad);
    }
    // The message uses the id exactly as declared, for example <package>:id/tv_Subscript_LiveBroad
    // when the third view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

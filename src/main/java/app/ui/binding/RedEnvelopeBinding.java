/*
 * Inflates or wraps the red envelope item, a CardView root with four text views for count, money,
 * name and time. The layout ids are snake_case, such as tv_red_envelope_count, and bind maps them
 * to camelCase fields. bind finds the four text views in that order and throws a
 * NullPointerException naming the first one absent. Only then does it cast the root to CardView
 * and construct the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** Red envelope binding. */
public final class RedEnvelopeBinding implements ViewBinding {

  @NonNull public final CardView rootView;

  @NonNull public final TextView tvRedEnvelopeCount;

  @NonNull public final TextView tvRedEnvelopeMoney;

  @NonNull public final TextView tvRedEnvelopeName;

  @NonNull public final TextView tvRedEnvelopeTime;

  /**
   * Plain assignment of the five references; no check is made here, so callers using this directly
   * must pass views from one inflated item.
   */
  public RedEnvelopeBinding(
      @NonNull CardView rootView,
      @NonNull TextView tvRedEnvelopeCount,
      @NonNull TextView tvRedEnvelopeMoney,
      @NonNull TextView tvRedEnvelopeName,
      @NonNull TextView tvRedEnvelopeTime) {
    this.rootView = rootView;
    this.tvRedEnvelopeCount = tvRedEnvelopeCount;
    this.tvRedEnvelopeMoney = tvRedEnvelopeMoney;
    this.tvRedEnvelopeName = tvRedEnvelopeName;
    this.tvRedEnvelopeTime = tvRedEnvelopeTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only sets the root's layout params here; it is not attached during
    // inflation.
    View root = inflater.inflate(R.layout.item_red_envelope, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Breaking out of this block skips the return and reaches the error with id naming the failed
    // lookup.
    missingId: {
      // Example: if the money and time views are both absent, id is tv_red_envelope_money when the
      // block is left, so only that one is reported.
      id = R.id.tv_red_envelope_count;
      TextView tvRedEnvelopeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopeCount == null) {
        break missingId;
      }

      id = R.id.tv_red_envelope_money;
      TextView tvRedEnvelopeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopeMoney == null) {
        break missingId;
      }

      id = R.id.tv_red_envelope_name;
      TextView tvRedEnvelopeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopeName == null) {
        break missingId;
      }

      id = R.id.tv_red_envelope_time;
      TextView tvRedEnvelopeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopeTime == null) {
        break missingId;
      }

      // Reached only with all four text views found. A root that is not a CardView throws
      // ClassCastException here.
      return new RedEnvelopeBinding((CardView) rootView, tvRedEnvelopeCount, tvRedEnvelopeMoney,
          tvRedEnvelopeName, tvRedEnvelopeTime);
    }
    // Uses the resource name rather than the integer id, so the message identifies which layout
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_live_streaming_list_data layout. inflate builds the tree and passes its root
 * to bind, which finds one ImageView and twelve TextViews by id. The constructor stores them with
 * the LinearLayout root in final fields. Callers fill the text views through those fields. If any
 * one of the thirteen ids is missing, binding stops with a NullPointerException naming it.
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

/**
 * Each field is final and refers to a view inside the tree bound at construction.
 */
public final class LiveStreamingListDataBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, so a differently typed top element makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final TextView tvAverageOrderValue;

  @NonNull
  public final TextView tvConversionRate;

  @NonNull
  public final TextView tvFlowNum;

  @NonNull
  public final TextView tvLikeTotal;

  @NonNull
  public final TextView tvLiveUv;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPeakViewers;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShareTotal;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceChatTotal;

  /**
   * Stores all fourteen references unchecked. The non-null guarantee comes only from bind.
   */
  public LiveStreamingListDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBacks,
      @NonNull TextView tvAverageOrderValue, @NonNull TextView tvConversionRate,
      @NonNull TextView tvFlowNum, @NonNull TextView tvLikeTotal, @NonNull TextView tvLiveUv,
      @NonNull TextView tvOrderNum, @NonNull TextView tvPeakViewers, @NonNull TextView tvPrice,
      @NonNull TextView tvShareTotal, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceChatTotal) {
    this.rootView = rootView;
    this.ivBacks = ivBacks;
    this.tvAverageOrderValue = tvAverageOrderValue;
    this.tvConversionRate = tvConversionRate;
    this.tvFlowNum = tvFlowNum;
    this.tvLikeTotal = tvLikeTotal;
    this.tvLiveUv = tvLiveUv;
    this.tvOrderNum = tvOrderNum;
    this.tvPeakViewers = tvPeakViewers;
    this.tvPrice = tvPrice;
    this.tvShareTotal = tvShareTotal;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVoiceChatTotal = tvVoiceChatTotal;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamingListDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamingListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back. The parent only
    // shapes layout params here.
    View root = inflater.inflate(R.layout.activity_live_streaming_list_data, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamingListDataBinding bind(@NonNull View rootView) {
    // Written just before each search, so it names the failing view after a break.
    int id;
    // The R.id names such as tv_averageOrderValue must match the layout's ids exactly, while the
    // field names drop the underscore. Checks stop at the first absent view in this order, so with
    // tv_likeTotal and tv_time both absent, only tv_likeTotal is reported.
    missingId: {
      id = R.id.iv_backs;
      // Yields null when no child of rootView carries the id, which the check below turns into a
      // break. A view of another type throws ClassCastException on assignment.
      ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
      if (ivBacks == null) {
        break missingId;
      }

      id = R.id.tv_averageOrderValue;
      TextView tvAverageOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_conversionRate;
      TextView tvConversionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionRate == null) {
        break missingId;
      }

      id = R.id.tv_flowNum;
      TextView tvFlowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowNum == null) {
        break missingId;
      }

      id = R.id.tv_likeTotal;
      TextView tvLikeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTotal == null) {
        break missingId;
      }

      id = R.id.tv_liveUv;
      TextView tvLiveUv = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveUv == null) {
        break missingId;
      }

      id = R.id.tv_orderNum;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_peakViewers;
      TextView tvPeakViewers = ViewBindings.findChildViewById(rootView, id);
      if (tvPeakViewers == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_shareTotal;
      TextView tvShareTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTotal == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voiceChatTotal;
      TextView tvVoiceChatTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceChatTotal == null) {
        break missingId;
      }

      // Every lookup succeeded, so all constructor arguments are non-null.
      return new LiveStreamingListDataBinding((LinearLayout) rootView, ivBacks,
          tvAverageOrderValue, tvConversionRate, tvFlowNum, tvLikeTotal, tvLiveUv, tvOrderNum,
          tvPeakViewers, tvPrice, tvShareTotal, tvTime, tvTitle, tvVoiceChatTotal);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_logistics_detail layout, rooted in a LinearLayout, to seventeen typed child
 * views: a FrameLayout, a LinearLayout, a RecyclerView, eleven TextViews, two plain Views and a
 * WebView. Callers obtain an instance through inflate, which builds the tree, or through bind on
 * an existing tree. Both paths end in bind, which looks up every id in turn and either constructs
 * the binding or throws naming the first id it could not find. Once built, the object only hands
 * out the final fields it was given and holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LogisticsDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMapSection;

  @NonNull
  public final LinearLayout llMapProgress;

  @NonNull
  public final RecyclerView rvTraces;

  @NonNull
  public final TextView tvCopyNo;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEstimatedDelivery;

  @NonNull
  public final TextView tvLogisticsCode;

  @NonNull
  public final TextView tvLogisticsState;

  @NonNull
  public final TextView tvMapEtaChip;

  @NonNull
  public final TextView tvMapProgressState;

  @NonNull
  public final TextView tvMapReceiverCity;

  @NonNull
  public final TextView tvMapSenderCity;

  @NonNull
  public final TextView tvPackageGoods;

  @NonNull
  public final TextView tvPackageSelector;

  /**
   * Typed as plain View, so whatever widget class the layout puts under this id passes the lookup
   * without a cast failure; the same holds for vMapProgressFill.
   */
  @NonNull
  public final View vMapProgressEndDot;

  @NonNull
  public final View vMapProgressFill;

  @NonNull
  public final WebView wvRouteMap;

  /**
   * Performs no checks and only stores its arguments, so the non-null guarantee on the fields
   * comes from bind or from whichever caller builds an instance directly.
   */
  public LogisticsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMapSection, @NonNull LinearLayout llMapProgress,
      @NonNull RecyclerView rvTraces, @NonNull TextView tvCopyNo, @NonNull TextView tvEmpty,
      @NonNull TextView tvEstimatedDelivery, @NonNull TextView tvLogisticsCode,
      @NonNull TextView tvLogisticsState, @NonNull TextView tvMapEtaChip,
      @NonNull TextView tvMapProgressState, @NonNull TextView tvMapReceiverCity,
      @NonNull TextView tvMapSenderCity, @NonNull TextView tvPackageGoods,
      @NonNull TextView tvPackageSelector, @NonNull View vMapProgressEndDot,
      @NonNull View vMapProgressFill, @NonNull WebView wvRouteMap) {
    this.rootView = rootView;
    this.flMapSection = flMapSection;
    this.llMapProgress = llMapProgress;
    this.rvTraces = rvTraces;
    this.tvCopyNo = tvCopyNo;
    this.tvEmpty = tvEmpty;
    this.tvEstimatedDelivery = tvEstimatedDelivery;
    this.tvLogisticsCode = tvLogisticsCode;
    this.tvLogisticsState = tvLogisticsState;
    this.tvMapEtaChip = tvMapEtaChip;
    this.tvMapProgressState = tvMapProgressState;
    this.tvMapReceiverCity = tvMapReceiverCity;
    this.tvMapSenderCity = tvMapSenderCity;
    this.tvPackageGoods = tvPackageGoods;
    this.tvPackageSelector = tvPackageSelector;
    this.vMapProgressEndDot = vMapProgressEndDot;
    this.vMapProgressFill = vMapProgressFill;
    this.wvRouteMap = wvRouteMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogisticsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to create layout parameters from, so the root's layout_
    // attributes from the XML are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogisticsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when parent is present: parent still shapes the root's
    // layout parameters, and attaching is done by the next lines, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logistics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogisticsDetailBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be reported by name.
    int id;
    // The labeled block gives every lookup one exit: a break skips the constructor and falls to
    // the error code after the block. Lookups run in the order written, so when several views are
    // absent, only the first, starting with flMapSection, is reported.
    missingId: {
      id = R.id.flMapSection;
      // findChildViewById is generic, so this assignment casts the result to FrameLayout; a view
      // of an unrelated class under this id throws ClassCastException here instead of producing
      // null.
      FrameLayout flMapSection = ViewBindings.findChildViewById(rootView, id);
      if (flMapSection == null) {
        break missingId;
      }

      id = R.id.llMapProgress;
      LinearLayout llMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (llMapProgress == null) {
        break missingId;
      }

      id = R.id.rv_traces;
      RecyclerView rvTraces = ViewBindings.findChildViewById(rootView, id);
      if (rvTraces == null) {
        break missingId;
      }

      id = R.id.tv_copy_no;
      TextView tvCopyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyNo == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_estimated_delivery;
      TextView tvEstimatedDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDelivery == null) {
        break missingId;
      }

      id = R.id.tv_logistics_code;
      TextView tvLogisticsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsCode == null) {
        break missingId;
      }

      id = R.id.tv_logistics_state;
      TextView tvLogisticsState = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsState == null) {
        break missingId;
      }

      id = R.id.tvMapEtaChip;
      TextView tvMapEtaChip = ViewBindings.findChildViewById(rootView, id);
      if (tvMapEtaChip == null) {
        break missingId;
      }

      id = R.id.tvMapProgressState;
      TextView tvMapProgressState = ViewBindings.findChildViewById(rootView, id);
      if (tvMapProgressState == null) {
        break missingId;
      }

      id = R.id.tvMapReceiverCity;
      TextView tvMapReceiverCity = ViewBindings.findChildViewById(rootView, id);
      if (tvMapReceiverCity == null) {
        break missingId;
      }

      id = R.id.tvMapSenderCity;
      TextView tvMapSenderCity = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSenderCity == null) {
        break missingId;
      }

      id = R.id.tv_package_goods;
      TextView tvPackageGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageGoods == null) {
        break missingId;
      }

      id = R.id.tv_package_selector;
      TextView tvPackageSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageSelector == null) {
        break missingId;
      }

      id = R.id.vMapProgressEndDot;
      View vMapProgressEndDot = ViewBindings.findChildViewById(rootView, id);
      if (vMapProgressEndDot == null) {
        break missingId;
      }

      id = R.id.vMapProgressFill;
      View vMapProgressFill = ViewBindings.findChildViewById(rootView, id);
      if (vMapProgressFill == null) {
        break missingId;
      }

      id = R.id.wvRouteMap;
      WebView wvRouteMap = ViewBindings.findChildViewById(rootView, id);
      if (wvRouteMap == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the root cast throws
      // ClassCastException if the view passed to bind is not a LinearLayout.
      return new LogisticsDetailBinding((LinearLayout) rootView, flMapSection, llMapProgress,
          rvTraces, tvCopyNo, tvEmpty, tvEstimatedDelivery, tvLogisticsCode, tvLogisticsState,
          tvMapEtaChip, tvMapProgressState, tvMapReceiverCity, tvMapSenderCity, tvPackageGoods,
          tvPackageSelector, vMapProgressEndDot, vMapProgressFill, wvRouteMap);
    }
    // id still holds the value whose lookup failed, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.fragment_message with a LinearLayout root. When built through bind,
 * every field is non-null.
 */
public final class MessageFragmentBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final ConstraintLayout clMerchantMessage;

  @o0_2
  public final SmartRefreshLayout refreshLayout;

  @o0_2
  public final RecyclerView rvMessage;

  @o0_2
  public final TextView tvMerchantMessage;

  @o0_2
  public final TextView tvNumber;

  public MessageFragmentBinding(@o0_2 LinearLayout rootView,
      @o0_2 ConstraintLayout clMerchantMessage, @o0_2 SmartRefreshLayout refreshLayout,
      @o0_2 RecyclerView rvMessage, @o0_2 TextView tvMerchantMessage,
      @o0_2 TextView tvNumber) {
    this.rootView = rootView;
    this.clMerchantMessage = clMerchantMessage;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.tvMerchantMessage = tvMerchantMessage;
    this.tvNumber = tvNumber;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static MessageFragmentBinding inflate(@o0_2 LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static MessageFragmentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MessageFragmentBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_merchant_message;
      ConstraintLayout clMerchantMessage = (ConstraintLayout) c_2.a(rootView, id);
      if (clMerchantMessage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The layout must use SmartRefreshLayout under this id. Any other view type fails the cast
      // with ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) c_2.a(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) c_2.a(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.tv_merchant_message;
      TextView tvMerchantMessage = (TextView) c_2.a(rootView, id);
      if (tvMerchantMessage == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) c_2.a(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast.
      return new MessageFragmentBinding((LinearLayout) rootView, clMerchantMessage, refreshLayout,
          rvMessage, tvMerchantMessage, tvNumber);
    }
    // id is assigned before each lookup, so it holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

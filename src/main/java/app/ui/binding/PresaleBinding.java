/*
 * Binds a layout whose root is a SmartRefreshLayout containing a RecyclerView. inflate creates the
 * layout and passes its root to bind. bind finds the list by id and casts the root, so the binding
 * exposes the same root through both rootView and refreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PresaleBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvPresaleList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public PresaleBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvPresaleList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rvPresaleList = rvPresaleList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created with no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true the root is added with addView below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_presale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresaleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // This is the only id lookup; if it fails, the break below leads to an error naming this id.
      id = R.id.rvPresaleList;
      RecyclerView rvPresaleList = ViewBindings.findChildViewById(rootView, id);
      if (rvPresaleList == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a child, so this cast replaces a lookup and
      // throws ClassCastException if the root has another type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new PresaleBinding((SmartRefreshLayout) rootView, rvPresaleList, refreshLayout);
    }
    // getResourceName gives the "package:type/entry" name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

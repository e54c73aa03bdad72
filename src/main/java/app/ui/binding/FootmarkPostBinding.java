package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Wraps fragment_footmark_post. dateFilter and emptyView are bindings of included layouts nested
 * inside this one.
 */
public final class FootmarkPostBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final FootmarkDateFilterBinding dateFilter;

  @o0_2
  public final EmptyFootmarkBinding emptyView;

  @o0_2
  public final LinearLayout postContainer;

  @o0_2
  public final SmartRefreshLayout srlPost;

  public FootmarkPostBinding(@o0_2 FrameLayout rootView,
      @o0_2 FootmarkDateFilterBinding dateFilter, @o0_2 EmptyFootmarkBinding emptyView,
      @o0_2 LinearLayout postContainer, @o0_2 SmartRefreshLayout srlPost) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.emptyView = emptyView;
    this.postContainer = postContainer;
    this.srlPost = srlPost;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static FootmarkPostBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static FootmarkPostBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done below, where a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_footmark_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static FootmarkPostBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.llDateFilter;
      View llDateFilter = c_2.a(rootView, id);
      if (llDateFilter == null) {
        break missingId;
      }
      // Any exception from the nested bind surfaces here, before llEmptyView and the later views
      // are even looked up.
      FootmarkDateFilterBinding dateFilter = FootmarkDateFilterBinding.bind(llDateFilter);

      id = ViewIds.llEmptyView;
      View llEmptyView = c_2.a(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // In the same way, emptyView is bound before llPostContainer and srlPost are looked up.
      EmptyFootmarkBinding emptyView = EmptyFootmarkBinding.bind(llEmptyView);

      id = ViewIds.llPostContainer;
      LinearLayout postContainer = (LinearLayout) c_2.a(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = ViewIds.srlPost;
      SmartRefreshLayout srlPost = (SmartRefreshLayout) c_2.a(rootView, id);
      if (srlPost == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The cast fails only after every child lookup and nested
      // binding has succeeded.
      return new FootmarkPostBinding((FrameLayout) rootView, dateFilter, emptyView, postContainer,
          srlPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

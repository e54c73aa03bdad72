package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for fragment_my_activity_list. lay_empty, rv_activity_list and swipeRefreshLayout must
 * all exist or bind() throws.
 */
public final class MyActivityListFragmentBinding implements b_2 {
   @o0_2
   public final FrameLayout root;

   @o0_2
   public final LinearLayout layEmpty;

   @o0_2
   public final RecyclerView rvActivityList;

   @o0_2
   public final SwipeRefreshLayout swipeRefreshLayout;

   public MyActivityListFragmentBinding(@o0_2 FrameLayout root, @o0_2 LinearLayout layEmpty,
       @o0_2 RecyclerView rvActivityList, @o0_2 SwipeRefreshLayout swipeRefreshLayout) {
     this.root = root;
     this.layEmpty = layEmpty;
     this.rvActivityList = rvActivityList;
     this.swipeRefreshLayout = swipeRefreshLayout;
   }

   @Override
   @o0_2
   public FrameLayout getRoot() {
     return root;
   }

   @o0_2
   public static MyActivityListFragmentBinding inflate(@o0_2 LayoutInflater inflater) {
     // A null parent drops layout params declared on the root element, and nothing is attached.
     return inflate(inflater, null, false);
   }

   @o0_2
   public static MyActivityListFragmentBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // parent is used for layout params only; attaching happens below, so bind() receives the
     // inflated FrameLayout.
     View root = inflater.inflate(R.layout.fragment_my_activity_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static MyActivityListFragmentBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Ids are checked in field order, so a missing lay_empty is reported even if later views are
     // missing too.
     missingId: {
       id = R.ViewIds.lay_empty;
       LinearLayout layEmpty = (LinearLayout) c_2.a(rootView, id);
       if (layEmpty == null) {
         break missingId;
       }

       id = R.ViewIds.rv_activity_list;
       RecyclerView rvActivityList = (RecyclerView) c_2.a(rootView, id);
       if (rvActivityList == null) {
         break missingId;
       }

       id = R.ViewIds.swipeRefreshLayout;
       SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c_2.a(rootView, id);
       if (swipeRefreshLayout == null) {
         break missingId;
       }

       return new MyActivityListFragmentBinding((FrameLayout) rootView, layEmpty, rvActivityList,
           swipeRefreshLayout);
     }
     // The message ends in the entry name, for example "id/swipeRefreshLayout".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Binds the fragment_my_activity_list layout, a FrameLayout root with an empty-state container, an
 * activity RecyclerView and a SwipeRefreshLayout. inflate creates the tree and calls bind. bind
 * checks the three views in order and builds the binding only when all exist, so each field of a
 * returned instance is non-null. A missing view makes it throw a NullPointerException with that
 * view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyActivityListFragmentBinding implements ViewBinding {
   @NonNull
   public final FrameLayout root;

   /**
    * Filled from R.id.lay_empty. It must be a LinearLayout, or the cast in bind throws.
    */
   @NonNull
   public final LinearLayout layEmpty;

   @NonNull
   public final RecyclerView rvActivityList;

   /**
    * Filled from R.id.swipeRefreshLayout, which is camelCase, unlike the other snake_case IDs in
    * this layout.
    */
   @NonNull
   public final SwipeRefreshLayout swipeRefreshLayout;

   public MyActivityListFragmentBinding(@NonNull FrameLayout root, @NonNull LinearLayout layEmpty,
       @NonNull RecyclerView rvActivityList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
     this.root = root;
     this.layEmpty = layEmpty;
     this.rvActivityList = rvActivityList;
     this.swipeRefreshLayout = swipeRefreshLayout;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static MyActivityListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MyActivityListFragmentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent only supplies layout params here. The addView below runs only when attachToParent is
     // true and then needs a non-null parent.
     View root = inflater.inflate(R.layout.fragment_my_activity_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MyActivityListFragmentBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Any break jumps past the return to the throw, with id naming the failed lookup.
     missingId: {
       id = R.id.lay_empty;
       LinearLayout layEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (layEmpty == null) {
         break missingId;
       }

       // Example: lay_empty exists but rv_activity_list does not. id is R.id.rv_activity_list at
       // the break, and the exception names that ID.
       id = R.id.rv_activity_list;
       RecyclerView rvActivityList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvActivityList == null) {
         break missingId;
       }

       id = R.id.swipeRefreshLayout;
       SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
       if (swipeRefreshLayout == null) {
         break missingId;
       }

       // rootView must be a FrameLayout, or this cast throws ClassCastException.
       return new MyActivityListFragmentBinding((FrameLayout) rootView, layEmpty, rvActivityList,
           swipeRefreshLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

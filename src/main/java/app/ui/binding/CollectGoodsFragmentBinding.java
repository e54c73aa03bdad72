/*
 * Binds the fragment_collect_goods layout, a FrameLayout root holding a goods RecyclerView and a
 * SmartRefreshLayout. inflate creates the tree and delegates to bind. bind finds both views before
 * it constructs the binding, so a returned instance has both fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectGoodsFragmentBinding implements ViewBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final RecyclerView rvGoodsList;

   /**
    * Typed as the SmartRefreshLayout library class, so the view under srlGoods must be that class
    * or a subclass of it.
    */
   @NonNull
   public final SmartRefreshLayout srlGoods;

   public CollectGoodsFragmentBinding(@NonNull FrameLayout root, @NonNull RecyclerView rvGoodsList,
       @NonNull SmartRefreshLayout srlGoods) {
     this.root = root;
     this.rvGoodsList = rvGoodsList;
     this.srlGoods = srlGoods;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static CollectGoodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CollectGoodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The view is not attached by the inflater, and parent only sets its layout params. With
     // attachToParent true, parent must be non-null for the addView below.
     View root = inflater.inflate(R.layout.fragment_collect_goods, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CollectGoodsFragmentBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Breaking out of this block jumps to the throw with id left at the lookup that failed.
     missingId: {
       id = R.id.rvGoodsList;
       RecyclerView rvGoodsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvGoodsList == null) {
         break missingId;
       }

       // Example: rvGoodsList is found and srlGoods is not. id is then R.id.srlGoods, and the
       // exception names that ID.
       id = R.id.srlGoods;
       SmartRefreshLayout srlGoods = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
       if (srlGoods == null) {
         break missingId;
       }

       // Reached only when both views exist. rootView must be a FrameLayout, or the cast throws.
       return new CollectGoodsFragmentBinding((FrameLayout) rootView, rvGoodsList, srlGoods);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

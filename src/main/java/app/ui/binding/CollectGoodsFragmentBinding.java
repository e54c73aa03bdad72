package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for fragment_collect_goods, with a FrameLayout root, the goods list and a
 * SmartRefreshLayout.
 */
public final class CollectGoodsFragmentBinding implements b_2 {
   @o0_2
   public final FrameLayout root;

   @o0_2
   public final RecyclerView rvGoodsList;

   @o0_2
   public final SmartRefreshLayout srlGoods;

   public CollectGoodsFragmentBinding(@o0_2 FrameLayout root, @o0_2 RecyclerView rvGoodsList,
       @o0_2 SmartRefreshLayout srlGoods) {
     this.root = root;
     this.rvGoodsList = rvGoodsList;
     this.srlGoods = srlGoods;
   }

   @Override
   @o0_2
   public FrameLayout getRoot() {
     return root;
   }

   @o0_2
   public static CollectGoodsFragmentBinding inflate(@o0_2 LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @o0_2
   public static CollectGoodsFragmentBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach the view, so the binding always wraps the inflated root even
     // when parent is given.
     View root = inflater.inflate(R.layout.fragment_collect_goods, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static CollectGoodsFragmentBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.ViewIds.rvGoodsList;
       RecyclerView rvGoodsList = (RecyclerView) c_2.a(rootView, id);
       if (rvGoodsList == null) {
         break missingId;
       }

       id = R.ViewIds.srlGoods;
       // The cast throws ClassCastException if srlGoods is not a SmartRefreshLayout or a subclass
       // of it.
       SmartRefreshLayout srlGoods = (SmartRefreshLayout) c_2.a(rootView, id);
       if (srlGoods == null) {
         break missingId;
       }

       return new CollectGoodsFragmentBinding((FrameLayout) rootView, rvGoodsList, srlGoods);
     }
     // This is reached only via break, and id still holds the lookup that returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for layout adapter_product. The root must be a LinearLayout and all six child views are
 * required.
 */
public final class ProductItemBinding implements b_2 {
   @o0_2
   public final LinearLayout root;

   @o0_2
   public final ShapeImageView ivLogo;

   @o0_2
   public final RecyclerView rvProduct;

   @o0_2
   public final RecyclerView rvTag;

   @o0_2
   public final TextView tvFansNum;

   @o0_2
   public final TextView tvName;

   @o0_2
   public final TextView tvType;

   public ProductItemBinding(@o0_2 LinearLayout root, @o0_2 ShapeImageView ivLogo,
       @o0_2 RecyclerView rvProduct, @o0_2 RecyclerView rvTag, @o0_2 TextView tvFansNum,
       @o0_2 TextView tvName, @o0_2 TextView tvType) {
     this.root = root;
     this.ivLogo = ivLogo;
     this.rvProduct = rvProduct;
     this.rvTag = rvTag;
     this.tvFansNum = tvFansNum;
     this.tvName = tvName;
     this.tvType = tvType;
   }

   @Override
   @o0_2
   public LinearLayout getRoot() {
     return root;
   }

   @o0_2
   public static ProductItemBinding inflate(@o0_2 LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @o0_2
   public static ProductItemBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // The layout is inflated against parent for its layout params but never attached by the
     // inflater, so bind() receives the item root itself.
     View root = inflater.inflate(R.layout.adapter_product, parent, false);
     // A true attachToParent with a null parent throws NullPointerException at addView.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static ProductItemBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.ViewIds.iv_logo;
       // Each cast throws ClassCastException if the view under that id has another type; for
       // example, iv_logo must be a ShapeImageView.
       ShapeImageView ivLogo = (ShapeImageView) c_2.a(rootView, id);
       if (ivLogo == null) {
         break missingId;
       }

       id = R.ViewIds.rvProduct;
       RecyclerView rvProduct = (RecyclerView) c_2.a(rootView, id);
       if (rvProduct == null) {
         break missingId;
       }

       id = R.ViewIds.rvTag;
       RecyclerView rvTag = (RecyclerView) c_2.a(rootView, id);
       if (rvTag == null) {
         break missingId;
       }

       id = R.ViewIds.tv_fansNum;
       TextView tvFansNum = (TextView) c_2.a(rootView, id);
       if (tvFansNum == null) {
         break missingId;
       }

       id = R.ViewIds.tv_name;
       TextView tvName = (TextView) c_2.a(rootView, id);
       if (tvName == null) {
         break missingId;
       }

       id = R.ViewIds.tv_type;
       TextView tvType = (TextView) c_2.a(rootView, id);
       if (tvType == null) {
         break missingId;
       }

       // This is reached only when all six lookups returned non-null.
       return new ProductItemBinding((LinearLayout) rootView, ivLogo, rvProduct, rvTag, tvFansNum,
           tvName, tvType);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

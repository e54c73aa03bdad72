/*
 * Binds the adapter_product layout, a LinearLayout root with a ShapeImageView logo, two
 * RecyclerViews for products and tags, and texts for fans count, name and type. inflate builds the
 * tree and hands it to bind. bind resolves the six views by ID and returns a binding only when
 * every one is present. The first missing view stops it with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding implements ViewBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Filled from R.id.iv_logo. The view must be a ShapeImageView from the shapeimageviewlib
    * library, or the cast in bind throws.
    */
   @NonNull
   public final ShapeImageView ivLogo;

   /**
    * rvProduct and rvTag are two separate RecyclerViews, each with its own ID, so each needs its
    * own adapter.
    */
   @NonNull
   public final RecyclerView rvProduct;

   @NonNull
   public final RecyclerView rvTag;

   /**
    * Filled from R.id.tv_fansNum, whose ID mixes snake_case and camelCase.
    */
   @NonNull
   public final TextView tvFansNum;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvType;

   public ProductItemBinding(@NonNull LinearLayout root, @NonNull ShapeImageView ivLogo,
       @NonNull RecyclerView rvProduct, @NonNull RecyclerView rvTag, @NonNull TextView tvFansNum,
       @NonNull TextView tvName, @NonNull TextView tvType) {
     this.root = root;
     this.ivLogo = ivLogo;
     this.rvProduct = rvProduct;
     this.rvTag = rvTag;
     this.tvFansNum = tvFansNum;
     this.tvName = tvName;
     this.tvType = tvType;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach the view, and parent only shapes its layout params. Setting
     // attachToParent to true needs a non-null parent for the addView below.
     View root = inflater.inflate(R.layout.adapter_product, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ProductItemBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Any break lands at the throw below, with id still set to the lookup that failed.
     missingId: {
       // Lookups follow field order, so when several views are missing only the first in this
       // order is reported.
       id = R.id.iv_logo;
       ShapeImageView ivLogo = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivLogo == null) {
         break missingId;
       }

       id = R.id.rvProduct;
       RecyclerView rvProduct = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvProduct == null) {
         break missingId;
       }

       id = R.id.rvTag;
       RecyclerView rvTag = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvTag == null) {
         break missingId;
       }

       // Example: the logo and both lists are found but tv_fansNum is missing. id is then
       // R.id.tv_fansNum, and the message ends in id/tv_fansNum.
       id = R.id.tv_fansNum;
       TextView tvFansNum = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvFansNum == null) {
         break missingId;
       }

       id = R.id.tv_name;
       TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvName == null) {
         break missingId;
       }

       id = R.id.tv_type;
       TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvType == null) {
         break missingId;
       }

       // Reached only when all six views exist. rootView must be a LinearLayout for the cast.
       return new ProductItemBinding((LinearLayout) rootView, ivLogo, rvProduct, rvTag, tvFansNum,
           tvName, tvType);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

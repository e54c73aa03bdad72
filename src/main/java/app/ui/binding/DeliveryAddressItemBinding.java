/*
 * Binds the adapter_delivery_address layout, a RelativeLayout root showing one address: name and
 * phone, region, detail, a default tag, a set-default checkbox and text, edit and delete controls,
 * and a divider. inflate produces the tree and hands it to bind. bind resolves ten views by
 * snake_case resource IDs into camelCase fields, for example cb_set_default into cbSetDefault. It
 * builds the binding only if every view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliveryAddressItemBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout root;

   /**
    * Filled from R.id.cb_set_default. The view must be a CheckBox or a subclass, or the cast in
    * bind throws.
    */
   @NonNull
   public final CheckBox cbSetDefault;

   @NonNull
   public final ImageView ivDeleteAddress;

   @NonNull
   public final ImageView ivEditAddress;

   @NonNull
   public final TextView tvDefaultTag;

   @NonNull
   public final TextView tvDelete;

   @NonNull
   public final TextView tvDetailAddress;

   @NonNull
   public final TextView tvNamePhone;

   @NonNull
   public final TextView tvProvinceCity;

   @NonNull
   public final TextView tvSetDefault;

   /**
    * A plain View filled from R.id.view_divider, so any widget class fits.
    */
   @NonNull
   public final View viewDivider;

   /**
    * No checks are made here, so building an instance directly skips the presence checks that bind
    * performs.
    */
   public DeliveryAddressItemBinding(@NonNull RelativeLayout root, @NonNull CheckBox cbSetDefault,
       @NonNull ImageView ivDeleteAddress, @NonNull ImageView ivEditAddress,
       @NonNull TextView tvDefaultTag, @NonNull TextView tvDelete, @NonNull TextView tvDetailAddress,
       @NonNull TextView tvNamePhone, @NonNull TextView tvProvinceCity,
       @NonNull TextView tvSetDefault, @NonNull View viewDivider) {
     this.root = root;
     this.cbSetDefault = cbSetDefault;
     this.ivDeleteAddress = ivDeleteAddress;
     this.ivEditAddress = ivEditAddress;
     this.tvDefaultTag = tvDefaultTag;
     this.tvDelete = tvDelete;
     this.tvDetailAddress = tvDetailAddress;
     this.tvNamePhone = tvNamePhone;
     this.tvProvinceCity = tvProvinceCity;
     this.tvSetDefault = tvSetDefault;
     this.viewDivider = viewDivider;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static DeliveryAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DeliveryAddressItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater does not attach the view, and parent only provides layout params. Attaching
     // happens below only when attachToParent is true and parent is non-null.
     View root = inflater.inflate(R.layout.adapter_delivery_address, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DeliveryAddressItemBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Any break lands after this block, at the throw, with id naming the missing view.
     missingId: {
       // Lookups follow field order, so when several views are missing only the earliest in this
       // order is reported.
       id = R.id.cb_set_default;
       CheckBox cbSetDefault = (CheckBox) ViewBindings.findChildViewById(rootView, id);
       if (cbSetDefault == null) {
         break missingId;
       }

       id = R.id.iv_delete_address;
       ImageView ivDeleteAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivDeleteAddress == null) {
         break missingId;
       }

       id = R.id.iv_edit_address;
       ImageView ivEditAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivEditAddress == null) {
         break missingId;
       }

       id = R.id.tv_default_tag;
       TextView tvDefaultTag = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvDefaultTag == null) {
         break missingId;
       }

       // tv_delete and iv_delete_address are separate IDs, and both must exist for bind to
       // succeed.
       id = R.id.tv_delete;
       TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvDelete == null) {
         break missingId;
       }

       id = R.id.tv_detail_address;
       TextView tvDetailAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvDetailAddress == null) {
         break missingId;
       }

       // Example: the first six lookups succeed and tv_name_phone is absent. The break leaves id
       // at R.id.tv_name_phone, and the message ends in id/tv_name_phone.
       id = R.id.tv_name_phone;
       TextView tvNamePhone = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvNamePhone == null) {
         break missingId;
       }

       id = R.id.tv_province_city;
       TextView tvProvinceCity = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvProvinceCity == null) {
         break missingId;
       }

       id = R.id.tv_set_default;
       TextView tvSetDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvSetDefault == null) {
         break missingId;
       }

       id = R.id.view_divider;
       View viewDivider = ViewBindings.findChildViewById(rootView, id);
       if (viewDivider == null) {
         break missingId;
       }

       // Reached only when all ten views exist. rootView must be a RelativeLayout for the cast.
       return new DeliveryAddressItemBinding((RelativeLayout) rootView, cbSetDefault,
           ivDeleteAddress, ivEditAddress, tvDefaultTag, tvDelete, tvDetailAddress, tvNamePhone,
           tvProvinceCity, tvSetDefault, viewDivider);
     }
     String missingId = rootView.getResources().getResourceName(id);
     // The snake_case resource name is reported, not the field name.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

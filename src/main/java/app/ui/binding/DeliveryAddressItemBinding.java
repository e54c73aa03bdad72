package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds direct references to the views of layout adapter_delivery_address. Every field is final
 * and set once in the constructor, so a binding stays tied to the one view tree it was built from.
 */
public final class DeliveryAddressItemBinding implements b_2 {
   @o0_2
   public final RelativeLayout root;

   @o0_2
   public final CheckBox cbSetDefault;

   @o0_2
   public final ImageView ivDeleteAddress;

   @o0_2
   public final ImageView ivEditAddress;

   @o0_2
   public final TextView tvDefaultTag;

   @o0_2
   public final TextView tvDelete;

   @o0_2
   public final TextView tvDetailAddress;

   @o0_2
   public final TextView tvNamePhone;

   @o0_2
   public final TextView tvProvinceCity;

   @o0_2
   public final TextView tvSetDefault;

   @o0_2
   public final View viewDivider;

   public DeliveryAddressItemBinding(@o0_2 RelativeLayout root, @o0_2 CheckBox cbSetDefault,
       @o0_2 ImageView ivDeleteAddress, @o0_2 ImageView ivEditAddress,
       @o0_2 TextView tvDefaultTag, @o0_2 TextView tvDelete, @o0_2 TextView tvDetailAddress,
       @o0_2 TextView tvNamePhone, @o0_2 TextView tvProvinceCity,
       @o0_2 TextView tvSetDefault, @o0_2 View viewDivider) {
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
   @o0_2
   public RelativeLayout getRoot() {
     return root;
   }

   @o0_2
   public static DeliveryAddressItemBinding inflate(@o0_2 LayoutInflater inflater) {
     // A null parent means the root's layout_ attributes are not turned into layout params. Use
     // the three-argument form when a parent is available.
     return inflate(inflater, null, false);
   }

   @o0_2
   public static DeliveryAddressItemBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // Attachment is always passed as false here and done by hand below, so the inflated row is
     // what gets bound and returned rather than the parent.
     View root = inflater.inflate(R.layout.adapter_delivery_address, parent, false);
     // parent must be non-null when attachToParent is true, or addView throws
     // NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static DeliveryAddressItemBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Views are checked in field order and the block is left at the first null, so only that one
     // id is named even if several are missing.
     missingId: {
       id = R.ViewIds.cb_set_default;
       CheckBox cbSetDefault = (CheckBox) c_2.a(rootView, id);
       if (cbSetDefault == null) {
         break missingId;
       }

       id = R.ViewIds.iv_delete_address;
       ImageView ivDeleteAddress = (ImageView) c_2.a(rootView, id);
       if (ivDeleteAddress == null) {
         break missingId;
       }

       id = R.ViewIds.iv_edit_address;
       ImageView ivEditAddress = (ImageView) c_2.a(rootView, id);
       if (ivEditAddress == null) {
         break missingId;
       }

       id = R.ViewIds.tv_default_tag;
       TextView tvDefaultTag = (TextView) c_2.a(rootView, id);
       if (tvDefaultTag == null) {
         break missingId;
       }

       id = R.ViewIds.tv_delete;
       TextView tvDelete = (TextView) c_2.a(rootView, id);
       if (tvDelete == null) {
         break missingId;
       }

       id = R.ViewIds.tv_detail_address;
       TextView tvDetailAddress = (TextView) c_2.a(rootView, id);
       if (tvDetailAddress == null) {
         break missingId;
       }

       id = R.ViewIds.tv_name_phone;
       TextView tvNamePhone = (TextView) c_2.a(rootView, id);
       if (tvNamePhone == null) {
         break missingId;
       }

       id = R.ViewIds.tv_province_city;
       TextView tvProvinceCity = (TextView) c_2.a(rootView, id);
       if (tvProvinceCity == null) {
         break missingId;
       }

       id = R.ViewIds.tv_set_default;
       TextView tvSetDefault = (TextView) c_2.a(rootView, id);
       if (tvSetDefault == null) {
         break missingId;
       }

       id = R.ViewIds.view_divider;
       // There is no cast here, so any View type under view_divider is accepted.
       View viewDivider = c_2.a(rootView, id);
       if (viewDivider == null) {
         break missingId;
       }

       // The root cast runs only after every lookup succeeds. A root that is not a RelativeLayout
       // throws ClassCastException.
       return new DeliveryAddressItemBinding((RelativeLayout) rootView, cbSetDefault,
           ivDeleteAddress, ivEditAddress, tvDefaultTag, tvDelete, tvDetailAddress, tvNamePhone,
           tvProvinceCity, tvSetDefault, viewDivider);
     }
     // getResourceName gives "package:type/entry", so a missing delete label yields a message
     // ending in "id/tv_delete".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

public final class AdBannerItemBinding implements b_2 {
   @o0_2
   public final FrameLayout root;

   @o0_2
   public final ImageView ivAdBanner;

   public AdBannerItemBinding(@o0_2 FrameLayout root, @o0_2 ImageView ivAdBanner) {
     this.root = root;
     this.ivAdBanner = ivAdBanner;
   }

   @Override
   @o0_2
   public FrameLayout getRoot() {
     return root;
   }

   @o0_2
   public static AdBannerItemBinding inflate(@o0_2 LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @o0_2
   public static AdBannerItemBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Only one child view is required, so a single check replaces the labeled block used by the
    * larger bindings.
    */
   @o0_2
   public static AdBannerItemBinding bind(@o0_2 View rootView) {
     int id = R.ViewIds.ivAdBanner;
     ImageView ivAdBanner = (ImageView) c_2.a(rootView, id);
     if (ivAdBanner == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // The root must be a FrameLayout or this cast throws ClassCastException.
     return new AdBannerItemBinding((FrameLayout) rootView, ivAdBanner);
   }
}

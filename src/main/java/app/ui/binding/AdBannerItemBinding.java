/*
 * Wraps the item_ad_banner layout, a FrameLayout root with one ImageView, so callers can reach the
 * image without looking it up themselves. Both inflate overloads build the view tree and pass it
 * to bind. bind finds the ImageView, or throws a NullPointerException that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdBannerItemBinding implements ViewBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final ImageView ivAdBanner;

   public AdBannerItemBinding(@NonNull FrameLayout root, @NonNull ImageView ivAdBanner) {
     this.root = root;
     this.ivAdBanner = ivAdBanner;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static AdBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static AdBannerItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false lets parent supply layout params without attaching the view. Attaching
     // happens below only on request, so attachToParent set to true needs a non-null parent.
     View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static AdBannerItemBinding bind(@NonNull View rootView) {
     int id = R.id.ivAdBanner;
     // Only descendants of rootView are searched, so the lookup cannot match rootView itself.
     ImageView ivAdBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (ivAdBanner == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // rootView must be a FrameLayout, or this cast throws ClassCastException.
     return new AdBannerItemBinding((FrameLayout) rootView, ivAdBanner);
   }
}

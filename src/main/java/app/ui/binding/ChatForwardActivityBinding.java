/*
 * Binds the activity_chat_forward layout, whose LinearLayout root holds eleven named views,
 * including a search field, a target RecyclerView, title and count texts, and a dismiss area.
 * Callers get an instance from inflate, or from bind on an already inflated tree. The constructed
 * object then gives direct typed access to each view. bind checks every view before it builds the
 * object, so a returned binding never holds a null field. The first view it cannot find stops it
 * with a NullPointerException that names that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatForwardActivityBinding implements ViewBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as a plain View, so any widget class under this ID is accepted without a cast.
    */
   @NonNull
   public final View divMyGroups;

   @NonNull
   public final EditText etSearch;

   @NonNull
   public final ImageView ivShareBack;

   @NonNull
   public final LinearLayout layoutShareSearch;

   @NonNull
   public final FrameLayout layoutShareSheet;

   @NonNull
   public final LinearLayout rowMyGroups;

   @NonNull
   public final RecyclerView rvTargets;

   @NonNull
   public final TextView tvCallInviteConfirm;

   @NonNull
   public final TextView tvMyGroupsCount;

   @NonNull
   public final TextView tvShareTitle;

   /**
    * Also a plain View, so no cast is made and no ClassCastException can come from this lookup.
    */
   @NonNull
   public final View viewShareDismiss;

   /**
    * Stores the views exactly as given and checks nothing, so only bind guarantees that each field
    * came from the layout.
    */
   public ChatForwardActivityBinding(@NonNull LinearLayout root, @NonNull View divMyGroups,
       @NonNull EditText etSearch, @NonNull ImageView ivShareBack,
       @NonNull LinearLayout layoutShareSearch, @NonNull FrameLayout layoutShareSheet,
       @NonNull LinearLayout rowMyGroups, @NonNull RecyclerView rvTargets,
       @NonNull TextView tvCallInviteConfirm, @NonNull TextView tvMyGroupsCount,
       @NonNull TextView tvShareTitle, @NonNull View viewShareDismiss) {
     this.root = root;
     this.divMyGroups = divMyGroups;
     this.etSearch = etSearch;
     this.ivShareBack = ivShareBack;
     this.layoutShareSearch = layoutShareSearch;
     this.layoutShareSheet = layoutShareSheet;
     this.rowMyGroups = rowMyGroups;
     this.rvTargets = rvTargets;
     this.tvCallInviteConfirm = tvCallInviteConfirm;
     this.tvMyGroupsCount = tvMyGroupsCount;
     this.tvShareTitle = tvShareTitle;
     this.viewShareDismiss = viewShareDismiss;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ChatForwardActivityBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root element's layout_ attributes have no container to resolve against.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ChatForwardActivityBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // false keeps the inflater from attaching, and parent only shapes the layout params.
     // Attaching is done separately below.
     View root = inflater.inflate(R.layout.activity_chat_forward, parent, false);
     if (attachToParent) {
       // This line runs only when attachToParent is true, so that case needs a non-null parent.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChatForwardActivityBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Any break from this labeled block skips the return and drops to the throw below, with id
     // still holding the lookup that failed.
     missingId: {
       id = R.id.divMyGroups;
       // Lookups run in field order. If several views are missing, only the first in this order is
       // reported.
       View divMyGroups = ViewBindings.findChildViewById(rootView, id);
       if (divMyGroups == null) {
         break missingId;
       }

       id = R.id.etSearch;
       // Example: divMyGroups is found but etSearch is not. The break leaves id equal to
       // R.id.etSearch, and the message ends in id/etSearch.
       EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (etSearch == null) {
         break missingId;
       }

       id = R.id.ivShareBack;
       ImageView ivShareBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivShareBack == null) {
         break missingId;
       }

       id = R.id.layoutShareSearch;
       LinearLayout layoutShareSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (layoutShareSearch == null) {
         break missingId;
       }

       id = R.id.layoutShareSheet;
       FrameLayout layoutShareSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (layoutShareSheet == null) {
         break missingId;
       }

       id = R.id.rowMyGroups;
       LinearLayout rowMyGroups = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (rowMyGroups == null) {
         break missingId;
       }

       id = R.id.rvTargets;
       RecyclerView rvTargets = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvTargets == null) {
         break missingId;
       }

       id = R.id.tvCallInviteConfirm;
       TextView tvCallInviteConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvCallInviteConfirm == null) {
         break missingId;
       }

       id = R.id.tvMyGroupsCount;
       TextView tvMyGroupsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvMyGroupsCount == null) {
         break missingId;
       }

       id = R.id.tvShareTitle;
       TextView tvShareTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvShareTitle == null) {
         break missingId;
       }

       id = R.id.viewShareDismiss;
       View viewShareDismiss = ViewBindings.findChildViewById(rootView, id);
       if (viewShareDismiss == null) {
         break missingId;
       }

       // Reached only when all eleven lookups succeed. rootView must be a LinearLayout, or this
       // cast throws ClassCastException.
       return new ChatForwardActivityBinding((LinearLayout) rootView, divMyGroups, etSearch,
           ivShareBack, layoutShareSearch, layoutShareSheet, rowMyGroups, rvTargets,
           tvCallInviteConfirm, tvMyGroupsCount, tvShareTitle, viewShareDismiss);
     }
     String missingId = rootView.getResources().getResourceName(id);
     // getResourceName gives the package:type/entry form, so the message names the view's ID
     // rather than its number.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

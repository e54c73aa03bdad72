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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for activity_chat_forward with twelve required views. Adding or removing one means
 * changing the fields, the constructor and bind() together, in the same order.
 */
public final class ChatForwardActivityBinding implements b_2 {
   @o0_2
   public final LinearLayout root;

   @o0_2
   public final View divMyGroups;

   @o0_2
   public final EditText etSearch;

   @o0_2
   public final ImageView ivShareBack;

   @o0_2
   public final LinearLayout layoutShareSearch;

   @o0_2
   public final FrameLayout layoutShareSheet;

   @o0_2
   public final LinearLayout rowMyGroups;

   @o0_2
   public final RecyclerView rvTargets;

   @o0_2
   public final TextView tvCallInviteConfirm;

   @o0_2
   public final TextView tvMyGroupsCount;

   @o0_2
   public final TextView tvShareTitle;

   @o0_2
   public final View viewShareDismiss;

   public ChatForwardActivityBinding(@o0_2 LinearLayout root, @o0_2 View divMyGroups,
       @o0_2 EditText etSearch, @o0_2 ImageView ivShareBack,
       @o0_2 LinearLayout layoutShareSearch, @o0_2 FrameLayout layoutShareSheet,
       @o0_2 LinearLayout rowMyGroups, @o0_2 RecyclerView rvTargets,
       @o0_2 TextView tvCallInviteConfirm, @o0_2 TextView tvMyGroupsCount,
       @o0_2 TextView tvShareTitle, @o0_2 View viewShareDismiss) {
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
   @o0_2
   public LinearLayout getRoot() {
     return root;
   }

   @o0_2
   public static ChatForwardActivityBinding inflate(@o0_2 LayoutInflater inflater) {
     // This is the same as inflate(inflater, null, false); the caller attaches the returned root
     // itself.
     return inflate(inflater, null, false);
   }

   @o0_2
   public static ChatForwardActivityBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // Inflating with attachToRoot false returns the inflated LinearLayout; with true the inflater
     // would return parent instead.
     View root = inflater.inflate(R.layout.activity_chat_forward, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static ChatForwardActivityBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Lookups run in the constructor's parameter order, so the reported id is always the earliest
     // missing one in that order.
     missingId: {
       id = R.ViewIds.divMyGroups;
       // divMyGroups and viewShareDismiss are taken as plain View, so their layout type can change
       // without touching this class.
       View divMyGroups = c_2.a(rootView, id);
       if (divMyGroups == null) {
         break missingId;
       }

       id = R.ViewIds.etSearch;
       // etSearch must be an EditText. A plain TextView with this id throws ClassCastException
       // here.
       EditText etSearch = (EditText) c_2.a(rootView, id);
       if (etSearch == null) {
         break missingId;
       }

       id = R.ViewIds.ivShareBack;
       ImageView ivShareBack = (ImageView) c_2.a(rootView, id);
       if (ivShareBack == null) {
         break missingId;
       }

       id = R.ViewIds.layoutShareSearch;
       LinearLayout layoutShareSearch = (LinearLayout) c_2.a(rootView, id);
       if (layoutShareSearch == null) {
         break missingId;
       }

       id = R.ViewIds.layoutShareSheet;
       FrameLayout layoutShareSheet = (FrameLayout) c_2.a(rootView, id);
       if (layoutShareSheet == null) {
         break missingId;
       }

       id = R.ViewIds.rowMyGroups;
       LinearLayout rowMyGroups = (LinearLayout) c_2.a(rootView, id);
       if (rowMyGroups == null) {
         break missingId;
       }

       id = R.ViewIds.rvTargets;
       RecyclerView rvTargets = (RecyclerView) c_2.a(rootView, id);
       if (rvTargets == null) {
         break missingId;
       }

       id = R.ViewIds.tvCallInviteConfirm;
       TextView tvCallInviteConfirm = (TextView) c_2.a(rootView, id);
       if (tvCallInviteConfirm == null) {
         break missingId;
       }

       id = R.ViewIds.tvMyGroupsCount;
       TextView tvMyGroupsCount = (TextView) c_2.a(rootView, id);
       if (tvMyGroupsCount == null) {
         break missingId;
       }

       id = R.ViewIds.tvShareTitle;
       TextView tvShareTitle = (TextView) c_2.a(rootView, id);
       if (tvShareTitle == null) {
         break missingId;
       }

       id = R.ViewIds.viewShareDismiss;
       View viewShareDismiss = c_2.a(rootView, id);
       if (viewShareDismiss == null) {
         break missingId;
       }

       return new ChatForwardActivityBinding((LinearLayout) rootView, divMyGroups, etSearch,
           ivShareBack, layoutShareSearch, layoutShareSheet, rowMyGroups, rvTargets,
           tvCallInviteConfirm, tvMyGroupsCount, tvShareTitle, viewShareDismiss);
     }
     // The message ends in the entry name of the id that came back null, for example
     // "id/rvTargets".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

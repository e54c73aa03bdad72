package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for common_item_lucky_bag_winner_notice: a ConstraintLayout root holding one icon and
 * one text view, both required.
 */
public final class LuckyBagWinnerNoticeItemBinding implements b_2 {
   @o0_2
   public final ConstraintLayout root;

   @o0_2
   public final ImageView ivIcon;

   @o0_2
   public final TextView tvContent;

   public LuckyBagWinnerNoticeItemBinding(@o0_2 ConstraintLayout root, @o0_2 ImageView ivIcon,
       @o0_2 TextView tvContent) {
     this.root = root;
     this.ivIcon = ivIcon;
     this.tvContent = tvContent;
   }

   @Override
   @o0_2
   public ConstraintLayout getRoot() {
     return root;
   }

   @o0_2
   public static LuckyBagWinnerNoticeItemBinding inflate(@o0_2 LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @o0_2
   public static LuckyBagWinnerNoticeItemBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // Attachment is left to the code below, so the returned binding wraps the item root, not
     // parent.
     View root = inflater.inflate(R.layout.common_item_lucky_bag_winner_notice, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static LuckyBagWinnerNoticeItemBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // iv_icon is checked before tv_content, so when both are missing the message names iv_icon.
     missingId: {
       id = R.ViewIds.iv_icon;
       ImageView ivIcon = (ImageView) c_2.a(rootView, id);
       if (ivIcon == null) {
         break missingId;
       }

       id = R.ViewIds.tv_content;
       TextView tvContent = (TextView) c_2.a(rootView, id);
       if (tvContent == null) {
         break missingId;
       }

       return new LuckyBagWinnerNoticeItemBinding((ConstraintLayout) rootView, ivIcon, tvContent);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

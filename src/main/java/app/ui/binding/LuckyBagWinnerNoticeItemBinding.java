/*
 * Binds the common_item_lucky_bag_winner_notice layout, a ConstraintLayout root with an icon and a
 * content text. inflate builds the tree and passes it to bind. bind finds both views before it
 * constructs the binding, so neither field can be null. A missing view ends in a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LuckyBagWinnerNoticeItemBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final ImageView ivIcon;

   @NonNull
   public final TextView tvContent;

   public LuckyBagWinnerNoticeItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivIcon,
       @NonNull TextView tvContent) {
     this.root = root;
     this.ivIcon = ivIcon;
     this.tvContent = tvContent;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static LuckyBagWinnerNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LuckyBagWinnerNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The view is not attached here, and parent only determines its layout params. When
     // attachToParent is true, parent must be non-null for the addView below.
     View root = inflater.inflate(R.layout.common_item_lucky_bag_winner_notice, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LuckyBagWinnerNoticeItemBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Breaking out of this block leads to the throw, with id still holding the lookup that
     // failed.
     missingId: {
       id = R.id.iv_icon;
       ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivIcon == null) {
         break missingId;
       }

       // Example: iv_icon is found and tv_content is missing. id is R.id.tv_content at the break,
       // so the message ends in id/tv_content.
       id = R.id.tv_content;
       TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvContent == null) {
         break missingId;
       }

       // rootView must be a ConstraintLayout for this cast to succeed.
       return new LuckyBagWinnerNoticeItemBinding((ConstraintLayout) rootView, ivIcon, tvContent);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

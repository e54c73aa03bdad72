/*
 * Binds the activity_my_group_buy layout to typed fields, so code driving this screen reads and
 * updates its child views without its own lookups. inflate builds the tree from the layout
 * resource and always ends in bind. bind resolves each required child by ID, in the order written,
 * and hands the results to the constructor in one step. A missing child aborts binding with an
 * exception naming the resource; a view of the wrong class fails in the cast instead. The object
 * holds only these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Instances come from bind, which only constructs one after every lookup succeeded, so each field
 * is non-null for the binding's lifetime.
 */
public final class MyGroupBuyBinding implements ViewBinding {
    /**
     * The layout's top view; bind casts it to RelativeLayout, so the layout's root element must be
     * that class or a subclass.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout leaderAvatarLayout;

    @NonNull
    public final android.widget.ImageView backButton;

    /**
     * Bound from R.id.ivGoodsPic as the ShapeImageView library class; a view of another class
     * under that ID fails with ClassCastException in bind.
     */
    @NonNull
    public final com.flyjingfish.shapeimageviewlib.ShapeImageView goodsImage;

    /**
     * Bound from R.id.ivInviteFriend as a TextView, so the layout must declare a TextView or
     * subclass under that ID.
     */
    @NonNull
    public final android.widget.TextView inviteFriend;

    @NonNull
    public final android.widget.ImageView topBackground;

    /**
     * Bound from R.id.ivUserAvatar, with the same ShapeImageView type rule as goodsImage.
     */
    @NonNull
    public final com.flyjingfish.shapeimageviewlib.ShapeImageView userAvatar;


    @NonNull
    public final LinearLayout avatarSlots;

    @NonNull
    public final LinearLayout countdownLayout;

    @NonNull
    public final RelativeLayout countdownRow;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * Bound from R.id.tvCountdownHour; it and the two fields below are separate TextViews, and the
     * layout supplies all three, so each needs its own text update.
     */
    @NonNull
    public final TextView countdownHour;

    @NonNull
    public final TextView countdownMinute;

    @NonNull
    public final TextView countdownSecond;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView groupPrice;

    @NonNull
    public final TextView groupProgressTitle;

    @NonNull
    public final TextView joinGroupBuy;

    @NonNull
    public final TextView originalPrice;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView userName;

    /**
     * Bound from R.id.wvRules and typed as a TextView, so the layout must declare a TextView or
     * subclass under that ID.
     */
    @NonNull
    public final TextView rulesText;

    /**
     * Assigns each argument to the field of the same name with no checks; the argument order must
     * match the call in bind, where positions line up with this parameter list.
     */
    public MyGroupBuyBinding(@NonNull RelativeLayout rootView,
                              @NonNull FrameLayout leaderAvatarLayout,
                              @NonNull android.widget.ImageView backButton,
                              @NonNull com.flyjingfish.shapeimageviewlib.ShapeImageView goodsImage,
                              @NonNull android.widget.TextView inviteFriend,
                              @NonNull android.widget.ImageView topBackground,
                              @NonNull com.flyjingfish.shapeimageviewlib.ShapeImageView userAvatar,
                              @NonNull LinearLayout avatarSlots,
                              @NonNull LinearLayout countdownLayout,
                              @NonNull RelativeLayout countdownRow,
                              @NonNull RelativeLayout titleBar,
                              @NonNull TextView countdownHour,
                              @NonNull TextView countdownMinute,
                              @NonNull TextView countdownSecond,
                              @NonNull TextView goodsName,
                              @NonNull TextView groupPrice,
                              @NonNull TextView groupProgressTitle,
                              @NonNull TextView joinGroupBuy,
                              @NonNull TextView originalPrice,
                              @NonNull TextView title,
                              @NonNull TextView userName,
                              @NonNull TextView rulesText) {
        this.rootView = rootView;
        this.leaderAvatarLayout = leaderAvatarLayout;
        this.backButton = backButton;
        this.goodsImage = goodsImage;
        this.inviteFriend = inviteFriend;
        this.topBackground = topBackground;
        this.userAvatar = userAvatar;
        this.avatarSlots = avatarSlots;
        this.countdownLayout = countdownLayout;
        this.countdownRow = countdownRow;
        this.titleBar = titleBar;
        this.countdownHour = countdownHour;
        this.countdownMinute = countdownMinute;
        this.countdownSecond = countdownSecond;
        this.goodsName = goodsName;
        this.groupPrice = groupPrice;
        this.groupProgressTitle = groupProgressTitle;
        this.joinGroupBuy = joinGroupBuy;
        this.originalPrice = originalPrice;
        this.title = title;
        this.userName = userName;
        this.rulesText = rulesText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no layout params from a container;
        // same result as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyGroupBuyBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout root instead of parent, with parent
        // used only for layout params. That keeps the argument to bind the layout root in both
        // branches.
        View root = inflater.inflate(R.layout.activity_my_group_buy, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is invoked on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyGroupBuyBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out and skips the return, leaving id set to the
        // ID that was not found, which the code after the block turns into a message.
        missingId: {
            id = R.id.flLeaderAvatar;
            // findChildViewById searches the views below rootView, not rootView itself. The result
            // is cast to the local's declared type, so a mismatch throws ClassCastException here.
            FrameLayout leaderAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (leaderAvatarLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivGoodsPic;
            com.flyjingfish.shapeimageviewlib.ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.id.ivInviteFriend;
            android.widget.TextView inviteFriend = ViewBindings.findChildViewById(rootView, id);
            if (inviteFriend == null) {
                break missingId;
            }

            id = R.id.ivTopBackground;
            android.widget.ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.ivUserAvatar;
            com.flyjingfish.shapeimageviewlib.ShapeImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.llAvatarSlots;
            LinearLayout avatarSlots = ViewBindings.findChildViewById(rootView, id);
            if (avatarSlots == null) {
                break missingId;
            }

            id = R.id.llCountdown;
            LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
            if (countdownLayout == null) {
                break missingId;
            }

            id = R.id.rlCountdown;
            RelativeLayout countdownRow = ViewBindings.findChildViewById(rootView, id);
            if (countdownRow == null) {
                break missingId;
            }

            id = R.id.rlTitleBar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }


            // Lookups run strictly in sequence, so if several IDs are missing, only the earliest
            // one in this order is reported.
            id = R.id.tvCountdownHour;
            TextView countdownHour = ViewBindings.findChildViewById(rootView, id);
            if (countdownHour == null) {
                break missingId;
            }

            id = R.id.tvCountdownMinute;
            TextView countdownMinute = ViewBindings.findChildViewById(rootView, id);
            if (countdownMinute == null) {
                break missingId;
            }

            id = R.id.tvCountdownSecond;
            TextView countdownSecond = ViewBindings.findChildViewById(rootView, id);
            if (countdownSecond == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.tvGroupPrice;
            TextView groupPrice = ViewBindings.findChildViewById(rootView, id);
            if (groupPrice == null) {
                break missingId;
            }

            id = R.id.tvGroupProgressTitle;
            TextView groupProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupProgressTitle == null) {
                break missingId;
            }

            id = R.id.tvJoinGroupBuy;
            TextView joinGroupBuy = ViewBindings.findChildViewById(rootView, id);
            if (joinGroupBuy == null) {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Last lookup; once it passes, every view the constructor needs has been found.
            id = R.id.wvRules;
            TextView rulesText = ViewBindings.findChildViewById(rootView, id);
            if (rulesText == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast requires the root to be a
            // RelativeLayout, or ClassCastException is thrown.
            return new MyGroupBuyBinding((RelativeLayout) rootView, leaderAvatarLayout, backButton,
                    goodsImage, inviteFriend, topBackground, userAvatar, avatarSlots,
                    countdownLayout, countdownRow, titleBar, countdownHour, countdownMinute,
                    countdownSecond, goodsName, groupPrice, groupProgressTitle, joinGroupBuy,
                    originalPrice, title, userName, rulesText);
        }
        // Example: if R.id.tvGroupPrice is absent, every earlier lookup has passed, id still
        // equals R.id.tvGroupPrice, and the exception message names that resource in its
        // package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

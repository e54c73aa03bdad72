package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvodex.mi.R;

import o4.b_2;
import o4.c_2;

/**
 * Holds typed references to the children of activity_friend_detail, resolved once by bind. Every
 * field is final and set only by the constructor, so no reference changes after binding.
 */
public final class FriendDetailBinding implements b_2 {
    @d.o0_2
    public final ScrollView rootView;

    @d.o0_2
    public final ImageView avatarView;

    @d.o0_2
    public final ImageView remarkArrow;

    @d.o0_2
    public final View addTimeLine;

    @d.o0_2
    public final LinearLayout addTimeRow;

    @d.o0_2
    public final LinearLayout groupsRow;

    @d.o0_2
    public final LinearLayout remarkRow;

    @d.o0_2
    public final TextView addFriendView;

    @d.o0_2
    public final TextView deleteFriendView;

    @d.o0_2
    public final TextView genderValueView;

    @d.o0_2
    public final TextView groupsValueView;

    @d.o0_2
    public final TextView nicknameView;

    @d.o0_2
    public final TextView nicknameValueView;

    @d.o0_2
    public final TextView phoneValueView;

    @d.o0_2
    public final TextView remarkValueView;

    @d.o0_2
    public final TextView sendMessageView;

    @d.o0_2
    public final TextView signValueView;

    @d.o0_2
    public final TextView sourceValueView;

    @d.o0_2
    public final TextView timeValueView;

    @d.o0_2
    public final TextView userIdView;

    /**
     * Arguments are matched by position. Thirteen of them are TextView, so swapping two in the
     * call at the end of bind still compiles but ties the fields to the wrong views.
     */
    public FriendDetailBinding(@d.o0_2 ScrollView rootView,
            @d.o0_2 ImageView avatarView,
            @d.o0_2 ImageView remarkArrow,
            @d.o0_2 View addTimeLine,
            @d.o0_2 LinearLayout addTimeRow,
            @d.o0_2 LinearLayout groupsRow,
            @d.o0_2 LinearLayout remarkRow,
            @d.o0_2 TextView addFriendView,
            @d.o0_2 TextView deleteFriendView,
            @d.o0_2 TextView genderValueView,
            @d.o0_2 TextView groupsValueView,
            @d.o0_2 TextView nicknameView,
            @d.o0_2 TextView nicknameValueView,
            @d.o0_2 TextView phoneValueView,
            @d.o0_2 TextView remarkValueView,
            @d.o0_2 TextView sendMessageView,
            @d.o0_2 TextView signValueView,
            @d.o0_2 TextView sourceValueView,
            @d.o0_2 TextView timeValueView,
            @d.o0_2 TextView userIdView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.remarkArrow = remarkArrow;
        this.addTimeLine = addTimeLine;
        this.addTimeRow = addTimeRow;
        this.groupsRow = groupsRow;
        this.remarkRow = remarkRow;
        this.addFriendView = addFriendView;
        this.deleteFriendView = deleteFriendView;
        this.genderValueView = genderValueView;
        this.groupsValueView = groupsValueView;
        this.nicknameView = nicknameView;
        this.nicknameValueView = nicknameValueView;
        this.phoneValueView = phoneValueView;
        this.remarkValueView = remarkValueView;
        this.sendMessageView = sendMessageView;
        this.signValueView = signValueView;
        this.sourceValueView = sourceValueView;
        this.timeValueView = timeValueView;
        this.userIdView = userIdView;
    }

    @Override
    @d.o0_2
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent given, the layout root is inflated without a parent to build its LayoutParams
     * from.
     */
    @d.o0_2
    public static FriendDetailBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FriendDetailBinding inflate(@d.o0_2 LayoutInflater inflater,
            @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout root itself and not the
        // parent. bind relies on that when it casts the root, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.activity_friend_detail, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FriendDetailBinding bind(@d.o0_2 View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id = R.id.iv_avatar;
        // A break leaves this block with id still holding the ID that failed and falls through to
        // the throw. Only a complete set of children reaches the return.
        missingId: {
            // A child found under this ID but of another type fails the cast with
            // ClassCastException, not the missing-view message.
            ImageView avatarView = (ImageView) c_2.a(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // Each id assignment must stay before its lookup, or the exception would name the
            // previous view instead of the missing one.
            id = R.id.iv_remark_arrow;
            ImageView remarkArrow = (ImageView) c_2.a(rootView, id);
            if (remarkArrow == null) {
                break missingId;
            }

            id = R.id.line_add_time;
            View addTimeLine = c_2.a(rootView, id);
            if (addTimeLine == null) {
                break missingId;
            }

            id = R.id.row_add_time;
            LinearLayout addTimeRow = (LinearLayout) c_2.a(rootView, id);
            if (addTimeRow == null) {
                break missingId;
            }

            id = R.id.row_groups;
            LinearLayout groupsRow = (LinearLayout) c_2.a(rootView, id);
            if (groupsRow == null) {
                break missingId;
            }

            id = R.id.row_remark;
            LinearLayout remarkRow = (LinearLayout) c_2.a(rootView, id);
            if (remarkRow == null) {
                break missingId;
            }

            id = R.id.tv_add_friend;
            TextView addFriendView = (TextView) c_2.a(rootView, id);
            if (addFriendView == null) {
                break missingId;
            }

            id = R.id.tv_delete_friend;
            TextView deleteFriendView = (TextView) c_2.a(rootView, id);
            if (deleteFriendView == null) {
                break missingId;
            }

            id = R.id.tv_gender_value;
            TextView genderValueView = (TextView) c_2.a(rootView, id);
            if (genderValueView == null) {
                break missingId;
            }

            id = R.id.tv_groups_value;
            TextView groupsValueView = (TextView) c_2.a(rootView, id);
            if (groupsValueView == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView nicknameView = (TextView) c_2.a(rootView, id);
            if (nicknameView == null) {
                break missingId;
            }

            id = R.id.tv_nickname_value;
            TextView nicknameValueView = (TextView) c_2.a(rootView, id);
            if (nicknameValueView == null) {
                break missingId;
            }

            id = R.id.tv_phone_value;
            TextView phoneValueView = (TextView) c_2.a(rootView, id);
            if (phoneValueView == null) {
                break missingId;
            }

            id = R.id.tv_remark_value;
            TextView remarkValueView = (TextView) c_2.a(rootView, id);
            if (remarkValueView == null) {
                break missingId;
            }

            id = R.id.tv_send_message;
            TextView sendMessageView = (TextView) c_2.a(rootView, id);
            if (sendMessageView == null) {
                break missingId;
            }

            id = R.id.tv_sign_value;
            TextView signValueView = (TextView) c_2.a(rootView, id);
            if (signValueView == null) {
                break missingId;
            }

            id = R.id.tv_source_value;
            TextView sourceValueView = (TextView) c_2.a(rootView, id);
            if (sourceValueView == null) {
                break missingId;
            }

            id = R.id.tv_time_value;
            TextView timeValueView = (TextView) c_2.a(rootView, id);
            if (timeValueView == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView userIdView = (TextView) c_2.a(rootView, id);
            if (userIdView == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A missing child is therefore
            // reported first, and a root that is not a ScrollView throws ClassCastException here.
            return new FriendDetailBinding((ScrollView) rootView, avatarView, remarkArrow, addTimeLine, addTimeRow, groupsRow, remarkRow, addFriendView, deleteFriendView, genderValueView, groupsValueView, nicknameView, nicknameValueView, phoneValueView, remarkValueView, sendMessageView, signValueView, sourceValueView, timeValueView, userIdView);
        }

        // Reached only through a break. Failing here instead of returning null means callers never
        // get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

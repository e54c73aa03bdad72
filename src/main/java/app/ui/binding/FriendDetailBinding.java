/*
 * Holds typed references to the views of the activity_friend_detail layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds each of nineteen children by ID, casts it to its field type, and passes them
 * all with the root to the constructor. Every field is final, so the references are fixed once
 * bind returns. getRoot gives back the same ScrollView that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements ViewBinding so generic code can work through getRoot alone. Every field is final and
 * set exactly once in the constructor, and the class stores references only.
 */
public final class FriendDetailBinding implements ViewBinding {
    /**
     * Top of the hierarchy and the value getRoot returns. bind casts the root to ScrollView only
     * after every child has been found, so a layout with another root type fails there with
     * ClassCastException.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ImageView remarkArrow;

    /**
     * Typed as plain View, so bind stores whatever view carries line_add_time without any cast.
     */
    @NonNull
    public final View addTimeLine;

    @NonNull
    public final LinearLayout addTimeRow;

    @NonNull
    public final LinearLayout groupsRow;

    @NonNull
    public final LinearLayout remarkRow;

    @NonNull
    public final TextView addFriendView;

    @NonNull
    public final TextView deleteFriendView;

    @NonNull
    public final TextView genderValueView;

    @NonNull
    public final TextView groupsValueView;

    @NonNull
    public final TextView nicknameView;

    @NonNull
    public final TextView nicknameValueView;

    @NonNull
    public final TextView phoneValueView;

    @NonNull
    public final TextView remarkValueView;

    @NonNull
    public final TextView sendMessageView;

    @NonNull
    public final TextView signValueView;

    @NonNull
    public final TextView sourceValueView;

    @NonNull
    public final TextView timeValueView;

    @NonNull
    public final TextView userIdView;

    /**
     * Takes the root first and then each child in the order bind finds them. It stores them with
     * no checks, so building an instance directly skips the missing-view test that bind performs.
     */
    public FriendDetailBinding(@NonNull ScrollView rootView,
            @NonNull ImageView avatarView,
            @NonNull ImageView remarkArrow,
            @NonNull View addTimeLine,
            @NonNull LinearLayout addTimeRow,
            @NonNull LinearLayout groupsRow,
            @NonNull LinearLayout remarkRow,
            @NonNull TextView addFriendView,
            @NonNull TextView deleteFriendView,
            @NonNull TextView genderValueView,
            @NonNull TextView groupsValueView,
            @NonNull TextView nicknameView,
            @NonNull TextView nicknameValueView,
            @NonNull TextView phoneValueView,
            @NonNull TextView remarkValueView,
            @NonNull TextView sendMessageView,
            @NonNull TextView signValueView,
            @NonNull TextView sourceValueView,
            @NonNull TextView timeValueView,
            @NonNull TextView userIdView) {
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
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent's type, while leaving the attach decision to the next step.
        View root = inflater.inflate(R.layout.activity_friend_detail, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown with the
        // root already inside parent.
        return bind(root);
    }

    @NonNull
    public static FriendDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id = R.id.iv_avatar;
        // Every failed check breaks out of this labeled block, skips the return and reaches the
        // throw below, with id still holding the ID that was just tried.
        missingId: {
            // The cast means a view found under this ID but of another class throws
            // ClassCastException here, not the NullPointerException at the end.
            ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.iv_remark_arrow;
            ImageView remarkArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (remarkArrow == null) {
                break missingId;
            }

            id = R.id.line_add_time;
            // No cast here, because the field type is View.
            View addTimeLine = ViewBindings.findChildViewById(rootView, id);
            if (addTimeLine == null) {
                break missingId;
            }

            id = R.id.row_add_time;
            LinearLayout addTimeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addTimeRow == null) {
                break missingId;
            }

            id = R.id.row_groups;
            LinearLayout groupsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupsRow == null) {
                break missingId;
            }

            id = R.id.row_remark;
            LinearLayout remarkRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (remarkRow == null) {
                break missingId;
            }

            id = R.id.tv_add_friend;
            TextView addFriendView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addFriendView == null) {
                break missingId;
            }

            id = R.id.tv_delete_friend;
            TextView deleteFriendView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteFriendView == null) {
                break missingId;
            }

            id = R.id.tv_gender_value;
            TextView genderValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genderValueView == null) {
                break missingId;
            }

            id = R.id.tv_groups_value;
            TextView groupsValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupsValueView == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView nicknameView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) {
                break missingId;
            }

            id = R.id.tv_nickname_value;
            TextView nicknameValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nicknameValueView == null) {
                break missingId;
            }

            id = R.id.tv_phone_value;
            TextView phoneValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneValueView == null) {
                break missingId;
            }

            id = R.id.tv_remark_value;
            TextView remarkValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (remarkValueView == null) {
                break missingId;
            }

            id = R.id.tv_send_message;
            TextView sendMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sendMessageView == null) {
                break missingId;
            }

            id = R.id.tv_sign_value;
            TextView signValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (signValueView == null) {
                break missingId;
            }

            id = R.id.tv_source_value;
            TextView sourceValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sourceValueView == null) {
                break missingId;
            }

            id = R.id.tv_time_value;
            TextView timeValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeValueView == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView userIdView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userIdView == null) {
                break missingId;
            }

            // The root is cast only at this point, after all nineteen lookups succeed. A missing
            // child is therefore reported before a wrongly typed root would be.
            return new FriendDetailBinding((ScrollView) rootView, avatarView, remarkArrow, addTimeLine, addTimeRow, groupsRow, remarkRow, addFriendView, deleteFriendView, genderValueView, groupsValueView, nicknameView, nicknameValueView, phoneValueView, remarkValueView, sendMessageView, signValueView, sourceValueView, timeValueView, userIdView);
        }

        // Example: if iv_avatar is found but iv_remark_arrow is not, id equals
        // R.id.iv_remark_arrow here. getResourceName turns it into a name of the form
        // package:id/iv_remark_arrow for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

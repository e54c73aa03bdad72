/*
 * Holds direct references to the views of the friend profile layout so that an activity can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or hands an already inflated tree to bind directly.
 * bind looks up each required child by id in a fixed order and builds the object only once all
 * twenty-four are found. The first absent view stops the chain and is reported by its resource
 * name. Every reference is final, so a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * The binding's root is a ScrollView, and getRoot returns that same instance; every other field
 * points at a view found beneath it.
 */
public final class ActivityFriendProfileBinding implements ViewBinding {
    /**
     * Top of the tree, cast from the View passed to bind; this is the object that getRoot hands
     * out.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Looked up by the id delete_friend_divider rather than by a name matching the field, so a
     * renamed id in the layout must also be changed in bind.
     */
    @NonNull
    public final View dividerView;

    /**
     * Typed as ShapeImageView, so the layout's iv_avatar element must be that class or a subclass;
     * otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final ShapeImageView avatarImage;

    @NonNull
    public final ImageView genderImage;

    @NonNull
    public final LinearLayout friendActionsLayout;

    @NonNull
    public final LinearLayout momentThumbsLayout;

    /**
     * Held only as a plain View, found by the id line_source, so no widget-specific methods are
     * available through this field.
     */
    @NonNull
    public final View sourceLine;

    @NonNull
    public final LinearLayout complaintRow;

    @NonNull
    public final LinearLayout friendProfileRow;

    @NonNull
    public final LinearLayout momentsRow;

    @NonNull
    public final LinearLayout remarkRow;

    @NonNull
    public final LinearLayout signRow;

    @NonNull
    public final LinearLayout sourceRow;

    @NonNull
    public final TextView addContactText;

    @NonNull
    public final TextView deleteFriendText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView originalNicknameText;

    @NonNull
    public final TextView pendingText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView remarkText;

    /**
     * Bound from the id tv_send_message yet typed as LinearLayout, so that element must be a
     * LinearLayout in the layout even though its id shares the tv_ prefix of the TextView ids.
     */
    @NonNull
    public final LinearLayout sendMessageLayout;

    @NonNull
    public final TextView signValueText;

    @NonNull
    public final TextView sourceValueText;

    @NonNull
    public final TextView userIdText;

    /**
     * Like sendMessageLayout, it comes from a tv_ id (tv_video_call) but must be a LinearLayout
     * for the cast in bind to succeed.
     */
    @NonNull
    public final LinearLayout videoCallLayout;

    /**
     * Stores the views exactly as given, with no checks; only bind guarantees that none is null,
     * so a direct caller must supply real views from one and the same tree.
     */
    public ActivityFriendProfileBinding(@NonNull ScrollView rootView, @NonNull View dividerView, @NonNull ShapeImageView avatarImage, @NonNull ImageView genderImage, @NonNull LinearLayout friendActionsLayout, @NonNull LinearLayout momentThumbsLayout, @NonNull View sourceLine, @NonNull LinearLayout complaintRow, @NonNull LinearLayout friendProfileRow, @NonNull LinearLayout momentsRow, @NonNull LinearLayout remarkRow, @NonNull LinearLayout signRow, @NonNull LinearLayout sourceRow, @NonNull TextView addContactText, @NonNull TextView deleteFriendText, @NonNull TextView nicknameText, @NonNull TextView originalNicknameText, @NonNull TextView pendingText, @NonNull TextView phoneText, @NonNull TextView remarkText, @NonNull LinearLayout sendMessageLayout, @NonNull TextView signValueText, @NonNull TextView sourceValueText, @NonNull TextView userIdText, @NonNull LinearLayout videoCallLayout) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.avatarImage = avatarImage;
        this.genderImage = genderImage;
        this.friendActionsLayout = friendActionsLayout;
        this.momentThumbsLayout = momentThumbsLayout;
        this.sourceLine = sourceLine;
        this.complaintRow = complaintRow;
        this.friendProfileRow = friendProfileRow;
        this.momentsRow = momentsRow;
        this.remarkRow = remarkRow;
        this.signRow = signRow;
        this.sourceRow = sourceRow;
        this.addContactText = addContactText;
        this.deleteFriendText = deleteFriendText;
        this.nicknameText = nicknameText;
        this.originalNicknameText = originalNicknameText;
        this.pendingText = pendingText;
        this.phoneText = phoneText;
        this.remarkText = remarkText;
        this.sendMessageLayout = sendMessageLayout;
        this.signValueText = signValueText;
        this.sourceValueText = sourceValueText;
        this.userIdText = userIdText;
        this.videoCallLayout = videoCallLayout;
    }

    /**
     * Returns the ScrollView type rather than View, so callers can pass it straight to
     * setContentView or add it to a parent without casting.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not
        // attached; the caller must place it, for example with setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root by hand when asked. Passing parent to
     * inflate still gives the root layout params suited to that parent, even when it is not
     * attached.
     */
    @NonNull
    public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_friend_profile, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a required view is absent the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Each found view guards the next lookup, and the binding is constructed only at the innermost
     * level, where all twenty-four are non-null. findChildViewById searches beneath rootView, so
     * every id must belong to a descendant of the root.
     */
    @NonNull
    public static ActivityFriendProfileBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when the chain stops it still holds the id of
        // the view that was not found.
        int id;
        id = R.id.delete_friend_divider;
        // The order of these lookups sets which id is reported when several views are absent: only
        // the earliest one in this sequence appears in the message.
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
            id = R.id.iv_avatar;
            ShapeImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = R.id.iv_gender;
                ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
                if (genderImage != null) {
                    id = R.id.layout_friend_actions;
                    LinearLayout friendActionsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (friendActionsLayout != null) {
                        id = R.id.layout_moment_thumbs;
                        LinearLayout momentThumbsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (momentThumbsLayout != null) {
                            id = R.id.line_source;
                            View sourceLine = ViewBindings.findChildViewById(rootView, id);
                            if (sourceLine != null) {
                                id = R.id.row_complaint;
                                LinearLayout complaintRow = ViewBindings.findChildViewById(rootView, id);
                                if (complaintRow != null) {
                                    id = R.id.row_friend_profile;
                                    LinearLayout friendProfileRow = ViewBindings.findChildViewById(rootView, id);
                                    if (friendProfileRow != null) {
                                        id = R.id.row_moments;
                                        LinearLayout momentsRow = ViewBindings.findChildViewById(rootView, id);
                                        if (momentsRow != null) {
                                            id = R.id.row_remark;
                                            LinearLayout remarkRow = ViewBindings.findChildViewById(rootView, id);
                                            if (remarkRow != null) {
                                                id = R.id.row_sign;
                                                LinearLayout signRow = ViewBindings.findChildViewById(rootView, id);
                                                if (signRow != null) {
                                                    id = R.id.row_source;
                                                    LinearLayout sourceRow = ViewBindings.findChildViewById(rootView, id);
                                                    if (sourceRow != null) {
                                                        id = R.id.tv_add_contact;
                                                        TextView addContactText = ViewBindings.findChildViewById(rootView, id);
                                                        if (addContactText != null) {
                                                            id = R.id.tv_delete_friend;
                                                            TextView deleteFriendText = ViewBindings.findChildViewById(rootView, id);
                                                            if (deleteFriendText != null) {
                                                                id = R.id.tv_nickname;
                                                                TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
                                                                if (nicknameText != null) {
                                                                    id = R.id.tv_original_nickname;
                                                                    TextView originalNicknameText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (originalNicknameText != null) {
                                                                        id = R.id.tv_pending;
                                                                        TextView pendingText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (pendingText != null) {
                                                                            id = R.id.tv_phone;
                                                                            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (phoneText != null) {
                                                                                id = R.id.tv_remark;
                                                                                TextView remarkText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (remarkText != null) {
                                                                                    id = R.id.tv_send_message;
                                                                                    LinearLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (sendMessageLayout != null) {
                                                                                        id = R.id.tv_sign_value;
                                                                                        TextView signValueText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (signValueText != null) {
                                                                                            id = R.id.tv_source_value;
                                                                                            TextView sourceValueText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sourceValueText != null) {
                                                                                                id = R.id.tv_user_id;
                                                                                                TextView userIdText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (userIdText != null) {
                                                                                                    id = R.id.tv_video_call;
                                                                                                    LinearLayout videoCallLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (videoCallLayout != null) {
                                                                                                        // The cast throws ClassCastException if the tree's
                                                                                                        // root is not a ScrollView; this is only reached
                                                                                                        // after every child has been found.
                                                                                                        return new ActivityFriendProfileBinding((ScrollView) rootView, dividerView, avatarImage, genderImage, friendActionsLayout, momentThumbsLayout, sourceLine, complaintRow, friendProfileRow, momentsRow, remarkRow, signRow, sourceRow, addContactText, deleteFriendText, nicknameText, originalNicknameText, pendingText, phoneText, remarkText, sendMessageLayout, signValueText, sourceValueText, userIdText, videoCallLayout);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_gender is absent, the chain exits at the third lookup with id equal to
        // R.id.iv_gender, and getResourceName yields a name of the form package:id/iv_gender for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the resource name appended; nothing here catches
        // it, so it reaches the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

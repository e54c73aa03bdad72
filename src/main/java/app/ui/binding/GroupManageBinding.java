/*
 * Binds activity_group_manage, whose root is a ScrollView, to seventeen typed child views: rows,
 * switch images, text values, a divider and a dot. inflate creates the tree and passes its root to
 * bind. bind looks up each child ID in a fixed order through nested null checks and returns a
 * binding only when all seventeen are found. The first missing ID stops the search and becomes the
 * message of a NullPointerException, so a binding is either created with every field set or not
 * created at all.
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

import com.renvodex.mi.R;

public final class GroupManageBinding implements ViewBinding {
    /**
     * Takes the root plus seventeen views in the same order bind finds them. Arguments are
     * positional, so two LinearLayout arguments swapped would still compile and land in the wrong
     * fields; bind is the path that matches each view to its ID.
     */
    public GroupManageBinding(@NonNull ScrollView rootView, @NonNull LinearLayout cardTransferOwner,
        @NonNull View dividerAfterAdmins, @NonNull ImageView historySwitch, @NonNull ImageView joinAuthSwitch,
        @NonNull ImageView renameOwnerSwitch, @NonNull LinearLayout permSection, @NonNull LinearLayout groupApplyRow,
        @NonNull LinearLayout historyForNewRow, @NonNull LinearLayout joinAuthRow, @NonNull LinearLayout kickMemberRow,
        @NonNull LinearLayout manageAdminsRow, @NonNull LinearLayout muteAllRow, @NonNull LinearLayout renameOwnerOnlyRow,
        @NonNull LinearLayout transferOwnerRow, @NonNull TextView adminCount, @NonNull TextView muteValue,
        @NonNull View groupApplyDot) {
        this.rootView = rootView;
        this.cardTransferOwner = cardTransferOwner;
        this.dividerAfterAdmins = dividerAfterAdmins;
        this.historySwitch = historySwitch;
        this.joinAuthSwitch = joinAuthSwitch;
        this.renameOwnerSwitch = renameOwnerSwitch;
        this.permSection = permSection;
        this.groupApplyRow = groupApplyRow;
        this.historyForNewRow = historyForNewRow;
        this.joinAuthRow = joinAuthRow;
        this.kickMemberRow = kickMemberRow;
        this.manageAdminsRow = manageAdminsRow;
        this.muteAllRow = muteAllRow;
        this.renameOwnerOnlyRow = renameOwnerOnlyRow;
        this.transferOwnerRow = transferOwnerRow;
        this.adminCount = adminCount;
        this.muteValue = muteValue;
        this.groupApplyDot = groupApplyDot;
    }

    @NonNull
    public final ScrollView rootView;

    /**
     * Found under card_transfer_owner; it is a separate LinearLayout from transferOwnerRow, which
     * comes from row_transfer_owner.
     */
    @NonNull
    public final LinearLayout cardTransferOwner;

    /**
     * Declared as plain View because bind applies no cast to the divider_after_admins result, so
     * any view class fits there.
     */
    @NonNull
    public final View dividerAfterAdmins;

    /**
     * historySwitch, joinAuthSwitch and renameOwnerSwitch are ImageViews, which have no checked
     * state of their own, so this binding stores no on/off value for them.
     */
    @NonNull
    public final ImageView historySwitch;

    @NonNull
    public final ImageView joinAuthSwitch;

    @NonNull
    public final ImageView renameOwnerSwitch;

    /**
     * Found under layout_perm_section and checked after the three switch images and before any
     * row.
     */
    @NonNull
    public final LinearLayout permSection;

    /**
     * The eight row fields from here through transferOwnerRow are LinearLayouts, each found under
     * an R.id.row_ ID and checked in the same order as they are declared.
     */
    @NonNull
    public final LinearLayout groupApplyRow;

    @NonNull
    public final LinearLayout historyForNewRow;

    @NonNull
    public final LinearLayout joinAuthRow;

    @NonNull
    public final LinearLayout kickMemberRow;

    @NonNull
    public final LinearLayout manageAdminsRow;

    @NonNull
    public final LinearLayout muteAllRow;

    @NonNull
    public final LinearLayout renameOwnerOnlyRow;

    @NonNull
    public final LinearLayout transferOwnerRow;

    /**
     * adminCount and muteValue are TextViews from tv_admin_count and tv_mute_value, the two
     * lookups made after the last row.
     */
    @NonNull
    public final TextView adminCount;

    @NonNull
    public final TextView muteValue;

    /**
     * Plain View like dividerAfterAdmins; view_group_apply_dot is the last ID checked, so the
     * binding is built only once it is found.
     */
    @NonNull
    public final View groupApplyDot;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupManageBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params without attaching; the
        // attach below happens only on request, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupManageBinding bind(@NonNull View rootView) {
        // The lookup order runs from card_transfer_owner down to view_group_apply_dot. For
        // example, if row_mute_all and tv_mute_value are both missing, checking stops at
        // row_mute_all, id keeps that value, and only row_mute_all is reported.
        int id = R.id.card_transfer_owner;
        LinearLayout cardTransferOwner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (cardTransferOwner != null) {
            id = R.id.divider_after_admins;
            // No cast is applied here, unlike the typed lookups around it, so this lookup fails
            // only when the ID is absent.
            View dividerAfterAdmins = ViewBindings.findChildViewById(rootView, id);
            if (dividerAfterAdmins != null) {
                id = R.id.iv_history_switch;
                ImageView historySwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (historySwitch != null) {
                    id = R.id.iv_join_auth_switch;
                    ImageView joinAuthSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (joinAuthSwitch != null) {
                        id = R.id.iv_rename_owner_switch;
                        ImageView renameOwnerSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (renameOwnerSwitch != null) {
                            id = R.id.layout_perm_section;
                            LinearLayout permSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (permSection != null) {
                                id = R.id.row_group_apply;
                                LinearLayout groupApplyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (groupApplyRow != null) {
                                    id = R.id.row_history_for_new;
                                    LinearLayout historyForNewRow = (LinearLayout) ViewBindings.findChildViewById(
                                        rootView, id);
                                    if (historyForNewRow != null) {
                                        id = R.id.row_join_auth;
                                        LinearLayout joinAuthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (joinAuthRow != null) {
                                            id = R.id.row_kick_member;
                                            LinearLayout kickMemberRow = (LinearLayout) ViewBindings.findChildViewById(
                                                rootView, id);
                                            if (kickMemberRow != null) {
                                                id = R.id.row_manage_admins;
                                                LinearLayout manageAdminsRow = (LinearLayout) ViewBindings.findChildViewById(
                                                    rootView, id);
                                                if (manageAdminsRow != null) {
                                                    id = R.id.row_mute_all;
                                                    LinearLayout muteAllRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (muteAllRow != null) {
                                                        id = R.id.row_rename_owner_only;
                                                        LinearLayout renameOwnerOnlyRow = (LinearLayout) ViewBindings.findChildViewById(
                                                            rootView, id);
                                                        if (renameOwnerOnlyRow != null) {
                                                            id = R.id.row_transfer_owner;
                                                            LinearLayout transferOwnerRow =
                                                                (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (transferOwnerRow != null) {
                                                                id = R.id.tv_admin_count;
                                                                TextView adminCount = (TextView) ViewBindings.findChildViewById(
                                                                    rootView, id);
                                                                if (adminCount != null) {
                                                                    id = R.id.tv_mute_value;
                                                                    TextView muteValue = (TextView) ViewBindings.findChildViewById(
                                                                        rootView, id);
                                                                    if (muteValue != null) {
                                                                        id = R.id.view_group_apply_dot;
                                                                        View groupApplyDot = ViewBindings.findChildViewById(rootView, id);
                                                                        if (groupApplyDot != null) {
                                                                            // The ScrollView cast runs only after all seventeen
                                                                            // lookups succeed; a root of another type passes
                                                                            // every child check and then throws
                                                                            // ClassCastException.
                                                                            return new GroupManageBinding(
                                                                                (ScrollView) rootView, cardTransferOwner, dividerAfterAdmins, historySwitch, joinAuthSwitch, renameOwnerSwitch, permSection, groupApplyRow, historyForNewRow, joinAuthRow, kickMemberRow, manageAdminsRow, muteAllRow, renameOwnerOnlyRow, transferOwnerRow, adminCount, muteValue, groupApplyDot
                                                                            );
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
        // id is the ID whose lookup returned null. For example, a missing row_mute_all gives a
        // message ending in ":id/row_mute_all".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

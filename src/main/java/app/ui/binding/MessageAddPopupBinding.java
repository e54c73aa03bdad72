/*
 * Binds layout_message_add_popup, a LinearLayout root with fourteen required children: a divider,
 * an arrow image, and four sets of icon ImageView, row LinearLayout and label TextView whose names
 * share a prefix. bind looks the children up one by one and keeps the current id, so a missing
 * view can be named in the thrown exception. It then passes them all to the constructor. inflate
 * only creates the view tree and optionally attaches it before delegating to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MessageAddPopupBinding implements ViewBinding {
    /**
     * The icon, row layout and label fields for one prefix are separate references. bind fills
     * each from its own id, with no check that they sit together in the tree.
     */
    @NonNull
    public final ImageView addFriendIcon;

    @NonNull
    public final LinearLayout addFriendLayout;

    @NonNull
    public final TextView addFriendText;

    @NonNull
    public final ImageView contactsIcon;

    @NonNull
    public final LinearLayout contactsLayout;

    @NonNull
    public final TextView contactsText;

    /**
     * Typed as plain View, so bind assigns the lookup result without a cast, and a widget of any
     * class carrying dividerStartGroupChat binds.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView popupArrow;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final LinearLayout scanLayout;

    @NonNull
    public final TextView scanText;

    @NonNull
    public final ImageView startGroupChatIcon;

    @NonNull
    public final LinearLayout startGroupChatLayout;

    @NonNull
    public final TextView startGroupChatText;

    /**
     * Parameters run by widget type: the View, then ImageViews, LinearLayouts and TextViews, each
     * group in bind's lookup order rather than field declaration order. Five ImageViews, four
     * LinearLayouts and four TextViews sit in a row, so swapping two arguments of one type
     * compiles and silently binds the wrong view.
     */
    public MessageAddPopupBinding(@NonNull LinearLayout root, @NonNull View divider, @NonNull ImageView addFriendIcon, @NonNull ImageView contactsIcon, @NonNull ImageView popupArrow, @NonNull ImageView scanIcon, @NonNull ImageView startGroupChatIcon, @NonNull LinearLayout addFriendLayout, @NonNull LinearLayout contactsLayout, @NonNull LinearLayout scanLayout, @NonNull LinearLayout startGroupChatLayout, @NonNull TextView addFriendText, @NonNull TextView contactsText, @NonNull TextView scanText, @NonNull TextView startGroupChatText) {
        this.root = root;
        this.divider = divider;
        this.addFriendIcon = addFriendIcon;
        this.contactsIcon = contactsIcon;
        this.popupArrow = popupArrow;
        this.scanIcon = scanIcon;
        this.startGroupChatIcon = startGroupChatIcon;
        this.addFriendLayout = addFriendLayout;
        this.contactsLayout = contactsLayout;
        this.scanLayout = scanLayout;
        this.startGroupChatLayout = startGroupChatLayout;
        this.addFriendText = addFriendText;
        this.contactsText = contactsText;
        this.scanText = scanText;
        this.startGroupChatText = startGroupChatText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MessageAddPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageAddPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the popup's own root for bind. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_message_add_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageAddPopupBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the fourteen lookups, so on fall-through it names the
        // first view not found; nothing after that point is looked up.
        int id = R.id.dividerStartGroupChat;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.ivAddFriend;
            // Each cast assumes the found view has the declared widget type; a mismatch throws
            // ClassCastException rather than the missing-view exception.
            ImageView addFriendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addFriendIcon != null) {
                id = R.id.ivContacts;
                ImageView contactsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (contactsIcon != null) {
                    id = R.id.ivPopupArrow;
                    ImageView popupArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (popupArrow != null) {
                        id = R.id.ivScan;
                        ImageView scanIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (scanIcon != null) {
                            id = R.id.ivStartGroupChat;
                            ImageView startGroupChatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (startGroupChatIcon != null) {
                                // Lookups proceed in alphabetical id order: ImageViews, then
                                // LinearLayouts, then TextViews. A layout missing both llScan and
                                // tvScan therefore reports llScan.
                                id = R.id.llAddFriend;
                                LinearLayout addFriendLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (addFriendLayout != null) {
                                    id = R.id.llContacts;
                                    LinearLayout contactsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (contactsLayout != null) {
                                        id = R.id.llScan;
                                        LinearLayout scanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (scanLayout != null) {
                                            id = R.id.llStartGroupChat;
                                            LinearLayout startGroupChatLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (startGroupChatLayout != null) {
                                                id = R.id.tvAddFriend;
                                                TextView addFriendText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (addFriendText != null) {
                                                    id = R.id.tvContacts;
                                                    TextView contactsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (contactsText != null) {
                                                        id = R.id.tvScan;
                                                        TextView scanText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scanText != null) {
                                                            id = R.id.tvStartGroupChat;
                                                            TextView startGroupChatText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (startGroupChatText != null) {
                                                                // This line runs only when all fourteen lookups
                                                                // succeed. The root is cast to LinearLayout and is
                                                                // not itself searched, since the lookups cover only
                                                                // its descendants.
                                                                return new MessageAddPopupBinding((LinearLayout) rootView, divider, addFriendIcon, contactsIcon, popupArrow, scanIcon, startGroupChatIcon, addFriendLayout, contactsLayout, scanLayout, startGroupChatLayout, addFriendText, contactsText, scanText, startGroupChatText);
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
        // Worked case: every view is present except tvContacts. The checks pass through
        // tvAddFriend, id becomes R.id.tvContacts, and its lookup returns null. The remaining ifs
        // are skipped, and the message reads the fixed prefix followed by that id's full resource
        // name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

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

/**
 * Binding for layout_message_add_popup. It has four entries (add friend, contacts, scan, start
 * group chat), each with an ImageView, a TextView and a LinearLayout, plus a divider and the popup
 * arrow. All fifteen views are required.
 */
public final class MessageAddPopupBinding implements ViewBinding {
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
     * Parameters are grouped by type (View, ImageViews, LinearLayouts, TextViews), not in field
     * order. Several share a type, so swapped arguments still compile; match them by name when
     * editing.
     */
    public MessageAddPopupBinding(@NonNull LinearLayout root2, @NonNull View divider2, @NonNull ImageView addFriendIcon2, @NonNull ImageView contactsIcon2, @NonNull ImageView popupArrow2, @NonNull ImageView scanIcon2, @NonNull ImageView startGroupChatIcon2, @NonNull LinearLayout addFriendLayout2, @NonNull LinearLayout contactsLayout2, @NonNull LinearLayout scanLayout2, @NonNull LinearLayout startGroupChatLayout2, @NonNull TextView addFriendText2, @NonNull TextView contactsText2, @NonNull TextView scanText2, @NonNull TextView startGroupChatText2) {
        this.root = root2;
        this.divider = divider2;
        this.addFriendIcon = addFriendIcon2;
        this.contactsIcon = contactsIcon2;
        this.popupArrow = popupArrow2;
        this.scanIcon = scanIcon2;
        this.startGroupChatIcon = startGroupChatIcon2;
        this.addFriendLayout = addFriendLayout2;
        this.contactsLayout = contactsLayout2;
        this.scanLayout = scanLayout2;
        this.startGroupChatLayout = startGroupChatLayout2;
        this.addFriendText = addFriendText2;
        this.contactsText = contactsText2;
        this.scanText = scanText2;
        this.startGroupChatText = startGroupChatText2;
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
        // Inflated detached, so the parent only supplies layout params. attachToParent true needs
        // a non-null parent or addView throws NullPointerException.
        View root2 = inflater.inflate(R.layout.layout_message_add_popup, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static MessageAddPopupBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a lookup returns null, id still names that
        // view, so the exception reports the first missing view in this order and later views go
        // unchecked.
        int id = R.id.dividerStartGroupChat;
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 != null) {
            id = R.id.ivAddFriend;
            ImageView addFriendIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addFriendIcon2 != null) {
                id = R.id.ivContacts;
                ImageView contactsIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (contactsIcon2 != null) {
                    id = R.id.ivPopupArrow;
                    ImageView popupArrow2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (popupArrow2 != null) {
                        id = R.id.ivScan;
                        ImageView scanIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (scanIcon2 != null) {
                            id = R.id.ivStartGroupChat;
                            ImageView startGroupChatIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (startGroupChatIcon2 != null) {
                                id = R.id.llAddFriend;
                                LinearLayout addFriendLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (addFriendLayout2 != null) {
                                    id = R.id.llContacts;
                                    LinearLayout contactsLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (contactsLayout2 != null) {
                                        id = R.id.llScan;
                                        LinearLayout scanLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (scanLayout2 != null) {
                                            id = R.id.llStartGroupChat;
                                            LinearLayout startGroupChatLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (startGroupChatLayout2 != null) {
                                                id = R.id.tvAddFriend;
                                                TextView addFriendText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (addFriendText2 != null) {
                                                    id = R.id.tvContacts;
                                                    TextView contactsText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (contactsText2 != null) {
                                                        id = R.id.tvScan;
                                                        TextView scanText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scanText2 != null) {
                                                            id = R.id.tvStartGroupChat;
                                                            TextView startGroupChatText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (startGroupChatText2 != null) {
                                                                // Reached only when all fourteen child lookups
                                                                // succeeded. The root cast throws ClassCastException
                                                                // if the layout root is not a LinearLayout.
                                                                return new MessageAddPopupBinding((LinearLayout) rootView, divider2, addFriendIcon2, contactsIcon2, popupArrow2, scanIcon2, startGroupChatIcon2, addFriendLayout2, contactsLayout2, scanLayout2, startGroupChatLayout2, addFriendText2, contactsText2, scanText2, startGroupChatText2);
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
        // The message appends the full resource name, in package:id/entry form, of the view that
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

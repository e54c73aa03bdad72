/*
 * Holds the views of item_message_card, a CardView entry with an icon, type, content, time and an
 * unread indicator. inflate creates the card and hands it to bind, which resolves five child IDs
 * in order. It either constructs the binding or throws a NullPointerException naming the first ID
 * it cannot find, so no field is null after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MessageCardBinding implements ViewBinding {
    @NonNull public final CardView rootView;

    @NonNull public final ImageView messageIcon;
    @NonNull public final TextView messageContent;
    @NonNull public final TextView messageTime;
    @NonNull public final TextView messageType;
    /**
     * Typed as a plain View, so a widget of any type under vUnreadIndicator is accepted, and
     * callers get only View methods on it.
     */
    @NonNull public final View unreadIndicator;

    /**
     * messageContent, messageTime and messageType are all TextViews passed by position. Keep their
     * order matching the call in bind.
     */
    public MessageCardBinding(@NonNull CardView rootView,
            @NonNull ImageView messageIcon, @NonNull TextView messageContent,
            @NonNull TextView messageTime, @NonNull TextView messageType,
            @NonNull View unreadIndicator) {
        this.rootView = rootView;
        this.messageIcon = messageIcon; this.messageContent = messageContent;
        this.messageTime = messageTime; this.messageType = messageType;
        this.unreadIndicator = unreadIndicator;
    }

    @Override @NonNull public CardView getRoot() { return rootView; }

    @NonNull
    public static MessageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_card, parent, false);
        // If attachToParent is true and parent is null, this fails with NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageCardBinding bind(@NonNull View rootView) {
        // Lookups stop at the first null result with id left at that view's ID. A card missing
        // tvMessageTime reports that name, and tvMessageType and vUnreadIndicator are never
        // searched.
        int id;
        id = R.id.ivMessageIcon;
        ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivMessageIcon != null) {
            id = R.id.tvMessageContent;
            TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageContent != null) {
                id = R.id.tvMessageTime;
                TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
                if (tvMessageTime != null) {
                    id = R.id.tvMessageType;
                    TextView tvMessageType = ViewBindings.findChildViewById(rootView, id);
                    if (tvMessageType != null) {
                        id = R.id.vUnreadIndicator;
                        View vUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (vUnreadIndicator != null) {
                            return new MessageCardBinding(
                                    (CardView) rootView,
                                    ivMessageIcon, tvMessageContent,
                                    tvMessageTime, tvMessageType, vUnreadIndicator);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

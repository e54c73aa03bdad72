/*
 * Binds a red-envelope chat item whose LinearLayout root holds one required text view for the
 * sender name. inflate builds item_life_chat_red_envelope and passes it to bind. bind either wraps
 * the root and the text in a holder with final fields, or throws a NullPointerException naming
 * tv_red_envelope_send_name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_life_chat_red_envelope layout.
 */
public final class ItemLifeChatRedEnvelopeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView sendNameText;

    public ItemLifeChatRedEnvelopeBinding(@NonNull LinearLayout rootView, @NonNull TextView sendNameText) {
        this.root = rootView;
        this.sendNameText = sendNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemLifeChatRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLifeChatRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only lends layout params; adding happens on the next lines so bind
        // receives this layout's root.
        View root = inflater.inflate(R.layout.item_life_chat_red_envelope, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLifeChatRedEnvelopeBinding bind(@NonNull View rootView) {
        int id = R.id.tv_red_envelope_send_name;
        TextView sendNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A single required view needs no labelled block; the failure branch resolves the id name
        // and throws at once.
        if (sendNameText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casts the root, so a root of another class raises ClassCastException instead of
        // returning a binding.
        return new ItemLifeChatRedEnvelopeBinding((LinearLayout) rootView, sendNameText);
    }
}

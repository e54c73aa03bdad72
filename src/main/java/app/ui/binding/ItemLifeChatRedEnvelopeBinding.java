package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

/**
 * View binding for the item_life_chat_red_envelope layout.
 */
public final class ItemLifeChatRedEnvelopeBinding implements o4.b_2 {
    @d.o0_2
    public final LinearLayout root;

    @d.o0_2
    public final TextView sendNameText;

    public ItemLifeChatRedEnvelopeBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 TextView sendNameText) {
        this.root = rootView;
        this.sendNameText = sendNameText;
    }

    @Override
    @d.o0_2
    public LinearLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemLifeChatRedEnvelopeBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemLifeChatRedEnvelopeBinding inflate(@d.o0_2 LayoutInflater inflater,
            @d.q0_2 ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root for bind. A non-null parent only provides its
        // layout params.
        View root = inflater.inflate(R.layout.item_life_chat_red_envelope, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemLifeChatRedEnvelopeBinding bind(@d.o0_2 View rootView) {
        // Only one view is required here, so the missing-id check is inline instead of using a
        // labeled block.
        int id = R.id.tv_red_envelope_send_name;
        TextView sendNameText = (TextView) o4.c_2.a(rootView, id);
        if (sendNameText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemLifeChatRedEnvelopeBinding((LinearLayout) rootView, sendNameText);
    }
}

/*
 * Wraps the widget_pns_protocol layout: a RelativeLayout root holding a checkbox and a protocol
 * text view. Both inflate overloads build the tree and pass its root to bind. bind looks up the
 * checkbox first and then the text, and either returns a binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PnsProtocolBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;

    @NonNull public final CheckBox checkBox;

    @NonNull public final TextView protocolText;

    public PnsProtocolBinding(@NonNull RelativeLayout rootLayout, @NonNull CheckBox checkBox,
            @NonNull TextView protocolText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.protocolText = protocolText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PnsProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PnsProtocolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the widget root rather than parent, which bind
        // casts to RelativeLayout. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.widget_pns_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PnsProtocolBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // A failed lookup breaks out of this labeled block with id still set. If
        // pns_protocol_checkbox is absent, the message names it and pns_protocol_textview is never
        // looked up.
        missingId: {
            id = R.id.pns_protocol_checkbox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.pns_protocol_textview;
            TextView protocolText = ViewBindings.findChildViewById(rootView, id);
            if (protocolText == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here after both
            // lookups succeed.
            return new PnsProtocolBinding((RelativeLayout) rootView, checkBox, protocolText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

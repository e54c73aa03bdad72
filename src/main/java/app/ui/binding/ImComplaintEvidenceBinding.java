/*
 * Binds the item_im_complaint_evidence layout: a LinearLayout root with avatar and check images
 * and content, name and time text views. The two inflate overloads inflate the layout and call
 * bind. bind resolves the five children in order and returns the holder once all are found. If any
 * is missing, it throws naming that child's id.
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

public final class ImComplaintEvidenceBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView avatar;

    /**
     * A second ImageView, distinct from avatar, found under its own id.
     */
    @NonNull
    public final ImageView check;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    public ImComplaintEvidenceBinding(@NonNull LinearLayout root, @NonNull ImageView avatar, @NonNull ImageView check,
            @NonNull TextView content, @NonNull TextView name, @NonNull TextView time) {
        this.root = root;
        this.avatar = avatar;
        this.check = check;
        this.content = content;
        this.name = name;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImComplaintEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImComplaintEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so parent only supplies layout params. attachToParent true
        // then relies on parent being non-null for addView.
        View root = inflater.inflate(R.layout.item_im_complaint_evidence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImComplaintEvidenceBinding bind(@NonNull View rootView) {
        int id;
        // The label lets one break reach the shared error path from any depth of the nested
        // checks. id is updated before each lookup, so it still holds the id that failed. For
        // example, if avatar and check are found but content is missing, the message names
        // R.id.tvContent.
        missingId: {
            id = R.id.ivAvatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.ivCheck;
                ImageView check = ViewBindings.findChildViewById(rootView, id);
                if (check != null) {
                    id = R.id.tvContent;
                    TextView content = ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = R.id.tvName;
                        TextView name = ViewBindings.findChildViewById(rootView, id);
                        if (name != null) {
                            id = R.id.tvTime;
                            TextView time = ViewBindings.findChildViewById(rootView, id);
                            if (time != null) {
                                // The root cast to LinearLayout happens here, after all five
                                // lookups, so a missing child is reported first.
                                return new ImComplaintEvidenceBinding((LinearLayout) rootView, avatar, check, content, name, time);
                            }
                        }
                    }
                }
            }
            // Only runs when a lookup returned null, since a full match returns above.
            break missingId;
        }
        // The numeric id becomes its package:type/entry resource name for the exception text.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Wraps the inflated sign-in layout, whose root is a RelativeLayout, and keeps its root and seven
 * child views in final fields: four ClearEditText inputs, a LinearLayout and two TextViews.
 * inflate creates the tree from the layout resource and passes it to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up each child by ID in a fixed order and throws
 * on the first one it cannot find, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

/**
 * Binding for {@link R.layout#activity_sign_in}
 */
public final class ActivitySignInBinding implements ViewBinding {

    /**
     * bind casts the root to RelativeLayout, so this layout's top-level element must stay a
     * RelativeLayout or binding fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ClearEditText ctvInvitationCode;

    @NonNull
    public final ClearEditText ctvPassword;

    @NonNull
    public final ClearEditText ctvPhone;

    @NonNull
    public final ClearEditText ctvVerificationCode;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final TextView tvSignIn;

    @NonNull
    public final TextView tvVerificationCode;

    public ActivitySignInBinding(@NonNull RelativeLayout root,
            @NonNull ClearEditText ctvInvitationCode, @NonNull ClearEditText ctvPassword,
            @NonNull ClearEditText ctvPhone, @NonNull ClearEditText ctvVerificationCode,
            @NonNull LinearLayout llPhone, @NonNull TextView tvSignIn,
            @NonNull TextView tvVerificationCode) {
        this.root = root;
        this.ctvInvitationCode = ctvInvitationCode;
        this.ctvPassword = ctvPassword;
        this.ctvPhone = ctvPhone;
        this.ctvVerificationCode = ctvVerificationCode;
        this.llPhone = llPhone;
        this.tvSignIn = tvSignIn;
        this.tvVerificationCode = tvVerificationCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply the root's layout parameters; attaching waits
        // for the check below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so at the throw it holds the ID of the view that returned
        // null.
        int id;
        // Any null lookup jumps past the return to the code after this labeled block; the lookup
        // order decides which ID is reported when several views are absent.
        missingId: {
            id = R.id.ctv_invitation_code;
            ClearEditText ctvInvitationCode = ViewBindings.findChildViewById(rootView, id);
            if (ctvInvitationCode == null) {
                break missingId;
            }

            id = R.id.ctv_password;
            ClearEditText ctvPassword = ViewBindings.findChildViewById(rootView, id);
            if (ctvPassword == null) {
                break missingId;
            }

            id = R.id.ctv_phone;
            ClearEditText ctvPhone = ViewBindings.findChildViewById(rootView, id);
            if (ctvPhone == null) {
                break missingId;
            }

            id = R.id.ctv_verification_code;
            ClearEditText ctvVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ctvVerificationCode == null) {
                break missingId;
            }

            id = R.id.llPhone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.tv_sign_in;
            TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            id = R.id.tv_verification_code;
            TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationCode == null) {
                break missingId;
            }

            // Runs only after all seven lookups succeed, which keeps every field non-null as
            // annotated.
            return new ActivitySignInBinding((RelativeLayout) rootView, ctvInvitationCode, ctvPassword,
                    ctvPhone, ctvVerificationCode, llPhone, tvSignIn, tvVerificationCode);
        }
        // Resolves the ID to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

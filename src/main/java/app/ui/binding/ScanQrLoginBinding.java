/*
 * Binds the scan-QR login layout. It exposes a toolbar, logo, course name, a nickname row with
 * text and edit field, a password row with label, edit field and hint, an error tip and a login
 * button, all under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * performs twelve id lookups in a fixed order and constructs the binding only when all succeed.
 * Any missing view aborts binding with a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ScanQrLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * nicknameEdit is bound to ed_nickname_edit, while the separate nickname field below is a
     * TextView bound to tv_nickname.
     */
    @NonNull
    public final EditText nicknameEdit;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayout nicknameLayout;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final TextView passwordHint;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final LinearLayout passwordLayout;

    /**
     * This is the androidx appcompat Toolbar, so the layout must declare that class under
     * R.id.toolbar, or the typed lookup throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView courseName;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final TextView nickname;

    public ScanQrLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText nicknameEdit,
            @NonNull ImageView logo, @NonNull LinearLayout nicknameLayout,
            @NonNull Button loginButton, @NonNull EditText passwordEdit,
            @NonNull TextView passwordHint, @NonNull TextView passwordLabel,
            @NonNull LinearLayout passwordLayout, @NonNull Toolbar toolbar,
            @NonNull TextView courseName, @NonNull TextView errorTip, @NonNull TextView nickname) {
        this.root = rootView;
        this.nicknameEdit = nicknameEdit;
        this.logo = logo;
        this.nicknameLayout = nicknameLayout;
        this.loginButton = loginButton;
        this.passwordEdit = passwordEdit;
        this.passwordHint = passwordHint;
        this.passwordLabel = passwordLabel;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.courseName = courseName;
        this.errorTip = errorTip;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScanQrLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the screen's root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanQrLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the login layout's own root; addView attaches it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.scan_qr_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanQrLoginBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first. A break therefore leaves id on the first missing view in
        // this order, which the code after the block reports.
        missingId: {
            id = R.id.ed_nickname_edit;
            EditText nicknameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEdit == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.ll_nickname_layout;
            LinearLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = R.id.login_btn;
            // The local's type casts the result to Button; a different widget class under
            // login_btn throws ClassCastException instead of the missing-view error.
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_password_edit;
            EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.login_password_hint_tv;
            TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
            if (passwordHint == null) {
                break missingId;
            }

            id = R.id.login_password_label;
            TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
            if (passwordLabel == null) {
                break missingId;
            }

            // Both row containers, ll_nickname_layout and login_password_layout, are required even
            // though callers may only toggle them.
            id = R.id.login_password_layout;
            LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_course_name;
            TextView courseName = ViewBindings.findChildViewById(rootView, id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.tv_error_tip;
            TextView errorTip = ViewBindings.findChildViewById(rootView, id);
            if (errorTip == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; thirteen references, the root plus
            // twelve found views, go into the constructor.
            return new ScanQrLoginBinding((LinearLayout) rootView, nicknameEdit, logo,
                    nicknameLayout, loginButton, passwordEdit, passwordHint, passwordLabel,
                    passwordLayout, toolbar, courseName, errorTip, nickname);
        }
        // For example, if tv_error_tip is missing, id still equals R.id.tv_error_tip, tv_nickname
        // is never searched, and the message ends in "id/tv_error_tip".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

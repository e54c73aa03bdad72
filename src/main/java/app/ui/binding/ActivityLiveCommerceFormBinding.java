/*
 * Binds the live-commerce form layout. It exposes a root ConstraintLayout, nested bindings for two
 * included sub-forms, tip-banner views, a scroll container, a reject-reason text and a submit
 * button. inflate creates the view tree and passes it to bind. bind finds each required view under
 * the root in a fixed order, wraps each included view in its own binding class, and builds the
 * instance only after every step succeeds. A missing view stops binding with a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityLiveCommerceFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CommerceCompanyFormBinding companyForm;

    @NonNull
    public final CommercePersonalFormBinding personalForm;

    @NonNull
    public final ImageView tipBanner;

    @NonNull
    public final ImageView tipClose;

    @NonNull
    public final NestedScrollView scrollForm;

    @NonNull
    public final TextView rejectReason;

    @NonNull
    public final TextView submitButton;

    /**
     * This field is looked up by R.id.tvTipBanner but typed as a ConstraintLayout, so that id must
     * point at a ConstraintLayout in the layout.
     */
    @NonNull
    public final ConstraintLayout tipBannerLayout;

    public ActivityLiveCommerceFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommerceCompanyFormBinding companyForm,
            @NonNull CommercePersonalFormBinding personalForm, @NonNull ImageView tipBanner,
            @NonNull ImageView tipClose, @NonNull NestedScrollView scrollForm,
            @NonNull TextView rejectReason, @NonNull TextView submitButton,
            @NonNull ConstraintLayout tipBannerLayout) {
        this.root = rootView;
        this.companyForm = companyForm;
        this.personalForm = personalForm;
        this.tipBanner = tipBanner;
        this.tipClose = tipClose;
        this.scrollForm = scrollForm;
        this.rejectReason = rejectReason;
        this.submitButton = submitButton;
        this.tipBannerLayout = tipBannerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLiveCommerceFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root keeps no container layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiveCommerceFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the form's own root rather than the parent; the explicit
        // addView below does the attaching when requested.
        View root = inflater.inflate(R.layout.activity_live_commerce_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiveCommerceFormBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every search, so breaking out of the block leaves it on the
        // first view that could not be found.
        missingId: {
            id = R.id.includeCompany;
            View includeCompany = ViewBindings.findChildViewById(rootView, id);
            if (includeCompany == null) {
                break missingId;
            }
            // The included view is passed to the nested binding at once, before any later lookup.
            // Any failure inside that binding therefore surfaces ahead of the checks for the
            // remaining views.
            CommerceCompanyFormBinding companyForm = CommerceCompanyFormBinding.bind(includeCompany);

            id = R.id.includePersonal;
            View includePersonal = ViewBindings.findChildViewById(rootView, id);
            if (includePersonal == null) {
                break missingId;
            }
            CommercePersonalFormBinding personalForm = CommercePersonalFormBinding.bind(includePersonal);

            id = R.id.ivTipBanner;
            ImageView tipBanner = ViewBindings.findChildViewById(rootView, id);
            if (tipBanner == null) {
                break missingId;
            }

            id = R.id.ivTipClose;
            ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
            if (tipClose == null) {
                break missingId;
            }

            id = R.id.scrollForm;
            // The declared type of each local sets the cast applied to findChildViewById's result.
            // A view of another class under this id fails with ClassCastException, not with the
            // missing-view message.
            NestedScrollView scrollForm = ViewBindings.findChildViewById(rootView, id);
            if (scrollForm == null) {
                break missingId;
            }

            id = R.id.tvRejectReason;
            TextView rejectReason = ViewBindings.findChildViewById(rootView, id);
            if (rejectReason == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.tvTipBanner;
            ConstraintLayout tipBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipBannerLayout == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout for this cast to succeed.
            return new ActivityLiveCommerceFormBinding((ConstraintLayout) rootView, companyForm,
                    personalForm, tipBanner, tipClose, scrollForm, rejectReason, submitButton,
                    tipBannerLayout);
        }
        // For example, if tvSubmit is absent, id still equals R.id.tvSubmit when the block breaks,
        // so the message ends in "id/tvSubmit". In that case tvTipBanner is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

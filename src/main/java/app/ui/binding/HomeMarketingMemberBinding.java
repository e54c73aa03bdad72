/*
 * Binds item_home_marketing_member, whose ConstraintLayout root holds a title, a subtitle and a
 * LinearLayout container for member goods. bind checks three ids in order and either returns a
 * binding holding them or throws an exception naming the first one missing. Both inflate overloads
 * feed a freshly inflated tree into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class HomeMarketingMemberBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * Held by reference only; children added through it change the live layout under root.
     */
    @NonNull public final LinearLayout llMemberGoodsContainer;
    @NonNull public final TextView tvMemberSubtitle;
    @NonNull public final TextView tvMemberTitle;

    public HomeMarketingMemberBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llMemberGoodsContainer,
            @NonNull TextView tvMemberSubtitle,
            @NonNull TextView tvMemberTitle
    ) {
        this.root = rootView;
        this.llMemberGoodsContainer = llMemberGoodsContainer;
        this.tvMemberSubtitle = tvMemberSubtitle;
        this.tvMemberTitle = tvMemberTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeMarketingMemberBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the error path can name it.
        int id;
        missingId: {
        // Lookups run in field order, so a missing llMemberGoodsContainer is reported even if the
        // title views are also absent.
        id = R.id.llMemberGoodsContainer;
        LinearLayout llMemberGoodsContainer = ViewBindings.findChildViewById(rootView, id);
        if (llMemberGoodsContainer == null) {
            break missingId;
        }

        id = R.id.tvMemberSubtitle;
        TextView tvMemberSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMemberSubtitle == null) {
            break missingId;
        }

        id = R.id.tvMemberTitle;
        TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMemberTitle == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all three children are found; a root of
        // another class throws ClassCastException here.
        return new HomeMarketingMemberBinding((ConstraintLayout) rootView, llMemberGoodsContainer,
                tvMemberSubtitle, tvMemberTitle);
        }
        // getResourceName yields a name such as package:id/tvMemberTitle for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeMarketingMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without parent layout params and
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeMarketingMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; the view is attached by addView
        // below.
        View root = inflater.inflate(R.layout.item_home_marketing_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}

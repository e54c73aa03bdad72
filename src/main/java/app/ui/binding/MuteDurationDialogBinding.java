/*
 * Binds the dialog_im_mute_duration layout: a LinearLayout root holding a RecyclerView and two
 * text views. inflate inflates the layout and passes the root to bind, which looks up the three
 * children by id one after another. Each lookup throws at once if its view is absent, so the error
 * names the first missing id in the order list, back, ok. When all three are found, they are
 * wrapped with the root cast to LinearLayout. Callers then read the views through the public final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 禁言时长选择弹窗 ViewBinding。
 */
public final class MuteDurationDialogBinding implements ViewBinding {
    /**
     * Stored from the cast root in bind; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView muteDurationList;

    @NonNull
    public final TextView muteDurationBack;

    @NonNull
    public final TextView muteDurationOk;

    public MuteDurationDialogBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView muteDurationList,
            @NonNull TextView muteDurationBack,
            @NonNull TextView muteDurationOk) {
        this.rootLayout = rootLayout;
        this.muteDurationList = muteDurationList;
        this.muteDurationBack = muteDurationBack;
        this.muteDurationOk = muteDurationOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MuteDurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MuteDurationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params, with attach false, so root is the layout's
        // own root and not the parent. The add below attaches it when requested.
        View root = inflater.inflate(R.layout.dialog_im_mute_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings, each miss throws right where it is found instead of breaking to
     * one shared throw. The behaviour is the same: the first absent id in lookup order is
     * reported, and later views are not searched.
     */
    @NonNull
    public static MuteDurationDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rvMuteDuration;
        RecyclerView muteDurationList = ViewBindings.findChildViewById(rootView, id);
        if (muteDurationList == null) {
            // getResourceName gives the full resource name of the missing id for the message,
            // which is easier to trace than the raw int.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = R.id.tvMuteDurationBack;
        TextView muteDurationBack = ViewBindings.findChildViewById(rootView, id);
        if (muteDurationBack == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = R.id.tvMuteDurationOk;
        TextView muteDurationOk = ViewBindings.findChildViewById(rootView, id);
        if (muteDurationOk == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The cast requires the root to be a LinearLayout. Any other root type throws
        // ClassCastException after all three children were found.
        return new MuteDurationDialogBinding(
                (LinearLayout) rootView,
                muteDurationList,
                muteDurationBack,
                muteDurationOk);
    }
}

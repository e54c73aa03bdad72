/*
 * Inflates or wraps the chat check-in card layout and keeps typed references to its twenty views,
 * so callers need no repeated lookups. Both inflate overloads end in bind, which resolves each
 * required child id in a fixed order and stops at the first one absent. The root must be a
 * FrameLayout, and it is stored twice, as rootView and as layoutCheckinRoot. Every field is final
 * and set once by the constructor, so a binding always reflects the tree it was built from, and a
 * different tree needs a new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class CheckinCardBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind passes the same object here and to
     * layoutCheckinRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The seven ShapeImageView fields come from casts in bind, so a layout that puts another view
     * class at one of these ids fails with ClassCastException rather than with the missing-view
     * error.
     */
    @NonNull
    public final ShapeImageView ivCheckinJoinAv1;

    @NonNull
    public final ShapeImageView ivCheckinJoinAv2;

    @NonNull
    public final ShapeImageView ivCheckinJoinAv3;

    @NonNull
    public final ShapeImageView ivCheckinMiniAvatar;

    @NonNull
    public final ShapeImageView ivCheckinPhoto1;

    @NonNull
    public final ShapeImageView ivCheckinPhoto2;

    @NonNull
    public final ShapeImageView ivCheckinSentCover;

    /**
     * Not looked up by id: bind assigns the root view itself here, so changes made through this
     * field and through rootView affect the same FrameLayout.
     */
    @NonNull
    public final FrameLayout layoutCheckinRoot;

    @NonNull
    public final LinearLayout layoutCheckinPhotos;

    @NonNull
    public final LinearLayout layoutCheckinReceived;

    @NonNull
    public final LinearLayout layoutCheckinSent;

    @NonNull
    public final LinearLayout llCheckinJoinAvatars;

    @NonNull
    public final TextView tvCheckinGo;

    @NonNull
    public final TextView tvCheckinInvite;

    @NonNull
    public final TextView tvCheckinJoinCount;

    @NonNull
    public final TextView tvCheckinSentInvite;

    @NonNull
    public final TextView tvCheckinSentJoin;

    @NonNull
    public final TextView tvCheckinSentSub;

    @NonNull
    public final TextView tvCheckinSummary;

    @NonNull
    public final TextView tvCheckinTitle;

    /**
     * Stores the references as given, with no checks of its own; the NonNull annotations are hints
     * only, and bind is the path that ensures each argument came from a successful lookup. Many
     * parameters share a type, so a swapped argument order would still compile while binding the
     * wrong views.
     */
    public CheckinCardBinding(@NonNull FrameLayout rootView, @NonNull ShapeImageView ivCheckinJoinAv1,
                               @NonNull ShapeImageView ivCheckinJoinAv2, @NonNull ShapeImageView ivCheckinJoinAv3,
                               @NonNull ShapeImageView ivCheckinMiniAvatar, @NonNull ShapeImageView ivCheckinPhoto1,
                               @NonNull ShapeImageView ivCheckinPhoto2, @NonNull ShapeImageView ivCheckinSentCover,
                               @NonNull FrameLayout layoutCheckinRoot, @NonNull LinearLayout layoutCheckinPhotos,
                               @NonNull LinearLayout layoutCheckinReceived, @NonNull LinearLayout layoutCheckinSent,
                               @NonNull LinearLayout llCheckinJoinAvatars, @NonNull TextView tvCheckinGo,
                               @NonNull TextView tvCheckinInvite, @NonNull TextView tvCheckinJoinCount,
                               @NonNull TextView tvCheckinSentInvite, @NonNull TextView tvCheckinSentJoin,
                               @NonNull TextView tvCheckinSentSub, @NonNull TextView tvCheckinSummary,
                               @NonNull TextView tvCheckinTitle) {
        this.rootView = rootView;
        this.ivCheckinJoinAv1 = ivCheckinJoinAv1;
        this.ivCheckinJoinAv2 = ivCheckinJoinAv2;
        this.ivCheckinJoinAv3 = ivCheckinJoinAv3;
        this.ivCheckinMiniAvatar = ivCheckinMiniAvatar;
        this.ivCheckinPhoto1 = ivCheckinPhoto1;
        this.ivCheckinPhoto2 = ivCheckinPhoto2;
        this.ivCheckinSentCover = ivCheckinSentCover;
        this.layoutCheckinRoot = layoutCheckinRoot;
        this.layoutCheckinPhotos = layoutCheckinPhotos;
        this.layoutCheckinReceived = layoutCheckinReceived;
        this.layoutCheckinSent = layoutCheckinSent;
        this.llCheckinJoinAvatars = llCheckinJoinAvatars;
        this.tvCheckinGo = tvCheckinGo;
        this.tvCheckinInvite = tvCheckinInvite;
        this.tvCheckinJoinCount = tvCheckinJoinCount;
        this.tvCheckinSentInvite = tvCheckinSentInvite;
        this.tvCheckinSentJoin = tvCheckinSentJoin;
        this.tvCheckinSentSub = tvCheckinSentSub;
        this.tvCheckinSummary = tvCheckinSummary;
        this.tvCheckinTitle = tvCheckinTitle;
    }

    /**
     * Returns the FrameLayout type rather than View, so callers can use layout methods without a
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a container until some
     * other code adds it to one.
     */
    @NonNull
    public static CheckinCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckinCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the card's own root rather than
        // the parent; the parent, when given, still supplies layout params, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.item_chat_checkin_card, parent, false);
        // When attachToParent is true, parent must be non-null; addView appends the root after the
        // parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckinCardBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds exactly the id that was not found.
        int id;
        // The labelled block is the single failure exit: any missing view breaks out to the throw
        // below, and only a run with no missing view reaches the return inside it.
        missingId: {
            id = R.id.ivCheckinJoinAv1;
            // findChildViewById searches the views beneath rootView and returns null when the id
            // is absent; the cast then fixes the expected class.
            ShapeImageView ivCheckinJoinAv1 = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinJoinAv1 == null) {
                break missingId;
            }

            id = R.id.ivCheckinJoinAv2;
            ShapeImageView ivCheckinJoinAv2 = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinJoinAv2 == null) {
                break missingId;
            }

            id = R.id.ivCheckinJoinAv3;
            ShapeImageView ivCheckinJoinAv3 = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinJoinAv3 == null) {
                break missingId;
            }

            id = R.id.ivCheckinMiniAvatar;
            ShapeImageView ivCheckinMiniAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinMiniAvatar == null) {
                break missingId;
            }

            id = R.id.ivCheckinPhoto1;
            ShapeImageView ivCheckinPhoto1 = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinPhoto1 == null) {
                break missingId;
            }

            id = R.id.ivCheckinPhoto2;
            ShapeImageView ivCheckinPhoto2 = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinPhoto2 == null) {
                break missingId;
            }

            id = R.id.ivCheckinSentCover;
            ShapeImageView ivCheckinSentCover = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheckinSentCover == null) {
                break missingId;
            }

            // The root needs no lookup, so this step can never break out; a root that is not a
            // FrameLayout fails with ClassCastException here.
            FrameLayout layoutCheckinRoot = (FrameLayout) rootView;

            id = R.id.layoutCheckinPhotos;
            LinearLayout layoutCheckinPhotos = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckinPhotos == null) {
                break missingId;
            }

            id = R.id.layoutCheckinReceived;
            LinearLayout layoutCheckinReceived = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckinReceived == null) {
                break missingId;
            }

            id = R.id.layoutCheckinSent;
            LinearLayout layoutCheckinSent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckinSent == null) {
                break missingId;
            }

            id = R.id.llCheckinJoinAvatars;
            LinearLayout llCheckinJoinAvatars = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCheckinJoinAvatars == null) {
                break missingId;
            }

            id = R.id.tvCheckinGo;
            TextView tvCheckinGo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinGo == null) {
                break missingId;
            }

            id = R.id.tvCheckinInvite;
            TextView tvCheckinInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinInvite == null) {
                break missingId;
            }

            id = R.id.tvCheckinJoinCount;
            TextView tvCheckinJoinCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinJoinCount == null) {
                break missingId;
            }

            id = R.id.tvCheckinSentInvite;
            TextView tvCheckinSentInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinSentInvite == null) {
                break missingId;
            }

            id = R.id.tvCheckinSentJoin;
            TextView tvCheckinSentJoin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinSentJoin == null) {
                break missingId;
            }

            id = R.id.tvCheckinSentSub;
            TextView tvCheckinSentSub = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinSentSub == null) {
                break missingId;
            }

            id = R.id.tvCheckinSummary;
            TextView tvCheckinSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinSummary == null) {
                break missingId;
            }

            id = R.id.tvCheckinTitle;
            TextView tvCheckinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCheckinTitle == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeed; with the root this gives the twenty
            // views the constructor needs.
            return new CheckinCardBinding((FrameLayout) rootView, ivCheckinJoinAv1, ivCheckinJoinAv2, ivCheckinJoinAv3, ivCheckinMiniAvatar, ivCheckinPhoto1, ivCheckinPhoto2, ivCheckinSentCover, layoutCheckinRoot, layoutCheckinPhotos, layoutCheckinReceived, layoutCheckinSent, llCheckinJoinAvatars, tvCheckinGo, tvCheckinInvite, tvCheckinJoinCount, tvCheckinSentInvite, tvCheckinSentJoin, tvCheckinSentSub, tvCheckinSummary, tvCheckinTitle);
        }
        // Turns the failing id into its full resource name for the message. For example, if
        // ivCheckinPhoto1 is absent, the first four lookups succeed, the fifth breaks with id
        // still equal to R.id.ivCheckinPhoto1, the later fourteen are never tried, and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The layout lacks a required view, so the caller gets an exception and never a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the activity_im_call layout to typed final fields. Among them are two
 * TUIVideoView surfaces, an ImCallMemberGridView, several ShapeImageViews and a RoundLinearLayout.
 * inflate builds the layout and passes its root to bind, which looks up twenty-seven children by
 * ID, casts each to its declared class, and hands them with the root to the constructor. The root
 * is stored twice, as rootLayout and rootLayoutCopy, and both hold one FrameLayout instance.
 * getRoot returns that instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.RoundLinearLayout;
import com.renvodex.mi.im.call.ImCallMemberGridView;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every field is final and assigned once by the constructor. The object holds references only and
 * changes no view state itself.
 */
public final class ImCallBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it with the inflated root cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Not a separate view: bind passes the same FrameLayout reference it uses for rootLayout.
     * Anything done through either field acts on one view.
     */
    @NonNull
    public final FrameLayout rootLayoutCopy;

    /**
     * Typed as ImCallMemberGridView, so bind's cast fails with ClassCastException if the layout
     * holds a different class under groupMemberGrid.
     */
    @NonNull
    public final ImCallMemberGridView memberGridView;

    @NonNull
    public final ShapeImageView avatarView;

    @NonNull
    public final ImageView callContactsView;

    @NonNull
    public final ShapeImageView localAvatarView;

    @NonNull
    public final ImageView minimizeView;

    @NonNull
    public final ShapeImageView pipAvatarView;

    @NonNull
    public final ImageView pipHangupView;

    @NonNull
    public final ImageView switchCameraView;

    @NonNull
    public final LinearLayout muteVideoLayout;

    @NonNull
    public final RoundLinearLayout pipLayout;

    @NonNull
    public final LinearLayout speakerLayout;

    @NonNull
    public final LinearLayout inCallLayout;

    @NonNull
    public final LinearLayout incomingLayout;

    @NonNull
    public final LinearLayout peerInfoLayout;

    /**
     * Both video fields are only found and cast by bind. Nothing in this class attaches or starts
     * any video on them.
     */
    @NonNull
    public final TUIVideoView localVideoView;

    @NonNull
    public final TUIVideoView remoteVideoView;

    /**
     * The field type decides the cast in bind, so the view under tvAccept must be an ImageView or
     * a subclass of it. The same holds for tvHangup, tvMute, tvMuteVideo, tvReject and tvSpeaker.
     */
    @NonNull
    public final ImageView acceptView;

    @NonNull
    public final ImageView hangupView;

    @NonNull
    public final ImageView muteView;

    @NonNull
    public final TextView muteLabelView;

    @NonNull
    public final ImageView muteVideoView;

    @NonNull
    public final TextView muteVideoLabelView;

    @NonNull
    public final TextView peerNameView;

    @NonNull
    public final ImageView rejectView;

    @NonNull
    public final ImageView speakerView;

    @NonNull
    public final TextView speakerLabelView;

    @NonNull
    public final TextView statusView;

    /**
     * The two root arguments come first, then the children in bind's lookup order. Nothing is
     * validated here, so only bind guarantees that each reference was found.
     */
    public ImCallBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout rootLayoutCopy,
            @NonNull ImCallMemberGridView memberGridView,
            @NonNull ShapeImageView avatarView,
            @NonNull ImageView callContactsView,
            @NonNull ShapeImageView localAvatarView,
            @NonNull ImageView minimizeView,
            @NonNull ShapeImageView pipAvatarView,
            @NonNull ImageView pipHangupView,
            @NonNull ImageView switchCameraView,
            @NonNull LinearLayout muteVideoLayout,
            @NonNull RoundLinearLayout pipLayout,
            @NonNull LinearLayout speakerLayout,
            @NonNull LinearLayout inCallLayout,
            @NonNull LinearLayout incomingLayout,
            @NonNull LinearLayout peerInfoLayout,
            @NonNull TUIVideoView localVideoView,
            @NonNull TUIVideoView remoteVideoView,
            @NonNull ImageView acceptView,
            @NonNull ImageView hangupView,
            @NonNull ImageView muteView,
            @NonNull TextView muteLabelView,
            @NonNull ImageView muteVideoView,
            @NonNull TextView muteVideoLabelView,
            @NonNull TextView peerNameView,
            @NonNull ImageView rejectView,
            @NonNull ImageView speakerView,
            @NonNull TextView speakerLabelView,
            @NonNull TextView statusView) {
        this.rootLayout = rootLayout;
        this.rootLayoutCopy = rootLayoutCopy;
        this.memberGridView = memberGridView;
        this.avatarView = avatarView;
        this.callContactsView = callContactsView;
        this.localAvatarView = localAvatarView;
        this.minimizeView = minimizeView;
        this.pipAvatarView = pipAvatarView;
        this.pipHangupView = pipHangupView;
        this.switchCameraView = switchCameraView;
        this.muteVideoLayout = muteVideoLayout;
        this.pipLayout = pipLayout;
        this.speakerLayout = speakerLayout;
        this.inCallLayout = inCallLayout;
        this.incomingLayout = incomingLayout;
        this.peerInfoLayout = peerInfoLayout;
        this.localVideoView = localVideoView;
        this.remoteVideoView = remoteVideoView;
        this.acceptView = acceptView;
        this.hangupView = hangupView;
        this.muteView = muteView;
        this.muteLabelView = muteLabelView;
        this.muteVideoView = muteVideoView;
        this.muteVideoLabelView = muteVideoLabelView;
        this.peerNameView = peerNameView;
        this.rejectView = rejectView;
        this.speakerView = speakerView;
        this.speakerLabelView = speakerLabelView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given only so the inflater can build the root's layout params from the
        // parent's type. Attaching happens below so that it can be skipped.
        View root = inflater.inflate(R.layout.activity_im_call, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened, so if bind throws, the root stays inside parent.
        return bind(root);
    }

    @NonNull
    public static ImCallBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        FrameLayout rootCopy = (FrameLayout) rootView;
        // rootCopy is cast just above, before any lookup. A root that is not a FrameLayout
        // therefore fails with ClassCastException before groupMemberGrid, the first ID here, is
        // searched.
        int id = R.id.groupMemberGrid;
        // A break from any failed check leaves this block with id holding the ID just tried. It
        // skips the return and reaches the throw at the end.
        missingId: {
            // A view found under this ID but of another class throws ClassCastException from this
            // cast, not the NullPointerException below.
            ImCallMemberGridView memberGridView = (ImCallMemberGridView) ViewBindings.findChildViewById(rootView, id);
            if (memberGridView == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ShapeImageView avatarView = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.ivCallContacts;
            ImageView callContactsView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (callContactsView == null) {
                break missingId;
            }

            id = R.id.ivLocalAvatar;
            ShapeImageView localAvatarView = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (localAvatarView == null) {
                break missingId;
            }

            id = R.id.ivMinimize;
            ImageView minimizeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (minimizeView == null) {
                break missingId;
            }

            id = R.id.ivPipAvatar;
            ShapeImageView pipAvatarView = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (pipAvatarView == null) {
                break missingId;
            }

            id = R.id.ivPipHangup;
            ImageView pipHangupView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pipHangupView == null) {
                break missingId;
            }

            id = R.id.ivSwitchCamera;
            ImageView switchCameraView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (switchCameraView == null) {
                break missingId;
            }

            id = R.id.layoutMuteVideo;
            LinearLayout muteVideoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (muteVideoLayout == null) {
                break missingId;
            }

            id = R.id.layoutPip;
            // The cast requires the layout to declare RoundLinearLayout, or a subclass, under
            // layoutPip. A plain LinearLayout there would fail.
            RoundLinearLayout pipLayout = (RoundLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pipLayout == null) {
                break missingId;
            }

            id = R.id.layoutSpeaker;
            LinearLayout speakerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (speakerLayout == null) {
                break missingId;
            }

            id = R.id.llInCall;
            LinearLayout inCallLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inCallLayout == null) {
                break missingId;
            }

            id = R.id.llIncoming;
            LinearLayout incomingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (incomingLayout == null) {
                break missingId;
            }

            id = R.id.llPeerInfo;
            LinearLayout peerInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (peerInfoLayout == null) {
                break missingId;
            }

            id = R.id.localVideoView;
            // The video surfaces are looked up exactly like every other child. A missing one
            // breaks out with id set to localVideoView or remoteVideoView.
            TUIVideoView localVideoView = (TUIVideoView) ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }

            id = R.id.remoteVideoView;
            TUIVideoView remoteVideoView = (TUIVideoView) ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoView == null) {
                break missingId;
            }

            id = R.id.tvAccept;
            ImageView acceptView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (acceptView == null) {
                break missingId;
            }

            id = R.id.tvHangup;
            ImageView hangupView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hangupView == null) {
                break missingId;
            }

            id = R.id.tvMute;
            ImageView muteView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (muteView == null) {
                break missingId;
            }

            id = R.id.tvMuteLabel;
            TextView muteLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (muteLabelView == null) {
                break missingId;
            }

            id = R.id.tvMuteVideo;
            ImageView muteVideoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (muteVideoView == null) {
                break missingId;
            }

            id = R.id.tvMuteVideoLabel;
            TextView muteVideoLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (muteVideoLabelView == null) {
                break missingId;
            }

            id = R.id.tvPeerName;
            TextView peerNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (peerNameView == null) {
                break missingId;
            }

            id = R.id.tvReject;
            ImageView rejectView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rejectView == null) {
                break missingId;
            }

            id = R.id.tvSpeaker;
            ImageView speakerView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (speakerView == null) {
                break missingId;
            }

            id = R.id.tvSpeakerLabel;
            TextView speakerLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speakerLabelView == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // This second FrameLayout cast yields the same object as rootCopy. rootLayout and
            // rootLayoutCopy are therefore one reference in every built instance.
            return new ImCallBinding((FrameLayout) rootView, rootCopy, memberGridView, avatarView, callContactsView, localAvatarView, minimizeView, pipAvatarView, pipHangupView, switchCameraView, muteVideoLayout, pipLayout, speakerLayout, inCallLayout, incomingLayout, peerInfoLayout, localVideoView, remoteVideoView, acceptView, hangupView, muteView, muteLabelView, muteVideoView, muteVideoLabelView, peerNameView, rejectView, speakerView, speakerLabelView, statusView);
        }

        // Example: if every lookup through tvMuteLabel succeeds and tvMuteVideo is absent, id is
        // R.id.tvMuteVideo here. The message ends with a name of the form package:id/tvMuteVideo.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

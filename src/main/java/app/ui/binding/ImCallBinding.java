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

import o4.b_2;
import o4.c_2;

/**
 * Holds typed references to the children of activity_im_call, resolved once by bind. rootLayout
 * and rootLayoutCopy both come from the view passed to bind and are the same FrameLayout object,
 * so a change made through either affects the one root.
 */
public final class ImCallBinding implements b_2 {
    @d.o0_2
    public final FrameLayout rootLayout;

    @d.o0_2
    public final FrameLayout rootLayoutCopy;

    @d.o0_2
    public final ImCallMemberGridView memberGridView;

    @d.o0_2
    public final ShapeImageView avatarView;

    @d.o0_2
    public final ImageView callContactsView;

    @d.o0_2
    public final ShapeImageView localAvatarView;

    @d.o0_2
    public final ImageView minimizeView;

    @d.o0_2
    public final ShapeImageView pipAvatarView;

    @d.o0_2
    public final ImageView pipHangupView;

    @d.o0_2
    public final ImageView switchCameraView;

    @d.o0_2
    public final LinearLayout muteVideoLayout;

    @d.o0_2
    public final RoundLinearLayout pipLayout;

    @d.o0_2
    public final LinearLayout speakerLayout;

    @d.o0_2
    public final LinearLayout inCallLayout;

    @d.o0_2
    public final LinearLayout incomingLayout;

    @d.o0_2
    public final LinearLayout peerInfoLayout;

    @d.o0_2
    public final TUIVideoView localVideoView;

    @d.o0_2
    public final TUIVideoView remoteVideoView;

    @d.o0_2
    public final ImageView acceptView;

    @d.o0_2
    public final ImageView hangupView;

    @d.o0_2
    public final ImageView muteView;

    @d.o0_2
    public final TextView muteLabelView;

    @d.o0_2
    public final ImageView muteVideoView;

    @d.o0_2
    public final TextView muteVideoLabelView;

    @d.o0_2
    public final TextView peerNameView;

    @d.o0_2
    public final ImageView rejectView;

    @d.o0_2
    public final ImageView speakerView;

    @d.o0_2
    public final TextView speakerLabelView;

    @d.o0_2
    public final TextView statusView;

    /**
     * Arguments are matched by position, and many share a type. localVideoView and remoteVideoView
     * are both TUIVideoView, so swapping them in the call at the end of bind compiles and fails no
     * cast, yet binds each field to the other view.
     */
    public ImCallBinding(@d.o0_2 FrameLayout rootLayout,
            @d.o0_2 FrameLayout rootLayoutCopy,
            @d.o0_2 ImCallMemberGridView memberGridView,
            @d.o0_2 ShapeImageView avatarView,
            @d.o0_2 ImageView callContactsView,
            @d.o0_2 ShapeImageView localAvatarView,
            @d.o0_2 ImageView minimizeView,
            @d.o0_2 ShapeImageView pipAvatarView,
            @d.o0_2 ImageView pipHangupView,
            @d.o0_2 ImageView switchCameraView,
            @d.o0_2 LinearLayout muteVideoLayout,
            @d.o0_2 RoundLinearLayout pipLayout,
            @d.o0_2 LinearLayout speakerLayout,
            @d.o0_2 LinearLayout inCallLayout,
            @d.o0_2 LinearLayout incomingLayout,
            @d.o0_2 LinearLayout peerInfoLayout,
            @d.o0_2 TUIVideoView localVideoView,
            @d.o0_2 TUIVideoView remoteVideoView,
            @d.o0_2 ImageView acceptView,
            @d.o0_2 ImageView hangupView,
            @d.o0_2 ImageView muteView,
            @d.o0_2 TextView muteLabelView,
            @d.o0_2 ImageView muteVideoView,
            @d.o0_2 TextView muteVideoLabelView,
            @d.o0_2 TextView peerNameView,
            @d.o0_2 ImageView rejectView,
            @d.o0_2 ImageView speakerView,
            @d.o0_2 TextView speakerLabelView,
            @d.o0_2 TextView statusView) {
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
    @d.o0_2
    public FrameLayout getRoot() {
        // This is the same object as rootLayoutCopy.
        return rootLayout;
    }

    /**
     * With no parent given, the layout root is inflated without a parent to build its LayoutParams
     * from.
     */
    @d.o0_2
    public static ImCallBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ImCallBinding inflate(@d.o0_2 LayoutInflater inflater,
            @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout root itself and not the
        // parent. bind casts that root to FrameLayout, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_im_call, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ImCallBinding bind(@d.o0_2 View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        FrameLayout rootCopy = (FrameLayout) rootView;
        // The FrameLayout cast above runs before any lookup. A root of another type therefore
        // throws ClassCastException even when children are also missing.
        int id = R.id.groupMemberGrid;
        // A break leaves this block with id still holding the ID that failed and falls through to
        // the throw. Only a complete set of children reaches the return.
        missingId: {
            // A child found under this ID but of another type fails the cast with
            // ClassCastException, not the missing-view message.
            ImCallMemberGridView memberGridView = (ImCallMemberGridView) c_2.a(rootView, id);
            if (memberGridView == null) {
                break missingId;
            }

            // Each id assignment must stay before its lookup, or the exception would name the
            // previous view instead of the missing one. The order of lookups also decides which ID
            // is reported when several are missing.
            id = R.id.ivAvatar;
            ShapeImageView avatarView = (ShapeImageView) c_2.a(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.ivCallContacts;
            ImageView callContactsView = (ImageView) c_2.a(rootView, id);
            if (callContactsView == null) {
                break missingId;
            }

            id = R.id.ivLocalAvatar;
            ShapeImageView localAvatarView = (ShapeImageView) c_2.a(rootView, id);
            if (localAvatarView == null) {
                break missingId;
            }

            id = R.id.ivMinimize;
            ImageView minimizeView = (ImageView) c_2.a(rootView, id);
            if (minimizeView == null) {
                break missingId;
            }

            id = R.id.ivPipAvatar;
            ShapeImageView pipAvatarView = (ShapeImageView) c_2.a(rootView, id);
            if (pipAvatarView == null) {
                break missingId;
            }

            id = R.id.ivPipHangup;
            ImageView pipHangupView = (ImageView) c_2.a(rootView, id);
            if (pipHangupView == null) {
                break missingId;
            }

            id = R.id.ivSwitchCamera;
            ImageView switchCameraView = (ImageView) c_2.a(rootView, id);
            if (switchCameraView == null) {
                break missingId;
            }

            id = R.id.layoutMuteVideo;
            LinearLayout muteVideoLayout = (LinearLayout) c_2.a(rootView, id);
            if (muteVideoLayout == null) {
                break missingId;
            }

            id = R.id.layoutPip;
            RoundLinearLayout pipLayout = (RoundLinearLayout) c_2.a(rootView, id);
            if (pipLayout == null) {
                break missingId;
            }

            id = R.id.layoutSpeaker;
            LinearLayout speakerLayout = (LinearLayout) c_2.a(rootView, id);
            if (speakerLayout == null) {
                break missingId;
            }

            id = R.id.llInCall;
            LinearLayout inCallLayout = (LinearLayout) c_2.a(rootView, id);
            if (inCallLayout == null) {
                break missingId;
            }

            id = R.id.llIncoming;
            LinearLayout incomingLayout = (LinearLayout) c_2.a(rootView, id);
            if (incomingLayout == null) {
                break missingId;
            }

            id = R.id.llPeerInfo;
            LinearLayout peerInfoLayout = (LinearLayout) c_2.a(rootView, id);
            if (peerInfoLayout == null) {
                break missingId;
            }

            id = R.id.localVideoView;
            TUIVideoView localVideoView = (TUIVideoView) c_2.a(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }

            id = R.id.remoteVideoView;
            TUIVideoView remoteVideoView = (TUIVideoView) c_2.a(rootView, id);
            if (remoteVideoView == null) {
                break missingId;
            }

            // IDs with the tv prefix are cast to ImageView here. The cast, not the ID name, sets
            // the type the layout must declare for these views.
            id = R.id.tvAccept;
            ImageView acceptView = (ImageView) c_2.a(rootView, id);
            if (acceptView == null) {
                break missingId;
            }

            id = R.id.tvHangup;
            ImageView hangupView = (ImageView) c_2.a(rootView, id);
            if (hangupView == null) {
                break missingId;
            }

            id = R.id.tvMute;
            ImageView muteView = (ImageView) c_2.a(rootView, id);
            if (muteView == null) {
                break missingId;
            }

            id = R.id.tvMuteLabel;
            TextView muteLabelView = (TextView) c_2.a(rootView, id);
            if (muteLabelView == null) {
                break missingId;
            }

            id = R.id.tvMuteVideo;
            ImageView muteVideoView = (ImageView) c_2.a(rootView, id);
            if (muteVideoView == null) {
                break missingId;
            }

            id = R.id.tvMuteVideoLabel;
            TextView muteVideoLabelView = (TextView) c_2.a(rootView, id);
            if (muteVideoLabelView == null) {
                break missingId;
            }

            id = R.id.tvPeerName;
            TextView peerNameView = (TextView) c_2.a(rootView, id);
            if (peerNameView == null) {
                break missingId;
            }

            id = R.id.tvReject;
            ImageView rejectView = (ImageView) c_2.a(rootView, id);
            if (rejectView == null) {
                break missingId;
            }

            id = R.id.tvSpeaker;
            ImageView speakerView = (ImageView) c_2.a(rootView, id);
            if (speakerView == null) {
                break missingId;
            }

            id = R.id.tvSpeakerLabel;
            TextView speakerLabelView = (TextView) c_2.a(rootView, id);
            if (speakerLabelView == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView statusView = (TextView) c_2.a(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as rootCopy, so the first two
            // arguments are identical.
            return new ImCallBinding((FrameLayout) rootView, rootCopy, memberGridView, avatarView, callContactsView, localAvatarView, minimizeView, pipAvatarView, pipHangupView, switchCameraView, muteVideoLayout, pipLayout, speakerLayout, inCallLayout, incomingLayout, peerInfoLayout, localVideoView, remoteVideoView, acceptView, hangupView, muteView, muteLabelView, muteVideoView, muteVideoLabelView, peerNameView, rejectView, speakerView, speakerLabelView, statusView);
        }

        // Reached only through a break. Failing here instead of returning null means callers never
        // get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

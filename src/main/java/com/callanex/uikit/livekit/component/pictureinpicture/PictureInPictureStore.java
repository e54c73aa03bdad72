package com.callanex.uikit.livekit.component.pictureinpicture;

import android.text.TextUtils;

/**
 * Process-wide state of the live floating (picture-in-picture) window. While it shows a room, the
 * home page must neither start another live preview nor stop the room's stream, since both share the
 * one playing stream.
 */
public final class PictureInPictureStore {
    private static final PictureInPictureStore INSTANCE = new PictureInPictureStore();

    private volatile boolean inPictureInPicture;
    private volatile String roomId = "";
    private volatile boolean audienceOpenedAppWhilePip;

    private PictureInPictureStore() {
    }

    public static PictureInPictureStore sharedInstance() {
        return INSTANCE;
    }

    /** Called by the live screen when its floating window opens or closes. */
    public void setInPictureInPicture(boolean inPip, String liveRoomId) {
        inPictureInPicture = inPip;
        roomId = inPip && liveRoomId != null ? liveRoomId : "";
        // The mark only lives as long as the floating window.
        if (!inPip) {
            audienceOpenedAppWhilePip = false;
        }
    }

    public boolean isInPictureInPicture() {
        return inPictureInPicture;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * With no room id, any open floating window blocks the home preview. With a room id, only the
     * floating window of that same room blocks it, because only then would the preview take over
     * or stop the stream the window is showing.
     */
    public boolean shouldBlockHomeLivePreview(String previewRoomId) {
        if (!inPictureInPicture) {
            return false;
        }
        return TextUtils.isEmpty(previewRoomId) || previewRoomId.equals(roomId);
    }

    /** The viewer came back to the app's pages while the floating window kept playing. */
    public void markAudienceOpenedAppWhilePip() {
        if (inPictureInPicture) {
            audienceOpenedAppWhilePip = true;
        }
    }

    public boolean isAudienceOpenedAppWhilePip() {
        return audienceOpenedAppWhilePip;
    }
}

package app.contact2;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Writes the conversation's pinned flag into the store's pinned value.
 */
public final class PinnedConversationCallback implements V2TIMValueCallback<V2TIMConversation> {

    public final C2CSettingStoreImpl store;

    public PinnedConversationCallback(C2CSettingStoreImpl store) {
        this.store = store;
    }

    /**
     * Failures leave pinned unchanged.
     */
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess(V2TIMConversation conversation) {
        // A null conversation counts as false.
        this.store.pinned.setValue(conversation != null && conversation.isPinned());
    }
}

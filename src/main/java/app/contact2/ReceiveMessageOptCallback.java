/*
 * Reads the receive-message option for a one-to-one conversation and publishes it to the settings
 * store as the muted flag.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReceiveMessageOptCallback implements V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> {

    public final C2CSettingStoreImpl store;

    public ReceiveMessageOptCallback(C2CSettingStoreImpl store) {
        this.store = store;
    }

    /**
     * Errors are ignored, leaving muted at its previous value.
     */
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess(List<V2TIMReceiveMessageOptInfo> data) {
        List options = data;
        V2TIMReceiveMessageOptInfo firstOpt = options != null ? (V2TIMReceiveMessageOptInfo) CollectionsKt.firstOrNull(options) : null;
        // Only the first option is read, and muted becomes true only when its value equals 2; an
        // empty list leaves the flag unchanged.
        if (firstOpt != null) {
            this.store.muted.setValue(firstOpt.getC2CReceiveMessageOpt() == 2);
        }
    }
}

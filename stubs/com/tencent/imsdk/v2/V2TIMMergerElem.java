// Stand-in for the Tencent IM SDK (not served here): merged-forward element holding the merged
// messages in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMergerElem extends V2TIMElem {
    String title;
    final List<String> abstractList = new ArrayList<>();
    final List<V2TIMMessage> messages = new ArrayList<>();
    boolean layersOverLimit;

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return new ArrayList<>(abstractList);
    }

    public boolean isLayersOverLimit() {
        return layersOverLimit;
    }

    public void downloadMergerMessage(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.postSuccess(callback, new ArrayList<>(messages));
    }
}

// Stand-in for the Tencent IM SDK (not served here): one reaction under a message and who gave it.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageReaction {
    String reactionID;
    int totalUserCount;
    boolean reactedByMyself;
    final List<V2TIMUserInfo> partialUserList = new ArrayList<>();

    public String getReactionID() {
        return reactionID;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public boolean getReactedByMyself() {
        return reactedByMyself;
    }

    public List<V2TIMUserInfo> getPartialUserList() {
        return partialUserList;
    }
}

// Stand-in for the Tencent IM SDK (not served here): options of searchLocalMessages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Search options holder: each list setter replaces the held list's contents, leaving it empty for
 * null, and pageSize starts at 100 unless set.
 */
public class V2TIMMessageSearchParam {
    static final int V2TIM_KEYWORD_LIST_MATCH_TYPE_AND = 1;

    final List<String> keywordList = new ArrayList<>();
    int keywordListMatchType;
    final List<String> senderUserIDList = new ArrayList<>();
    final List<Integer> messageTypeList = new ArrayList<>();
    String conversationID;
    long searchTimePosition;
    long searchTimePeriod;
    int pageIndex;
    int pageSize = 100;

    public void setKeywordList(List<String> keywordList) {
        this.keywordList.clear();
        if (keywordList != null) {
            this.keywordList.addAll(keywordList);
        }
    }

    public void setKeywordListMatchType(int keywordListMatchType) {
        this.keywordListMatchType = keywordListMatchType;
    }

    public void setSenderUserIDList(List<String> senderUserIDList) {
        this.senderUserIDList.clear();
        if (senderUserIDList != null) {
            this.senderUserIDList.addAll(senderUserIDList);
        }
    }

    public void setMessageTypeList(List<Integer> messageTypeList) {
        this.messageTypeList.clear();
        if (messageTypeList != null) {
            this.messageTypeList.addAll(messageTypeList);
        }
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setSearchTimePosition(long searchTimePosition) {
        this.searchTimePosition = searchTimePosition;
    }

    public void setSearchTimePeriod(long searchTimePeriod) {
        this.searchTimePeriod = searchTimePeriod;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

/*
 * Plain serializable holder with public mutable fields, filled through the constructor; the count
 * and the flag are stored unchecked.
 */
package com.renvodex.mi.im.entity;

import java.io.Serializable;

/** 消息下的单个表情回应，统计数量和自己是否已回应。 */
public class MessageReactionItem implements Serializable {
    public String reactionId;
    public int totalCount;
    public boolean reactedByMyself;

    public MessageReactionItem(String reactionId, int totalCount, boolean reactedByMyself) {
        this.reactionId = reactionId;
        this.totalCount = totalCount;
        this.reactedByMyself = reactedByMyself;
    }
}

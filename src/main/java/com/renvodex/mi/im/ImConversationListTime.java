package com.renvodex.mi.im;

/**
 * 会话列表右上角的时间：今天显示 HH:mm，今年显示 MM/dd，更早显示 yyyy/MM/dd。
 * 与搜索结果用同一套分档（{@link IMMessagePreview#formatSearchTime(long)}）。
 */
public final class ImConversationListTime {

    private ImConversationListTime() {
    }

    /** Takes epoch millis; 0 or negative gives "". */
    public static String format(long millis) {
        if (millis <= 0L) {
            return "";
        }
        return IMMessagePreview.formatSearchTime(millis / 1000L);
    }
}

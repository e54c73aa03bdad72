/*
 * Decides how a quoted-message preview inside a chat bubble is drawn, reading only the quote
 * fields and element types of a ChatMessageEntity. displayMode picks one of the MODE_ constants,
 * and the boolean helpers say whether a preview exists, which side it sits on and where the reply
 * label goes. Element types are compared as raw integers, and the same type sets recur across
 * methods, so they must be changed together to stay consistent.
 */
package com.renvodex.mi.im;

import com.renvodex.mi.im.entity.ChatMessageEntity;

/** Quote bubble layout helpers. */
public final class IMQuoteUi {
    public static final int MODE_TEXT = 0;
    public static final int MODE_IMAGE = 1;
    public static final int MODE_VOICE = 2;
    public static final int MODE_FILE = 3;
    public static final int MODE_LOCATION = 4;

    private IMQuoteUi() {
    }

    /**
     * Types 9, 11 and 10 win regardless of URL. Types 2, 7 and 17 give MODE_IMAGE only with a
     * non-empty quoteImageUrl, so such a quote without a URL falls back to MODE_TEXT.
     */
    public static int displayMode(ChatMessageEntity message) {
        if (message == null) {
            return MODE_TEXT;
        }
        if (message.quoteElemType == 9) {
            return MODE_VOICE;
        }
        if (message.quoteElemType == 11) {
            return MODE_FILE;
        }
        if (message.quoteElemType == 10) {
            return MODE_LOCATION;
        }
        if (notEmpty(message.quoteImageUrl)
                && (message.quoteElemType == 2
                || message.quoteElemType == 7
                || message.quoteElemType == 17)) {
            return MODE_IMAGE;
        }
        return MODE_TEXT;
    }

    /**
     * Only an exact match of a placeholder label, after trimming, counts as no caption; a label
     * followed by other words still counts as a caption.
     */
    public static boolean hasCaption(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return false;
        }
        return !"[图片]".equals(trimmed)
                && !"[视频]".equals(trimmed)
                && !"[语音]".equals(trimmed)
                && !"[大表情]".equals(trimmed);
    }

    /**
     * A quote of type 9 counts as a preview even with no ID, text or image URL.
     */
    public static boolean hasPreview(ChatMessageEntity message) {
        return message != null
                && (notEmpty(message.quoteMsgId)
                || notEmpty(message.quoteText)
                || notEmpty(message.quoteImageUrl)
                || message.quoteElemType == 9);
    }

    /**
     * Checks the message's own elemType, not the quoted one.
     */
    public static boolean isCurrentMedia(ChatMessageEntity message) {
        if (message == null) {
            return false;
        }
        int type = message.elemType;
        return type == 2
                || type == 7
                || type == 9
                || type == 11
                || type == 17
                || type == 18;
    }

    /**
     * In groups the quote's author is compared with the logged-in identity; in one-to-one chats it
     * is compared with this message's senderId.
     */
    public static boolean isQuoteFromCurrentSender(ChatMessageEntity message, boolean group) {
        if (message == null || !notEmpty(message.quoteSenderId)) {
            return false;
        }
        if (group) {
            return ImIdentity.isSelf(message.quoteSenderId);
        }
        return message.quoteSenderId.equals(message.senderId);
    }

    public static boolean isVisualQuote(ChatMessageEntity message) {
        if (message == null) {
            return false;
        }
        int type = message.quoteElemType;
        return type == 2
                || type == 7
                || type == 17;
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Unlike isQuoteFromCurrentSender, this passes quoteSenderId to ImIdentity.isSelf without an
     * empty check and ignores the chat type.
     */
    public static boolean quoteFromSelf(ChatMessageEntity message) {
        return message != null && ImIdentity.isSelf(message.quoteSenderId);
    }

    /** True when the quoted sender is the current user; otherwise falls back to defaultRight. */
    public static boolean quoteOnRight(ChatMessageEntity message, boolean defaultRight) {
        if (message == null || !hasPreview(message)) {
            return defaultRight;
        }
        if (!notEmpty(message.quoteSenderId)) {
            return defaultRight;
        }
        return ImIdentity.isSelf(message.quoteSenderId);
    }

    /**
     * Visual and voice quotes, and quotes attached to media messages, use a
     * reply label outside the bubble.
     */
    public static boolean useExternalReplyLabel(ChatMessageEntity message) {
        if (message == null || !hasPreview(message)) {
            return false;
        }
        if (isVisualQuote(message) || message.quoteElemType == 9) {
            return true;
        }
        // Unlike isCurrentMedia, this set omits type 9, so a type-9 message quoting text returns
        // false.
        int type = message.elemType;
        return type == 2
                || type == 7
                || type == 11
                || type == 17
                || type == 18;
    }
}

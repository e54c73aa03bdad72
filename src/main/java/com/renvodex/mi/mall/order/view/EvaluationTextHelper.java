package com.renvodex.mi.mall.order.view;

import android.text.TextUtils;

/**
 * Picks which evaluation text to keep for a selected comment type, preferring the configured text
 * when it is usable.
 */
public final class EvaluationTextHelper {

    public static boolean isFilled(Integer commentType, String commentContent) {
        return hasCountAndText(commentType, commentContent);
    }

    /**
     * For type 1, returns config1Text when it is usable. Otherwise the current content is returned
     * unchanged.
     */
    public static String pickTextForModeOne(int selectedCommentType,
                                            String currentContent,
                                            Integer config1Type,
                                            String config1Text) {
        if (isModeOne(selectedCommentType) && hasCountAndText(config1Type, config1Text)) {
            return config1Text;
        }
        return currentContent;
    }

    /**
     * For types 2 to 4, tries config1Text if usable, then the fallback text if it is non-empty,
     * and finally the current content. Any other type keeps the current content.
     */
    public static String pickTextForModesTwoToFour(int selectedCommentType,
                                                   String currentContent,
                                                   Integer config1Type,
                                                   String config1Text,
                                                   String fallbackConfig2Text) {
        if (isModeTwoToFour(selectedCommentType) && hasCountAndText(config1Type, config1Text)) {
            return config1Text;
        }
        if (isModeTwoToFour(selectedCommentType) && !TextUtils.isEmpty(fallbackConfig2Text)) {
            return fallbackConfig2Text;
        }
        return currentContent;
    }

    /**
     * A null type, a type of 0 or below, or empty text is never usable.
     */
    public static boolean hasCountAndText(Integer commentType, String commentContent) {
        return commentType != null
                && commentType > 0
                && !TextUtils.isEmpty(commentContent);
    }

    public static boolean isModeOne(int commentType) {
        return commentType == 1;
    }

    public static boolean isModeTwoToFour(int commentType) {
        return commentType == 2 || commentType == 3 || commentType == 4;
    }
}

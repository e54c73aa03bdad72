/*
 * Immutable value for one panel tile: an action code saying what the tile does, plus the drawable
 * and string resources the pager adapter binds to the tile's icon and title. The action values
 * carry no meaning beyond identity, but they must stay distinct because click handlers compare
 * against these constants.
 */
package com.renvodex.mi.im.adapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 聊天扩展面板宫格项
 */
public class ChatMorePanelItem {

    public static final int ACTION_ALBUM = 1;
    public static final int ACTION_CAMERA = 2;
    public static final int ACTION_VOICE_CALL = 3;
    public static final int ACTION_VIDEO_CALL = 4;
    public static final int ACTION_GOODS = 5;
    public static final int ACTION_ORDER = 6;
    public static final int ACTION_LOCATION = 7;
    public static final int ACTION_TRANSFER = 8;
    public static final int ACTION_RED_PACKET = 9;
    public static final int ACTION_NAMECARD = 10;
    public static final int ACTION_FILE = 11;
    public static final int ACTION_COMPLAINT = 12;
    /** 群聊：答题打卡 */
    public static final int ACTION_CHECKIN = 13;
    /** 接龙 */
    public static final int ACTION_SOLITAIRE = 14;

    public static final int ACTION_MY_LIKES = 15;

    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int titleRes;
    /**
     * Read by click handlers and compared with the ACTION_ constants; it plays no part in
     * rendering.
     */
    public final int action;

    public ChatMorePanelItem(int action, @DrawableRes int iconRes, @StringRes int titleRes) {
        this.action = action;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}

/*
 * Routes scanned QR text to the first matching screen (a live share, a user profile or a group
 * join), trying each parser in a fixed order and returning whether any of them handled it.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.text.TextUtils;

import com.renvodex.mi.im.view.FriendProfileActivity;
import com.renvodex.mi.im.view.GroupJoinActivity;
import com.renvodex.mi.live.share.LiveShareDispatcher;

/** 扫码内容路由：分享直播 / 用户资料 / 加群。 */
public final class ImQrRouter {

    private ImQrRouter() {}

    /**
     * Order matters because the first match wins; text that matches nothing returns false with no
     * screen opened.
     */
    public static boolean handle(Context ctx, String raw) {
        if (ctx == null) {
            return false;
        }
        // 分享直播等二维码：先用整串原始内容解析
        if (LiveShareDispatcher.handleScanContent(ctx, raw)) {
            return true;
        }
        // The raw text has already been tried; the prepared text is tried again for live shares
        // before user and group parsing.
        String content = GroupQrHelper.prepareParseContent(raw);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (LiveShareDispatcher.handleScanContent(ctx, content)) {
            return true;
        }
        long userId = GroupQrHelper.parseUserId(content);
        if (userId > 0) {
            FriendProfileActivity.startFromScan(ctx, userId);
            return true;
        }
        String shareContent = GroupQrHelper.normalizedShareContent(content);
        if (!TextUtils.isEmpty(shareContent)) {
            GroupJoinActivity.startFromShare(ctx, shareContent);
            return true;
        }
        String gid = GroupQrHelper.parseGroupId(content);
        if (!TextUtils.isEmpty(gid)) {
            GroupJoinActivity.start(ctx, gid);
            return true;
        }
        // Last resort: content no parser recognised, but judged an opaque share payload, is passed
        // unchanged to the join screen.
        if (GroupQrHelper.looksLikeOpaqueSharePayload(content)) {
            GroupJoinActivity.startFromShare(ctx, content);
            return true;
        }
        return false;
    }
}
